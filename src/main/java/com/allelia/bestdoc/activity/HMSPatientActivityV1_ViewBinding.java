/*
 * Looks up eighteen views of the patient form by id under one root view and stores each in the
 * activity field of the same name, so the activity can read and fill the form through those
 * fields. unbind() later sets the same eighteen fields back to null. The one-argument constructor
 * uses the window's decor view as the root, so it only works once the activity's layout has been
 * set.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

/**
 * Binds HMSPatientActivityV1's fields to its layout views and clears them again in unbind().
 */
public class HMSPatientActivityV1_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind(), and that null is how a second unbind()
   * is caught.
   */
  private HMSPatientActivityV1 target;

  @UiThread
  public HMSPatientActivityV1_ViewBinding(HMSPatientActivityV1 target) {
    // Searches the whole window, so this must run after setContentView, or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HMSPatientActivityV1_ViewBinding(HMSPatientActivityV1 target, View source) {
    // Stored first so that unbind() can find the same activity again.
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if source has no view with
    // that id, or if the view is not of the given class. A layout edit that drops or retypes one
    // of these views therefore fails at bind time, not later as a null field.
    target.edttxt_email_address = Utils.findRequiredViewAsType(source, R.id.edttxt_email_address, "field 'edttxt_email_address'", EditText.class);
    target.edttxt_pat_name = Utils.findRequiredViewAsType(source, R.id.edttxt_pat_name, "field 'edttxt_pat_name'", EditText.class);
    target.spinner_martialS = Utils.findRequiredViewAsType(source, R.id.spinner_martialS, "field 'spinner_martialS'", Spinner.class);
    target.edttxt_occupation = Utils.findRequiredViewAsType(source, R.id.edttxt_occupation, "field 'edttxt_occupation'", EditText.class);
    target.spinner_patient_type = Utils.findRequiredViewAsType(source, R.id.spinner_patient_type, "field 'spinner_patient_type'", Spinner.class);
    target.edttxt_guardian = Utils.findRequiredViewAsType(source, R.id.edttxt_guardian, "field 'edttxt_guardian'", EditText.class);
    target.edttxt_address = Utils.findRequiredViewAsType(source, R.id.edttxt_address, "field 'edttxt_address'", EditText.class);
    target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", TextView.class);
    target.spinnerSal = Utils.findRequiredViewAsType(source, R.id.spinnerSal, "field 'spinnerSal'", Spinner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.radio_group_one = Utils.findRequiredViewAsType(source, R.id.radio_group_one, "field 'radio_group_one'", RadioGroup.class);
    target.spinner_guardian_type = Utils.findRequiredViewAsType(source, R.id.spinner_guardian_type, "field 'spinner_guardian_type'", Spinner.class);
    target.spinner_visit_type = Utils.findRequiredViewAsType(source, R.id.spinner_visit_type, "field 'spinner_visit_type'", Spinner.class);
    target.lin_pat_dets = Utils.findRequiredViewAsType(source, R.id.lin_pat_dets, "field 'lin_pat_dets'", LinearLayout.class);
    target.edttxt_dob = Utils.findRequiredViewAsType(source, R.id.edttxt_dob, "field 'edttxt_dob'", EditText.class);
    target.radio_male = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'radio_male'", RadioButton.class);
    target.radio_female = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'radio_female'", RadioButton.class);
    // The three gender buttons are bound one by one, apart from radio_group_one, so the activity
    // can check or set each button directly.
    target.radio_others = Utils.findRequiredViewAsType(source, R.id.radio_others, "field 'radio_others'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so this.target can be cleared before the fields are, which marks the
    // binding as spent.
    HMSPatientActivityV1 target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are null, the activity no longer holds its views, and any of its code that
    // touches them afterwards sees null.
    target.edttxt_email_address = null;
    target.edttxt_pat_name = null;
    target.spinner_martialS = null;
    target.edttxt_occupation = null;
    target.spinner_patient_type = null;
    target.edttxt_guardian = null;
    target.edttxt_address = null;
    target.txt_submit = null;
    target.spinnerSal = null;
    target.progressBar = null;
    target.radio_group_one = null;
    target.spinner_guardian_type = null;
    target.spinner_visit_type = null;
    target.lin_pat_dets = null;
    target.edttxt_dob = null;
    target.radio_male = null;
    target.radio_female = null;
    target.radio_others = null;
  }
}
