/*
 * Gives typed access to the list_item_payment layout, a MaterialCardView root carrying two image
 * views and four text views. The inflate overloads build the tree from the layout resource and
 * delegate to bind. bind searches the tree for each child and either returns a complete holder or
 * throws NullPointerException naming the missing ID. getRoot hands back the same card on every
 * call, for placing into a parent view.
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

public final class ListItemPaymentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewDate;

  @NonNull
  public final ImageView imageViewSum;

  @NonNull
  public final TextView textDatePaymentName;

  @NonNull
  public final TextView textDatePaymentText;

  @NonNull
  public final TextView textSumPaymentName;

  @NonNull
  public final TextView textSumPaymentText;

  private ListItemPaymentBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewDate, @NonNull ImageView imageViewSum,
      @NonNull TextView textDatePaymentName, @NonNull TextView textDatePaymentText,
      @NonNull TextView textSumPaymentName, @NonNull TextView textSumPaymentText) {
    this.rootView = rootView;
    this.imageViewDate = imageViewDate;
    this.imageViewSum = imageViewSum;
    this.textDatePaymentName = textDatePaymentName;
    this.textDatePaymentText = textDatePaymentText;
    this.textSumPaymentName = textSumPaymentName;
    this.textSumPaymentText = textSumPaymentText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout params from, so the card's
    // root layout attributes have nothing to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true, addView adds the card
    // afterwards. parent therefore has to be non-null in that case.
    View root = inflater.inflate(R.layout.list_item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Every step assigns id before searching, which lets the code after the block report the
    // failing child. If textSumPaymentName is absent, the block exits with id equal to that ID and
    // the remaining lookup never runs.
    missingId: {
      id = R.id.imageViewDate;
      ImageView imageViewDate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDate == null) {
        break missingId;
      }

      id = R.id.imageViewSum;
      ImageView imageViewSum = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSum == null) {
        break missingId;
      }

      id = R.id.textDatePaymentName;
      TextView textDatePaymentName = ViewBindings.findChildViewById(rootView, id);
      if (textDatePaymentName == null) {
        break missingId;
      }

      id = R.id.textDatePaymentText;
      TextView textDatePaymentText = ViewBindings.findChildViewById(rootView, id);
      if (textDatePaymentText == null) {
        break missingId;
      }

      id = R.id.textSumPaymentName;
      TextView textSumPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (textSumPaymentName == null) {
        break missingId;
      }

      id = R.id.textSumPaymentText;
      TextView textSumPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (textSumPaymentText == null) {
        break missingId;
      }

      return new ListItemPaymentBinding((MaterialCardView) rootView, imageViewDate, imageViewSum,
          textDatePaymentName, textDatePaymentText, textSumPaymentName, textSumPaymentText);
    }
    // getResourceName converts the integer ID to its full resource name, so the message shows a
    // readable package:id/name string rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
