package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.ClinicProfileAdapter;
import com.allelia.bestdoc.adapter.ExpandableProfileAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityClinicProfileBinding;
import com.allelia.bestdoc.model.ClinicProfileModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a clinic's name, banner, address, directions and its departments with their doctors in an
 * expandable list. It also listens to app bar offsets so the clinic name appears as the title only
 * when the toolbar is fully collapsed.
 */
public class ProfileClinicActivity extends BaseActivity implements VolleyCallback, AppBarLayout.OnOffsetChangedListener {

    private String splId, clinicName, splType, clinicUserReg, fileUrl, locId;
    private ExpandableListView expandableListView;
    private ActivityClinicProfileBinding binding;
    private List<String> parentHeaderInformation; //list of departments
    private HashMap<String, ArrayList<DoctorModel>> allChildItems; //list of doctors corresponding to departments
    private ClinicProfileAdapter clinicprofileAdapter;
    private ClinicProfileModel clinic;
    /**
     * True while the collapsed title shows clinicName, so it is reset to blank only once when the
     * bar expands again.
     */
    private boolean isShown = false;
    /**
     * -1 means the app bar's scroll range has not been measured yet.
     */
    private int scrollRange = -1;

    /**
     * Reads the clinic data from the intent and calls the api for the clinic profile.
     * If the network is unavailable or the api returns an error, the progress bar is hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clinic_profile);

        // After recreation this shows the saved name at once; setClinicNameAndImage then
        // overwrites it with the intent's clinicName.
        binding.tvClinicName.setText(savedInstanceState != null ? savedInstanceState.getString("clinic") : "");

        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        splId = getIntentDataAsString("splId");
        splType = getIntentDataAsString("splType");
        clinicUserReg = getIntentDataAsString("clinicUserReg");
        fileUrl = getIntentDataAsString("fileUrl");
        clinicName = getIntentDataAsString("clinicName");
        locId = getIntentDataAsString("locId");

        setStatusBar();

        setCollapseToolbar();

        setClinicNameAndImage();

        // The request runs last, so the toolbar and views its response updates are already set up.
        getApiResponse();



    }

    private void setClinicNameAndImage() {

        setToolBar(clinicName);

        binding.tvClinicName.setText(clinicName);

        try {

            // A remote banner skips both memory and network caching, so it is fetched again every
            // time. An empty URL falls back to the bundled banner.
            if (Utils.isNotEmpty(fileUrl))
                Picasso.with(this).load(fileUrl)
                        .placeholder(R.drawable.clinicregistrationbanner)
                        .error(R.drawable.clinicregistrationbanner)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(binding.imgClinicBackground);
            else
                Picasso.with(this).load(R.drawable.clinicregistrationbanner).into(binding.imgClinicBackground);

        } catch (Exception io) {
            io.printStackTrace();
        }
    }


    private void setStatusBar() {
        // lay the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void setCollapseToolbar() {

        // A single space keeps the title blank while expanded; onOffsetChanged swaps in the clinic
        // name when collapsed.
        binding.collapseToolbar.setTitle(" ");
        binding.collapseToolbar.setContentScrimColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // hiding & showing the title when toolbar expanded & collapsed
        binding.appBar.addOnOffsetChangedListener(this);
    }

    /**
     * this method is used for calling the Api for loading the content
     * if net is un available the progress bar set as //View.GONE
     */
    private void getApiResponse() {
        // With no connection no request is sent, so only the progress bar is hidden.
        if (!Network.isConnected(this)) {
            binding.progress.setVisibility(View.GONE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        //locId is sending for getting the response
        params.put("locId", Utils.getString(getLocId()));
        VolleyResponse.getRequest(this, UriList.getDepartmentsInClinic(), params, this);
    }

    private int getLocId() {
        return getIntent().getExtras().getInt("locId");
    }

    /*Here i am getting success response,and i am using gson for binding the response to the clinic profile model*/
    @Override
    public void onSuccessResponse(ResponseModel baseModel) {

        // Only a true status is parsed; any other status changes nothing on screen.
        if (baseModel.getStatus()) {

            clinic = new Gson().fromJson(baseModel.getResponse(), ClinicProfileModel.class);
            LogUtils.LOGE("CLINIC MODEL", new Gson().toJson(clinic));

            // Gson returns null for an empty body, and then nothing is shown.
            if (clinic == null)
                return;
            // i am handling the success response for showing Content in 800 ms later
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setContent(clinic.getClinicProfile());
                    setDirections(clinic.getClinicProfile().getLatitude(), clinic.getClinicProfile().getLongitude());
                    // setSortedList reads flags from clinic.getClinicProfile(), so clinic must
                    // already be set.
                    setSortedList(clinic.getClinicProfile().getDeptModels());
                    showContent();
                }
            }, 800);


        }


    }

    /**
     * Setting the Expandable List for showing the Departments and Doctors List
     * here Expandable Profile Adapter is using for Getting List
     *
     * @param childList - List of Departments corresponding to Doctors List
     */

    private void setSortedList(ArrayList<ClinicProfileModel.DeptModel> childList) {

        LogUtils.LOGE("childlist", new Gson().toJson(childList));

        // A null or empty department list leaves the list without an adapter, yet showContent
        // still makes it visible.
        if (childList == null || childList.size() == 0)
            return;

        parentHeaderInformation = new ArrayList<>();
        allChildItems = new HashMap<>();

        //setting the header and value for the expandable List
        for (int i = 0; i < childList.size(); i++) {
            parentHeaderInformation.add(childList.get(i).getDepartment_name());
            allChildItems.put(parentHeaderInformation.get(i), childList.get(i).getDoctModels());
        }
        expandableListView = findViewById(R.id.rv_doctors);
        //Expandable Profile Adapter is using for Getting List
        ExpandableProfileAdapter expandableListViewAdapter = new ExpandableProfileAdapter(this, parentHeaderInformation, allChildItems,
                clinicName, getIntent().getExtras().getInt("locId"),clinic.getClinicProfile().isCentralized_view_flag(),clinic.getClinicProfile().isIntegration_flag());
        expandableListView.setAdapter(expandableListViewAdapter);
    }

    /**
     * setting the address
     *
     * @param clinic address will be bind by using ViewDataBinding i calling
     *               the binding object
     */
    private void setContent(ClinicProfileModel.ClinicProfile clinic) {
        binding.tvClinicAddress.setText(Utils.getString(clinic.getAddress().getAddressInRows()));
        binding.tvDirections.setVisibility(View.VISIBLE);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // handling the error response for loadingbar set as //View.GONE
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void onNoConnection() {
    }

    /**
     * Setting the Directions
     *
     * @param latitude  getting from onSuccessResponse and setting up the value
     * @param longitude getting from onSuccessResponse and setting up the value
     */

    private void setDirections(final double latitude, final double longitude) {
        binding.tvDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //For getting the map directions Utils.openGoogleMap is used
                Utils.openGoogleMap(ProfileClinicActivity.this, latitude, longitude, clinicName);
            }
        });
    }

    private void showContent() {
        binding.progress.setVisibility(View.GONE);
        binding.tvDirections.setVisibility(View.VISIBLE);
        binding.rvDoctors.setVisibility(View.VISIBLE);
        binding.linContentView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The name is put before super so it is part of the saved bundle that onCreate and
        // onRestoreInstanceState read back.
        outState.putString("clinic", clinicName);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        clinicName = Utils.getString(savedInstanceState.getString("clinic"));
        binding.tvClinicName.setText(clinicName);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // The range is measured on the first callback, after layout, and then cached.
        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }

        // if collapsing
        if (scrollRange + verticalOffset == 0) {
            binding.collapseToolbar.setTitle(clinicName);
            isShown = true;
        } else if (isShown) {
            binding.collapseToolbar.setTitle(" ");
            isShown = false;
        }
    }
}
