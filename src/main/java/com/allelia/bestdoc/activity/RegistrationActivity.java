/*
 * Collects a new patient's registration form, prefilled from intent extras and, when the passed
 * patient id is not "0", from a server lookup of that patient's name. Tapping register validates
 * the fields and builds a POST request from them, intent extras, device details and location. On a
 * successful response it stores session values in SharedPref and shows a referral dialog. Closing
 * that dialog sends the user to email verification when isForeignUser() is true, marks them logged
 * in when the passed otp_flag is "1", and otherwise opens mobile verification. Date of birth and
 * gender are picked through dialogs, and leaving the screen asks for confirmation.
 */
package com.allelia.bestdoc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.AppDataModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.NetworkLabels;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.CommonDialogs;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonSyntaxException;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RegistrationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These views are assigned by ButterKnife.bind in onCreate, so they are null before that call
     * and after the binding is cleared.
     */
    @BindView(R.id.tiluserName)
    TextInputLayout tilInputUsername;
    @BindView(R.id.tilfirstName)
    TextInputLayout tilInputName;
    @BindView(R.id.tilmobileRegister)
    TextInputLayout tilInputMobile;
    @BindView(R.id.tiladdressRegister)
    TextInputLayout tilInputAddress;
    @BindView(R.id.tilPassword)
    TextInputLayout tilInputPassword;
    @BindView(R.id.date_of_birth)
    TextInputEditText tieInputDob;
    @BindView(R.id.gender)
    TextInputEditText tieInputGender;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.check_mobile_as_username)
    CheckBox cbUsername;
    @BindView(R.id.input_alternate_mobile)
    TextInputLayout tilInputAlternateMobile;

    /**
     * Filled from getLatAndLong just before each registration request and sent as strings.
     */
    private String latitude;
    private String longitude;
    /**
     * Last date picked in the date dialog; it starts at the current time, so the picker opens on
     * today until a date is chosen.
     */
    private Date dateSet = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView and precede setClicks, because the listeners are
        // attached to the bound fields.
        ButterKnife.bind(this);
        setToolBar(getString(R.string.welcomeBestdoc));
        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        setClicks();
        // A patient id other than "0" marks an existing record, so its details are fetched to
        // prefill the name; the same id is sent again as pat_reg_id on registration.
        if (!getIntentDataAsString("patient_id").equals("0")) {
            getPatientDetails();
        }
        // Runs right after the lookup starts, so the passed name shows at once; a successful
        // lookup response later overwrites it.
        setPassedData();
        showAlternateMobile();
    }

    private void setClicks() {
        // With focus disabled no keyboard opens, and taps reach onClick, which opens the date
        // picker or the gender list instead.
        tieInputDob.setFocusable(false);
        tieInputGender.setFocusable(false);
        btnRegister.setOnClickListener(this);
        tieInputGender.setOnClickListener(this);
        tieInputDob.setOnClickListener(this);
        cbUsername.setOnCheckedChangeListener(this);
    }

    private void setPassedData() {
        if (tilInputName.getEditText() != null) {
            tilInputName.getEditText().setText(getIntentDataAsString("tieName"));
        }
    }

    private void showAlternateMobile() {
        // The alternate mobile field appears only for a country id above 1; getAlternateMobile,
        // checkValidation and setSessionData use the same test.
        tilInputAlternateMobile.setVisibility(getIntentDataAsInt("country_id") > 1 ? View.VISIBLE : View.GONE);
    }

    private void getPatientDetails() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        params.put("pat_reg_id", getIntentDataAsString("patient_id"));
        VolleyResponse.postRequest(this, UriList.getUserDetailsUrl(), params, existingPatientCallback);
    }

    public void register() {
        // No request is sent when there is no connection, when validation fails, or when the
        // intent carries no extras.
        if (!Network.isConnected(this)) {
            return;
        }
        if (!checkValidation()) {
            return;
        }
        if (getIntent().getExtras() != null) {
            // getLatAndLong is called once per coordinate: index 0 is latitude and index 1 is
            // longitude.
            latitude = String.valueOf(getLatAndLong()[0]);
            longitude = String.valueOf(getLatAndLong()[1]);
            AppDataModel appModel = Utils.getVersionModel(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("pat_reg_id", getIntentDataAsString("patient_id"));
            params.put("username", Utils.getString(tilInputUsername));
            params.put("email", getIntentDataAsString("email_id"));
            params.put("sex", getSex());
            params.put("user_country_id", Utils.getString(getIntentDataAsInt("country_id")));
            params.put("alternate_indian_no", getAlternateMobile());
            params.put("date_of_birth", getTieInputDob());
            // The password is passed through Utils.getEncodedString, and every "%0A" sequence is
            // then stripped from the result.
            params.put("password", Utils.getEncodedString(Utils.getString(tilInputPassword)).replaceAll("%0A", ""));
            params.put("firstName", Utils.getString(tilInputName));
            params.put("mobile_num", getIntentDataAsString("mobile"));
            params.put("otp_flag", getIntentDataAsString("otp_flag"));
            params.put("address", Utils.getString(tilInputAddress));
            params.put("blood_group", "");
            params.put("deveice_token", Utils.getEncodedString(MyApplication.getInstance().getFcmDeviceToken()));
            params.put("device_id", Utils.getUniqueId());
            params.put("versionno", String.valueOf(appModel.getVersionNo()));
            params.put("device_model", appModel.getDeviceModel());
            params.put("device_os", appModel.getDeviceOsVersion());
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            // The loader is shown only after all parameters are built; each callback path of
            // registrationCallback hides it again.
            showLoader();
            VolleyResponse.postRequest(this, UriList.getRegistrationUrl(), params, registrationCallback);
        }
    }

    /**
     * Converts the displayed dd-MM-yyyy text to DateUtils.getRecievedDateFormat; for example
     * "05-03-1990" becomes the same date in that format. An empty field gives "".
     */
    private String getTieInputDob() {
        if (!Utils.isNotEmpty(Utils.getString(tieInputDob))) {
            return "";
        }
        return DateUtils.changeFormat("dd-MM-yyyy", DateUtils.getRecievedDateFormat(), Utils.getString(tieInputDob));
    }

    private String getSex() {
        // Only the exact text "Male" maps to 1; any other text maps to 2. Since validation
        // requires the field to be filled from the gender list, "Female" gives "2" in practice.
        return Utils.getString(Utils.getString(tieInputGender).equals("Male") ? 1 : 2);
    }

    private String getAlternateMobile() {
        // For a country id above 1 the typed alternate number is used; otherwise the mobile number
        // from the intent is reused.
        return getIntentDataAsInt("country_id") > 1 ? Utils.getString(tilInputAlternateMobile) : getIntentDataAsString("mobile");
    }

    /**
     * Parses dob with DateUtils.getBirthDateFormat and returns the computed age as a string; an
     * empty dob gives "".
     */
    private String getAge(String dob) {
        if (!Utils.isNotEmpty(dob)) {
            return "";
        }
        return Utils.getString(DateUtils.getAge((DateUtils.getDate(DateUtils.getBirthDateFormat(), dob))));
    }

    /**
     * The navigation choice waits until the referral dialog's button is clicked, after the session
     * data has already been saved.
     */
    private void showReferralDialog() {
        CommonDialogs.referralDialog(this, new CommonDialogs.ReferralOnClickListener() {
            @Override
            public void onButtonClick() {
                hideLoader();
                showToast("Successfully Registered.");
                if (isForeignUser()) {
                    gotoEmailVerification();
                } else {
                    // An otp_flag of "1" means the number was already verified, so the user is
                    // logged in and this screen closes; otherwise the OTP screen opens.
                    if (isOtpVerified()) {
                        setLoggedIn();
                        finish();
                    } else {
                        gotoMobileVerification();
                    }
                }
            }
        }).show();
    }

    /**
     * Stores the ids returned by the server together with form and intent values; the user type is
     * always set to 5, and the age is derived from the date-of-birth field.
     */
    private void setSessionData(String userRegId, String patientId) {
        SharedPref.setUserRegId(userRegId);
        SharedPref.setPatientRegId(patientId);
        SharedPref.setUserType(5);
        SharedPref.setUserMobile(getIntentDataAsString("mobile"));
        SharedPref.setPatientAge(getAge(Utils.getString(tieInputDob)));
        SharedPref.setPatientName(Utils.getString(tilInputName));
        SharedPref.setCountryCode(getIntentDataAsInt("country_id"));
        SharedPref.setAlternatetMobile(getIntentDataAsInt("country_id") > 1 ? Utils.getString(tilInputAlternateMobile) : getIntentDataAsString("mobile"));
        SharedPref.setPatientEmail(getIntentDataAsString("email_id"));
    }

    private void gotoEmailVerification() {
        Intent intent = new Intent(this, EmailVerifyOTPActivity.class);
        intent.putExtra("mob_number", getIntentDataAsString("mobile"));
        intent.putExtra("email_id", getIntentDataAsString("email_id"));
        intent.putExtra("countryId", getIntentDataAsInt("country_id"));
        goToActivityFinish(intent);
    }

    private void gotoMobileVerification() {
        Intent intent = new Intent(this, NumberVerifyOTPActivity.class);
        intent.putExtra("mob_number", getIntentDataAsString("mobile"));
        // The username extra is the mobile number from the intent, not the username typed in the
        // form.
        intent.putExtra("username", getIntentDataAsString("mobile"));
        intent.putExtra("countryId", getIntentDataAsInt("country_id"));
        intent.putExtra("email", getIntentDataAsString("email_id"));
        goToActivityFinish(intent);
    }

    private boolean isOtpVerified() {
        return getIntentDataAsString("otp_flag").equals("1");
    }

    /**
     * "Go Back" closes the screen with a slide-out animation, while "Cancel" only dismisses the
     * dialog and keeps the form.
     */
    private void showAlertBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.complete_registration_form);
        builder.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
                overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * VOLLEY CALLBACKS
     */
    private VolleyCallback registrationCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            try {
                // A true status records analytics events, saves the session and shows the referral
                // dialog; a false status shows the server's error message.
                if (response.getStatus()) {
                    MyApplication.getInstance().trackEvent("Registration", "Registration Success", "");
                    MyApplication.getInstance().firebase_analytics("Registration", "Registration Success", "");
                    setSessionData(response.getAsString("userregid"), response.getAsString("patientId"));
                    showReferralDialog();
                } else {
                    showToast(response.getErrorMessage());
                }
            } catch (JsonSyntaxException e) {
                // A parse failure is only printed; hideLoader sits outside the try block, so the
                // loader is cleared either way.
                e.printStackTrace();
            }
            hideLoader();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Request errors only hide the loader, with no message to the user.
            hideLoader();
        }

        @Override
        public void onNoConnection() {
            hideLoader();
            showToast(getString(R.string.no_connection_message));
        }
    };

    private VolleyCallback existingPatientCallback = new VolleyCallback() {
        @Override
        public void onSuccessResponse(ResponseModel response) {
            try {
                if (response.getStatus()) {
                    // Only the name is taken from the "patient" object; when the status is false
                    // the form is left unchanged.
                    UserModel user = response.getAsObject(UserModel.class, "patient");
                    if (tilInputName.getEditText() != null) {
                        tilInputName.getEditText().setText(Utils.getString(user.getName()));
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            hideLoader();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, so only one field is flagged per tap. For
     * example, a five-character password fails the length check, and the name is never checked.
     */
    private boolean checkValidation() {
        if (!Validation.hasText(tilInputUsername)) {
            return false;
        }
        if (!Validation.hasText(tilInputPassword)) {
            return false;
        }
        if (Utils.getString(tilInputPassword).length() < 6) {
            tilInputPassword.setError(getString(R.string.password_length_error));
            return false;
        }
        if (!Validation.hasText(tilInputName)) {
            return false;
        }
        if (!Validation.isFullname(Utils.getString(tilInputName))) {
            tilInputName.setError(getString(R.string.name_validation_message));
            return false;
        }
        if (!Validation.hasText(tieInputDob)) {
            return false;
        }
        if (!Validation.hasText(tieInputGender)) {
            return false;
        }
        // For a country id of 1 or below the alternate number is not checked; otherwise
        // GlobalNumberValidation decides.
        return getIntentDataAsInt("country_id") <= 1 || GlobalNumberValidation(NetworkLabels.USER_COUNTRY_IND, tilInputAlternateMobile);
    }

    @Override
    public void onBackPressed() {
        // Both the system back action and the toolbar home item (through onOptionsItemSelected)
        // show the confirmation dialog instead of closing directly.
        showAlertBack();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String recievedDateFormat = DateUtils.getRecievedDateFormat();
        // monthOfYear is zero-based, so 1 is added. The month is zero-padded below 10, but the day
        // is not; for example 1990, 2, 5 gives "1990-03-5" before parsing.
        dateSet = DateUtils.getDate(recievedDateFormat, (monthOfYear + 1) < 10 ? year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth : year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        // Shown as dd-MM-yyyy, for example "05-03-1990", which is the format getTieInputDob parses
        // back.
        tieInputDob.setText(DateUtils.getString("dd-MM-yyyy", dateSet));
    }

    private void showGenderDialog() {
        final CharSequence[] gender = {"Male", "Female"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The chosen label is copied verbatim into the field, and getSex depends on that exact
        // "Male" text.
        builder.setItems(gender, (dialogInterface, i) -> tieInputGender.setText(gender[i].toString()));
        builder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                register();
                break;
            case R.id.gender:
                showGenderDialog();
                break;
            case R.id.date_of_birth:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateSet);
                // The picker opens on the last chosen date, and setMaxDate with the current date
                // blocks future dates.
                DatePickerDialog mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                mDatePickerDialog.setMaxDate(c);
                mDatePickerDialog.show(getFragmentManager(), "DatePickerDialog");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // When checked, the username becomes the intent's mobile number and is locked; when
        // unchecked, it is cleared and editable again.
        if (tilInputUsername.getEditText() == null) {
            return;
        }
        if (b) {
            tilInputUsername.getEditText().setText(getIntentDataAsString("mobile"));
            tilInputUsername.getEditText().setEnabled(false);
        } else {
            tilInputUsername.getEditText().setText("");
            tilInputUsername.getEditText().setEnabled(true);
        }
    }
}
