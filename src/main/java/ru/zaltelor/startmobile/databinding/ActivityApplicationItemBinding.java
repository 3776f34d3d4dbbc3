/*
 * Binds the activity_application_item layout: a LinearLayout root holding a linear progress
 * indicator and a RecyclerView. inflate creates the tree and passes it to bind, which finds both
 * children by id and builds the binding only if both exist. Otherwise bind throws a
 * NullPointerException naming the first missing id.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zaltelor.startmobile.R;

public final class ActivityApplicationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView rwApplicationAttributeList;

  private ActivityApplicationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator progress,
      @NonNull RecyclerView rwApplicationAttributeList) {
    this.rootView = rootView;
    this.progress = progress;
    this.rwApplicationAttributeList = rwApplicationAttributeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot into the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_application_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // progress is checked first, so if both children are missing only progress is named in the
    // error.
    missingId: {
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rwApplicationAttributeList;
      RecyclerView rwApplicationAttributeList = ViewBindings.findChildViewById(rootView, id);
      if (rwApplicationAttributeList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityApplicationItemBinding((LinearLayout) rootView, progress,
          rwApplicationAttributeList);
    }
    // Example: if progress is found but rwApplicationAttributeList is not, the message ends with
    // :id/rwApplicationAttributeList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
