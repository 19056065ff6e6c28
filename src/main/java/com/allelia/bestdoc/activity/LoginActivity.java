/*
 * Runs the login screen. The username/password form is checked, the password is encrypted and
 * URL-encoded, and the fields are posted through VolleyResponse. The server's reply returns to
 * onSuccessResponse, onErrorResponse or onNoConnection, and a good reply's user record is written
 * to SharedPref before the user is sent to a phone or email OTP screen or back to the caller with
 * RESULT_OK. Facebook and Google sign-ins take a separate path: their profile data fills the
 * shared user_login model, which is posted sticky before LoginWithSocialMediaActivity opens.
 * onActivityResult splits results between the Google request code and the Facebook
 * CallbackManager, so both must be set up in onCreate before any result can arrive.
 */
package com.allelia.bestdoc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.AppDataModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Encrypt;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every view wired in setClicks and as the VolleyCallback handed
 * to the login request, so user taps and server replies both land in methods of this class.
 */
public class LoginActivity extends BaseActivity implements VolleyCallback, View.OnClickListener {

    private static final String TAG = "SignInActivity";
    /**
     * Request code for the Google sign-in intent. onActivityResult compares against it to tell
     * Google results apart from those it forwards to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call and again
     * after the binding is unbound.
     */
    @BindView(R.id.userNameLogin)
    EditText etUsername;
    @BindView(R.id.passwordLogin)
    EditText etPassword;

    @BindView(R.id.tilUsernameLogin)
    TextInputLayout tilUsername;
    @BindView(R.id.tilPasswordLogin)
    TextInputLayout tilPassword;

    @BindView(R.id.buttonLogin)
    Button btnLogin;
    @BindView(R.id.userForget)
    Button btnForget;
    @BindView(R.id.userRegister)
    TextView tvRegister;
    @BindView(R.id.login_layout)
    LinearLayout linParent;
    @BindView(R.id.img_btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.fake_btn_fb)
    ImageView ivFbLogin;
    @BindView(R.id.login_button)
    LoginButton btnFbLogin;
    @BindView(R.id.fake_google_button)
    ImageView ivGoogleLogin;

