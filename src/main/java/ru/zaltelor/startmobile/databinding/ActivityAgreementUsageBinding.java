/*
 * Binds the activity_agreement_usage layout: a LinearLayout root with a confirm button, a linear
 * progress indicator and a RecyclerView. inflate builds the tree, adding it to a parent only on
 * request, and passes it to bind, which finds the three children by id and builds the binding only
 * when all are present. Otherwise bind throws a NullPointerException naming the first id that was
 * not found.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zaltelor.startmobile.R;

public final class ActivityAgreementUsageBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way to reach the top of the tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView rwAgreementUsageList;

  private ActivityAgreementUsageBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonConfirm, @NonNull LinearProgressIndicator progress,
      @NonNull RecyclerView rwAgreementUsageList) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.progress = progress;
    this.rwAgreementUsageList = rwAgreementUsageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout attributes are not checked against
    // any parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_agreement_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementUsageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run as buttonConfirm, progress, rwAgreementUsageList; a break leaves id on the first
    // missing one.
    missingId: {
      id = R.id.buttonConfirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rwAgreementUsageList;
      RecyclerView rwAgreementUsageList = ViewBindings.findChildViewById(rootView, id);
      if (rwAgreementUsageList == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast requires a LinearLayout root.
      return new ActivityAgreementUsageBinding((LinearLayout) rootView, buttonConfirm, progress,
          rwAgreementUsageList);
    }
    // Example: if only rwAgreementUsageList is absent, the message ends with
    // :id/rwAgreementUsageList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
