/*
 * Finds the thirteen views of the patient booking form under a root view and stores them in
 * HMSPatientActivity's fields, and unbind() nulls those fields again. Several fields take a view
 * whose id name differs from the field name, so a change to the layout ids has to be matched here.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds HMSPatientActivity's fields to its layout views and clears them again in unbind().
 */
public class HMSPatientActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind(), which makes a repeated unbind() throw.
   */
  private HMSPatientActivity target;

  @UiThread
  public HMSPatientActivity_ViewBinding(HMSPatientActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HMSPatientActivity_ViewBinding(HMSPatientActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException that names the quoted
    // field.
    target.edt_pincode = Utils.findRequiredViewAsType(source, R.id.edt_pincode, "field 'edt_pincode'", TextInputEditText.class);
    target.btnBook = Utils.findRequiredViewAsType(source, R.id.btnBook, "field 'btnBook'", Button.class);
    // The field and id names differ here, e.g. txt_patient_gender is the view with id
    // tie_input_gender. It is bound as a plain TextView, so any TextView subclass in the layout
    // fits.
    target.txt_patient_gender = Utils.findRequiredViewAsType(source, R.id.tie_input_gender, "field 'txt_patient_gender'", TextView.class);
    target.txt_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tie_input_dob, "field 'txt_date_of_birth'", TextInputEditText.class);
    target.txt_patient_name = Utils.findRequiredViewAsType(source, R.id.txtinputedittext_name_new_friend, "field 'txt_patient_name'", TextInputEditText.class);
    target.txtinputedittext_address = Utils.findRequiredViewAsType(source, R.id.txtinputedittext_address, "field 'txtinputedittext_address'", TextInputEditText.class);
    target.txtinputedittext_address2 = Utils.findRequiredViewAsType(source, R.id.txtinputedittext_address2, "field 'txtinputedittext_address2'", TextInputEditText.class);
    // spinnerMarital reads the spinner_maritalS id, and the same mapping holds for edt_area_name
    // and spinner_salu below.
    target.spinnerMarital = Utils.findRequiredViewAsType(source, R.id.spinner_maritalS, "field 'spinnerMarital'", Spinner.class);
    target.spinnerGuardian = Utils.findRequiredViewAsType(source, R.id.spinnerGuardian, "field 'spinnerGuardian'", Spinner.class);
    target.lin_guardian_details = Utils.findRequiredViewAsType(source, R.id.lin_guardian_details, "field 'lin_guardian_details'", LinearLayout.class);
    target.edttxt_guardian_name = Utils.findRequiredViewAsType(source, R.id.edttxt_guardian_name, "field 'edttxt_guardian_name'", TextInputEditText.class);
    target.edt_area_name = Utils.findRequiredViewAsType(source, R.id.edttxt_area_name, "field 'edt_area_name'", TextInputEditText.class);
    target.spinner_salu = Utils.findRequiredViewAsType(source, R.id.spinnerSalutation, "field 'spinner_salu'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HMSPatientActivity target = this.target;
    // Stops a second unbind() before it touches the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each reference so the activity holds no views after unbind().
    target.edt_pincode = null;
    target.btnBook = null;
    target.txt_patient_gender = null;
    target.txt_date_of_birth = null;
    target.txt_patient_name = null;
    target.txtinputedittext_address = null;
    target.txtinputedittext_address2 = null;
    target.spinnerMarital = null;
    target.spinnerGuardian = null;
    target.lin_guardian_details = null;
    target.edttxt_guardian_name = null;
    target.edt_area_name = null;
    target.spinner_salu = null;
  }
}
