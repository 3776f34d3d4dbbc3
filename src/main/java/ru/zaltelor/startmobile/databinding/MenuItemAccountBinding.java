/*
 * Binds the menu_item_account layout to imageViewAccountMenu and textVievAccountMenu; the layout
 * is a ConstraintLayout root containing an ImageView and a TextView. Callers use inflate,
 * optionally with a parent, or call bind on an existing view; both paths reach bind. bind checks
 * the image first and the text second, and only then builds the holder. A missing child produces
 * NullPointerException with the resource name of the first ID that was not found.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zaltelor.startmobile.R;

public final class MenuItemAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewAccountMenu;

  @NonNull
  public final TextView textVievAccountMenu;

  private MenuItemAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewAccountMenu, @NonNull TextView textVievAccountMenu) {
    this.rootView = rootView;
    this.imageViewAccountMenu = imageViewAccountMenu;
    this.textVievAccountMenu = textVievAccountMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at inflation so that adding goes through addView alone; if attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.menu_item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // When the image view is missing, the text view is never looked up, so the message names
    // imageViewAccountMenu even if both are absent.
    missingId: {
      id = R.id.imageViewAccountMenu;
      ImageView imageViewAccountMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccountMenu == null) {
        break missingId;
      }

      id = R.id.textVievAccountMenu;
      TextView textVievAccountMenu = ViewBindings.findChildViewById(rootView, id);
      if (textVievAccountMenu == null) {
        break missingId;
      }

      return new MenuItemAccountBinding((ConstraintLayout) rootView, imageViewAccountMenu,
          textVievAccountMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
