/*
 * Binds the account-menu bottom sheet's views: a filter image button, a header FrameLayout and a
 * menu RecyclerView, plus the LinearLayout root. The root is also the bottom-sheet field, so bind
 * fetches three children by id and takes the fourth view from the root itself. A missing child
 * stops construction with a NullPointerException naming its id.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zaltelor.startmobile.R;

public final class BottomSheetAccountMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonFilter;

  /**
   * Holds the same object as the root; bind casts the root into it instead of looking it up.
   */
  @NonNull
  public final LinearLayout layoutBottomSheet;

  @NonNull
  public final FrameLayout layoutHeaderBottomSheet;

  @NonNull
  public final RecyclerView rwAccountMenu;

  private BottomSheetAccountMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonFilter, @NonNull LinearLayout layoutBottomSheet,
      @NonNull FrameLayout layoutHeaderBottomSheet, @NonNull RecyclerView rwAccountMenu) {
    this.rootView = rootView;
    this.imageButtonFilter = imageButtonFilter;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutHeaderBottomSheet = layoutHeaderBottomSheet;
    this.rwAccountMenu = rwAccountMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added below if requested, so the root, not the parent, comes
    // back.
    View root = inflater.inflate(R.layout.bottom_sheet_account_menu, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAccountMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out leaves id on the lookup that failed, which the code after the block reports.
    missingId: {
      id = R.id.imageButtonFilter;
      ImageButton imageButtonFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFilter == null) {
        break missingId;
      }

      // Taken from the root by cast, which throws ClassCastException if the root is not a
      // LinearLayout; id is not updated because nothing is looked up here.
      LinearLayout layoutBottomSheet = (LinearLayout) rootView;

      id = R.id.layoutHeaderBottomSheet;
      FrameLayout layoutHeaderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderBottomSheet == null) {
        break missingId;
      }

      id = R.id.rwAccountMenu;
      RecyclerView rwAccountMenu = ViewBindings.findChildViewById(rootView, id);
      if (rwAccountMenu == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutBottomSheet, so both fields point to
      // one view.
      return new BottomSheetAccountMenuBinding((LinearLayout) rootView, imageButtonFilter,
          layoutBottomSheet, layoutHeaderBottomSheet, rwAccountMenu);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
