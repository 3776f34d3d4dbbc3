/*
 * Binds a layout holding a MaskedEditText and its TextInputLayout under a ConstraintLayout root.
 * Both inflate overloads end in bind. It fetches the two ids in order and returns the binding, or
 * throws a NullPointerException naming the first absent id.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.zaltelor.startmobile.R;
import ru.zaltelor.startmobile.presentation.view.mask.MaskedEditText;

public final class LayoutApplicationEditmaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's MaskedEditText, so a plain edit text under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MaskedEditText editText;

  @NonNull
  public final TextInputLayout layoutText;

  private LayoutApplicationEditmaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaskedEditText editText, @NonNull TextInputLayout layoutText) {
    this.rootView = rootView;
    this.editText = editText;
    this.layoutText = layoutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplicationEditmaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplicationEditmaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the explicit addView below keeps the returned binding tied
    // to the inflated root, while a parent still sets its layout parameters.
    View root = inflater.inflate(R.layout.layout_application_editmask, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplicationEditmaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any miss breaks with id on that view, so the exception names the first absent id, editText
    // before layoutText.
    missingId: {
      id = R.id.editText;
      MaskedEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layoutText;
      TextInputLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutApplicationEditmaskBinding((ConstraintLayout) rootView, editText,
          layoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
