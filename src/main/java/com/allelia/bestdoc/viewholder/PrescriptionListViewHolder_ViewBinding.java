/*
 * Attaches the prescription-list row's date and text views to the holder by id and clears them in
 * unbind, which may be called only once.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class PrescriptionListViewHolder_ViewBinding implements Unbinder {
  private PrescriptionListViewHolder target;

  @UiThread
  public PrescriptionListViewHolder_ViewBinding(PrescriptionListViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, stops the binding with an exception naming
    // this field.
    target.txt_result_date = Utils.findRequiredViewAsType(source, R.id.txt_result_date, "field 'txt_result_date'", TextView.class);
    target.txt_meds = Utils.findRequiredViewAsType(source, R.id.txt_meds, "field 'txt_meds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionListViewHolder target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_result_date = null;
    target.txt_meds = null;
  }
}
