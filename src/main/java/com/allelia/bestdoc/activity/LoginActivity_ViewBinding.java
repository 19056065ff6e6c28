/*
 * Connects LoginActivity's view fields to the views of its layout. The constructor looks up each
 * id under a root view and assigns it to the matching field, throwing if a required view is
 * missing or has the wrong type. unbind sets every field back to null.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it; the cleared state is how a second unbind is
   * detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name into the failure message, so a missing or mistyped view
    // reports which binding failed.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.userNameLogin, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.passwordLogin, "field 'etPassword'", EditText.class);
    target.tilUsername = Utils.findRequiredViewAsType(source, R.id.tilUsernameLogin, "field 'tilUsername'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPasswordLogin, "field 'tilPassword'", TextInputLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.buttonLogin, "field 'btnLogin'", Button.class);
    target.btnForget = Utils.findRequiredViewAsType(source, R.id.userForget, "field 'btnForget'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.userRegister, "field 'tvRegister'", TextView.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'linParent'", LinearLayout.class);
    target.imgBtnBack = Utils.findRequiredViewAsType(source, R.id.img_btn_back, "field 'imgBtnBack'", ImageButton.class);
    target.ivFbLogin = Utils.findRequiredViewAsType(source, R.id.fake_btn_fb, "field 'ivFbLogin'", ImageView.class);
    target.ivGoogleLogin = Utils.findRequiredViewAsType(source, R.id.fake_google_button, "field 'ivGoogleLogin'", ImageView.class);
    target.btnFbLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'btnFbLogin'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.tilUsername = null;
    target.tilPassword = null;
    target.btnLogin = null;
    target.btnForget = null;
    target.tvRegister = null;
    target.linParent = null;
    target.imgBtnBack = null;
    target.ivFbLogin = null;
    target.ivGoogleLogin = null;
    target.btnFbLogin = null;
  }
}
