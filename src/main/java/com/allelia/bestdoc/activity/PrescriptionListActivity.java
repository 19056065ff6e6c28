/*
 * Loads the patient's prescription list and shows it, or a no-result message. getPrescriptions1
 * sends a GET with the registration id from SharedPref and loc_user_id 0; a true status parses the
 * prescriptionListing array, sets the no-result text by whether the list is empty and calls
 * setAdapter. An error or a lost connection hides the progress bar and shows the no-result text
 * instead of a list.
 */
package com.allelia.bestdoc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.PrescriptionListAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.PrescriptionListingModel;
import com.allelia.bestdoc.model.PrescriptionModel1;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrescriptionListActivity extends BaseActivity {

    @BindView(R.id.recycler_view_prescription_results)
    RecyclerView recycler_view_prescription_results;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.txt_no_result)
    TextView txt_no_result;

    private PrescriptionListAdapter prescriptionAdapter;
    private ArrayList<PrescriptionModel1> prescriptionModels = new ArrayList<>();
    private String json;
    private Context context;
    /**
     * Set only by a true response and read by setAdapter.
     */
    private List<PrescriptionListingModel> prescriptionListingModels ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_list);
        ButterKnife.bind(this);

        // Must be set before getPrescriptions1, which passes it to the request and later to the
        // adapter.
        context = this;
        setToolBar("Prescriptions");
        getPrescriptions1();
    }

    private void getPrescriptions1() {

        HashMap<String, String> params = new HashMap<>();
        params.put("pat_reg_id", SharedPref.getPatientRegId());
        params.put("loc_user_id", "0");

        VolleyResponse.getRequest(context, UriList.getPrescriptionList(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                // Only a true status updates the screen. On a false status the progress bar
                // stays shown.
                if (response.getStatus()) {
                    prescriptionListingModels = response.getAsList(PrescriptionListingModel[].class, "prescriptionListing");
                    LogUtils.LOGE("prescriptionListingModels", new Gson().toJson(prescriptionListingModels));

                    // An empty list still goes through setAdapter, so the empty RecyclerView is
                    // shown alongside the no-result text.
                    if(prescriptionListingModels.isEmpty()){
                        txt_no_result.setVisibility(View.VISIBLE);
                    }else {
                        txt_no_result.setVisibility(View.GONE);
                    }

                    LogUtils.LOGE("prescriptionListingModels", new Gson().toJson(prescriptionListingModels));
                    setAdapter();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure setAdapter never runs, so the list is not made visible here and the
                // no-result text takes its place.
                progressbar.setVisibility(View.GONE);
                txt_no_result.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNoConnection() {
                progressbar.setVisibility(View.GONE);
                txt_no_result.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Runs only from the success path; it replaces any earlier adapter with one over the current
     * list, hides the progress bar and makes the list visible.
     */
    private void setAdapter() {

        prescriptionAdapter = new PrescriptionListAdapter(recycler_view_prescription_results, prescriptionListingModels, context);
        prescriptionAdapter.setLoaded();

        // Content changes will not resize the RecyclerView itself, so it can skip measuring itself
        // again.
        recycler_view_prescription_results.setHasFixedSize(true);
        recycler_view_prescription_results.setAdapter(prescriptionAdapter);
        progressbar.setVisibility(View.GONE);
        recycler_view_prescription_results.setVisibility(View.VISIBLE);
    }
}
