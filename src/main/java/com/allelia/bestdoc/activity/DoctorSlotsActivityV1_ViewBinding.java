/*
 * Connects eleven views of DoctorSlotsActivityV1 to its fields: the date navigation controls, the
 * token-details layout with its patient name and fee texts, a progress bar, the booking
 * availability and action texts, and a centre description. It works the same way as the other
 * bindings here: look up each view by id in the given root, with the decor view as the default,
 * and clear every field on unbind.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class DoctorSlotsActivityV1_ViewBinding implements Unbinder {
  private DoctorSlotsActivityV1 target;

  @UiThread
  public DoctorSlotsActivityV1_ViewBinding(DoctorSlotsActivityV1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSlotsActivityV1_ViewBinding(DoctorSlotsActivityV1 target, View source) {
    this.target = target;

    // The field names differ from the ids: img_btn_prev_date comes from R.id.prev_date, and the
    // next-date button and date label follow the same pattern. The quoted description names the
    // Java field, so a lookup error points to the field, not the id.
    target.img_btn_prev_date = Utils.findRequiredViewAsType(source, R.id.prev_date, "field 'img_btn_prev_date'", ImageButton.class);
    target.img_btn_next_date = Utils.findRequiredViewAsType(source, R.id.next_date, "field 'img_btn_next_date'", ImageButton.class);
    target.txt_change_date = Utils.findRequiredViewAsType(source, R.id.change_date, "field 'txt_change_date'", TextView.class);
    target.lin_token_dets = Utils.findRequiredViewAsType(source, R.id.lin_token_dets, "field 'lin_token_dets'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txt_token_pat_name = Utils.findRequiredViewAsType(source, R.id.txt_token_pat_name, "field 'txt_token_pat_name'", TextView.class);
    target.txt_token_fees = Utils.findRequiredViewAsType(source, R.id.txt_token_fees, "field 'txt_token_fees'", TextView.class);
    target.txt_book_available = Utils.findRequiredViewAsType(source, R.id.txt_book_available, "field 'txt_book_available'", TextView.class);
    // Taking a booking and choosing another patient are both plain TextViews, so any click
    // handling has to be set on them by the activity.
    target.txt_take_booking = Utils.findRequiredViewAsType(source, R.id.txt_take_booking, "field 'txt_take_booking'", TextView.class);
    target.txt_choose_another_pat = Utils.findRequiredViewAsType(source, R.id.txt_choose_another_pat, "field 'txt_choose_another_pat'", TextView.class);
    target.center_desc = Utils.findRequiredViewAsType(source, R.id.center_desc, "field 'center_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSlotsActivityV1 target = this.target;
    // One-time unbind: target is nulled on the next line, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_btn_prev_date = null;
    target.img_btn_next_date = null;
    target.txt_change_date = null;
    target.lin_token_dets = null;
    target.progress = null;
    target.txt_token_pat_name = null;
    target.txt_token_fees = null;
    target.txt_book_available = null;
    target.txt_take_booking = null;
    target.txt_choose_another_pat = null;
    target.center_desc = null;
  }
}
