/*
 * Loads a doctor's bookable sessions or timed slots for one date and takes the user through
 * booking one. The static start method posts the doctor as a sticky model, and onCreate removes
 * it, builds the BookingModel and calls getSlots. The server's sessionFormat decides which layout
 * is shown: a session spinner (setSlots) or a three-column grid of timed slots. A slot tap or the
 * continue button checks login, then asks the server whether the patient already booked that day.
 * The answer leads either to an "already booked" dialog or to a bottom sheet, whose book button
 * runs getOpNumber, then payment or a terms dialog, and finally NewBooking.takeBooking. The shared
 * booking object gathers the doctor, fees, slot and patient along the way, and slotsWithTimeOrNot
 * records which layout is active.
 */
package com.allelia.bestdoc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.StaggeredAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.BookNewLayoutBinding;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DateModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.NewSessionModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.SessionFormatSlotModel;
import com.allelia.bestdoc.model.SessionFormatTimeModel;
import com.allelia.bestdoc.model.SlotTimeModel;
import com.allelia.bestdoc.network.NewBooking;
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
 * Acts as its own click listener for the date arrows, the date label and the continue button, and
 * as the date picker's listener, so one instance handles every date change.
 */
public class DoctorSessionFormatSlotsActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * The selected day. Its send format goes into requests and the booking slot, and its display
     * format goes onto change_date. The arrows and the date picker move it.
     */
    private DateModel consultationDate = new DateModel();
    private String doctorName, doctorSpeciality, locUserId, sessionCode;

    private int consultationFee;
    private int bookingFee;
    private int registrationFee;
    /**
     * Created in getPassedData only when a DoctorModel was posted. Every later step reads and
     * extends this one instance.
     */
    private BookingModel booking;
    /**
     * Binding of the most recently inflated bottom sheet. It stays null until the sheet is first
     * shown, which is why onActivityResult checks it before updating the patient name.
     */
    private BookNewLayoutBinding dialogBinding;
    /**
     * Sum of the registration, booking and consultation fees from the last response. It becomes
     * the collected amount and is shown in the bottom sheet.
     */
    private int totalFee;
    private String sessionName;
    private int tokenNumber;

    /**
     * Created lazily on first use and then reused. Its content view is replaced each time
     * showBottomSheet runs.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * 0 before any response, 1 for the session-spinner layout and 2 for the timed-slot grid.
     * setViews uses it to hide the right container, and showBottomSheet uses it to decide whether
     * the token row appears.
     */
    private int slotsWithTimeOrNot;
    private SessionFormatSlotModel sessionformatmodel;
    /**
     * The slot last tapped in the grid. showBottomSheet reads its token number in mode 2.
     */
    private SlotTimeModel slotTimeModel;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_continue)
    TextView btn_continue;
    @BindView(R.id.prev_date)
    ImageButton prev_date;
    @BindView(R.id.next_date)
    ImageButton next_date;
    @BindView(R.id.change_date)
    TextView change_date;
    @BindView(R.id.start_end_time)
    TextView start_end_time;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.edttxt_token_desc)
    TextView edttxt_token_desc;
    @BindView(R.id.rel_layout_doctor_slots)
    RelativeLayout rel_layout_doctor_slots;
    /**
     * Built in onCreate and handed to StaggeredAdapter when a timed-slot response arrives.
     */
    public StaggeredAdapter.myOnClickListener myListener;
    private StaggeredAdapter staggeredadapter;

    /**
     * The date string must be in the format DateUtils.getRecievedDateFormat parses. The model
     * travels as a sticky bus event, which getPassedData removes.
     */
    public static void start(Context context, String date, DoctorModel model) {
        Intent starter = new Intent(context, DoctorSessionFormatSlotsActivity.class);
        starter.putExtra("date", date);
        BusUtils.postModelSticky(model);
        context.startActivity(starter);
    }


    /**
     * Handles the same-day booking check. On a true is_booking_exist it offers another patient; on
     * false it opens the booking sheet. A false status only hides the loader.
     */
    private VolleyCallback alreadyBookedCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            hideLoader();
            if (response.getStatus()) {
                boolean status = response.getAsBoolean("is_booking_exist");
                if (status) {
                    showAlreadyBooked();
                } else {
                    showBottomSheet();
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_session_format_slots);
        ButterKnife.bind(this);

        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // getPassedData starts the slot request, so a failed or absent DoctorModel means nothing
        // loads.
        getPassedData();
        setClicks();
        // Every tap builds a fresh slot from the tapped item and replaces the booking's slot
        // before the expiry check runs. An expired slot only shows a toast and stops.
        myListener = new StaggeredAdapter.myOnClickListener() {
            @Override
            public void onItemClick(int position) {
                slotTimeModel = staggeredadapter.getItem(position);
                NewSlotModel newslotModel = new NewSlotModel();
                newslotModel.setSession_code(slotTimeModel.getSessionCode());
                newslotModel.setBookingDate(consultationDate.getSendDate());
                newslotModel.setTokenNumber(Utils.getString(slotTimeModel.getTokenNumber()));
                newslotModel.setSlotTime(slotTimeModel.getSlotTime());
                booking.setSlot(newslotModel);

                if (slotTimeModel.isTimedOut()) {
                    showToast("Time Expired");
                    return;
                }
                // A logged-in user without a chosen patient defaults to the stored profile's
                // patient, because hasAlreadyBooked needs a patient id.
                if (isLoggedIn()) {
                    if (booking.getPatient() == null) {
                        PatientModel patient = new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(), SharedPref.getPatientName());
                        booking.setPatient(patient);
                    }
                    hasAlreadyBooked();
                } else
                    goToActivity(LoginActivity.class);


            }
        };

    }


    /**
     * Returns early when no DoctorModel was posted, leaving booking null and making no request.
     */
    private void getPassedData() {
        DoctorModel model = removeModel(DoctorModel.class);
        if (model == null) return;
        booking = new BookingModel();
        booking.setDoctor(model);
        LogUtils.LOGE("booking", new Gson().toJson(booking));
        setToolBar(booking.getDoctor().getDoctorName());
        // Parses the date extra with the received-date format and moves consultationDate to that
        // day.
        consultationDate.onDateSet(DateUtils.getDate(DateUtils.getRecievedDateFormat(), getIntent().getStringExtra("date")));
        getSlots();

    }

    private void setClicks() {
        prev_date.setOnClickListener(this);
        next_date.setOnClickListener(this);
        change_date.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
    }

    /**
     * setViews runs first so the progress bar replaces the previous day's content while the
     * request is in flight.
     */
    private void getSlots() {
        setViews();

        HashMap<String, String> params = new HashMap<>();
        params.put("user_reg_id", Utils.getString(SharedPref.getUserRegId()));
        params.put("date", consultationDate.getSendDate());
        params.put("locUserId", Utils.getString(booking.getDoctor().getLocUserId()));
        VolleyResponse.getRequest(this, UriList.getSessionAndSlots(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                if (response.getStatus()) {
                    // A sessionFormat equal to Utils.getString(1) selects the session-spinner
                    // layout; any other value is treated as timed slots.
                    if (response.getAsString("sessionFormat").equals(Utils.getString(1))) {
                        slotsWithTimeOrNot = 1;
                        progress.setVisibility(View.GONE);
                        rel_layout_doctor_slots.setVisibility(View.VISIBLE);
                        sessionformatmodel = new Gson().fromJson(response.getResponse(), SessionFormatSlotModel.class);
                        LogUtils.LOGE("sessionformatmodel", new Gson().toJson(sessionformatmodel));
                        setSlots();
                    } else {
                        slotsWithTimeOrNot = 2;
                        progress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        List<SlotTimeModel> slotTimeModels = new ArrayList<>();
                        SessionFormatTimeModel sessiontimemodel = new Gson().fromJson(response.getResponse(), SessionFormatTimeModel.class);
                        // Example: registration 0, booking 10, consultation 200 gives a totalFee
                        // of 210.
                        totalFee = sessiontimemodel.getFeesTimeModel().getRegistrationFee() + sessiontimemodel.getFeesTimeModel().getBookingFee() + sessiontimemodel.getFeesTimeModel().getConsultationFee();
                        booking.setHMSEnabled(sessiontimemodel.isIntegrated());
                        boolean isPayable = sessiontimemodel.isPaymentActive();
                        boolean hasPaymentContract = sessiontimemodel.isHasPaymentContract();
                        // A booking is payable only if all three conditions hold. With a total of
                        // 0 it is never payable, even when payment is active and a contract
                        // exists.
                        boolean payable = (totalFee > 0 && isPayable && hasPaymentContract);
                        booking.setPayable(payable);
                        booking.setRegistration_fee(sessiontimemodel.getFeesTimeModel().getRegistrationFee());
                        booking.setBooking_fee(sessiontimemodel.getFeesTimeModel().getBookingFee());
                        booking.setConsultation_fee(sessiontimemodel.getFeesTimeModel().getConsultationFee());
                        booking.setCollected_amount(totalFee);
                        // setTimeAvailable(true) is set only on this timed-slot path. The session
                        // path leaves it unset.
                        booking.setTimeAvailable(true);
                        booking.setDataMate(true);
                        slotTimeModels = sessiontimemodel.getSessions().getSlotTimeModels();
                        // A blank SlotTimeModel is inserted at index 0, so real slots sit at
                        // positions 1 to n. This is the position onItemClick passes to getItem.
                        slotTimeModels.add(0, new SlotTimeModel());
                        staggeredadapter = new StaggeredAdapter(DoctorSessionFormatSlotsActivity.this, slotTimeModels, myListener);
                        recyclerView.setAdapter(staggeredadapter);
                    }
                }
            }

            // On failure only the progress bar is hidden, so both content containers stay hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onNoConnection() {
                progress.setVisibility(View.GONE);
                showToast(getString(R.string.no_connection_message));
            }
        });
    }

    /**
     * Fills the booking from a format-1 response and defaults to the first session, so it expects
     * getNewSessionModels to hold at least one entry.
     */
    private void setSlots() {
        totalFee = sessionformatmodel.getFeesModel().getRegistrationFee() + sessionformatmodel.getFeesModel().getBookingFee() + sessionformatmodel.getFeesModel().getConsultationFee();
        // The same NewSlotModel instance is stored on booking and captured by the spinner
        // listener, so a later selection changes the booking's session code directly. This path
        // sets no slot time.
        NewSlotModel newslotModel = new NewSlotModel();
        booking.setHMSEnabled(sessionformatmodel.isIntegrated());
        boolean isPayable = sessionformatmodel.isPaymentActive();
        boolean hasPaymentContract = sessionformatmodel.isHasPaymentContract();
        boolean payable = (totalFee > 0 && isPayable && hasPaymentContract);
        booking.setPayable(payable);
        newslotModel.setSession_code(sessionformatmodel.getNewSessionModels().get(0).getSessionCode());
        newslotModel.setBookingDate(consultationDate.getSendDate());
        booking.setRegistration_fee(sessionformatmodel.getFeesModel().getRegistrationFee());
        booking.setBooking_fee(sessionformatmodel.getFeesModel().getBookingFee());
        booking.setConsultation_fee(sessionformatmodel.getFeesModel().getConsultationFee());
        booking.setCollected_amount(totalFee);
        booking.setSlot(newslotModel);
        booking.setDataMate(true);
        LogUtils.LOGE("totalFee", Utils.getString(totalFee));
        // ArrayAdapter shows each NewSessionModel through its toString.
        ArrayAdapter<NewSessionModel> arrayadapter = new ArrayAdapter<NewSessionModel>(this, android.R.layout.simple_spinner_dropdown_item, sessionformatmodel.getNewSessionModels());
        spinner1.setAdapter(arrayadapter);
        // Shows the first session's token count before any selection is made.
        edttxt_token_desc.setText(getString(R.string.tokens_avaialble, Utils.getString(sessionformatmodel.getNewSessionModels().get(0).getTokenNumber())));
        sessionName = sessionformatmodel.getNewSessionModels().get(0).getSessionName();
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection updates the token text, the start/end time, the session name and the
                // booking's session code together.
                NewSessionModel session = (NewSessionModel) parent.getAdapter().getItem(position);
                tokenNumber = session.getTokenNumber();
                sessionCode = session.getSessionCode();
                edttxt_token_desc.setText(getString(R.string.tokens_avaialble, Utils.getString(tokenNumber)));
                start_end_time.setText(session.returnStartAndEndTime());
                sessionName = session.getSessionName();
                newslotModel.setSession_code(sessionCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * In modes 0 and 1 it hides the session layout, and in mode 2 it hides the grid. The mode
     * comes from the previous response, since the new one has not arrived yet.
     */
    private void setViews() {
        LogUtils.LOGE("setviewscalled", "setviewscalled");
        progress.setVisibility(View.VISIBLE);
        if (slotsWithTimeOrNot == 2) {
            recyclerView.setVisibility(View.GONE);
        } else rel_layout_doctor_slots.setVisibility(View.GONE);

        change_date.setText(consultationDate.getDisplayDate());
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout doesn't shift when
        // today is reached.
        prev_date.setVisibility(consultationDate.isAfterToday() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Follows the same login and patient path as a grid tap but sets no slot. In the
            // session layout the slot was already set by setSlots.
            case R.id.btn_continue:
                if (isLoggedIn()) {
                    if (booking.getPatient() == null) {
                        PatientModel patient = new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(), SharedPref.getPatientName());
                        booking.setPatient(patient);
                    }
                    hasAlreadyBooked();
                } else
                    goToActivity(LoginActivity.class);
                break;
            case R.id.next_date:
                consultationDate.onNextClick();
                getSlots();
                break;
            case R.id.prev_date:
                // Repeats the arrow's visibility rule so the date never moves before today.
                if (!consultationDate.isAfterToday())
                    return;
                consultationDate.onPrevClick();
                getSlots();
                break;
            case R.id.change_date:
                showCalendar();
                break;

        }
    }


    /**
     * Inflates a new binding on each call, so the patient name and fee reflect the booking's
     * current state.
     */
    private void showBottomSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
        }
        dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.book_new_layout, null, false);
        dialogBinding.patientName.setText(getString(R.string.patient_name, booking.getPatient().getName()));

        // Only the amount is styled black; the label keeps the default text colour.
        dialogBinding.consultationFee.setText(Html.fromHtml(
                "<font color=#000000>Rs " + totalFee + "</font> Consultation Fee"));

        // The token number exists only for a tapped timed slot, so the row is hidden in the
        // session layout.
        if (slotsWithTimeOrNot == 2)
            dialogBinding.tokenNo.setText(getString(R.string.token_no, Utils.getString(slotTimeModel.getTokenNumber())));
        else
            dialogBinding.tokenNo.setVisibility(View.GONE);


        dialogBinding.choosePatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 27 is what onActivityResult handles to replace the patient.
                goToActivityForResult(ChoosePatientActivity.class, 27);
            }
        });

        dialogBinding.bookSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patient is set again here because getOpNumber reads the patient's
                // registration id.
                if (booking.getPatient() == null) {
                    PatientModel patient = new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(), SharedPref.getPatientName());
                    booking.setPatient(patient);
                }
                getOpNumber();

            }
        });

        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        bottomSheetDialog.show();
    }

    /**
     * Also shown when the booking call fails with the "select another slot" message. Choosing
     * another patient returns through request code 27; Cancel closes the activity.
     */
    public void showAlreadyBooked() {

        AlertDialog.Builder builder = new AlertDialog.Builder(DoctorSessionFormatSlotsActivity.this);
        builder.setMessage("You already have an appointment with the doctor on this day.")
                .setPositiveButton("Choose another patient", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToActivityForResult(ChoosePatientActivity.class, 27);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Needs a patient and a slot on booking. The loader stays visible until alreadyBookedCallback
     * hides it.
     */
    private void hasAlreadyBooked() {
        // check if patient has already booked for the day
        HashMap<String, String> params = new HashMap<>();
        params.put("patreg_id", booking.getPatient().getPatRegId() + "");
        params.put("locuser_id", Utils.getString(booking.getDoctor().getLocUserId()));
        params.put("booking_date", booking.getSlot().getBookingDate());
        showLoader();
        VolleyResponse.postRequest(this, UriList.getCheckBookingStatusUrl(), params, alreadyBookedCallback);
    }


    /**
     * Without HMS it goes straight to payment or the terms dialog. With HMS it first asks the
     * server for the patient's OP number at the doctor's location.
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
        VolleyResponse.postRequest(this, UriList.getHmsOpNumberUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // An empty reply with HMS enabled sends the booking, as a sticky model, to
                // HMSActivity for the rest of the flow.
                if (response.isEmpty()) {
                    if (booking.isHMSEnabled()) {
                        booking.setDataMate(true);
                        postModelSticky(booking);
                        goToActivity(HMSActivity.class);
                    } else {
                        getBookingConfirmation();
                        if (booking.isPayable()) {
                            PaymentActivity.start(DoctorSessionFormatSlotsActivity.this, booking);
                            finish();
                        } else {
                            getBookingConfirmation();
                        }
                    }
                } else {
                    // A payable booking with a returned op_no records it on the patient before
                    // payment. Every other non-empty reply goes to the terms dialog.
                    if (booking.isPayable() && Utils.isNotEmpty(response.getAsString("op_no"))) {
                        booking.getPatient().setOpNumber(response.getAsString("op_no"));
                        Log.i("patient", new Gson().toJson(booking.getPatient()));
                        PaymentActivity.start(DoctorSessionFormatSlotsActivity.this, booking);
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
     * A successful status opens the summary with the returned booking id. A failed status reacts
     * only to the exact "Please select another slot" message; other failures show nothing.
     */
    private VolleyCallback bookingCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            if (response.getStatus()) {

                int bookingId = response.getAsInt("booking_id");
                showToast("Booking Successful");
                NewBooking.goToSummary(DoctorSessionFormatSlotsActivity.this, booking, Utils.getString(bookingId));
            } else {
                if (response.getErrorMessage().equals("Please select another slot")) {
                    showAlreadyBooked();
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
    };

    /**
     * Booking without payment always passes through the terms dialog first.
     */
    private void getBookingConfirmation() {
        showDialogTermsAndConditions();
    }

    /**
     * The OK button stays disabled and greyed until the checkbox is ticked. OK closes both this
     * dialog and the bottom sheet, then submits the booking.
     */
    private void showDialogTermsAndConditions() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);


        final CheckBox checkbox_termconds = (CheckBox) dialog.findViewById(R.id.checkbox_termconds);
        final TextView txt_termconds = (TextView) dialog.findViewById(R.id.txt_termconds);

        final TextView txt_okay = (TextView) dialog.findViewById(R.id.txt_okay);
        final TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txt_desc = (TextView) dialog.findViewById(R.id.txt_desc);
        String text = "<font color='#00746d'>Terms And Conditions</font>";

        txt_termconds.setText(Html.fromHtml("I agree with the " + text));


        // The slot time comes from the booking's slot, which only the grid tap fills.
        txt_desc.setText(getString(R.string.booking_confirmation_with_token_and_time, booking.getDoctor().getDoctorName(), DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()), DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime()) + "\n\nIn order to complete the booking process, make sure that you have read the terms and conditions and agree"));
        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoctorSessionFormatSlotsActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        });
        // Ticking toggles OK's enabled, clickable and colour states together so they never
        // disagree.
        checkbox_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox_termconds.isChecked() == false) {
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

        // Sets the starting state to match an unticked checkbox, because the click listener only
        // runs on user taps.
        if (checkbox_termconds.isChecked() == false) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }


        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The terms dialog is reached only from the sheet's book button, so the sheet
                // already exists here.
                bottomSheetDialog.dismiss();
                NewBooking.takeBooking(booking, DoctorSessionFormatSlotsActivity.this, bookingCallback);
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
     * Acts only on RESULT_OK for request 27. It takes the sticky PatientModel the chooser left,
     * shows its name in the open sheet and re-runs the same-day check for that patient.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 27) {
            PatientModel patient = removeModel(PatientModel.class);
            booking.setPatient(patient);

            if (dialogBinding != null)
                dialogBinding.patientName.setText(getString(R.string.patient_name, patient.getName()));
            hasAlreadyBooked();
        }
    }


    /**
     * Opens at today plus consultationDate.getDays() days, and setMinDate blocks picking a day
     * before today.
     */
    private void showCalendar() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, consultationDate.getDays());
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                DoctorSessionFormatSlotsActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setMinDate(DateUtils.getCurrentDateAsCalendar());
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle("Select Appointment Date");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

    }

    /**
     * monthOfYear is zero-based, as Calendar.set expects. The time of day stays at the current
     * time, and the slots are then reloaded for the new day.
     */
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        consultationDate.onDateSet(calendar.getTime());
        getSlots();
    }
}
