/*
 * Builds and posts a booking request that carries the core slot, doctor and patient keys plus a
 * session code, a payment flag and a fee breakdown. It sends the request to the new HMS booking
 * URL when the model is HMS-enabled, and to the standard booking URL otherwise. The context must
 * be a BaseActivity so that the loader can be shown. goToSummary and showAlreadyBooked handle the
 * follow-up screens the same way as in Booking.
 */
package com.allelia.bestdoc.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.activity.AppointmentSummaryActivity;
import com.allelia.bestdoc.activity.AppointmentSummaryManualActivity;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;

import java.util.HashMap;

public class NewBooking {

    private static final String MULTI_BOOKING = "0";
    private static final String BOOK_STATUS_TYPE_ID = "2";

    /**
     * model.getSlot() must be non-null, because its token number, session number and session code
     * are all read from it.
     */
    public static void takeBooking(final BookingModel model, final Context context, final VolleyCallback callback) {

        ((BaseActivity) context).showLoader();

        HashMap<String, String> map = new HashMap<>();

        map.put("book_detail_id", Utils.getString(model.getBookingId()));
        map.put("locuser_id", Utils.getString(model.getDocLocUserId()));
        map.put("multi_booking", MULTI_BOOKING);
        map.put("section_slot", model.getSlot().getTokenNumber());
        map.put("userreg_id", Utils.getString(model.getDocUserRegId()));
        map.put("bookuser_type_id", Utils.getString(5));
        map.put("booktime", model.getTime());
        map.put("booking_date", model.getDate());
        // The status type comes from the model, not from the class constant.
        map.put("bookstatus_typ_id", Utils.getString(model.getBook_status_type_id()));
        map.put("txnId", model.getTxnId());
        map.put("bookowner_userid", SharedPref.getUserRegId());
        map.put("session_numbr", model.getSlot().getSessionNumber());
        map.put("patreg_id", Utils.getString(model.getPatRegId()));
        map.put("session_code", model.getSlot().getSession_code());
        // isPayment_flag returns a value that is stored straight into this String-to-String map
        // without conversion.
        map.put("payment_flag", model.isPayment_flag());
        // The registration, booking and consultation fees and the collected amount each go through
        // Utils.getString before being sent.
        map.put("registration_fee", Utils.getString(model.getRegistration_fee()));
        map.put("booking_fee", Utils.getString(model.getBooking_fee()));
        map.put("consultation_fee", Utils.getString(model.getConsultation_fee()));
        map.put("collected_amount", Utils.getString(model.getCollected_amount()));

        String url;
        if (model.isHMSEnabled()) {
            // This uses a different HMS endpoint from the one Booking uses.
            url = UriList.getNewHmsBookingUrl();
        } else {
            url = UriList.getBookingUrl();
        }

        VolleyResponse.postRequest(context, url, map, callback);

    }

    public static void goToSummary(Context context, BookingModel model, String bookingId) {

        MyApplication.getInstance().trackEvent("Booking", "Booking Success", "");
        MyApplication.getInstance().firebase_analytics("Booking", "Booking Success", "");

        // A doctor with an app user type of 0 gets the manual summary screen. The model is then
        // posted as a sticky event before the next screen starts, and the current Activity is
        // finished.
        Intent intent = new Intent(context,  model.getDoctor().getAppUserType() == 0 ? AppointmentSummaryManualActivity.class : AppointmentSummaryActivity.class);
        intent.putExtra("booking_id", bookingId);
        BusUtils.postModelSticky(model);
        context.startActivity(intent);
        ((Activity) context).finish();

    }

    public static void showAlreadyBooked(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("You already have an appointment with the doctor on the selected day.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

}
