/*
 * Connects ten views of DoctorSessionFormatSlotsActivity to its fields: the previous/next date
 * buttons and date label, a spinner, the token description text, a progress bar, the slots layout,
 * the continue button, the slot RecyclerView and the start–end time text. The single-argument
 * constructor searches the window's decor view, and the two-argument form searches any given root.
 * unbind nulls every field and clears target, which makes it a one-time call.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class DoctorSessionFormatSlotsActivity_ViewBinding implements Unbinder {
  private DoctorSessionFormatSlotsActivity target;

  @UiThread
  public DoctorSessionFormatSlotsActivity_ViewBinding(DoctorSessionFormatSlotsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSessionFormatSlotsActivity_ViewBinding(DoctorSessionFormatSlotsActivity target,
      View source) {
    // target is stored before the lookups so unbind can reach the same activity later.
    this.target = target;

    target.prev_date = Utils.findRequiredViewAsType(source, R.id.prev_date, "field 'prev_date'", ImageButton.class);
    target.next_date = Utils.findRequiredViewAsType(source, R.id.next_date, "field 'next_date'", ImageButton.class);
    target.change_date = Utils.findRequiredViewAsType(source, R.id.change_date, "field 'change_date'", TextView.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    // Typed as TextView, so any TextView subclass at this id in the layout will match the field.
    target.edttxt_token_desc = Utils.findRequiredViewAsType(source, R.id.edttxt_token_desc, "field 'edttxt_token_desc'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rel_layout_doctor_slots = Utils.findRequiredViewAsType(source, R.id.rel_layout_doctor_slots, "field 'rel_layout_doctor_slots'", RelativeLayout.class);
    // The continue control is bound as a TextView, not a Button. A Button in the layout would
    // still match, because Button extends TextView.
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.start_end_time = Utils.findRequiredViewAsType(source, R.id.start_end_time, "field 'start_end_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSessionFormatSlotsActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prev_date = null;
    target.next_date = null;
    target.change_date = null;
    target.spinner1 = null;
    target.edttxt_token_desc = null;
    target.progress = null;
    target.rel_layout_doctor_slots = null;
    target.btn_continue = null;
    target.recyclerView = null;
    target.start_end_time = null;
  }
}
