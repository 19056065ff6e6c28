/*
 * Adds a new patient from a data-bound form of name, gender and birth date, always sending
 * pat_reg_id 0. The gender and date fields are non-focusable and are filled through a list dialog
 * and a date picker capped at today. The add button validates the name, shows the loader and posts
 * the form, with the stored alternate mobile and user id, to the add-friends URL. On success it
 * posts a sticky PatientModel holding the returned patientId, the user id and the name, sets
 * RESULT_OK and calls onBackList; otherwise it shows a retry message.
 */
package com.allelia.bestdoc.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityAddPatientBinding;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddPatientActivity extends BaseActivity implements
        VolleyCallback, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private ActivityAddPatientBinding binding;
    /**
     * Date the picker opens on: today at first, then the last picked date.
     */
    private Date dateSet = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_patient);
        setToolBar(getString(R.string.title_add_patient));
        setClicks();
    }

    private void setClicks(){
        binding.btnAddPatient.setOnClickListener(this);
        binding.inputDob.setOnClickListener(this);
        // Not focusable, so a tap opens the picker rather than the keyboard.
        binding.inputDob.setFocusable(false);
        binding.inputGender.setOnClickListener(this);
        binding.inputGender.setFocusable(false);
        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());
    }

    private void getApiResponse(){
        // An invalid name stops here, before the loader is shown.
        if (!validate()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Always "0", so each request asks for a new record.
        params.put("pat_reg_id", "0");
        params.put("firstname", Utils.getString(binding.inputName));
        params.put("mobile", SharedPref.getAlternateMobile());
        params.put("email", "");
        params.put("date_of_birth", getDateOfBirth());
        params.put("sex", getGender());
        params.put("p_address", "");
        params.put("p_blood_group", "");
        params.put("inserted_userid", SharedPref.getUserRegId());
        showLoader();
        // The toolbar and click listeners are set again before sending, and setClicks logs the
        // class name again each time.
        setToolBar(getString(R.string.title_add_patient));
        setClicks();
        VolleyResponse.postRequest(AddPatientActivity.this,
                UriList.getAddFriendsUrl(),
                params, this);
    }

    private String getDateOfBirth(){
        if (!Utils.isNotEmpty(binding.inputDob))
            return "";

        // Converts the displayed date from the display format to the received format the request
        // uses.
        return DateUtils.changeFormat(DateUtils.getBirthDateFormat(), DateUtils.getRecievedDateFormat(),
                Utils.getString(binding.inputDob));
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        hideLoader();
        if (response.getStatus()) {
            // The returned patientId, the stored user id and the typed name form the posted model.
            // getUserRegId must hold a numeric string, since it goes through Integer.parseInt;
            // gender and birth date are not passed on.
            postModelSticky(
                    new PatientModel(response.getAsInt("patientId"),
                            Integer.parseInt(SharedPref.getUserRegId()), Utils.getString(binding.inputName) ));
            setResult(Activity.RESULT_OK);
            // Leaves through onBackList instead of calling finish directly.
            onBackList();
        } else {
            // A false status leaves the form filled so the user can retry.
            showToast("Unsuccessful. Please try again.");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures only hide the loader; no message is shown here.
        hideLoader();
    }

    @Override
    public void onNoConnection() {
        hideLoader();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_patient:
                getApiResponse();
                break;
            case R.id.input_dob:
                showCalender();
                break;
            case R.id.input_gender:
                showGenderDialog();
                break;
        }
    }

    private boolean validate(){
        // An empty name returns false without this method setting an error.
        if (!Validation.hasText(binding.inputName)) return false;
        if (!Validation.isFullname(Utils.getString(binding.inputName))) {
            binding.inputName.setError("You need to enter a real name");
            binding.inputName.getEditText().requestFocus();
            return false;
        }
        return true;
    }

    private void showGenderDialog() {

        final CharSequence[] gender = {"Male", "Female"};
        AlertDialog.Builder builder = new AlertDialog.Builder(AddPatientActivity.this);
        builder.setItems(gender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                binding.inputGender.setText(gender[i].toString());
            }
        });
        builder.show();
    }

    private String getGender(){
        // Male maps to "1"; Female or an empty field maps to "2".
        return Utils.getString(Utils.getString(binding.inputGender).equals("Male") ? 1 : 2);
    }

    private void showCalender() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSet);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar currentYearVal = Calendar.getInstance();
        currentYearVal.setTime(new Date());
        // Caps the picker at today, so a future birth date cannot be picked.
        datePickerDialog.setMaxDate(currentYearVal);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear_, int dayOfMonth) {
        int monthOfYear = monthOfYear_+1;
            String date_ = DateUtils.getRecievedDateFormat();
            // The zero-based month is shifted and padded to two digits, but the day is not. For
            // example, 1990, month index 10 and day 7 give "1990-11-7".
            String dateText = (monthOfYear < 10 ? year+"-0" : year+"-") + monthOfYear+"-"+dayOfMonth;
            dateSet = DateUtils.getDate(date_, dateText);
            // dateSet keeps the date for the next calendar opening, while the field shows it in
            // the display format.
            binding.inputDob.setText(DateUtils.getString(DateUtils.getBirthDateFormat(), dateSet));
    }
}
