/*
 * Loads and shows the items of one prescription. onCreate sets the layout, binds the views and
 * stores the activity as context, then getPassedData reads the prescription_id extra and
 * getPrescriptionData sends it in a GET request. A true response parses the prescriptionDetails
 * array, and setAdapter shows it in the RecyclerView, swapping the progress bar for the list.
 */
package com.allelia.bestdoc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.PrescriptionDetailAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.PrescriptionDetailsModel;
import com.allelia.bestdoc.model.PrescriptionModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrescriptionDetailActivity extends BaseActivity {

    @BindView(R.id.recycler_view_prescription_results)
    RecyclerView recycler_view_prescription_results;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private PrescriptionDetailAdapter prescriptionAdapter;
    private ArrayList<PrescriptionModel> prescriptionModels = new ArrayList<>();
    private String json;
    /**
     * The activity itself, set in onCreate before the request and used for the request, the toast
     * and the adapter.
     */
    private Context context;
    /**
     * Filled only by a successful response; setAdapter must not run before it is set.
     */
    private List<PrescriptionDetailsModel> prescriptionDetailsModels ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        ButterKnife.bind(this);
        setToolBar("Prescription Details");

        context = this;

        // Runs after bind and after context is set, since the request and its callbacks use both.
        getPassedData();
    }

    private void getPassedData(){
        String getPrescriptionId = getIntentDataAsString("prescription_id");
        LogUtils.LOGE("prescription_id", getPrescriptionId);
        getPrescriptionData(getPrescriptionId);
    }

    private void getPrescriptionData(String getPrescriptionId) {

        HashMap<String, String> params = new HashMap<>();

        params.put("prescription_id", getPrescriptionId );

        // Only a true status builds the list. On a false status nothing changes, and the progress bar
        // stays shown. An error or no connection hides the progress bar and shows a message.
        VolleyResponse.getRequest(context, UriList.getPrescriptionDetails(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel response) {
                if (response.getStatus()) {
                    prescriptionDetailsModels = response.getAsList(PrescriptionDetailsModel[].class, "prescriptionDetails");
                    LogUtils.LOGE("prescriptionDetailsModels", new Gson().toJson(prescriptionDetailsModels));
                    setAdapter();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onNoConnection() {
                progressbar.setVisibility(View.GONE);
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter over the current list each time it runs, and hides the progress bar
     * before showing the list, so only the list is visible at the end.
     */
    private void setAdapter() {

        prescriptionAdapter = new PrescriptionDetailAdapter(recycler_view_prescription_results, prescriptionDetailsModels, context);
        prescriptionAdapter.setLoaded();

        // Content changes will not resize the RecyclerView itself, so it can skip measuring itself
        // again when items change.
        recycler_view_prescription_results.setHasFixedSize(true);
        recycler_view_prescription_results.setAdapter(prescriptionAdapter);
        progressbar.setVisibility(View.GONE);
        recycler_view_prescription_results.setVisibility(View.VISIBLE);
    }
}
