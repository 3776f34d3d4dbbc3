/*
 * Binds the sign-up layout's views to typed fields: two buttons, the remember-me checkbox, login
 * and password inputs with their layouts, a progress indicator, a RecyclerView and mode tabs. Both
 * inflate overloads end in bind, which checks ten ids in a fixed order. It returns one instance
 * holding them all, or throws a NullPointerException naming the first id that was not found. The
 * root must be a ScrollView, which getRoot returns with that type.
 */
package ru.zaltelor.startmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import ru.zaltelor.startmobile.R;

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the interface's View return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCodeRegister;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final CheckBox checkBoxRememberMe;

  @NonNull
  public final EditText editTextLogin;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final TextInputLayout layoutLogin;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final RecyclerView rwAgreementList;

  @NonNull
  public final TabLayout tabLayoutMode;

  /**
   * Only bind calls this, after every argument has passed its null check; the fields are final and
   * keep these views for the binding's lifetime.
   */
  private ActivitySignupBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCodeRegister, @NonNull MaterialButton btnRegister,
      @NonNull CheckBox checkBoxRememberMe, @NonNull EditText editTextLogin,
      @NonNull EditText editTextPassword, @NonNull TextInputLayout layoutLogin,
      @NonNull TextInputLayout layoutPassword, @NonNull CircularProgressIndicator progress,
      @NonNull RecyclerView rwAgreementList, @NonNull TabLayout tabLayoutMode) {
    this.rootView = rootView;
    this.btnCodeRegister = btnCodeRegister;
    this.btnRegister = btnRegister;
    this.checkBoxRememberMe = checkBoxRememberMe;
    this.editTextLogin = editTextLogin;
    this.editTextPassword = editTextPassword;
    this.layoutLogin = layoutLogin;
    this.layoutPassword = layoutPassword;
    this.progress = progress;
    this.rwAgreementList = rwAgreementList;
    this.tabLayoutMode = tabLayoutMode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into parent layout
    // parameters, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens separately below, so the method always returns
    // the inflated root, while a given parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id set to that view, so the exception names the first
    // absent id in this order; views checked later are not examined.
    missingId: {
      id = R.id.btnCodeRegister;
      // Assignment casts the generic result, so a view with this id but an incompatible class
      // throws ClassCastException rather than breaking out.
      MaterialButton btnCodeRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeRegister == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.checkBoxRememberMe;
      CheckBox checkBoxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRememberMe == null) {
        break missingId;
      }

      id = R.id.editTextLogin;
      // The field type is EditText, so callers see only EditText methods through it whatever
      // subclass the layout declares.
      EditText editTextLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTextLogin == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      TextInputLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rwAgreementList;
      RecyclerView rwAgreementList = ViewBindings.findChildViewById(rootView, id);
      if (rwAgreementList == null) {
        break missingId;
      }

      id = R.id.tabLayoutMode;
      TabLayout tabLayoutMode = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMode == null) {
        break missingId;
      }

      // Runs only when all ten views were found; casting the root throws ClassCastException if the
      // layout's top view is not a ScrollView.
      return new ActivitySignupBinding((ScrollView) rootView, btnCodeRegister, btnRegister,
          checkBoxRememberMe, editTextLogin, editTextPassword, layoutLogin, layoutPassword,
          progress, rwAgreementList, tabLayoutMode);
    }
    // The numeric id is resolved to its resource name only on this failure path, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
