/*
 * Binds each view field of PaymentActivity_v1 by looking up its id in a source view and checking
 * its type, and clears those fields again in unbind. The one-argument constructor searches the
 * activity window's decor view, so it only finds the views after setContentView has run. unbind
 * nulls the stored target before clearing the fields, so a second call throws, and the activity's
 * view fields are null afterwards.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.vipulasri.ticketview.TicketView;

public class PaymentActivity_v1_ViewBinding implements Unbinder {
    private PaymentActivity_v1 target;

    @UiThread
    public PaymentActivity_v1_ViewBinding(PaymentActivity_v1 target) {
        // The decor view is the root of the whole window, so every view id of the inflated layout
        // can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentActivity_v1_ViewBinding(PaymentActivity_v1 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted field name is only used in that error message.
        target.txt_booking_date = Utils.findRequiredViewAsType(source, R.id.txt_booking_date, "field 'txt_booking_date'", TextView.class);
        target.txt_booking_time = Utils.findRequiredViewAsType(source, R.id.txt_booking_time, "field 'txt_booking_time'", TextView.class);
        target.txt_booking_token = Utils.findRequiredViewAsType(source, R.id.txt_booking_token, "field 'txt_booking_token'", TextView.class);
        target.txt_dr_name = Utils.findRequiredViewAsType(source, R.id.txt_dr_name, "field 'txt_dr_name'", TextView.class);
        target.txt_hospital_name = Utils.findRequiredViewAsType(source, R.id.txt_hospital_name, "field 'txt_hospital_name'", TextView.class);
        target.txt_consultation_fee = Utils.findRequiredViewAsType(source, R.id.txt_consultation_fee, "field 'txt_consultation_fee'", TextView.class);
        target.txt_registration_fee = Utils.findRequiredViewAsType(source, R.id.txt_registration_fee, "field 'txt_registration_fee'", TextView.class);
        target.txt_conv_fee = Utils.findRequiredViewAsType(source, R.id.txt_conv_fee, "field 'txt_conv_fee'", TextView.class);
        target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txt_total_amount'", TextView.class);
        target.txt_pay_online = Utils.findRequiredViewAsType(source, R.id.txt_pay_online, "field 'txt_pay_online'", TextView.class);
        target.txt_pay_by_cash = Utils.findRequiredViewAsType(source, R.id.txt_pay_by_cash, "field 'txt_pay_by_cash'", TextView.class);
        target.lin_apptmnt_dets = Utils.findRequiredViewAsType(source, R.id.lin_apptmnt_dets, "field 'lin_apptmnt_dets'", LinearLayout.class);
        target.ticketView = Utils.findRequiredViewAsType(source, R.id.ticketView, "field 'ticketView'", TicketView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled first, so that a second unbind
        // finds null and fails with the exception below rather than clearing the fields twice.
        PaymentActivity_v1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field keeps the binder from holding views after unbinding; any later
        // use of these fields in the activity would then meet null.
        target.txt_booking_date = null;
        target.txt_booking_time = null;
        target.txt_booking_token = null;
        target.txt_dr_name = null;
        target.txt_hospital_name = null;
        target.txt_consultation_fee = null;
        target.txt_registration_fee = null;
        target.txt_conv_fee = null;
        target.txt_total_amount = null;
        target.txt_pay_online = null;
        target.txt_pay_by_cash = null;
        target.lin_apptmnt_dets = null;
        target.ticketView = null;
    }
}
