/*
 * Runs the payment screen for a doctor booking. It reads the booking handed over as a sticky bus
 * event, works out the fees, creates the booking on the server and, when the user chooses to pay,
 * takes the fee through Razorpay checkout. For HMS-enabled bookings the fee comes from two chained
 * requests, getAmount and then getRestructuredAmount, and each ends in setData, which fills the
 * views and rebuilds the payment parameters; otherwise the doctor's consultation fee is used
 * directly. A pay or pay-at-clinic tap opens a terms dialog whose confirm sets the pay flag and
 * calls takeBooking, and bookingCallback then either requests a Razorpay order or opens the
 * booking summary. The order id, booking id and fee fields are state shared across these
 * callbacks, so a later tap reuses an existing order or booking instead of creating another, and
 * payment success in either SDK moves on to the payment summary.
 */
package com.allelia.bestdoc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityPaymentDetailsBinding;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.FeeModel;
import com.allelia.bestdoc.model.HashResponseModel;
import com.allelia.bestdoc.model.PaymentParams;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Booking;
import com.allelia.bestdoc.network.NetworkLabels;
import com.allelia.bestdoc.network.NewBooking;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.payu.india.Interfaces.OneClickPaymentListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Payu.Payu;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, PayU one-click hash callbacks and Razorpay results, and as
 * the Volley callback for the payment-hash request.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener,
        VolleyCallback, OneClickPaymentListener, PaymentResultWithDataListener {

    /**
     * Booking being paid for; it is taken from the sticky bus in onCreate and posted again before
     * leaving for a summary or PayU screen, and its ids, fees and payment flag are updated as the
     * flow goes on.
     */
    private BookingModel booking;
    private ActivityPaymentDetailsBinding binding;
    /**
     * Fee breakdown, either from the HMS amount reply or a new FeeModel holding only the
     * consultation fee when HMS is off; the summary navigation reads it, so it must be non-null by
     * the time a payment succeeds.
     */
    private FeeModel fee;
    private DateFormat dateFormat;
    /**
     * Today's date as yyyy-MM-dd in the device's default time zone, written to the onCreate log
     * line.
     */
    private String today;
    /**
     * Payment parameters; setData replaces this with a new object on every call, so any value set
     * on the old object is lost except udf4, which setData copies from booking_id.
     */
    private PaymentParams mPaymentParams;
    private boolean offline = false;
    private boolean online = true;
    /**
     * Set by the terms dialogs: true for pay now, false for pay at clinic. bookingCallback reads
     * it to choose between requesting an order and opening the booking summary.
     */
    private boolean pay;
    /**
     * Server booking id as a string; null until bookingCallback succeeds. While it is set, a pay
     * tap skips the terms dialog and the booking request and goes straight to the order request.
     */
    private String booking_id;
    // razorpay
    private String razorPayOrderId = "";
    /**
     * Both this and razorPayOrderId must be non-empty for a pay tap to reopen checkout with the
     * existing order rather than request a new one.
     */
    private String paymentServiceId = "";

    /**
     * Posts the model as a sticky event before starting, because onCreate removes it from the bus
     * and reads it straight away.
     */
    public static void start(Context context, BookingModel model) {
        Intent starter = new Intent(context, PaymentActivity.class);
        BusUtils.postModelSticky(model);
        context.startActivity(starter);
    }

    /**
     * Fee parts in whole rupees, since getAmountInPaise multiplies the amount by 100.
     * consultationFee also acts as a switch: when it is 0, setData shows a total of 0 and sets the
     * payable amount to "0".
     */
    private int consultationFee = 0;
    private int registrationFee = 0;
    private int convenienceFee = 0;

    /**
     * Internet handling fee from getRestructuredAmount; it stays 0 if the reply lacks the key or
     * the request is never made.
     */
    private int handlingCharge = 0;

    /**
     * Sets up both payment SDKs and the click listeners, picks which buttons to show from the user
     * and booking type, then starts one of the two fee paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_details);
        // Registers this activity with the PayU SDK and warms up Razorpay checkout before any
        // payment screen can be opened.
        Payu.setInstance(this);
        Checkout.preload(getApplicationContext());
        setToolBar(getString(R.string.title_payment));
        // Takes the booking posted by start; nearly every later step dereferences it, so it must
        // be present.
        booking = removeModel(BookingModel.class);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = dateFormat.format(Calendar.getInstance().getTime());
        LogUtils.LOGE("NEW PATIENT", " booking.isNewPatient() " + booking.isNewPatient() + " booking.getSlot().getBookingDate() " + booking.getSlot().getBookingDate() + " today " + today);
        LogUtils.LOGE("activity_name", PaymentActivity.this.getClass().getSimpleName());
        binding.btnPay.setOnClickListener(this);
        binding.proceed.setOnClickListener(this);
        binding.btnBookWithoutPay.setOnClickListener(this);
        binding.booknowdr.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        // Foreign users get no pay-at-clinic button, and proceed is given full width with weight 1
        // so it fills the row.
        if (isForeignUser()) {
            binding.btnBookWithoutPay.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            binding.proceed.setLayoutParams(params);
        } else {
            binding.btnBookWithoutPay.setVisibility(View.VISIBLE);
        }
        LogUtils.LOGE("BOOKING MODEL", new Gson().toJson(booking));

        // Bookings not marked BD-offline show only the single MAKE PAYMENT button; BD-offline
        // bookings show the btnlayout row instead.
        if (!booking.isBDOffline()) {
            binding.btnlayout.setVisibility(View.GONE);
            binding.btnPay.setVisibility(View.VISIBLE);
            binding.btnPay.setText("MAKE PAYMENT");
        } else {
            binding.btnlayout.setVisibility(View.VISIBLE);
            binding.btnPay.setVisibility(View.GONE);
        }
        // Location 2030 carries no convenience fee. The same rule sets convenienceFee below, and
        // getRestructuredAmount may overwrite it later.
        if (booking.getDoctor().getLocId() == 2030) {
            binding.convFee.setText(getString(R.string.conv_fee, 0));
        } else {
            binding.convFee.setText(getString(R.string.conv_fee, 10));
        }
        convenienceFee = booking.getDoctor().getLocId() == 2030 ? 0 : 10;
        LogUtils.LOGE("bookingmod", new Gson().toJson(booking));
        consultationFee = booking.getDoctor().getConsultationFee();
        // HMS bookings fetch fees from the server and call setData from the reply. Other bookings
        // fill the screen now from the doctor's fee: for example 300 plus a convenience fee of 10
        // gives a total of 310.
        if (booking.isHMSEnabled()) {
            getAmount();
        } else {
            fee = new FeeModel();
            fee.setConsultationFee(consultationFee);
            setData();
        }
    }

    /**
     * Asks the HMS amount service for this patient's fees on the booking date. A successful reply
     * takes one of three paths: a zero total with the free-visit flag (OK button and free visit
     * message), a zero total without it (Book button and revisit message), or a paid visit that
     * chains into getRestructuredAmount. A false status or a network error only hides the loader,
     * so the screen keeps its earlier state.
     */
    private void getAmount() {
        if (booking == null) return;
        showLoader();
        LogUtils.LOGE("bookingpaymodel", new Gson().toJson(booking));
        HashMap<String, String> params = new HashMap<>();
        params.put("loc_user_id", Utils.getString(booking.getDoctor().getLocUserId()));
        // An empty OP number is sent as an empty string rather than left out.
        params.put("op_number", Utils.isNotEmpty(booking.getPatient().getOpNumber()) ? booking.getPatient().getOpNumber() : "");
        params.put("patientreg_id", Utils.getString(booking.getPatient().getPatRegId()));
        params.put("booking_date", booking.getSlot().getBookingDate());
        VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                if (response.getStatus()) {
                    // The details panel is made visible only on a successful reply.
                    binding.activityPaymentDetails.setVisibility(View.VISIBLE);
                    fee = response.getAsObject(FeeModel.class, "amount_details");
                    LogUtils.LOGE("FEE MODEL", new Gson().toJson(fee));
                    // Both zero-total branches set consultationFee and the collected amount to 0,
                    // so setData shows 0 and builds a payment amount of "0".
                    if (fee.getTotalAmount() == 0) {
                        if (fee.isFreeVisitFlag()) {
                            binding.timeSaveTip.setVisibility(View.GONE);
                            binding.btnlayout.setVisibility(View.GONE);
                            binding.booknowdr.setVisibility(View.GONE);
                            binding.btnOk.setVisibility(View.VISIBLE);
                            consultationFee = 0;
                            binding.feeLayout.setVisibility(View.GONE);
                            binding.revisit.setVisibility(View.VISIBLE);
                            binding.revisit.setText(getString(R.string.neo_freevisit_message));
                            binding.revisit.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            binding.revisit.setBackgroundResource(R.drawable.bg_curved_blue_border);
                            booking.setCollected_amount(0);
                            setData();
                        } else {
                            binding.btnOk.setVisibility(View.GONE);
                            binding.revisit.setText(R.string.revisit_message);
                            binding.timeSaveTip.setVisibility(View.GONE);
                            binding.btnlayout.setVisibility(View.GONE);
                            binding.booknowdr.setVisibility(View.VISIBLE);
                            binding.btnBookWithoutPay.setText("Book");
                            consultationFee = 0;
                            binding.feeLayout.setVisibility(View.GONE);
                            binding.revisit.setVisibility(View.VISIBLE);
                            binding.revisit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            booking.setCollected_amount(0);
                            setData();
                        }
                    } else {
                        // Each sum is rounded to a whole number: a consultation fee of 350.4 plus
                        // hospital charges of 49.8 gives 400.2, shown as 400, and registration 50
                        // plus file charge 20 gives 70.
                        consultationFee = Math.round(fee.getConsultationFee() + fee.getHospitalCharges());
                        registrationFee = Math.round(fee.getRegFee() + fee.getFileCharge());
                        binding.registrationFee.setText(getString(R.string.consult_fee, registrationFee));
                        binding.consFee.setText(getString(R.string.consult_fee, consultationFee));
                        // The booking keeps the bare registration and consultation fees without
                        // file or hospital charges, and the cast cuts them toward zero, so 69.9
                        // becomes 69.
                        booking.setRegistration_fee((int) fee.getRegFee());
                        booking.setConsultation_fee((int) fee.getConsultationFee());

                        // setData waits for the restructured-amount reply so the total includes
                        // the server's convenience and handling fees.
                        getRestructuredAmount();
                    }
                }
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

        // Sends form parameters, while the restructured-amount and order requests go through
        // postBodyRequest.
        VolleyResponse.postRequest(PaymentActivity.this, UriList.getHMSAmountUrl(), params, callback);
    }

    private int getTotalConsultationFee() {
        return consultationFee + registrationFee;
    }

    /**
     * Server-supplied convenience fee plus handling charge; it is shown as the convenience line
     * and stored as the booking fee.
     */
    private int getTotalConvenienceFee() {
        return convenienceFee + handlingCharge;
    }

    /**
     * Sum of both totals. setData uses it as the payable amount unless consultationFee is 0.
     */
    private int getTotalCollectedAmount() {
        return getTotalConsultationFee() + getTotalConvenienceFee();
    }

    /**
     * Sends only consultation plus registration to the server, which answers with the convenience
     * and internet handling fees. Keys missing from the reply keep the earlier values (convenience
     * from onCreate, 0 at location 2030 and 10 elsewhere; handling 0). With 470 sent and 10 and 5 returned, the collected amount is
     * 485.
     */
    private void getRestructuredAmount() {
        showLoader();

        HashMap<String, String> params = new HashMap<>();
        params.put("amount", "" + getTotalConsultationFee());
        params.put("locationId", "" + booking.getDoctor().getLocId());
        // Channel 3 and service 1 match the values sent with the order and payment-hash requests.
        params.put("channel_id", "3");
        params.put("service_id", "1");

        // The country code is always sent as 1.
        params.put(NetworkLabels.USER_COUNTRY_CODE, String.valueOf(1));

        VolleyResponse.postBodyRequest(PaymentActivity.this, UriList.getRestructuredAmount(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                // On a false status nothing is recalculated and setData is not called, so the fee
                // views keep what getAmount wrote, and only a toast is shown.
                if (response.getStatus()) {
                    if (response.hasItem("convenienceFees"))
                        convenienceFee = response.getAsInt("convenienceFees");

                    if (response.hasItem("internetHandlingFees")) {
                        handlingCharge = response.getAsInt("internetHandlingFees");
                    }
                    binding.convFee.setText(getString(R.string.conv_fee, getTotalConvenienceFee()));
                    // The booking fee and collected amount are stored on the booking before
                    // setData runs, so the booking posted to later screens carries the full total.
                    booking.setBooking_fee(getTotalConvenienceFee());
                    booking.setCollected_amount(getTotalCollectedAmount());
                    setData();
                } else {
                    showToast("Unable to reach server for payment. Please try again later.");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
            }
        });
    }

    /**
     * Fills the doctor, slot and fee views from the booking and the fee fields, then builds a
     * fresh PaymentParams with the payable amount, the patient details and the ids carried in udf1
     * to udf5. It is called once per fee outcome: directly from onCreate, or from the free-visit,
     * revisit or restructured-amount reply.
     */
    private void setData() {
        setSpanStyling();
        binding.paymentDrName.setText(booking.getDoctor().getDoctorName());
        binding.paymentDrDesig.setText(booking.getDoctor().getSpecialty());
        binding.paymentDrClinic.setText(booking.getDoctor().getClinicName());
        binding.paymentDrBookDate.setText(DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()) + " - " + DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime()));
        binding.paymentDrAddress.setVisibility(Utils.isNotEmpty(booking.getDoctor().getAddress()) ? View.VISIBLE : View.GONE);
        binding.consFee.setText(getString(R.string.consult_fee, booking.getConsultation_fee()));
        // Bookings without a time hide the token number and token time rows.
        if (booking.isTimeAvailable()) {
            binding.tknNumber.setText(getString(R.string.token, booking.getSlot().getTokenNumber()));
            binding.tknTime.setText(getString(R.string.token_time, DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime())));
        } else {
            LogUtils.LOGE("booking.isTimeAvailable()", "called");
            binding.tknNumber.setVisibility(View.GONE);
            binding.tknTime.setVisibility(View.GONE);
        }
        // A one-character registration text is replaced with the formatted zero amount.
        if (Utils.getString(binding.registrationFee).length() == 1) {
            binding.registrationFee.setText(getString(R.string.consult_fee, 0));
        }
        mPaymentParams = new PaymentParams();
        // A zero consultationFee forces the total and payment amount to 0 even when convenience
        // fees are set. Otherwise, with 400 + 70 + 10 + 5, both show 485.
        binding.totalFee.setText(getString(R.string.consult_fee, consultationFee == 0 ? 0 : getTotalCollectedAmount()));
        binding.paymentAmount.setText(getString(R.string.consult_fee, consultationFee == 0 ? 0 : getTotalCollectedAmount()));
        mPaymentParams.setAmount(consultationFee == 0 ? "0" : Utils.getString(getTotalCollectedAmount()));
        // Overwrites the booking's consultation fee, written above, with the activity's value,
        // which in the paid HMS path includes hospital charges.
        binding.consFee.setText(getString(R.string.consult_fee, consultationFee));
        mPaymentParams.setProductInfo("Booking");
        mPaymentParams.setFirstName(SharedPref.getPatientName());
        mPaymentParams.setEmail(Utils.isNotEmpty(booking.getPatient().getEmail()) ? booking.getPatient().getEmail() : "");
        // Success and failure both point to the same URL.
        mPaymentParams.setSurl(UriList.PAYMENT_SUCCESS_URL);
        mPaymentParams.setFurl(UriList.PAYMENT_SUCCESS_URL);
        mPaymentParams.setUdf1("" + booking.getDoctor().getLocUserId()); // loc_user id
        mPaymentParams.setUdf2(SharedPref.getUserRegId());
        mPaymentParams.setUdf3(Utils.getString(booking.getPatient().getPatRegId()));
        // booking_id is still null on the first call; bookingCallback later writes the real id
        // into udf4 of this same object.
        mPaymentParams.setUdf4(Utils.getString(booking_id));
        LogUtils.LOGE("BOOKING ID PAYMENT 2", "*----- " + Utils.getString(booking_id));
        mPaymentParams.setUdf5(Utils.isNotEmpty(booking.getPatient().getOpNumber()) ? booking.getPatient().getOpNumber() : "");
        mPaymentParams.setPhone(booking.getPatient().getMobile());
        // The scroll view is shown only after every field has been filled.
        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
    }

    /**
     * Bolds and colours the first 16 characters of the tip. The string resource must be at least
     * 16 characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private void setSpanStyling() {
        Spannable timeSaveTip = new SpannableString(getString(R.string.time_save_tip));
        timeSaveTip.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeSaveTip.setSpan(new ForegroundColorSpan(Color.parseColor("#64b5f6")), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.timeSaveTip.setText(timeSaveTip);
    }

    /**
     * Every case first creates the booking with an empty transaction id, and bookingCallback
     * requests the order afterwards if pay is set.
     */
    private void takeBooking() {
        // The transaction id is cleared because no payment has been made when the booking is
        // created.
        booking.setTxnId("");
        Booking.takeBooking2(booking, this, bookingCallback);
    }

    /**
     * Always goes to the Razorpay order request.
     */
    private void generatePayUHashOrRazorPayOrderId() {
        apiGenerateRazorPayOrderId();
    }

    /**
     * Posts the payment parameters as JSON, tagged with service 1, channel 3 and the doctor's
     * location. The reply goes to this activity's own onSuccessResponse, which shows the booking
     * success dialog when the status is true.
     */
    private void apiGeneratePaymentHash() {
        showLoader();
        mPaymentParams.setServiceId("1");
        mPaymentParams.setChannelId("3");
        mPaymentParams.setLocId(String.valueOf(booking.getDoctor().getLocId()));
        VolleyResponse.postBodyRequest(PaymentActivity.this, UriList.getPaymentHashUrl(), new Gson().toJson(mPaymentParams), this);
    }

    /**
     * Requests a Razorpay order for the payable amount in paise, linked to the booking id, so it
     * must run after the booking exists and after setData has built mPaymentParams. A good reply
     * caches the order and payment-service ids and opens checkout at once. A false status shows a
     * toast and leaves the ids empty, so the next pay tap asks again.
     */
    private void apiGenerateRazorPayOrderId() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        // For example, an amount of "485" is sent as 48500.
        params.put("amount", "" + getAmountInPaise());
        params.put("currency", "INR");
        params.put("receipt", "");

        params.put("locationId", "" + booking.getDoctor().getLocId());
        params.put("bookingId", "" + booking.getBookingId());
        params.put("channel_id", "3");
        params.put("service_id", "1");

        VolleyResponse.postBodyRequest(PaymentActivity.this, UriList.getRazorPayOrderId(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                if (response.getStatus()) {
                    razorPayOrderId = response.getAsString("id");
                    paymentServiceId = response.getAsString("payment_service_id");
                    LogUtils.LOGE("orderId : " + razorPayOrderId + " , payment_service_id : " + paymentServiceId);
                    startRazorPayPayment();
                } else {
                    showToast("Unable to reach server for payment. Please try again later.");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the pay-at-clinic dialog without touching the payment flag, unlike
            // btn_book_without_pay.
            case R.id.booknowdr:
                bookWithoutPayment();
                break;
            case R.id.btnPay:
                // Marks the booking as paid online before any branch runs, including the one that
                // reuses an existing order.
                booking.setPayment_flag("true");
                // An appointment from elsewhere already has a booking, so when no order is cached
                // the flag is cleared and the order is requested directly. Clearing the flag sends
                // later taps through the normal checks below.
                if (booking.isFromAppointment()) {
                    if (Utils.isNotEmpty(razorPayOrderId) && Utils.isNotEmpty(paymentServiceId)) {
                        startRazorPayPayment();
                    } else {
                        booking.setFromAppointment(false);
                        generatePayUHashOrRazorPayOrderId();
                    }
                } else {
                    // If an order is cached, checkout reopens. If a booking exists but has no
                    // order yet, for example after a failed order request, one is requested. If
                    // neither exists, the terms dialog creates the booking first.
                    if (Utils.isNotEmpty(razorPayOrderId) && Utils.isNotEmpty(paymentServiceId)) {
                        startRazorPayPayment();
                    } else if (Utils.isNotEmpty(booking_id)) {
                        generatePayUHashOrRazorPayOrderId();
                    } else {
                        showDialogTermsAndConditions();
                    }
                }
                break;
            case R.id.btn_book_without_pay:
                booking.setPayment_flag("false");
                bookWithoutPayment();
                break;
            case R.id.btn_ok:
                finish();
                break;
            // Runs the same checks as btnPay, but sets the payment flag only when the terms dialog
            // is about to create the booking.
            case R.id.proceed:
                if (Utils.isNotEmpty(razorPayOrderId) && Utils.isNotEmpty(paymentServiceId)) {
                    startRazorPayPayment();
                } else if (Utils.isNotEmpty(booking_id)) {
                    generatePayUHashOrRazorPayOrderId();
                } else {
                    booking.setPayment_flag("true");
                    showDialogTermsAndConditions();
                }
                break;
        }
    }

    /**
     * Confirm stays disabled and grey until the box is ticked. Confirming sets pay, so
     * bookingCallback requests the Razorpay order once the booking is created; cancel only
     * dismisses the dialog.
     */
    private void showDialogTermsAndConditions() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);
        final CheckBox checkbox_termconds = dialog.findViewById(R.id.checkbox_termconds);
        final TextView txt_termconds = dialog.findViewById(R.id.txt_termconds);
        final TextView txt_okay = dialog.findViewById(R.id.txt_okay);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        final TextView txt_desc = dialog.findViewById(R.id.txt_desc);

        String termcond1 = "I agree with the ";
        String termcond2 = "<font color='#00746d'>Terms And Conditions</font>";
        // Html.fromHtml renders the font tag, so only the link text is coloured; tapping it opens
        // the terms screen and leaves the dialog open.
        txt_termconds.setText(Html.fromHtml(termcond1 + termcond2));
        txt_desc.setText("In order to complete the booking process, make sure that you have read the terms and conditions and agree.");

        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        });

        checkbox_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkbox_termconds.isChecked()) {
                    txt_okay.setTextColor(Color.parseColor("#757575"));
                    txt_okay.setEnabled(false);
                    txt_okay.setClickable(false);
                } else {
                    txt_okay.setEnabled(true);
                    txt_okay.setClickable(true);
                    txt_okay.setTextColor(Color.parseColor("#00a79d"));
                }
            }
        });

        // Sets the initial disabled look, since the checkbox listener runs only on taps.
        if (!checkbox_termconds.isChecked()) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }

        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay = true;
                dialog.dismiss();
                takeBooking();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // PayU checkout request code
            if (requestCode == 100) {
                LogUtils.LOGE("PayuConstants.PAYU_REQUEST_CODE", "called");
                MyApplication.getInstance().trackEvent("Payment", "Payment Success", "");
                MyApplication.getInstance().firebase_analytics("Payment", "Payment Success", "");
                Intent intent = new Intent(PaymentActivity.this, PaymentSummaryActivity.class);
                // Posts the booking again so the summary screen can pick it up from the bus.
                postModelSticky(booking);
                LogUtils.LOGE("CHARGES", "consultationFee " + consultationFee + " convienceFee " + convenienceFee + " hospitalFee " + fee.getHospitalCharges() + " fileCharge " + fee.getFileCharge());
                intent.putExtra("payuresponse", data.getStringExtra("payu_response"));
                intent.putExtra("merchantreponse", data.getStringExtra("result"));
                intent.putExtra("consultationFee", consultationFee);
                intent.putExtra("convienceFee", getTotalConvenienceFee());
                intent.putExtra("hospitalFee", fee.getHospitalCharges());
                intent.putExtra("fileCharge", fee.getFileCharge());

                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Razorpay success path. fee must be non-null here, and both fee paths set it before setData
     * runs. It passes the unrounded consultation fee from the fee model and sends file charge plus
     * registration fee as one value (20 + 50 = 70), along with the order id and signature for the
     * summary screen.
     */
    private void gotoPaymentSummary(String paymentSuccessId, String razorPaySignature) {
        Intent intent = new Intent(PaymentActivity.this, PaymentSummaryActivity.class);
        postModelSticky(booking);
        LogUtils.LOGE("CHARGES", "consultationFee " + consultationFee + " convienceFee " + convenienceFee + " hospitalFee " + fee.getHospitalCharges() + " fileCharge " + fee.getFileCharge());
        intent.putExtra("consultationFee", fee.getConsultationFee());
        intent.putExtra("convienceFee", getTotalConvenienceFee());
        intent.putExtra("hospitalFee", fee.getHospitalCharges());
        intent.putExtra("fileCharge", fee.getFileCharge() + fee.getRegFee());

        intent.putExtra("razorPaySuccessId", paymentSuccessId);
        intent.putExtra("razorPayOrderId", razorPayOrderId);
        intent.putExtra("razorPaySignature", razorPaySignature);

        startActivity(intent);
        finish();
    }

    /**
     * Pay-at-clinic dialog with the same terms gate as the pay dialog. Confirming clears pay, so
     * bookingCallback goes straight to the booking summary after the booking is created.
     */
    public void bookWithoutPayment() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);
        final CheckBox checkbox_termconds = dialog.findViewById(R.id.checkbox_termconds);
        final TextView txt_termconds = dialog.findViewById(R.id.txt_termconds);
        final TextView txt_okay = dialog.findViewById(R.id.txt_okay);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_desc = dialog.findViewById(R.id.txt_desc);

        String termcond1 = "I agree with the ";
        String termcond2 = "<font color='#00746d'>Terms And Conditions</font>";
        txt_termconds.setText(Html.fromHtml(termcond1 + termcond2));
        txt_desc.setText("You will be required to pay the consultation fee and other charges at the clinic/hospital\n\n" +
                "In order to complete the booking process, make sure that you have read the terms and conditions and agree.");


        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        });

        checkbox_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkbox_termconds.isChecked()) {
                    txt_okay.setTextColor(Color.parseColor("#757575"));
                    txt_okay.setEnabled(false);
                    txt_okay.setClickable(false);
                } else {

                    txt_okay.setEnabled(true);
                    txt_okay.setClickable(true);
                    txt_okay.setTextColor(Color.parseColor("#00a79d"));
                }
            }
        });

        if (!checkbox_termconds.isChecked()) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }

        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay = false;
                dialog.dismiss();
                takeBooking();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        hideLoader();
        if (response.getStatus()) {
            showBookingSuccessDialog();
        }
    }

    /**
     * Reply to takeBooking. A true status stores the new id on the booking, in booking_id and in
     * udf4 of the payment params, then follows pay; a false status shows the already-booked alert.
     * Errors only hide the loader, and a missing connection also shows a toast; booking_id stays
     * unset in both cases, so a retry goes through the terms dialog again.
     */
    private VolleyCallback bookingCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            hideLoader();
            if (response.getStatus()) {
                int bookingId = response.getAsInt("booking_id");
                booking.setBookingId(bookingId);
                booking_id = String.valueOf(bookingId);
                mPaymentParams.setUdf4(booking_id);
                LogUtils.LOGE("BOOKING ID FROM RESPONSE", booking_id);
                if (pay)
                    generatePayUHashOrRazorPayOrderId();
                else
                    NewBooking.goToSummary(PaymentActivity.this, PaymentActivity.this.booking, Utils.getString(bookingId));
            } else {
                Booking.showAlreadyBooked(PaymentActivity.this);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoader();
        }

        @Override
        public void onNoConnection() {
            hideLoader();
            showToast("Unable to reach server. Please try again later.");
        }
    };

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onNoConnection() {

    }

    /**
     * Back and outside touches cannot dismiss this dialog; only the continue button closes it, and
     * the screen stays open behind it.
     */
    private void showBookingSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_booking_success);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txt_continue = dialog.findViewById(R.id.txt_continue);
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.playAnimation();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the server's hashes into the payment params and a PayuHashes object, posts the
     * booking again, and opens the PayU screen with request code 100 so that onActivityResult
     * handles the outcome.
     */
    private void startPayUPayment(ResponseModel response) {
        HashResponseModel hashes = new Gson().fromJson(response.getResponse(), HashResponseModel.class);

        mPaymentParams.setTxnId(hashes.getTxn_id());
        mPaymentParams.setHash(hashes.getPayment_hash());
        mPaymentParams.setKey(hashes.getPayment_key());
        mPaymentParams.setUserCredentials(hashes.getUser_key());
        PayuHashes mPayUHashes = new PayuHashes();
        mPayUHashes.setPaymentRelatedDetailsForMobileSdkHash(hashes.getPayment_related_details_for_mobile_sdk_hash());
        mPayUHashes.setPaymentHash(hashes.getPayment_hash());
        mPayUHashes.setVasForMobileSdkHash(hashes.getVas_for_mobile_sdk_hash());
        mPayUHashes.setDeleteCardHash(hashes.getDelete_user_card_hash());
        mPayUHashes.setStoredCardsHash(hashes.getGet_user_cards_hash());
        mPayUHashes.setEditCardHash(hashes.getEdit_user_card_hash());
        mPayUHashes.setSaveCardHash(hashes.getSave_user_card_hash());

        PayuConfig payuConfig = new PayuConfig();
        payuConfig.setEnvironment(UriList.PAYMENT_ENVIRONMENT);
        postModelSticky(booking);
        Intent intent = new Intent(PaymentActivity.this, PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", mPayUHashes);
        intent.putExtra("additional_charges", hashes.getAdditional_charge());
        startActivityForResult(intent, 100);
    }

    @Override
    public HashMap<String, String> getAllOneClickHash(String s) {
        return null;
    }

    @Override
    public void getOneClickHash(String s, String s1, String s2) {

    }

    @Override
    public void saveOneClickHash(String s, String s1) {

    }

    @Override
    public void deleteOneClickHash(String s, String s1) {

    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to cancel this transaction?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts the rupee amount string to paise: "485" gives 48500 and "0" gives 0. mPaymentParams
     * must exist, so setData must already have run, and parseInt throws NumberFormatException on a
     * non-numeric amount.
     */
    private int getAmountInPaise() {
        return Integer.parseInt(mPaymentParams.getAmount()) * 100;
    }

    /**
     * Opens Razorpay checkout for the cached order, or shows a toast and returns when there is no
     * order id. Any exception while building the options or opening checkout is shown as a toast.
     * The order id is kept afterwards, so a later tap reopens checkout for the same order.
     */
    public void startRazorPayPayment() {
        final Activity activity = this;

        Checkout co = new Checkout();

        if (Utils.isEmpty(razorPayOrderId)) {
            showToast("Order id invalid please try again later.");
            return;
        }

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Clinic Partners Ltd");
            options.put("description", "Doctor consultation charges");
            options.put("image", "https://www.clinicapp.example/wp-content/uploads/2020/07/Logo-2020.svg");
            options.put("currency", "INR");
            options.put("order_id", razorPayOrderId);
            options.put("theme.color", "#3399cc");
            // Amount in paise, using the same conversion as the order request.
            options.put("amount", getAmountInPaise());

            JSONObject preFill = new JSONObject();
            // Prefill uses the stored patient email and user mobile, not the booking patient's own
            // details.
            preFill.put("email", SharedPref.getPatientEmail());
            preFill.put("contact", SharedPref.getUserMobile());

            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String paymentSuccessId, PaymentData paymentData) {
        LogUtils.LOGE("RazorPay onPaymentSuccess , " + paymentSuccessId + " - " + new Gson().toJson(paymentData));

        MyApplication.getInstance().trackEvent("Payment", "Payment Success", "");
        MyApplication.getInstance().firebase_analytics("Payment", "Payment Success", "");

        gotoPaymentSummary(paymentSuccessId, paymentData.getSignature());
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        LogUtils.LOGE("RazorPay onPaymentError , " + i + " , " + s + " - " + new Gson().toJson(paymentData));
        showToast("Payment failed: " + s);
    }
}
