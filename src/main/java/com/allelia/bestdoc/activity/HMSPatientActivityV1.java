/*
 * Collects a patient's registration details on a form and posts them to the server as a single
 * registration request. On creation it binds the views and asks the server for the booked
 * patient's details to prefill name, birth date, sex and address. It also fills five spinners from
 * JSON files in the app's assets. Spinner selections and the gender radio group store codes in
 * fields, which the submit handler checks in a fixed order before it builds a NewRegModel and
 * posts it. A successful response shows a dialog with the returned OP number, and its button opens
 * the landing screen and closes this one.
 */
package com.allelia.bestdoc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.CommonDialog.RegisterSuccessDialog;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.GaurdianAdapter;
import com.allelia.bestdoc.adapter.GuardianSalutationAdapter;
import com.allelia.bestdoc.adapter.MartialStatusAdapter;
import com.allelia.bestdoc.adapter.PatientTypeAdapter;
import com.allelia.bestdoc.adapter.VisitTypeAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.CimarModel;
import com.allelia.bestdoc.model.NewRegModel;
import com.allelia.bestdoc.model.RegistrationDetailsModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the selection listener for all five spinners, so one onItemSelected method handles
 * every spinner and tells them apart by the parent view's id.
 */
public class HMSPatientActivityV1 extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.edttxt_email_address)
    EditText edttxt_email_address;
    @BindView(R.id.edttxt_pat_name)
    EditText edttxt_pat_name;

    @BindView(R.id.spinner_martialS)
    Spinner spinner_martialS;
    @BindView(R.id.edttxt_occupation)
    EditText edttxt_occupation;
    @BindView(R.id.spinner_patient_type)
    Spinner spinner_patient_type;
    @BindView(R.id.edttxt_guardian)
    EditText edttxt_guardian;
    @BindView(R.id.edttxt_address)
    EditText edttxt_address;
    @BindView(R.id.txt_submit)
    TextView txt_submit;
    @BindView(R.id.spinnerSal)
    Spinner spinnerSal;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.radio_group_one)
    RadioGroup radio_group_one;
    @BindView(R.id.spinner_guardian_type)
    Spinner spinner_guardian_type;
    @BindView(R.id.spinner_visit_type)
    Spinner spinner_visit_type;
    @BindView(R.id.lin_pat_dets)
    LinearLayout lin_pat_dets;
    @BindView(R.id.edttxt_dob)
    EditText edttxt_dob;
    @BindView(R.id.radio_male)
    RadioButton radio_male;
    @BindView(R.id.radio_female)
    RadioButton radio_female;
    @BindView(R.id.radio_others)
    RadioButton radio_others;

    /**
     * Filled from the "registrationDetails" object of a successful registration response; only its
     * OP number is read.
     */
    private RegistrationDetailsModel registrationDetailsModel;
    /**
     * Each list starts empty, so if its asset read throws an IOException the spinner adapter still
     * gets a non-null, empty list.
     */
    private List<CimarModel.Salutation> salutation_list = new ArrayList<>();
    private List<CimarModel.MartialStatus> martialStatus_list = new ArrayList<>();
    private List<CimarModel.PatientType> patientType_list = new ArrayList<>();
    private List<CimarModel.Gaurdian> gaurdian_list = new ArrayList<>();
    private List<CimarModel.VisitType> visitType_list = new ArrayList<>();

    private BookingModel booking;

    private GaurdianAdapter gaurdianAdapter;
    private GuardianSalutationAdapter salutationAdapter;
    private MartialStatusAdapter martialStatusAdapter;
    private PatientTypeAdapter patientTypeAdapter;
    private VisitTypeAdapter visitTypeAdapter;
    /**
     * Shared by all five asset loaders, each of which overwrites it, so after setup it holds the
     * text of the last file read, the visit type file.
     */
    private String json;
    /**
     * Codes and descriptions are written only by onItemSelected and are read by ValidateFields and
     * setJSONModel.
     */
    private String Sal_code, MartialStatus_code, PatientType_code, Gaurdian_code;
    private String Sal_des, MartialStatus_des, PatientType_des, Gaurdian_des;
    private String VisitType_code;
    /**
     * Starts as the text "null", which the validation checks treat as nothing chosen.
     */
    private String VisitType_des = "null";
    private UserModel user;
    private NewRegModel newRegModel;
    private Context context;
    private RegisterSuccessDialog registerSuccessDialog;
    /**
     * Stays the text "null" until a radio button is checked, and ValidateFields rejects that
     * value.
     */
    private String gender_Id ="null";
    /**
     * OP number from the registration response, passed to the success dialog.
     */
    private String op_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmspatient_v1);
        setToolBar("Registration");
        // ButterKnife.bind must come after setContentView, because the bindings look up their ids
        // in the inflated layout.
        ButterKnife.bind(this);

        // Kept so that the anonymous callbacks below can reach the activity, where "this" would
        // mean the callback object.
        context = this;

        // setData only starts an asynchronous request, so the spinners are filled while the
        // patient details are still loading.
        setData();
        setSpinnerData();
        // Listeners are attached after the adapters are set, so every selection event finds a
        // spinner that already has data.
        setSpinnerClickListener();


        txt_submit.setOnClickListener(v -> {
            // Nothing is built or sent unless every check passes.
            if (ValidateFields()) {
                setJSONModel();
            }
        });

        // Also fires when setInitialData checks a button from code, so a prefilled sex sets
        // gender_Id without a tap.
        radio_group_one.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (checkedId) {
                case R.id.radio_male:
                    gender_Id = "MALE";
                    break;
                case R.id.radio_female:
                    gender_Id = "FEMALE";
                    break;
                case R.id.radio_others:
                    gender_Id = "OTHERS";
                    break;
            }
        });



    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. For example, with a name entered, an empty DOB and a bad email, only
     * "Please enter your DOB" is shown.
     */
    private boolean ValidateFields() {
        if (!Validation.hasText(edttxt_pat_name)) {
            showToast("Please enter a valid name");
            return false;
        } else if (!Validation.hasText(edttxt_dob)) {
            showToast("Please enter your DOB");
            return false;
        } else if ((MartialStatus_code.equals("null"))) {
            showToast("Please select marital status");
            return false;
        } else if (!Validation.hasText(edttxt_occupation)) {
            showToast("Please enter your description");
            return false;
        } else if ((PatientType_code.equals("null"))) {
            showToast("Please select a patient type");
            return false;
        } else if ((Gaurdian_code.equals("null"))) {
            showToast("Please select a guardian type");
            return false;
        } else if (!Validation.hasText(edttxt_guardian)) {
            showToast("Please enter the guardian name");
            return false;
        } else if (!Validation.isEmailAddress(edttxt_email_address)) {
            showToast("Please enter a valid email ID");
            return false;
        } else if ((VisitType_code.equals("null"))) {
            showToast("Please select your visit type");
            return false;
        } else if (gender_Id == null || gender_Id.equals("null")) {
            showToast("Please choose any gender");
            return false;
        } else if (!Validation.hasText(edttxt_address)) {
            showToast("Please enter your address");
            return false;
        }
        return true;
    }


    private void setSpinnerClickListener() {

        spinnerSal.setOnItemSelectedListener(this);
        spinner_martialS.setOnItemSelectedListener(this);
        spinner_patient_type.setOnItemSelectedListener(this);
        spinner_guardian_type.setOnItemSelectedListener(this);
       spinner_visit_type.setOnItemSelectedListener(this);

    }


    /**
     * Builds two models from the form state. The CimarModel is serialized to JSON and only logged,
     * while the NewRegModel is passed to getSingleRegistration for the request.
     */
    private void setJSONModel() {

        CimarModel cimar;
        cimar = new CimarModel();
        newRegModel = new NewRegModel();
        CimarModel.Salutation salutation = new CimarModel.Salutation();
        CimarModel.MartialStatus martialStatus = new CimarModel.MartialStatus();
        CimarModel.PatientType patientType = new CimarModel.PatientType();
        CimarModel.Gaurdian gaurdian = new CimarModel.Gaurdian();
        CimarModel.VisitType visitType = new CimarModel.VisitType();
        CimarModel.SpecialStatus specialStatus = new CimarModel.SpecialStatus();
        CimarModel.Area area = new CimarModel.Area();
        CimarModel.Nationality nationality = new CimarModel.Nationality();


        // Each spinner choice goes in as a code and description pair taken from the fields set by
        // onItemSelected.
        cimar.setPatient_name(Utils.getString(edttxt_pat_name));

        salutation.setCode(Sal_code);
        salutation.setDescription(Sal_des);
        cimar.setSalutation(salutation);

        martialStatus.setCode(MartialStatus_code);
        martialStatus.setDescription(MartialStatus_des);
        cimar.setMartialStatus(martialStatus);


        patientType.setCode(PatientType_code);
        patientType.setDescription(PatientType_des);
        cimar.setPatientType(patientType);


        gaurdian.setCode(Gaurdian_code);
        gaurdian.setDescription(Gaurdian_des);
        cimar.setGaurdian(gaurdian);


        visitType.setCode(VisitType_code);
        visitType.setDescription(VisitType_des);
        cimar.setVisitType(visitType);

        // Area, nationality and pin code are fixed values here, not taken from the form.
        area.setCode("KOCHI");
        cimar.setArea(area);

        nationality.setCode("INDIAN");
        cimar.setNationality(nationality);

        cimar.setPatient_dob(Utils.getString(edttxt_dob));
        // The mobile number comes from SharedPref, not from the form.
        cimar.setPatient_mobile(SharedPref.getUserMobile());
        cimar.setPatient_address(Utils.getString(edttxt_address));
        cimar.setPatient_occupation(Utils.getString(edttxt_occupation));
        cimar.setPatient_email(Utils.getString(edttxt_email_address));
        cimar.setPincode("682017");


        String json = new Gson().toJson(cimar);
        LogUtils.LOGE("Result", json);

        newRegModel.setPatient_name(Utils.getString(edttxt_pat_name));
        // The alias is set to the same text as the patient name.
        newRegModel.setAlias(Utils.getString(edttxt_pat_name));
        newRegModel.setDob(Utils.getString(edttxt_dob));
        // Gender is sent as MALE, FEMALE or OTHERS, the values set by the radio group listener.
        newRegModel.setGender(gender_Id);
        newRegModel.setMarital_status(MartialStatus_code);
        newRegModel.setNationality("INDIAN");
        newRegModel.setPatient_type(PatientType_code);
        newRegModel.setGuardian_name(Utils.getString(edttxt_guardian));
        newRegModel.setOccupation(Utils.getString(edttxt_occupation));
        newRegModel.setAddress(Utils.getString(edttxt_address));
        newRegModel.setArea("KOCHI");
        newRegModel.setPin_code("682017");
        newRegModel.setPhone_number(SharedPref.getUserMobile());
        newRegModel.setEmail(Utils.getString(edttxt_email_address));
        newRegModel.setVisit_type(VisitType_code);
        // User id, charges and reference number are fixed literal values, not taken from the form.
        newRegModel.setLoc_user_id("2511");
        // The token number comes from the booking's slot, which setData read when the screen was
        // created.
        newRegModel.setToken_no(booking.getSlot().getTokenNumber());
        // The consultation date is the current date, formatted by DateUtils.
        newRegModel.setConsultation_date(DateUtils.getSendDateFormat(new Date()));
        newRegModel.setRegistration_charge("50");
        newRegModel.setConsultation_amount("120");
        newRegModel.setReference_no("1234");
        newRegModel.setSalutation(Sal_code);
        newRegModel.setGuardian_type(Gaurdian_code);

        String jsonModel = new Gson().toJson(newRegModel);
        LogUtils.LOGE("newRegModel_data", jsonModel);

        // The loader shown here is hidden in each of the request's three callbacks.
        showLoader();
        getSingleRegistration(newRegModel);

    }


    /**
     * Each loader reads one asset file, parses it and sets the result as its spinner's adapter.
     */
    private void setSpinnerData() {

        setSalutationSpinner();
        setMaritalSpinner();
        setPatientTypeSpinner();
        setGuardianSpinner();
        setVisitTypeSpinner();
    }

    /**
     * Reads the whole asset into a buffer sized by available() with one read call, decodes it as
     * UTF-8 and parses it with Gson. On an IOException the stack trace is printed and the list
     * keeps its earlier value, so the adapter is still built.
     */
    private void setVisitTypeSpinner() {
        try {
            InputStream is = getApplicationContext().getAssets().open("cimar/visitType");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            // The anonymous TypeToken subclass keeps the generic type List<VisitType> at runtime,
            // so Gson creates VisitType elements rather than generic maps.
            Type listType = new TypeToken<List<CimarModel.VisitType>>() {
            }.getType();
            visitType_list = new Gson().fromJson(json, listType);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        visitTypeAdapter = new VisitTypeAdapter(visitType_list, this);
        spinner_visit_type.setAdapter(visitTypeAdapter);

    }

    /**
     * Same steps as setVisitTypeSpinner, for the guardian types.
     */
    private void setGuardianSpinner() {
        try {
            InputStream is = getApplicationContext().getAssets().open("cimar/gaurdian");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            Type listType = new TypeToken<List<CimarModel.Gaurdian>>() {
            }.getType();
            gaurdian_list = new Gson().fromJson(json, listType);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        gaurdianAdapter = new GaurdianAdapter(gaurdian_list, this);
        spinner_guardian_type.setAdapter(gaurdianAdapter);
    }

    /**
     * Same steps as setVisitTypeSpinner, for the patient types.
     */
    private void setPatientTypeSpinner() {
        try {
            InputStream is = getApplicationContext().getAssets().open("cimar/patientType");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            Type listType = new TypeToken<List<CimarModel.PatientType>>() {
            }.getType();
            patientType_list = new Gson().fromJson(json, listType);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        patientTypeAdapter = new PatientTypeAdapter(patientType_list, this);
        spinner_patient_type.setAdapter(patientTypeAdapter);
    }

    /**
     * Same steps as setVisitTypeSpinner, for the marital statuses.
     */
    private void setMaritalSpinner() {
        try {
            InputStream is = getApplicationContext().getAssets().open("cimar/martialStatus");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            Type listType = new TypeToken<List<CimarModel.MartialStatus>>() {
            }.getType();
            martialStatus_list = new Gson().fromJson(json, listType);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        martialStatusAdapter = new MartialStatusAdapter(martialStatus_list, this);
        spinner_martialS.setAdapter(martialStatusAdapter);
    }

    /**
     * Same steps as setVisitTypeSpinner, for the salutations, and it also logs the parsed list.
     */
    private void setSalutationSpinner() {
        try {
            InputStream is = getApplicationContext().getAssets().open("cimar/salutation");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            Type listType = new TypeToken<List<CimarModel.Salutation>>() {
            }.getType();
            salutation_list = new Gson().fromJson(json, listType);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // This local json hides the shared field and holds the list serialized back to text, for
        // logging only.
        String json = new Gson().toJson(salutation_list);
        LogUtils.LOGE("salutation_list", json);
        salutationAdapter = new GuardianSalutationAdapter(salutation_list, this);
        spinnerSal.setAdapter(salutationAdapter);
    }

    /**
     * Takes the BookingModel through removeModel and, when one is found, posts its patient
     * registration id to fetch the patient's details. With no booking, no request is made and the
     * form is not prefilled.
     */
    private void setData() {
        booking = removeModel(BookingModel.class);
        if (booking != null) {
            showLoader();

            HashMap<String, String> params = new HashMap<>();
            // The id goes through Utils.getString before it is put in the request parameters.
            params.put("pat_reg_id", Utils.getString(booking.getPatient().getPatRegId()));

            VolleyResponse.postRequest(this, UriList.getHmsPatientDetailsUrl(), params, new VolleyCallback() {
                @Override
                public void onSuccessResponse(ResponseModel response) {
                    hideLoader();
                    try {
                        // The patient details are read from the "patient_details" key of the
                        // response.
                        user = (UserModel) response.getAsObject(UserModel.class, "patient_details");
                        // Runs only when parsing succeeds. After a JsonSyntaxException the form
                        // stays unfilled and the details layout keeps its visibility.
                        setInitialData();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors and lost connections only hide the loader, with no message to the
                    // user.
                    hideLoader();

                }

                @Override
                public void onNoConnection() {
                    hideLoader();
                }
            });
        }
    }

    /**
     * Copies each non-empty value from the fetched user into the form, so empty fields from the
     * server leave the inputs as they were.
     */
    private void setInitialData() {

        if (Utils.isNotEmpty(user.getName()))
            edttxt_pat_name.setText(user.getName());
        if (Utils.isNotEmpty(user.getDate_of_birth()))
            edttxt_dob.setText(user.getDate_of_birth());
        if (Utils.isNotEmpty(user.getSex())) {

            // "1" is male, "2" is female, anything else is others
            switch (user.getSex()) {
                case "1":
                    // Checking the button fires the radio group listener, so a sex of "1" ends up
                    // as gender_Id "MALE".
                    radio_male.setChecked(true);
                    break;
                case "2":
                    radio_female.setChecked(true);
                    break;
                default:
                    radio_others.setChecked(true);
            }
        }
        if (Utils.isNotEmpty(user.getAddress()))
            edttxt_address.setText(user.getAddress());

        // Only this method hides the progress bar and shows the details layout, so both stay as
        // the layout sets them if the details request fails.
        progressBar.setVisibility(View.GONE);
        lin_pat_dets.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the selected item's code and description in the fields for that spinner, chosen by
     * the parent view's id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spinnerSal:
                // The cast matches the list type given to this spinner's adapter in
                // setSalutationSpinner.
                CimarModel.Salutation salutation = (CimarModel.Salutation) parent.getItemAtPosition(position);
                Sal_code = salutation.getCode();
                Sal_des = salutation.getDescription();
                LogUtils.LOGE("Sal_code", "sal_code" + Sal_code);
                break;
            case R.id.spinner_martialS:
                CimarModel.MartialStatus martial = (CimarModel.MartialStatus) parent.getItemAtPosition(position);
                MartialStatus_code = martial.getCode();
                MartialStatus_des = martial.getDescription();
                break;
            case R.id.spinner_patient_type:
                CimarModel.PatientType pT = (CimarModel.PatientType) parent.getItemAtPosition(position);
                PatientType_code = pT.getCode();
                PatientType_des = pT.getDescription();
                break;
            case R.id.spinner_guardian_type:
                CimarModel.Gaurdian gd = (CimarModel.Gaurdian) parent.getItemAtPosition(position);
                Gaurdian_code = gd.getCode();
                Gaurdian_des = gd.getDescription();
                break;

            case R.id.spinner_visit_type:
                CimarModel.VisitType vt = (CimarModel.VisitType) parent.getItemAtPosition(position);
                VisitType_code = vt.getCode();
                VisitType_des = vt.getDescription();
                break;

        }
    }

    /**
     * Nothing is cleared here, so the codes keep their last selected values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Copies the model into a flat map of form parameters and posts it to the single registration
     * endpoint.
     */
    private void getSingleRegistration(NewRegModel newRegModel) {

        HashMap<String, String> params = new HashMap<>();
        // Only the salutation passes through Utils.getString. The other values go into the map as
        // the model holds them.
        params.put("salutation", Utils.getString(newRegModel.getSalutation()));
        params.put("patient_name", newRegModel.getPatient_name());
        params.put("alias", newRegModel.getAlias());
        params.put("dob", newRegModel.getDob());
        params.put("gender", newRegModel.getGender());
        params.put("marital_status", newRegModel.getMarital_status());
        params.put("nationality", newRegModel.getNationality());
        params.put("patient_type", newRegModel.getPatient_type());
        params.put("guardian_type", newRegModel.getGuardian_type());
        params.put("guardian_name", newRegModel.getGuardian_name());
        params.put("occupation", newRegModel.getOccupation());
        params.put("address", newRegModel.getAddress());
        params.put("area", newRegModel.getArea());
        params.put("pin_code", newRegModel.getPin_code());
        params.put("phone_number", newRegModel.getPhone_number());
        params.put("email", newRegModel.getEmail());
        params.put("visit_type", newRegModel.getVisit_type());
        params.put("loc_user_id", newRegModel.getLoc_user_id());
        params.put("token_no", newRegModel.getToken_no());
        params.put("consultation_date", newRegModel.getConsultation_date());
        params.put("registration_charge", newRegModel.getRegistration_charge());
        params.put("consultation_amount", newRegModel.getConsultation_amount());
        params.put("reference_no", newRegModel.getReference_no());

        // The stored activity context is passed because "this" inside the callbacks refers to the
        // callback object.
        VolleyResponse.postRequest(context, UriList.getSingleReg(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                // When the status is false, the loader is hidden and nothing else happens.
                if (response.getStatus()) {

                    if (response.getStatus()) {
                        // The OP number is read from the "registrationDetails" object of the
                        // response.
                        registrationDetailsModel = response.getAsObject(RegistrationDetailsModel.class, "registrationDetails");
                        op_number = registrationDetailsModel.getOpNumber();
                        showRegSuccessDialog(op_number);
                        showToast("Successfully Registered");
                    }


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
     * Shows a dialog with the OP number. Its button closes the dialog, starts LandingActivity and
     * finishes this activity, so back navigation does not return to the filled form.
     */
    private void showRegSuccessDialog(String op_number) {


        registerSuccessDialog = new RegisterSuccessDialog(context, op_number, new RegisterSuccessDialog.onItemClick() {
            @Override
            public void onButtonClicked() {
                registerSuccessDialog.dismiss();
                Intent intent = new Intent(context, LandingActivity.class);
                startActivity(intent);
                finish();
            }

        });

        // The window is sized to wrap its content before show is called.
        registerSuccessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        registerSuccessDialog.show();

    }


}
