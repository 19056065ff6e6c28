/*
 * Wires the PaymentSummaryActivity view fields to their views and clears them again. The
 * constructor looks up each id under the source view and assigns the TextView to the matching
 * field; unbind nulls every field and forgets the target, so a second unbind throws
 * IllegalStateException. The one-argument constructor uses the window's decor view as the source,
 * so the content view must already be set.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;

public class PaymentSummaryActivity_ViewBinding implements Unbinder {
  private PaymentSummaryActivity target;

  @UiThread
  public PaymentSummaryActivity_ViewBinding(PaymentSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSummaryActivity_ViewBinding(PaymentSummaryActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a TextView; the quoted string
    // names the field in that error.
    target.txtPaymentSummary = Utils.findRequiredViewAsType(source, R.id.txt_payment_summary, "field 'txtPaymentSummary'", TextView.class);
    target.txtSummaryAmount = Utils.findRequiredViewAsType(source, R.id.txt_summary_amount, "field 'txtSummaryAmount'", TextView.class);
    target.txtSuccess = Utils.findRequiredViewAsType(source, R.id.txt_booking_success_message, "field 'txtSuccess'", TextView.class);
    target.txtFailure = Utils.findRequiredViewAsType(source, R.id.txt_booking_failure_message, "field 'txtFailure'", TextView.class);
    target.txtViewAppointments = Utils.findRequiredViewAsType(source, R.id.txt_view_appoitments, "field 'txtViewAppointments'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.summary_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.summary_time, "field 'txtTime'", TextView.class);
    target.txtTransactionId = Utils.findRequiredViewAsType(source, R.id.transaction_id, "field 'txtTransactionId'", TextView.class);
    target.txt_centralized_token = Utils.findRequiredViewAsType(source, R.id.txt_centralized_token, "field 'txt_centralized_token'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above trip on any repeated call.
    this.target = null;

    target.txtPaymentSummary = null;
    target.txtSummaryAmount = null;
    target.txtSuccess = null;
    target.txtFailure = null;
    target.txtViewAppointments = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtTransactionId = null;
    target.txt_centralized_token = null;
  }
}
