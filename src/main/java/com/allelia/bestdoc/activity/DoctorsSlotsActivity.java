/*
 * Lets a user pick a consultation slot for one doctor on one date and book it. The doctor arrives
 * through start, and onCreate builds a BookingModel from it. getNewTimeSlots then fetches sessions
 * for consultationDate, and the reply either hands off to the session-format screen, fills the
 * grid with the slots that can still be booked, or shows a no-slots view or a next-available-date
 * dialog. Tapping a slot checks its status, the login and any existing booking (hasAlreadyBooked),
 * then opens a bottom sheet. Its book button runs getOpNumber, which routes to the HMS screen, to
 * payment, or to a terms dialog that calls Booking.takeBooking2. The fields booking,
 * consultationDate, sessionList, slotList, error_message and next_available_date carry state
 * between these network callbacks and dialogs.
 */
package com.allelia.bestdoc.activity;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.GridSlotAdapter;
import com.allelia.bestdoc.adapter.NewGridSlotAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityDoctorSlotsBinding;
import com.allelia.bestdoc.databinding.BookLayoutBinding;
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
import com.allelia.bestdoc.network.HandleVolleyError;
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
import com.google.gson.JsonSyntaxException;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One object serves as the grid item listener, the date picker listener, the click listener for
 * every button in setClicks, and the callback for getTimeSlots. The switch in onClick, onDateSet
 * and onSuccessResponse therefore all live here.
 */
public class DoctorsSlotsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DatePickerDialog.OnDateSetListener, View.OnClickListener, VolleyCallback {

    /**
     * Key for the consultation date string put into the intent by start. getPassedData parses it
     * with DateUtils.getRecievedDateFormat().
     */
    public static final String EXTRA_DATE = "date";
    /**
     * Static, so it is shared by every instance and outlives the activity. It is written by start.
     * setBookingModel reads it as a fallback, and onCreate and the slots error callback read it
     * directly for the HMS integration flag.
     */
    private static DoctorModel doc;
    /**
     * Counts taps on the first-run overlay: 1 swaps the change-date hint for the slots hint, 2
     * swaps that for the timing hint, and any later tap closes the dialog.
     */
    private int overlay=0;

    /**
     * The doctor is handed over twice, in the static doc field and as a sticky bus event, while
     * the date travels as an intent extra. setBookingModel takes the sticky copy first and falls
     * back to the static one.
     */
    public static void start(Context context, String consultationDate, DoctorModel doctorModel) {
        doc=doctorModel;
        LogUtils.LOGE("DOCTOR MODEL*****",new Gson().toJson(doc));
        LogUtils.LOGE("DATE",consultationDate);
        Intent starter = new Intent(context, DoctorsSlotsActivity.class);
        starter.putExtra(EXTRA_DATE, consultationDate);
        BusUtils.postModelSticky(doctorModel);
        context.startActivity(starter);
    }


