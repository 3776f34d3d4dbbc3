/*
 * Binds a small layout holding a MaterialAutoCompleteTextView and its TextInputLayout under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up the two ids in order
 * and throws a NullPointerException naming the first one missing.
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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.zaltelor.startmobile.R;

public final class LayoutApplicationDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialAutoCompleteTextView, so bind fails with ClassCastException if this id names
   * another view class.
   */
  @NonNull
  public final MaterialAutoCompleteTextView editText;

  @NonNull
  public final TextInputLayout layoutText;

  private LayoutApplicationDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView editText, @NonNull TextInputLayout layoutText) {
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
  public static LayoutApplicationDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplicationDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false and attaching is done below, so the inflated root is what gets bound;
    // a given parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.layout_application_dropdown, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplicationDropdownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id on the missing view; editText is checked first, so it is the one reported
    // when both are absent.
    missingId: {
      id = R.id.editText;
      MaterialAutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layoutText;
      TextInputLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast throws ClassCastException unless the root is
      // a ConstraintLayout.
      return new LayoutApplicationDropdownBinding((ConstraintLayout) rootView, editText,
          layoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
