/*
 * Completes a Facebook or Google sign-in using the UserModel handed over from the previous screen.
 * It first asks the server whether that social account is already registered, then either stores
 * the returned session data or collects a phone number and email, confirms them with a one-time
 * code, and registers the account. Control moves through server callbacks: api_getLoginStatus
 * leads to setUserData for known accounts or setVisible for new ones, and submitting then runs
 * api_ChangeNumber_resendOtp, checkSuccess and api_saveUserData, which also ends in setUserData.
 * The fields mode, country_code, email_retrieve_status and OtpResponse are shared by the click
 * handlers and callbacks, and they decide which step the submit button performs.
 */
package com.allelia.bestdoc.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.AppDataModel;
import com.allelia.bestdoc.model.CountryCodeModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.CommonDialogs;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.MySMSBroadcastReceiver;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements the SMS receiver listener so that a code retrieved automatically can be placed in the
 * OTP field.
 */
public class LoginWithSocialMediaActivity extends BaseActivity implements MySMSBroadcastReceiver.Listener {
    @BindView(R.id.txtUserName)
    TextView tvUserData;

    @BindView(R.id.txtLoggedinVia)
    TextView tvLoggedinVia;

    @BindView(R.id.ac_email_id)
    AutoCompleteTextView actEmailId;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.txt_alt_phone_number)
    EditText tvAltPhoneNumber;

    @BindView(R.id.button_submit)
    Button btnSubmit;

    @BindView(R.id.edit_btn)
    ImageButton imgEditBtn;

    @BindView(R.id.txtCountryCode)
    TextView tvCountryCode;

    @BindView(R.id.pBar)
    ProgressBar pBar;

    @BindView(R.id.linMiddle)
    LinearLayout linMiddle;

    @BindView(R.id.etOtp)
    EditText etOtp;

    @BindView(R.id.resendOtp)
    TextView tvResendOtp;

    /**
     * Social profile received in onCreate and read throughout for name, social id, login type,
     * date of birth and sex; when it is null the activity returns to LoginActivity.
     */
    private UserModel user_login;
    /**
     * Code the server returned on the last successful OTP request, 0 until then; checkSuccess
     * compares the typed code with it.
     */
    private int OtpResponse = 0;
    /**
     * Step of the submit button: 0 requests an OTP or saves directly, and 1 checks the typed OTP.
     * It becomes 1 after a successful OTP request and goes back to 0 through the edit button or a
     * successful registration.
     */
    private int mode = 0;
    /**
     * Country id chosen in the country dialog. The default 1 takes the phone path; any value above
     * 1 requires an alternate number and sends the OTP request with an empty phone.
     */
    private int country_code = 1;
    /**
     * Holds -1 before setVisible runs, 1 when the social profile supplied an email (the field is
     * then locked), and 0 when the user must type or pick one.
     */
    private int email_retrieve_status = -1;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onResume() {
        // Account names are read only when GET_ACCOUNTS is granted; otherwise permission is
        // requested and the list fills on a later resume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccounts();
            final ArrayList<String> listOfSomething = new ArrayList<>();
            for (Account account : accounts) {
                // Only names that match the email pattern are offered, so account names that are
                // not emails are dropped.
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;
                    listOfSomething.add(possibleEmail);
                    LogUtils.LOGE("", "emails : " + possibleEmail);
                }
            }
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, listOfSomething);
            actEmailId.setAdapter(adapter);
            hideLoader();
            // Tapping opens the whole list at once instead of waiting for typed characters to
            // reach the threshold.
            actEmailId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actEmailId.showDropDown();
                }
            });

        } else {
            Utils.verifyEmailPermission(LoginWithSocialMediaActivity.this);
        }
        // Registered again on each resume so that the OTP from the SMS retriever reaches this
        // instance.
        MySMSBroadcastReceiver.setListener(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the connect call in onCreate.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_with_social_media);
        ButterKnife.bind(this);
        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());
        // The client is built and connected here so that googleLogOut can sign out when back is
        // pressed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mGoogleApiClient.connect();
        // The profile passed from the login screen; the status request needs its social id and
        // login type.
        user_login = removeModel(UserModel.class);
        if (user_login != null) {
            LogUtils.LOGE("SignInWithSocialMedia : ", new Gson().toJson(user_login));
            if (Utils.isNotEmpty(user_login.getName())) {
                String userDataView = "Hi " + user_login.getName().toUpperCase();
                tvUserData.setText(userDataView);
            }

            String loggedIn = "You have Successfully logged in";
            // 1 = Facebook, 2 = Google
            if (user_login.getUserLoggedInVia() == 1 || user_login.getUserLoggedInVia() == 2) {
                loggedIn = loggedIn + " with " + (user_login.getUserLoggedInVia() == 1 ? "Facebook" : "Google Plus");
            }
            tvLoggedinVia.setText(loggedIn);
            // Asks the server whether this social account is already registered; the answer
            // decides between logging in and showing the form.
            api_getLoginStatus();
        } else {
            Toast.makeText(this, "Social btnLogin failed. Please try again.", Toast.LENGTH_SHORT).show();
            goToActivityFinish(LoginActivity.class);
        }

        // Start SMS auto-retrieval for the OTP
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // Success only means the retriever is listening; the code itself arrives later through
        // onOtpReceived.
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

        // Returns to the number-entry step. Clearing the number and hiding the OTP field makes the
        // next submit request a fresh code instead of checking the old one.
        imgEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 0;
                etPhoneNumber.setText("");
                etOtp.setVisibility(View.GONE);
                etPhoneNumber.setEnabled(true);
                tvCountryCode.setEnabled(true);
                imgEditBtn.setVisibility(View.GONE);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.LOGE("mode " + mode);
                // Example: with country 1 in mode 0, a valid ten-digit number is sent for an OTP.
                // With country 3 and an email not taken from the profile, the typed email is
                // passed instead and the phone goes out empty. With country 3 and a profile email,
                // the account is saved without an OTP.
                if (mode == 0) {
                    if (country_code == 1) {
                        if (validate()) {
                            api_ChangeNumber_resendOtp(Utils.getString(etPhoneNumber));
                        }
                    } else {
                        LogUtils.LOGE("country_code not " + email_retrieve_status);
                        if (email_retrieve_status != 1) {
                            if (validate()) {
                                api_ChangeNumber_resendOtp(Utils.getString(actEmailId));
                            }
                        } else {
                            api_saveUserData();
                        }
                    }
                } else if (mode == 1) {
                    // In mode 1 the typed code is checked against OtpResponse before registration.
                    checkSuccess(Utils.getString(etOtp));
                }

            }
        });

        etPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Resend always passes the phone field; when country_code is above 1 the request still
        // sends an empty phone and depends on the email field.
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                api_ChangeNumber_resendOtp(Utils.getString(etPhoneNumber));
            }
        });

        // The chosen country changes which fields validate checks and what the OTP request sends,
        // which is why this view is disabled once an OTP has been sent.
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().trackEvent("Country Code", "Country Code Change", "");
                getCountryCodes();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sign-out runs asynchronously; its result is only logged and does not delay leaving the
        // screen.
        googleLogOut();
        super.onBackPressed();
    }

    private void googleLogOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                LogUtils.LOGE("status: " + status.getStatusMessage());
            }
        });
    }

    /**
     * Fetches the country list and shows it as a pick-one dialog. A false status or an error
     * leaves the current selection unchanged, and only a missing connection is reported to the
     * user.
     */
    private void getCountryCodes() {
        HashMap<String, String> params = new HashMap<>();
        VolleyResponse.getRequest(this, UriList.getCountryCodesUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(final ResponseModel response) {
                if (!response.getStatus()) {
                    return;
                }
                final List<CountryCodeModel> countryCodes = response.getAsList(CountryCodeModel[].class, "list");
                final CharSequence[] array = new CharSequence[countryCodes.size()];
                for (int i = 0, size = countryCodes.size(); i < size; i++) {
                    array[i] = countryCodes.get(i).getIsoCode() + " | " + countryCodes.get(i).getCountryCode();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginWithSocialMediaActivity.this);
                builder.setTitle("Select your country code").setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tvCountryCode.setText((CharSequence) array[i]);
                        // The stored value is the country id, not the dialing code shown in the
                        // label; ids above 1 show the alternate number field, which validate then
                        // requires.
                        country_code = countryCodes.get(i).getCountryId();
                        if (country_code > 1) {
                            tvAltPhoneNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvAltPhoneNumber.setVisibility(View.GONE);
                        }
                    }
                });
                builder.create().show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onNoConnection() {
                hideLoader();
                showToast(getString(R.string.no_connection_message));
            }
        });
    }


    /**
     * Runs when the server does not know the social account. It replaces the progress bar with the
     * form and pre-fills the form from the profile.
     */
    private void setVisible() {
        pBar.setVisibility(View.GONE);
        linMiddle.setVisibility(View.VISIBLE);


        etPhoneNumber.setText(user_login.getMobileNo());
        // A number from the profile triggers an OTP request right away, so the user only has to
        // enter the code.
        if (Utils.isNotEmpty(etPhoneNumber)) {
            api_ChangeNumber_resendOtp(Utils.getString(etPhoneNumber));
        }
        // An email from the profile is locked in and sets email_retrieve_status to 1, which lets
        // the foreign-number path skip the OTP on submit.
        if (Utils.isNotEmpty(user_login.getEmail())) {
            hideLoader();
            email_retrieve_status = 1;
            actEmailId.setText(user_login.getEmail());
            actEmailId.setFocusable(false);
        } else {
            email_retrieve_status = 0;
            setAutoCompleteThreshold();
            Utils.verifyEmailPermission(LoginWithSocialMediaActivity.this);
        }
        showResendButton();
    }

    private void setAutoCompleteThreshold() {
        // A threshold of 1 shows account suggestions after the first typed character.
        actEmailId.setThreshold(1);
        actEmailId.setFocusable(true);
    }

    private void showResendButton() {
        // Shown only while the phone field has text, because resend sends that field.
        tvResendOtp.setVisibility(Utils.isNotEmpty(etPhoneNumber) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOtpReceived(String otp) {
        try {
            etOtp.setText(otp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comparison is numeric, so leading zeros do not matter: typed "04521" matches 4521. Empty
     * or non-numeric input throws NumberFormatException and shows the same invalid message. A
     * match saves only when email and phone both have text, and api_saveUserData then runs
     * validate again.
     */
    private void checkSuccess(String otp) {
        try {
            int o = Integer.parseInt(otp);

            if (o == OtpResponse) {
                LogUtils.LOGE("Otp check success ");
                if (Utils.isNotEmpty(actEmailId) && Utils.isNotEmpty(etPhoneNumber)) {
                    api_saveUserData();
                }
            } else {
                LogUtils.LOGE("Otp check unsuccessful");
                Toast.makeText(this, "Invalid Otp ", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid Otp ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in order and return at the first failure, so at most one of these toasts appears.
     * Example: country 1, a valid phone and an empty email return false with "Email is mandatory".
     */
    private boolean validate() {
        if (mode == 1) {
            if (!Utils.isNotEmpty(etOtp)) {
                Toast.makeText(this, "Please enter otp ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Above 1, the main number must pass the foreign-number check, and an alternate number is
        // mandatory and must pass the normal phone check.
        if (country_code > 1) {
            if (!Validation.isForeignNumber(etPhoneNumber)) {
                return false;
            }
            if (!Utils.isNotEmpty(tvAltPhoneNumber)) {
                Toast.makeText(this, "Alternate phone number mandatory", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!Validation.isPhoneNumber(tvAltPhoneNumber)) {
                return false;
            }
        } else {
            if (!Validation.isPhoneNumber(etPhoneNumber)) {
                return false;
            }
        }

        if (!Utils.isNotEmpty(actEmailId)) {
            Toast.makeText(this, "Email is mandatory", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Validation.isEmailAddress(actEmailId)) {
            Toast.makeText(this, "Invalid Email ID", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (!Utils.isNotEmpty(etPhoneNumber)) {
            Toast.makeText(this, "Phone number mandatory", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Applies a successful login or registration response after a 2000 ms delay through a Handler.
     * It stores session fields in SharedPref, then opens phone verification, opens email
     * verification, or finishes logged in. Any exception inside is printed and the screen stays
     * open.
     */
    private void setUserData(final ResponseModel response) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {


                    SharedPref.setUserRegId(response.getAsString("usereg_id"));
                    SharedPref.setPatientRegId(response.getAsString("patreg_id"));
                    SharedPref.setCountryCode(response.getAsInt("user_country_id"));
                    // User type 5 and the Google flag are set for every social login, Facebook
                    // included.
                    SharedPref.setUserType(5);
                    SharedPref.setGoogleorNot(true);
                    SharedPref.setUserMobile(response.getAsString("mobile_number"));
                    // Foreign users store the typed alternate number; all others reuse the mobile
                    // number from the response.
                    SharedPref.setAlternatetMobile(country_code > 1 ? Utils.getString(tvAltPhoneNumber) : response.getAsString("mobile_number"));
                    SharedPref.setPatientName(response.getAsString("first_name"));
                    // Age comes from the social profile's date of birth, not from the response.
                    SharedPref.setPatientAge(getAge(user_login.getDate_of_birth()));
                    SharedPref.setPatientEmail(response.getAsString("email"));

                    // Reads the country id just saved from the response rather than the dialog
                    // selection, so routing follows the server's value.
                    if (SharedPref.getCountryCode() == 1) {
                        // For country 1, phone_otp_verify equal to 0 leads to phone verification
                        // first, with the email status passed along; this path does not mark the
                        // user logged in.
                        if (response.hasItem("phone_otp_verify") && response.getAsInt("phone_otp_verify") == 0) {
                            Intent intent = new Intent(LoginWithSocialMediaActivity.this, NumberVerifyOTPActivity.class);
                            intent.putExtra("countryId", country_code);
                            intent.putExtra("mob_number", SharedPref.getUserMobile());
                            intent.putExtra("username", SharedPref.getUserMobile());
                            intent.putExtra("otp_email", "" + response.getAsInt("email_otp_verify_status"));
                            intent.putExtra("email", response.getAsString("email"));
                            goToActivityFinish(intent);
                            return;
                        } else {
                            // The user is marked logged in before the email check, so an
                            // unverified email still leaves a logged-in session. When the email is
                            // verified, setLoggedIn runs again below.
                            setLoggedIn();
                            if (response.hasItem("email_otp_verify_status") && response.getAsInt("email_otp_verify_status") == 0) {
                                Intent intent = new Intent(LoginWithSocialMediaActivity.this, EmailVerifyOTPActivity.class);
                                intent.putExtra("countryId", country_code);
                                intent.putExtra("email_id", response.getAsString("email"));
                                intent.putExtra("username", SharedPref.getUserMobile());
                                intent.putExtra("mob_number", SharedPref.getUserMobile());
                                goToActivityFinish(intent);
                                return;
                            }
                        }
                    } else {
                        // Other countries skip phone verification and check only the email status.
                        if (response.hasItem("email_otp_verify_status") && response.getAsInt("email_otp_verify_status") == 0) {
                            Intent intent = new Intent(LoginWithSocialMediaActivity.this, EmailVerifyOTPActivity.class);
                            intent.putExtra("countryId", SharedPref.getCountryCode());
                            intent.putExtra("email_id", response.getAsString("email"));
                            intent.putExtra("username", SharedPref.getUserMobile());
                            intent.putExtra("mob_number", SharedPref.getUserMobile());
                            goToActivityFinish(intent);
                            return;
                        }
                    }
                    setLoggedIn();
                    showToast("Successfully Logged in.");
                    // Hands the profile on through postModel and returns RESULT_OK to the caller.
                    postModel(user_login);
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * An empty date gives an empty string. Otherwise the date is parsed with the received-date
     * format and the age from DateUtils is returned as text.
     */
    private String getAge(String dob_C) {
        if (!Utils.isNotEmpty(dob_C)) {
            return "";
        }
        int age = DateUtils.getAge(DateUtils.getDate(DateUtils.getRecievedDateFormat(), dob_C));
        return Utils.getString(age);
    }

    private void api_ChangeNumber_resendOtp(String mob_number) {
        if (!Network.isConnected(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request goes ahead when the value has exactly 10 characters or the email field is
        // valid. Example: "98765" passes with a valid email and is rejected with an empty email.
        if ((mob_number.length() != 10) && !Validation.isEmailAddress(actEmailId)) {
            Toast.makeText(LoginWithSocialMediaActivity.this, "Invalid mobile number or email-id", Toast.LENGTH_SHORT).show();
            return;
        } else {
            HashMap<String, String> params = new HashMap<>();
            // Outside country 1 the phone parameter is blank, so the request carries only the
            // email address.
            if (country_code != 1) {
                params.put("phone", "");
            } else {
                params.put("phone", (Utils.isNotEmpty(mob_number) ? mob_number : ""));
            }
            params.put("emailid", Utils.getString(actEmailId));
            showLoader();
            VolleyResponse.postRequest(this, UriList.getOtpWithResponse(), params, new VolleyCallback() {
                @Override
                public void onSuccessResponse(ResponseModel response) {
                    if (response.getStatus()) {
                        // Success switches submit to OTP checking and locks the number and
                        // country, so they stay the values the code was sent for.
                        mode = 1;
                        imgEditBtn.setVisibility(View.VISIBLE);

                        if (country_code == 1) {
                            Toast.makeText(LoginWithSocialMediaActivity.this, "OTP send successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginWithSocialMediaActivity.this, "OTP send successfully to given " + Utils.getString(actEmailId), Toast.LENGTH_SHORT).show();
                        }
                        if (country_code == 1) {
                            etPhoneNumber.setText(mob_number);
                        }
                        etOtp.setVisibility(View.VISIBLE);
                        etPhoneNumber.setEnabled(false);
                        tvCountryCode.setEnabled(false);
                        // The code from the response body is kept for checkSuccess.
                        OtpResponse = response.getResponse().get("otp").getAsInt();
                        showResendButton();
                    } else {
                        Toast.makeText(LoginWithSocialMediaActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    hideLoader();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.LOGE("", "error" + error.getMessage());
                    hideLoader();
                }

                @Override
                public void onNoConnection() {
                }
            });
        }
    }

    private void api_getLoginStatus() {

        // Without a connection the screen closes, because the login status cannot be fetched
        // offline.
        if (!Network.isConnected(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        showLoader();

        HashMap<String, String> params = new HashMap<>();
        try {
            AppDataModel appModel = Utils.getVersionModel(this);
            // Login type and social id identify the account; the FCM token is URL-encoded before
            // it is sent.
            params.put("registration_type", user_login.getUserLoggedInVia() + "");
            params.put("social_network_id", user_login.getSocial_id());
            params.put("deveice_token", URLEncoder.encode(MyApplication.getInstance().getFcmDeviceToken(), "UTF-8"));
            // getLatAndLong is called once per coordinate; index 0 is latitude and index 1 is
            // longitude.
            params.put("latitude", String.valueOf(getLatAndLong()[0]));
            params.put("longitude", String.valueOf(getLatAndLong()[1]));
            params.put("versionno", String.valueOf(appModel.getVersionNo()));
            params.put("userreg_id", SharedPref.getUserRegId());
            params.put("device_model", appModel.getDeviceModel());
            params.put("device_os", appModel.getDeviceOsVersion());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        VolleyResponse.postRequest(this, UriList.getSocialLoginUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // A true status means a known account, which is logged in; false means a new
                // account, so the registration form is shown.
                if (response.getStatus()) {
                    setUserData(response);

                } else {
                    setVisible();
                }
                hideLoader();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE("", "error" + error.getMessage());
                hideLoader();
                // A request error closes the screen.
                finish();
            }

            @Override
            public void onNoConnection() {
            }
        });
    }

    /**
     * Registers the social account with the entered data. validate runs first so that the direct
     * save from the submit button is checked too.
     */
    private void api_saveUserData() {

        if (!validate())
            return;

        if (!Network.isConnected(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoader();

        HashMap<String, String> params = new HashMap<>();
        try {
            // The raw date of birth is sent as age, with -1 when it is missing; sex falls back to
            // -1 the same way.
            params.put("age", Utils.isNotEmpty(user_login.getDate_of_birth()) ? user_login.getDate_of_birth() : "-1");
            params.put("mobile_num", Utils.getString(etPhoneNumber));
            params.put("deveice_token", URLEncoder.encode(MyApplication.getInstance().getFcmDeviceToken(), "UTF-8"));
            params.put("email", Utils.getString(actEmailId));
            params.put("firstName", user_login.getName());
            params.put("sex", Utils.isNotEmpty(user_login.getSex()) ? user_login.getSex() : "-1");
            params.put("user_login_type", user_login.getUserLoggedInVia() + "");
            params.put("social_network_token", user_login.getSocial_id());
            params.put("device_id", Utils.getUniqueId());
            params.put("user_country_id", country_code + "");
            // Country 1 repeats the main number as the alternate; other countries send the typed
            // alternate number.
            params.put("alternate_indian_number", country_code > 1 ? Utils.getString(tvAltPhoneNumber) : Utils.getString(etPhoneNumber));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        VolleyResponse.postRequest(this, UriList.getSocialRegistrationUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(final ResponseModel response) {
                if (response.getStatus()) {
                    // Resets submit to the first step and stores the new registration id before
                    // the referral dialog appears.
                    mode = 0;
                    MyApplication.getInstance().trackEvent("Social Login", (user_login.getUserLoggedInVia() == 1) ? "Facebook" : "Google plus", "");
                    MyApplication.getInstance().firebase_analytics("Social Login", (user_login.getUserLoggedInVia() == 1) ? "Facebook" : "Google plus", "");
                    pBar.setVisibility(View.GONE);
                    SharedPref.setUserRegId(response.getAsString("usereg_id"));
                    // setUserData runs only after the referral dialog's button is pressed, so its
                    // 2000 ms delay starts from that press.
                    CommonDialogs.referralDialog(LoginWithSocialMediaActivity.this, new CommonDialogs.ReferralOnClickListener() {
                        @Override
                        public void onButtonClick() {
                            setUserData(response);
                        }
                    }).show();
                } else {
                    Toast.makeText(LoginWithSocialMediaActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                hideLoader();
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

}
