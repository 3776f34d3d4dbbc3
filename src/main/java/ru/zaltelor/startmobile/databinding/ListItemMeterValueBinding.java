/*
 * Binds the list_item_meter_value layout, a MaterialCardView root with two image views and four
 * text views, exposed as public final fields. Creation always runs through bind, either directly
 * on an existing view or through the inflate overloads. A holder therefore exists only once all
 * six children were found. The fields never change after construction, so one instance stays tied
 * to the same view tree for its lifetime.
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

public final class ListItemMeterValueBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewDate;

  @NonNull
  public final ImageView imageViewValue;

  @NonNull
  public final TextView textViewDateInputName;

  @NonNull
  public final TextView textViewDateInputText;

  @NonNull
  public final TextView textViewMeterValueName;

  @NonNull
  public final TextView textViewMeterValueText;

  private ListItemMeterValueBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewDate, @NonNull ImageView imageViewValue,
      @NonNull TextView textViewDateInputName, @NonNull TextView textViewDateInputText,
      @NonNull TextView textViewMeterValueName, @NonNull TextView textViewMeterValueText) {
    this.rootView = rootView;
    this.imageViewDate = imageViewDate;
    this.imageViewValue = imageViewValue;
    this.textViewDateInputName = textViewDateInputName;
    this.textViewDateInputText = textViewDateInputText;
    this.textViewMeterValueName = textViewMeterValueName;
    this.textViewMeterValueText = textViewMeterValueText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMeterValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMeterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false, and attaching happens separately through addView.
    // addView dereferences parent, so a null parent combined with attachToParent true throws.
    View root = inflater.inflate(R.layout.list_item_meter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMeterValueBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run in a fixed order, and the first null jumps past the constructor. If
    // textViewDateInputText is missing, id was last set to that ID, so it is the one reported even
    // if later children are also absent.
    missingId: {
      id = R.id.imageViewDate;
      ImageView imageViewDate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDate == null) {
        break missingId;
      }

      id = R.id.imageViewValue;
      ImageView imageViewValue = ViewBindings.findChildViewById(rootView, id);
      if (imageViewValue == null) {
        break missingId;
      }

      id = R.id.textViewDateInputName;
      TextView textViewDateInputName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateInputName == null) {
        break missingId;
      }

      id = R.id.textViewDateInputText;
      TextView textViewDateInputText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateInputText == null) {
        break missingId;
      }

      id = R.id.textViewMeterValueName;
      TextView textViewMeterValueName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterValueName == null) {
        break missingId;
      }

      id = R.id.textViewMeterValueText;
      TextView textViewMeterValueText = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterValueText == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a MaterialCardView; any other root type
      // raises ClassCastException here.
      return new ListItemMeterValueBinding((MaterialCardView) rootView, imageViewDate, imageViewValue,
          textViewDateInputName, textViewDateInputText, textViewMeterValueName,
          textViewMeterValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
