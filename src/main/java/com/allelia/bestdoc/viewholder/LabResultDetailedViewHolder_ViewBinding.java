/*
 * Connects the lab-result detail row's four TextView fields to views in the row layout, and lets
 * them be released again. The constructor looks up each view by id in source and stores it on the
 * holder. unbind clears them and may run only once per binding.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class LabResultDetailedViewHolder_ViewBinding implements Unbinder {
  private LabResultDetailedViewHolder target;

  @UiThread
  public LabResultDetailedViewHolder_ViewBinding(LabResultDetailedViewHolder target,
      View source) {
    // The target is kept so that unbind can later null the fields of the same holder.
    this.target = target;

    target.txt_component = Utils.findRequiredViewAsType(source, R.id.txt_component, "field 'txt_component'", TextView.class);
    // The field txt_lab_result takes the view whose id is txt_lab_results.
    target.txt_lab_result = Utils.findRequiredViewAsType(source, R.id.txt_lab_results, "field 'txt_lab_result'", TextView.class);
    target.txt_normal_range = Utils.findRequiredViewAsType(source, R.id.txt_normal_range, "field 'txt_normal_range'", TextView.class);
    target.txt_sub_component = Utils.findRequiredViewAsType(source, R.id.txt_sub_component, "field 'txt_sub_component'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabResultDetailedViewHolder target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_component = null;
    target.txt_lab_result = null;
    target.txt_normal_range = null;
    target.txt_sub_component = null;
  }
}
