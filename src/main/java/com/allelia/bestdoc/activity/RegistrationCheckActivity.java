/*
 * Runs the pre-registration check that sends a user either straight to RegistrationActivity or
 * through OTP verification and patient selection first. A numeric field named flag holds the
 * stage, and the shared Next button branches on it: 0 validates the mobile and email and posts
 * them to the registration-check URL, 1 posts the typed OTP, and 2 forwards the chosen patient or
 * a new name. Server replies arrive through VolleyCallback methods, either this activity's own or
 * anonymous ones, which set the flag and cross-fade the mobile, OTP and name panels. On startup
 * the activity also loads country codes, fills email suggestions from device accounts when
 * GET_ACCOUNTS is granted, and starts the SMS retriever.
 */
package com.allelia.bestdoc.activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.CountryCodeModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.NetworkLabels;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.MySMSBroadcastReceiver;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own click, checkbox and SMS listener and as the VolleyCallback for the
 * registration-check request, so every outcome of that request lands in this class's
 * onSuccessResponse, onErrorResponse and onNoConnection.
 */
public class RegistrationCheckActivity extends BaseActivity implements View.OnClickListener, VolleyCallback, CompoundButton.OnCheckedChangeListener, MySMSBroadcastReceiver.Listener {
    @BindView(R.id.txtCountryCode)
    TextView txtCountryCode;

    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    @BindView(R.id.txt_resend_new_registration)
    TextView txtResend;

    @BindView(R.id.txt_input_layout_mobile_new_registration)
    TextInputLayout txtInputMobile;

    @BindView(R.id.txt_input_layout_name_new_registration)
    TextInputLayout txtInputName;

    @BindView(R.id.lin_layout_rg_container)
    LinearLayout linRgContainer;

    @BindView(R.id.txt_input_layout_otp_new_registration)
    TextInputLayout txtInputOtp;

    @BindView(R.id.img_btn_back_new_registration)
    ImageButton imgbtnBack;

    @BindView(R.id.lin_layout_otp_new_registration)
    LinearLayout linOtp;

    @BindView(R.id.lin_layout_mobile_new_registration)
    LinearLayout linMobile;

    @BindView(R.id.lin_layout_name_new_regisration)
    LinearLayout linName;

    @BindView(R.id.rel_layout_new_registration)
    RelativeLayout relativeLayout;

    @BindView(R.id.btn_next_new_registration)
    Button btnNext;
    @BindView(R.id.txt_mobile_number)
    TextInputEditText tieMobileNo;

    @BindView(R.id.ac_email_id)
    AutoCompleteTextView actEmailId;

    @BindView(R.id.til_email)
    TextInputLayout tilEmail;

    @BindView(R.id.cb_name_new_registration)
    CheckBox cbName;

    @BindView(R.id.samplelayout)
    LinearLayout linsample;
    /**
     * Receives the single Registration_check event logged in onCreate.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled by getCountryCodes, and its indices line up with array, so the dialog item index in
     * startBuilder selects the matching model.
     */
    private List<CountryCodeModel> countryCodesTwo;
    /**
     * Stays 1 until checkCountry finds a match or the user picks a country, and is then sent as
     * user_country_id and passed on as the country_id extra.
     */
    private int countryId = 1;
    /**
     * Empty until a country is chosen, so validate checks the mobile number against an empty ISO
     * code if the country list never loaded.
     */
    private String countryIsoCode = "";
    private String countryName = "";

