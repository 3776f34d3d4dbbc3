/*
 * Binds the row used for one name-and-text pair in an application's document list: a LinearLayout
 * root holding two Material text views. Both inflate overloads end in bind, which looks up the two
 * views in order and throws if either is missing.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.zaltelor.startmobile.R;

public final class ListItemApplicationDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView textViewName;

  @NonNull
  public final MaterialTextView textViewText;

  /**
   * Private, so construction goes through bind, which has already checked that both views are
   * present.
   */
  private ListItemApplicationDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView textViewName, @NonNull MaterialTextView textViewText) {
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewText = textViewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemApplicationDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemApplicationDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so root is always the
    // layout's own root; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_application_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemApplicationDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.textViewName;
      // If textViewName is missing, the break leaves id as R.id.textViewName and textViewText is
      // never looked up.
      MaterialTextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewText;
      MaterialTextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListItemApplicationDocumentBinding((LinearLayout) rootView, textViewName,
          textViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
