/*
 * Binds the menu_item_application layout, a MaterialCardView root holding the ImageView
 * imageViewNext and the TextView textViewName. inflate produces the card and hands it to bind.
 * bind resolves both children in that order and creates the holder only when both exist. getRoot
 * then returns the card for insertion into a container.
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

import ru.zaltelor.startmobile.R;

public final class MenuItemApplicationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewNext;

  @NonNull
  public final TextView textViewName;

  private MenuItemApplicationBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewNext, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.imageViewNext = imageViewNext;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params here. The actual attachment is the addView call,
    // which dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemApplicationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is updated before each lookup. If textViewName is absent, the block exits with its ID
    // after imageViewNext was already found.
    missingId: {
      id = R.id.imageViewNext;
      ImageView imageViewNext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNext == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // Requires the root to be a MaterialCardView; otherwise the cast throws ClassCastException.
      return new MenuItemApplicationBinding((MaterialCardView) rootView, imageViewNext,
          textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
