/*
 * Verifies a user's mobile number with a six-digit OTP and reports the outcome to the screen that
 * started it. onCreate reads the number, user and email details from the launching intent and
 * starts the SMS Retriever, so MySMSBroadcastReceiver can hand an arriving code to onOtpReceived.
 * Verify is enabled only while exactly six characters are entered, and it posts the shown number
 * with the code. On success it saves login state, then either opens EmailVerifyOTPActivity with
 * request 33 or returns the number to the caller. Resend and edit post to the resend endpoint,
 * which on success replaces the shown number that later steps read back.
 */
package com.allelia.bestdoc.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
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
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.MySMSBroadcastReceiver;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class NumberVerifyOTPActivity extends BaseActivity implements MySMSBroadcastReceiver.Listener {

    @BindView(R.id.call_customercare)
    LinearLayout call_customercare;
    @BindView(R.id.txt_edit_no)
    TextView txt_edit_no;
    @BindView(R.id.tv_resend)
    TextView tv_resend;
    @BindView(R.id.txt_mobile_no)
    TextView txt_mobile_no;
    @BindView(R.id.btn_verify)
    Button btn_verify;
    /**
     * Filled by typing or by onOtpReceived; its text length alone decides whether btn_verify is
     * enabled.
     */
    @BindView(R.id.otp_number)
    TextView otp_number;
    @BindView(R.id.txtCountryCode)
    TextView txt_country_code;
    /**
     * Hidden when countryId is above 1 and shown otherwise.
     */
    @BindView(R.id.lin_optView)
    LinearLayout linoptView;
    @BindView(R.id.btn_save)
    Button btn_save;


    private String mob_num;
    private int result;
    private String userName = "";
    private String email = "";
    private String countryCode = "";
    private String isoCode = "";
    /**
     * Read from the intent. It picks the country label in onCreate and which edit dialog
     * txt_edit_no opens, and it is passed on to email verification.
     */
    private int countryId;
    /**
     * The value "0" sends a verified user on to email OTP verification; any other value is
     * returned to the caller as email_status.
     */
    private String emailOtp = "";
    /**
     * Number from the intent, used only to fill txt_mobile_no. From then on the text of
     * txt_mobile_no is the working number.
     */
    private String mobile_number = "";
    private Boolean temp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify__otp);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_verify_otp));

        LogUtils.LOGE("activity_name", getClass().getSimpleName());

        // Registration is static, so the receiver delivers any retrieved code to whichever
        // instance registered last, through onOtpReceived.
        MySMSBroadcastReceiver.setListener(this);

        result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        mobile_number = getIntentDataAsString("mob_number");
        txt_mobile_no.setText(mobile_number);
        userName = getIntentDataAsString("username");
        emailOtp = getIntentDataAsString("otp_email");
        LogUtils.LOGE("otp_email", emailOtp);
        email = getIntentDataAsString("email");
        countryId = getIntentDataAsInt("countryId");
        countryCode = getIntentDataAsString("country_code");
        isoCode = getIntentDataAsString("iso_code");

        LogUtils.LOGE("emailOtp : " + emailOtp + " " + mobile_number);

        // Starting the retriever lets a matching incoming SMS reach the broadcast receiver without
        // SMS permissions. The success and failure listeners only log.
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
        call_customercare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with this fixed number filled in and places no
                // call, so no call permission is needed.
                String uri = "tel:5550100100";
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            }
        });
        // Starts disabled because the field is empty; the TextWatcher below enables it at six
        // characters.
        btn_verify.setEnabled(false);
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend uses the number currently displayed, which may already differ from the
                // intent's number after an earlier successful change.
                api_ChangeNumber_resendOtp(Utils.getString(txt_mobile_no));
            }
        });

        // Any countryId above 1 gets the UAE label and hides linoptView. Every other value,
        // including 0, gets the India label.
        if (countryId > 1) {
            txt_country_code.setText("ARE | +971");
            linoptView.setVisibility(View.GONE);

        } else {
            txt_country_code.setText("IND | +91");
            linoptView.setVisibility(View.VISIBLE);
        }

        txt_edit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a countryId of exactly 1 takes the in-place change-and-resend dialog. Every
                // other value, including 0, takes the dialog that hands the new number back to the
                // caller.
                if (countryId == 1) {
                    setPhoneNumber();
                } else {
                    setForeignNumber();
                }

            }
        });

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against empty text; in practice the button is enabled only at six
                // characters.
                if (Utils.isNotEmpty(otp_number)) {
                    verifyOtp();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter valid OTP.!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Verify is only enabled once a full 6-digit OTP has been entered
        otp_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Exactly six, not at least six: typing a seventh character or deleting one
                // disables the button again.
                if (charSequence.length() == 6) {
                    btn_verify.setEnabled(true);
                    btn_verify.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                } else {
                    btn_verify.setEnabled(false);
                    btn_verify.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.greylight));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Shows a dialog prefilled with the displayed number. Input that Validation accepts is
     * returned to the caller as mobile_no with RESULT_OK, and this screen closes without sending
     * an OTP.
     */
    private void setForeignNumber() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter mobile number\n");

        final TableRow.LayoutParams params = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 10-pixel side margins look narrower on denser screens.
        params.setMargins(10, 0, 10, 0);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("Number");
        input.setLayoutParams(params);
        if (Utils.isNotEmpty(txt_mobile_no)) {
            input.setText(Utils.getString(txt_mobile_no));
        }
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Validation.isMobileNumber(input)) {
                    LogUtils.LOGE("mobile_number_input", Utils.getString(input));
                    Intent intent = new Intent(NumberVerifyOTPActivity.this, EditProfileActivity.class);
                    intent.putExtra("mobile_no", Utils.getString(input));
                    // Only the mobile_no extra matters to the caller's onActivityResult; the
                    // explicit component set on this intent has no effect on setResult.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    input.setError("Invalid mobile number");
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the user must confirm in showAlertBack.
        showAlertBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up button goes through the same confirmation as the back key and
                // reports the item as handled.
                showAlertBack();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Warns that verification is incomplete. "Go Back" finishes without calling setResult, so the
     * caller receives RESULT_CANCELED and no data; "Cancel" keeps the user on this screen.
     */
    private void showAlertBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Without verification you can't login with mobile number and can't take appointments. Please complete the process.");

        builder.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
                overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        builder.show();
    }

    /**
     * Restarts the SMS Retriever, then asks the server to send a new OTP to mob_number. The
     * retriever restarts even when the length check below fails. On a true status the shown number
     * becomes mob_number, so verifyOtp and onActivityResult then use it. Each of the three
     * callback paths hides the loader.
     */
    private void api_ChangeNumber_resendOtp(final String mob_number) {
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
        // The length check is exact: a 10-digit number passes, but the same number with a "+91"
        // prefix has 13 characters and only gets the toast.
        if (mob_number.length() == 10) {

            final HashMap<String, String> params = new HashMap<>();

            params.put("phone", mob_number);
            params.put("user", userName);
            params.put("userreg_id", SharedPref.getUserRegId());
            // The country sent is the one stored in SharedPref, not the countryId read from the
            // intent.
            params.put("user_country_id", String.valueOf(SharedPref.getCountryCode()));
            params.put("emailid", email);
            showLoader();
            VolleyResponse.postRequest(this, UriList.getResendOtpUrl(), params, new VolleyCallback() {
                @Override
                public void onSuccessResponse(ResponseModel response) {
                    if (response.getStatus()) {
                        Toast.makeText(NumberVerifyOTPActivity.this, "OTP send successfully", Toast.LENGTH_SHORT).show();
                        // Updated only after the server accepts, so a rejected or failed change
                        // leaves the old number displayed.
                        txt_mobile_no.setText(mob_number);
                    } else {
                        Toast.makeText(NumberVerifyOTPActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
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
                    hideLoader();
                }
            });
        } else {
            Toast.makeText(this, "Invalid mobile number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the displayed number, the user and the entered code to the verify endpoint. The
     * try/catch only covers building and posting the request; callbacks run later and hide the
     * loader themselves.
     */
    private void verifyOtp() {

        try {
            final HashMap<String, String> params = new HashMap<>();

            params.put("phone", Utils.getString(txt_mobile_no));
            params.put("user", userName);
            params.put("user_country_id", String.valueOf(SharedPref.getCountryCode()));
            params.put("userreg_id", SharedPref.getUserRegId());
            params.put("otp", Utils.getString(otp_number));
            showLoader();
            VolleyResponse.postRequest(this, UriList.getVerifyOtpUrl(), params, new VolleyCallback() {

                @Override
                public void onSuccessResponse(ResponseModel response) {
                    if (response.getStatus()) {
                        MyApplication.getInstance().trackEvent("OTP verification", "OTP verification successfull", "");

                        Toast.makeText(NumberVerifyOTPActivity.this, "mobile verified successfully", Toast.LENGTH_SHORT).show();
                        // Login status and the verified number are stored before branching, so
                        // both branches leave the user logged in.
                        SharedPref.setLoggedIn_Status(true);
                        SharedPref.setUserMobile(Utils.getString(txt_mobile_no));

                        // The stored country is set to 1 whatever countryId this screen received.
                        SharedPref.setCountryCode(1);

                        hideKeyBoard();
                        LogUtils.LOGE("emailOtp", emailOtp);
                        // Email not yet verified: continue with email OTP verification
                        if (emailOtp.equals(String.valueOf(0))) {
                            // Request code 33 is the one onActivityResult waits for before
                            // reporting back to this screen's caller.
                            Intent intent = new Intent(NumberVerifyOTPActivity.this, EmailVerifyOTPActivity.class);
                            intent.putExtra("countryId", countryId);
                            intent.putExtra("email_id", email);
                            intent.putExtra("username", userName);

                            LogUtils.LOGE(countryId + email + Utils.getString(R.string.username));

                            startActivityForResult(intent, 33);
                        } else {
                            // The caller receives the verified number as mobile_no and the
                            // received otp_email value as email_status.
                            Intent intent = new Intent();
                            intent.putExtra("mobile_no", Utils.getString(txt_mobile_no));
                            intent.putExtra("email_status", emailOtp);
                            setResult(RESULT_OK, intent);
                            hideKeyBoard();
                            finish();
                            overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);

                        }
                    } else {
                        // On a false status the screen stays open with the button still enabled,
                        // so the user can correct the code and retry.
                        Toast.makeText(NumberVerifyOTPActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both status outcomes. In the email branch it runs after
                    // startActivityForResult has already been called.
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
        } catch (Exception e) {
            e.printStackTrace();
            hideLoader();
        }

    }

    /**
     * Change-number dialog used when countryId is 1. A valid, different number is passed to
     * api_ChangeNumber_resendOtp; an unchanged one only gets a toast.
     */
    private void setPhoneNumber() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter mobile number\n");

        final TableRow.LayoutParams params = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("Number");
        input.setLayoutParams(params);
        if (Utils.isNotEmpty(txt_mobile_no)) {
            input.setText(Utils.getString(txt_mobile_no));
        }
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Validation.isMobileNumber(input)) {
                    // Compares against the number currently shown, including one changed by an
                    // earlier resend.
                    if (Utils.getString(txt_mobile_no).equals(input.getText().toString())) {
                        Toast.makeText(NumberVerifyOTPActivity.this, "No change in mobile number", Toast.LENGTH_LONG).show();
                    } else {
                        // The shown number changes only if that request succeeds, so a failed
                        // resend keeps verification on the old number.
                        api_ChangeNumber_resendOtp(Utils.getString(input));
                    }
                } else {
                    input.setError("Invalid mobile number");
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();


    }


    /**
     * Only RESULT_OK is acted on. A cancelled email verification leaves this screen open while the
     * number stays verified and stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // Returns from email verification with request code 33. mobile_no comes from the displayed
        // number. The email extra is set to the child's email, or to "" when the child sent extras
        // without it, and it is left out entirely when data or its extras are null.
        if (requestCode == 33) {
            Intent intent = new Intent();
            intent.putExtra("mobile_no", Utils.getString(txt_mobile_no));
            if (data != null && data.getExtras() != null)
                intent.putExtra("email", data.getExtras().containsKey("email") ? data.getExtras().getString("email") : "");
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);

        }
    }

    /**
     * Setting the text fires the TextWatcher, so a six-character code enables Verify, but the code
     * is never submitted automatically.
     */
    @Override
    public void onOtpReceived(String otp) {
        try {
            otp_number.setText(otp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
