/*
 * Attaches nine views from NumberVerifyOTPActivity's layout to its fields and detaches them again.
 * The one-argument constructor uses the window decor view as the lookup root. The two-argument
 * constructor finds each view by id with a required, type-checked lookup that throws rather than
 * leave a field null. unbind nulls the same nine fields and may be called only once.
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

public class NumberVerifyOTPActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private NumberVerifyOTPActivity target;

  @UiThread
  public NumberVerifyOTPActivity_ViewBinding(NumberVerifyOTPActivity target) {
    // The decor view contains the whole window, so every id set through setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberVerifyOTPActivity_ViewBinding(NumberVerifyOTPActivity target, View source) {
    this.target = target;

    target.call_customercare = Utils.findRequiredViewAsType(source, R.id.call_customercare, "field 'call_customercare'", LinearLayout.class);
    target.txt_edit_no = Utils.findRequiredViewAsType(source, R.id.txt_edit_no, "field 'txt_edit_no'", TextView.class);
    target.tv_resend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    target.txt_mobile_no = Utils.findRequiredViewAsType(source, R.id.txt_mobile_no, "field 'txt_mobile_no'", TextView.class);
    target.btn_verify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btn_verify'", Button.class);
    target.otp_number = Utils.findRequiredViewAsType(source, R.id.otp_number, "field 'otp_number'", TextView.class);
    // The field txt_country_code is bound from the id txtCountryCode, so the field and id names
    // differ here.
    target.txt_country_code = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'txt_country_code'", TextView.class);
    target.linoptView = Utils.findRequiredViewAsType(source, R.id.lin_optView, "field 'linoptView'", LinearLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberVerifyOTPActivity target = this.target;
    // Nulling the member right after the check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.call_customercare = null;
    target.txt_edit_no = null;
    target.tv_resend = null;
    target.txt_mobile_no = null;
    target.btn_verify = null;
    target.otp_number = null;
    target.txt_country_code = null;
    target.linoptView = null;
    target.btn_save = null;
  }
}
