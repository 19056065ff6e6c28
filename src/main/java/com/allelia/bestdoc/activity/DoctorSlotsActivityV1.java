/*
 * Shows one bookable token for a doctor on a chosen date and takes the user through booking it.
 * The doctor arrives as a sticky bus model and the date as an intent extra. Every date change
 * (arrows, picker, no-slots dialog) calls getTimeSlots, which fetches the sessions, picks one
 * token into armc_slot_number and armc_slot_time, and fills the shared booking model. The "take
 * booking" button checks for an existing booking first. It then asks for an HMS OP number when the
 * clinic is integrated, and ends in the payment screen or in the terms dialog that sends the
 * booking request. Two results are handled: a patient picked from the chooser, and the patient
 * filled in after login.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.CommonDialog.NoSlotsDialog;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DateModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.SessionModel;
import com.allelia.bestdoc.model.SlotModel;
import com.allelia.bestdoc.network.Booking;
import com.allelia.bestdoc.network.ConnectionManager;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own button clicks and is the date-picker listener, so both the calendar and the
 * arrows feed the same getTimeSlots reload.
 */
public class DoctorSlotsActivityV1 extends BaseActivity
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.change_date)
    TextView txt_change_date;
    @BindView(R.id.next_date)
    ImageButton img_btn_next_date;
    @BindView(R.id.prev_date)
    ImageButton img_btn_prev_date;
    @BindView(R.id.lin_token_dets)
    LinearLayout lin_token_dets;
    @BindView(R.id.center_desc)
    TextView center_desc;
    @BindView(R.id.txt_book_available)
    TextView txt_book_available;
    @BindView(R.id.txt_token_pat_name)
    TextView txt_token_pat_name;
    @BindView(R.id.txt_token_fees)
    TextView txt_token_fees;
    @BindView(R.id.txt_choose_another_pat)
    TextView txt_choose_another_pat;
    @BindView(R.id.txt_take_booking)
    TextView txt_take_booking;

    /**
     * Intent key for the start date; getPassedData parses the value with
     * DateUtils.getRecievedDateFormat.
     */
    public static final String EXTRA_DATE = "date";
    /**
     * The booking being assembled: doctor, patient, payment and HMS flags, and the picked slot. It
     * is handed to the payment, HMS and booking calls.
     */
    private BookingModel booking;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Date whose slots are shown; the arrows, the picker and the no-slots dialog move it, and
     * getTimeSlots sends its getSendDate value.
     */
    private DateModel consultationDate = new DateModel();
    private ConnectionManager connectionManager;
    private Context context;

    private List<SessionModel> sessionList;
    private ArrayList<SlotModel> slots = new ArrayList<>();
    private ArrayList<NewSlotModel> slotList = new ArrayList<>();
    /**
     * Holds consultationDate's send date from before getPassedData applies the extra; the no-slots
     * dialog compares it with next_available_date.
     */
    private String current_date;
    private String next_available_date;
    /**
     * Set to the current moment in onCreate; getTimeSlots formats it to tell whether the viewed
     * date is this same day.
     */
    private Date dateSet;
    private Boolean compDates;
    /**
     * False once this same day's first session has ended by the time check in getTimeSlots. It
     * starts true and is kept between fetches.
     */
    private Boolean diff = true;
    private boolean no_nxt_avl_date = false;
    private ArrayList<NewSlotModel> newSlot = new ArrayList<>();
    private String error_message;
    /**
     * Token number, slot time and session number picked by getTimeSlots. They are copied into the
     * booking slot and shown in the token view, the bottom sheet and the terms dialog.
     */
    private String armc_slot_number;
    private String armc_slot_time;
    private String session_number;

    /**
     * The doctor is posted as a sticky bus model before the activity starts; setBookingModel
     * removes it, so each posting feeds one screen.
     */
    public static void start(Context context, String date, DoctorModel doctor) {
        Intent starter = new Intent(context, DoctorSlotsActivityV1.class);
        starter.putExtra(EXTRA_DATE, date);
        BusUtils.postModelSticky(doctor);
        context.startActivity(starter);
    }

    /**
     * Answers the booking-status check. An existing booking opens the already-booked dialog,
     * otherwise the flow moves to getOpNumber. A false status only hides the loader.
     */
    private VolleyCallback alreadyBookedCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            hideLoader();
            if (response.getStatus()) {
                if (response.getAsBoolean("is_booking_exist")) {
                    showAlreadyBooked();
                } else {
                    getOpNumber();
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
            showToast(getString(R.string.no_connection_message));
        }
    };
    /**
     * Result of the booking request. On success it opens the summary with the returned id. Of the
     * failures, only the exact message "Please select another slot" gets a response (the
     * already-booked dialog); others show nothing.
     */
    private VolleyCallback bookingCallback = new VolleyCallback() {

        @Override
        public void onSuccessResponse(ResponseModel response) {
            if (response.getStatus()) {
                int bookingId = response.getAsInt("booking_id");
                showToast("Booking Successful");
                Booking.goToSummary(DoctorSlotsActivityV1.this, booking, Utils.getString(bookingId));
            } else if (response.getErrorMessage()
                    .equals("Please select another slot")) {
                showAlreadyBooked();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onNoConnection() {
            showToast(getString(R.string.no_connection_message));
        }
    };
    private NoSlotsDialog.dateClickListener dateClickListener;
    private Dialog noBookingDialog;
    private TextView patient_name;

    /**
     * The order matters: setBookingModel must create booking before getPassedData reads its doctor
     * and starts the first fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_slots_v1);
        ButterKnife.bind(this);
        context = this;
        // Read before getPassedData changes consultationDate, so current_date keeps the
        // DateModel's initial date rather than the passed one.
        current_date = consultationDate.getSendDate();
        connectionManager = ConnectionManager.getInstance();
        setBookingModel();
        setClicks();
        getPassedData();
        dateSet = new Date();
    }

    /**
     * Takes the sticky doctor and builds a new booking around it. A logged-in user gets the stored
     * patient now; otherwise onResume fills it after login.
     */
    private void setBookingModel() {
        DoctorModel doctor = removeModel(DoctorModel.class);
        if (doctor == null) return;
        booking = new BookingModel();
        booking.setDoctor(doctor);
        LogUtils.LOGE("booking_model", new Gson().toJson(booking));
        if (isLoggedIn()) {
            booking.setPatient(new PatientModel(
                    SharedPref.getPatientRegId(),
                    SharedPref.getUserRegId(),
                    SharedPref.getPatientName()
            ));
        }
    }

    private void setClicks() {
        img_btn_next_date.setOnClickListener(this);
        img_btn_prev_date.setOnClickListener(this);
        txt_change_date.setOnClickListener(this);
        txt_choose_another_pat.setOnClickListener(this);
        txt_take_booking.setOnClickListener(this);
    }

    /**
     * Sets the toolbar from the doctor and clinic names, moves consultationDate to the extra's
     * date, and loads that date's slots.
     */
    private void getPassedData() {
        setToolBar(booking.getDoctor().getDoctorName(), booking.getDoctor().getClinicName());

        consultationDate.onDateSet(
                DateUtils.getDate(DateUtils.getRecievedDateFormat(), getIntent().getStringExtra(EXTRA_DATE))
        );

        getTimeSlots();
    }

    /**
     * Resets the token view to a loading state, then requests the sessions for consultationDate
     * and this doctor's location user. The callback picks one token or shows the no-slots dialog.
     */
    private void getTimeSlots() {
        setViews();
        HashMap<String, String> params = new HashMap<>();
        params.put("date", consultationDate.getSendDate());
        params.put("locUserId", Utils.getString(booking.getDocLocUserId()));
        VolleyResponse.getRequest(context, UriList.getSessionAndSlots(),
                params, new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(ResponseModel response) {
                        hideLoader();
                        // Clears the last fetch's candidates so an early return leaves no stale
                        // slots.
                        newSlot.clear();
                        try {
                            if (response.getStatus()) {
                                // Default message used if this same day's sessions turn out to be
                                // over.
                                error_message = "Slots for today are expired";
                                // Local list that collects the slots of every session; it hides
                                // the field of the same name.
                                ArrayList<NewSlotModel> slotList = new ArrayList<>();
                                // A success response without "sessions" shows the no-slots dialog,
                                // using the server's message.
                                if (!response.hasItem("sessions")) {
                                    error_message = response.getMessage();
                                    next_available_date = response.getAsTrimmedString("next_available_date");
                                    showNoSlotsDialog();
                                    return;
                                }
                                sessionList = response
                                        .getAsList(SessionModel[].class, "sessions");
                                // A missing next_available_date keeps the previous value and
                                // raises no_nxt_avl_date.
                                if (response.hasItem("next_available_date")) {
                                    next_available_date = response.getAsTrimmedString("next_available_date");
                                } else {
                                    no_nxt_avl_date = true;
                                }

                                if (!sessionList.isEmpty()) {
                                    // The session number is always taken from the first session,
                                    // whichever session the picked token belongs to.
                                    session_number = Utils.getString(sessionList.get(0).getSessionNumber());
                                    booking.setHMSEnabled(response.getAsBoolean("isIntegrated"));
                                    boolean isPayable = response.getAsBoolean("isPaymentActive");
                                    boolean hasPaymentContract = response.getAsBoolean("hasPaymentContract");

                                    // Payment is required only if all three hold: for example, a
                                    // fee of 200 with payment active but no contract gives a
                                    // non-payable booking that goes to the terms dialog.
                                    booking.setPayable(
                                            booking.getDoctor().getConsultationFee() > 0
                                                    && isPayable && hasPaymentContract
                                    );
                                    booking.setCentralized_view_flag(true);
                                    // Copies the location user id onto the doctor, where
                                    // hasAlreadyBooked reads it.
                                    booking.getDoctor().setLocUserId(booking.getDocLocUserId());
                                    for (int i = 0; i < sessionList.size(); i++) {
                                        slotList.addAll(sessionList.get(i).getNewSlotModels());
                                    }

                                    // True when the viewed date equals today's date, both in the
                                    // send format.
                                    compDates = DateUtils.compareTwoDates(DateUtils.getSendDateFormat(dateSet), consultationDate.getSendDate());


                                    // Only a same-day view is checked against the first session's
                                    // end time. An empty slot list leaves diff as the last fetch
                                    // set it.
                                    if (!slotList.isEmpty()) {
                                        if (compDates) {
                                            diff = DateUtils.compareTwoTimes(sessionList.get(0).getSessionEndTime(), DateUtils.getCurrentTimein24HourFormat());
                                            LogUtils.LOGE("BOOLEAN diff", String.valueOf(diff));
                                        } else {
                                            diff = true;
                                        }
                                    }


                                    // With diff false, the dialog shows the default "expired"
                                    // message set above.
                                    if (!diff) {
                                        newSlot.clear();
                                        showNoSlotMsg();
                                        return;
                                    } else {
                                        newSlot.clear();
                                        newSlot.addAll(slotList);
                                        LogUtils.LOGE("diff", String.valueOf(newSlot.size()));
                                        LogUtils.LOGE("slotList", new Gson().toJson(slotList));
                                        boolean missing_value = false;
                                        // Walks from the last slot down to index 1. Each gapless
                                        // pair overwrites the pick with slot i, booked or not.
                                        // Tokens 1,2,3 end on index 1, giving token 2. A gap stops
                                        // the walk on slot i if it is free: for 1,2,5 with token 5
                                        // free the pick is 5, because miss_value on the first pass
                                        // equals current. A gap while the last slot is booked
                                        // clears everything and shows the no-slots dialog. An
                                        // empty list skips the walk because i starts at -1.
                                        if (newSlot.size() != 1) {
                                            // Walk back from the last token, looking for a gap in the token numbers
                                            for (int i = newSlot.size() - 1; i > 0; i--) {
                                                LogUtils.LOGE("loop+called", "called");
                                                // Token numbers must be numeric strings. A
                                                // NumberFormatException lands in the catch at the
                                                // end of this callback, which hides the progress bar
                                                // and shows the no-slots dialog if no token is shown.
                                                int next = Integer.parseInt(newSlot.get(i - 1).getTokenNumber());
                                                int current = Integer.parseInt(newSlot.get(i).getTokenNumber());
                                                LogUtils.LOGE("next is" + next + "current is" + current);
                                                // A difference above one means token numbers are
                                                // skipped between the two neighbouring slots.
                                                if (current - next > 1) {
                                                    for (int ind = 1; ind < current - next; ind++) {
                                                        // This test checks the last slot, not slot i, so any
                                                        // gap ends the search once the last token is booked.
                                                        if (newSlot.get(newSlot.size() - 1).getIsBooked()) {
                                                            newSlot.clear();
                                                            showNoSlotMsg();
                                                            return;
                                                        } else if (!newSlot.get(i).getIsBooked()) {

                                                            // ind is 1 on the first pass, so this is current
                                                            // itself; for next 2 and current 5 it gives 5.
                                                            int miss_value = current + ind - 1;
                                                            LogUtils.LOGE("Missing Value : " + miss_value);
                                                            armc_slot_number = String.valueOf(miss_value);
                                                            armc_slot_time = newSlot.get(i).getSlotTime();
                                                            progress.setVisibility(View.GONE);
                                                            setARMCBookingView();
                                                            missing_value = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    // A gapless pair still records a pick and shows the
                                                    // view, so the token view is already visible before
                                                    // the walk finishes.
                                                    armc_slot_number = newSlot.get(i).getTokenNumber();
                                                    armc_slot_time = newSlot.get(i).getSlotTime();
                                                    progress.setVisibility(View.GONE);
                                                    setARMCBookingView();
                                                }
                                                if (missing_value) {
                                                    break;
                                                }
                                            }
                                        } else {
                                            LogUtils.LOGE("loop+called", "called");
                                            // The parse only rejects a non-numeric token (through
                                            // the catch); its value is logged and not used.
                                            int current = Integer.parseInt(newSlot.get(0).getTokenNumber());
                                            LogUtils.LOGE("current is" + current);

                                            armc_slot_number = newSlot.get(0).getTokenNumber();
                                            armc_slot_time = newSlot.get(0).getSlotTime();
                                            progress.setVisibility(View.GONE);
                                            setARMCBookingView();

                                        }

                                        // Reached only when newSlot is empty, that is, when the
                                        // fetched sessions held no slots.
                                        if (newSlot.size() == 0) {
                                            showNoSlotsDialog();
                                        }
                                    }
                                } else {
                                    // Sessions came back as an empty list.
                                    error_message = "Slots not available";
                                    showNoSlotMsg();
                                }
                            } else {
                                // A false status takes the server's error and next date for the
                                // dialog.
                                next_available_date = response.getAsTrimmedString("next_available_date");
                                error_message = response.getErrorMessage();
                                showNoSlotsDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progress.setVisibility(View.GONE);
                            // The dialog is opened only if no token is shown and no no-slots
                            // dialog is already up, so a late failure never stacks a second dialog
                            // over a result.
                            if (lin_token_dets.getVisibility() != View.VISIBLE
                                    && (noBookingDialog == null || !noBookingDialog.isShowing())) {
                                error_message = "Slots not available";
                                showNoSlotsDialog();
                            }
                        }
                    }

                    // Failures only hide the loader; the progress bar that setViews turned on is
                    // not touched here.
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
     * Shows the picked token's patient and fee, and stores a slot built from the armc fields, the
     * session number and the viewed date in booking. The last call in the walk decides the slot.
     */
    private void setARMCBookingView() {
        lin_token_dets.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        txt_token_pat_name.setText(booking.getPatient().getName());
        txt_book_available.setVisibility(View.VISIBLE);
        // Fee codes: 0 and -1 show "Free", -2 shows the fee-unavailable text, and any other value
        // is printed. For example, 250 gives "Rs 250 Consultation Fee" with the amount in black.
        if (booking.getDoctor().getConsultationFee() != 0 && booking.getDoctor().getConsultationFee() != -1) {
            if (booking.getDoctor().getConsultationFee() == -2) {
                txt_token_fees.setText(getString(R.string.fee_unavailable));
            } else {
                txt_token_fees.setText(Html.fromHtml("<font color=#000000>Rs " + booking.getDoctor().getConsultationFee() + "</font> Consultation Fee"));
            }
        } else {
            txt_token_fees.setText(Html.fromHtml("<font color=#000000>Free</font> Consultation Fee"));
        }

        NewSlotModel newSlotModel = new NewSlotModel();
        newSlotModel.setSlotTime(armc_slot_time);
        newSlotModel.setBookingDate(consultationDate.getSendDate());
        newSlotModel.setTokenNumber(armc_slot_number);
        newSlotModel.setSessionNumber(session_number);
        booking.setSlot(newSlotModel);
    }

    /**
     * Bolds and colours the first 14 characters of center_token_desc; the string must be at least
     * that long, or setSpan throws.
     */
    private void setSpanStyling() {

        Spannable timeSaveTip = new SpannableString(getString(R.string.center_token_desc));
        timeSaveTip.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeSaveTip.setSpan(new ForegroundColorSpan(Color.parseColor("#64b5f6")), 0, 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        center_desc.setText(timeSaveTip);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_date:
                showCalendar();
                break;
            case R.id.prev_date:
                // Stepping back stops at today; setViews also hides this arrow then. No upper
                // limit is applied to the next arrow.
                if (!consultationDate.isAfterToday()) return;
                consultationDate.onPrevClick();
                showLoader();
                getTimeSlots();
                break;
            case R.id.next_date:
                consultationDate.onNextClick();
                showLoader();
                getTimeSlots();
                break;
            case R.id.txt_take_booking:
                // Booking needs a logged-in user; otherwise login opens, and onResume fills the
                // patient on return.
                if (isLoggedIn()) {
                    hasAlreadyBooked();
                } else {
                    goToActivity(LoginActivity.class);
                }
                break;
            case R.id.txt_choose_another_pat:
                if (isLoggedIn()) {
                    // Request code 27 is the one onActivityResult reads to take the chosen
                    // patient.
                    goToActivityForResult(ChoosePatientActivity.class, 27);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                } else {
                    goToActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Opens the picker getDays() days from now, for example three days ahead when getDays() is 3,
     * with today as the earliest choice.
     */
    private void showCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, consultationDate.getDays());
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));


        datePickerDialog.setMinDate(DateUtils.getCurrentDateAsCalendar());
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle("Select Appointment Date");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Asks the server whether this patient already has a booking with this location user on the
     * viewed date. The answer goes to alreadyBookedCallback.
     */
    private void hasAlreadyBooked() {
        HashMap<String, String> params = new HashMap<>();
        params.put("patreg_id", booking.getPatient().getPatRegId() + "");
        params.put("locuser_id", Utils.getString(booking.getDoctor().getLocUserId()));
        params.put("booking_date", consultationDate.getSendDate());
        showLoader();
        VolleyResponse.postRequest(this, UriList.getCheckBookingStatusUrl(), params, alreadyBookedCallback);
    }

    /**
     * Reuses one bottom-sheet dialog but inflates a fresh layout on every call. Its book button
     * goes straight to getOpNumber without the status check.
     */
    private void showBottomSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
        }
        View view = getLayoutInflater().inflate(R.layout.book_layout, null, false);

        patient_name = view.findViewById(R.id.patient_name);
        TextView token_no = view.findViewById(R.id.token_no);
        TextView consultation_fee = view.findViewById(R.id.consultation_fee);

        Button choose_patient = view.findViewById(R.id.choose_patient);
        Button book_slot = view.findViewById(R.id.book_slot);

        patient_name.setText(getString(R.string.patient_name, booking.getPatient().getName()));
        if (booking.getDoctor().getConsultationFee() != 0 && booking.getDoctor().getConsultationFee() != -1) {
            if (booking.getDoctor().getConsultationFee() == -2) {
                consultation_fee.setText(getString(R.string.fee_unavailable));
            } else {
                consultation_fee.setText(Html.fromHtml("<font color=#000000>Rs " + booking.getDoctor().getConsultationFee() + "</font> Consultation Fee"));
            }
        } else {
            consultation_fee.setText(Html.fromHtml("<font color=#000000>Free</font> Consultation Fee"));
        }

        token_no.setText(getString(R.string.token_no, armc_slot_number));

        book_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpNumber();

            }
        });

        choose_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityForResult(ChoosePatientActivity.class, 27);
            }
        });

        bottomSheetDialog.setContentView(view.getRootView());
        bottomSheetDialog.show();
    }

    /**
     * Non-integrated clinics skip the OP-number request and go to payment or to the terms dialog.
     * The payment screen replaces this one, so finish() keeps back navigation from returning here.
     */
    private void getOpNumber() {
        if (!booking.isHMSEnabled()) {
            if (booking.isPayable()) {
                PaymentActivity.start(this, booking);
                finish();
            } else {
                getBookingConfirmation();
            }
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("loc_id", Utils.getString(booking.getDoctor().getLocId()));
        params.put("pat_reg_id", Utils.getString(booking.getPatient().getPatRegId()));

        // Requests the patient's OP number for the doctor's location.
        VolleyResponse.postRequest(this, UriList.getHmsOpNumberUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // Only HMS bookings reach this request, so an empty answer always takes the HMS
                // branch, passing booking to HMSActivity as a sticky model.
                if (response.isEmpty()) {
                    if (booking.isHMSEnabled()) {
                        postModelSticky(booking);
                        goToActivity(HMSActivity.class);
                    } else if (booking.isPayable()) {
                        PaymentActivity.start(DoctorSlotsActivityV1.this, booking);
                        finish();
                    } else {
                        getBookingConfirmation();
                    }
                } else {
                    // An OP number is attached only for paid bookings that go on to payment. A
                    // non-empty answer without an op_no, or for a free booking, ends in the terms
                    // dialog.
                    if (booking.isPayable() && Utils.isNotEmpty(response.getAsString("op_no"))) {
                        booking.getPatient().setOpNumber(response.getAsString("op_no"));
                        Log.i("patient", new Gson().toJson(booking.getPatient()));
                        PaymentActivity.start(DoctorSlotsActivityV1.this, booking);
                        finish();
                    } else {
                        getBookingConfirmation();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onNoConnection() {
                showToast(getString(R.string.no_connection_message));
            }
        });
    }

    /**
     * Public entry to the final confirmation; it always shows the terms dialog, which sends the
     * booking.
     */
    public void getBookingConfirmation() {
        showDialogTermsAndConditions();
    }

    private void setBookModel() {
    }

    /**
     * Confirmation dialog whose OK sends the booking through Booking.takeBooking2, with the result
     * going to bookingCallback. OK is greyed and disabled until the terms checkbox is ticked.
     */
    private void showDialogTermsAndConditions() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);
        final CheckBox checkbox_termconds = dialog.findViewById(R.id.checkbox_termconds);
        TextView txt_termconds = dialog.findViewById(R.id.txt_termconds);
        TextView txt_okay = dialog.findViewById(R.id.txt_okay);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_desc = dialog.findViewById(R.id.txt_desc);

        String first = "I agree with the ";
        String next = "<font color='#00746d'>Terms And Conditions</font>";
        txt_termconds.setText(Html.fromHtml(first + next));

        // The text names the doctor, the viewed date and the picked slot time, so the armc fields
        // must be set before this opens.
        txt_desc.setText(getString(R.string.booking_confirmation_with_token_and_time,
                booking.getDoctor().getDoctorName(),
                DateUtils.convertToDisplayDateFormat(consultationDate.getSendDate()),
                DateUtils.convertToDisplayTimeFormat(armc_slot_time) + "\n\n" + "In order to complete the booking process, make sure that you have read the terms and conditions and agree"));

        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoctorSlotsActivityV1.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        });


        // Unticking greys out and disables OK again; ticking re-enables it in the accent colour.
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


        // Applies the disabled state once at open, because the listener above runs only on clicks.
        if (!checkbox_termconds.isChecked()) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }


        // The dialog is dismissed before the request, so OK cannot send the booking twice from it.
        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Booking.takeBooking2(booking, DoctorSlotsActivityV1.this, bookingCallback);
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


    /**
     * Lets the user switch patient (request 27) or leave. Cancel finishes the whole activity, not
     * only the dialog.
     */
    public void showAlreadyBooked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("You already have an appointment with the doctor on this day.")
                .setPositiveButton("Choose another patient", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToActivityForResult(ChoosePatientActivity.class, 27);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the progress bar, then opens the no-slots dialog. Any exception from showing it is
     * printed and dropped.
     */
    private void showNoSlotMsg() {
        try {
            progress.setVisibility(View.GONE);
            showNoSlotsDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new non-cancelable dialog each time with the current next_available_date and
     * error_message. The reference is replaced, and a dialog already showing is not dismissed
     * here.
     */
    private void showNoSlotsDialog() {
        dateClickListener = new NoSlotsDialog.dateClickListener() {
            @Override
            public void onDateClicked() {
                // Moves consultationDate by comparing current_date with the suggested next date,
                // reloads, then closes this dialog.
                consultationDate.onCompareDateAndSetDays(
                        current_date,
                        next_available_date
                );
                getTimeSlots();
                hideNoSlotsDialog();
            }

            @Override
            public void onBackPressedClicked() {
                hideNoSlotsDialog();
                finish();
            }

            @Override
            public void onCalendarClicked() {
                hideNoSlotsDialog();
                showCalendarFromSlotsDialog();
            }

            @Override
            public void onCloseClicked() {
                hideNoSlotsDialog();
            }
        };
        noBookingDialog = new NoSlotsDialog(this, dateClickListener, next_available_date, error_message);
        noBookingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the dialog's own buttons can close it; back and outside taps are ignored.
        noBookingDialog.setCancelable(false);
        noBookingDialog.setCanceledOnTouchOutside(false);
        noBookingDialog.show();
    }

    /**
     * Like showCalendar, but counts the getDays() offset from next_available_date instead of from
     * now.
     */
    private void showCalendarFromSlotsDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getDateWhenPassedAsString(next_available_date));
        calendar.add(Calendar.DATE, consultationDate.getDays());
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setMinDate(DateUtils.getCurrentDateAsCalendar());
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle("Select Appointment Date");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Safe to call when no dialog was made or it is already closed.
     */
    private void hideNoSlotsDialog() {
        if (noBookingDialog != null && noBookingDialog.isShowing())
            noBookingDialog.dismiss();
    }

    /**
     * Puts the screen into a loading state for the date about to be fetched. The back arrow
     * becomes INVISIBLE, not GONE, so the date header keeps its place.
     */
    private void setViews() {
        txt_book_available.setVisibility(View.GONE);
        lin_token_dets.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        txt_change_date.setText(consultationDate.getDisplayDate());
        img_btn_prev_date.setVisibility(consultationDate.isAfterToday() ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * monthOfYear is zero-based like Calendar's month, so it passes through as is; the time of day
     * stays at the current time.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        lin_token_dets.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        consultationDate.onDateSet(calendar.getTime());
        getTimeSlots();
    }

    /**
     * Only a successful result from the patient chooser (code 27) is used. It replaces booking's
     * patient with the model the chooser posted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 27) {
            PatientModel patient = removeModel(PatientModel.class);
            booking.setPatient(patient);
            txt_token_pat_name.setText(patient.getName());
        }
    }

    /**
     * After a login started from this screen, fills the patient from stored prefs and refreshes
     * the name and fee. It then rebuilds the booking slot from the last picked token, so booking
     * carries both patient and slot.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLoggedIn() && booking.getPatient() == null) {
            PatientModel patient = new PatientModel(
                    SharedPref.getPatientRegId(),
                    SharedPref.getUserRegId(),
                    SharedPref.getPatientName()
            );
            booking.setPatient(patient);
            txt_token_pat_name.setText(getString(R.string.patient_name, booking.getPatient().getName()));


            if (booking.getDoctor().getConsultationFee() != 0 && booking.getDoctor().getConsultationFee() != -1) {
                if (booking.getDoctor().getConsultationFee() == -2) {
                    txt_token_fees.setText(getString(R.string.fee_unavailable));
                } else {
                    txt_token_fees.setText(Html.fromHtml("<font color=#000000>Rs " + booking.getDoctor().getConsultationFee() + "</font> Consultation Fee"));
                }
            } else {
                txt_token_fees.setText(Html.fromHtml("<font color=#000000>Free</font> Consultation Fee"));
            }

            NewSlotModel newSlotModel = new NewSlotModel();
            newSlotModel.setSlotTime(armc_slot_time);
            newSlotModel.setBookingDate(consultationDate.getSendDate());
            newSlotModel.setTokenNumber(armc_slot_number);
            newSlotModel.setSessionNumber(session_number);
            booking.setSlot(newSlotModel);
        }
    }
}
