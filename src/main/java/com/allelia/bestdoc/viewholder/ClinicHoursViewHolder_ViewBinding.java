/*
 * Links the day and timings fields of ClinicHoursViewHolder to the views with matching ids inside
 * the item view, and sets them back to null on unbind. ButterKnife's findRequiredViewAsType throws
 * if a view is missing or has another type, so a layout mismatch fails when the binding is built.
 */
package com.allelia.bestdoc.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class ClinicHoursViewHolder_ViewBinding implements Unbinder {
  private ClinicHoursViewHolder target;

  @UiThread
  public ClinicHoursViewHolder_ViewBinding(ClinicHoursViewHolder target, View source) {
    this.target = target;

    target.txt_day = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txt_day'", TextView.class);
    target.txt_timings = Utils.findRequiredViewAsType(source, R.id.txt_timings, "field 'txt_timings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicHoursViewHolder target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_day = null;
    target.txt_timings = null;
  }
}
