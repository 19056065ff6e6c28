/*
 * Runs email verification with a one-time code from the server. onCreate reads the email, mobile
 * number and country id from the launching intent, shows the email, and wires the buttons. Send
 * and resend post to the resend endpoint; on success they replace the send button with the code
 * entry area. The verify button stays disabled until exactly six characters are typed. verifyOtp
 * then posts the code with the displayed address and finishes with RESULT_OK. Back, home and the
 * skip menu item all lead to a confirmation dialog, whose SKIP also finishes with RESULT_OK but
 * with no data intent.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.MyApplication;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.NetworkLabels;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;

import java.util.HashMap;

public class EmailVerifyOTPActivity extends BaseActivity {
    @BindView(R.id.lin_callcustomercare)
    LinearLayout linCallCustomercare;
    @BindView(R.id.txt_edit_no)
    TextView tvEditNo;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    @BindView(R.id.txt_email_id)
    TextView tvEmailId;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.otp_number)
    TextView otpNumber;
    @BindView(R.id.txt_skip)
    TextView tvSkip;
    @BindView(R.id.txt_send_otp)
    Button btnSendOtp;
    @BindView(R.id.lin_optView)
    LinearLayout linOptView;
    /**
     * Starts empty and takes the email_id extra in onCreate; the edit dialog later overwrites it
     * with each address it submits.
     */
    private String email = "";
    /**
     * Sent as the phone parameter of every resend request; stays empty when the intent has no
     * mob_number or its value fails Utils.isNotEmpty.
     */
    private String mobnumber = "";
    /**
     * Result of ContextCompat.checkSelfPermission for READ_SMS, either PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    private int result;
    /**
     * Defaults to 0 when the extra is absent; only values above 1 select the stricter dialog
     * message.
     */
    private int countryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_verify_otp);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_verify_email));
        LogUtils.LOGE("activity_name", getClass().getSimpleName());

        result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        // If reading the extras throws part way, the fields already read keep their values, the
        // rest keep their defaults, and onCreate carries on.
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                if (extras.containsKey("email_id")) {
                    email = extras.getString("email_id");
                    LogUtils.LOGE("email_id", email);
                }
                if (extras.containsKey("countryId")) {
                    countryId = extras.getInt("countryId");
                }

                if (extras.containsKey("mob_number")) {
                    // The value is read a second time only after it passes the emptiness check, so
                    // an empty number leaves mobnumber as "".
                    if (Utils.isNotEmpty(extras.getString("mob_number"))) {
                        mobnumber = extras.getString("mob_number");
                        LogUtils.LOGE("mob_number", mobnumber);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no address from the intent, the view keeps its layout text, and the send and resend
        // guard checks this view rather than the field.
        if (Utils.isNotEmpty(email))
            tvEmailId.setText(email);

        // Finishes at once with RESULT_OK, without the confirmation dialog that back and the menu
        // show.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });


        linCallCustomercare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = "tel:5550100100";
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(phone));
                startActivity(intent);
            }
        });

        // Send and resend both pass whatever address tvEmailId currently shows.
        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api_ChangeEmail_resendOtp(Utils.getString(tvEmailId));
            }
        });

        // Stays disabled until the watcher below sees exactly six characters.
        btnVerify.setEnabled(false);

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api_ChangeEmail_resendOtp(Utils.getString(tvEmailId));
            }
        });

        // Opens the edit dialog; a new address reaches the screen only after a successful send.
        tvEditNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setEmail();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the code field fails Utils.isNotEmpty, only a toast is shown and no request
                // is made.
                if (Utils.isNotEmpty(otpNumber))
                    verifyOtp();
                else
                    showToast("Enter valid OTP.!");
            }
        });

        otpNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 6 enables the button and gives it the primary colour.
                // For example, 5 or 7 characters both disable it and grey it out, so deleting the
                // sixth digit turns it off again.
                if (s.length() == 6) {

                    btnVerify.setEnabled(true);
                    btnVerify.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.colorPrimary));

                } else {

                    btnVerify.setEnabled(false);
                    btnVerify.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.greylight));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Back never finishes directly; it shows the dialog, and the activity closes only if SKIP is
     * chosen.
     */
    @Override
    public void onBackPressed() {
        showAlertBack();
    }

    /**
     * Home and the skip item lead to the same dialog as the back key; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showAlertBack();
                return true;

            case R.id.action_skip:
                showAlertBack();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * SKIP cancels the dialog, returns RESULT_OK without data and plays the slide-out animation;
     * Cancel only dismisses the dialog.
     */
    private void showAlertBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A countryId of 0 (no extra) or 1 gives the notification note; 2 or more gives the login
        // and appointment warning.
        if (countryId > 1) {
            builder.setMessage("Without verification you can't btnLogin with mobile number and can't take appointments. Please complete the process.");
        } else {
            builder.setMessage("Email verification is required for receiving appointment related notifications through Email.");
        }
        builder.setPositiveButton(
                "SKIP",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * The guard checks the displayed address, but the request carries emailId. emailId is
     * shown only after the server reports success. So an address entered through setEmail()
     * replaces the displayed one, and becomes the one verified, only when the send succeeds.
     */
    private void api_ChangeEmail_resendOtp(String emailId) {
        if (Utils.isNotEmpty(tvEmailId)) {
            // The user id and country code are read from SharedPref on each call; phone may be an
            // empty string.
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", mobnumber);
            params.put("userreg_id", SharedPref.getUserRegId());
            params.put(NetworkLabels.USER_COUNTRY_CODE, String.valueOf(SharedPref.getCountryCode()));
            params.put("emailid", emailId);
            // Each of the three callback paths hides the loader.
            showLoader();
            VolleyResponse.postRequest(this, UriList.getResendOtpUrl(), params, new VolleyCallback() {

                @Override
                public void onSuccessResponse(ResponseModel response) {
                    // A false status shows the server's error text and leaves the send button, the
                    // code area and the displayed address as they were.
                    if (response.getStatus()) {
                        showToast("OTP send successfully");
                        btnSendOtp.setVisibility(View.GONE);
                        linOptView.setVisibility(View.VISIBLE);
                        tvEmailId.setText(emailId);
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    hideLoader();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged; the user sees no message and can tap send or
                    // resend again.
                    LogUtils.LOGE("", "error" + error.getMessage());
                    hideLoader();
                }

                @Override
                public void onNoConnection() {
                    hideLoader();
                }
            });
        } else {
            showToast("Invalid Email ID");
        }
    }

    /**
     * Posts the typed code with the displayed address. That address is the launch address or the
     * last one for which a send succeeded, so the code is checked against it.
     */
    private void verifyOtp() {

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("userreg_id", SharedPref.getUserRegId());
            params.put("otp", Utils.getString(otpNumber));
            params.put("emailid", Utils.getString(tvEmailId));
            showLoader();
            VolleyResponse.postRequest(this, UriList.getEmailVerifyOtpUrl(), params, new VolleyCallback() {

                @Override
                public void onSuccessResponse(ResponseModel response) {
                    if (response.getStatus()) {
                        MyApplication.getInstance().trackEvent("OTP verification", "OTP verification successfull", "");
                        // When the launching intent has an imgBtnBack extra, only the code is
                        // returned, under otp, and no preferences are written. Otherwise the login
                        // status and patient email are stored and the address is returned under
                        // email.
                        Bundle extras = getIntent().getExtras();
                        if (extras != null) {
                            if (extras.containsKey("imgBtnBack")) {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("otp", Utils.getString(otpNumber));
                                setResult(RESULT_OK, resultIntent);
                                finish();
                                overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
                                // The loader is hidden here because the return skips the
                                // hideLoader call at the end.
                                hideLoader();
                                return;
                            }

                        }
                        showToast("Email verified successfully");
                        // These values are stored before finish, so screens opened later can read
                        // the verified address from SharedPref.
                        SharedPref.setLoggedIn_Status(true);
                        SharedPref.setPatientEmail(Utils.getString(tvEmailId));
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("email", Utils.getString(tvEmailId));
                        LogUtils.LOGE("emailverif", Utils.getString(tvEmailId));
                        setResult(RESULT_OK, resultIntent);
                        hideKeyBoard();
                        finish();
                        overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_to_right);
                    } else {
                        // A false status gets this fixed message rather than the server's error
                        // text used on the resend path.
                        showToast("OTP failed. Try again.");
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

        } catch (Exception e) {
            // An exception while building or posting the request hides the loader, which may
            // already be showing.
            e.printStackTrace();
            hideLoader();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_skip, menu);
        MenuItem skip = menu.findItem(R.id.action_skip);
        // The skip item is shown only when the country id read with getIntentDataAsInt is 1 or
        // less, the same split that showAlertBack uses.
        skip.setVisible(getIntentDataAsInt("countryId") > 1 ? false : true);
        return true;
    }

    /**
     * Shows a dialog with one text field, filled in advance with the displayed address when it has
     * one.
     */
    private void setEmail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter Email ID" + '\n');

        TableRow.LayoutParams Params = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels: 10 on the left and right, none on top or bottom.
        Params.setMargins(10, 0, 10, 0);

        final EditText input = new EditText(this);
        // Plain text input, so this screen checks no email format; the only check on OK is
        // Utils.isNotEmpty.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("Email ID");
        input.setLayoutParams(Params);
        if (Utils.isNotEmpty(tvEmailId))
            input.setText(Utils.getString(tvEmailId));

        builder.setView(input);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Utils.isNotEmpty(input)) {
                            // The trimmed-or-not text goes into the email field as Utils.getString
                            // returns it, and a code is requested for that value.
                            email = Utils.getString(input);
                            LogUtils.LOGE("etEmail", email);
                            api_ChangeEmail_resendOtp(email);

                        } else {
                            input.setError("Invalid Email ID");
                        }
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();

    }

}
