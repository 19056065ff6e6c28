/*
 * Connects the activity's annotated view fields to the views in its layout, and disconnects them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor searches a given root and fills every field, each lookup requiring a view of the
 * stated type under its id. unbind nulls the same fields and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class EmailVerifyOTPActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private EmailVerifyOTPActivity target;

  @UiThread
  public EmailVerifyOTPActivity_ViewBinding(EmailVerifyOTPActivity target) {
    // The search starts at the decor view, so setContentView must already have run, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailVerifyOTPActivity_ViewBinding(EmailVerifyOTPActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id has no view or the view is of
    // another type.
    target.linCallCustomercare = Utils.findRequiredViewAsType(source, R.id.lin_callcustomercare, "field 'linCallCustomercare'", LinearLayout.class);
    target.tvEditNo = Utils.findRequiredViewAsType(source, R.id.txt_edit_no, "field 'tvEditNo'", TextView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tvResend'", TextView.class);
    target.tvEmailId = Utils.findRequiredViewAsType(source, R.id.txt_email_id, "field 'tvEmailId'", TextView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    target.otpNumber = Utils.findRequiredViewAsType(source, R.id.otp_number, "field 'otpNumber'", TextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.txt_skip, "field 'tvSkip'", TextView.class);
    target.btnSendOtp = Utils.findRequiredViewAsType(source, R.id.txt_send_otp, "field 'btnSendOtp'", Button.class);
    target.linOptView = Utils.findRequiredViewAsType(source, R.id.lin_optView, "field 'linOptView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailVerifyOTPActivity target = this.target;
    // Guards against a second unbind after the fields have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field bound in the constructor, so the activity's views cannot be reached through
    // this object after unbind.
    target.linCallCustomercare = null;
    target.tvEditNo = null;
    target.tvResend = null;
    target.tvEmailId = null;
    target.btnVerify = null;
    target.otpNumber = null;
    target.tvSkip = null;
    target.btnSendOtp = null;
    target.linOptView = null;
  }
}
