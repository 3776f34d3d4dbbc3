/*
 * Binds the account-menu fragment layout to typed fields: a filter image button and a menu
 * RecyclerView under a LinearLayout root. The inflate overloads end in bind, which checks both ids
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zaltelor.startmobile.R;

public final class FragmentAccountMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonFilter;

  @NonNull
  public final RecyclerView rwAccountMenu;

  private FragmentAccountMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonFilter, @NonNull RecyclerView rwAccountMenu) {
    this.rootView = rootView;
    this.imageButtonFilter = imageButtonFilter;
    this.rwAccountMenu = rwAccountMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the view is added manually below so the returned binding wraps
    // the inflated root, and a non-null parent still gives it layout parameters.
    View root = inflater.inflate(R.layout.fragment_account_menu, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a miss the break lands past the return with id naming that view; the filter button is
    // checked first, so it is reported if both are absent.
    missingId: {
      id = R.id.imageButtonFilter;
      ImageButton imageButtonFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFilter == null) {
        break missingId;
      }

      id = R.id.rwAccountMenu;
      RecyclerView rwAccountMenu = ViewBindings.findChildViewById(rootView, id);
      if (rwAccountMenu == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentAccountMenuBinding((LinearLayout) rootView, imageButtonFilter,
          rwAccountMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
