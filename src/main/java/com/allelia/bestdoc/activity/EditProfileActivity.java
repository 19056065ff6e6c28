/*
 * Lets a logged-in patient view and edit their profile. onCreate binds the views and calls
 * api_getDetails, which loads the patient record into the shared user field; setProfilePicture and
 * setViewData then fill the form from it. Edits in watched fields and taps on the sex radio
 * buttons reveal the save button, which runs checkValidation, builds a parameter map in
 * onDoneClick and posts it through api_saveDetails. Photo changes go from a picker dialog to the
 * camera or gallery, then to the crop screen, then to api_uploadImage, chained in onActivityResult
 * by request codes 1, 2 and 3. Results from the mobile (25) and email (34) verification screens
 * also return through onActivityResult, and the user model is posted as a sticky event on back
 * press and after a save response.
 */
package com.allelia.bestdoc.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.eventModels.ImageEvent;
import com.allelia.bestdoc.fragment.SelectImageFromFragment;
import com.allelia.bestdoc.model.DateModel;
import com.allelia.bestdoc.model.ImageModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.NetworkLabels;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.network.retrofit.UploadFile;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.allelia.bestdoc.utils.cropimage.CropImage;
import com.allelia.bestdoc.utils.fileUpload.FileUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own TextWatcher for the editable fields, as the click listener for the save button,
 * and as the date-set listener for the birth-date picker.
 */
public class EditProfileActivity extends BaseActivity implements TextWatcher, View.OnClickListener, DatePickerDialog.OnDateSetListener {


    private static final int CAMERA_REQ_CODE = 111;
    @BindView(R.id.txt_done_edit_profile)
    Button btnSave;
    @BindView(R.id.imgProfilePic)
    ImageView imgProfilePic;
    @BindView(R.id.fabEditImage)
    FloatingActionButton fabEditImage;
    @BindView(R.id.sexEditProfile)
    RadioGroup rgEditSex;
    @BindView(R.id.radioButtonMale)
    RadioButton rbMale;
    @BindView(R.id.radioButtonFemale)
    RadioButton rbFemale;
    @BindView(R.id.alternateMobileProfile)
    EditText etAlternateMobile;
    @BindView(R.id.bloodGroupEditProfile)
    Spinner spinnerBloodGroup;
    @BindView(R.id.txt_input_layout_blood_edit_profile)
    TextInputLayout tvInputBlood;
    @BindView(R.id.txt_input_layout_sex_edit_profile)
    TextInputLayout tvInputSex;
    @BindView(R.id.txt_input_layout_mobile_profile)
    TextInputLayout tieMobileProfile;
    @BindView(R.id.tie_nameProfile)
    TextInputEditText tieName;
    @BindView(R.id.ageProfile)
    TextInputEditText tvDob;
    @BindView(R.id.bloodGroupProfile)
    TextInputEditText tieBloodgroup;
    @BindView(R.id.sexProfile)
    TextInputEditText tieSex;
    @BindView(R.id.emailProfile)
    TextInputEditText tieEmail;
    @BindView(R.id.addressProfile)
    TextInputEditText tieAddress;
    @BindView(R.id.profileDetailsScrollView)
    NestedScrollView scrollView;
    @BindView(R.id.mobileProfile)
    TextInputEditText tieMobile;
    @BindView(R.id.altMobProfileTxtInpLayout)
    TextInputLayout tilAltMob;
    @BindView(R.id.pb_img)
    ProgressBar pbImg;
    @BindView(R.id.email_txtlayout)
    TextInputLayout tilNoVeriflayout;
    /**
     * Holds this activity so the anonymous listeners below can pass it as a Context.
     */
    private Activity activity;
    /**
     * Starts as an empty placeholder in onCreate and is replaced by the server record in
     * api_getDetails; the picture, country, verification and save handlers all read from it.
     */
    private UserModel user;
    /**
     * Temporary file URI that callCameraIntent hands to the camera; request code 1 crops it and
     * request code 3 deletes it after the upload starts.
     */
    private Uri mPhotoUri;
    /**
     * Birth date the picker opens on; it is set from the loaded profile in setViewData and from
     * the user's pick in onDateSet.
     */
    private Date dateSet = new Date();
    private DatePickerDialog mDatePickerDialog;
    private DateModel mDateModel = new DateModel();
    /**
     * Assigned in onDoneClick and read again in the api_saveDetails success callback, so a save
     * response relies on onDoneClick having run first.
     */
    private RadioButton radioSexButton;

