/*
 * Collects a patient's details for a booking that arrives from the previous screen, registers that
 * patient on the server and then moves the booking on to payment or to a confirmation step.
 * onCreate binds the views, takes the booking in setData, and asks the server for existing patient
 * details; setViewData fills the form when they arrive. The booked doctor's location id decides
 * which extra fields are shown and which validator runs when Book is pressed. Spinners and the
 * area picker are filled from JSON assets, and each stores the selected code in a field.
 * addPatient copies those codes into the booking before it posts the form. The returned patient id
 * is stored on the booking, which then goes to PaymentActivity if payable, or otherwise to a
 * dialog that calls Booking.takeBooking2 and opens the summary.
 */
package com.allelia.bestdoc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.AreaAdapterV1;
import com.allelia.bestdoc.adapter.CustomSpinnerAdapter;
import com.allelia.bestdoc.adapter.GuardianSalutationAdapter;
import com.allelia.bestdoc.adapter.MartialStatusAdapter;
import com.allelia.bestdoc.adapter.TitleSalutationAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.AreaCodeModel;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.CimarModel;
import com.allelia.bestdoc.model.DateModel;
import com.allelia.bestdoc.model.LocationModel2;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.UserModel;
import com.allelia.bestdoc.network.Booking;
import com.allelia.bestdoc.network.NewBooking;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.Utils;
import com.allelia.bestdoc.utils.Validation;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener in four roles: clicks on Book, date of birth and gender; item
 * selection on the guardian and title spinners; item clicks; and the date picker's onDateSet.
 */
