/*
 * Binds the sign-in layout's views to typed fields: login button, remember-me checkbox, login and
 * password inputs, the login input's layout, two text links, progress indicator and mode tabs.
 * Both inflate overloads end in bind, which looks up each id in a fixed order. It either builds
 * one instance holding all nine views or throws, naming the first id it could not find. The root
 * must be a ScrollView, and getRoot returns it typed as one.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.zaltelor.startmobile.R;

public final class ActivitySigninBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type narrows the interface's View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox checkBoxRememberMe;

  @NonNull
  public final MaterialAutoCompleteTextView editTextLogin;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputLayout layoutInputLogin;

  @NonNull
  public final MaterialTextView lnkForgotten;

  @NonNull
  public final MaterialTextView lnkRegister;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TabLayout tabLayoutMode;

  /**
   * Private, so instances come only from bind, which passes views already checked for null; every
   * field is set once here and never changes.
   */
  private ActivitySigninBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull CheckBox checkBoxRememberMe,
      @NonNull MaterialAutoCompleteTextView editTextLogin,
      @NonNull TextInputEditText editTextPassword, @NonNull TextInputLayout layoutInputLogin,
      @NonNull MaterialTextView lnkForgotten, @NonNull MaterialTextView lnkRegister,
      @NonNull CircularProgressIndicator progress, @NonNull TabLayout tabLayoutMode) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkBoxRememberMe = checkBoxRememberMe;
    this.editTextLogin = editTextLogin;
    this.editTextPassword = editTextPassword;
    this.layoutInputLogin = layoutInputLogin;
    this.lnkForgotten = lnkForgotten;
    this.lnkRegister = lnkRegister;
    this.progress = progress;
    this.tabLayoutMode = tabLayoutMode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added by hand below, so the inflated root is
    // returned rather than the parent; a non-null parent still supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the constructor and falls through to the throw with id still holding the
    // failed lookup; since lookups stop at the first miss, only one absent view is ever reported.
    missingId: {
      id = R.id.btnLogin;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class fails with ClassCastException instead of yielding null.
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkBoxRememberMe;
      CheckBox checkBoxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRememberMe == null) {
        break missingId;
      }

      id = R.id.editTextLogin;
      MaterialAutoCompleteTextView editTextLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTextLogin == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.layoutInputLogin;
      TextInputLayout layoutInputLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputLogin == null) {
        break missingId;
      }

      id = R.id.lnkForgotten;
      MaterialTextView lnkForgotten = ViewBindings.findChildViewById(rootView, id);
      if (lnkForgotten == null) {
        break missingId;
      }

      id = R.id.lnkRegister;
      MaterialTextView lnkRegister = ViewBindings.findChildViewById(rootView, id);
      if (lnkRegister == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tabLayoutMode;
      TabLayout tabLayoutMode = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMode == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new ActivitySigninBinding((ScrollView) rootView, btnLogin, checkBoxRememberMe,
          editTextLogin, editTextPassword, layoutInputLogin, lnkForgotten, lnkRegister, progress,
          tabLayoutMode);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
