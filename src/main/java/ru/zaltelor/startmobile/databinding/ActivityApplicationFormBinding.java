/*
 * Binds the activity_application_form layout: a LinearLayout root holding a submit button, an
 * inner LinearLayout and a linear progress indicator. inflate creates the tree and bind resolves
 * the three children by id, building the binding only when all are found. A missing child ends
 * bind with a NullPointerException naming its resource id, so a returned binding has no null
 * fields.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zaltelor.startmobile.R;

public final class ActivityApplicationFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSubmit;

  /**
   * A LinearLayout child separate from the root; the root is reached through getRoot, this view
   * through its own id.
   */
  @NonNull
  public final LinearLayout layoutView;

  @NonNull
  public final LinearProgressIndicator progress;

  private ActivityApplicationFormBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonSubmit, @NonNull LinearLayout layoutView,
      @NonNull LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.layoutView = layoutView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; adding happens below, so attachToParent set
    // to true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_application_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationFormBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run as buttonSubmit, layoutView, progress; id always holds the one being checked, so
    // a break reports the first missing view.
    missingId: {
      id = R.id.buttonSubmit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.layoutView;
      LinearLayout layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here.
      return new ActivityApplicationFormBinding((LinearLayout) rootView, buttonSubmit, layoutView,
          progress);
    }
    // Example: with buttonSubmit found but layoutView missing, id is R.id.layoutView and the
    // message ends with :id/layoutView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
