/*
 * Adds a new patient, or edits an existing one when a PatientModel was handed over through
 * removeModel before this screen opened. Name, gender and date of birth come from the form; gender
 * and birth date are set only through a list dialog and a date picker, because both fields are
 * made non-focusable. Pressing the add/save button validates the name and posts the form to the
 * add-friends URL, together with the stored alternate mobile and user id. A successful reply posts
 * a sticky PatientModel built from the form, sets RESULT_OK and finishes the screen.
 */
package com.allelia.bestdoc.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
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

public class AddFriendActivity extends BaseActivity implements VolleyCallback,
        DatePickerDialog.OnDateSetListener, View.OnClickListener {

    @BindView(R.id.til_input_name)
    TextInputLayout inputName;

    @BindView(R.id.tie_input_gender)
    TextInputEditText inputGender;

    @BindView(R.id.tie_input_dob)
    TextInputEditText inputDateOfBirth;

    @BindView(R.id.btn_add_patient)
    Button btnAddPatient;

    /**
     * Date the picker opens on. It starts as today, then holds the stored birth date or the last
     * picked date.
     */
    private Date dateSet = new Date();

    /**
     * Patient being edited, or null when adding; isNewPatient only tests this for null.
     */
    private PatientModel patient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_add_friend));
        setClicks();

        // Must run before any isNewPatient call, since the button label, the edit branch and the
        // request id all depend on it.
        patient = removeModel(PatientModel.class);
        btnAddPatient.setText(isNewPatient() ? "Add" : "Save");
        if (!isNewPatient()) {
            //do this only when editing an existing patient
            setData();
            // Replaces the add title set a few lines above.
            setToolBar(getString(R.string.edit_friend));
        }
    }

    private void setClicks() {
        // Not focusable, so a tap fires onClick and opens a dialog instead of the keyboard.
        inputDateOfBirth.setFocusable(false);
        inputGender.setFocusable(false);
        btnAddPatient.setOnClickListener(this);
        inputDateOfBirth.setOnClickListener(this);
        inputGender.setOnClickListener(this);
    }

    private void setData() {
        if (Utils.isNotEmpty(patient.getDateOfBirth())) {
            // Seeds dateSet so the calendar opens on the saved birth date rather than today.
            dateSet = DateUtils.getDate(DateUtils.getRecievedDateFormat(), patient.getDateOfBirth());
        }
        if (inputName.getEditText() != null) {
            inputName.getEditText().setText(patient.getName());
        }
        // A sex value equal to "1" shows Male; any other value shows Female. getSex must not be
        // null here, since equals is called on it.
        inputGender.setText(patient.getSex().equals(Utils.getString(1)) ?
                "Male" : "Female");
        // The saved date is converted from the received format to the display format; an empty
        // date leaves the field blank.
        inputDateOfBirth.setText(Utils.isNotEmpty(patient.getDateOfBirth()) ?
                DateUtils.changeFormat(DateUtils.getRecievedDateFormat(), DateUtils.getBirthDateFormat(),
                        patient.getDateOfBirth()) : "");

    }

    private boolean isNewPatient() {
        return patient == null;
    }

    /**
     * Converts the displayed date back to the received format for the request; an empty field
     * gives an empty string.
     */
    private String getDateOfBirth() {
        if (!Utils.isNotEmpty(inputDateOfBirth)) {
            return "";
        }
        return DateUtils.changeFormat(DateUtils.getBirthDateFormat(), DateUtils.getRecievedDateFormat(),
                Utils.getString(inputDateOfBirth));
    }

    private void showCalender() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSet);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar currentYearVal = Calendar.getInstance();
        currentYearVal.setTime(new Date());
        // Caps the picker at today, so a future birth date cannot be chosen.
        datePickerDialog.setMaxDate(currentYearVal);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    private void getApiResponse() {
        showLoader();
        HashMap<String, String> params = new HashMap<>();
        // 0 requests a new record; the edited patient's id turns the same call into an update.
        params.put("pat_reg_id", Utils.getString(isNewPatient() ? 0 : patient.getPatRegId()));
        params.put("firstname", Utils.getString(inputName));
        // The mobile comes from shared preferences, not the form. The empty strings and loc_id "0"
        // fill fields this form does not collect.
        params.put("mobile", SharedPref.getAlternateMobile());
        params.put("email", "");
        params.put("date_of_birth", getDateOfBirth());
        params.put("sex", getGender());
        params.put("p_address", "");
        params.put("p_blood_group", "");
        params.put("inserted_userid", SharedPref.getUserRegId());
        params.put("op_no", "");
        params.put("loc_id", "0");
        VolleyResponse.postRequest(this,
                UriList.getAddFriendsUrl(),
                params, this);
    }

    private void showGenderDialog() {

        final CharSequence[] gender = {"Male", "Female"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(gender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                inputGender.setText(gender[i].toString());
            }
        });
        builder.show();
    }

    private String getGender(){
        // Maps Male to "1" and anything else, including an empty field, to "2".
        return Utils.getString(Utils.getString(inputGender).equals("Male") ? 1 : 2);
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        hideLoader();
        try {
            // Any false status is reported to the user as an existing patient.
            if (response.getStatus()) {
                if (isNewPatient()) {
                    showToast("Patient Added");
                    // For an add, the new id is read from the reply's patientId field.
                    onAdded(response.getAsInt("patientId"));
                } else {
                    showToast("Edited successfully");
                    onEdited();
                }
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showToast("Patient Already Exists");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the held patient in place from the form and posts it sticky, so a listener gets the
     * edited values. Age is recomputed only when a birth date is shown, and becomes 0 when getAge
     * returns empty.
     */
    private void onEdited() {
        patient.setName(Utils.getString(inputName));
        if (Utils.isNotEmpty(inputDateOfBirth)) {
            patient.setAge(
                    Utils.isNotEmpty(getAge(Utils.getString(inputDateOfBirth)))
                            ? Float.parseFloat(getAge(Utils.getString(inputDateOfBirth))) : 0);
        }
        patient.setSex(getGender());
        patient.setDateOfBirth(getDateOfBirth());
        postModelSticky(patient);
    }

    /**
     * Builds a fresh model with the id returned by the request and posts it sticky.
     */
    private void onAdded(int patientId) {
        PatientModel patient = new PatientModel();
        patient.setName(Utils.getString(inputName));
        patient.setPatRegId(patientId);
        if (Utils.isNotEmpty(inputDateOfBirth)) {
            patient.setAge(Utils.isNotEmpty(getAge(Utils.getString(inputDateOfBirth)))
                    ? Float.parseFloat(getAge(Utils.getString(inputDateOfBirth))) : 0);
        }
        patient.setDateOfBirth(getDateOfBirth());
        patient.setSex(getGender());
        postModelSticky(patient);
    }

    /**
     * Parses the displayed text in the display format and returns DateUtils.getAge as a string.
     * Empty input gives an empty string, which the callers turn into age 0.
     */
    private String getAge(String dateOfBirth) {
        if (!Utils.isNotEmpty(dateOfBirth)) {
            return "";
        }
        return Utils.getString(DateUtils.getAge(DateUtils.getDate(DateUtils.getBirthDateFormat(), dateOfBirth)));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoader();
    }

    @Override
    public void onNoConnection() {
        hideLoader();
    }

    private boolean validate() {
            // An empty name returns false without this method setting any error.
            if (!Validation.hasText(inputName)) return false;
            if (!Validation.isFullname(Utils.getString(inputName))) {
                inputName.setError("You need to enter a real name");
                if (inputName.getEditText() != null) {
                    inputName.getEditText().requestFocus();
                }
                return false;
            }
        return true;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear_, int dayOfMonth) {
        // The picker's month is zero-based, so it is shifted by one.
        int monthOfYear = monthOfYear_ + 1;
        String date_ = DateUtils.getRecievedDateFormat();
        // Only the month is zero-padded. For example, 2001, month index 2 and day 5 give
        // "2001-03-5" before parsing with the received format.
        String dateText = (monthOfYear < 10 ? year + "-0" : year + "-") + monthOfYear + "-" + dayOfMonth;
        dateSet = DateUtils.getDate(date_, dateText);
        // dateSet keeps the picked date for the next calendar opening, while the field shows it in
        // the display format.
        inputDateOfBirth.setText(DateUtils.getString(DateUtils.getBirthDateFormat(), dateSet));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_patient:
                // The request is sent only when the name passes. Gender and birth date are
                // optional and fall back to "2" and an empty string.
                if (validate()) {
                    getApiResponse();
                }
                break;
            case R.id.tie_input_dob:
                showCalender();
                break;
            case R.id.tie_input_gender:
                showGenderDialog();
                break;
        }
    }
}
