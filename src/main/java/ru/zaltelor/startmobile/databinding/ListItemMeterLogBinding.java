/*
 * Wraps the list_item_meter_log layout in one object with a public final field per child view. The
 * root is a card that holds two image views and three text views. Both inflate overloads build the
 * view tree and pass it to bind, and bind can also take a view that is already inflated. bind
 * resolves every child by ID once and throws rather than returning a partial holder. Callers then
 * read the fields directly, and getRoot returns the card for adding to a container.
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

public final class ListItemMeterLogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewMeter;

  @NonNull
  public final ImageView imageViewNext;

  @NonNull
  public final TextView textMeterName;

  @NonNull
  public final TextView textViewMeterNumber;

  @NonNull
  public final TextView textViewMeterResource;

  private ListItemMeterLogBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewMeter, @NonNull ImageView imageViewNext,
      @NonNull TextView textMeterName, @NonNull TextView textViewMeterNumber,
      @NonNull TextView textViewMeterResource) {
    this.rootView = rootView;
    this.imageViewMeter = imageViewMeter;
    this.imageViewNext = imageViewNext;
    this.textMeterName = textMeterName;
    this.textViewMeterNumber = textViewMeterNumber;
    this.textViewMeterResource = textViewMeterResource;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMeterLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMeterLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the card from the parent's
    // layout params, while the explicit addView below does the adding. For that reason parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_meter_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMeterLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // A null lookup breaks out of this block and skips the constructor, with id still holding the
    // ID just searched. For example, if only textViewMeterNumber is absent, the first three
    // lookups succeed and the message names textViewMeterNumber.
    missingId: {
      id = R.id.imageViewMeter;
      ImageView imageViewMeter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMeter == null) {
        break missingId;
      }

      id = R.id.imageViewNext;
      ImageView imageViewNext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNext == null) {
        break missingId;
      }

      id = R.id.textMeterName;
      TextView textMeterName = ViewBindings.findChildViewById(rootView, id);
      if (textMeterName == null) {
        break missingId;
      }

      id = R.id.textViewMeterNumber;
      TextView textViewMeterNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterNumber == null) {
        break missingId;
      }

      id = R.id.textViewMeterResource;
      TextView textViewMeterResource = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterResource == null) {
        break missingId;
      }

      return new ListItemMeterLogBinding((MaterialCardView) rootView, imageViewMeter,
          imageViewNext, textMeterName, textViewMeterNumber, textViewMeterResource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
