/*
 * Binds the mobile-bank payment fragment's views: a pay button, a payment-type dropdown with its
 * layout, a sum input, and a second TextInputLayout, all under a FrameLayout root. Both inflate
 * overloads end in bind. It looks up the five ids in order and constructs the binding only if all
 * are present, otherwise it throws a NullPointerException naming the first absent id.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zaltelor.startmobile.R;

public final class FragmentPaymentMobileBankBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final MaterialAutoCompleteTextView editTextPaymentType;

  @NonNull
  public final TextInputEditText editTextSum;

  @NonNull
  public final TextInputLayout layoutPaymentType;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Called only from bind with views already known to be non-null, so every public field is
   * non-null and final.
   */
  private FragmentPaymentMobileBankBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonPay, @NonNull MaterialAutoCompleteTextView editTextPaymentType,
      @NonNull TextInputEditText editTextSum, @NonNull TextInputLayout layoutPaymentType,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.editTextPaymentType = editTextPaymentType;
    this.editTextSum = editTextSum;
    this.layoutPaymentType = layoutPaymentType;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMobileBankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout attributes are not applied as parent
    // layout parameters and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMobileBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added below if asked, so the binding wraps the
    // inflated root; a given parent still produces its layout parameters.
    View root = inflater.inflate(R.layout.fragment_payment_mobile_bank, parent, false);
    // If this is true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMobileBankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each miss breaks here with id left on the failed view, so the reported id is the first
    // absent one in lookup order.
    missingId: {
      id = R.id.buttonPay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.editTextPaymentType;
      // The generic result is cast on assignment; a view with this id but not a
      // MaterialAutoCompleteTextView throws ClassCastException.
      MaterialAutoCompleteTextView editTextPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (editTextPaymentType == null) {
        break missingId;
      }

      id = R.id.editTextSum;
      TextInputEditText editTextSum = ViewBindings.findChildViewById(rootView, id);
      if (editTextSum == null) {
        break missingId;
      }

      id = R.id.layoutPaymentType;
      TextInputLayout layoutPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentType == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new FragmentPaymentMobileBankBinding((FrameLayout) rootView, buttonPay,
          editTextPaymentType, editTextSum, layoutPaymentType, textInputLayout);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
