/*
 * Binds the list_item_payment_method layout, a ConstraintLayout root with a single MaterialButton.
 * Callers reach the button through buttonMove and the root through getRoot. Inflation and binding
 * follow the same path: inflate builds the tree, and bind resolves the button, throwing if it is
 * missing.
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

import ru.zaltelor.startmobile.R;

public final class ListItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonMove;

  private ListItemPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonMove) {
    this.rootView = rootView;
    this.buttonMove = buttonMove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // With one child the block has a single exit: if buttonMove is not found, id already holds its
    // ID and the exception names it. Otherwise the root is cast to ConstraintLayout, which throws
    // ClassCastException for any other root type.
    missingId: {
      id = R.id.buttonMove;
      MaterialButton buttonMove = ViewBindings.findChildViewById(rootView, id);
      if (buttonMove == null) {
        break missingId;
      }

      return new ListItemPaymentMethodBinding((ConstraintLayout) rootView, buttonMove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
