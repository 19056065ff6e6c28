/*
 * Builds the form parameters for a booking and posts them with VolleyResponse.postRequest, sending
 * them to the HMS booking URL or the standard one depending on the model's HMS flag. Each request
 * method casts the context to BaseActivity to show a loader first, and it hands the result to the
 * caller's VolleyCallback. All three request methods send the same core slot, doctor and patient
 * keys. takeBooking2 and updatePaymentDetails_razorPay also add patient-detail and payment keys.
 * goToSummary and showAlreadyBooked handle the screens shown after a booking succeeds or is
 * refused.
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
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;

public class Booking {

    /**
     * Sent as "multi_booking" by every request method here.
     */
    private static final String MULTI_BOOKING = "0";
    /**
     * Used only by takeBooking. The other two methods send the model's own status type instead.
     */
    private static final String BOOK_STATUS_TYPE_ID = "2";

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. model.getSlot()
     * must be non-null, because its token and session numbers are read directly.
     */
    public static void takeBooking(final BookingModel model, final Context context, final VolleyCallback callback) {

        ((BaseActivity) context).showLoader();

        HashMap<String, String> map = new HashMap<>();

        map.put("userreg_id", Utils.getString(model.getDocUserRegId()));
        map.put("locuser_id", Utils.getString(model.getDocLocUserId()));
        map.put("patreg_id", Utils.getString(model.getPatRegId()));
        map.put("booktime", model.getTime());
        map.put("booking_date", model.getDate());
        map.put("section_slot", model.getSlot().getTokenNumber());
        map.put("session_numbr", model.getSlot().getSessionNumber());
        map.put("book_detail_id", Utils.getString(model.getBookingId()));
        // The owner of the booking is the logged-in user stored in SharedPref, which can differ
        // from the patient in "patreg_id".
        map.put("bookowner_userid", SharedPref.getUserRegId());
        // Always sends 5, passed through Utils.getString.
        map.put("bookuser_type_id", Utils.getString(5));
        map.put("bookstatus_typ_id", BOOK_STATUS_TYPE_ID);
        map.put("txnId", model.getTxnId());
        map.put("multi_booking", MULTI_BOOKING);

        String url;

        // The HMS flag decides only the URL; the parameters are the same in both cases.
        if (model.isHMSEnabled()) {
            url = UriList.getHMSBookingUrl();
        } else {
            url = UriList.getBookingUrl();
        }

        VolleyResponse.postRequest(context, url, map, callback);

    }

    /**
     * Sends the same core keys as takeBooking, but takes the status type from the model and adds
     * demographic and payment keys.
     */
    public static void takeBooking2(final BookingModel model, final Context context, final VolleyCallback callback) {

        ((BaseActivity) context).showLoader();

        HashMap<String, String> map = new HashMap<>();

        // Writes the whole model, serialized as JSON, to the log before the request is built.
        LogUtils.LOGE("Booking_model_details", new Gson().toJson(model));

        map.put("userreg_id", Utils.getString(model.getDocUserRegId()));
        map.put("locuser_id", Utils.getString(model.getDocLocUserId()));
        map.put("patreg_id", Utils.getString(model.getPatRegId()));
        map.put("booktime", model.getTime());
        map.put("booking_date", model.getDate());
        map.put("section_slot", model.getSlot().getTokenNumber());
        map.put("session_numbr", model.getSlot().getSessionNumber());
        map.put("book_detail_id", Utils.getString(model.getBookingId()));
        map.put("bookowner_userid", SharedPref.getUserRegId());
        map.put("bookuser_type_id", Utils.getString(5));
        map.put("bookstatus_typ_id", Utils.getString(model.getBook_status_type_id()));
        map.put("txnId", model.getTxnId());
        map.put("multi_booking", MULTI_BOOKING);


        // The country id is fixed at 1, and the alternate mobile number is always sent empty.
        map.put("user_country_id", Utils.getString(1));
        map.put("alternate_mobile", "");
        // Each optional field falls back to "" when Utils.isNotEmpty rejects it, so the key is
        // always present in the request.
        map.put("area",Utils.isNotEmpty(model.getArea_code())?model.getArea_code():"");
        map.put("guardian",Utils.isNotEmpty(model.getGuardian_name())?model.getGuardian_name() :"");
        map.put("guardprefix",Utils.isNotEmpty(model.getCo_guardian())?model.getCo_guardian() :"");
        map.put("marital_status",Utils.isNotEmpty(model.getMarital_status())?model.getMarital_status() :"");
        map.put("pincode",Utils.isNotEmpty(model.getPincode())?model.getPincode() :"");
        map.put("salutation",Utils.isNotEmpty(model.getSalutation())?model.getSalutation() :"");
        // "CC" becomes "creditcard", and any other non-empty value, such as "DC", becomes
        // "debitcard". A value that Utils.isNotEmpty rejects is sent as "".
        if (!Utils.isNotEmpty(model.getPaymentMode())) {
            map.put("paymentMode","");
        } else {
            map.put("paymentMode", model.getPaymentMode().equals("CC")?"creditcard":"debitcard");
        }
        // The expiry month and year are always sent as "0".
        map.put("expiryMonth","0");
        map.put("expiryYear","0");

        map.put("referenceNo",Utils.isNotEmpty(model.getReferenceNo())?model.getReferenceNo() :"");

        String url;

        if (model.isHMSEnabled()) {
            url = UriList.getHMSBookingUrl();
        } else {
            url = UriList.getBookingUrl();
        }

        VolleyResponse.postRequest(context, url, map, callback);

    }

    /**
     * Writes into the map the caller supplies, so the caller's own entries go out with the
     * request, but any entry with the same key as one set here is overwritten. No "txnId" is added
     * here, so that key is sent only if the caller already put it in the map.
     */
    public static void updatePaymentDetails_razorPay(HashMap<String, String> map,final BookingModel model, final Context context, final VolleyCallback callback) {

        ((BaseActivity) context).showLoader();

        LogUtils.LOGE("Booking_model_details", new Gson().toJson(model));

        map.put("userreg_id", Utils.getString(model.getDocUserRegId()));
        map.put("locuser_id", Utils.getString(model.getDocLocUserId()));
        map.put("patreg_id", Utils.getString(model.getPatRegId()));
        map.put("booktime", model.getTime());
        map.put("booking_date", model.getDate());
        map.put("section_slot", model.getSlot().getTokenNumber());
        map.put("session_numbr", model.getSlot().getSessionNumber());
        map.put("book_detail_id", Utils.getString(model.getBookingId()));
        map.put("bookowner_userid", SharedPref.getUserRegId());
        map.put("bookuser_type_id", Utils.getString(5));
        map.put("bookstatus_typ_id", Utils.getString(model.getBook_status_type_id()));
        map.put("multi_booking", MULTI_BOOKING);

        map.put("user_country_id", Utils.getString(1));
        map.put("alternate_mobile", "");
        map.put("area",Utils.isNotEmpty(model.getArea_code())?model.getArea_code():"");
        map.put("guardian",Utils.isNotEmpty(model.getGuardian_name())?model.getGuardian_name() :"");
        map.put("guardprefix",Utils.isNotEmpty(model.getCo_guardian())?model.getCo_guardian() :"");
        map.put("marital_status",Utils.isNotEmpty(model.getMarital_status())?model.getMarital_status() :"");
        map.put("pincode",Utils.isNotEmpty(model.getPincode())?model.getPincode() :"");
        map.put("salutation",Utils.isNotEmpty(model.getSalutation())?model.getSalutation() :"");
        if (!Utils.isNotEmpty(model.getPaymentMode())) {
            map.put("paymentMode","");
        } else {
            map.put("paymentMode", model.getPaymentMode().equals("CC")?"creditcard":"debitcard");
        }
        map.put("expiryMonth","0");
        map.put("expiryYear","0");

        map.put("referenceNo",Utils.isNotEmpty(model.getReferenceNo())?model.getReferenceNo() :"");

        String url;

        if (model.isHMSEnabled()) {
            url = UriList.getHMSBookingUrl();
        } else {
            url = UriList.getBookingUrl();
        }

        VolleyResponse.postRequest(context, url, map, callback);

    }

    /**
     * Records a "Booking Success" event with both analytics calls, then opens a summary screen and
     * finishes the current screen, so the context must be an Activity.
     */
    public static void goToSummary(Context context, BookingModel model, String bookingId) {

        MyApplication.getInstance().trackEvent("Booking", "Booking Success", "");
        MyApplication.getInstance().firebase_analytics("Booking", "Booking Success", "");

        // An app user type of 0 on the doctor selects the manual summary screen, and any other
        // value selects AppointmentSummaryActivity.
        Intent intent = new Intent(context,  model.getDoctor().getAppUserType() == 0 ? AppointmentSummaryManualActivity.class : AppointmentSummaryActivity.class);
        intent.putExtra("booking_id", bookingId);
        // The model is posted as a sticky event before the next screen starts, so that screen can
        // pick it up once it subscribes.
        BusUtils.postModelSticky(model);
        context.startActivity(intent);
        ((Activity) context).finish();

    }

    /**
     * Shows a message whose Ok button has an empty listener; the dialog's default dismissal closes
     * it.
     */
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
