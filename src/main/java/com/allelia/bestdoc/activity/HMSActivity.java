/*
 * Lets a user attach a hospital OP number to a pending booking, then either pay or confirm it. The
 * booking is taken from the sticky model store when the screen is created and then changed in
 * place by every path. Confirming a typed OP number sends it to one of two validation requests,
 * chosen by isDataMate. Syncing asks the server for records linked to the user's mobile and opens
 * a picker. The non-DataMate search can lead to a details dialog, an OTP dialog, or adding the
 * hospital record as a friends-and-family patient. Each successful path ends in PaymentActivity
 * when the booking is payable, else in getBookingConfirmation, and relies on the shared fields
 * hmsPatientModel and op_number being set first.
 */
package com.allelia.bestdoc.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.CommonDialog.FriendsAndFamilyAlertDialog;
import com.allelia.bestdoc.CommonDialog.SyncPatDetDialog;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.HMSPatientModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.Booking;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.NewBooking;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.allelia.bestdoc.viewholder.SyncPatDetViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HMSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping it runs checkValidation and then one of the two OP number searches.
     */
    @BindView(R.id.img_confirm_button)
    TextView img_confirm_button;

    /**
     * Tapping it hands the booking to a separate patient-entry screen instead of searching by OP
     * number.
     */
    @BindView(R.id.new_patient_hms)
    LinearLayout relNewPatient;

    /**
     * Its text is read by checkValidation and sent as op_number by both search methods.
     */
    @BindView(R.id.edttxt_enter_op_number)
    EditText edttxt_enter_op_number;

    /**
     * Tapping it starts the lookup of hospital records by the user's mobile number.
     */
    @BindView(R.id.lin_sync_op_number)
    LinearLayout lin_sync_op_number;

    /**
     * Reassigned each time showPatientDetailsDialog builds a new dialog, so they always point at
     * the latest dialog's views.
     */
    private TextView txthmsname;
    private TextView txthmsdob;
    private TextView txthmsgender;
    private TextView txthmsinfo;

    /**
     * Reassigned for each OP dialog; edt_otp gains a new TextWatcher every time an OTP reply
     * arrives.
     */
    private TextView txt_otpMsg;
    private EditText edt_otp;

    /**
     * Removed from the sticky store in onCreate; every flow writes patient data into it before
     * handing it to payment, confirmation or the summary.
     */
    private BookingModel booking;
    /**
     * A fresh model, so the email sent with the OTP request is whatever a new UserModel holds.
     */
    private UserModel user;
    /**
     * The hospital record from the last search or picker choice; both dialogs and
     * AddToFriendAndFamilyAndBook read it, so it must be set before they run.
     */
    private HMSPatientModel hmsPatientModel;
    /**
     * Creation time of the screen, used as the date of birth sent when the hospital record has
     * none.
     */
    private Date dateSet;
    private TextView txt_heading;
    private FriendsAndFamilyAlertDialog.onButtonClicked onButtonClicked;
    private FriendsAndFamilyAlertDialog friendsAndFamilyAlertDialog;

    /**
     * Set from the edit text by the non-DataMate search or from the picker; copied into the
     * patient and sent as op_no.
     */
    private String op_number;

    /**
     * Filled by the sync lookup; the picker's position indexes into this list.
     */
    private List<HMSPatientModel> patientlist;
    private SyncPatDetDialog syncPatDetDialog;
    private CheckBox checkbox_termsandconditions;
    private TextView txt_termsnandconditions;
    /**
     * Stays 1 in this class, so the OTP request sends the hospital mobile number and shows the
     * success toast.
     */
    private int country_code = 1;
    private int mode = 0;
    /**
     * Read from the "loc_id" extra with 0 when absent; requests here use the doctor's location id
     * from the booking.
     */
    private int loc_id;
    private SyncPatDetViewHolder.onAddClicked onAddClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmsa);

        ButterKnife.bind(this);
        user = new UserModel();
        dateSet = new Date();
        loc_id = getIntent().getIntExtra("loc_id", 0);
        // The caller must have posted a BookingModel with a doctor, since the log two lines down
        // already calls getDoctor on it.
        booking = removeModel(BookingModel.class);
        LogUtils.LOGE("bookdet", new Gson().toJson(booking));
        LogUtils.LOGE("LOC_ID_HMS", String.valueOf(booking.getDoctor().getLocId()));
        setToolBar("New Booking");

        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        // Runs after ButterKnife.bind because the bound views are null until then.
        setclicks();

    }

    private void setclicks() {
        relNewPatient.setOnClickListener(this);
        img_confirm_button.setOnClickListener(this);
        lin_sync_op_number.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_patient_hms:
                LogUtils.LOGE("HOSPITAL_LOC_ID****", String.valueOf(booking.getDoctor().getLocId()));
                // A doctor location id of exactly 1740 opens HMSPatientActivityV1; any other id
                // opens HMSPatientActivity. Both get the same sticky booking and request code 35.
                if(booking.getDoctor().getLocId() == 1740){
                    Intent i = new Intent(this,HMSPatientActivityV1.class);
                    // Posted just before starting the activity, so the model is already waiting in
                    // the store when the next screen is created.
                    postModelSticky(booking);
                    startActivityForResult(i, 35);
                }else {
                Intent i = new Intent(this, HMSPatientActivity.class);
                postModelSticky(booking);
                startActivityForResult(i, 35);
                }
                break;
            case R.id.img_confirm_button:
                // The flag is cleared before validation, so a tap with an empty field still marks
                // the booking as an existing patient.
                booking.setNewPatient(false);
                // An empty OP number field stops here without any message.
                if (!checkValidation()) {
                    return;
                }
                // DataMate bookings only validate the number; other bookings run the HMS search,
                // which can also return patient details.
                if (booking.isDataMate())
                    searchOpNumberDm();
                else
                    searchOpNumberDaya();
                break;
            case R.id.lin_sync_op_number:
                // The loader is hidden inside getPatientDetails when offline, on a reply and on an
                // error.
                showLoader();
                getPatientDetails();
                break;
        }
    }


    /**
     * Looks up hospital records by the user's stored mobile and the doctor's location, sending an
     * empty op_number, and opens the picker when any records come back.
     */
    private void getPatientDetails() {
        // When offline it returns quietly, only undoing the loader that onClick showed.
        if (!Network.isConnected(this)) {
            hideLoader();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("op_number", "");
        params.put("mobile_no", SharedPref.getUserMobile());
        params.put("loc_id", Utils.getString(booking.getDoctor().getLocId()));

        VolleyResponse.postRequest(this, UriList.getHalfOpNumberResult(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                // A failed status and an empty list both end with the same "Details is not
                // matching" toast.
                if (!response.getStatus()) {
                    showToast("Details is not matching");
                    return;
                }
                patientlist = response.getAsList(HMSPatientModel[].class, "patient_details");
                if (!patientlist.isEmpty()) {
                    // Skips the dialog when the activity is already closing, because a dialog
                    // cannot be attached to a window that is going away.
                    if (!isFinishing())
                        setSyncOpNumDialog();
                } else {
                    showToast("Details is not matching");
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoader();
            }

            @Override
            public void onNoConnection() {

            }
        });


    }

    /**
     * Builds the picker over patientlist. Choosing a row stores that row's OP number in op_number
     * and in the booking patient, takes the record at that position as hmsPatientModel, and at
     * once adds it as friends and family and books.
     */
    private void setSyncOpNumDialog() {
        onAddClicked = new SyncPatDetViewHolder.onAddClicked() {
            @Override
            public void onButtonClicked(String passed_op_number, int position) {
                op_number = passed_op_number;
                booking.getPatient().setOpNumber(op_number);
                // The position comes from the dialog built over this same list, so it stays in
                // range as long as patientlist is not replaced while the picker is open.
                hmsPatientModel = patientlist.get(position);
                AddToFriendAndFamilyAndBook();
                // Dismissed after the add request has been sent; that request runs asynchronously
                // under its own loader.
                syncPatDetDialog.dismiss();
            }
        };
        syncPatDetDialog = new SyncPatDetDialog(this, R.style.DialogTheme, onAddClicked, patientlist);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        syncPatDetDialog.getWindow().setLayout(-1, -2);
        syncPatDetDialog.show();
    }

    /**
     * Checks the typed OP number against the doctor's location user and the booking's patient for
     * DataMate bookings, then continues to payment or confirmation without copying any hospital
     * data.
     */
    private void searchOpNumberDm() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        params.put("op_number", Utils.getString(edttxt_enter_op_number));
        params.put("loc_user_id", Utils.getString(booking.getDoctor().getLocUserId()));
        params.put("pat_reg_id", Utils.getString(booking.getPatient().getPatRegId()));

        VolleyResponse.postRequest(this, UriList.getOpValidation(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                try {
                    // The code comes from the "code" field on success and from the error code on
                    // failure, so the not-found check below works for either status. For example,
                    // status false with error code 766 shows the not-found toast rather than the
                    // server message.
                    final int code = response.getStatus() ? response.getAsInt("code") : response.getErrorCode();
                    if (code == 766) {
                        showToast("Entered OP number doesn't exists");
                        return;
                    }
                    // Any other failure shows the server's own message.
                    if (!response.getStatus()) {
                        showToast(response.getErrorMessage());
                        return;
                    }
                    if (booking.isPayable()) {
                        PaymentActivity.start(HMSActivity.this, booking);
                        // Finishing removes this screen, so pressing back from payment does not
                        // return here.
                        finish();
                    } else {
                        getBookingConfirmation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
                showToast("No internet connection");
            }
        });
    }

    /**
     * Only requires some text; the format of the OP number is not checked here.
     */
    private boolean checkValidation() {
        return Validation.hasText(edttxt_enter_op_number);
    }

    /**
     * Searches the hospital system for the typed OP number on behalf of the booking patient and
     * the logged-in owner, and picks the next dialog from the returned code.
     */
    private void searchOpNumberDaya() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        params.put("loc_user_id", Utils.getString(booking.getDoctor().getLocUserId()));
        params.put("op_number", Utils.getString(edttxt_enter_op_number));
        params.put("pat_reg_id", Utils.getString(booking.getPatient().getPatRegId()));
        params.put("owner_userreg_id", SharedPref.getUserRegId());

        // Captured when the request is sent, so later edits to the field do not change the number
        // copied into the patient on Book.
        op_number = Utils.getString(edttxt_enter_op_number);

        VolleyResponse.postRequest(this, UriList.getHmsPatientSearchUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                try {
                    // Same derivation as in searchOpNumberDm: the success code or the error code,
                    // checked for 746 before looking at the status.
                    final int code = response.getStatus() ? response.getAsInt("code") : response.getErrorCode();
                    LogUtils.LOGE("CODE *************", Integer.toString(code));
                    if (code == 746) {
                        showToast("Entered OP number doesn't exists");
                        return;
                    }
                    if (!response.getStatus()) {
                        showToast(response.getErrorMessage());
                        return;
                    }
                    // The first returned record is the one shown in the dialogs and copied into
                    // the booking.
                    List<HMSPatientModel> patients = response.getAsList(HMSPatientModel[].class, "patient_details");
                    hmsPatientModel = patients.get(0);
                    LogUtils.LOGE("MODELLLL", new Gson().toJson(hmsPatientModel));
                    // 200 shows the details dialog with match text, 747 requires OTP verification
                    // before that dialog, and 748 shows the details and books with the hospital's
                    // patient id. Any other code, for example 201, leaves the screen as it is
                    // after the toast-free return.
                    switch (code) {
                        case 200:
                            showToast("Entered OP number matches");
                            if (response.getStatus()) {
                                showPatientDetailsDialog(200);
                            }

                            break;
                        case 747:
                            if (response.getStatus()) {
                                showPatientDetailsOtp(747);
                            }

                            break;
                        case 748:
                            if (response.getStatus()) {
                                showPatientDetailsDialog(748);
                                LogUtils.LOGE("FRIENDS AND FAMILY", "*********************");

                            }

                            break;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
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
     * Shows the hospital record. On Book it copies the record into the booking patient and
     * continues according to OpNumberStatus, the same 200/747/748 code from the search.
     */
    private void showPatientDetailsDialog(int OpNumberStatus) {
        LogUtils.LOGE("payenabledornot", String.valueOf(booking.isPayable()));
        LogUtils.LOGE("HMS******************",new Gson().toJson(hmsPatientModel));
        final Dialog dialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(-1, -2);
        // The transparent window lets only the layout's own drawn background show around the card.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.cust_dialog_frndsandfamily);

        txthmsname = (TextView) dialog.findViewById(R.id.txthmsname);
        // The view with the age id is filled with the date of birth, not the age.
        txthmsdob = (TextView) dialog.findViewById(R.id.txthmsage);
        txthmsgender = (TextView) dialog.findViewById(R.id.txthmsgender);

        txthmsinfo = (TextView) dialog.findViewById(R.id.hms_info);


        TextView btnbookdialog = (TextView) dialog.findViewById(R.id.btnBookdialog);
        TextView txt_not_now = (TextView) dialog.findViewById(R.id.txt_not_now);
        try {
            if (hmsPatientModel.getName() != null) {
                txthmsname.setText(Utils.capitalize(hmsPatientModel.getName()));
            }
            // A missing DOB shows a placeholder, while a missing name or gender leaves the
            // layout's default text.
            if (hmsPatientModel.getDate_of_birth() != null) {
                txthmsdob.setText(hmsPatientModel.getDate_of_birth());
            } else {
                txthmsdob.setText("No DOB found");
            }

            if (hmsPatientModel.getGender() != null) {
                txthmsgender.setText(hmsPatientModel.getGender());

            }
            // Any status other than these three leaves hms_info with its layout text.
            if (OpNumberStatus == 200) {
                txthmsinfo.setText(getString(R.string.hms_match_info));
            } else if (OpNumberStatus == 747) {
                txthmsinfo.setText(getString(R.string.hms_info));
            } else if (OpNumberStatus == 748) {
                txthmsinfo.setText(getString(R.string.hms_already_exist));
            }

            txt_not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnbookdialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        LogUtils.LOGE("HMS***********",new Gson().toJson(hmsPatientModel));
                        // These fields are copied on Book for every status, including 747, before
                        // the switch decides where to go next.
                        booking.getPatient().setName(Utils.capitalize(hmsPatientModel.getName()));
                        booking.getPatient().setMobile(hmsPatientModel.getMobile_number());
                        if(hmsPatientModel.getAge()!=null) {
                            // Age is copied only when present and is parsed as a float; for
                            // example, "34" becomes 34.0.
                            booking.getPatient().setAge(Float.parseFloat(hmsPatientModel.getAge()));
                        }
                        // Sex is "1" only for exactly "Male"; anything else, such as "male",
                        // "Female" or null, becomes "2".
                        booking.getPatient().setSex("Male".equals(hmsPatientModel.getGender()) ? Utils.getString(1) : Utils.getString(2));
                        booking.getPatient().setDateOfBirth(hmsPatientModel.getDate_of_birth());
                        // op_number is either the typed number captured by the search or the
                        // number chosen in the picker.
                        booking.getPatient().setOpNumber(op_number);

                    // 200 keeps the booking's current pat_reg_id, 747 first registers the record
                    // as friends and family, and 748 swaps in the hospital's patient_reg_id; 200
                    // and 748 also mark the booking HMS-enabled.
                    switch (OpNumberStatus) {
                        case 200:
                            dialog.dismiss();
                            booking.setHMSEnabled(true);
                            LogUtils.LOGE("bookingdata", new Gson().toJson(booking));
                                if (booking.isPayable()) {
                                    PaymentActivity.start(HMSActivity.this, booking);
                                    finish();
                                } else {
                                    getBookingConfirmation();
                                }
                            break;
                        case 747:
                            dialog.dismiss();
                            AddToFriendAndFamilyAndBook();
                            break;
                        case 748:
                            dialog.dismiss();
                            booking.setHMSEnabled(true);
                            booking.getPatient().setPatRegId(hmsPatientModel.getPatient_reg_id());
                            LogUtils.LOGE("bookingdata", new Gson().toJson(booking));
                            if (booking.isPayable()) {
                                PaymentActivity.start(HMSActivity.this, booking);
                                finish();
                            } else {
                                getBookingConfirmation();
                            }
                            break;
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }



    /**
     * Two-stage dialog: first it explains where the OTP will go; tapping proceed requests an OTP
     * to the hospital mobile; once a reply arrives, the same button verifies the typed code and
     * then opens the details dialog with the same status.
     */
    private void showPatientDetailsOtp(final int OpNumberStatus) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_otpdialog);

        txt_otpMsg = (TextView) dialog.findViewById(R.id.text_otpMessage);
        edt_otp  = (EditText) dialog.findViewById(R.id.edt_otp);
        txt_heading = (TextView) dialog.findViewById(R.id.txt_heading);
        final TextView proceeddialog = (TextView) dialog.findViewById(R.id.txt_book);
        final TextView txt_not_now = (TextView) dialog.findViewById(R.id.txt_not_now);
        try {
            String mob = hmsPatientModel.getMobile_number();
            // With a number that fails the mobile check, the proceed button is hidden and the user
            // can only cancel.
            if (!Validation.isMobileNumber(mob)) {
                proceeddialog.setVisibility(View.GONE);
                txt_not_now.setText("CANCEL");
                txt_heading.setText("Unable to send OTP");
                txt_otpMsg.setText("The number we got from hospital is not a valid mobile number." +
                        "Need to change it at hospital to continue booking");
            } else {
                // Mask the number, keeping only the first two and last three digits
                String replaced = mob.replaceAll("\\b(\\d{2})\\d+(\\d{3})", "$1*****$2");
                // Html.fromHtml is used so the masked number is shown in bold inside the message.
                Spanned text = Html.fromHtml(getString(R.string.hms_otp) + " <b>" + replaced + "</b> Proceed to verify OTP and book appointment");
                txt_otpMsg.setText(text);
            }

            txt_not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // This first listener is replaced after a successful OTP reply, so the first tap
            // requests the code and later taps verify it.
            proceeddialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button stays disabled until the TextWatcher added on reply sees exactly
                    // six characters.
                    proceeddialog.setText("Verify");
                    proceeddialog.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.greylight));
                    edt_otp.setVisibility(View.VISIBLE);
                    edt_otp.setHint("Enter OTP");

                    // Hiding Not now leaves the OTP entry as the only path forward in this dialog.
                    txt_not_now.setVisibility(View.GONE);
                    proceeddialog.setEnabled(false);

                    String mob_number = hmsPatientModel.getMobile_number();

                    if (Validation.isMobileNumber(mob_number)) {

                        HashMap<String, String> params = new HashMap<>();
                        // With country_code at 1, the phone is the hospital mobile, or an empty
                        // string when it is empty.
                        if (country_code != 1) {
                            params.put("phone", "");

                        } else {
                            params.put("phone", Utils.isNotEmpty(mob_number) ? mob_number : "");
                        }

                        params.put("emailid", Utils.getString(user.getEmail()));
                        showLoader();
                        VolleyResponse.postRequest(getApplicationContext(), UriList.getOtpWithResponse(), params, new VolleyCallback() {
                            @Override
                            public void onSuccessResponse(ResponseModel response) {
                                LogUtils.LOGE("OTP", "OTP response received");
                                // The OTP from the reply is kept in this closure, and verification
                                // compares the typed text to it.
                                final String otp = response.getAsString("otp");
                                mode = 1;
                                // Enables the button only at exactly six characters; for example,
                                // 5 or 7 characters keep it grey and disabled.
                                edt_otp.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (s.length() == 6) {
                                            proceeddialog.setEnabled(true);
                                            proceeddialog.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                                        } else {
                                            proceeddialog.setEnabled(false);
                                            proceeddialog.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.greylight));
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                if (country_code == 1) {
                                    Toast.makeText(getApplicationContext(), "OTP send successfully", Toast.LENGTH_SHORT).show();
                                }

                                proceeddialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // An exact string match opens the details dialog with the
                                        // same status (747), and its Book then calls
                                        // AddToFriendAndFamilyAndBook.
                                        if (otp.equals(edt_otp.getText().toString())) {
                                            Toast.makeText(HMSActivity.this, "Verified sucessfully", Toast.LENGTH_SHORT).show();
                                            showPatientDetailsDialog(OpNumberStatus);
                                            // The OTP dialog is dismissed after the details dialog
                                            // is already showing.
                                            dialog.dismiss();
                                        } else {
                                            Toast.makeText(HMSActivity.this, "Verification unsucessful ", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                hideLoader();
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                LogUtils.LOGE("", "error" + error.getMessage());
                                hideLoader();
                            }

                            @Override
                            public void onNoConnection() {
                                hideLoader();
                            }
                        });

                    } else {
                        // Reached only when the hospital number fails the mobile check at tap
                        // time.
                        Toast.makeText(getApplicationContext(), "Invalid mobile number or email-id", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Registers hmsPatientModel as a friends-and-family patient under the logged-in user, with
     * op_number and the doctor's location, then proceeds to payment or confirmation, or asks first
     * if the server reports a failure.
     */
    private void AddToFriendAndFamilyAndBook() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        params.put("pat_reg_id", Utils.getString(0));
        params.put("firstname", Utils.getString(Utils.capitalize(hmsPatientModel.getName())));
        // The mobile sent is the user's alternate mobile from preferences, not the hospital
        // record's number.
        params.put("mobile", SharedPref.getAlternateMobile());
        params.put("email", "");
        if (hmsPatientModel.getDate_of_birth() != null) {
            params.put("date_of_birth", hmsPatientModel.getDate_of_birth());
        } else {
            // Without a hospital DOB, the screen's creation date is sent in yyyy-MM-dd form.
            params.put("date_of_birth", DateUtils.getString("yyyy-MM-dd", dateSet));
        }

        // Uses the same encoding as the details dialog: "1" only for exactly "Male", otherwise
        // "2".
        params.put("sex", "Male".equals(hmsPatientModel.getGender()) ? Utils.getString(1) : Utils.getString(2));
        params.put("p_address", "");
        params.put("p_blood_group", "");
        params.put("inserted_userid", SharedPref.getUserRegId());

        // Both callers set op_number first: the search captures it from the field and the picker
        // takes it from the chosen row.
        params.put("op_no", op_number);
        params.put("loc_id", Utils.getString(booking.getDoctor().getLocId()));


        VolleyResponse.postRequest(this, UriList.getAddFriendsUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                try {
                    if (response.getStatus()) {
                        // The returned patientId replaces the booking's patient id, so the booking
                        // is made for the newly added patient.
                        booking.getPatient().setPatRegId(response.getAsInt("patientId"));
                        if (booking.isPayable()) {
                            PaymentActivity.start(HMSActivity.this, booking);
                            finish();
                        } else {
                            getBookingConfirmation();
                        }


                    } else {
                        // A failed status still reads patientId and stores it, then lets the user
                        // choose whether to book anyway through the alert dialog.
                        booking.getPatient().setPatRegId(response.getAsInt("patientId"));
                        setFrndsAndFamAlertDialog();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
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
     * Asks whether to book after adding the patient failed. Not now only closes the dialog and
     * leaves this screen open; Book marks the booking HMS-enabled and pays or confirms.
     */
    private void setFrndsAndFamAlertDialog() {
        onButtonClicked = new FriendsAndFamilyAlertDialog.onButtonClicked() {
            @Override
            public void onNotNowClicked() {
                friendsAndFamilyAlertDialog.dismiss();
            }

            @Override
            public void onBookClicked() {

                friendsAndFamilyAlertDialog.dismiss();
                booking.setHMSEnabled(true);
                if (booking.isPayable()) {
                    PaymentActivity.start(HMSActivity.this, booking);
                    finish();
                } else {
                    getBookingConfirmation();
                }

            }
        };
        // The dialog is kept in a field so the button callbacks above can dismiss it.
        friendsAndFamilyAlertDialog = new FriendsAndFamilyAlertDialog(this, onButtonClicked);
        friendsAndFamilyAlertDialog.getWindow().setLayout(-1, -2);
        friendsAndFamilyAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        friendsAndFamilyAlertDialog.show();
    }


    /**
     * Shows the doctor name and the slot's date and time converted to display formats, so
     * booking.getSlot() must be set. Book sends the booking with bookingCallback, and Cancel only
     * closes the dialog.
     */
    public  void getBookingConfirmation()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Book Appointment?")
                .setMessage(getString(R.string.booking_confirmation_with_token_and_time,booking.getDoctor().getDoctorName(),
                        DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()),DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime())))
                .setPositiveButton("Book", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Booking.takeBooking2(booking,HMSActivity.this, bookingCallback);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On success it reads booking_id and opens the summary. The exact error text "Please select
     * another slot" opens the already-booked dialog, any other failure shows a retry toast, and a
     * network error shows nothing.
     */
    private VolleyCallback bookingCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            int bookingId;
            if (response.getStatus()) {
                // The id is passed on to the summary as a string.
                bookingId = response.getAsInt("booking_id");
                showToast("Booking Successful");
                if (booking.isDataMate()) {
                    NewBooking.goToSummary(HMSActivity.this, booking, Utils.getString(bookingId));
                } else {
                    NewBooking.goToSummary(HMSActivity.this, booking, Utils.getString(bookingId));
                }

            } else if("Please select another slot".equals(response.getErrorMessage())){
                showAlreadyBooked();
            } else {
                showToast("Booking failed, please try again");
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onNoConnection() {
            showToast("No internet connection");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 27: another patient chosen after an already-booked reply, whose OP number is asked next.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            // Only the patient is replaced, so the next confirm sends the new patient's pat_reg_id
            // with the typed OP number.
            booking.setPatient(removeModel(PatientModel.class));
        }
    }

    /**
     * Lets the user choose another patient for the same doctor and slot, or leave.
     */
    public void showAlreadyBooked(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("You already have an appointment with the doctor on this day.")
                .setPositiveButton("Choose another patient", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Request code 27 is the one onActivityResult handles by swapping in the
                        // chosen patient.
                        goToActivityForResult(ChoosePatientActivity.class, 27);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                      // Cancel closes the whole screen, not just the dialog.
                      finish();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

}
