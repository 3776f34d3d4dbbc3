/*
 * Holds typed references to the activity_account_connect layout: a button and two text entry
 * fields under a LinearLayout root. Both inflate overloads create the view tree and hand it to
 * bind, which looks up each child by id and only then builds the instance. The first child that
 * cannot be found ends the build with a NullPointerException, so a returned binding never has a
 * null field.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zaltelor.startmobile.R;

public final class ActivityAccountConnectBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which lets the caller attach or display the whole
   * tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final EditText textViewAccountNum;

  @NonNull
  public final EditText textViewLastName;

  private ActivityAccountConnectBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAdd, @NonNull EditText textViewAccountNum,
      @NonNull EditText textViewLastName) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.textViewAccountNum = textViewAccountNum;
    this.textViewLastName = textViewLastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters; attaching is
    // done by the next step, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountConnectBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.textViewAccountNum;
      EditText textViewAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountNum == null) {
        break missingId;
      }

      id = R.id.textViewLastName;
      EditText textViewLastName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAccountConnectBinding((LinearLayout) rootView, buttonAdd,
          textViewAccountNum, textViewLastName);
    }
    // Example: if buttonAdd is found but textViewAccountNum is not, id still holds
    // R.id.textViewAccountNum, and getResourceName turns it into a name of the form
    // package:id/textViewAccountNum for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