public class HMSPatientActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * These fields are injected by ButterKnife.bind in onCreate and stay null until then, so no
     * method that touches them may run before binding.
     */
    @BindView(R.id.edt_pincode)
    TextInputEditText edt_pincode;
    @BindView(R.id.btnBook)
    Button btnBook;
    /**
     * The gender field holds the literal text "Male" or "Female". Every request maps "Male" to sex
     * code 1 and anything else, including empty text, to 2.
     */
    @BindView(R.id.tie_input_gender)
    TextView txt_patient_gender;
    @BindView(R.id.tie_input_dob)
    TextInputEditText txt_date_of_birth;
    @BindView(R.id.txtinputedittext_name_new_friend)
    TextInputEditText txt_patient_name;
    @BindView(R.id.txtinputedittext_address)
    TextInputEditText txtinputedittext_address;
    @BindView(R.id.txtinputedittext_address2)
    TextInputEditText txtinputedittext_address2;
    @BindView(R.id.spinner_maritalS)
    Spinner spinnerMarital;
    @BindView(R.id.spinnerGuardian)
    Spinner spinnerGuardian;

    @BindView(R.id.lin_guardian_details)
    LinearLayout lin_guardian_details;

    @BindView(R.id.edttxt_guardian_name)
    TextInputEditText edttxt_guardian_name;

    /**
     * This field shows the chosen area's description, while its code is kept in area_name.
     * Validators only test that the field has text.
     */
    @BindView(R.id.edttxt_area_name)
    TextInputEditText edt_area_name;
    @BindView(R.id.spinnerSalutation)
    Spinner spinner_salu;

    /**
     * Set only by a successful patient-details response, so it is null until that request returns.
     * sendData and saveData read it without a null check.
     */
    private UserModel user;
    /**
     * Obtained in setData and then mutated in place by addPatient, saveData and onDateSet's
     * callers before being handed to PaymentActivity, Booking.takeBooking2 or the summary screen.
     */
    private BookingModel booking;
    /**
     * Starts as the creation time and is replaced by onDateSet. The picker opens on this date, and
     * sendData sends it as yyyy-MM-dd whether or not the user ever picked a date.
     */
    private Date dateSet = new Date();
    /**
     * Receives the signed whole-day distance between the picked date and today.
     */
    private DateModel mDateModel = new DateModel();
    /**
     * Shared scratch string. Every asset read overwrites it, so it only holds the most recently
     * parsed file.
     */
    private String json;
    private MartialStatusAdapter martialStatusAdapter;
    private List<CimarModel.MartialStatus> martialStatus_list = new ArrayList<>();

    /**
     * Despite its name, this holds the selected area's code, not its description. addPatient
     * copies it into the booking's area code when it is non-empty.
     */
    private String area_name;
    /**
     * Reassigned each time the area dialog opens for one of the four handled locations. If that
     * read fails, or the location is another one, it keeps its previous contents.
     */
    private List<AreaCodeModel> areaCodeModels = new ArrayList<>();
    private String area_code;
    private AreaAdapterV1 areaAdapter;
    private TextView txt_no_result;


    private String Gaurdian_code;
    private String Gaurdian_des;

    /**
     * Written by the marital spinner's listener with the selected item's code. It stays null until
     * the spinner reports a selection.
     */
    private String MaritalStatus_code;
    private String MaritalStatus_des;
    private String MartialStatus_code;
    private String MartialStatus_des;
    private String Sal_code;
    private String Sal_des;

    private String PatientType_code;
    private String PatientType_des;

    private String VisitType_code;
    private String VisitType_des = "null";

    /**
     * Filled from the guardian asset in setSpinnerData. The selected entry's code ends up in
     * guardian_code.
     */
    private List<CimarModel.Salutation> guardian_salutation_list=new ArrayList<>();
    private List<CimarModel.TitleSalutation> title_salutation_list=new ArrayList<>();

    /**
     * Code of the selected title salutation. addPatient copies it into the booking only when it is
     * not empty.
     */
    private String title_salutaion_string;

    /**
     * Guardian type code from the guardian spinner. isThangamFieldsValidate requires it, and
     * addPatient sends it as the booking's co-guardian.
     */
    private String guardian_code;

    private String guardian_desc;

    /**
     * Parsed from the "locations" array of the JSON returned by loadJSONFromAsset.
     */
    private List<LocationModel2> locationModelList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must precede setData and setClicks because both touch bound views. setData also
        // assigns booking, which every location check below dereferences.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmspatient);

        ButterKnife.bind(this);
        setData();
        setClicks();

        setToolBar("Patient Details");

        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());
        // Location ids 180 and 1014 hide the second address line. addPatient then sends it as an
        // empty string.
        if (booking.getDoctor().getLocId() == 180 || booking.getDoctor().getLocId() == 1014) {
            txtinputedittext_address2.setVisibility(View.GONE);
        }
        // Each location id in this chain reveals its own extra fields, and the matching validator
        // in onClick requires them. For example, 1998 adds the pincode field and
        // isSHMCFieldsValidate rejects an empty pincode. Ids outside the chain keep the layout's
        // default visibility and fall through to isNormalValidate.
        if (booking.getDoctor().getLocId() == 1976) {
            // Fills the marital spinner from an asset. It runs only for the three locations that
            // show that spinner.
            maritalstatus();
            edt_area_name.setVisibility(View.VISIBLE);
            spinnerMarital.setVisibility(View.VISIBLE);
        }

        else if (booking.getDoctor().getLocId() == 1993) {
            maritalstatus();
            edt_area_name.setVisibility(View.VISIBLE);
            spinnerMarital.setVisibility(View.VISIBLE);
            lin_guardian_details.setVisibility(View.VISIBLE);
        }
        else if (booking.getDoctor().getLocId() == 1998) {
            maritalstatus();
            edt_area_name.setVisibility(View.VISIBLE);
            spinnerMarital.setVisibility(View.VISIBLE);
            lin_guardian_details.setVisibility(View.VISIBLE);
            edt_pincode.setVisibility(View.VISIBLE);

        }
        else if (booking.getDoctor().getLocId() == 2118) {
            edt_area_name.setVisibility(View.VISIBLE);
            spinnerMarital.setVisibility(View.GONE);
            lin_guardian_details.setVisibility(View.VISIBLE);

        }
        // Loads the guardian and title spinners for every location, whatever fields are visible.
        setSpinnerData();

        // The marital spinner gets its own anonymous listener, so its selections are handled here
        // rather than in the activity's onItemSelected. Setting its adapter makes Android report
        // the first entry, so the code is filled even if the user never touches it.
        spinnerMarital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CimarModel.MartialStatus martial = (CimarModel.MartialStatus) adapterView.getItemAtPosition(i);
                MaritalStatus_code = martial.getCode();
                MaritalStatus_des = martial.getDescription();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Guardian selections go to the activity's onItemSelected, whose spinnerGuardian case
        // stores the code and description.
        spinnerGuardian.setOnItemSelectedListener(this);

        // A fresh dialog and adapter are built on every tap, so the area list is re-read from
        // assets each time the field is clicked.
        edt_area_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View DialogView = LayoutInflater.from(HMSPatientActivity.this).inflate(R.layout.area_dialogue, null);
                AlertDialog Dialog = new AlertDialog.Builder(HMSPatientActivity.this).create();
                Dialog.setView(DialogView);
                EditText searchView=DialogView.findViewById(R.id.sv_search);
                ListView listView=DialogView.findViewById(R.id.list_area);
                // Kept in a field so that each newly built dialog replaces the reference.
                txt_no_result = (TextView) DialogView.findViewById(R.id.txt_no_result);
                // Each handled location reads its own area asset with the same steps. Any other
                // location shows whatever areaCodeModels already holds, which is the empty initial
                // list if no asset was ever loaded.
                if (booking.getDoctor().getLocId() == 1993){
                    try {
                    InputStream is = getApplicationContext().getAssets().open("thangam/area_code.json");
                        // The buffer is sized from available() and filled with a single read. The
                        // bytes are then decoded as UTF-8 and handed to Gson with a TypeToken, so
                        // the generic List<AreaCodeModel> type survives erasure.
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        json = new String(buffer, "UTF-8");
                        Type listType = new TypeToken<List<AreaCodeModel>>() {
                        }.getType();
                        areaCodeModels = new Gson().fromJson(json, listType);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (booking.getDoctor().getLocId()==1976){
                                try {
                    InputStream is = getApplicationContext().getAssets().open("ascent/area_code.json");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        json = new String(buffer, "UTF-8");
                        Type listType = new TypeToken<List<AreaCodeModel>>() {
                        }.getType();
                        areaCodeModels = new Gson().fromJson(json, listType);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (booking.getDoctor().getLocId()==1998){
                                try {
                    InputStream is = getApplicationContext().getAssets().open("sh/area_code.json");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        json = new String(buffer, "UTF-8");
                        Type listType = new TypeToken<List<AreaCodeModel>>() {
                        }.getType();
                        areaCodeModels = new Gson().fromJson(json, listType);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (booking.getDoctor().getLocId()==2118){
                    try {
                        // This location's asset uses a different file name from the other three.
                        InputStream is = getApplicationContext().getAssets().open("neo/area.json");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        json = new String(buffer, "UTF-8");
                        Type listType = new TypeToken<List<AreaCodeModel>>() {
                        }.getType();
                        areaCodeModels = new Gson().fromJson(json, listType);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The adapter wraps the list and supplies the filter that the search box drives.
                areaAdapter=new AreaAdapterV1(areaCodeModels,HMSPatientActivity.this);
                listView.setAdapter(areaAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row comes from the adapter, so after filtering the position
                        // refers to the filtered rows and still yields the right model.
                        AreaCodeModel area = (AreaCodeModel) parent.getItemAtPosition(position);
                        LogUtils.LOGE("area_name_is " + area_name);
                        // Stores the code for submission, shows the description in the field, and
                        // closes the dialog. Reopening starts a new dialog with an empty search.
                        area_name = Utils.getString(area.getCode());
                        edt_area_name.setText(area.getDescription());
                        Dialog.dismiss();
                    }
                });

                searchView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Each keystroke re-filters the list with the full current search text.
                        areaAdapter.getFilter().filter(charSequence);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                Dialog.show();
            }
        });
    }

    private void spinnerInit() {
        // Builds a plain ArrayAdapter from the salutations string array, with the framework's
        // simple spinner layouts. It then selects the first entry and routes selection events to
        // the activity.
        ArrayAdapter<CharSequence> aa = ArrayAdapter
                .createFromResource(this, R.array.salutations,
                        android.R.layout.simple_spinner_item);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner.
        spinner_salu.setAdapter(aa);
        spinner_salu.setOnItemSelectedListener(this);
        spinner_salu.setSelection(0);

    }

    /**
     * Runs three independent try blocks, so a failure loading locations, guardians or titles does
     * not stop the others from loading.
     */
    private void setSpinnerData() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            Type listType = new TypeToken<List<LocationModel2>>() {
            }.getType();
            // The "locations" array is turned back into text with String.valueOf so that Gson can
            // map it to LocationModel2 objects.
            locationModelList = new Gson().fromJson(String.valueOf(obj.getJSONArray("locations")), listType);
            LogUtils.LOGE("yourlist", new Gson().toJson(locationModelList));
            setSpinnerAdapter();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            // The guardian list comes from the same asset for every location, and on success it is
            // attached to spinnerGuardian.
            InputStream is = getAssets().open("ascent/guardian");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            Type listType = new TypeToken<List<CimarModel.Salutation>>() {
            }.getType();

            guardian_salutation_list = new Gson().fromJson(json, listType);
            setGuardianAdapter();



        } catch (IOException ex) {
            ex.printStackTrace();

        }

        try {
            // Title salutations are read from their own asset. Attaching the adapter also routes
            // their selections to the activity's onItemSelected.
            InputStream ik = getAssets().open("cimar/titleSalutation");
            int size = ik.available();

            byte[] buffer = new byte[size];

            ik.read(buffer);

            ik.close();

            json = new String(buffer, "UTF-8");

            Type listType = new TypeToken<List<CimarModel.TitleSalutation>>() {
            }.getType();

            title_salutation_list = new Gson().fromJson(json, listType);
            setTitleSalutationAdapter();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    private void setTitleSalutationAdapter() {

        // Built with the application context rather than the activity.
        TitleSalutationAdapter titleSalutationAdapter = new TitleSalutationAdapter(title_salutation_list, getApplicationContext());
        spinner_salu.setAdapter(titleSalutationAdapter);
        // Registers the activity again as listener; the spinnerSalutation case of onItemSelected
        // then stores the selected code.
        spinner_salu.setOnItemSelectedListener(this);
    }

    private void setGuardianAdapter() {

        GuardianSalutationAdapter guardianSalutationAdapter = new GuardianSalutationAdapter(guardian_salutation_list, getApplicationContext());
        spinnerGuardian.setAdapter(guardianSalutationAdapter);
    }

    private void setSpinnerAdapter() {
        // Uses listitems_layout with its txt_title view for both the row and the drop-down.
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getApplicationContext(), R.layout.listitems_layout, R.id.txt_title, locationModelList);
        customSpinnerAdapter.setDropDownViewResource(R.layout.listitems_layout);
    }

    /**
     * Reads the same marital status asset whichever of the three locations calls it. The adapter
     * is attached only if the read and parse succeed.
     */
    private void maritalstatus() {
        try {
            InputStream i = getAssets().open("sh/martialStatus");
            int size = i.available();

            byte[] buffer = new byte[size];
            i.read(buffer);
            i.close();
            json = new String(buffer, "UTF-8");
            Type listType = new TypeToken<List<CimarModel.MartialStatus>>() {
            }.getType();

            martialStatus_list = new Gson().fromJson(json, listType);
            LogUtils.LOGE("MARITAL STATUS", new Gson().toJson(martialStatus_list));
            martialStatusAdapter=new MartialStatusAdapter(martialStatus_list,getApplicationContext());
            spinnerMarital.setAdapter(martialStatusAdapter);

        } catch (IOException ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Name, date of birth and gender are made non-focusable so they cannot be typed into. The name
     * comes only from the server, while date of birth and gender are set through the dialogs
     * opened by onClick.
     */
    private void setClicks() {
        btnBook.setOnClickListener(this);
        txt_patient_name.setFocusable(false);
        txt_date_of_birth.setFocusable(false);
        txt_patient_gender.setFocusable(false);

        txt_date_of_birth.setOnClickListener(this);
        txt_patient_gender.setOnClickListener(this);
    }

    private void setData() {


        // The booking comes from removeModel, keyed by BookingModel.class. onCreate dereferences
        // it immediately after this method returns.
        booking = (BookingModel) removeModel(BookingModel.class);
        LogUtils.LOGE("Hospital Id",String.valueOf(booking.getDoctor().getLocId()));
        if (booking != null) {
            showLoader();
            HashMap<String, String> params = new HashMap<>();
            // The existing patient's registration id, taken from the booking, identifies whose
            // details the server returns.
            params.put("pat_reg_id", Utils.getString(booking.getPatient().getPatRegId()));

            VolleyResponse.postRequest(this, UriList.getHmsPatientDetailsUrl(), params, new VolleyCallback() {

                @Override
                public void onSuccessResponse(ResponseModel response) {
                    hideLoader();

                    try {
                        // The "patient_details" object becomes the UserModel. A JSON mismatch is
                        // only printed, which leaves user null and the form empty.
                        user = (UserModel) response.getAsObject(UserModel.class, "patient_details");
                        setViewData();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Both failure paths only hide the loader. The form stays editable but without
                // prefilled data, and user stays null.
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
    }

    /**
     * Copies only the non-null server values into the form. Any exception, for example from the
     * date conversion, is printed so the remaining fields are simply left unfilled.
     */
    private void setViewData() {
        try {

            if (user.getName() != null) {
                txt_patient_name.setText(user.getName());
            }

            if (user.getDate_of_birth() != null) {
                // Converts the server's date format to dd-MM-yyyy, the same display format
                // onDateSet writes, so addPatient can send either through DateUtils.sendDate.
                txt_date_of_birth.setText(DateUtils.changeFormat(DateUtils.getRecievedDateFormat(), "dd-MM-yyyy", user.getDate_of_birth()));
            }

            if (user.getAddress() != null) {
                txtinputedittext_address.setText(user.getAddress());
            }

            if (user.getSex() != null) {
                // The server uses "1" for male. Any other non-null value displays as Female.
                txt_patient_gender.setText(user.getSex().equals("1") ? "Male" : "Female");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Book picks a validator by location id. Only when it passes is the loader shown and
        // addPatient started, and each failing validator shows its own toast.
        switch (v.getId()) {
            case R.id.btnBook:
                if (booking.getDoctor().getLocId()==1976){
                if(isAscentFieldsValidate()){
                    showLoader();
                    addPatient();
                }}
                else  if (booking.getDoctor().getLocId()==1993){
if (isThangamFieldsValidate()){
    showLoader();
    addPatient();
}
                }
                else  if (booking.getDoctor().getLocId()==1998){
if (isSHMCFieldsValidate()){
    showLoader();
    addPatient();
}
                }
                else  if (booking.getDoctor().getLocId()==2118){
                    if (isNeoFieldsValidate()){
                        showLoader();
                        addPatient();
                    }
                }
               else {
                    if (isNormalValidate()) {
                        showLoader();
                        addPatient();
                    }
                }
                break;
            case R.id.tie_input_dob:
                showDateOfBirth();
                break;
            case R.id.tie_input_gender:
                showGenderDialog();
                break;
        }
    }

    /**
     * Optional selections are written to the booking only when present, so an empty choice leaves
     * any value the booking already carried untouched.
     */
    private void addPatient() {
        LogUtils.LOGE("ADD PATIENT","ADD PATIENT");

        if (area_name != null && !area_name.isEmpty()) {
            booking.setArea_code(area_name);
        }

        if (MaritalStatus_code != null && !MaritalStatus_code.isEmpty()) {
            booking.setMarital_status(MaritalStatus_code);
        }
        if (Utils.isNotEmpty(edt_pincode)) {
            booking.setPincode(Utils.getString(edt_pincode));
        }

        if (guardian_code != null && !guardian_code.isEmpty()) {
            booking.setCo_guardian(guardian_code);
        }
        if (Utils.isNotEmpty(edttxt_guardian_name)) {
            booking.setGuardian_name(Utils.getString(edttxt_guardian_name));
        }

        if (Utils.isNotEmpty(title_salutaion_string)){
            booking.setSalutation(title_salutaion_string);
        }

        LogUtils.LOGE("Booking model", new Gson().toJson(booking));

        HashMap<String, String> params = new HashMap<>();

        // Name and addresses are upper-cased before sending, for example "john" becomes "JOHN".
        params.put("firstname", Utils.getString(txt_patient_name).toUpperCase());
        params.put("p_address", Utils.getString(txtinputedittext_address).toUpperCase());
        // A blank second address line, including one hidden for certain locations, is sent as an
        // empty string.
        params.put("p_address_2", Utils.isNotEmpty(txtinputedittext_address2.getText().toString()) ? txtinputedittext_address2.getText().toString().toUpperCase() : "");
        params.put("p_blood_group", "");
        // Mobile and age come from the loaded user and are sent empty if the details request never
        // succeeded.
        params.put("mobile", user != null && Utils.isNotEmpty(user.getMobileNo()) ? user.getMobileNo() : "");
        params.put("email", "");
        params.put("age", user != null ? Utils.getString(user.getAge()) : "");
        params.put("reg_date", DateUtils.getTodayInSendFormat());
        // Gender text maps to "1" for "Male" and "2" otherwise.
        params.put("sex", Utils.getString(txt_patient_gender).equals("Male") ?  Utils.getString(1) :Utils.getString(2));
        // Sent as 0 here. The real id is taken from the response's "patientId" and stored on the
        // booking afterwards.
        params.put("pat_reg_id", "0");
        // Converts the displayed dd-MM-yyyy text, whether prefilled by setViewData or picked in
        // onDateSet, into the send format.
        params.put("dob", DateUtils.sendDate(txt_date_of_birth.getText().toString()));
        params.put("inserted_userid", SharedPref.getUserRegId());
        params.put("loc_id", Utils.getString(booking.getDoctor().getLocId()));
        params.put("op_number", "");


        VolleyResponse.postRequest(this, UriList.getAddAgentBooking(), params, new VolleyCallback() {

            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                // A false status stops the flow with the server's message. The loader has already
                // been hidden above.
                if (!response.getStatus()) {
                    showToast(response.getErrorMessage());
                    return;
                }

                booking.setNdate(Calendar.getInstance().getTime());
                try {

                    // Storing the returned id on the booking's patient lets payment or
                    // Booking.takeBooking2 refer to the newly registered patient.
                    booking.getPatient().setPatRegId(response.getAsInt("patientId"));

                    // Payable bookings are flagged as a new patient and handed to PaymentActivity,
                    // and this screen finishes. Otherwise the confirmation dialog appears.
                    if (booking.isPayable()) {
                        booking.setNewPatient(true);
                        PaymentActivity.start(HMSPatientActivity.this, booking);
                        finish();
                    } else {
                        getBookingConfirmation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Sorry Error Occurred. Try Again!.");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("Sorry some error occured");
                hideLoader();
            }

            @Override
            public void onNoConnection() {
                showToast("Sorry, No Internet connection");
                hideLoader();
            }

        });
    }

    /**
     * Shows a custom dialog whose OK action stays disabled until the terms checkbox is ticked. OK
     * then runs sendData, and tapping the terms text opens TermsAndConditionsActivity.
     */
    private void showDialogTermsAndConditions() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_payatclinic_alert_dialog);

        final CheckBox checkbox_termconds = (CheckBox) dialog.findViewById(R.id.checkbox_termconds);
        TextView txt_termconds = (TextView) dialog.findViewById(R.id.txt_termconds);
        final TextView txt_okay = (TextView) dialog.findViewById(R.id.txt_okay);
        final TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        final TextView txt_desc = (TextView) dialog.findViewById(R.id.txt_desc);

        String first = "I have agreed with the ", next = "<font color='#00746d'>Terms And Conditions</font>";
        // Html.fromHtml renders the font tag, so only the "Terms And Conditions" part appears
        // coloured.
        txt_termconds.setText(Html.fromHtml(first + next));
        txt_desc.setText("Inorder to complete the booking process, make sure you agreed with all the terms and conditions");

        txt_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HMSPatientActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        });

        checkbox_termconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles OK's enabled, clickable and colour state to follow the checkbox on every
                // tap.
                if (!checkbox_termconds.isChecked()) {
                    txt_okay.setTextColor(Color.parseColor("#757575"));
                    txt_okay.setEnabled(false);
                    txt_okay.setClickable(false);
                } else {
                    txt_okay.setEnabled(true);
                    txt_okay.setClickable(true);
                    txt_okay.setTextColor(Color.parseColor("#00a79d"));
                }
            }
        });

        // The checkbox listener fires only on taps, so the initial unchecked state has to disable
        // OK here.
        if (!checkbox_termconds.isChecked()) {
            txt_okay.setTextColor(Color.parseColor("#757575"));
            txt_okay.setEnabled(false);
            txt_okay.setClickable(false);
        }

        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Requires only a non-empty address, then sends an update of the patient's details. user must
     * already be loaded, because its mobile number and age are read without a null check.
     */
    private void sendData() {
        if (!checkValidation()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", Utils.getString(txt_patient_name));
        params.put("mobile_number", Utils.isNotEmpty(user.getMobileNo()) ? user.getMobileNo() : "");
        params.put("location", Utils.getString(txtinputedittext_address));
        params.put("gender", Utils.getString(txt_patient_gender).equals("Male") ? Utils.getString(1) : Utils.getString(2));
        params.put("age", user.getAge());
        // The date of birth here comes from dateSet, not from the text field. If no date was
        // picked, it is the time the activity was created.
        params.put("date_of_birth", DateUtils.getString("yyyy-MM-dd", dateSet));
        LogUtils.LOGE("date_of_birth", DateUtils.getString("yyyy-MM-dd", dateSet));
        saveData(params);
    }

    /**
     * The fallback validator for locations with no extra fields: only the address is required.
     */
    private boolean isNormalValidate() {
        LogUtils.LOGE("isNormalValidate()","isNormalValidate()");
        if (!Validation.hasText(txtinputedittext_address)) {
            showToast("Please enter your location");
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast.
     * MaritalStatus_code must already be set, which the spinner's first reported selection
     * ensures, and the literal text "null" counts as no status chosen.
     */
    private boolean isSHMCFieldsValidate() {
        if (MaritalStatus_code.equals("null")) {
            showToast("Please enter your marital status");
            return false;
        } else if (!Validation.hasText(edt_area_name)) {
            showToast("Please select an area");
            return false;
        }else if (!Validation.hasText(txtinputedittext_address)) {
            showToast("Please enter your location");
            return false;
        } else if (!Validation.hasText(edt_pincode)) {
            showToast("Please enter your pincode");
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Area and address are required, in that order.
     */
    private boolean isNeoFieldsValidate() {


        if (!Validation.hasText(edt_area_name)) {
            showToast("Please select an area");
            return false;
        }else if (!Validation.hasText(txtinputedittext_address)) {
            showToast("Please enter your location");
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Requires, in order, a guardian type, a guardian name, an area and an address, stopping at
     * the first missing one.
     */
    private boolean isThangamFieldsValidate() {
       if(!Utils.isNotEmpty(guardian_code)){
           showToast("Please choose your guardian type");
           return false;
       }
        else if (!Validation.hasText(edttxt_guardian_name)) {
           showToast("Please enter the guardian name");
           return false;
       }
        else if(!Utils.isNotEmpty(guardian_code)){
           showToast("Please choose your guardian type");
           return false;
       }
        else if (!Validation.hasText(edttxt_guardian_name)) {
           showToast("Please enter the guardian name");
           return false;
       }
        else if (!Validation.hasText(edt_area_name)) {
           showToast("Please select an area");
           return false;
       }
        else if (!Validation.hasText(txtinputedittext_address)) {
           showToast("Please enter your location");
           return false;
       }
        else
        {
            return true;
        }
    }

    /**
     * Area first, then address, matching the fields this location reveals.
     */
    private boolean isAscentFieldsValidate() {
        if (!Validation.hasText(edt_area_name)) {
            showToast("Please choose your area");
            return false;
        } else if (!Validation.hasText(txtinputedittext_address)) {
            showToast("Please enter your location");
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Adds the booking's existing patient id and posts the update. On success the form values are
     * mirrored onto the booking's PatientModel before the same payable-or-confirm branch that
     * addPatient uses.
     */
    private void saveData(HashMap<String, String> params) {

        showLoader();

        params.put("pat_reg_id", Utils.getString(booking.getPatient().getPatRegId()));

        VolleyResponse.postRequest(this, UriList.getHmsUpdatePatientDetailstUrl(), params, new VolleyCallback() {

            @Override
            public void onSuccessResponse(ResponseModel response) {
                hideLoader();
                try {
                    PatientModel patient = booking.getPatient();
                    patient.setName(Utils.getString(txt_patient_name));
                    patient.setMobile(Utils.isNotEmpty(user.getMobileNo()) ? user.getMobileNo() : "");
                    // The age string is parsed as a float, for example "34" gives 34.0. A
                    // non-numeric age throws and lands in the catch below, so the booking does not
                    // proceed.
                    patient.setAge(Float.parseFloat(user.getAge()));
                    patient.setDateOfBirth(Utils.getString(txt_date_of_birth));
                    patient.setAddress(Utils.getString(txtinputedittext_address));
                    patient.setSex(Utils.getString(txt_patient_gender).equals("Male") ? Utils.getString(1) : Utils.getString(2));

                    if (booking.isPayable()) {
                        PaymentActivity.start(HMSPatientActivity.this, booking);
                        finish();
                    } else {
                        getBookingConfirmation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Sorry Error Occurred. Try Again!.");
                }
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

    /**
     * Asks the user to confirm. Only "Book" submits the booking through Booking.takeBooking2,
     * whose result arrives in bookingCallback; "Cancel" just closes the dialog.
     */
    public void getBookingConfirmation() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Book Appointment?").setMessage(getDescription())
                .setPositiveButton("Book", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        LogUtils.LOGE("bookingdet", new Gson().toJson(booking));
                        Booking.takeBooking2(booking, HMSPatientActivity.this, bookingCallback);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        dialogInterface.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On a true status it reads "booking_id" and opens the summary with the booking. On a false
     * status it shows the server message in a dialog that finishes this screen. Network errors are
     * ignored here.
     */
    private VolleyCallback bookingCallback = new VolleyCallback() {

        @Override
        public void onSuccessResponse(ResponseModel response) {
            if (response.getStatus()) {
                int bookingId = response.getAsInt("booking_id");
                showToast("Booking Successful");
                NewBooking.goToSummary(HMSPatientActivity.this, booking, Utils.getString(bookingId));
            } else {
                showDialogue(response);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }

        @Override
        public void onNoConnection() {
        }
    };

    /**
     * Chooses the token-only message when the time flag is off and the token flag is on. Every
     * other combination uses the message that also includes the slot time, for example time on
     * with token off.
     */
    private String getDescription() {
        String description;
        if (!booking.isSmsTimeFlag() && booking.isSmsTokenFlag())
            description = getString(R.string.booking_confirmation_with_token, booking.getDoctor().getDoctorName(), DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()));
        else
            description = getString(R.string.booking_confirmation_with_token_and_time, booking.getDoctor().getDoctorName(), DateUtils.convertToDisplayDateFormat(booking.getSlot().getBookingDate()), DateUtils.convertToDisplayTimeFormat(booking.getSlot().getSlotTime()));
        return description;
    }

    /**
     * The server message is capitalized, and pressing OK closes this activity.
     */
    public void showDialogue(ResponseModel response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Utils.capitalize(response.getMessage())).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Used by sendData, which needs only the address to have text.
     */
    private boolean checkValidation() {
        return Validation.hasText(txtinputedittext_address);
    }

    /**
     * The picker opens on the current dateSet. Its maximum is today, so a future birth date cannot
     * be chosen.
     */
    private void showDateOfBirth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSet);

        DatePickerDialog mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar viewCalendar = Calendar.getInstance();
        viewCalendar.setTime(new Date());
        mDatePickerDialog.setMaxDate(viewCalendar);
        mDatePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    // Method show gender popup for male and female.
    private void showGenderDialog() {
        final CharSequence[] gender = {"Male", "Female"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setItems(gender, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // The chosen text is stored verbatim, and the requests compare it with "Male".
                txt_patient_gender.setText(gender[i].toString());
            }
        });
        builder.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        String recievedDateFormat = DateUtils.getRecievedDateFormat();
        String date;
        // monthOfYear is zero-based, so 1 is added and single-digit months are zero-padded, while
        // the day is not. For example, 2001 with monthOfYear 2 and day 5 builds "2001-03-5" before
        // it is parsed in the received format.
        if ((monthOfYear + 1) < 10) date = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
        else date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

        dateSet = DateUtils.getDate(recievedDateFormat, date);
        // Subtracts today's date-only time from the picked date's date-only time and divides by a
        // day's milliseconds. A birth date one day in the past gives -1, and earlier dates give
        // larger negative counts.
        mDateModel.setDays((int) ((DateUtils.getDateOnly(dateSet).getTime() - DateUtils.getDateOnly().getTime()) / (24 * 60 * 60 * 1000)));
        // Shows the date as dd-MM-yyyy, the same format setViewData uses, which addPatient
        // converts when sending.
        txt_date_of_birth.setText(DateUtils.getString("dd-MM-yyyy", dateSet));
        LogUtils.LOGE("txtDOB", DateUtils.getString("dd-MM-yyyy", dateSet));
        // user is set only once the details request in setData has succeeded.
        if (user != null) {
            user.setDate_of_birth(DateUtils.getString("yyyy-MM-dd", dateSet));
        }
    }

    /**
     * Only logs the area code of the tapped LocationModel2. No state changes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationModel2 locationModel = (LocationModel2) parent.getItemAtPosition(position);
        LogUtils.LOGE("locationModel.getAreaCode():", String.valueOf(locationModel.getAreaCode()));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Dispatches on the spinner's view id. Each case casts the item to the model type that
        // spinner's adapter holds and stores its code for addPatient or the validators.
        switch (parent.getId()) {

            case R.id.spinner_maritalS:
                CimarModel.MartialStatus martial = (CimarModel.MartialStatus) parent.getItemAtPosition(position);
                MaritalStatus_code = martial.getCode();
                MaritalStatus_des = martial.getDescription();

                break;

            case R.id.spinnerGuardian:
                CimarModel.Salutation salutation = (CimarModel.Salutation) parent.getItemAtPosition(position);
                // Both values are kept, but only the code is sent, as the booking's co-guardian.
                guardian_code = salutation.getCode();
                guardian_desc = salutation.getDescription();
                LogUtils.LOGE("guardian_code", guardian_code + "  " + guardian_desc);
                break;


            case R.id.spinnerSalutation:
                CimarModel.TitleSalutation titleSalutation = (CimarModel.TitleSalutation) parent.getItemAtPosition(position);
                title_salutaion_string=titleSalutation.getCode();
                LogUtils.LOGE("title_salutaion_string", title_salutaion_string);

                break;

        }
    }

    /**
     * No selection leaves the previously stored codes unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }
}
