/*
 * Binds four child views of a form layout to public final fields: an add button, a text view, the
 * input layout around it and an ExpandedListView. inflate creates the view tree without attaching
 * it, optionally adds it to a parent, then hands it to bind. bind resolves each id in a fixed
 * order and either builds the binding or throws, naming the first id that is absent.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.zaltelor.startmobile.R;
import ru.zaltelor.startmobile.presentation.view.ExpandedListView;

public final class LayoutApplicationFileformBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final MaterialTextView editText;

  @NonNull
  public final TextInputLayout layoutText;

  @NonNull
  public final ExpandedListView listView;

  /**
   * Private, so instances only come from bind, which has already checked that each argument is
   * non-null.
   */
  private LayoutApplicationFileformBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAdd, @NonNull MaterialTextView editText,
      @NonNull TextInputLayout layoutText, @NonNull ExpandedListView listView) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.editText = editText;
    this.layoutText = layoutText;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplicationFileformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplicationFileformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_application_fileform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplicationFileformBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order. If buttonAdd and editText are found but layoutText is not,
    // id still holds the layoutText id when the break fires, listView is never searched, and the
    // exception names layoutText.
    missingId: {
      id = R.id.buttonAdd;
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.editText;
      MaterialTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layoutText;
      TextInputLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandedListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast fails with ClassCastException
      // even after all four lookups succeed.
      return new LayoutApplicationFileformBinding((ConstraintLayout) rootView, buttonAdd, editText,
          layoutText, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
