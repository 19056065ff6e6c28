/*
 * Shows a doctor's time slots for one consultation date in a sectioned three-column grid and leads
 * the user from picking a slot to a booking request. The static start method stores the doctor and
 * posts it sticky, and onCreate builds a BookingModel from it. getNewTimeSlots then fetches
 * sessions for consultationDate and drops timed-out and booked slots from sessions that have not
 * ended. It either builds the grid, shows a no-slot message, or offers the next available date.
 * Tapping a slot checks login and same-day bookings, then opens a bottom sheet whose book button
 * goes through getOpNumber to HMS, payment or a terms dialog that submits the booking. The date
 * arrows, calendar picker and patient chooser change the shared booking or consultationDate and
 * then reload or recheck.
 */
package com.allelia.bestdoc.customRecyclerView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.activity.ChoosePatientActivity;
import com.allelia.bestdoc.activity.DoctorSessionFormatSlotsActivity;
import com.allelia.bestdoc.activity.HMSActivity;
import com.allelia.bestdoc.activity.LoginActivity;
import com.allelia.bestdoc.activity.PaymentActivity;
import com.allelia.bestdoc.activity.TermsAndConditionsActivity;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.BookLayoutBinding;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DateModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.SessionModel;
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

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CustomRecyclerViewActivity extends BaseActivity implements SlotSection.ClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Fragment tag for the section info dialog opened from a section header's more button.
     */
    private static final String DIALOG_TAG = "SectionItemInfoDialogTag";
    public static final String EXTRA_DATE = "date";
    /**
     * Static doctor set by start() and read in onCreate to toggle the HMS notice; being static, it
     * holds whichever doctor was passed last, separately from the sticky copy that setBookingModel
     * takes.
     */
    private static DoctorModel doc;

    @BindView(R.id.token_no)
    TextView token_no;
    @BindView(R.id.consultation_fee)
    TextView consultation_fee;
    @BindView(R.id.patient_name)
    TextView patient_name;
    @BindView(R.id.change_date)
    TextView change_date;
    @BindView(R.id.book_slot)
    Button book_slot;
    @BindView(R.id.choose_patient)
    Button choose_patient;
    @BindView(R.id.prev_date)
    ImageButton prev_date;
    @BindView(R.id.next_date)
    ImageButton next_date;
    @BindView(R.id.no_slots)
    TextView no_slots;
    @BindView(R.id.no_hms_data)
    TextView no_hms_data;
    @BindView(R.id.book_layout)
    LinearLayout book_layout;
    @BindView(R.id.recyclerviewCustom)
    RecyclerView recyclerviewCustom;
    @BindView(R.id.linearProgress)
    LinearLayout linearProgress;
    @BindView(R.id.txt_hms)
    TextView txt_hms;

    /**
     * Built in setBookingModel; carries doctor, patient, chosen slot and the HMS, offline, payment
     * and SMS flags filled from the slots response, and is what the payment, HMS and booking steps
     * receive.
     */
    private BookingModel booking;
    /**
     * The date being viewed; every date control changes it and then calls getNewTimeSlots, which
     * sends its getSendDate value.
     */
    private DateModel consultationDate = new DateModel();
    private SectionedRecyclerViewAdapter sectionedAdapter;
    /**
     * Slots of sessions that have not ended, rebuilt on each response; it only decides whether
     * there is anything to show, while the grid is built from sessionList.
     */
    private ArrayList<NewSlotModel> slotList = new ArrayList<>();
    private List<SessionModel> sessionList;
    private BottomSheetDialog bottomSheetDialog;
    private BookLayoutBinding dialogBinding;
    private ConnectionManager connectionManager;
    /**
     * current_date keeps DateModel's starting value because it is read before getPassedData moves
     * consultationDate; next_available_date and error_message feed showSlotsExpiredDialog.
     */
    private String current_date, next_available_date, error_message;
    /**
     * Set when the latest response has no next_available_date; cleared at the start of each
     * request so the previous date's answer does not carry over.
     */
    private boolean no_nxt_avl_date = false;
    private Boolean diff = true;
    /**
     * Tap counter that steps the first-run overlay through its panels.
     */
    private int overlay = 0;


    /**
     * Entry point for this screen: onCreate dereferences doc, and setBookingModel needs the sticky
     * DoctorModel posted here. The date string must be in DateUtils' received format, because
     * getPassedData parses it with that format.
     */
    public static void start(Context context, String date, DoctorModel doctor) {
        doc = doctor;
        LogUtils.LOGE("DOCTOR MODEL*****", new Gson().toJson(doc));
        LogUtils.LOGE("DATE", date);
        final Intent starter = new Intent(context, CustomRecyclerViewActivity.class);
        starter.putExtra(EXTRA_DATE, date);
        BusUtils.postModelSticky(doctor);
        context.startActivity(starter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_recycler_view2);
        ButterKnife.bind(this);
        connectionManager = ConnectionManager.getInstance();
        // Read before getPassedData applies the passed date, so it keeps DateModel's starting
        // value; showSlotsExpiredDialog uses it as the base when jumping to next_available_date.
        current_date = consultationDate.getSendDate();
        // Must run before getPassedData, which reads the doctor from booking for the toolbar and
        // for the slots request.
        setBookingModel();
        setClicks();
        getPassedData();
        setOverlay();

        // The HMS notice follows the static doctor's integration flag, not the isIntegrated value
        // that the slots response later stores on booking.
        if (doc.isHms_intgrtion_status()) {
            txt_hms.setVisibility(View.VISIBLE);
        } else {
            txt_hms.setVisibility(View.GONE);
        }
    }

    private void setClicks() {
        next_date.setOnClickListener(this);
        prev_date.setOnClickListener(this);
        change_date.setOnClickListener(this);
        choose_patient.setOnClickListener(this);
        book_slot.setOnClickListener(this);
    }

    private void setOverlay() {
        // The flag lives in a private preference file and is written as 1 on every call, so only a
        // visit that still reads the default 0 shows the overlay.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getInt("first_time_Dr_slots_activity", 0) == 0) {
            showOverLay();
        }
        editor.putInt("first_time_Dr_slots_activity", 1); //apply the value with the corresponding key
        editor.apply();
    }

    private void showOverLay() {
        // Translucent full-screen dialog with three hint panels. Tap 1 on the root swaps the
        // change-date hint for the slots hint, tap 2 swaps that for the timing hint, and tap 3 or
        // later dismisses it.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.layout_overlay_dr_slots);
        LinearLayout overlay_dr_slots = dialog.findViewById(R.id.overlay_dr_slots);
        LinearLayout ol_change_date = dialog.findViewById(R.id.ol_change_date);
        LinearLayout ol_slots = dialog.findViewById(R.id.ol_slots);
        LinearLayout ol_timing = dialog.findViewById(R.id.ol_timing);
        overlay_dr_slots.setOnClickListener(v -> {
            overlay++;
            if (overlay == 1) {
                ol_change_date.setVisibility(View.GONE);
                ol_slots.setVisibility(View.VISIBLE);
            } else if (overlay == 2) {
                ol_slots.setVisibility(View.GONE);
                ol_timing.setVisibility(View.VISIBLE);
            } else {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getPassedData() {
        setToolBar(booking.getDoctor().getDoctorName(), booking.getDoctor().getClinicName());
        // Moves consultationDate to the passed date before the first fetch, so the first request
        // is for that date rather than DateModel's default.
        consultationDate.onDateSet(DateUtils.getDate(DateUtils.getRecievedDateFormat(), getIntent().getStringExtra(EXTRA_DATE)));
        LogUtils.LOGE("consultationDate",consultationDate.getSendDate());
        getNewTimeSlots();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves booking with its previous patient.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 27: patient chosen in ChoosePatientActivity
        if (requestCode == 27) {
            // The chosen patient is taken through removeModel rather than from the Intent, so data
            // itself is not read here.
            PatientModel patient = removeModel(PatientModel.class);
            booking.setPatient(patient);

            // dialogBinding exists only after showBottomSheet has run once; before that only
            // booking is updated.
            if (dialogBinding != null) {
                dialogBinding.patientName.setText(getString(R.string.patient_name, patient.getName()));
            }
            // The same-day check depends on the patient, so it is rerun for the current slot. The
            // slot's booking date was set when it was tapped, and the answer reopens the bottom
            // sheet or shows the already-booked dialog.
            hasAlreadyBooked(booking.getSlot());
        }
    }

    private void getNewTimeSlots() {
        // Hides the grid and empty text and shows progress; each result path hides progress again
        // through showNoSlotMsg, showSlotsExpiredDialog or setCustomRecyclerViewAdapter.
        setViews();
        no_nxt_avl_date = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("date", consultationDate.getSendDate());
        params.put("locUserId", Utils.getString(booking.getDocLocUserId()));
        VolleyResponse.getRequest(this, UriList.getSessionAndSlots(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // Cleared per response so slots from a previously viewed date are not counted.
                no_hms_data.setVisibility(View.GONE);
                slotList.clear();
                try {
                    if (response.getStatus()) {
                        // Default title for the expired dialog on a successful status; the failure
                        // branch replaces it with the server's error message.
                        error_message = "Slots for today are expired";
                        // A response with sessionFormat is handed to the format-based slot screen
                        // for the same date, and this screen closes without reading the rest.
                        if (response.hasItem("sessionFormat")) {
                            DoctorSessionFormatSlotsActivity.start(CustomRecyclerViewActivity.this, consultationDate.getSendDate(), booking.getDoctor());
                            finish();
                        } else {
                            if (response.hasItem("sessions")) {
                                sessionList = response.getAsList(SessionModel[].class, "sessions");
                            } else {
                                sessionList = new ArrayList<>();
                            }

                            LogUtils.LOGE("SESSIONLIST", new Gson().toJson(sessionList));

                            // Without next_available_date there is nowhere to jump, which later
                            // picks the plain no-slot text over the expired dialog.
                            if (response.hasItem("next_available_date")) {
                                next_available_date = response.getAsTrimmedString("next_available_date");
                            } else {
                                no_nxt_avl_date = true;
                            }
                            if (!sessionList.isEmpty()) {
                                // First pass: in sessions with an end time that has not passed,
                                // remove slots that are timed out or booked. The j-- after remove
                                // keeps the index on the element that shifted into place. For
                                // example, with A booked, B booked and C free, removing A at j=0
                                // moves B to 0, and j-- then j++ checks B instead of skipping it.
                                for(int i=0;i<sessionList.size();i++){
                                    if(sessionList.get(i).getSessionEndTime()!=null) {
                                        if (!checksessionExpired(sessionList.get(i).getSessionEndTime())) {
                                            for(int j=0;j<sessionList.get(i).getNewSlotModels().size();j++){
                                                if(sessionList.get(i).getNewSlotModels().get(j).getIsTimedOut()||sessionList.get(i).getNewSlotModels().get(j).getIsBooked()){
                                                    sessionList.get(i).getNewSlotModels().remove(j);
                                                    j--;
                                                }
                                            }
                                        }
                                    }
                                }
                                LogUtils.LOGE("sesslistafterremove", new Gson().toJson(sessionList));
                                diff = DateUtils.compareTwoTimes(sessionList.get(0).getSessionEndTime(), DateUtils.getCurrentTimein24HourFormat());

                                LogUtils.LOGE("diff", String.valueOf(diff));
                                boolean isIntegrated = response.getAsBoolean("isIntegrated");
                                booking.setHMSEnabled(isIntegrated);

                                boolean isBdOffline = response.getAsBoolean("bd_offline_flag");
                                booking.setBDOffline(isBdOffline);

                                boolean isPayable = response.getAsBoolean("isPaymentActive");
                                boolean hasPaymentContract = response.getAsBoolean("hasPaymentContract");
                                boolean isSmsTokenEnabled = response.getAsBoolean("smsTokenFlag");
                                boolean isSMSEnabled = response.getAsBoolean("smsTimeFlag");
                                // Payable needs a fee above zero plus both server flags; a fee of
                                // 0 with both flags true still leaves payable false, so booking
                                // goes to the terms dialog instead of PaymentActivity.
                                boolean feeAvailble = booking.getDoctor().getConsultationFee() > 0;
                                booking.setPayable(feeAvailble && isPayable && hasPaymentContract);

                                booking.setSmsTokenFlag(isSmsTokenEnabled);
                                booking.setSmsTimeFlag(isSMSEnabled);

                                // Second pass gathers the remaining slots of sessions that have
                                // not ended; sessions with a null or past end time add nothing.
                                for (int i = 0; i < sessionList.size(); i++) {
                                    if(sessionList.get(i).getSessionEndTime()!=null) {
                                        if (!checksessionExpired(sessionList.get(i).getSessionEndTime())) {
                                            slotList.addAll(sessionList.get(i).getNewSlotModels());
                                            LogUtils.LOGE("slotList-" + i, new Gson().toJson(slotList));
                                        }
                                    }
                                }
                                // With nothing left, the inline no-slot text is shown if there is
                                // no next date; otherwise the dialog offers to jump to
                                // next_available_date.
                                if (slotList.size() == 0) {
                                    if (no_nxt_avl_date) {
                                        showNoSlotMsg();
                                    } else {
                                        showSlotsExpiredDialog();
                                    }
                                } else {
                                    // The SMS flags are passed to each SlotSection built for the
                                    // grid.
                                    setCustomRecyclerViewAdapter(isSMSEnabled, isSmsTokenEnabled);
                                }

                            } else {
                                if (no_nxt_avl_date) {
                                    showNoSlotMsg();
                                } else {
                                    LogUtils.LOGE("elseCalled","called");
                                    showSlotsExpiredDialog();
                                }
                            }
                        }
                    } else {
                        // Failed status: if the server suggests a next date, its error message
                        // titles the expired dialog; if not, the no-slot text is shown.
                        LogUtils.LOGE("HAS NEXT DATE", String.valueOf(response.hasItem("next_available_date")));
                        if (response.hasItem("next_available_date")) {
                            next_available_date = response.getAsTrimmedString("next_available_date");
                            error_message = response.getErrorMessage();
                            LogUtils.LOGE("NEXT DATE", response.getAsTrimmedString("next_available_date"));
                            showSlotsExpiredDialog();
                        } else {
                            no_nxt_avl_date = true;
                        }
                        if (no_nxt_avl_date) {
                            showNoSlotMsg();
                        } else {
                            if (!response.hasItem("next_available_date")) {
                                showDialogue(response);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while reading the response ends handling here with only a
                    // stack trace, leaving the views as setViews left them. This includes an end
                    // time without three colon-separated parts.
                    e.printStackTrace();
                }


            }

            // End time comes as HH:mm:ss on the consultation date
            boolean checksessionExpired(String sessionEndTime) {
                Calendar currentcal, calendarEnd = null;
                String[] splittedValue;
                splittedValue = splitEndtime(sessionEndTime);

                try {
                    // The date part comes from consultationDate and the time part from the session
                    // end time, so a session on a later day is not yet expired. If the date does
                    // not parse, calendarEnd stays null and the method returns false, treating the
                    // session as open.
                    Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(consultationDate.getSendDate());
                    calendarEnd = Calendar.getInstance();
                    calendarEnd.setTime(endDate);
                    calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splittedValue[0]));
                    calendarEnd.set(Calendar.MINUTE, Integer.parseInt(splittedValue[1]));
                    calendarEnd.set(Calendar.SECOND, Integer.parseInt(splittedValue[2]));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                currentcal = Calendar.getInstance();

                // year first so that the string comparison follows chronological order
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                // Seconds are dropped on both sides. With equal date parts, a current time of
                // 13:30 against an end time of 13:30:59 compares equal and counts as expired, as
                // does 13:45, while 13:29 does not.
                String getCurrentDateTime = sdf.format(currentcal.getTime());
                String getEndDateTime;
                if (calendarEnd != null) {
                    getEndDateTime = sdf.format(calendarEnd.getTime());
                    return getCurrentDateTime.compareTo(getEndDateTime) >= 0;
                }

                return false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onNoConnection() {
            }
        });
    }


    private String[] splitEndtime(String endTime) {
        // "09:30:00" yields three parts as checksessionExpired expects; "09:30" yields only two,
        // and reading the third index then throws.
        String[] splitString = endTime.split(":");

        return splitString;
    }

    public void showDialogue(ResponseModel response) {
        // Message dialog whose only button closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Utils.capitalize(response.getMessage()))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showSlotsExpiredDialog() {
        linearProgress.setVisibility(View.GONE);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_no_slots_dialog);
        // Not cancelable, so back cannot close it; the user must jump to the next date, pick a
        // date, or close the screen.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_date_desc = dialog.findViewById(R.id.txt_date_desc);
        TextView txt_go_to_nxt_date = dialog.findViewById(R.id.txt_go_to_nxt_date);
        TextView txt_choose_date = dialog.findViewById(R.id.txt_choose_date);
        ImageView img_close = dialog.findViewById(R.id.img_close);

        txt_title.setText(error_message);
        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.next_available_desc, DateUtils.convertToDisplayDateFormat(next_available_date)));
        // Both spans cover the same range, from offset 36 to the end, so that tail is drawn in the
        // primary colour at 1.5 times size.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 36, str.length(), 0);
        str.setSpan(new RelativeSizeSpan(1.5f), 36, str.length(), 0);
        txt_date_desc.setText(str);
        txt_go_to_nxt_date.setOnClickListener(view -> {
            // Moves consultationDate from current_date to next_available_date, then reloads; the
            // dialog is dismissed after the request starts.
            consultationDate.onCompareDateAndSetDays(current_date, next_available_date);
            getNewTimeSlots();
            dialog.dismiss();
        });

        txt_choose_date.setOnClickListener(v -> {
            dialog.dismiss();
            // The reload happens later, when the picker calls onDateSet.
            showCalendar();
        });
        img_close.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }


    /**
     * Empty state for a date with nothing bookable and no next date; the HMS notice is hidden too.
     */
    private void showNoSlotMsg() {
        try {
            recyclerviewCustom.setVisibility(View.GONE);
            linearProgress.setVisibility(View.GONE);
            no_slots.setVisibility(View.VISIBLE);
            no_hms_data.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViews() {
        recyclerviewCustom.setVisibility(View.GONE);
        no_slots.setVisibility(View.GONE);
        linearProgress.setVisibility(View.VISIBLE);
        change_date.setText(consultationDate.getDisplayDate());
        // INVISIBLE rather than GONE keeps the arrow's space so the date text does not shift; the
        // back arrow shows only for dates after today, matching the guard in onClick.
        prev_date.setVisibility(consultationDate.isAfterToday() ? View.VISIBLE : View.INVISIBLE);
    }

    private void setCustomRecyclerViewAdapter(boolean isSMSEnabled, boolean isSmsTokenEnabled) {

        // A fresh adapter replaces the previous one on each load. Each session in sessionList gets
        // a SlotSection titled with its time range, including sessions whose end time has passed
        // and whose slots were not pruned.
        sectionedAdapter = new SectionedRecyclerViewAdapter();
        LoadSlotsUseCase loadSlotsUseCase = new LoadSlotsUseCase();
        LogUtils.LOGE("sessionListSizeCustomRecyclerView", String.valueOf(sessionList.size()));
        for (int i = 0; i < sessionList.size(); i++)

            sectionedAdapter.addSection(new SlotSection(
                    getSessionInterval(sessionList.get(i).getSessionStartTime(), sessionList.get(i).getSessionEndTime()),
                    sessionList.get(i).getSessionNumber(),
                    loadSlotsUseCase.execute(this, sessionList.get(i).getNewSlotModels()),
                    this, isSMSEnabled, isSmsTokenEnabled, this));


        // Headers take all three spans, so each section title has its own row, and items take one.
        // A session with 7 slots lays out as a header row, then rows of 3, 3 and 1.
        final GridLayoutManager glm = new GridLayoutManager(this, 3);

        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final int viewType = sectionedAdapter.getSectionItemViewType(position);
                if (viewType == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });


        recyclerviewCustom.setLayoutManager(glm);
        recyclerviewCustom.setAdapter(sectionedAdapter);
        linearProgress.setVisibility(View.GONE);
        recyclerviewCustom.setVisibility(View.VISIBLE);
    }

    private String getSessionInterval(String sessionStartTime, String sessionEndTime) {
        // Both times go through DateUtils' display format, and the suffix is the literal IST text
        // whatever the device time zone.
        return String.format("%s - %s IST",
                DateUtils.convertToDisplayTimeFormat(sessionStartTime),
                DateUtils.convertToDisplayTimeFormat(sessionEndTime));
    }

    private void setBookingModel() {
        // Takes the DoctorModel that start() posted sticky; if none is there, the method returns
        // and booking stays null.
        DoctorModel doctor = removeModel(DoctorModel.class);
        if (doctor == null) return;

        consultation_fee.setText(getString(R.string.consulation_fee, doctor.getConsultationFee()));

        booking = new BookingModel();
        booking.setDoctor(doctor);
        LogUtils.LOGE("booking_model",new Gson().toJson(booking));
        // A logged-in user is booked for the stored patient by default; ChoosePatientActivity can
        // replace it later.
        if (isLoggedIn()) {
            booking.setPatient(new PatientModel(SharedPref.getPatientRegId(),
                    SharedPref.getUserRegId(), SharedPref.getPatientName()));

            patient_name.setText(getString(R.string.patient_name, SharedPref.getPatientName()));
        }

    }


    @Override
    public void onHeaderMoreButtonClicked(@NonNull SlotSection section, int itemAdapterPosition) {
        // Builds info for the tapped item and its section from the current adapter state and shows
        // it as a dialog fragment.
        SectionItemInfoDialog dialog = SectionItemInfoDialog.getInstance(
                SectionItemInfoFactory.create(itemAdapterPosition, sectionedAdapter),
                SectionInfoFactory.create(section, sectionedAdapter.getAdapterForSection(section)));

        dialog.show(getSupportFragmentManager(), DIALOG_TAG);
    }

    @Override
    public void onItemRootViewClicked(@NonNull SlotSection section, NewSlotModel newSlotModel, int sessionNumber) {
        LogUtils.LOGE("onItemRootViewClicked", new Gson().toJson(newSlotModel)+" sessionNumber " + sessionNumber);
        consultation_fee.setVisibility(booking.getDoctor().getConsultationFee() > 0 ? View.VISIBLE : View.GONE);

        book_layout.setVisibility(View.GONE);
        // The session number is stored on the slot, and the slot becomes booking's slot before the
        // bookability check, so even a tap on a booked or timed-out slot replaces the previous
        // choice.
        newSlotModel.setSessionNumber(String.valueOf(sessionNumber));
        booking.setSlot(newSlotModel);
        token_no.setText(getString(R.string.token_no, newSlotModel.getTokenNumber()));
        if (checkSlotStatus(newSlotModel)) {
            // The booking date is the date being viewed; hasAlreadyBooked and the terms dialog
            // read it from the slot.
            newSlotModel.setBookingDate(consultationDate.getSendDate());
            if (isLoggedIn()) {
                // A patient may already be set by setBookingModel or the chooser; the stored
                // patient is filled in only when none is set.
                if (booking.getPatient() == null) {
                    PatientModel patient = new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(),
                            SharedPref.getPatientName());
                    booking.setPatient(patient);
                    patient_name.setText(getString(R.string.patient_name, booking.getPatient().getName()));
                }
                hasAlreadyBooked(newSlotModel);
            } else {
                // No same-day check runs for a user who is not logged in; they go to login
                // instead.
                goToActivity(LoginActivity.class);
            }
        }
    }


    private void hasAlreadyBooked(NewSlotModel slot) {
        HashMap<String, String> params = new HashMap<>();
        // The check is per patient, doctor location and day, not per slot; the "" + form turns the
        // id into text.
        params.put("patreg_id", "" + booking.getPatient().getPatRegId());
        params.put("locuser_id", Utils.getString(booking.getDoctor().getLocUserId()));
        params.put("booking_date", slot.getBookingDate());
        showLoader();
        VolleyResponse.postRequest(this, UriList.getCheckBookingStatusUrl(), params, alreadyBookedCallback);
    }

    /**
     * Every path hides the loader shown by hasAlreadyBooked. A true status shows either the
     * already-booked dialog or the bottom sheet; a false status does nothing more.
     */
    private VolleyCallback alreadyBookedCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            hideLoader();
            if (response.getStatus()) {
                if (response.getAsBoolean("is_booking_exist")) {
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

    private void showBottomSheet() {
        // The dialog is created once and reused, but its content is inflated again on every call,
        // so the sheet shows the current patient, slot and fee. dialogBinding keeps the latest
        // binding for onActivityResult.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
        }
        dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.book_layout, null, false);
        dialogBinding.patientName.setText(getString(R.string.patient_name, booking.getPatient().getName()));
        // Without HMS integration the fee reads as unavailable. With it, 0 or -1 shows Free, -2
        // shows unavailable, and any other value is shown in rupees; 500 becomes "Rs 500
        // Consultation Fee".
        if (!booking.getDoctor().isHms_intgrtion_status()) {
            dialogBinding.consultationFee.setText(getString(R.string.fee_unavailable));
        } else {
            if (booking.getDoctor().getConsultationFee() == 0 || booking.getDoctor().getConsultationFee() == -1) {
                dialogBinding.consultationFee.setText(Html.fromHtml("<font color=#000000>Free</font> Consultation Fee"));
            } else if (booking.getDoctor().getConsultationFee() == -2) {
                dialogBinding.consultationFee.setText(getString(R.string.fee_unavailable));
            } else {
                dialogBinding.consultationFee.setText(Html.fromHtml("<font color=#000000>Rs " + booking.getDoctor().getConsultationFee() + "</font> Consultation Fee"));
            }
        }
        dialogBinding.tokenNo.setText(getString(R.string.token_no, booking.getSlot().getTokenNumber()));
        // Booking from the sheet follows the same path as the screen's book button.
        dialogBinding.bookSlot.setOnClickListener(v -> {
            getOpNumber();
        });
        dialogBinding.choosePatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 27 sends the result through onActivityResult, which reruns the
                // same-day check.
                goToActivityForResult(ChoosePatientActivity.class, 27);
            }
        });
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        bottomSheetDialog.show();
    }

    private boolean checkSlotStatus(NewSlotModel slot) {
        if (slot.notBookable()) {
            // The toast names a timed-out slot separately from a booked one.
            showToast(slot.getIsTimedOut() ? getString(R.string.time_expired) : getString(R.string.already_booked));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // In-flight requests are cancelled first so a late response from an earlier date or action
        // cannot overwrite the screen.
        connectionManager.cancelAllRequests();
        book_layout.setVisibility(View.GONE);

        switch (view.getId()) {
            case R.id.book_slot:
                getOpNumber();
                break;
            case R.id.change_date:
                showCalendar();
                break;
            case R.id.choose_patient:
                goToActivityForResult(ChoosePatientActivity.class, 27);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.next_date:
                consultationDate.onNextClick();
                getNewTimeSlots();
                break;
            case R.id.prev_date:
                // Refuses to move before today even if a click reaches this case.
                if (!consultationDate.isAfterToday()) break;
                consultationDate.onPrevClick();
                getNewTimeSlots();
                break;
        }
    }

    private void getOpNumber() {
        // Without HMS integration no OP number is requested: payable bookings go straight to
        // PaymentActivity and this screen closes, and the rest go to the terms dialog.
        if (!booking.isHMSEnabled()) {
            if (booking.isPayable()) {
                PaymentActivity.start(this, booking);
                finish();
            } else {
                getBookingConfirmation();
            }
            return;
        }

        // The HMS path asks the server for an OP number for this patient at the doctor's location.
        HashMap<String, String> params = new HashMap<>();
        params.put("loc_id", Utils.getString(booking.getDoctor().getLocId()));
        params.put("pat_reg_id", Utils.getString(booking.getPatient().getPatRegId()));

        VolleyResponse.postRequest(this, UriList.getHmsOpNumberUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // An empty response means no OP number came back. Since this request is only made
                // with HMS enabled, the booking is posted sticky and HMSActivity opens with loc_id
                // while this screen stays open.
                if (response.isEmpty()) {
                    if (booking.isHMSEnabled()) {
                        postModelSticky(booking);
                        Intent intent = new Intent(getApplicationContext(), HMSActivity.class);
                        intent.putExtra("loc_id", booking.getDoctor().getLocId());
                        LogUtils.LOGE("LOC_IDDDDDDDDD", String.valueOf(booking.getDoctor().getLocId()));
                        startActivity(intent);
                    } else if (booking.isPayable()) {
                        PaymentActivity.start(CustomRecyclerViewActivity.this, booking);
                        finish();
                    } else {
                        getBookingConfirmation();
                    }

                } else {
                    // The OP number is stored on the patient only for a payable booking before
                    // PaymentActivity takes over; otherwise the terms dialog runs without it.
                    if (booking.isPayable() && Utils.isNotEmpty(response.getAsString("op_no"))) {
                        LogUtils.LOGE("booking.isPayable()", String.valueOf(booking.isPayable()));
                        booking.getPatient().setOpNumber(response.getAsString("op_no"));
                        Log.i("patient", new Gson().toJson(booking.getPatient()));
                        PaymentActivity.start(CustomRecyclerViewActivity.this, booking);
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
            }
        });
    }

    private void getBookingConfirmation() {

        // The booking request itself starts from the terms dialog's okay button.
        showDialogTermsAndConditions();
    }

    private void showDialogTermsAndConditions() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);


        CheckBox checkbox_termconds = dialog.findViewById(R.id.checkbox_termconds);
        TextView txt_termconds = dialog.findViewById(R.id.txt_termconds);
        TextView txt_okay = dialog.findViewById(R.id.txt_okay);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_desc = dialog.findViewById(R.id.txt_desc);

        String str1 = "I agree with the ";
        String str2 = "<font color='#00746d'>Terms And Conditions</font>";

        txt_termconds.setText(Html.fromHtml(str1 + str2));
        // Names the doctor, date and time of the chosen slot, then adds fixed instructions after a
        // blank line.
        txt_desc.setText(getString(R.string.booking_confirmation_with_token_and_time, booking.getDoctor().getDoctorName(),
                DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()), DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime()) + "\n\n" + "In order to complete the booking process, make sure that you have read the terms and conditions and agree"));



        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomRecyclerViewActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        });

        // Okay stays disabled and grey until the box is checked, and unchecking disables it again.
        checkbox_termconds.setOnClickListener(view -> {
            if (!checkbox_termconds.isChecked()) {
                txt_okay.setTextColor(Color.parseColor("#757575"));
                txt_okay.setEnabled(false);
                txt_okay.setClickable(false);
            } else {
                txt_okay.setEnabled(true);
                txt_okay.setClickable(true);
                txt_okay.setTextColor(Color.parseColor("#00a79d"));
            }
        });

        // Sets the disabled state when the dialog opens, before any click on the checkbox.
        if (!checkbox_termconds.isChecked()) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }

        txt_okay.setOnClickListener(view -> {
            // Both the terms dialog and the bottom sheet are closed before submitting;
            // bookingCallback handles the answer.
            dialog.dismiss();
            bottomSheetDialog.dismiss();
            Booking.takeBooking2(booking, this, bookingCallback);
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    private VolleyCallback bookingCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {

            // On success a toast shows and the summary screen gets the booking plus its id as
            // text. Only a failure whose message is exactly "Please select another slot" is
            // handled, by the already-booked dialog; other failures and network errors leave the
            // screen unchanged.
            if (response.getStatus()) {

                int bookingId = response.getAsInt("booking_id");

                showToast("Booking Successful");

                Booking.goToSummary(CustomRecyclerViewActivity.this, booking, Utils.getString(bookingId));
            } else if(response.getErrorMessage().equals("Please select another slot")) {
                showAlreadyBooked();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }

        @Override
        public void onNoConnection() {
        }
    };

    public void showAlreadyBooked() {
        // "Choose another patient" starts the chooser with code 27, whose result reruns the
        // same-day check; Cancel closes the screen.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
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
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    private void showCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Opens the picker on the day consultationDate.getDays() days from today; the minimum date
        // keeps past days out of reach.
        calendar.add(Calendar.DAY_OF_MONTH, consultationDate.getDays());
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(DateUtils.getCurrentDateAsCalendar());
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle("Select Appointment Date");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");


    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Hides book_layout, as onClick does, before the reload.
        book_layout.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // monthOfYear goes straight into Calendar.set, whose months start at 0; only year, month
        // and day change, so the time of day stays at the current time.
        calendar.set(year, monthOfYear, dayOfMonth);
        consultationDate.onDateSet(calendar.getTime());
        getNewTimeSlots();
    }
}