    /**
     * Stage of the flow: 0 by default, 1 after the check passes and the OTP panel is shown, 2
     * after the OTP is accepted and the names are shown.
     */
    private int flag;
    /**
     * Set only after validate passes, then reused by resend, OTP verification and the registration
     * intent.
     */
    private String mobile;
    /**
     * Built in showNames; the checkbox listener and the stage-2 branch of onClick both read it.
     */
    private RadioGroup radioGroup;
    /**
     * Labels for the country dialog, one for each entry of countryCodesTwo in the same order.
     */
    private String[] array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_registration);
        ButterKnife.bind(this);
        LogUtils.LOGE("activity_name", getClass().getSimpleName());

        // Checked once here; the adapter is filled only when the permission is already granted,
        // and a later grant does not refill it.
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        // Registered as a static listener, so OTP text from the broadcast receiver goes to
        // onOtpReceived.
        MySMSBroadcastReceiver.setListener(this);
        setClicks();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("ID", 1);
        mFirebaseAnalytics.logEvent("Registration_check", bundle);
        // With the permission granted, suggestions are the device account names that look like
        // email addresses.
        if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this, android.R.layout.simple_list_item_1,
                    getEmails(AccountManager.get(this).getAccounts()));
            actEmailId.setAdapter(adapter);

            hideLoader();
        } else {
            verifyEmailPermission();
        }
        // Runs in both branches, so the country list loads whether or not the permission dialog is
        // shown.
        getCountryCodes();
        // Starts listening for an incoming verification SMS; its result is only logged and does
        // not block the rest of onCreate.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SUCESS", "SUCESS");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("FAILED", String.valueOf(e));
            }
        });
    }


    /**
     * Shows the custom explanation dialog only while GET_ACCOUNTS is not granted. The rationale
     * branch and the else branch build the same dialog, and Continue requests the permission with
     * request code 2.
     */
    private void verifyEmailPermission() {
        int locationPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {

            if (locationPermissionState != PackageManager.PERMISSION_GRANTED) {


                // Cancel and outside touches are disabled, so the dialog closes only through
                // Continue or Not now.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_permission_dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                TextView txt_cancel, txt_continue, txt_description, txt_placeholder_title;
                ImageView img_placeholder;


                txt_cancel = (TextView) dialog.findViewById(R.id.txt_not_now);
                txt_continue = (TextView) dialog.findViewById(R.id.txt_continue);
                txt_description = (TextView) dialog.findViewById(R.id.txt_description);
                txt_placeholder_title = (TextView) dialog.findViewById(R.id.txt_placeholder_title);
                img_placeholder = (ImageView) dialog.findViewById(R.id.img_placeholder);

                txt_placeholder_title.setText("EMAIL PERMISSION");
                img_placeholder.setBackgroundResource(R.mipmap.ic_launcher_contacts);
                txt_description.setText(getString(R.string.email_permission_txt));

                txt_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(RegistrationCheckActivity.this,
                                new String[]{
                                        Manifest.permission.GET_ACCOUNTS
                                },
                                2);
                    }
                });

                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
            }

            // Permission is denied by the user before but didn't check "Never ask again".
        } else {

            if (locationPermissionState != PackageManager.PERMISSION_GRANTED) {

                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_permission_dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                TextView txt_cancel, txt_continue, txt_description, txt_placeholder_title;
                ImageView img_placeholder;


                txt_cancel = (TextView) dialog.findViewById(R.id.txt_not_now);
                txt_continue = (TextView) dialog.findViewById(R.id.txt_continue);
                txt_description = (TextView) dialog.findViewById(R.id.txt_description);
                txt_placeholder_title = (TextView) dialog.findViewById(R.id.txt_placeholder_title);
                img_placeholder = (ImageView) dialog.findViewById(R.id.img_placeholder);

                txt_placeholder_title.setText("EMAIL PERMISSION");
                img_placeholder.setBackgroundResource(R.mipmap.ic_launcher_contacts);
                txt_description.setText(getString(R.string.email_permission_txt));

                txt_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(RegistrationCheckActivity.this,
                                new String[]{
                                        Manifest.permission.GET_ACCOUNTS

                                },
                                2);
                    }
                });

                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }


    /**
     * Handles request code 2 from the permission dialog, but a grant leaves the email adapter
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    /**
     * Fetches the country list with no parameters. On success it builds the dialog labels and
     * preselects a country from the time zone, and every outcome hides the loader.
     */
    private void getCountryCodes() {
        showLoader();
        HashMap<String, String> hashMap = new HashMap<>();
        VolleyResponse.getRequest(this, UriList.getCountryCodesUrl(), hashMap, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel responseModel) {
                hideLoader();
                // If the status is false, countryCodesTwo and array stay null and no country is
                // preselected.
                if (!responseModel.getStatus())
                    return;
                countryCodesTwo = responseModel.getAsList(CountryCodeModel[].class, "list");
                // Each label reads name, two spaces, ISO code in parentheses, then the country
                // code, for example "Name  (ISO) code".
                array = new String[countryCodesTwo.size()];
                for (int i = 0, size = countryCodesTwo.size(); i < size; i++) {
                    array[i] = countryCodesTwo.get(i).getCountryName() + "  (" + countryCodesTwo.get(i).getIsoCode() + ") " + countryCodesTwo.get(i).getCountryCode();
                }
                checkTimeZone();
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
        });


    }


    /**
     * Maps the value of TimeZone() to one of three country labels, and any zone other than the two
     * named ones falls back to USER_COUNTRY_IND.
     */
    private void checkTimeZone() {
        if (TimeZone().equals(NetworkLabels.ARE))
            checkCountry(NetworkLabels.USER_COUNTRY_UAE);
        else if (TimeZone().equals(NetworkLabels.KUW))
            checkCountry(NetworkLabels.USER_COUNTRY_KWT);
        else
            checkCountry(NetworkLabels.USER_COUNTRY_IND);

    }

    /**
     * Compares each entry's ISO code with the given label and copies the display text, id and ISO
     * code from a match. There is no break, so the last match wins, and with no match countryId
     * and countryIsoCode keep their current values.
     */
    private void checkCountry(String userCountryName) {
        for (int i = 0, size = countryCodesTwo.size(); i < size; i++) {
            if (countryCodesTwo.get(i).getIsoCode().equals(userCountryName)) {
                txtCountryCode.setText(countryCodesTwo.get(i).setCountryFormat(countryCodesTwo.get(i).getIsoCode(), countryCodesTwo.get(i).getCountryCode()));
                countryId = countryCodesTwo.get(i).getCountryId();
                countryIsoCode = countryCodesTwo.get(i).getIsoCode();
            }
        }
    }

    /**
     * The email field is clickable so that a tap can open the suggestion dropdown (see onClick).
     */
    private void setClicks() {
        btnNext.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);
        cbName.setOnCheckedChangeListener(this);
        txtResend.setOnClickListener(this);
        txtCountryCode.setOnClickListener(this);
        actEmailId.setOnClickListener(this);
    }

    // THIS FUNCTION IS USED FOR ON BACK
    @Override
    public void onBackPressed() {
        // Both the system back action and the back image button go through goBackToLogin.
        goBackToLogin();
    }


    /**
     * When the permission is missing and no rationale is needed, it requests GET_ACCOUNTS with
     * code 23 and still builds the adapter from the current account list. Any exception is printed
     * and then ignored.
     */
    private void checkEmailPermission() {

        try {
            if (ContextCompat.checkSelfPermission(RegistrationCheckActivity.this,
                    Manifest.permission.GET_ACCOUNTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(RegistrationCheckActivity.this,
                        Manifest.permission.GET_ACCOUNTS)) {
                }
                else {
                    ActivityCompat.requestPermissions(RegistrationCheckActivity.this,                            new String[]{Manifest.permission.GET_ACCOUNTS},                            23);
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        this, android.R.layout.simple_list_item_1,
                        getEmails(AccountManager.get(this).getAccounts()));
                actEmailId.setAdapter(adapter);

                hideLoader();
            }
            else {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        this, android.R.layout.simple_list_item_1,
                        getEmails(AccountManager.get(this).getAccounts()));
                actEmailId.setAdapter(adapter);

                hideLoader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only account names that match Patterns.EMAIL_ADDRESS. The HashSet removes duplicates,
     * so two accounts with the same name give one suggestion, and the list order is not fixed.
     */
    private ArrayList<String> getEmails(android.accounts.Account[] accounts){
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final HashSet<String> emailSet = new HashSet<String>();

        for (android.accounts.Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                emailSet.add(account.name);
            }
        }

        // Convert HashSet to ArrayList here if you really need an ArrayList.
        // Else change the method to return HashSet.
        ArrayList<String> emailList = new ArrayList<String>();
        emailList.addAll(emailSet);

        return emailList;
    }

    /**
     * Next does three jobs chosen by flag: stage 1 verifies the OTP, stage 2 forwards the
     * selection, and otherwise the form is validated and checked with the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_new_registration:
                // Reaching this needs a successful check response, which set flag to 1 and showed
                // the OTP panel.
                if (flag == 1) {
                    onVerified();
                    return;
                }
                if (flag == 2) {
                    // The new-name checkbox takes priority over any radio selection and sends
                    // patient id "0".
                    if (cbName.isChecked()) {
                        gotoRegistration(Utils.getString(1), "0");
                        return;
                    }
                    // RadioGroup returns -1 when no button is checked, so the user has to choose
                    // before moving on.
                    int checkedId = radioGroup.getCheckedRadioButtonId();
                    if (checkedId == -1) {
                        showToast("Please select a patient or add a new name");
                        return;
                    }
                    // The tag is the User that showNames attached to the button, so its patient_id
                    // becomes the patient_id extra.
                    User user = (User) findViewById(checkedId).getTag();
                    gotoRegistration(Utils.getString(1), Utils.getString(user.getPatient_id()));
                    return;
                }
                if (!validate()) {
                    return;
                }

                // mobile is captured only after validation, so a failed validation leaves the
                // earlier value in place.
                mobile = Utils.getString(txtInputMobile);

                checkAlreadyExist();
                break;

            case R.id.img_btn_back_new_registration:
                goBackToLogin();
                break;

            case R.id.txtCountryCode:
                MyApplication.getInstance().trackEvent("Country Code", "Country Code Change", "");
                startBuilder();
                break;

            case R.id.txt_resend_new_registration:
                // Resend repeats the registration check with the stored mobile and the current
                // email text. A passing check shows the OTP panel again.
                checkAlreadyExist();
                break;
            case R.id.ac_email_id:
                // The dropdown opens only once an adapter exists, which means the accounts
                // permission was granted when onCreate ran.
                if (actEmailId.getAdapter() != null)
                actEmailId.showDropDown();
                break;

        }
    }

    /**
     * Lists the labels in array. The index of the tapped item selects the same position in
     * countryCodesTwo, which updates the displayed code, countryId and countryIsoCode.
     */
    private void startBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationCheckActivity.this);

        builder.setTitle("Select your country code")
                .setItems(array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        txtCountryCode.setText(countryCodesTwo.get(which).setCountryFormat(countryCodesTwo.get(which).getIsoCode(), countryCodesTwo.get(which).getCountryCode()));
                        countryId = countryCodesTwo.get(which).getCountryId();
                        countryIsoCode = countryCodesTwo.get(which).getIsoCode();
                        LogUtils.LOGE("countiso", countryIsoCode);
                    }
                });
        builder.create().show();
    }

    /**
     * The mobile is validated first using the chosen ISO code. The email is then checked for text
     * and for address format, and both checks must pass.
     */
    private boolean validate() {
        boolean isNumber = GlobalNumberValidation(countryIsoCode, txtInputMobile);
        if (isNumber == false)
            return false;
        return Validation.hasText(tilEmail) && Validation.isEmailAddress(tilEmail);
    }

    /**
     * Posts phone, email and country id to the registration-check URL with this activity as the
     * callback.
     */
    private void checkAlreadyExist() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("phone", mobile);
        parmas.put("email", Utils.getString(actEmailId));
        parmas.put("user_country_id", Utils.getString(countryId));
        showLoader();
        // With no connection it returns quietly after hiding the loader, with no message, unlike
        // the onNoConnection callback.
        if (!Network.isConnected(this)) {
            hideLoader();
            return;
        }
        VolleyResponse.postRequest(this, UriList.getRegistrationCheckUrl(), parmas, this);
    }

    /**
     * Reply to the registration check. Status true means the pair is known: the user is told they
     * already exist, warned about a linked number, or moved to the OTP stage. Status false goes
     * straight to registration.
     */
    @Override
    public void onSuccessResponse(ResponseModel responseModel) {
        try {
            hideLoader();
            if (responseModel.getStatus()) {
                // A registered account ends the flow here with a snackbar, and the stage stays
                // unchanged.
                if (responseModel.getAsBoolean("register_status")) {
                    Snackbar.make(relativeLayout, "User Already Exists", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The linked-number dialog appears only when repeating_status is true, flag equals
                // 3, and the server's mobile differs from the typed one. A matching mobile falls
                // through to the OTP stage.
                if (responseModel.getAsBoolean("repeating_status") && responseModel.getAsInt("flag") == 3 && !Utils.getString(responseModel.getAsString("mobile")).equals(Utils.getString(txtInputMobile))) {
                    showAlreadyExist(responseModel.getAsString("mobile"));
                    return;
                }
                // Setting flag to 1 before swapping the panels makes the next tap on Next run
                // onVerified.
                flag = 1;
                animateAndHide(linMobile);
                animateAndShow(linOtp);
                return;
            }
            // A false status skips OTP and opens registration, with the otp_flag argument derived
            // from 0 and patient id "0".
            gotoRegistration(Utils.getString(0), "0");
            return;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the mobile, country id and ISO code, email, patient id and OTP flag to
     * RegistrationActivity through goToActivityFinish.
     */
    private void gotoRegistration(String otp_flag, String key) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("country_id", countryId);
        intent.putExtra("patient_id", key);
        intent.putExtra("email_id", Utils.getString(actEmailId));
        intent.putExtra("isocode", countryIsoCode);
        LogUtils.LOGE("isocode", countryIsoCode);
        // The name field is visible only while the new-name checkbox is checked, so tieName is
        // sent only in that case.
        if (txtInputName.getVisibility() == View.VISIBLE) {
            intent.putExtra("tieName", Utils.getString(txtInputName));
        }
        intent.putExtra("otp_flag", otp_flag);
        goToActivityFinish(intent);
    }

    /**
     * Shows the returned mobile starting from index 7 and dropping its last character: a
     * 12-character value shows the characters at indices 7 through 10. OK clears the email field
     * so a different address can be entered.
     */
    private void showAlreadyExist(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setMessage("Email you provided is already linked with ******" + string.substring(7, string.length() - 1)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                actEmailId.setText("");
                return;
            }

        });
        builder.show();
    }

    /**
     * The loader is hidden on a request error, but no message is shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoader();
    }

    @Override
    public void onNoConnection() {
        hideLoader();
        showToast(getString(R.string.no_connection_message));
    }

    /**
     * Stage-1 step. It needs a connection and an OTP of exactly 6 characters, then posts phone and
     * OTP. A true status loads the patient list and moves to stage 2, and a false status shows
     * "Incorrect OTP".
     */
    protected void onVerified() {
        if (!Network.isConnected(this)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        String otp = Utils.getString(txtInputOtp);
        // The length check runs before the loader is shown, so a bad entry only sets an error on
        // the field.
        if (otp.length() != 6) {
            txtInputOtp.setError("Incorrect OTP");
            return;
        }

        param.put("phone", mobile);
        param.put("otp", otp);
        showLoader();
        VolleyResponse.postRequest(this, UriList.getRegistrationForExistingUrl(), param, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel responseModel) {
                try {
                    hideLoader();
                    if (responseModel.getStatus()) {
                        List<User> users = responseModel.getAsList(User[].class, "user_details");
                        // flag becomes 2 before the names are shown, so the next tap on Next reads
                        // the radio group or the checkbox.
                        flag = 2;
                        animateAndHide(linOtp);
                        animateAndShow(linName);
                        showNames(users);
                        return;
                    }
                    showToast("Incorrect OTP");
                    return;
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
                showToast(getString(R.string.no_connection_message));
            }
        });

    }

    /**
     * Adds one radio button per returned user, with the User object as its tag and its name as the
     * label, and puts the group in the container. An empty list gives an empty group, leaving the
     * checkbox as the only way forward.
     */
    private void showNames(List<User> users) {
        LogUtils.LOGE("showNamesCalled", "called");
        LogUtils.LOGE("users", new Gson().toJson(users));
        // A fresh group is created on every call and added to the container, and radioGroup points
        // to the newest one.
        radioGroup = new RadioGroup(this);
        for (User user : users) {
            LogUtils.LOGE("showNamesLoopCalled", user.getPatient_name());
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(user.getPatient_name());
            radioButton.setTag(user);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.ash));
            radioGroup.addView(radioButton);
        }
        linRgContainer.addView(radioGroup);
    }

    /**
     * Checking disables every radio button, scrolls down and shows the name field. Unchecking
     * enables them again, scrolls up and hides the field. Both paths use the group made by
     * showNames.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(false);
            }
            cbName.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            nestedScrollView.fullScroll(View.FOCUS_DOWN);
            txtInputName.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
        nestedScrollView.fullScroll(View.FOCUS_UP);
        cbName.setTextColor(ContextCompat.getColor(this, R.color.ash));
        txtInputName.setVisibility(View.GONE);
    }

    /**
     * The whole received text is put into the OTP field, so onVerified accepts it only if it is
     * exactly 6 characters long.
     */
    @Override
    public void onOtpReceived(String message) {
        txtInputOtp.getEditText().setText(message);
    }

    /**
     * Fades the view to transparent and sets it to GONE only when the animation ends, so it stops
     * taking layout space only after the fade. translationX(0) keeps it at its resting position.
     */
    private void animateAndHide(final View view) {
        view.animate().translationX(0).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Animates alpha up to 1 and sets the view to VISIBLE in onAnimationEnd, so its visibility
     * changes only after the animation finishes.
     */
    private void animateAndShow(final View view) {
        view.animate().translationX(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Gson maps each entry of the user_details list in the OTP reply onto this class, using the
     * SerializedName keys. Only patient_id and patient_name are read in this activity.
     */
    private class User {
        @SerializedName("patient_id")
        private int patient_id;

        @SerializedName("register_flag")
        private String register_flag;

        @SerializedName("patient_name")
        private String patient_name;

        @SerializedName("userreg_id")
        private int userregid;

        private int getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public String getRegister_flag() {
            return register_flag;
        }

        public void setRegister_flag(String register_flag) {
            this.register_flag = register_flag;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public int getUserregid() {
            return userregid;
        }

        public void setUserregid(int userregid) {
            this.userregid = userregid;
        }

        /**
         * Returns the patient name, which is also the text used for each radio button.
         */
        @Override
        public String toString() {
            return patient_name;
        }
    }

}
