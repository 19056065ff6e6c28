/*
 * Looks up four views in HMSActivity's layout by id and stores them in its fields, then sets them
 * to null again on unbind. Each lookup requires the view to exist with the named type, and a
 * second unbind throws IllegalStateException since target is already null.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class HMSActivity_ViewBinding implements Unbinder {
  private HMSActivity target;

  @UiThread
  public HMSActivity_ViewBinding(HMSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HMSActivity_ViewBinding(HMSActivity target, View source) {
    this.target = target;

    // The layout must declare these exact types for the ids: new_patient_hms as a LinearLayout and
    // img_confirm_button as a TextView, or the lookup fails.
    target.relNewPatient = Utils.findRequiredViewAsType(source, R.id.new_patient_hms, "field 'relNewPatient'", LinearLayout.class);
    target.img_confirm_button = Utils.findRequiredViewAsType(source, R.id.img_confirm_button, "field 'img_confirm_button'", TextView.class);
    target.edttxt_enter_op_number = Utils.findRequiredViewAsType(source, R.id.edttxt_enter_op_number, "field 'edttxt_enter_op_number'", EditText.class);
    target.lin_sync_op_number = Utils.findRequiredViewAsType(source, R.id.lin_sync_op_number, "field 'lin_sync_op_number'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relNewPatient = null;
    target.img_confirm_button = null;
    target.edttxt_enter_op_number = null;
    target.lin_sync_op_number = null;
  }
}
