/*
 * Links the name and location fields of ClinicSearchViewHolder to the views with matching ids
 * inside the item view, and sets them back to null on unbind. ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has another type, so a layout mismatch fails when the binding is
 * built.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class ClinicSearchViewHolder_ViewBinding implements Unbinder {
  private ClinicSearchViewHolder target;

  @UiThread
  public ClinicSearchViewHolder_ViewBinding(ClinicSearchViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.dpmnt_name, "field 'txtName'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.clinic_doc, "field 'txtLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call to unbind throw from the check above.
    this.target = null;

    target.txtName = null;
    target.txtLocation = null;
  }
}
