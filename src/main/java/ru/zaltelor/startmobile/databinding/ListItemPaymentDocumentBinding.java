/*
 * Exposes the views of the list_item_payment_document layout as public final fields: a
 * MaterialCardView root with one MaterialButton and four text views. inflate creates the tree and
 * forwards it to bind, and bind can also be called alone on an existing view. Only bind calls the
 * private constructor, and only after every child lookup has returned non-null, so the fields are
 * never null.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.zaltelor.startmobile.R;

public final class ListItemPaymentDocumentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final TextView textViewPeriodName;

  @NonNull
  public final TextView textViewPeriodText;

  @NonNull
  public final TextView textViewSumChargeName;

  @NonNull
  public final TextView textViewSumChargeText;

  private ListItemPaymentDocumentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDownload, @NonNull TextView textViewPeriodName,
      @NonNull TextView textViewPeriodText, @NonNull TextView textViewSumChargeName,
      @NonNull TextView textViewSumChargeText) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.textViewPeriodName = textViewPeriodName;
    this.textViewPeriodText = textViewPeriodText;
    this.textViewSumChargeName = textViewSumChargeName;
    this.textViewSumChargeText = textViewSumChargeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is forced to false, the parent is consulted only for layout params. When
    // attachToParent is true the code calls parent.addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_payment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labeled block checks btnDownload first and the text views after it. A null result leaves
    // the block with id set to the failed child's ID. For example, a layout lacking btnDownload is
    // reported as btnDownload without searching for the others.
    missingId: {
      id = R.id.btnDownload;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.textViewPeriodName;
      TextView textViewPeriodName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeriodName == null) {
        break missingId;
      }

      id = R.id.textViewPeriodText;
      TextView textViewPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeriodText == null) {
        break missingId;
      }

      id = R.id.textViewSumChargeName;
      TextView textViewSumChargeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewSumChargeName == null) {
        break missingId;
      }

      id = R.id.textViewSumChargeText;
      TextView textViewSumChargeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSumChargeText == null) {
        break missingId;
      }

      // The cast assumes the root is a MaterialCardView. If the layout root were another type,
      // this throws ClassCastException even though all children were found.
      return new ListItemPaymentDocumentBinding((MaterialCardView) rootView, btnDownload,
          textViewPeriodName, textViewPeriodText, textViewSumChargeName, textViewSumChargeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
