/*
 * Gives typed access to the activity_account_item layout, whose ScrollView root holds image and
 * text views for account address, display, number and servicer, an edit image and a linear
 * progress indicator. inflate creates the tree from the layout resource and passes it to bind,
 * which resolves all ten children by id in a fixed order and only then calls the private
 * constructor. bind can also wrap a tree inflated elsewhere. The first child that cannot be found
 * stops the lookup and is reported by name in a NullPointerException, so a returned binding has
 * every field set.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zaltelor.startmobile.R;

public final class ActivityAccountItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, the only way to reach the top of the tree; the children are
   * exposed as public final fields instead.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageViewAccountAddress;

  @NonNull
  public final ImageView imageViewAccountDisplay;

  @NonNull
  public final ImageView imageViewAccountNumber;

  @NonNull
  public final ImageView imageViewAccountServicer;

  @NonNull
  public final ImageView imageViewEdit;

  /**
   * Several layouts in this package use the id progress; each binding resolves it only among the
   * children of its own root, so the shared id name does not mix them up.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView textViewAccountAddress;

  @NonNull
  public final TextView textViewAccountDisplay;

  @NonNull
  public final TextView textViewAccountNumber;

  @NonNull
  public final TextView textViewAccountServicer;

  private ActivityAccountItemBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageViewAccountAddress, @NonNull ImageView imageViewAccountDisplay,
      @NonNull ImageView imageViewAccountNumber, @NonNull ImageView imageViewAccountServicer,
      @NonNull ImageView imageViewEdit, @NonNull LinearProgressIndicator progress,
      @NonNull TextView textViewAccountAddress, @NonNull TextView textViewAccountDisplay,
      @NonNull TextView textViewAccountNumber, @NonNull TextView textViewAccountServicer) {
    this.rootView = rootView;
    this.imageViewAccountAddress = imageViewAccountAddress;
    this.imageViewAccountDisplay = imageViewAccountDisplay;
    this.imageViewAccountNumber = imageViewAccountNumber;
    this.imageViewAccountServicer = imageViewAccountServicer;
    this.imageViewEdit = imageViewEdit;
    this.progress = progress;
    this.textViewAccountAddress = textViewAccountAddress;
    this.textViewAccountDisplay = textViewAccountDisplay;
    this.textViewAccountNumber = textViewAccountNumber;
    this.textViewAccountServicer = textViewAccountServicer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes get no parent to be checked
    // against until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build layout parameters; attaching happens on the next line, so
    // attachToParent set to true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup so that at any break it names exactly the view that was
    // missing; the lookups run in the order the fields are declared.
    missingId: {
      id = R.id.imageViewAccountAddress;
      ImageView imageViewAccountAddress = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccountAddress == null) {
        break missingId;
      }

      id = R.id.imageViewAccountDisplay;
      ImageView imageViewAccountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccountDisplay == null) {
        break missingId;
      }

      id = R.id.imageViewAccountNumber;
      ImageView imageViewAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccountNumber == null) {
        break missingId;
      }

      id = R.id.imageViewAccountServicer;
      ImageView imageViewAccountServicer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccountServicer == null) {
        break missingId;
      }

      id = R.id.imageViewEdit;
      ImageView imageViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEdit == null) {
        break missingId;
      }

      id = R.id.progress;
      // The declared local type makes the result cast to LinearProgressIndicator, so a view of
      // another class under this id throws ClassCastException rather than returning null.
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textViewAccountAddress;
      TextView textViewAccountAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountAddress == null) {
        break missingId;
      }

      id = R.id.textViewAccountDisplay;
      TextView textViewAccountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountDisplay == null) {
        break missingId;
      }

      id = R.id.textViewAccountNumber;
      TextView textViewAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountNumber == null) {
        break missingId;
      }

      id = R.id.textViewAccountServicer;
      TextView textViewAccountServicer = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountServicer == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout root to be a
      // ScrollView.
      return new ActivityAccountItemBinding((ScrollView) rootView, imageViewAccountAddress,
          imageViewAccountDisplay, imageViewAccountNumber, imageViewAccountServicer, imageViewEdit,
          progress, textViewAccountAddress, textViewAccountDisplay, textViewAccountNumber,
          textViewAccountServicer);
    }
    // getResourceName maps the int id back to its full resource name; for example, if the four
    // account image views are found but imageViewEdit is not, the message ends with
    // :id/imageViewEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