    private ActivityDoctorSlotsBinding binding;
    private BookLayoutBinding dialogBinding;
    private BottomSheetDialog bottomSheetDialog;
    private BookingModel booking;
    private GridSlotAdapter adapter;
    private NewGridSlotAdapter newadapter;
    /**
     * Holds the date currently shown and requested. It is changed by the prev/next buttons, the
     * date picker and the "go to next date" action, and each change is followed by
     * getNewTimeSlots.
     */
    private DateModel consultationDate = new DateModel();
    /**
     * Filled only by the onSuccessResponse/getTimeSlots path. GridSlotAdapter holds this same list
     * instance, which is why it is cleared and refilled in place.
     */
    private ArrayList<SlotModel> slots = new ArrayList<>();
    /**
     * Flattened slots of all sessions, in session order, after timed-out and booked slots are
     * removed. Grid positions index into this list, and checkSessionNumber maps them back to a
     * session.
     */
    private ArrayList<NewSlotModel> slotList = new ArrayList<>();
    private ConnectionManager connectionManager;
    /**
     * Null until the first successful sessions reply. checkSessionNumber walks it in the same
     * order used to build slotList.
     */
    private List<SessionModel> sessionList;
    /**
     * current_date is read in onCreate before getPassedData sets the passed date, so it holds what
     * a fresh DateModel reports. showSlotsExpiredDialog uses it as the base when jumping to
     * next_available_date.
     */
    private String current_date,sessionNumber;
    /**
     * Result of comparing the first session's end time with the current time; in this class it is
     * only logged.
     */
    private Boolean diff=true;
    /**
     * Title text for showSlotsExpiredDialog. Callers set it before showing the dialog: a fixed
     * text on the success path, the server's error message on the failure path.
     */
    private String error_message;
    private String RECIEVED_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Date string from the server's "next_available_date" item. It is shown in the expired dialog
     * and used as the jump target.
     */
    private String next_available_date;
    /**
     * True when the last reply had no "next_available_date". It decides between the plain no-slots
     * view and the expired dialog.
     */
    private boolean no_nxt_avl_date= false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The binding must exist before setBookingModel writes the fee and
        // patient name, and booking must exist before getPassedData reads the doctor's names for
        // the toolbar.
        super.onCreate(savedInstanceState);
        current_date=consultationDate.getSendDate();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_slots);
        connectionManager = ConnectionManager.getInstance();
        setBookingModel();
        setClicks();
        setOverlay();

        getPassedData();

        // The HMS label follows the static doc field rather than booking's doctor.
        if(doc.isHms_intgrtion_status())
        {
           binding.txtHms.setVisibility(View.VISIBLE);
        }else
        {
            binding.txtHms.setVisibility(View.GONE);
        }

    }

    /**
     * First-run check stored in the "MyPref" preferences. The flag is written as 1 on every visit,
     * so the overlay appears only while the stored value is still the default 0. apply() saves in
     * the background.
     */
    private void setOverlay() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if(pref.getInt("first_time_Dr_slots_activity",0) == 0) {
            showOverLay();
        }
        editor.putInt("first_time_Dr_slots_activity",1);
        editor.apply();
    }

    /**
     * A full-screen translucent dialog. Taps anywhere on its root step through the hints via the
     * overlay counter, so the dialog closes on the third tap.
     */
    private void showOverLay(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.layout_overlay_dr_slots);
        LinearLayout layout,changeDateLayout,slotsLayout,timingLayout;
        layout = dialog.findViewById(R.id.overlay_dr_slots);
        changeDateLayout = dialog.findViewById(R.id.ol_change_date);
        slotsLayout = dialog.findViewById(R.id.ol_slots);
        timingLayout = dialog.findViewById(R.id.ol_timing);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlay++;
                if (overlay==1){
                    changeDateLayout.setVisibility(View.GONE);
                    slotsLayout.setVisibility(View.VISIBLE);
                }else if (overlay == 2){
                    slotsLayout.setVisibility(View.GONE);
                    timingLayout.setVisibility(View.VISIBLE);
                }else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    /**
     * The local doc shadows the static field. If neither the sticky bus nor the static field has a
     * doctor, the method returns and leaves booking unset. When logged in, the patient is built
     * from the stored SharedPref identity so a booking can proceed without choosing a patient.
     */
    private void setBookingModel() {
        DoctorModel doc = removeModel(DoctorModel.class);
        if (doc == null) {
            doc = DoctorsSlotsActivity.doc;
        }
        if (doc == null) {
            return;
        }
        binding.consultationFee.setText(getString(R.string.consulation_fee, doc.getConsultationFee()));
        booking = new BookingModel();
        booking.setDoctor(doc);
        LogUtils.LOGE("booking_model",new Gson().toJson(booking));
        if (isLoggedIn()) {
            booking.setPatient(new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(),
                    SharedPref.getPatientName()));
            binding.patientName.setText(getString(R.string.patient_name, SharedPref.getPatientName()));
        }
    }

    /**
     * All five buttons go to the single onClick switch, and grid taps go to onItemClick.
     */
    private void setClicks() {
        binding.nextDate.setOnClickListener(this);
        binding.prevDate.setOnClickListener(this);
        binding.changeDate.setOnClickListener(this);
        binding.choosePatient.setOnClickListener(this);
        binding.bookSlot.setOnClickListener(this);
        binding.layoutGrid.session.setOnItemClickListener(this);
    }

    /**
     * Parses the passed date string into consultationDate before the first fetch, so the first
     * request uses the chosen date.
     */
    private void getPassedData() {
        setToolBar(booking.getDoctor().getDoctorName(), booking.getDoctor().getClinicName());
        consultationDate.onDateSet(DateUtils.getDate(DateUtils.getRecievedDateFormat(), getIntent().getStringExtra(EXTRA_DATE)));
        getNewTimeSlots();
    }

    /**
     * setViews runs first to show the progress bar and the new date label. The request sends the
     * date in send format and the doctor's location user id.
     */
    private void getNewTimeSlots() {
        setViews();
        HashMap<String, String> params = new HashMap<>();
        params.put("date", consultationDate.getSendDate());
        params.put("locUserId", Utils.getString((booking.getDocLocUserId())));

        VolleyResponse.getRequest(this, UriList.getSessionAndSlots(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // slotList is cleared before parsing so a reply never appends to the previous
                // date's slots.
                binding.noHmsData.setVisibility(View.GONE);
                slotList.clear();
                try {
                    // A true status with a "sessionFormat" item hands the booking to
                    // DoctorSessionFormatSlotsActivity with the doctor and date and closes this screen.
                    // Nothing below runs in that case.
                    if (response.getStatus()) {
                        // Preset title for the expired dialog in case this success branch ends up
                        // showing it.
                        error_message = "Slots for today are expired";
                        if (response.hasItem("sessionFormat")){
                            DoctorSessionFormatSlotsActivity.start(DoctorsSlotsActivity.this, consultationDate.getSendDate(), booking.getDoctor());
                            finish();

                        }else {
                            // A missing "sessions" item becomes an empty list, which sends control
                            // to the no-slots or expired branch below.
                            if (response.hasItem("sessions")) {
                                sessionList = response.getAsList(SessionModel[].class, "sessions");
                            } else
                                sessionList = new ArrayList<>();

                            LogUtils.LOGE("SESSIONLIST", new Gson().toJson(sessionList));
                            // Each reply resets no_nxt_avl_date, so a value from an earlier date
                            // never carries over.
                            if (response.hasItem("next_available_date")) {
                                next_available_date = response.getAsTrimmedString("next_available_date");
                                no_nxt_avl_date = false;
                            } else {
                                no_nxt_avl_date = true;
                            }

                            if (!sessionList.isEmpty()) {
                                // Drop slots that are already timed out or booked
                                for (int i = 0; i < sessionList.size(); i++) {
                                    for (int j = 0; j < sessionList.get(i).getNewSlotModels().size(); j++)
                                    {
                                        if (sessionList.get(i).getNewSlotModels().get(j).getIsTimedOut()) {
                                            // After remove(j) the next slot shifts into index j,
                                            // so j-- makes the loop examine it. Example: slots
                                            // [timed-out, booked, free] shrink to [free] with
                                            // every element checked.
                                            sessionList.get(i).getNewSlotModels().remove(j);
                                            j--;
                                        } else if (sessionList.get(i).getNewSlotModels().get(j).getIsBooked()) {
                                            sessionList.get(i).getNewSlotModels().remove(j);
                                            j--;
                                        }
                                    }
                                }
                                LogUtils.LOGE("sesslistafterremove", new Gson().toJson(sessionList));
                             // sessionList is non-empty here, so get(0) exists. The comparison
                             // uses the first session's end time against the current time in
                             // 24-hour format.
                             diff= DateUtils.compareTwoTimes(sessionList.get(0).getSessionEndTime(),DateUtils.getCurrentTimein24HourFormat());
                                LogUtils.LOGE("diff", String.valueOf(diff));
                                boolean isPayable = response.getAsBoolean("isPaymentActive");
                                boolean hasPaymentContract = response.getAsBoolean("hasPaymentContract");
                                boolean sms_token_flag= response.getAsBoolean("smsTokenFlag");
                                boolean sms_time_flag= response.getAsBoolean("smsTimeFlag");
                                boolean payable;
                                // Payment is needed only when all three conditions hold. Example:
                                // fee 200, payment active, no payment contract gives payable =
                                // false, and the booking goes through the terms dialog instead of
                                // PaymentActivity.
                                if (booking.getDoctor().getConsultationFee() > 0 && isPayable && hasPaymentContract) {
                                    payable = true;
                                } else {
                                    payable = false;
                                }

                                // The server flags are copied onto booking, because getOpNumber
                                // and the booking screens read them from there rather than from
                                // this reply.
                                booking.setHMSEnabled(response.getAsBoolean("isIntegrated"));
                                booking.setBDOffline(response.getAsBoolean("bd_offline_flag"));
                                booking.setPayable(payable);
                                booking.setSmsTimeFlag(sms_time_flag);
                                booking.setSmsTokenFlag(sms_token_flag);

                                // Flattening in session order is what checkSessionNumber relies on
                                // when it converts a grid position back to a session.
                                for (int i = 0; i < sessionList.size(); i++) {
                                    slotList.addAll(sessionList.get(i).getNewSlotModels());
                                    LogUtils.LOGE("slotList" + "-" + i, new Gson().toJson(slotList));
                                }

                                // A new adapter is created on every fetch, and onItemClick reads
                                // slots back through newadapter.getItemObject.
                                newadapter = new NewGridSlotAdapter(DoctorsSlotsActivity.this, slotList, sessionList,sms_time_flag,sms_token_flag);
                                binding.layoutGrid.session.setAdapter(newadapter);
                                binding.linearProgress.setVisibility(View.GONE);
                                binding.layoutGrid.gridLayout.setVisibility(View.VISIBLE);
                                // Sessions may exist while every slot was filtered out. In that
                                // case, with no next date the plain no-slots view shows; otherwise
                                // the expired dialog offers next_available_date.
                                if (slotList.size() == 0) {
                                    if (no_nxt_avl_date) {
                                        showNoSlotMsg();
                                    } else {
                                        showSlotsExpiredDialog();
                                        LogUtils.LOGE("frmgrdlayout", "called");
                                    }
                                }
                            } else {
                                if (no_nxt_avl_date) {
                                    showNoSlotMsg();
                                } else {
                                    LogUtils.LOGE("elseCalled", "called");
                                    showSlotsExpiredDialog();
                                }
                            }
                        }

                    } else {
                        {
                            LogUtils.LOGE("HAS NEXT DATE", String.valueOf(response.hasItem("next_available_date")));
                            if (response.hasItem("next_available_date")) {
                                next_available_date = response.getAsTrimmedString("next_available_date");
                                no_nxt_avl_date = false;
                                error_message = (response.getErrorMessage());
                                LogUtils.LOGE("NEXT DATE", response.getAsTrimmedString("next_available_date"));
                                showSlotsExpiredDialog();
                            } else {
                                no_nxt_avl_date = true;
                            }
                            if (no_nxt_avl_date) {
                                showNoSlotMsg();
                            }
                            else {
                                if (!response.hasItem("next_available_date")){
                                    showDialogue(response);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply, including parse errors from
                    // getAsList, ends in the no-slots view rather than leaving the progress bar on
                    // screen.
                    e.printStackTrace();
                    showNoSlotMsg();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // For HMS-integrated doctors a request error shows the dedicated noHmsData view
                // instead of the generic no-slots message.
                if(doc.isHms_intgrtion_status()){
                    binding.layoutGrid.gridLayout.setVisibility(View.GONE);
                    binding.linearProgress.setVisibility(View.GONE);
                    binding.noHmsData.setVisibility(View.VISIBLE);
                }else {
                    showNoSlotMsg();
                }

            }

            @Override
            public void onNoConnection() {

            }
        });
    }

    /**
     * Shows the server's message capitalized, and its OK button closes the activity.
     */
    public void showDialogue(ResponseModel response){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(Utils.capitalize(response.getMessage()))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                          finish();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Not cancelable, so the user must pick one of three exits: jump to the next available date,
     * open the calendar, or close the activity. It reads error_message and next_available_date, so
     * both must be set before the call.
     */
    private void showSlotsExpiredDialog() {
        binding.linearProgress.setVisibility(View.GONE);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_no_slots_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_date_desc = (TextView) dialog.findViewById(R.id.txt_date_desc);
        TextView txt_go_to_nxt_date = (TextView) dialog.findViewById(R.id.txt_go_to_nxt_date);
        TextView txt_choose_date = (TextView) dialog.findViewById(R.id.txt_choose_date);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        txt_title.setText(error_message);
        SpannableStringBuilder description = new SpannableStringBuilder(getString(R.string.next_available_desc,
                DateUtils.convertToDisplayDateFormat(next_available_date)));
        // Colour and size spans cover the formatted description from character offset 36 to its
        // end. If the string resource's text before the date changes length, the highlighted part
        // shifts with it.
        description.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 36, description.length(), 0);
        description.setSpan(new RelativeSizeSpan(1.5f), 36, description.length(), 0);
        txt_date_desc.setText(description);

        txt_go_to_nxt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consultationDate is moved to next_available_date relative to current_date before
                // refetching, so setViews in getNewTimeSlots shows the new date.
                consultationDate.onCompareDateAndSetDays(current_date, next_available_date);
                getNewTimeSlots();
                dialog.dismiss();
            }
        });
        txt_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showCalendar();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }


    /**
     * Resets the screen to the plain no-slots state. It also hides the HMS-specific message so the
     * two empty states never show together.
     */
    private void showNoSlotMsg() {
        try {
            binding.layoutGrid.gridLayout.setVisibility(View.GONE);
            binding.linearProgress.setVisibility(View.GONE);
            binding.noSlots.setVisibility(View.VISIBLE);
            binding.noHmsData.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens at the current date plus consultationDate.getDays(). Example: getDays() of
     * 3 opens it three days ahead. Earlier dates are blocked by setMinDate, and the choice arrives
     * in onDateSet.
     */
    private void showCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, consultationDate.getDays());
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(DateUtils.getCurrentDateAsCalendar());
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle("Select Appointment Date");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Requests the doctor's free slots from the doctor slots endpoint. It uses different parameter
     * keys from getNewTimeSlots (user_reg_id, loc_user_id) and passes this activity as the
     * callback, so its reply lands in onSuccessResponse.
     */
    private void getTimeSlots() {
        LogUtils.LOGE("gettimeslotcalled");
        setViews();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_reg_id", Utils.getString(booking.getDocUserRegId()));
        params.put("date", consultationDate.getSendDate());
        params.put("loc_user_id", Utils.getString((booking.getDocLocUserId())));

        VolleyResponse.getRequest(this, UriList.getDoctorSlotsUrl(), params, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        List<SlotModel> newSlots = new ArrayList<>();
        try {
            if (response.getStatus()) {
                newSlots = response.getAsList(SlotModel[].class, "doc_booking_freeslots");
                booking.setHMSEnabled(response.getAsBoolean("integration_flag"));
                boolean isPayable = response.getAsBoolean("payment_active");
                boolean hasPaymentContract = response.getAsBoolean("payment_contract_active");
                boolean payable;
                if (booking.getDoctor().getConsultationFee() > 0 && isPayable && hasPaymentContract) {
                    payable = true;
                } else {
                    payable = false;
                }
                booking.setPayable(payable);
            }
            slots.clear();
            slots.addAll(newSlots);
            // The adapter is built once. Later replies refill the same slots list and only notify
            // it.
            if (adapter == null) {
                adapter = new GridSlotAdapter(this, slots);
                binding.layoutGrid.session.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            binding.linearProgress.setVisibility(View.GONE);
            binding.layoutGrid.gridLayout.setVisibility(View.VISIBLE);
            binding.noSlots.setVisibility(newSlots.size() == 0 ? View.VISIBLE : View.GONE);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            showToast(HandleVolleyError.handleError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoConnection() {
    }

    /**
     * Asks the server whether the current patient already has a booking with this doctor location
     * on the slot's booking date. The slot must already carry that date, which onItemClick sets.
     * The loader shown here is hidden in every callback path.
     */
    private void hasAlreadyBooked(NewSlotModel slot) {
        HashMap<String, String> params = new HashMap<>();
        params.put("patreg_id", "" + booking.getPatient().getPatRegId());
        params.put("locuser_id", Utils.getString((booking.getDoctor().getLocUserId())));
        params.put("booking_date", slot.getBookingDate());
        showLoader();
        VolleyResponse.postRequest(this, UriList.getCheckBookingStatusUrl(), params, alreadyBookedCallback);
    }

    /**
     * Only a true status with no existing booking opens the bottom sheet. A false status or a
     * request error just hides the loader, and the user stays on the grid.
     */
    private VolleyCallback alreadyBookedCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            hideLoader();
            if (response.getStatus()) {
                boolean isBooked = response.getAsBoolean("is_booking_exist");
                if (isBooked) {
                    showAlreadyBooked();
                    return;
                }
                showBottomSheet();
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
     * The BottomSheetDialog is created once and reused, but its content is re-inflated on every
     * call. The fee line uses these rules: a doctor without HMS integration, or with fee -2, shows
     * "fee unavailable"; fee 0 or -1 shows "Free"; any other fee, for example 350, shows "Rs 350
     * Consultation Fee".
     */
    private void showBottomSheet() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
        }
        dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.book_layout, null, false);
        dialogBinding.patientName.setText(getString(R.string.patient_name, booking.getPatient().getName()));
        if(!booking.getDoctor().isHms_intgrtion_status()){
            dialogBinding.consultationFee.setText(getString(R.string.fee_unavailable));
        }else{
            if (booking.getDoctor().getConsultationFee() == 0 ||
                    booking.getDoctor().getConsultationFee() == -1) {
                dialogBinding.consultationFee.setText(Html.fromHtml("<font color=#000000>" + "Free" + "</font>" + " Consultation Fee"));
            } else if (booking.getDoctor().getConsultationFee() == -2) {
                dialogBinding.consultationFee.setText(getString(R.string.fee_unavailable));
            } else {
                dialogBinding.consultationFee.setText(Html.fromHtml("<font color=#000000>" + "Rs " + booking.getDoctor().getConsultationFee()
                        + "</font>" + " Consultation Fee"));
            }
        }

        // The token number comes from the slot stored on booking by onItemClick.
        dialogBinding.tokenNo.setText(getString(R.string.token_no, booking.getSlot().getTokenNumber()));
        dialogBinding.bookSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpNumber();
            }
        });
        dialogBinding.choosePatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 27 is the one onActivityResult handles to apply the chosen
                // patient.
                goToActivityForResult(ChoosePatientActivity.class, 27);
            }
        });
        bottomSheetDialog.setContentView(dialogBinding.getRoot());
        bottomSheetDialog.show();
    }

    /**
     * "Choose another patient" opens the patient picker with request code 27, and onActivityResult
     * then re-runs the booking check for the new patient. "Cancel" closes the whole activity.
     */
    public void showAlreadyBooked() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("You already have an appointment with the doctor on this day.")
                .setPositiveButton("Choose another patient", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToActivityForResult(ChoosePatientActivity.class, 27);
                        DoctorsSlotsActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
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

    /**
     * Rejects slots the model marks as not bookable, with a toast that says "time expired" for
     * timed-out slots and "already booked" otherwise.
     */
    private boolean checkSlotStatus(NewSlotModel slot) {
        if (slot.notBookable()) {
            showToast(slot.getIsTimedOut() ? getString(R.string.time_expired) :
                    getString(R.string.already_booked));
            return false;
        }
        return true;
    }

    public void getBookingConfirmation() {
        showDialogTermsAndConditions();
    }

    /**
     * The Okay button stays disabled and dimmed until the checkbox is ticked, and the checkbox
     * listener toggles it on each change. Confirming dismisses both this dialog and the bottom
     * sheet, then submits the booking with bookingCallback.
     */
    private void showDialogTermsAndConditions() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);
        CheckBox checkbox_termconds = (CheckBox) dialog.findViewById(R.id.checkbox_termconds);
        TextView txt_termconds = (TextView) dialog.findViewById(R.id.txt_termconds);
        TextView txt_okay = (TextView) dialog.findViewById(R.id.txt_okay);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txt_desc = (TextView) dialog.findViewById(R.id.txt_desc);
        String text = "I agree with the ";
        String link = "<font color='#00746d'>Terms And Conditions</font>";
        txt_termconds.setText(Html.fromHtml(text + link));

        // The description combines the doctor name, the slot's booking date and its time in
        // display formats, followed by the terms reminder.
        txt_desc.setText(getString(R.string.booking_confirmation_with_token_and_time, booking.getDoctor().getDoctorName(),
                DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()), DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime())
                        + "\n\nIn order to complete the booking process, make sure that you have read the terms and conditions and agree"));
        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoctorsSlotsActivity.this, TermsAndConditionsActivity.class);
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
        // Sets the disabled state when the dialog opens, because the checkbox listener only runs
        // after the first tap.
        if (!checkbox_termconds.isChecked()) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }

        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bottomSheetDialog.dismiss();
                Booking.takeBooking2(booking, DoctorsSlotsActivity.this, bookingCallback);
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
     * On success the returned booking_id is passed to the summary screen. A failure whose error
     * message is exactly "Please select another slot" reuses the already-booked dialog, and other
     * failures show nothing.
     */
    private VolleyCallback bookingCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            if (response.getStatus()) {
                int bookingId = response.getAsInt("booking_id");
                showToast("Booking Successful");
                Booking.goToSummary(DoctorsSlotsActivity.this, booking, Utils.getString(bookingId));
            } else if (response.getErrorMessage().equals("Please select another slot")) {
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

    /**
     * Puts the screen into its loading state and refreshes the date label. The previous-date arrow
     * is INVISIBLE rather than GONE when the date is not after today, so the header layout keeps
     * its spacing.
     */
    private void setViews() {
        binding.layoutGrid.gridLayout.setVisibility(View.GONE);
        binding.noSlots.setVisibility(View.GONE);
        binding.linearProgress.setVisibility(View.VISIBLE);
        binding.changeDate.setText(consultationDate.getDisplayDate());
        binding.prevDate.setVisibility(consultationDate.isAfterToday() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The fee row is shown only for a positive fee, and the inline book layout is hidden on
        // every tap.
        binding.consultationFee.setVisibility(booking.getDoctor().getConsultationFee() > 0 ? View.VISIBLE : View.GONE);
        binding.bookLayout.setVisibility(View.GONE);

        // The slot comes from the adapter built in getNewTimeSlots, and its session number is
        // written onto the slot so the booking carries it.
        NewSlotModel slot = newadapter.getItemObject(position);
        checkSessionNumber(position);
        LogUtils.LOGE("onItemClick position :"+position);
        LogUtils.LOGE("slot_sess_number",String.valueOf(sessionNumber));
        slot.setSessionNumber(Utils.getString(checkSessionNumber(position)));
        booking.setSlot(slot);
        binding.tokenNo.setText(getString(R.string.token_no, slot.getTokenNumber()));

        // The booking date is set only for a bookable slot, just before hasAlreadyBooked sends it.
        // A user who is not logged in goes to LoginActivity, and no booking check runs.
        if (checkSlotStatus(slot)) {
            slot.setBookingDate(consultationDate.getSendDate());
            if (isLoggedIn()) {
                // A patient already chosen, or set in setBookingModel, is kept; the stored
                // identity is used only when booking has none.
                if (booking.getPatient() == null) {
                    PatientModel patient = new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(),
                            SharedPref.getPatientName());
                    booking.setPatient(patient);
                    binding.patientName.setText(getString(R.string.patient_name, booking.getPatient().getName()));
                }
                hasAlreadyBooked(slot);
            } else {
                goToActivity(LoginActivity.class);
            }
        }
    }

    // Maps a position in the flattened slot list to the number of the session it belongs to
    private int checkSessionNumber(int position) {
        // Subtracts each session's slot count until the position falls inside one. Example:
        // sessions with 3 and 4 slots and position 5 give 5 ≥ 3, so position becomes 2, and 2 < 4
        // returns the second session's number. A position past every session returns 0.
        int sess_number = 0;
        int size = 0;
        for (int i = 0; i < sessionList.size(); i++) {
            size = sessionList.get(i).getNewSlotModels().size();
            if (position < size) {
                sess_number = sessionList.get(i).getSessionNumber();
                break;
            }else {
                position = position - size;
            }
        }

        return sess_number;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        binding.bookLayout.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        consultationDate.onDateSet(calendar.getTime());
        getNewTimeSlots();
    }

    @Override
    public void onClick(View view) {
        connectionManager.cancelAllRequests();
        binding.bookLayout.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.next_date:
                consultationDate.onNextClick();
                getNewTimeSlots();
                break;
            case R.id.prev_date:
                // Moving back is allowed only while the shown date is after today.
                if (!consultationDate.isAfterToday()) return;
                consultationDate.onPrevClick();
                getNewTimeSlots();
                break;
            case R.id.change_date:
                showCalendar();
                break;
            case R.id.choose_patient:
                goToActivityForResult(ChoosePatientActivity.class, 27);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.book_slot:
                getOpNumber();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 27) {
            PatientModel patient = removeModel(PatientModel.class);
            booking.setPatient(patient);
            if (dialogBinding != null)
                dialogBinding.patientName.setText(getString(R.string.patient_name, patient.getName()));
            hasAlreadyBooked(booking.getSlot());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Without HMS integration the booking goes straight to payment (closing this screen) or to the
     * terms dialog. With it, the server is asked for the patient's OP number at the doctor's
     * location.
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
                // An empty reply with HMS enabled posts booking as a sticky event and opens
                // HMSActivity with the location id, leaving this activity open.
                if (response.isEmpty()) {

                    if (booking.isHMSEnabled()) {
                        postModelSticky(booking);
                        Intent intent = new Intent(getApplicationContext(), HMSActivity.class);
                        intent.putExtra("loc_id", booking.getDoctor().getLocId());
                        LogUtils.LOGE("LOC_IDDDDDDDDD", String.valueOf(booking.getDoctor().getLocId()));
                        startActivity(intent);
                    } else {
                        if (booking.isPayable()) {
                            PaymentActivity.start(DoctorsSlotsActivity.this, booking);
                            finish();
                        } else {
                            getBookingConfirmation();
                        }
                    }
                    return;
                }

                // Payment starts only when the booking is payable and the server returned a
                // non-empty "op_no", which is stored on the patient first. Every other non-empty
                // reply goes to the terms dialog.
                if (booking.isPayable() && Utils.isNotEmpty(
                        response.getAsString("op_no"))) {
                    LogUtils.LOGE("booking.isPayable()", String.valueOf(booking.isPayable()));
                    booking.getPatient().setOpNumber(response.getAsString("op_no"));
                    Log.i("patient", new Gson().toJson(booking.getPatient()));
                    PaymentActivity.start(DoctorsSlotsActivity.this, booking);
                    finish();
                } else {
                    getBookingConfirmation();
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
}