    /**
     * Gathers profile fields from whichever social provider answers. It is created once in
     * onCreate and handed on through postModelSticky before LoginWithSocialMediaActivity is
     * opened.
     */
    UserModel user_login;
    /**
     * Holds the package versionCode read by getVersion, and stays 0 if the package lookup fails.
     */
    private int versionNo;
    private CallbackManager mCallbackManager;
    GoogleApiClient.OnConnectionFailedListener onconnectionFailedListener;
    private GoogleApiClient mGoogleApiClient;
    /**
     * GET_ACCOUNTS permission state, read once in onCreate. onClick compares it with 0
     * (PERMISSION_GRANTED) to choose between starting Google sign-in and asking for the
     * permission. It is not refreshed after a later grant; onRequestPermissionsResult calls signIn
     * directly instead.
     */
    private int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS);
        // Logs out any Facebook session left from an earlier visit, so each Facebook login on this
        // screen starts fresh.
        if (LoginManager.getInstance() != null) {
            LogUtils.LOGI("facebook", "session expired");
            LoginManager.getInstance().logOut();
        }
        user_login = new UserModel();
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the ids can be found. setClicks below dereferences the
        // bound views, so it cannot run before this line.
        ButterKnife.bind(this);
        LogUtils.LOGE("activity_name", getClass()
                .getSimpleName());
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        getVersion();
        setClicks();
        printHashKey();

        // Facebook Login code
        mCallbackManager = CallbackManager.Factory.create();

        // Google Login code
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // so signIn can use it without manual connection handling.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, onconnectionFailedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // This is the callback manager that registerCallback receives and that onActivityResult
        // forwards Facebook results to, so the two stay paired.
        mCallbackManager = CallbackManager.Factory.create();
        btnFbLogin.setReadPermissions(Arrays.asList("public_profile", "email"));
        btnFbLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Once login succeeds, asks the Graph API for the signed-in user's profile,
                // limited to the fields set below. The answer is handled asynchronously in
                // onCompleted.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // The loader shown here is hidden inside facebookLoginSuccess once
                                // the model has been handed on.
                                showLoader();
                                facebookLoginSuccess(object);
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    /**
     * Every listener is this activity, so each tap ends up in onClick, which switches on the view
     * id.
     */
    private void setClicks() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        ivGoogleLogin.setOnClickListener(this);
        imgBtnBack.setOnClickListener(this);
        ivGoogleLogin.setOnClickListener(this);
        ivFbLogin.setOnClickListener(this);
    }

    /**
     * Copies only the keys present in the Graph JSON into user_login. A gender of "male" in any
     * case, e.g. "MALE", becomes "1", and any other gender such as "female" becomes "2". If a
     * JSONException is thrown, the remaining steps are skipped and the loader stays shown.
     */
    private void facebookLoginSuccess(JSONObject object) {
        try {
            LogUtils.LOGE("FB onCompleted", object.toString());
            if (object.has("email") && object.getString("email") != null) {
                user_login.setEmail(object.getString("email"));
            }

            if (object.has("id") && object.getString("id") != null) {
                user_login.setSocial_id(object.getString("id"));
            }

            if (object.has("gender") && object.getString("gender") != null) {
                user_login.setSex(object.getString("gender").equalsIgnoreCase("male") ? "1" : "2");
            }

            if (object.has("name") && object.getString("name") != null) {
                user_login.setName(object.getString("name"));
            }
            // Marks the Facebook path with 1 (the Google path uses 2). The model is posted sticky
            // so the next screen can still read it after this activity has finished.
            user_login.setUserLoggedInVia(1);
            postModelSticky(user_login);
            setResult(RESULT_OK);
            hideLoader();
            goToActivityFinish(LoginWithSocialMediaActivity.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the version Number
     */
    private void getVersion() {

        PackageInfo packageInfo;
        try {
            // Flag 0 requests no extra package details, since only versionCode is read. On
            // NameNotFoundException, versionNo keeps its previous value.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versioncode = packageInfo.versionCode;

            versionNo = versioncode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loader, then posts the form to the login URL with this activity as the callback;
     * each callback method below hides the loader again. Only the parameter keys are logged, not
     * their values.
     */
    private void userLogin(HashMap<String, String> params) {
        showLoader();
        LogUtils.LOGE("params " + params.keySet().toString());
        VolleyResponse.postRequest(this, UriList.getLoginUrl(), params, this);
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of this package, in the key-hash form
     * used when registering an app for Facebook Login. Base64 flag 0 is DEFAULT, so each logged
     * hash ends with a newline. Any failure is only logged.
     */
    public void printHashKey() {

        String tag = "printHashKey";
        try {

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                LogUtils.LOGE(tag, " Hash Key: " + hashKey);
                LogUtils.LOGI("Helo", "printHashKey() Hash Key: " + hashKey);
            }

        } catch (Exception e) {
            LogUtils.LOGE("Helo", "printHashKey()", e);
        }
    }

    /**
     * Reads the "login" object from a successful reply. A user whose loggedInVia is 8 gets an
     * "Invalid user" toast, and a null user or loggedInVia 0 stops silently. Any other user is
     * stored in SharedPref and then routed: a non-foreign user with otpVerify 0 goes to phone OTP,
     * a foreign user whose email OTP status is "0" goes to email OTP, and everyone else is marked
     * logged in, posted, and returned with RESULT_OK.
     */
    @Override
    public void onSuccessResponse(ResponseModel response) {

        try {
            if (response.getStatus()) {
                UserModel user = response.getAsObject(UserModel.class, "login");
                if (user != null && user.getUserLoggedInVia() == 8) {
                    Toast.makeText(this, "Invalid user", Toast.LENGTH_LONG).show();
                    hideLoader();
                    return;
                }
                if (user == null || user.getUserLoggedInVia() == 0) {
                    hideLoader();
                    return;
                }
                SharedPref.setUserRegId("" + user.getUserRegId());
                SharedPref.setUserType(user.getUserLoggedInVia());
                SharedPref.setPatientName(user.getName());
                // Stores the age computed from date_of_birth by getAge, or "" when no birth date
                // is given.
                SharedPref.setPatientAge(getAge(user.getDate_of_birth()));
                SharedPref.setPatientRegId("" + user.getPatRegId());
                SharedPref.setUserMobile("" + user.getMobileNo());
                SharedPref.setAlternatetMobile(user.getAltIndianNum());
                SharedPref.setPatientEmail(user.getEmail());
                SharedPref.setCountryCode(user.getCountryModel().getCountryId());
                showToast("Successfully LoggedIn.");
                LogUtils.LOGE("otp_verify " + user.getCountryId());
                if (!isForeignUser()) {
                    if (user.getOtpVerify() == 0) {
                        LogUtils.LOGE("Checkpoint_1");
                        LogUtils.LOGE(user.getMobileNo(), "mobnum");
                        Intent intent = new Intent(this, NumberVerifyOTPActivity.class);
                        intent.putExtra("mob_number", user.getMobileNo());
                        // Passes along the username exactly as typed in the form, for the OTP
                        // screen to use.
                        intent.putExtra("username", Utils.getString(etUsername));
                        intent.putExtra("otp_email", user.getEmailOtpVerifyStatus());
                        intent.putExtra("countryId", user.getCountryModel().getCountryId());
                        goToActivityFinish(intent);

                    } else {
                        LogUtils.LOGE("Checkpoint_2");
                        SharedPref.setLoggedIn_Status(true);
                        postModel(user);
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                } else {
                    LogUtils.LOGE("Checkpoint_3");
                    // The email OTP status is a string, so it is compared with "0" rather than the
                    // number 0.
                    if (user.getEmailOtpVerifyStatus().equals(String.valueOf(0))) {
                        LogUtils.LOGE("Checkpoint_2");
                        LogUtils.LOGI("login", user.getEmail() + " " + Utils.getString(etUsername));
                        Intent intent = new Intent(this, EmailVerifyOTPActivity.class);
                        intent.putExtra("email_id", user.getEmail());
                        LogUtils.LOGE("email_id", user.getEmail());
                        intent.putExtra("etUsername", Utils.getString(etUsername));
                        goToActivityFinish(intent);

                    } else {
                        LogUtils.LOGE("Checkpoint_4");
                        SharedPref.setLoggedIn_Status(true);
                        postModel(user);
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                }

            } else {
                // A false status means the server rejected the credentials. The loader is hidden
                // by the final line of this method.
                Snackbar.make(linParent, "Invalid login credentials.",
                        Snackbar.LENGTH_LONG).show();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        hideLoader();
    }

    /**
     * Returns "" when Utils.isNotEmpty rejects dob. Otherwise it parses dob with the received-date
     * format and returns the computed age as a string.
     */
    private String getAge(String dob) {
        if (!Utils.isNotEmpty(dob))
            return "";
        return Utils.getString(DateUtils.getAge(DateUtils.getDate(DateUtils.getRecievedDateFormat(), dob)));
    }

    /**
     * Only hides the loader; no message is shown for a server error.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The action-bar home arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLogin:


                // Always LOG IN if the user has entered all the data correctly
                // When click on login button the current date & time is store as login date and time
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                // Login time and date are formatted separately from the same moment, e.g.
                // "14:05:09" for the time part, and are sent as login_time and login_date.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String currentTime = sdfTime.format(new Date());
                String currentDate = sdfDate.format(new Date());


                // Both fields are trimmed, so input made only of spaces counts as empty.
                String strUsername = etUsername.getText().toString().trim();
                String strPassword = etPassword.getText().toString().trim();

                // The username is checked first. The password error appears only once the username
                // is non-empty, and each branch clears the errors of fields already valid.
                if (strUsername.length() == 0) {
                    tilUsername.setError("Please enter the Username");
                } else if (strPassword.length() == 0) {
                    tilUsername.setError(null);
                    tilPassword.setError("Please enter the Password");
                } else {
                    tilUsername.setError(null);
                    tilPassword.setError(null);
                    try {
                        AppDataModel appModel = Utils.getVersionModel(this);
                        // The password is encrypted and then URL-encoded. Removing "%0A" strips
                        // any encoded newline characters from the encrypted value before it is
                        // sent.
                        String pass_encode = URLEncoder.encode(Encrypt.encrypt(
                                strPassword), "UTF-8");
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("pass",
                                pass_encode.replaceAll("%0A", ""));
                        params.put("login_time",
                                currentTime);
                        // The version sent to the server comes from Utils.getVersionModel, not
                        // from the versionNo field.
                        params.put("versionno", String.valueOf(appModel
                                .getVersionNo()));
                        params.put("login_date", currentDate);
                        params.put("user", strUsername);
                        params.put("device_model", appModel.getDeviceModel());
                        params.put("device_os",
                                appModel.getDeviceOsVersion());
                        // Index 0 of getLatAndLong is sent as latitude and index 1 as longitude;
                        // the method is called once for each.
                        params.put("latitude", String.valueOf(getLatAndLong()[0]));
                        params.put("longitude", String.valueOf(getLatAndLong()[1]));

                        params.put("deveice_token", URLEncoder.encode(MyApplication.getInstance().getFcmDeviceToken(), "UTF-8"));
                        userLogin(params);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            case R.id.userForget:
                goToActivity(ForgotPasswordActivity.class);
                break;
            case R.id.userRegister:
                goToActivityFinish(RegistrationCheckActivity.class);
                break;
            case R.id.fake_google_button:
                // 0 is PERMISSION_GRANTED, so with GET_ACCOUNTS already allowed, Google sign-in
                // starts at once.
                if (result == 0) {
                    signIn();
                } else {
                    Utils.verifyEmailPermission(this);
                }
                break;
            case R.id.img_btn_back:
                finish();
                break;

            case R.id.fake_btn_fb:
                // Starts Facebook login from the visible image with the same read permissions as
                // the real LoginButton.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
        }
    }

    /**
     * Request code 2 matches the one passed to requestPermissions in verifyEmailPermission. A
     * grant starts Google sign-in right away, and a denial or an empty result array only shows a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    signIn();
                    showToast("Permission granted");
                } else {
                    showToast("Permission denied");
                }
                return;
        }
    }

    /**
     * When the stored permission state is not granted, shows a cancelable dialog explaining the
     * need for GET_ACCOUNTS. Confirming the dialog requests the permission with code 2, which
     * onRequestPermissionsResult handles.
     */
    private void verifyEmailPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.GET_ACCOUNTS)) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Email permission necessary");
                alertBuilder.setMessage(getString(R.string.email_permission_txt));
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{android.Manifest.permission.GET_ACCOUNTS}, 2);
                    }
                });


                AlertDialog alert = alertBuilder.create();
                alert.show();

            }
        } else {
            if (result != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle("Email permission necessary");
                alertBuilder.setMessage(getString(R.string.email_permission_txt));
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{android.Manifest.permission.GET_ACCOUNTS}, 2);
                    }
                });


                AlertDialog alert = alertBuilder.create();
                alert.show();

            }
        }
    }

    /**
     * Results carrying RC_SIGN_IN go to the Google handler. Every other result is forwarded to the
     * Facebook callback manager, which delivers Facebook login outcomes to the callback registered
     * in onCreate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            showLoader();
            // This local result hides the permission field of the same name within this block.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            LogUtils.LOGE("googlesigninresult", new Gson().toJson(result));

            handleSignInResult(result);
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success, copies the account's display name (double quotes removed, e.g. "\"A B\"" becomes
     * A B), email and id into user_login, but only when each is non-empty. It then marks the
     * Google path and hands off to LoginWithSocialMediaActivity, as the Facebook path does. A
     * success without an account returns early, with the loader still shown.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        LogUtils.LOGE(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct == null) {
                return;
            }

            if (Utils.isNotEmpty(acct.getDisplayName())) {
                user_login.setName(acct.getDisplayName().replace("\"", ""));
            }

            if (Utils.isNotEmpty(acct.getEmail())) {
                user_login.setEmail(acct.getEmail());
            }

            if (Utils.isNotEmpty(acct.getId())) {
                user_login.setSocial_id(acct.getId());
            }

            user_login.setUserLoggedInVia(2);
            user_login.setGoogleSignIn(true);
            // Runs again without the emptiness check, so user_login's email always ends equal to
            // acct.getEmail().
            user_login.setEmail(acct.getEmail());
            postModelSticky(user_login);
            hideLoader();
            setResult(RESULT_OK);
            goToActivityFinish(LoginWithSocialMediaActivity.class);
        } else {
            showToast("Google login failed. Please try again.!");
            hideLoader();
        }
    }

    /**
     * Opens Google's account picker through the client built in onCreate. The outcome returns to
     * onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


}
