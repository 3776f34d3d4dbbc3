/*
 * Binds the activity_account_menu layout, whose CoordinatorLayout root contains a card, header and
 * content linear layouts, a back container, a pay button, a circular progress indicator and six
 * text views. inflate creates the tree and bind collects the children into a binding. The root
 * itself doubles as the containerMain field, so that field and getRoot return the same object.
 * Twelve children are looked up by id in declaration order, and the first one not found ends the
 * build with a NullPointerException naming it.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.zaltelor.startmobile.R;

public final class ActivityAccountMenuBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; containerMain refers to this same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout containerBack;

  /**
   * Assigned in bind from the root without a lookup, so it is the same object as rootView and
   * changes through either reference act on one view.
   */
  @NonNull
  public final CoordinatorLayout containerMain;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final LinearLayout linearLayoutHeader;

  /**
   * The local in bind is typed CircularProgressIndicator, so the view with the progress id in this
   * layout must be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView textViewAccountAddress;

  @NonNull
  public final TextView textViewAccountChange;

  @NonNull
  public final TextView textViewAccountNum;

  @NonNull
  public final TextView textViewAccountServicer;

  @NonNull
  public final TextView textViewBalanceSum;

  @NonNull
  public final TextView textViewBalanceText;

  private ActivityAccountMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnPay,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout containerBack,
      @NonNull CoordinatorLayout containerMain, @NonNull LinearLayout linearLayoutContent,
      @NonNull LinearLayout linearLayoutHeader, @NonNull CircularProgressIndicator progress,
      @NonNull TextView textViewAccountAddress, @NonNull TextView textViewAccountChange,
      @NonNull TextView textViewAccountNum, @NonNull TextView textViewAccountServicer,
      @NonNull TextView textViewBalanceSum, @NonNull TextView textViewBalanceText) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cardView = cardView;
    this.containerBack = containerBack;
    this.containerMain = containerMain;
    this.linearLayoutContent = linearLayoutContent;
    this.linearLayoutHeader = linearLayoutHeader;
    this.progress = progress;
    this.textViewAccountAddress = textViewAccountAddress;
    this.textViewAccountChange = textViewAccountChange;
    this.textViewAccountNum = textViewAccountNum;
    this.textViewAccountServicer = textViewAccountServicer;
    this.textViewBalanceSum = textViewBalanceSum;
    this.textViewBalanceText = textViewBalanceText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller is then responsible for placing
    // getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; adding is done below, so attachToParent set
    // to true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_account_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountMenuBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each id is set before its lookup so a break leaves the missing view's id in place; only the
    // first missing view in this order is reported.
    missingId: {
      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.containerBack;
      ConstraintLayout containerBack = ViewBindings.findChildViewById(rootView, id);
      if (containerBack == null) {
        break missingId;
      }

      // The root is cast and used directly instead of being searched for among the children, so
      // containerMain can never be the missing view; a root that is not a CoordinatorLayout throws
      // ClassCastException here, before the remaining lookups.
      CoordinatorLayout containerMain = (CoordinatorLayout) rootView;

      id = R.id.linearLayoutContent;
      LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = R.id.linearLayoutHeader;
      LinearLayout linearLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textViewAccountAddress;
      TextView textViewAccountAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountAddress == null) {
        break missingId;
      }

      id = R.id.textViewAccountChange;
      TextView textViewAccountChange = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountChange == null) {
        break missingId;
      }

      id = R.id.textViewAccountNum;
      TextView textViewAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountNum == null) {
        break missingId;
      }

      id = R.id.textViewAccountServicer;
      TextView textViewAccountServicer = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountServicer == null) {
        break missingId;
      }

      id = R.id.textViewBalanceSum;
      TextView textViewBalanceSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalanceSum == null) {
        break missingId;
      }

      id = R.id.textViewBalanceText;
      TextView textViewBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalanceText == null) {
        break missingId;
      }

      // The cast root is passed twice, once as rootView and once as containerMain.
      return new ActivityAccountMenuBinding((CoordinatorLayout) rootView, btnPay, cardView,
          containerBack, containerMain, linearLayoutContent, linearLayoutHeader, progress,
          textViewAccountAddress, textViewAccountChange, textViewAccountNum,
          textViewAccountServicer, textViewBalanceSum, textViewBalanceText);
    }
    // Example: if the first five lookups succeed and progress is absent, id is R.id.progress and
    // the message ends with :id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
