/*
 * Runs a two-step password reset for a user identified by email, phone number and country. In step
 * one (status 0) the country list is fetched, a default country is picked from the time zone, and
 * the email and phone are validated and posted to the patient-exist endpoint, which sends an OTP.
 * Success sets status to 1 and reveals the OTP and new-password fields. In step two btnClick
 * validates those fields and posts the encrypted new password with the OTP. The SMS Retriever is
 * started so that MySMSBroadcastReceiver can fill the OTP field through onOtpReceived. The fields
 * status, country_code, countryIsoCode, countryCodesTwo and array link the callbacks to the submit
 * handler.
 */
package com.allelia.bestdoc.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.CountryCodeModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.NetworkLabels;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.Encrypt;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.MySMSBroadcastReceiver;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the receiver's Listener so that a retrieved OTP can be written into the verify-code
 * field.
 */
public class ForgotPasswordActivity extends BaseActivity implements MySMSBroadcastReceiver.Listener {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_Edit)
    Button btnEdit;
    @BindView(R.id.ET_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.ET_email_id)
    EditText etEmail;
    @BindView(R.id.ET_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.ET_new_password)
    EditText etNewPassword;
    @BindView(R.id.ET_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.til_phone_no)
    TextInputLayout tilPhoneNo;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.til_verify_code)
    TextInputLayout tilVerifyCode;
    @BindView(R.id.til_new_pswd)
    TextInputLayout tilNewPswd;
    @BindView(R.id.til_conform_pswd)
    TextInputLayout tilConformPswd;
    @BindView(R.id.txtCountryCode)
    TextView txtCountryCode;

    /**
     * Lower panel that slides in once an OTP is sent and slides out when Edit is pressed. It is
     * hidden at the start of every step-one submit.
     */
    private LinearLayout image_bestdoc_lower;
    /**
     * Sent as user_country_id in both requests. It starts at 1 and is replaced by getCountryId()
     * of the default or chosen entry. A value of 1 also decides which identifier the OTP toast
     * names.
     */
    private int country_code = 1;
    /**
     * Dialog labels in the same order as countryCodesTwo, so a dialog index maps straight back to
     * a list entry. It stays null until the country fetch succeeds.
     */
    private String[] array;
    /**
     * Current step: 0 means verify the identity, 1 means set the new password. A successful verify
     * sets it to 1, and the Edit button sets it back to 0.
     */
    private int status = 0;
    private List<CountryCodeModel> countryCodesTwo;
    private CountryCodeModel mCountryCode = new CountryCodeModel();
    /**
     * Stays empty until a country is chosen or matched by time zone. It is passed to
     * GlobalNumberValidation to check the phone number format.
     */
    private String countryIsoCode = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on every resume so that the static listener points to this visible
        // instance.
        MySMSBroadcastReceiver.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);

        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());

        image_bestdoc_lower = (LinearLayout) findViewById(R.id.layout_lower);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(null, 0);

        setToolBar(getString(R.string.title_forgot_password));

        // Asynchronous: array and the default country exist only after the response arrives.
        getCountryCodes();

        // Opens the Play Services retrieval window so a matching SMS reaches
        // MySMSBroadcastReceiver. The two listeners only log the outcome.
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

        // mutate() gives each field its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        etPhoneNumber.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, R.color.ash_background), PorterDuff.Mode.SRC_ATOP);

        etEmail.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, R.color.ash_background), PorterDuff.Mode.SRC_ATOP);

        etVerifyCode.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, R.color.ash_background), PorterDuff.Mode.SRC_ATOP);

        etNewPassword.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, R.color.ash_background), PorterDuff.Mode.SRC_ATOP);

        etConfirmPassword.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, R.color.ash_background), PorterDuff.Mode.SRC_ATOP);

        txtCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBuilder();
            }
        });

        etPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one identifier field tints it with the primary colour and clears every
                // filter on the other, including the initial ash tint.
                etPhoneNumber.getBackground().setColorFilter(ContextCompat.getColor(ForgotPasswordActivity.this, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                etEmail.getBackground().clearColorFilter();
            }
        });

        etEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEmail.getBackground().setColorFilter(ContextCompat.getColor(ForgotPasswordActivity.this, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                etPhoneNumber.getBackground().clearColorFilter();
            }
        });

        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both IME "done" handlers go through btnClick, which chooses the step from
                // status. Returning false keeps the keyboard's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnClick();
                }
                return false;
            }
        });

        etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnClick();
                }
                return false;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClick();
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to step one. fillAfter keeps the panel off-screen after the slide-out,
                // and the phone, email and country inputs that animate() locked are unlocked
                // again.
                status = 0;
                btnEdit.setVisibility(View.INVISIBLE);
                Animation anim1 = AnimationUtils.loadAnimation(ForgotPasswordActivity.this, R.anim.activity_slide_out_to_left);
                anim1.setFillAfter(true);
                anim1.setDuration(500);
                image_bestdoc_lower.startAnimation(anim1);

                etPhoneNumber.setFocusableInTouchMode(true);
                etEmail.setFocusableInTouchMode(true);
                txtCountryCode.setEnabled(true);
            }
        });
    }

    /**
     * Shows the country list; the tapped index i selects the matching countryCodesTwo entry and
     * updates the label, ISO code and country id together.
     */
    private void startBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select your country code").setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                txtCountryCode.setText(countryCodesTwo.get(i).setCountryFormat(countryCodesTwo.get(i).getIsoCode(), countryCodesTwo.get(i).getCountryCode()));
                countryIsoCode = countryCodesTwo.get(i).getIsoCode();
                country_code = countryCodesTwo.get(i).getCountryId();
                LogUtils.LOGE("countiso", countryIsoCode);

            }
        });
        builder.create().show();
    }

    //get available country codes
    private void getCountryCodes() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        VolleyResponse.getRequest(this, UriList.getCountryCodesUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                // On a false status, array and countryCodesTwo stay unset and country_code keeps
                // its previous value.
                if (!response.getStatus()) return;
                countryCodesTwo = response.getAsList(CountryCodeModel[].class, "list");

                array = new String[countryCodesTwo.size()];

                for (int i = 0, count = countryCodesTwo.size(); i < count; i++) {
                    // Label pattern is name, two spaces, the ISO code in parentheses, a space,
                    // then the dial code, e.g. name N, ISO X, code C gives "N  (X) C".
                    array[i] = countryCodesTwo.get(i).getCountryName() + "  (" + countryCodesTwo.get(i).getIsoCode() + ") " + countryCodesTwo.get(i).getCountryCode();
                }
                // Runs only after countryCodesTwo is filled, because checkCountry iterates it.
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

    private void checkTimeZone() {
        // Compares the value from TimeZone() with NetworkLabels constants. Any time zone other
        // than ARE or KUW falls back to USER_COUNTRY_IND.
        if (TimeZone().equals(NetworkLabels.ARE)) {
            checkCountry(NetworkLabels.USER_COUNTRY_UAE);
        } else if (TimeZone().equals(NetworkLabels.KUW)) {
            checkCountry(NetworkLabels.USER_COUNTRY_KWT);
        } else {
            checkCountry(NetworkLabels.USER_COUNTRY_IND);
        }
    }

    private void checkCountry(String userCountryName) {
        // There is no break, so if several entries share the ISO code the last one wins. If none
        // match, the label and codes are left unchanged.
        for (int i = 0, count = countryCodesTwo.size(); i < count; i++) {
            if (countryCodesTwo.get(i).getIsoCode().equals(userCountryName)) {
                txtCountryCode.setText(countryCodesTwo.get(i).setCountryFormat(countryCodesTwo.get(i).getIsoCode(), countryCodesTwo.get(i).getCountryCode()));
                country_code = countryCodesTwo.get(i).getCountryId();
                countryIsoCode = countryCodesTwo.get(i).getIsoCode();
            }

        }
    }

    private void btnClick() {
        if (status == 0) {
            // The panel is hidden before validation runs, so a failed validation also leaves it
            // hidden.
            image_bestdoc_lower.setVisibility(View.GONE);
            if (checkValidation()) {
                webservice_verify();
            }
        } else if (status == 1) {
            if (checkValidation_password()) {
                webservice_change_password();
            }
        }
    }

    //Change the password
    private void webservice_change_password() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        // The catch only prints the trace; the request below is still sent with whatever entries
        // were added before the exception.
        try {
            String password = Utils.getString(etNewPassword);
            // The password is encrypted first and then URL-encoded as UTF-8, so any newline in the
            // encrypted text appears as %0A.
            String pass_encode = URLEncoder.encode(Encrypt.encrypt(password), "UTF-8");
            params.put("emailid", Utils.getString(etEmail));
            params.put("mobileno", Utils.getString(etPhoneNumber));
            params.put("otp", Utils.getString(etVerifyCode));
            // strip encoded line breaks from the encrypted password
            params.put("newpassword", pass_encode.replaceAll("%0A", ""));
            params.put("user_country_id", country_code + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyResponse.postRequest(this, UriList.getChangePasswordUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    // On success the dialog is shown; its OK button finishes the activity. On
                    // failure only a toast appears and the user stays in step two.
                    if (response.getStatus()) {
                        hideLoader();
                        showDialog();
                        hideLoader();
                    } else {
                        hideLoader();
                        Toast.makeText(getApplicationContext(), "Invalid emailid or mobile or otp", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Runs after either branch, so the loader is hidden even when parsing throws.
                hideLoader();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
                showToast(getString(R.string.no_connection_message));
            }
        });
    }

    private boolean checkValidation_password() {
        if (!Validation.hasText(tilVerifyCode)) return false;
        if (!Validation.hasText(tilNewPswd)) return false;
        // Checked only after hasText passes; for example, a five-character password such as
        // "abc12" sets this error and stops validation.
        if (etNewPassword.getText().length() < 6) {
            tilNewPswd.setError("Atleast 6 characters required");
            return false;
        }
        if (!Validation.hasText(tilConformPswd)) return false;
        // Last check: the confirmation must match the new password before the request is sent.
        if (!Validation.isEqual(tilNewPswd, tilConformPswd)) return false;

        return true;
    }

    private boolean checkValidation() {
        // An empty email gets its own message before the format check in isEmailAddress runs.
        if (!Utils.isNotEmpty(Utils.getString(tilEmail))) {
            tilEmail.setError("This field cannot be empty");
            return false;
        }
        if (!Validation.isEmailAddress(tilEmail)) return false;
        // The phone number is validated against the selected ISO code, so the default picked by
        // checkTimeZone affects whether it passes.
        if (!GlobalNumberValidation(countryIsoCode, tilPhoneNo)) return false;

        return true;
    }

    //Send the otp to mobile number or email
    public void webservice_verify() {

        // Restarts the retriever before each OTP request so that the retrieval window covers the
        // SMS this request triggers.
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

        showLoader();
        HashMap<String, String> params = new HashMap<>();

        params.put("emailid", Utils.getString(etEmail));
        params.put("mobileno", Utils.getString(etPhoneNumber));
        params.put("user_country_id", country_code + "");
        LogUtils.LOGE("verify " + params.toString());
        VolleyResponse.postRequest(this, UriList.getPatientExistUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    if (response.getStatus()) {
                        hideLoader();
                        // From here on, btnClick runs the password-change branch.
                        status = 1;
                        Toast.makeText(getApplicationContext(), "Otp send successfully.", Toast.LENGTH_SHORT).show();
                        btnEdit.setVisibility(View.VISIBLE);
                        etVerifyCode.setVisibility(View.VISIBLE);
                        etNewPassword.setVisibility(View.VISIBLE);
                        etConfirmPassword.setVisibility(View.VISIBLE);
                        animate();
                        // A country id of 1 makes the message name the phone number; any other id
                        // names the email address.
                        if(country_code == 1)
                            Toast.makeText(ForgotPasswordActivity.this,"OTP has been send to "+Utils.getString(etPhoneNumber),Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(ForgotPasswordActivity.this,"OTP has been send to "+Utils.getString(etEmail),Toast.LENGTH_LONG).show();
                    } else {
                        // On a negative result the step-two fields are hidden and both identifier
                        // fields become editable again, while status stays 0.
                        hideLoader();
                        Toast.makeText(getApplicationContext(), "User with this email and phone number does not exist", Toast.LENGTH_SHORT).show();
                        btnEdit.setVisibility(View.INVISIBLE);
                        etVerifyCode.setVisibility(View.GONE);
                        etNewPassword.setVisibility(View.GONE);
                        etConfirmPassword.setVisibility(View.GONE);
                        etPhoneNumber.setFocusableInTouchMode(true);
                        etEmail.setFocusableInTouchMode(true);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                hideLoader();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                hideLoader();
                showToast(getString(R.string.no_connection_message));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like Back, which finishes the screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, without going through the superclass handler.
        finish();
    }

    /**
     * Locks the identifiers while an OTP is pending: the country selector is disabled and the
     * phone and email fields lose focusability. The Edit button reverses this. It then slides the
     * lower panel in and keeps it in place with fillAfter.
     */
    public void animate() {
        Animation animation_slide = AnimationUtils.loadAnimation(this, R.anim.slide_inleft);
        animation_slide.setFillAfter(true);
        animation_slide.setDuration(500);
        txtCountryCode.setEnabled(false);
        etPhoneNumber.setFocusable(false);
        etEmail.setFocusable(false);
        etPhoneNumber.clearComposingText();
        etEmail.clearComposingText();
        image_bestdoc_lower.setVisibility(View.VISIBLE);
        image_bestdoc_lower.startAnimation(animation_slide);

        hideLoader();
    }

    @Override
    public void onOtpReceived(final String otp) {
        // View updates must run on the UI thread; runOnUiThread runs the task at once if it is
        // already there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                etVerifyCode.setText(otp);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so its OK button is the only way out, and it both dismisses
     * the dialog and finishes the activity.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.password_changed_dialog);

        Button dialogButton = (Button) dialog.findViewById(R.id.button_ok);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
