/*
 * Shows the outcome of a booking payment and reports it to the server. onCreate takes the
 * BookingModel, then razorPayFlow reads the fees and Razorpay ids from the intent extras, fills
 * the summary views and calls updateDBandHIS, which picks one of two POST paths by the doctor's
 * location id. The activity's own callbacks and the inline ones in newBookingApi each hide the
 * loader and leave one of the success or failure messages visible. The fee fields and Razorpay ids
 * are shared state, so the flows must fill them before updateDBandHIS builds its request
 * parameters.
 */
package com.allelia.bestdoc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Booking;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BundleUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSummaryActivity extends BaseActivity implements VolleyCallback , View.OnClickListener {

    @BindView(R.id.txt_payment_summary)
    TextView txtPaymentSummary;
    @BindView(R.id.txt_summary_amount)
    TextView txtSummaryAmount;
    @BindView(R.id.txt_booking_success_message)
    TextView txtSuccess;
    @BindView(R.id.txt_booking_failure_message)
    TextView txtFailure;
    @BindView(R.id.txt_view_appoitments)
    TextView txtViewAppointments;
    @BindView(R.id.summary_date)
    TextView txtDate;
    @BindView(R.id.summary_time)
    TextView txtTime;
    @BindView(R.id.transaction_id)
    TextView txtTransactionId;
    @BindView(R.id.txt_centralized_token)
    TextView txt_centralized_token;

    /**
     * Taken in onCreate and read by both flows and both request builders for the doctor, slot,
     * booking id and booking fee.
     */
    BookingModel bookingModel;

    /**
     * razorPayFlow reads consultation, hospital and file fees as floats and the convenience fee as
     * an int under the key convienceFee, so the extras need those types and that spelling, or the
     * Bundle getters return 0.
     */
    private float consultationFee;
    private float convenienceFee;
    private float hospitalFee;
    private float fileCharge;

    /**
     * Razorpay ids from the extras, sent unchanged as the razorpay_* parameters on both server
     * paths; they stay null when the extras lack them.
     */
    private String razorPaySuccessId;
    private String razorPayOrderId;
    private String razorPaySignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_summary);
        ButterKnife.bind(this);

        txtViewAppointments.setOnClickListener(this);
        setToolBar(getString(R.string.title_payment_summary));
        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());
        // The model must be present, since the next log call and razorPayFlow dereference it at
        // once.
        bookingModel = removeModel(BookingModel.class);
        LogUtils.LOGE("LOC_ID", String.valueOf(bookingModel.getDoctor().getLocId()));

        // Runs after bind, so the summary TextViews it fills are already set.
        razorPayFlow();
    }

    /**
     * Takes the totals from a gateway response JSON in the payuresponse extra instead of from the
     * fees; the shown total is transaction_fee plus additional_charges, e.g. 500.50 and 10.25 give
     * 510.75, passed with 2 to Utils.round.
     */
    private void payUFlow() {

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                consultationFee = bundle.getInt("consultationFee");
                convenienceFee = bundle.getInt("convienceFee");
                hospitalFee = bundle.getFloat("hospitalFee");
                fileCharge = bundle.getFloat("fileCharge");
            }
            JSONObject jsonObject = new JSONObject(bundle.getString("payuresponse"));
            LogUtils.LOGE("debitOrCreditCard", jsonObject.getString("mode"));
            LogUtils.LOGE("bankReferenceNumber", jsonObject.getString("bank_ref_no"));
            // additional_charges is optional: a missing key or an unparsable value leaves it at 0,
            // and the inner catch keeps a bad value from aborting the summary.
            float additionalCharges = 0;
            try {
                if (jsonObject.has("additional_charges")) {
                    additionalCharges = Float.parseFloat(jsonObject.getString("additional_charges"));
                } else {
                    additionalCharges = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing transaction_fee throws JSONException, so the booking fields and totals
            // below are skipped while the date, time and server update after the catch still run.
            BigDecimal totalAmount = Utils.round(Float.parseFloat(jsonObject.getString("transaction_fee")) + additionalCharges, 2);

            bookingModel.setBook_status_type_id(1);
            bookingModel.setTxnId(jsonObject.getString("txnid"));
            bookingModel.setPaymentMode(jsonObject.getString("mode"));
            bookingModel.setReferenceNo(jsonObject.getString("bank_ref_no"));

            txtPaymentSummary.setText(getString(R.string.summary_total, "" + totalAmount));
            txtSummaryAmount.setText(getString(R.string.summary_amount, "" + totalAmount));

            txtTransactionId.setText(bookingModel.getTxnId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        txtDate.setText(DateUtils.changeFormatDate(bookingModel.getSlot().getBookingDate()));
        txtTime.setText(DateUtils.changeFormatTime(bookingModel.getSlot().getSlotTime()));

        updateDBandHIS();
    }

    /**
     * Both branches send the same Razorpay fields and settlement amount; only the other branch
     * also sends the booking id and the separate fees.
     */
    private void updateDBandHIS() {
        // Locations 180 and 1014 update the payment through the HIS; all others use the new booking API
        if (bookingModel.getDoctor().getLocId() == 180
            ||
            bookingModel.getDoctor().getLocId() == 1014
        ) {
            HashMap<String, String> params = new HashMap<>();
            params.put("paymentGatewayType", "2");
            params.put("razorpay_order_id", razorPayOrderId);
            params.put("razorpay_payment_id", razorPaySuccessId);
            params.put("razorpay_signature", razorPaySignature);
            params.put("channel_id", "3");
            params.put("service_id", "1");
            params.put("hospitalSettlementAmount", String.valueOf(getTotalConsultationFee()));
            params.put("locationId", String.valueOf(bookingModel.getDoctor().getLocId()));
            // txnId reuses the Razorpay order id, and hospitalSettlementAmount is the truncated
            // consultation, hospital and file total.
            params.put("txnId", razorPayOrderId);

            // Passing this as the callback routes the result to this activity's onSuccessResponse,
            // onErrorResponse and onNoConnection.
            Booking.updatePaymentDetails_razorPay(params, bookingModel, this, this);
        } else {
            newBookingApi();
        }
    }

    /**
     * Clears the model's transaction id, payment mode and reference number to empty strings, then
     * shows the fee total plus the convenience fee, both truncated to whole units.
     */
    private void razorPayFlow() {
        Bundle bundle = getIntent().getExtras();
        BundleUtils.printBundle(bundle);
        if (bundle != null) {
            consultationFee = bundle.getFloat("consultationFee");
            convenienceFee = bundle.getInt("convienceFee");
            hospitalFee = bundle.getFloat("hospitalFee");
            fileCharge = bundle.getFloat("fileCharge");

            razorPaySuccessId = bundle.getString("razorPaySuccessId");
            razorPayOrderId = bundle.getString("razorPayOrderId");
            razorPaySignature = bundle.getString("razorPaySignature");
        }

        bookingModel.setBook_status_type_id(1);
        bookingModel.setTxnId("");
        bookingModel.setPaymentMode("");
        bookingModel.setReferenceNo("");

        txtPaymentSummary.setText(getString(R.string.summary_total, "" + getTotalCollectedAmount()));
        txtSummaryAmount.setText(getString(R.string.summary_amount, "" + getTotalCollectedAmount()));

        // Shows the payment id without its first three characters; the id must be non-null and at
        // least three characters long, or substring throws and onCreate fails.
        txtTransactionId.setText(razorPaySuccessId.substring(3));

        txtDate.setText(DateUtils.changeFormatDate(bookingModel.getSlot().getBookingDate()));
        txtTime.setText(DateUtils.changeFormatTime(bookingModel.getSlot().getSlotTime()));

        // Called last so the fee fields and Razorpay ids it sends have already been read.
        updateDBandHIS();
    }

    /**
     * Adds the three fees as floats and truncates toward zero: 500.0 + 150.5 + 100.0 = 750.5 gives
     * 750.
     */
    private int getTotalConsultationFee() {
        int totalAmount = (int) (consultationFee + hospitalFee + fileCharge);
        return totalAmount;
    }

    private int getTotalConvenienceFee() {
        int totalAmount = (int) (convenienceFee);
        return totalAmount;
    }

    /**
     * Adds the truncated convenience fee, e.g. 750 + 20 = 770; this is the amount shown, while
     * only the 750 part is sent as the settlement amount.
     */
    private int getTotalCollectedAmount() {
        int totalAmount = getTotalConsultationFee() + getTotalConvenienceFee();
        return totalAmount;
    }

    /**
     * Does not call super, so back does not just finish this screen; it starts LandingActivity,
     * and if one is already in the task, CLEAR_TOP closes the activities above it, this one
     * included.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Opens the appointments list with isFromPaymentSummary set to true and finishes this
        // screen, so going back from there does not return to the summary.
        int id = v.getId();
        if (id == R.id.txt_view_appoitments) {
            Intent intent = new Intent(this, AppointmentsActivity.class);
            intent.putExtra("isFromPaymentSummary", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        hideLoader();
        // A false status shows the failure message just as a network error or a lost connection
        // does.
        if (response.getStatus()) {
            txtSuccess.setVisibility(View.VISIBLE);
            txtFailure.setVisibility(View.GONE);
        } else {
            txtSuccess.setVisibility(View.GONE);
            txtFailure.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoader();
        txtSuccess.setVisibility(View.GONE);
        txtFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoConnection() {
        hideLoader();
        txtSuccess.setVisibility(View.GONE);
        txtFailure.setVisibility(View.VISIBLE);
    }

    /**
     * Sends each fee rounded on its own with Math.round, so the parts can differ from the
     * truncated settlement sum: a hospital fee of 150.5 is sent as 151 while the settlement amount
     * uses 750 from 750.5.
     */
    private void newBookingApi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("booking_id", String.valueOf(bookingModel.getBookingId()));
        params.put("consultation_fee", String.valueOf(Math.round(consultationFee)));
        params.put("registration_fee", String.valueOf(Math.round(fileCharge)));
        params.put("convenience_fee", String.valueOf(Math.round(convenienceFee)));
        params.put("booking_fee", String.valueOf(bookingModel.getBooking_fee()));
        params.put("hospital_charges", String.valueOf(Math.round(hospitalFee)));
        //razorpay
        params.put("paymentGatewayType", "2");
        params.put("razorpay_order_id", razorPayOrderId);
        params.put("razorpay_payment_id", razorPaySuccessId);
        params.put("razorpay_signature", razorPaySignature);
        params.put("channel_id", "3");
        params.put("service_id", "1");
        params.put("hospitalSettlementAmount", String.valueOf(getTotalConsultationFee()));
        params.put("locationId", String.valueOf(bookingModel.getDoctor().getLocId()));

        // The inline callback matches the activity's own callbacks and also logs the response as
        // JSON.
        VolleyResponse.postRequest(this, UriList.getNewMakeBooking(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                LogUtils.LOGE("Response PaymentSummary", new Gson().toJson(response));
                hideLoader();
                if (response.getStatus()) {
                    txtSuccess.setVisibility(View.VISIBLE);
                    txtFailure.setVisibility(View.GONE);
                } else {
                    txtSuccess.setVisibility(View.GONE);
                    txtFailure.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoader();
                txtSuccess.setVisibility(View.GONE);
                txtFailure.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoConnection() {
                hideLoader();
                txtSuccess.setVisibility(View.GONE);
                txtFailure.setVisibility(View.VISIBLE);
            }
        });
    }
}
