/*
 * Binds one meter-reading card: a MaterialCardView root holding an input field, the
 * TextInputLayout around it, a meter image and five text views. inflate creates the card and hands
 * it to bind, which finds all eight children in a fixed order and throws at the first one missing,
 * so a returned instance never holds a null field. The edit text and its input layout are looked
 * up by their own IDs and kept as separate fields.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zaltelor.startmobile.R;

public final class ListItemMeterInputBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as the card.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The view with this ID must be a TextInputEditText or a subclass; a plain EditText there throws
   * ClassCastException in bind.
   */
  @NonNull
  public final TextInputEditText editTextMeterInput;

  @NonNull
  public final ImageView imageViewMeter;

  @NonNull
  public final TextInputLayout textLayoutMeterInput;

  @NonNull
  public final TextView textViewDateInputText;

  @NonNull
  public final TextView textViewMeterNumber;

  @NonNull
  public final TextView textViewMeterResource;

  @NonNull
  public final TextView textViewMeterValueName;

  @NonNull
  public final TextView textViewMeterValueText;

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded.
   */
  private ListItemMeterInputBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputEditText editTextMeterInput, @NonNull ImageView imageViewMeter,
      @NonNull TextInputLayout textLayoutMeterInput, @NonNull TextView textViewDateInputText,
      @NonNull TextView textViewMeterNumber, @NonNull TextView textViewMeterResource,
      @NonNull TextView textViewMeterValueName, @NonNull TextView textViewMeterValueText) {
    this.rootView = rootView;
    this.editTextMeterInput = editTextMeterInput;
    this.imageViewMeter = imageViewMeter;
    this.textLayoutMeterInput = textLayoutMeterInput;
    this.textViewDateInputText = textViewDateInputText;
    this.textViewMeterNumber = textViewMeterNumber;
    this.textViewMeterResource = textViewMeterResource;
    this.textViewMeterValueName = textViewMeterValueName;
    this.textViewMeterValueText = textViewMeterValueText;
  }

  /**
   * Returns the card itself, so the layout's root must really be a MaterialCardView.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMeterInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card's layout attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMeterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so root is the card; attachment is done by addView below.
    View root = inflater.inflate(R.layout.list_item_meter_input, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMeterInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so at a break id holds the ID of the first view not
    // found.
    missingId: {
      id = R.id.editTextMeterInput;
      TextInputEditText editTextMeterInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextMeterInput == null) {
        break missingId;
      }

      id = R.id.imageViewMeter;
      ImageView imageViewMeter = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMeter == null) {
        break missingId;
      }

      // If the edit text and image exist but textLayoutMeterInput does not, the block breaks here
      // with id equal to R.id.textLayoutMeterInput, and the five text views are never searched.
      id = R.id.textLayoutMeterInput;
      TextInputLayout textLayoutMeterInput = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutMeterInput == null) {
        break missingId;
      }

      id = R.id.textViewDateInputText;
      TextView textViewDateInputText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateInputText == null) {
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

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when every
      // child was found.
      return new ListItemMeterInputBinding((MaterialCardView) rootView, editTextMeterInput,
          imageViewMeter, textLayoutMeterInput, textViewDateInputText, textViewMeterNumber,
          textViewMeterResource, textViewMeterValueName, textViewMeterValueText);
    }
    // Reached only through a break; the resource name makes the exception show which view is
    // missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
