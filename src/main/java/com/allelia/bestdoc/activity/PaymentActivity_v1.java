/*
 * Shows a booking's doctor, slot and fee breakdown and lets the user confirm it, either by paying
 * at the clinic or through the Razorpay checkout. start posts the BookingModel as a sticky bus
 * model before starting an activity, and getBookingData reads it back with removeModel.
 * HMS-enabled bookings first fetch their fees in getAmount, whose callback stores consultationFee
 * and then calls setData; other bookings go to setData straight away. The pay-by-cash button opens
 * a terms dialog whose confirm button calls takeBooking, and bookingCallback handles the server's
 * reply to that booking.
 */
package com.allelia.bestdoc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.FeeModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Booking;
import com.allelia.bestdoc.network.NewBooking;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.vipulasri.ticketview.TicketView;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentActivity_v1 extends BaseActivity implements PaymentResultListener, View.OnClickListener {

    private static final String TAG = com.allelia.bestdoc.activity.PaymentActivity.class.getSimpleName();
    @BindView(R.id.txt_booking_date)
    TextView txt_booking_date;
    @BindView(R.id.txt_booking_time)
    TextView txt_booking_time;
    @BindView(R.id.txt_booking_token)
    TextView txt_booking_token;
    @BindView(R.id.txt_dr_name)
    TextView txt_dr_name;
    @BindView(R.id.txt_hospital_name)
    TextView txt_hospital_name;
    @BindView(R.id.txt_consultation_fee)
    TextView txt_consultation_fee;
    @BindView(R.id.txt_registration_fee)
    TextView txt_registration_fee;
    @BindView(R.id.txt_conv_fee)
    TextView txt_conv_fee;
    @BindView(R.id.txt_total_amount)
    TextView txt_total_amount;
    @BindView(R.id.txt_pay_online)
    TextView txt_pay_online;
    @BindView(R.id.txt_pay_by_cash)
    TextView txt_pay_by_cash;
    @BindView(R.id.lin_apptmnt_dets)
    LinearLayout lin_apptmnt_dets;
    @BindView(R.id.ticketView)
    TicketView ticketView;
    /**
     * Rounded sum of consultation, hospital and file charges, written only by the amount callback;
     * it stays 0 for non-HMS bookings and when the server total is 0, and setData then shows a
     * zero convenience fee and total.
     */
    private int consultationFee;
    private BookingModel booking;
    /**
     * Chooses between the online-payment path (getApiResponse) and booking straight away, in both
     * takeBooking and bookingCallback; as a boolean field it starts false.
     */
    private boolean pay;
    /**
     * Reply handler for Booking.takeBooking2; each branch hides the loader itself, except when pay
     * sends control on to getApiResponse.
     */
    private VolleyCallback bookingCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            if (response.getStatus()) {

                // The server's new booking id is stored on the model, so the summary screen and
                // any payment step work with the created booking.
                int bookingId = response.getAsInt("booking_id");

                booking.setBookingId(bookingId);
                if (pay) {
                    getApiResponse();
                } else {
                    NewBooking.goToSummary(PaymentActivity_v1.this, booking, Utils.getString(bookingId));
                    hideLoader();
                }

            } else {
                // A false status is treated as the slot already being taken.
                Booking.showAlreadyBooked(PaymentActivity_v1.this);
                hideLoader();
            }
        }

        // Errors only hide the loader and show no message, so the user stays on this screen and
        // can try again.
        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoader();
        }

        @Override
        public void onNoConnection() {
            hideLoader();
            Toast.makeText(PaymentActivity_v1.this, "No internet connection. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    public static void start(Activity context, BookingModel booking) {
        Intent starter = new Intent(context, com.allelia.bestdoc.activity.PaymentActivity.class);

        // The booking is handed over through a sticky bus post, not as an Intent extra, so the
        // started activity must read it from the bus.
        BusUtils.postModelSticky(booking);

        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);
        // Binding has to come before setClicks and getBookingData, because both use the bound
        // views.
        ButterKnife.bind(this);

        setToolBar("Appointment Details");

        setClicks();

        getBookingData();

        // Preloads the checkout resources so that opening it later in startPayment is faster.
        Checkout.preload(getApplicationContext());
    }

    private void getBookingData() {
        // If the model is missing, the method returns and no views are filled.
        booking = removeModel(BookingModel.class);

        if (booking == null)
            return;

        // HMS bookings wait for the fee request; setData runs from its callback, once
        // consultationFee is known.
        if (booking.isHMSEnabled()) {
            getAmount();
        } else
            setData();
    }

    private void setClicks() {
        txt_pay_by_cash.setOnClickListener(this);
        txt_pay_online.setOnClickListener(this);
    }

    /**
     * Fills the appointment details and fee lines from booking and consultationFee, and makes the
     * details block visible.
     */
    private void setData() {
        lin_apptmnt_dets.setVisibility(View.VISIBLE);
        txt_dr_name.setText(booking.getDoctor().getDoctorName());
        txt_hospital_name.setText(booking.getDoctor().getClinicName());
        // Date and slot time are joined as "date - time", each formatted by DateUtils.
        txt_booking_date.setText(DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()) + " - " + DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime()));
        txt_booking_token.setText(getString(R.string.token, booking.getSlot().getTokenNumber()));
        txt_booking_time.setText(getString(R.string.token_time, DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime())));

        // Fee views are only overwritten while their text is exactly one character long; longer
        // text, such as amounts the fee callback may already have written, is kept.
        if (Utils.getString(txt_consultation_fee).length() == 1)
            txt_consultation_fee.setText(getString(R.string.consult_fee, consultationFee));
        if (Utils.getString(txt_registration_fee).length() == 1)
            txt_registration_fee.setText(getString(R.string.consult_fee, 0));
        // A convenience fee of 10 is added only when there is a consultation fee
        txt_conv_fee.setText(getString(R.string.conv_fee, (consultationFee == 0 ? 0 : 10)));
        // Example: a consultationFee of 300 gives a convenience fee of 10 and a total of 310; a
        // fee of 0 shows 0 for both.
        txt_total_amount.setText(getString(R.string.consult_fee, (consultationFee == 0 ? 0 : consultationFee + 10)));

    }

    /**
     * Builds the checkout options as JSON and opens the checkout over this activity; the result
     * comes back through onPaymentSuccess or onPaymentError.
     */
    public void startPayment() {
        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Sample Clinic Company");
            options.put("description", "Booking Charges");
            options.put("image", "https://www.vendor.example/images/logo.svg");
            options.put("currency", "INR");
            options.put("amount", "100");

            JSONObject preFill = new JSONObject();
            preFill.put("email", "someone@example.com");
            preFill.put("contact", "9000000000");

            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            // Any failure in building the options or opening the checkout is caught here and shown
            // as a short toast.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    private void getApiResponse() {
    }

    /**
     * Posts the doctor, patient and slot to the fee endpoint; the callback fills the fee views and
     * booking fees, then calls setData.
     */
    private void getAmount() {
        showLoader();

        if (booking == null)
            return;

        LogUtils.LOGE("bookingpaymodel", new Gson().toJson(booking));

        HashMap<String, String> params = new HashMap<>();

        params.put("loc_user_id", Utils.getString(booking.getDoctor().getLocUserId()));
        params.put("op_number", booking.getPatient().getOpNumber());
        params.put("patientreg_id", Utils.getString(booking.getPatient().getPatRegId()));
        // The date and the slot time are sent together as one "date time" value.
        params.put("booking_date", booking.getSlot().getBookingDate() + " " + booking.getSlot().getSlotTime());

        VolleyCallback amountCallback = new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // The loader is hidden before the status check, so it is hidden whether or not the
                // fees were found.
                hideLoader();
                if (response.getStatus()) {
                    FeeModel feeModel = response.getAsObject(FeeModel.class, "amount_details");

                    // A server total of 0 leaves every fee at 0; the fee views keep their existing
                    // text, and setData shows 0 for the rest.
                    if (feeModel.getTotalAmount() == 0) {
                        consultationFee = 0;
                    } else {
                        // Example: consultation 200.4, hospital 50.3 and file 20 give round(270.7)
                        // = 271, shown as a registration fee of 20 and a consultation fee of
                        // round(250.7) = 251.
                        consultationFee = Math.round(feeModel.getConsultationFee() + feeModel.getHospitalCharges() + feeModel.getFileCharge());

                        txt_registration_fee.setText(getString(R.string.consult_fee, Math.round(feeModel.getFileCharge())));
                        txt_consultation_fee.setText(getString(R.string.consult_fee, Math.round(feeModel.getConsultationFee() + feeModel.getHospitalCharges())));

                        booking.setBooking_fee(10);
                        // These int casts truncate instead of rounding, so the example above
                        // stores a consultation fee of 250, while the collected amount is 271 + 10
                        // = 281.
                        booking.setRegistration_fee((int) feeModel.getFileCharge());
                        booking.setConsultation_fee((int) (feeModel.getConsultationFee() + feeModel.getHospitalCharges()));
                        booking.setCollected_amount(consultationFee + 10);
                    }
                }
                // Called even when the status is false, so the details still appear, with
                // consultationFee left at 0.
                setData();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
            }
        };
        VolleyResponse.postRequest(PaymentActivity_v1.this, UriList.getHMSAmountUrl(), params, amountCallback);
    }

    @Override
    public void onClick(View v) {
        // Only the pay-by-cash view is acted on here; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.txt_pay_by_cash:
                bookWithoutPayment();
                break;
        }
    }


    /**
     * Opens a terms dialog; its confirm button stays greyed out and disabled until the checkbox is
     * ticked, and confirming dismisses the dialog and calls takeBooking.
     */
    public void bookWithoutPayment() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);

        final CheckBox checkbox_termconds = (CheckBox) dialog.findViewById(R.id.checkbox_termconds);
        final TextView txt_termconds = (TextView) dialog.findViewById(R.id.txt_termconds);
        final TextView txt_okay = (TextView) dialog.findViewById(R.id.txt_okay);
        final TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

        TextView txt_desc = (TextView) dialog.findViewById(R.id.txt_desc);

        String str_terms1 = "I agree with the ";
        String str_terms2 = "<font color='#00746d'>Terms And Conditions</font>";

        txt_termconds.setText(Html.fromHtml(str_terms1 + str_terms2));

        txt_desc.setText("You will be required to pay the consultation fee and other charges at the clinic/hospital\n\nIn order to complete the booking process, make sure that you have read the terms and conditions and agree.");

        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaymentActivity_v1.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        });

        checkbox_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox_termconds.isChecked()) {
                    txt_okay.setEnabled(true);
                    txt_okay.setClickable(true);
                    txt_okay.setTextColor(Color.parseColor("#00a79d"));
                } else {
                    txt_okay.setTextColor(Color.parseColor("#757575"));
                    txt_okay.setEnabled(false);
                    txt_okay.setClickable(false);
                }
            }
        });

        // Puts the confirm button in its disabled state when the dialog opens, because the
        // checkbox listener runs only after the first tap.
        if (!checkbox_termconds.isChecked()) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }


        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                takeBooking();
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void takeBooking() {
        // HMS bookings, and any booking made without paying, are sent with an empty transaction
        // id; otherwise control goes to getApiResponse and no booking request is made here.
        if (booking.isHMSEnabled() || !pay)
            booking.setTxnId("");
        else {
            getApiResponse();
            return;
        }
        Booking.takeBooking2(booking, PaymentActivity_v1.this, bookingCallback);
    }

}
