/*
 * Gives typed access to the nine text views of one balance row, under a ConstraintLayout root.
 * Callers either inflate through one of the inflate overloads or bind a view that already exists,
 * and both paths end in bind. bind returns a fully populated instance or throws, so no field is
 * ever null. An instance holds only view references and keeps no other state.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zaltelor.startmobile.R;

public final class ListItemBalanceBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so a binding always points at
   * the views of the one root it was built from.
   */
  @NonNull
  public final TextView textViewChargeName;

  @NonNull
  public final TextView textViewChargeSum;

  @NonNull
  public final TextView textViewPayName;

  @NonNull
  public final TextView textViewPaySum;

  @NonNull
  public final TextView textViewPeriod;

  @NonNull
  public final TextView textViewSaldoInName;

  @NonNull
  public final TextView textViewSaldoInSum;

  @NonNull
  public final TextView textViewSaldoOutName;

  @NonNull
  public final TextView textViewSaldoOutSum;

  /**
   * The parameters come in the same order as bind's lookups; the constructor only stores them.
   */
  private ListItemBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewChargeName, @NonNull TextView textViewChargeSum,
      @NonNull TextView textViewPayName, @NonNull TextView textViewPaySum,
      @NonNull TextView textViewPeriod, @NonNull TextView textViewSaldoInName,
      @NonNull TextView textViewSaldoInSum, @NonNull TextView textViewSaldoOutName,
      @NonNull TextView textViewSaldoOutSum) {
    this.rootView = rootView;
    this.textViewChargeName = textViewChargeName;
    this.textViewChargeSum = textViewChargeSum;
    this.textViewPayName = textViewPayName;
    this.textViewPaySum = textViewPaySum;
    this.textViewPeriod = textViewPeriod;
    this.textViewSaldoInName = textViewSaldoInName;
    this.textViewSaldoInSum = textViewSaldoInSum;
    this.textViewSaldoOutName = textViewSaldoOutName;
    this.textViewSaldoOutSum = textViewSaldoOutSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to resolve against.
   */
  @NonNull
  public static ListItemBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned view is the row root and can be
    // passed to bind directly.
    View root = inflater.inflate(R.layout.list_item_balance, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so at any break id names the view that failed.
    missingId: {
      id = R.id.textViewChargeName;
      TextView textViewChargeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewChargeName == null) {
        break missingId;
      }

      id = R.id.textViewChargeSum;
      TextView textViewChargeSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewChargeSum == null) {
        break missingId;
      }

      id = R.id.textViewPayName;
      TextView textViewPayName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayName == null) {
        break missingId;
      }

      id = R.id.textViewPaySum;
      TextView textViewPaySum = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaySum == null) {
        break missingId;
      }

      // If the first four views exist but textViewPeriod does not, the block breaks here with id
      // equal to R.id.textViewPeriod, and the four saldo views are never searched.
      id = R.id.textViewPeriod;
      TextView textViewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeriod == null) {
        break missingId;
      }

      id = R.id.textViewSaldoInName;
      TextView textViewSaldoInName = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoInName == null) {
        break missingId;
      }

      id = R.id.textViewSaldoInSum;
      TextView textViewSaldoInSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoInSum == null) {
        break missingId;
      }

      id = R.id.textViewSaldoOutName;
      TextView textViewSaldoOutName = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoOutName == null) {
        break missingId;
      }

      id = R.id.textViewSaldoOutSum;
      TextView textViewSaldoOutSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoOutSum == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated or passed view is not a
      // ConstraintLayout.
      return new ListItemBalanceBinding((ConstraintLayout) rootView, textViewChargeName,
          textViewChargeSum, textViewPayName, textViewPaySum, textViewPeriod, textViewSaldoInName,
          textViewSaldoInSum, textViewSaldoOutName, textViewSaldoOutSum);
    }
    // The message uses the resource name rather than the raw integer, so the log shows which ID
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
