/*
 * Attaches twelve views from a layout to fields of LoginWithSocialMediaActivity and later detaches
 * them. The one-argument constructor passes the activity's window decor view to the two-argument
 * one as the search root. That constructor looks each view up by id and checks its type. unbind
 * clears the fields and may run only once per binding; a second call throws.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class LoginWithSocialMediaActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards means the bindings are already
   * cleared.
   */
  private LoginWithSocialMediaActivity target;

  @UiThread
  public LoginWithSocialMediaActivity_ViewBinding(LoginWithSocialMediaActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithSocialMediaActivity_ViewBinding(LoginWithSocialMediaActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws instead of leaving the field null when the id is missing under
    // source or the view has another type, so all twelve fields are set once construction returns.
    target.tvUserData = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'tvUserData'", TextView.class);
    target.tvLoggedinVia = Utils.findRequiredViewAsType(source, R.id.txtLoggedinVia, "field 'tvLoggedinVia'", TextView.class);
    target.actEmailId = Utils.findRequiredViewAsType(source, R.id.ac_email_id, "field 'actEmailId'", AutoCompleteTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'btnSubmit'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tvResendOtp = Utils.findRequiredViewAsType(source, R.id.resendOtp, "field 'tvResendOtp'", TextView.class);
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'etOtp'", EditText.class);
    target.pBar = Utils.findRequiredViewAsType(source, R.id.pBar, "field 'pBar'", ProgressBar.class);
    target.linMiddle = Utils.findRequiredViewAsType(source, R.id.linMiddle, "field 'linMiddle'", LinearLayout.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'tvCountryCode'", TextView.class);
    target.imgEditBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'imgEditBtn'", ImageButton.class);
    // The txt_alt_phone_number view is bound as an EditText, so the layout must declare an
    // EditText (or subclass) under that id.
    target.tvAltPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_alt_phone_number, "field 'tvAltPhoneNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first and nulling the member before clearing fields makes any
    // later unbind hit the null check and throw.
    LoginWithSocialMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so none of them are
    // reached through it after unbinding.
    target.tvUserData = null;
    target.tvLoggedinVia = null;
    target.actEmailId = null;
    target.btnSubmit = null;
    target.etPhoneNumber = null;
    target.tvResendOtp = null;
    target.etOtp = null;
    target.pBar = null;
    target.linMiddle = null;
    target.tvCountryCode = null;
    target.imgEditBtn = null;
    target.tvAltPhoneNumber = null;
  }
}
