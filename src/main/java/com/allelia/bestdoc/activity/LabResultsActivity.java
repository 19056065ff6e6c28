/*
 * Shows the logged-in patient's lab results as a list. onCreate binds views, sets the toolbar
 * title and starts one GET request. Its callback either fills the list through setAdapter or falls
 * back to showNoResult. Loaded results are kept in a static list, so they are shared by every
 * instance of this screen and outlive the activity that loaded them.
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
import com.allelia.bestdoc.adapter.LabResultsAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.model.LabModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class LabResultsActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.recycler_view_lab_results)
    RecyclerView recycler_view_lab_results;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.txt_no_result)
    TextView txt_no_result;
    private LabResultsAdapter labResultsAdapter;
    public static List<LabModel> labResultModelsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_results);
        // Views must be bound before getLabResults runs, since its callbacks touch the progress
        // bar, the no-result text and the recycler.
        ButterKnife.bind(this);
        context = this;
        setToolBar("Lab Results");
        getLabResults();
    }

    /**
     * Sends the patient id from SharedPref, with loc_user_id and loc_id fixed at "0". All three
     * failure paths (false status, error, no connection) end in showNoResult.
     */
    private void getLabResults() {
        LogUtils.LOGE("PAT_REG_ID", SharedPref.getPatientRegId());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pat_reg_id", SharedPref.getPatientRegId());
        params.put("loc_user_id", "0");
        params.put("loc_id", "0");
        VolleyResponse.getRequest(context, UriList.getLabResults(), params, new VolleyCallback() {
            @Override
            public void onSuccessResponse(ResponseModel responseModel) {
                // With a false status, the progress bar is hidden and the "no result" text shows;
                // the list keeps its previous state.
                if (responseModel.getStatus()) {
                    // Reads the array under the patientLabDetails key of the response into
                    // LabModel objects.
                    labResultModelsList = responseModel.getAsList(LabModel[].class, "patientLabDetails");
                    if (labResultModelsList.isEmpty()) {
                        txt_no_result.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_result.setVisibility(View.GONE);
                    }
                    LogUtils.LOGE("labResultModels", new Gson().toJson(labResultModelsList));
                    // setAdapter still runs for an empty list, so the progress bar hides and an
                    // empty recycler is shown alongside the no-result text.
                    setAdapter();
                } else {
                    showNoResult();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showNoResult();

            }

            @Override
            public void onNoConnection() {
                showNoResult();

            }
        });
    }

    /**
     * Hides the progress bar and shows the no-result text, and leaves the recycler's visibility as
     * it was.
     */
    private void showNoResult() {
        progressbar.setVisibility(View.GONE);
        txt_no_result.setVisibility(View.VISIBLE);
    }

    private void setAdapter() {
        labResultsAdapter = new LabResultsAdapter(recycler_view_lab_results, labResultModelsList, context);
        labResultsAdapter.setLoaded();
        // Tells the RecyclerView that changes to the adapter's content don't alter its own size,
        // so it can skip re-measuring.
        recycler_view_lab_results.setHasFixedSize(true);
        recycler_view_lab_results.setAdapter(labResultsAdapter);
        progressbar.setVisibility(View.GONE);
        recycler_view_lab_results.setVisibility(View.VISIBLE);
    }
}
