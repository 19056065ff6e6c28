/*
 * Attaches the lab-results row's date, title, doctor and hospital TextViews to the holder by
 * looking each one up by id in source, and detaches them in unbind. unbind nulls every field it
 * set and throws IllegalStateException on a second call.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class LabResultsViewHolder_ViewBinding implements Unbinder {
  private LabResultsViewHolder target;

  @UiThread
  public LabResultsViewHolder_ViewBinding(LabResultsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view is not a TextView.
    target.txt_lab_result_date = Utils.findRequiredViewAsType(source, R.id.txt_lab_result_date, "field 'txt_lab_result_date'", TextView.class);
    target.txt_lab_result_title = Utils.findRequiredViewAsType(source, R.id.txt_lab_result_title, "field 'txt_lab_result_title'", TextView.class);
    target.txt_lab_result_doc = Utils.findRequiredViewAsType(source, R.id.txt_lab_result_doc, "field 'txt_lab_result_doc'", TextView.class);
    target.txt_lab_result_hosp = Utils.findRequiredViewAsType(source, R.id.txt_lab_result_hosp, "field 'txt_lab_result_hosp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabResultsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so the check above catches any repeat
    // call.
    this.target = null;

    target.txt_lab_result_date = null;
    target.txt_lab_result_title = null;
    target.txt_lab_result_doc = null;
    target.txt_lab_result_hosp = null;
  }
}
