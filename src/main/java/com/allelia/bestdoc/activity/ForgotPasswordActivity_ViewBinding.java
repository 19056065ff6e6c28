/*
 * Fills the @BindView fields of ForgotPasswordActivity by looking up each resource id in a root
 * view and checking its type. The one-argument constructor uses the activity's decor view as that
 * root. unbind() nulls the same fields, and it works only once per instance.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The decor view is the activity window's top view, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // When a view is missing or has the wrong type, the lookup throws, and the field description
    // appears in the error message.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_Edit, "field 'btnEdit'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ET_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.ET_email_id, "field 'etEmail'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.ET_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.ET_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ET_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.tilPhoneNo = Utils.findRequiredViewAsType(source, R.id.til_phone_no, "field 'tilPhoneNo'", TextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.tilVerifyCode = Utils.findRequiredViewAsType(source, R.id.til_verify_code, "field 'tilVerifyCode'", TextInputLayout.class);
    target.tilNewPswd = Utils.findRequiredViewAsType(source, R.id.til_new_pswd, "field 'tilNewPswd'", TextInputLayout.class);
    target.tilConformPswd = Utils.findRequiredViewAsType(source, R.id.til_conform_pswd, "field 'tilConformPswd'", TextInputLayout.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'txtCountryCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind() throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.btnEdit = null;
    target.etPhoneNumber = null;
    target.etEmail = null;
    target.etVerifyCode = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tilPhoneNo = null;
    target.tilEmail = null;
    target.tilVerifyCode = null;
    target.tilNewPswd = null;
    target.tilConformPswd = null;
    target.txtCountryCode = null;
  }
}
