/*
 * Finds the fragment's five action TextViews by id in the inflated view and assigns them to its
 * fields, then clears those fields again on unbind.
 */
package com.allelia.bestdoc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class AppointmentMoreFragment_ViewBinding implements Unbinder {
  private AppointmentMoreFragment target;

  @UiThread
  public AppointmentMoreFragment_ViewBinding(AppointmentMoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, and names the field
    // in the message.
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel_appointment, "field 'txtCancel'", TextView.class);
    target.txtDirections = Utils.findRequiredViewAsType(source, R.id.txt_directions_appointment, "field 'txtDirections'", TextView.class);
    target.txtCall = Utils.findRequiredViewAsType(source, R.id.txt_call_appointment, "field 'txtCall'", TextView.class);
    target.txtBook = Utils.findRequiredViewAsType(source, R.id.txt_book_appointment, "field 'txtBook'", TextView.class);
    target.txtReview = Utils.findRequiredViewAsType(source, R.id.txt_review_appointment, "field 'txtReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentMoreFragment target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binder no longer holds the fragment after unbinding.
    this.target = null;

    target.txtCancel = null;
    target.txtDirections = null;
    target.txtCall = null;
    target.txtBook = null;
    target.txtReview = null;
  }
}
