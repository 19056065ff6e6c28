/*
 * Connects RegistrationCheckActivity's view fields to the views of its layout, and later
 * disconnects them. A constructor looks up each view by resource id under a root view, casts it to
 * the field's type and assigns it to the activity. unbind() then sets those same fields back to
 * null and drops its own reference to the activity. Binding only works once the activity's layout
 * is in place, because every lookup is required, and unbind() may run only once.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RegistrationCheckActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind(), and that null is how a
   * second unbind() is detected.
   */
  private RegistrationCheckActivity target;

  @UiThread
  public RegistrationCheckActivity_ViewBinding(RegistrationCheckActivity target) {
    // With no root given, lookups run against the window's decor view, so they search everything
    // the activity has set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationCheckActivity_ViewBinding(RegistrationCheckActivity target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next_new_registration, "field 'btnNext'", Button.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rel_layout_new_registration, "field 'relativeLayout'", RelativeLayout.class);
    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.img_btn_back_new_registration, "field 'imgbtnBack'", ImageButton.class);
    // The mobile, name and OTP entries each get two bindings: a TextInputLayout field and a
    // separate LinearLayout row field, which are bound just below.
    target.txtInputMobile = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_mobile_new_registration, "field 'txtInputMobile'", TextInputLayout.class);
    target.txtInputName = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_name_new_registration, "field 'txtInputName'", TextInputLayout.class);
    target.txtInputOtp = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_otp_new_registration, "field 'txtInputOtp'", TextInputLayout.class);
    target.linName = Utils.findRequiredViewAsType(source, R.id.lin_layout_name_new_regisration, "field 'linName'", LinearLayout.class);
    target.linMobile = Utils.findRequiredViewAsType(source, R.id.lin_layout_mobile_new_registration, "field 'linMobile'", LinearLayout.class);
    target.linOtp = Utils.findRequiredViewAsType(source, R.id.lin_layout_otp_new_registration, "field 'linOtp'", LinearLayout.class);
    target.cbName = Utils.findRequiredViewAsType(source, R.id.cb_name_new_registration, "field 'cbName'", CheckBox.class);
    target.txtResend = Utils.findRequiredViewAsType(source, R.id.txt_resend_new_registration, "field 'txtResend'", TextView.class);
    target.linRgContainer = Utils.findRequiredViewAsType(source, R.id.lin_layout_rg_container, "field 'linRgContainer'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.tieMobileNo = Utils.findRequiredViewAsType(source, R.id.txt_mobile_number, "field 'tieMobileNo'", TextInputEditText.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'txtCountryCode'", TextView.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    // The e-mail entry is bound as an AutoCompleteTextView. Its TextInputLayout is bound on its
    // own as tilEmail, one line above.
    target.actEmailId = Utils.findRequiredViewAsType(source, R.id.ac_email_id, "field 'actEmailId'", AutoCompleteTextView.class);
    target.linsample = Utils.findRequiredViewAsType(source, R.id.samplelayout, "field 'linsample'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    RegistrationCheckActivity target = this.target;
    // A second call finds target null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding the views after unbinding. This list
    // matches the constructor's one to one, so a field added or removed in one place must also
    // change in the other.
    target.btnNext = null;
    target.relativeLayout = null;
    target.imgbtnBack = null;
    target.txtInputMobile = null;
    target.txtInputName = null;
    target.txtInputOtp = null;
    target.linName = null;
    target.linMobile = null;
    target.linOtp = null;
    target.cbName = null;
    target.txtResend = null;
    target.linRgContainer = null;
    target.nestedScrollView = null;
    target.tieMobileNo = null;
    target.txtCountryCode = null;
    target.tilEmail = null;
    target.actEmailId = null;
    target.linsample = null;
  }
}
