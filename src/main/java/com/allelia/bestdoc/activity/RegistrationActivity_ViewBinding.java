/*
 * Connects each view field of RegistrationActivity to its layout view by id, and clears those
 * fields again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches the given root. findRequiredViewAsType throws when an id is missing or
 * has the wrong type. unbind nulls the stored target before clearing each field, so a second call
 * throws IllegalStateException.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are set; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private RegistrationActivity target;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message when the lookup fails.
    target.tilInputUsername = Utils.findRequiredViewAsType(source, R.id.tiluserName, "field 'tilInputUsername'", TextInputLayout.class);
    target.tilInputName = Utils.findRequiredViewAsType(source, R.id.tilfirstName, "field 'tilInputName'", TextInputLayout.class);
    target.tilInputMobile = Utils.findRequiredViewAsType(source, R.id.tilmobileRegister, "field 'tilInputMobile'", TextInputLayout.class);
    target.tilInputAddress = Utils.findRequiredViewAsType(source, R.id.tiladdressRegister, "field 'tilInputAddress'", TextInputLayout.class);
    target.tilInputPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilInputPassword'", TextInputLayout.class);
    target.tieInputDob = Utils.findRequiredViewAsType(source, R.id.date_of_birth, "field 'tieInputDob'", TextInputEditText.class);
    target.tieInputGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'tieInputGender'", TextInputEditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.cbUsername = Utils.findRequiredViewAsType(source, R.id.check_mobile_as_username, "field 'cbUsername'", CheckBox.class);
    target.tilInputAlternateMobile = Utils.findRequiredViewAsType(source, R.id.input_alternate_mobile, "field 'tilInputAlternateMobile'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so any later unbind call fails the null
    // check above.
    this.target = null;

    target.tilInputUsername = null;
    target.tilInputName = null;
    target.tilInputMobile = null;
    target.tilInputAddress = null;
    target.tilInputPassword = null;
    target.tieInputDob = null;
    target.tieInputGender = null;
    target.btnRegister = null;
    target.cbUsername = null;
    target.tilInputAlternateMobile = null;
  }
}
