/*
 * Binds a row that holds a Material button and a Material text view under a ConstraintLayout root.
 * bind checks buttonAdd before textViewName and stops at the first one missing, so the exception
 * names only that view. Both inflate overloads end in bind, and bind can also wrap a view that is
 * already inflated.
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
import com.google.android.material.textview.MaterialTextView;

import ru.zaltelor.startmobile.R;

public final class ListItemDocumentAttachedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialButton, so the view with this ID must be that class or a subclass;
   * findChildViewById is generic, and a mismatch shows up as ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final MaterialTextView textViewName;

  private ListItemDocumentAttachedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAdd, @NonNull MaterialTextView textViewName) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocumentAttachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDocumentAttachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attachment happens in the addView call below; a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_document_attached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDocumentAttachedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonAdd;
      // If buttonAdd is absent, id stays R.id.buttonAdd and textViewName is never looked up.
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.textViewName;
      MaterialTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemDocumentAttachedBinding((ConstraintLayout) rootView, buttonAdd,
          textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