    /**
     * Permission results cached once in onCreate and not refreshed afterwards;
     * onRequestPermissionsResult works around this by rebinding the edit-image button.
     */
    private int result_camera, result_ext_storage;
    private Boolean permissionGrantedOrNot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile_new);
        ButterKnife.bind(this);
        // Both permissions are needed before the image picker opens: the camera and a writable
        // location for the captured file.
        result_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        result_ext_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // finish() only schedules the close, so the rest of onCreate still runs, including the
        // details request.
        if (!isLoggedIn()) {
            finish();
        }
        setToolBar(getString(R.string.title_edit_profile));
        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());

        btnSave.setOnClickListener(this);
        activity = this;
        scrollView.smoothScrollTo(0, 0);
        // Placeholder so handlers that fire before api_getDetails returns have a non-null model.
        user = new UserModel();
        // Radio buttons are not covered by the TextWatcher, so a sex change reveals the save
        // button here instead.
        rbFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSave.setVisibility(View.VISIBLE);
            }
        });
        rbMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSave.setVisibility(View.VISIBLE);
            }
        });
        LogUtils.LOGE("user model 2: " + new Gson().toJson(user));
        api_getDetails();

        fabEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the values cached in onCreate; if either permission is missing, the
                // explanation dialog is shown instead of the picker.
                if (result_camera == PackageManager.PERMISSION_GRANTED && result_ext_storage == PackageManager.PERMISSION_GRANTED) {
                    imageEditClick();
                } else {
                    cameraPermission();
                }
            }
        });

        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the full-screen viewer only when a picture URL is present;
                    // validateProfilePicture also stores that URL in SharedPref as a side effect.
                    if (validateProfilePicture()) {
                        ArrayList<ImageModel> _list = new ArrayList<>();
                        _list.add(user.getImageModel());
                        // The image list reaches the viewer as a sticky event rather than as an
                        // intent extra.
                        postModelSticky(new ImageEvent(_list));
                        Intent intent = new Intent(activity, ImageFullScreenActivity.class);
                        startActivity(intent);
                    } else {
                        showToast("Profile picture not available.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current birth date and caps the maximum at today, so a
                // future birth date can't be chosen; the pick arrives in onDateSet.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateSet);
                mDatePickerDialog = DatePickerDialog.newInstance(EditProfileActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                Calendar viewCalendar = Calendar.getInstance();
                viewCalendar.setTime(new Date());
                mDatePickerDialog.setMaxDate(viewCalendar);
                mDatePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
    }

    /**
     * Shows the full-screen source chooser and forwards the chosen option. Whether a picture
     * currently exists is passed in so the chooser knows if removal applies.
     */
    private void imageEditClick() {
        try {
            final SelectImageFromFragment dialogFragment = new SelectImageFromFragment();
            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
            dialogFragment.setRemoveStatus(validateProfilePicture());
            FragmentManager fragmentManager = getSupportFragmentManager();
            dialogFragment.show(fragmentManager, "Sample Fragment");
            // The listener is attached after show(); each selection dismisses the dialog before
            // dispatching.
            dialogFragment.setListener(new SelectImageFromFragment.CallBack() {
                @Override
                public void onItemSelected(int selectedType) {
                    dialogFragment.dismiss();
                    imageEditItemSelected(selectedType);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Option codes: 1 captures with the camera, 2 picks from the gallery with request code 2, and
     * 3 deletes the current picture on the server.
     */
    private void imageEditItemSelected(int selectedType) {
        if (selectedType == 1) {
            callCameraIntent();
        } else if (selectedType == 2) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, 2);
        } else if (selectedType == 3) {
            api_deleteProfilePicture();
        }
    }

    /**
     * Shows an explanation dialog and, on Continue, requests camera and storage together. Both
     * rationale branches build the same dialog, so the rationale flag does not change what the
     * user sees; the inner checks stop the dialog when both permissions are already granted.
     */
    private void cameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            if (result_camera != PackageManager.PERMISSION_GRANTED || result_ext_storage != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_permission_dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_not_now);
                TextView txt_continue = (TextView) dialog.findViewById(R.id.txt_continue);
                TextView txt_description = (TextView) dialog.findViewById(R.id.txt_description);
                TextView txt_placeholder_title = (TextView) dialog.findViewById(R.id.txt_placeholder_title);
                ImageView img_placeholder = (ImageView) dialog.findViewById(R.id.img_placeholder);

                //set text,image etc

                txt_placeholder_title.setText("CAMERA PERMISSION");
                img_placeholder.setBackgroundResource(R.mipmap.ic_launcher_camera);
                txt_description.setText(getString(R.string.camera_permission_txt));

                txt_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Request code 3 is matched in onRequestPermissionsResult; camera comes
                        // first and storage second, which is the order of grantResults there.
                        ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    }
                });
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            if (result_camera != PackageManager.PERMISSION_GRANTED || result_ext_storage != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_permission_dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_not_now);
                TextView txt_continue = (TextView) dialog.findViewById(R.id.txt_continue);
                TextView txt_description = (TextView) dialog.findViewById(R.id.txt_description);
                TextView txt_placeholder_title = (TextView) dialog.findViewById(R.id.txt_placeholder_title);
                ImageView img_placeholder = (ImageView) dialog.findViewById(R.id.img_placeholder);

                //set text,image etc

                txt_placeholder_title.setText("CAMERA PERMISSION");
                img_placeholder.setBackgroundResource(R.mipmap.ic_launcher_camera);
                txt_description.setText(getString(R.string.camera_permission_txt));

                txt_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Same request as in the rationale branch: code 3, with camera and then
                        // storage.
                        ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    }
                });
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 3) {
            // Both entries must be granted: index 0 is the camera and index 1 is storage,
            // following the order of the request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                imageEditClick();
                // Replaces the listener set in onCreate so that later taps skip the cached
                // permission values, which still hold the old denied state.
                fabEditImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageEditClick();

                    }
                });
                showToast("Permission granted");
            } else {
                showToast("Permission denied");
            }
        }
    }

    /**
     * The camera writes straight to mPhotoUri through EXTRA_OUTPUT, so the result for request code
     * 1 is read from that field, not from the returned intent. If no camera app resolves the
     * intent, nothing is started.
     */
    private void callCameraIntent() {
        mPhotoUri = FileUtil.getTempUri(this);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Collects the form into the parameter map the registration endpoint expects. It stops
     * silently unless checkValidation passes.
     */
    private void onDoneClick() {
        if (!checkValidation()) {
            LogUtils.LOGE("checkValidationIsFalse", "called");
            return;
        }
        // Sex is read from whichever radio button is checked; setViewData always checks one after
        // a successful load.
        radioSexButton = (RadioButton) activity.findViewById(rgEditSex.getCheckedRadioButtonId());
        String strSex = radioSexButton.getText().toString().trim();
        String strBloodGroup = spinnerBloodGroup.getSelectedItem().toString();
        // Mirrors the spinner choice into the read-only blood group field.
        tieBloodgroup.setText(strBloodGroup);
        HashMap<String, String> params = new HashMap<>();
        // username, password and age are always sent as empty strings, and otp_flag is always "0".
        params.put("username", "");
        params.put("password", "");
        params.put("firstName", Utils.getString(tieName));
        params.put("mobile_num", Utils.getString(tieMobileProfile));
        params.put("email", Utils.getString(tieEmail));
        params.put("otp_flag", "0");
        // Sex is encoded as 1 for Male and 2 for any other label.
        params.put("sex", Utils.getString(strSex.equals("Male") ? 1 : 2));
        params.put("age", "");
        params.put("address", Utils.getString(tieAddress));
        //For Patient have foreign number
        params.put("alternate_indian_no", Utils.getString((isForeignUser() ? tilAltMob : tieMobileProfile)));
        /*For User Country Id*/
        params.put("user_country_id", Utils.getString(SharedPref.getCountryCode()));
        LogUtils.LOGE("user_country_id", Utils.getString(Integer.valueOf(SharedPref.getCountryCode())));
        // The birth date comes from the model, which onDateSet keeps in yyyy-MM-dd form, not from
        // the displayed dd-MM-yyyy text.
        params.put("date_of_birth", user.getDate_of_birth());
        LogUtils.LOGE("date_of_birth", DateUtils.getString("yyyy-MM-dd", dateSet));
        try {
            // URL-encoding keeps the plus sign of a group from being read as a space; for example
            // "A+" becomes "A%2B". UTF-8 is always available in Java, so the catch does not run in
            // practice.
            params.put("blood_group", URLEncoder.encode(strBloodGroup, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        api_saveDetails(params);
    }

    /**
     * Fills the form from the loaded model: the birth date is converted from the received format
     * to dd-MM-yyyy, sex "1" shows Male and anything else Female, and dateSet falls back to today
     * when no birth date exists. Everything runs in one try block, so an exception skips all later
     * steps, including attaching the text watchers.
     */
    private void setViewData() {
        try {
            tieName.setText(user.getName());
            tvDob.setText(DateUtils.changeFormat(DateUtils.getRecievedDateFormat(), "dd-MM-yyyy", user.getDate_of_birth()));
            tieSex.setText(user.getSex().equals("1") ? "Male" : "Female");
            if (user.getDate_of_birth() != null) {
                dateSet = DateUtils.getDate(DateUtils.getRecievedDateFormat(), user.getDate_of_birth());
            } else {
                dateSet = new Date();
            }
            // Status "0" marks the email as unverified: the error is shown and the layout becomes
            // a tap target for the email verification screen.
            if (user.getEmailOtpVerifyStatus().equals("0")) {
                clickErrorButton();
                tilNoVeriflayout.setError("   Email not verified");
            }
            LogUtils.LOGE("emailverify", String.valueOf(user.getEmailOtpVerifyStatus()));
            if (user.getSex().equals("1")) {
                rbMale.setEnabled(true);
                rbMale.setChecked(true);
            } else {
                rbFemale.setEnabled(true);
                rbFemale.setChecked(true);
            }
            tieMobile.setText(user.showFullMobileData());
            tieMobile.setText(user.getMobileNo());
            etAlternateMobile.setText(user.getAltIndianNum());
            tieEmail.setText(user.getEmail());
            tieAddress.setText(user.getAddress());
            String bloodGroup = user.getBloodGroup();
            tieBloodgroup.setText(bloodGroup);
            // Spinner positions 1 to 8 map the eight blood groups, for example "AB-" to 8; an
            // empty or unrecognised value leaves the spinner where it is.
            if (Utils.isNotEmpty(bloodGroup)) {
                if (bloodGroup.equals("O+")) {
                    spinnerBloodGroup.setSelection(1);
                }
                if (bloodGroup.equals("O-")) {
                    spinnerBloodGroup.setSelection(2);
                }
                if (bloodGroup.equals("A+")) {
                    spinnerBloodGroup.setSelection(3);
                }
                if (bloodGroup.equals("A-")) {
                    spinnerBloodGroup.setSelection(4);
                }
                if (bloodGroup.equals("B+")) {
                    spinnerBloodGroup.setSelection(5);
                }
                if (bloodGroup.equals("B-")) {
                    spinnerBloodGroup.setSelection(6);
                }
                if (bloodGroup.equals("AB+")) {
                    spinnerBloodGroup.setSelection(7);
                }
                if (bloodGroup.equals("AB-")) {
                    spinnerBloodGroup.setSelection(8);
                }
            }
            // For country id 1, the alternate number is hidden and the mobile field opens OTP
            // verification instead of being edited in place. Other countries get the alternate
            // field and an editable mobile field.
            if (user != null && user.getCountryModel().getCountryId() == 1) {
                tilAltMob.setVisibility(View.GONE);
                mobileVerification();
            } else {
                tilAltMob.setVisibility(View.VISIBLE);
                tieMobile.setFocusable(true);
                tieMobile.setFocusableInTouchMode(true);
                tieMobile.setClickable(true);
            }
            // Watchers are added only after all setText calls, so filling the form does not reveal
            // the save button; later edits do.
            tieName.addTextChangedListener(this);
            tvDob.addTextChangedListener(this);
            tieAddress.addTextChangedListener(this);
            tieEmail.addTextChangedListener(this);
            etAlternateMobile.addTextChangedListener(this);
            tieMobile.addTextChangedListener(this);
            LogUtils.LOGE("User model from response : ", new Gson().toJson(user));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the mobile field opens number verification with request code 25. It passes the
     * current number, the stored number as username, the country id, the email status and the
     * email. The field then becomes non-clickable.
     */
    private void mobileVerification() {
        tieMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NumberVerifyOTPActivity.class);
                intent.putExtra("mob_number", tieMobile.getText().toString());
                intent.putExtra("username", user.getMobileNo());
                intent.putExtra("countryId", user.getCountryModel().getCountryId());
                LogUtils.LOGE("country_id2", String.valueOf(user.getCountryModel().getCountryId()));
                intent.putExtra("otp_email", user.getEmailOtpVerifyStatus());
                intent.putExtra("email", Utils.getString(tieEmail));
                startActivityForResult(intent, 25);
                tieMobile.setClickable(false);
            }
        });
    }

    /**
     * Loads the remote picture with Picasso, skipping both memory and network caches so a new
     * upload at the same URL is fetched again; the progress bar is hidden on success and on error
     * alike. Without a URL, the default drawable is shown.
     */
    private void setProfilePicture() {
        try {
            if (validateProfilePicture()) {
                Log.e("", "getFileUrl: " + user.getImageModel().getFileUrl());
                Picasso.with(activity).load(user.getImageModel().getFileUrl()).placeholder(R.drawable.user_logout_image).error(R.drawable.user_logout_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgProfilePic, new Callback() {
                    @Override
                    public void onSuccess() {
                        pbImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        pbImg.setVisibility(View.GONE);
                    }
                });

            } else {
                Picasso.with(activity).load(R.drawable.user_logout_image).into(imgProfilePic);
                pbImg.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns true only when the model, its image model and a non-empty file URL all exist.
     * Whenever an image model exists, its URL is also written to SharedPref, so every call
     * refreshes the cached image.
     */
    private boolean validateProfilePicture() {
        if (user == null) return false;
        if (user.getImageModel() == null) return false;
        SharedPref.setPatientImage(Utils.getString(user.getImageModel().getFileUrl()));
        return Utils.isNotEmpty(user.getImageModel().getFileUrl());
    }

    /**
     * Checks run in order and the first failure returns false: name present, full-name format,
     * birth date present, the alternate number against USER_COUNTRY_IND for foreign users, email
     * format, then the main mobile against the user's own ISO code. Only the full-name check sets
     * an error message here.
     */
    private boolean checkValidation() {
        if (!Validation.hasText(tieName)) {
            LogUtils.LOGE("tieName", "called");
            return false;
        }
        if (!Validation.isFullname(tieName.getText().toString())) {
            LogUtils.LOGE("tieName.getText()", "called");
            tieName.setError("Enter a valid tieName");
            return false;
        }
        if (!Validation.hasText(tvDob)) {
            LogUtils.LOGE("Validation.hasText(tvDob)", "called");
            return false;
        }
        if (isForeignUser() && !GlobalNumberValidation(NetworkLabels.USER_COUNTRY_IND, tilAltMob)) {
            LogUtils.LOGE("user.getAltIndianNum()", "called");
            return false;
        }
        if (!Validation.isEmailAddress(tieEmail)) {
            LogUtils.LOGE("Validation.isEmailAddress", "called");
            return false;
        }
        if (!GlobalNumberValidation(user.getCountryModel().getIsoCode(), tieMobileProfile)) {
            LogUtils.LOGE("GlobalNumberValidation", "called");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Request code 1 is the camera; the photo is already in mPhotoUri, so it
                        // goes straight to cropping.
                        startCropImage(mPhotoUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Something went wrong");
                    }
                    break;
                case 2:
                    try {
                        if (data == null) {
                            return;
                        }

                        // Request code 2 is the gallery pick; when a content URI comes back it
                        // goes to cropping, and the upload happens later under request code 3.
                        Uri uri = data.getData();
                        if (uri != null) {
                            startCropImage(uri);
                            return;
                        }
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String mediaPath = cursor.getString(columnIndex);
                        cursor.close();
                        api_uploadImage(mediaPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Something went wrong");
                    }
                    break;
                case 3: {
                    String mediaPathAfterCrop;
                    try {
                        // Request code 3 is the crop screen, which returns the cropped file path
                        // under "image-path"; with no intent or no path, nothing is uploaded.
                        mediaPathAfterCrop = data.getStringExtra("image-path");
                    } catch (Exception e) {
                        return;
                    }
                    if (mediaPathAfterCrop == null) {
                        return;
                    }
                    try {
                        // The scaled 100x100 PNG is only written to an in-memory stream; the
                        // upload sends the cropped file at its path. PNG is lossless, so the
                        // quality argument has no effect.
                        Bitmap map = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(mediaPathAfterCrop), 100, 100, true);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        map.compress(Bitmap.CompressFormat.PNG, 0, stream);
                        api_uploadImage(mediaPathAfterCrop);
                        // Removes the temporary camera file once the upload has been started.
                        FileUtil.deleteFile(mPhotoUri);
                        try {
                            stream.flush();
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Something went wrong");
                    }
                    break;
                }
                case 25:
                    try {
                        // Request code 25 returns from number verification; a non-empty number and
                        // any returned email update both the fields and the model.
                        if (data == null || data.getExtras() == null) {
                            return;
                        }
                        if (Utils.isNotEmpty(data.getExtras().getString("mobile_no"))) {
                            tieMobile.setText(data.getExtras().getString("mobile_no"));
                            user.setMobileNo(data.getStringExtra("mobile_no"));
                        }
                        if (data.getExtras().containsKey("email")) {
                            tieEmail.setText(data.getExtras().getString(("email")));
                            tilNoVeriflayout.setError(null);
                            user.setEmail(data.getStringExtra("email"));
                        }
                        // The returned values count as edits, so the save button is shown and the
                        // updated model is posted as a plain (non-sticky) event.
                        btnSave.setVisibility(View.VISIBLE);
                        postModel(user);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Something went wrong");
                    }
                    break;
                case 34:
                    try {

                        // Request code 34 returns from email verification. Only the field and its
                        // error are updated here; the model's email changes only through the field
                        // when the form is saved.
                        if (data == null || data.getExtras() == null) {
                            return;
                        }
                        if (data.getExtras().containsKey("email")) {
                            tieEmail.setText(data.getExtras().getString(("email")));
                            tilNoVeriflayout.setError(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Something went wrong");
                    }
                    break;
            }
        }
    }

    /**
     * Makes the email layout open email verification with request code 34; it is called only when
     * the email is unverified.
     */
    private void clickErrorButton() {
        tilNoVeriflayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this, EmailVerifyOTPActivity.class);
                intent.putExtra("email_id", user.getEmail());
                LogUtils.LOGE("email", user.getEmail());
                startActivityForResult(intent, 34);
            }
        });
    }

    /**
     * Prepares a file path named "profilePic" from the picked URI and opens the crop screen with a
     * 1:1 aspect ratio; the result comes back as request code 3.
     */
    private void startCropImage(Uri _uri) {
        String path = FileUtil.createPath(EditProfileActivity.this.activity, _uri, "profilePic");
        Intent intent = new Intent(EditProfileActivity.this.activity, CropImage.class);
        intent.putExtra("image-path", path);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, 3);
    }

    /**
     * Posts the stored patient registration id and, on success, replaces the model with the
     * "patient" object from the response, then draws the picture and fills the form. A parse error
     * or a failed request leaves the empty placeholder model and an unfilled form.
     */
    private void api_getDetails() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        // Patient Registration
        params.put("pat_reg_id", SharedPref.getPatientRegId());
        VolleyResponse.postRequest(activity, UriList.getUserDetailsUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                try {
                    user = response.getAsObject(UserModel.class, "patient");
                    setProfilePicture();
                    setViewData();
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
     * Adds the patient registration id and posts the form. On any successful response, the name,
     * birth date and sex are first copied into the model, which is posted as a sticky event. With
     * status true, the mobile numbers, name and age are cached in SharedPref and the screen
     * closes; with status false, the server message is shown and the screen also closes. Network
     * errors only hide the loader and keep the form open.
     */
    private void api_saveDetails(HashMap<String, String> params) {
        showLoader();
        params.put("pat_reg_id", SharedPref.getPatientRegId());
        VolleyResponse.postRequest(activity, UriList.getRegistrationUrl(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                try {
                    user.setName(tieName.getText().toString().trim());
                    user.setDate_of_birth(DateUtils.getString("yyyy-MM-dd", dateSet));
                    user.setSex(radioSexButton.getText().toString().trim().equals("Male") ? Utils.getString(1) : Utils.getString(2));
                    postModelSticky(user);
                    if (response.getStatus()) {
                        btnSave.setVisibility(View.GONE);
                        showToast("Successfully Updated");
                        SharedPref.setUserMobile(Utils.getString(tieMobile));
                        // Foreign users store the alternate number; others store the main mobile
                        // number again.
                        SharedPref.setAlternatetMobile(Utils.getString((isForeignUser() ? tilAltMob : tieMobile)));
                        SharedPref.setPatientName(Utils.getString(tieName));
                        // Age is derived from the displayed birth-date text through getAge.
                        SharedPref.setPatientAge(getAge(Utils.getString(tvDob)));
                        finish();
                    } else {
                        showToast(response.getErrorMessage());
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Sorry Error Occurred. Try Again!.");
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
        });
    }

    /**
     * Returns an empty string for empty input; otherwise it parses the text with the birth-date
     * format and converts the computed age to a string.
     */
    private String getAge(String age) {
        if (!Utils.isNotEmpty(age)) {
            return "";
        }
        return Utils.getString(DateUtils.getAge(DateUtils.getDate(DateUtils.getBirthDateFormat(), age)));
    }


    /**
     * Uploads the file at the given path and, on success, takes the first entry of "image_list" as
     * the new picture and reloads it. An empty list shows no toast but still hides the loader,
     * after a 500 ms delay; a failed upload hides it at once and shows an error.
     */
    private void api_uploadImage(String mediaPathAfterCrop) {
        showLoader();
        UploadFile.uploadFile(activity, mediaPathAfterCrop, new UploadFile.UploadFinish() {
            @Override
            public void onResponse(boolean isSuccess, ResponseModel responseModel) {
                try {
                    Log.v("Upload", "testing" + new Gson().toJson(responseModel));
                    if (isSuccess) {
                        try {
                            List<ImageModel> image_list = responseModel.getAsList(ImageModel[].class, "image_list");
                            if (image_list != null && image_list.size() > 0) {
                                user.setImageModel(image_list.get(0));
                                showToast("Uploaded successfully");
                                setProfilePicture();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        hideLoader(500L);
                    } else {
                        hideLoader();
                        showToast("Some error occured. Try again.");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    hideLoader();
                }
            }
        });
    }

    /**
     * Sends the user registration id (not the patient id used elsewhere), the current file name
     * and user type "1". On status true, the model's image and the cached image URL are cleared
     * and the default picture is drawn.
     */
    private void api_deleteProfilePicture() {
        try {
            showLoader();
            final HashMap<String, String> map = new HashMap<>();
            map.put("userRegId", SharedPref.getUserRegId());
            map.put("fileName", user.getImageModel().getFileName());
            map.put("userType", "1");
            VolleyResponse.postRequest(activity, UriList.getDeleteProfilePictureUrl(), map, new VolleyCallback() {
                @Override
                public void onSuccessResponse(ResponseModel responseModel) {
                    if (responseModel.getStatus()) {
                        user.setImageModel(null);
                        showToast("Profile image removed.");
                        SharedPref.setPatientImage(Utils.getString(""));
                        setProfilePicture();
                    } else {
                        showToast("Try Again!.");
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any change in a watched field reveals the save button, including the date text set in
     * onDateSet.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        btnSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Only the save button is registered with this listener in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_done_edit_profile:
                onDoneClick();
                break;
        }
    }

    /**
     * Converts the picker's values to a date, shows it as dd-MM-yyyy and stores it in the model as
     * yyyy-MM-dd for onDoneClick.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added, and only the month is zero-padded; for example
        // 1990, 2, 5 becomes "1990-03-5" before parsing with the received-date format.
        dateSet = DateUtils.getDate(DateUtils.getRecievedDateFormat(), (year + ((monthOfYear + 1) < 10 ? "-0" : "-") + (monthOfYear + 1) + "-" + dayOfMonth));
        // Stores the signed day difference from today: a birth date 10 days ago gives -10.
        mDateModel.setDays((int) ((DateUtils.getDateOnly(dateSet).getTime() - DateUtils.getDateOnly().getTime()) / (1000 * 60 * 60 * 24)));
        tvDob.setText(DateUtils.getString("dd-MM-yyyy", dateSet));
        LogUtils.LOGE("txtDOB", DateUtils.getString("dd-MM-yyyy", dateSet));
        user.setDate_of_birth(DateUtils.getString("yyyy-MM-dd", dateSet));
    }

    /**
     * Posts the current model as a sticky event before closing, so the previous screen gets any
     * changes already written to it, such as a picked date or a verified number, even without a
     * save.
     */
    @Override
    public void onBackPressed() {
        postModelSticky(user);
        finish();
    }
}
