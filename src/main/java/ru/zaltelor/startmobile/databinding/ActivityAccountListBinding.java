/*
 * Binds the activity_account_list layout: a LinearLayout root holding a floating action button, a
 * linear progress indicator and a RecyclerView. inflate builds the tree, attaching it only when
 * asked, and bind looks up the three children by id and wraps them in a binding. If a child is
 * missing, bind throws a NullPointerException naming the first missing id, so no partly filled
 * binding is ever returned.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zaltelor.startmobile.R;

public final class ActivityAccountListBinding implements ViewBinding {
  /**
   * Private; getRoot returns it so the caller can attach or display the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnConnectAccount;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView rwAccountList;

  private ActivityAccountListBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnConnectAccount, @NonNull LinearProgressIndicator progress,
      @NonNull RecyclerView rwAccountList) {
    this.rootView = rootView;
    this.btnConnectAccount = btnConnectAccount;
    this.progress = progress;
    this.rwAccountList = rwAccountList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run as btnConnectAccount, progress, rwAccountList; if several are missing, only the
    // first in this order is reported.
    missingId: {
      id = R.id.btnConnectAccount;
      FloatingActionButton btnConnectAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectAccount == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rwAccountList;
      RecyclerView rwAccountList = ViewBindings.findChildViewById(rootView, id);
      if (rwAccountList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here.
      return new ActivityAccountListBinding((LinearLayout) rootView, btnConnectAccount, progress,
          rwAccountList);
    }
    // Example: with btnConnectAccount and progress found but rwAccountList absent, id is
    // R.id.rwAccountList and the message ends with :id/rwAccountList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
