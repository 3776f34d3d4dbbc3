/*
 * Holds the image and six text views of an account list item whose root is a card view, so a
 * caller can fill them without searching the tree each time. inflate builds the item tree using
 * the given parent, if any, only for layout params, and bind checks all seven children in
 * declaration order before constructing the instance. A missing child stops the search at that
 * point and raises NullPointerException carrying the resource name of the absent id; on success
 * every field is set once and never changes.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.zaltelor.startmobile.R;

public final class ListItemAccountBinding implements ViewBinding {
  /**
   * Card at the top of the item; getRoot returns it, and bind casts the incoming view to this
   * type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewAccount;

  @NonNull
  public final TextView textViewAccountAddress;

  @NonNull
  public final TextView textViewAccountDisplay;

  @NonNull
  public final TextView textViewAccountIsClosed;

  @NonNull
  public final TextView textViewAccountName;

  @NonNull
  public final TextView textViewAccountNumber;

  @NonNull
  public final TextView textViewAccountServicer;

  /**
   * Parameters arrive in the same order that bind looks them up, and bind has already confirmed
   * that each one is non-null.
   */
  private ListItemAccountBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewAccount, @NonNull TextView textViewAccountAddress,
      @NonNull TextView textViewAccountDisplay, @NonNull TextView textViewAccountIsClosed,
      @NonNull TextView textViewAccountName, @NonNull TextView textViewAccountNumber,
      @NonNull TextView textViewAccountServicer) {
    this.rootView = rootView;
    this.imageViewAccount = imageViewAccount;
    this.textViewAccountAddress = textViewAccountAddress;
    this.textViewAccountDisplay = textViewAccountDisplay;
    this.textViewAccountIsClosed = textViewAccountIsClosed;
    this.textViewAccountName = textViewAccountName;
    this.textViewAccountNumber = textViewAccountNumber;
    this.textViewAccountServicer = textViewAccountServicer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, so the item stays detached
    // unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.list_item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If the first three views resolve and textViewAccountIsClosed does not, id holds that
      // view's id at the break, the last three lookups are skipped and the message names
      // textViewAccountIsClosed.
      id = R.id.imageViewAccount;
      ImageView imageViewAccount = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccount == null) {
        break missingId;
      }

      id = R.id.textViewAccountAddress;
      TextView textViewAccountAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountAddress == null) {
        break missingId;
      }

      id = R.id.textViewAccountDisplay;
      TextView textViewAccountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountDisplay == null) {
        break missingId;
      }

      id = R.id.textViewAccountIsClosed;
      TextView textViewAccountIsClosed = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountIsClosed == null) {
        break missingId;
      }

      id = R.id.textViewAccountName;
      TextView textViewAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountName == null) {
        break missingId;
      }

      id = R.id.textViewAccountNumber;
      TextView textViewAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountNumber == null) {
        break missingId;
      }

      id = R.id.textViewAccountServicer;
      TextView textViewAccountServicer = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountServicer == null) {
        break missingId;
      }

      return new ListItemAccountBinding((MaterialCardView) rootView, imageViewAccount,
          textViewAccountAddress, textViewAccountDisplay, textViewAccountIsClosed,
          textViewAccountName, textViewAccountNumber, textViewAccountServicer);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
