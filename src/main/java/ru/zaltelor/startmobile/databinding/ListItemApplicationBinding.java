/*
 * Wraps the card layout for one application list entry and holds direct references to its two
 * images and seven text views, so callers do not repeat lookups. Either inflate overload builds
 * the view tree and hands it to bind, which finds every child by ID in a fixed order and fails at
 * the first one that is absent. bind can also be called on its own for a view that is already
 * inflated. Each field is final and set only by the private constructor, so an instance never
 * changes after bind returns it.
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

public final class ListItemApplicationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as the card, so callers
   * get MaterialCardView methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewApplication;

  @NonNull
  public final ImageView imageViewView;

  @NonNull
  public final TextView textViewApplicationType;

  @NonNull
  public final TextView textViewDateCloseName;

  @NonNull
  public final TextView textViewDateCloseText;

  @NonNull
  public final TextView textViewDateOpenName;

  @NonNull
  public final TextView textViewDateOpenText;

  @NonNull
  public final TextView textViewNumberName;

  @NonNull
  public final TextView textViewNumberText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ListItemApplicationBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewApplication, @NonNull ImageView imageViewView,
      @NonNull TextView textViewApplicationType, @NonNull TextView textViewDateCloseName,
      @NonNull TextView textViewDateCloseText, @NonNull TextView textViewDateOpenName,
      @NonNull TextView textViewDateOpenText, @NonNull TextView textViewNumberName,
      @NonNull TextView textViewNumberText) {
    this.rootView = rootView;
    this.imageViewApplication = imageViewApplication;
    this.imageViewView = imageViewView;
    this.textViewApplicationType = textViewApplicationType;
    this.textViewDateCloseName = textViewDateCloseName;
    this.textViewDateCloseText = textViewDateCloseText;
    this.textViewDateOpenName = textViewDateOpenName;
    this.textViewDateOpenText = textViewDateOpenText;
    this.textViewNumberName = textViewNumberName;
    this.textViewNumberText = textViewNumberText;
  }

  /**
   * Narrows the ViewBinding return type from View to the card, so the layout's real root class
   * must match.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes have no container to resolve against; the
   * caller attaches the view itself.
   */
  @NonNull
  public static ListItemApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attachment is done by hand below, so root is the layout's
    // own root rather than the parent; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.list_item_application, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemApplicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it while id
    // still holds the ID being searched.
    missingId: {
      id = R.id.imageViewApplication;
      // Each lookup is checked before the next, so only the first missing view is reported; if
      // imageViewView is absent, the break leaves id equal to R.id.imageViewView and the seven
      // text views are never searched.
      ImageView imageViewApplication = ViewBindings.findChildViewById(rootView, id);
      if (imageViewApplication == null) {
        break missingId;
      }

      id = R.id.imageViewView;
      ImageView imageViewView = ViewBindings.findChildViewById(rootView, id);
      if (imageViewView == null) {
        break missingId;
      }

      id = R.id.textViewApplicationType;
      TextView textViewApplicationType = ViewBindings.findChildViewById(rootView, id);
      if (textViewApplicationType == null) {
        break missingId;
      }

      id = R.id.textViewDateCloseName;
      TextView textViewDateCloseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateCloseName == null) {
        break missingId;
      }

      id = R.id.textViewDateCloseText;
      TextView textViewDateCloseText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateCloseText == null) {
        break missingId;
      }

      id = R.id.textViewDateOpenName;
      TextView textViewDateOpenName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateOpenName == null) {
        break missingId;
      }

      id = R.id.textViewDateOpenText;
      TextView textViewDateOpenText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateOpenText == null) {
        break missingId;
      }

      id = R.id.textViewNumberName;
      TextView textViewNumberName = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberName == null) {
        break missingId;
      }

      id = R.id.textViewNumberText;
      TextView textViewNumberText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberText == null) {
        break missingId;
      }

      // The cast assumes the root is a MaterialCardView; any other root type throws
      // ClassCastException here even when every child exists.
      return new ListItemApplicationBinding((MaterialCardView) rootView, imageViewApplication,
          imageViewView, textViewApplicationType, textViewDateCloseName, textViewDateCloseText,
          textViewDateOpenName, textViewDateOpenText, textViewNumberName, textViewNumberText);
    }
    // Reached only through a break; it turns the numeric ID into its resource name, in
    // package:id/entry form, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
