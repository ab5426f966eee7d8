/*
 * Holds the login screen views: the email and password fields, the login, create-account and
 * forgot-password buttons, a back layout and the root ConstraintLayout. The implementation passes
 * the views to the constructor in a fixed order, and the constructor stores the exposed ones in
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quadevan.dev.customs.CustomButton;
import com.quadevan.dev.customs.CustomEditText;
import com.quadevan.dev.customs.CustomTextView;

public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton createAccountButton;

  @NonNull
  public final CustomButton loginButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomEditText emailField;

  @NonNull
  public final CustomEditText passwordField;

  @NonNull
  public final LinearLayout loginBackLayout;

  /**
   * Typed as CustomButton even though its parameter name starts with tv; the implementation casts
   * its slot to CustomButton to match.
   */
  @NonNull
  public final CustomButton forgotPasswordButton;

  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnCreateAccount, CustomButton btnLogin, ConstraintLayout constraintLayout2,
      CustomTextView customTextView14, CustomEditText etEmail, CustomEditText etPassword,
      LinearLayout loginBackLayout, LinearLayout linearLayout6, CustomTextView loginTitle,
      Toolbar loginToolbar, AppBarLayout myMainToolbar, CustomButton tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createAccountButton = btnCreateAccount;
    this.loginButton = btnLogin;
    // constraintLayout2 is slot 0 in the implementation, the root itself, so rootLayout and
    // getRoot() refer to the same view.
    this.rootLayout = constraintLayout2;
    this.emailField = etEmail;
    this.passwordField = etPassword;
    this.loginBackLayout = loginBackLayout;
    this.forgotPasswordButton = tvForgotPassword;
  }
}
