/*
 * Binds the online-bank payment fragment layout, exposing a single RecyclerView under a
 * FrameLayout root. Both inflate overloads end in bind, which either returns the binding or throws
 * a NullPointerException naming the list's id when that view is absent.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zaltelor.startmobile.R;

public final class FragmentPaymentOnlineBankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rwPaymentMethodList;

  private FragmentPaymentOnlineBankBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rwPaymentMethodList) {
    this.rootView = rootView;
    this.rwPaymentMethodList = rwPaymentMethodList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentOnlineBankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout parameters and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentOnlineBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added below when requested, so the binding always
    // wraps the inflated root.
    View root = inflater.inflate(R.layout.fragment_payment_online_bank, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentOnlineBankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With only one lookup, a break here always reports the list's id.
    missingId: {
      id = R.id.rwPaymentMethodList;
      RecyclerView rwPaymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (rwPaymentMethodList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentPaymentOnlineBankBinding((FrameLayout) rootView, rwPaymentMethodList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
