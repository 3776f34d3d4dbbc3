/*
 * Binds a card-rooted list item that holds a confirmation checkbox and a nested RecyclerView to
 * two final fields. inflate produces a tree with no parent unless asked to attach it, then bind
 * checks the checkbox first and the RecyclerView second. If either view is absent it throws with
 * that id's resource name; otherwise it returns a binding whose fields are never null.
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

public final class ListItemAgreementProfileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCheckBox checkBoxConfirm;

  /**
   * The nested list is only exposed here; nothing in this class sets its adapter or layout
   * manager, so the caller must do that.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  private ListItemAgreementProfileBinding(@NonNull MaterialCardView rootView,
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
  public static ListItemAgreementProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAgreementProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_agreement_profile, parent, false);
    // attachToParent true with a null parent throws at addView, since only the inflater call
    // accepts a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAgreementProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkBoxConfirm;
      MaterialCheckBox checkBoxConfirm = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConfirm == null) {
        break missingId;
      }

      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ListItemAgreementProfileBinding((MaterialCardView) rootView, checkBoxConfirm,
          childRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
