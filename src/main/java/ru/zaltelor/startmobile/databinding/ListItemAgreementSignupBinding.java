/*
 * Gives typed access to a checkbox and a nested RecyclerView inside a list item whose root is a
 * MaterialCardView. Callers inflate or bind an existing view; bind confirms both children exist,
 * in that order, and only then calls the private constructor. Nothing here reads or changes the
 * widgets' state, so the checkbox's checked value and the list's contents belong to whoever holds
 * the binding.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import ru.zaltelor.startmobile.R;

public final class ListItemAgreementSignupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCheckBox checkBoxConfirm;

  @NonNull
  public final RecyclerView childRecyclerView;

  /**
   * Private, so the only way to get an instance is through bind and its null checks.
   */
  private ListItemAgreementSignupBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCheckBox checkBoxConfirm, @NonNull RecyclerView childRecyclerView) {
    this.rootView = rootView;
    this.checkBoxConfirm = checkBoxConfirm;
    this.childRecyclerView = childRecyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAgreementSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAgreementSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_agreement_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAgreementSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkBoxConfirm;
      MaterialCheckBox checkBoxConfirm = ViewBindings.findChildViewById(rootView, id);
      // A missing checkbox ends the search before the RecyclerView lookup runs, so the message
      // reports checkBoxConfirm even when both views are absent.
      if (checkBoxConfirm == null) {
        break missingId;
      }

      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      return new ListItemAgreementSignupBinding((MaterialCardView) rootView, checkBoxConfirm,
          childRecyclerView);
    }
    // id here is the value from the last assignment before the break, the R.id of the first child
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
