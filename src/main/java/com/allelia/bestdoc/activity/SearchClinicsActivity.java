/*
 * Searches clinics or hospitals by name near a stored location and lists the results page by page.
 * Each edit first runs onTextChanged, which cancels pending requests, empties the list and resets
 * paging. afterTextChanged then asks for page 0 once the key has at least two characters. A
 * response shows a no-results message, builds or refills the ClinicAdapter, or appends a page.
 * Scrolling to the end calls onLoadMore, which requests the next page until the count from
 * record_count is used up.
 */
package com.allelia.bestdoc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.ClinicAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.interfaces.OnLoadMoreListener;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.ConnectionManager;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class SearchClinicsActivity extends BaseActivity implements OnLoadMoreListener, TextWatcher, VolleyCallback {
    /**
     * Static so start() can set it from the launching context. It keeps its last value across
     * launches, including ones made with the one-argument start().
     */
    private static String locTypeId = "";
    @BindView(R.id.edtSearchClinicSearch)
    EditText etInputSearch;
    @BindView(R.id.txtNoResultsClinicSearch)
    TextView tvNoResults;
    @BindView(R.id.progressBarClinicSearch)
    ProgressBar progressBarClinicSearch;
    @BindView(R.id.recyclerViewClinicSearch)
    RecyclerView recyclerViewClinicSearch;
    private String splId;
    private String splType;
    /**
     * Built on the first non-empty result and reused for every later key.
     */
    private ClinicAdapter adapter;
    private ConnectionManager connectionManager;
    private String searchKey = "";
    /**
     * Set from record_count on each successful response and used as a page count: pages run from 0
     * to totalPage - 1.
     */
    private int totalPage = 1;
    /**
     * Page index sent as index_to. 0 marks the first page for the current key.
     */
    private int currentPage = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchClinicsActivity.class);
        context.startActivity(starter);

    }

    public static void start(Context context, String loctypeid) {
        Intent starter = new Intent(context, SearchClinicsActivity.class);
        context.startActivity(starter);
        ((BaseActivity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

        // Read afterwards by onCreate for the hint and by getSearchResponse for loc_type_id.
        locTypeId = loctypeid;
        LogUtils.LOGE("loctypeid", locTypeId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_search);
        ButterKnife.bind(this);
        setToolBar("");

        connectionManager = ConnectionManager.getInstance();
        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        // Compared with Utils.getString(2). Any other value gets the hospital hint.
        if (locTypeId.equals(Utils.getString(2))) {
            etInputSearch.setHint("Search Clinics");
        } else {
            etInputSearch.setHint("Search Hospitals");
        }
        etInputSearch.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Clearing the list and resetting both counters here means the request sent from
        // afterTextChanged for the new key starts again at page 0.
        connectionManager.cancelAllRequests();
        if (adapter != null) {
            adapter.clearItems();
            adapter.setLoaded();
            adapter.setHint(Utils.getString(cs));
        }

        currentPage = 0;
        totalPage = 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        tvNoResults.setVisibility(View.GONE);
        recyclerViewClinicSearch.setVisibility(View.GONE);
        progressBarClinicSearch.setVisibility(View.VISIBLE);
        searchKey = Utils.getString(s);
        // A key that is empty or one character long hides everything without a request. For
        // example, "a" shows nothing, while "ab" sends page 0.
        if (searchKey.length() > 1) {
            if (Network.isConnected(this)) {
                getSearchResponse();
            } else {
                showNoInternet();
            }
        } else {
            showNothing();
        }
    }

    private void showNothing() {
        progressBarClinicSearch.setVisibility(View.GONE);
        tvNoResults.setVisibility(View.GONE);
        recyclerViewClinicSearch.setVisibility(View.GONE);
    }

    private void showNoInternet() {
        tvNoResults.setText(R.string.no_internet_connection);
        tvNoResults.setVisibility(View.VISIBLE);
        progressBarClinicSearch.setVisibility(View.GONE);
    }

    public void getSearchResponse() {

        HashMap<String, String> params = new HashMap<>();
        LocationModel location = getModel(LocationModel.class);
        // Without a stored location no request is sent, and the progress bar turned on in
        // afterTextChanged stays visible.
        if (location == null) return;

        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        // The search radius is fixed at 25 and sent as kilometer.
        params.put("kilometer", Utils.getString(25));
        params.put("clinicname", searchKey);

        params.put("specialityId", "" + location.getSpecialityId());
        params.put("filterflag", "0");

        params.put("index_to", Utils.getString(currentPage));
        params.put("city_loc_pin_id", Utils.getString(location.getCityLocPinId()));
        params.put("regionId", Utils.getString(location.getRegionId()));
        params.put("district_id", Utils.getString(location.getDistrictId()));
        // loc_type_id is 1 only when locTypeId matches Utils.getString(1); every other value sends
        // 2.
        params.put("loc_type_id", Utils.getString(locTypeId.equals(Utils.getString(1)) ? 1
                : 2));
        params.put("mylatitude", location.getUserlatitude());
        params.put("mylongitude", location.getUserLongitude());

        VolleyResponse.postRequest(this, UriList.getClinicsListUrl(), params, this);
        // Saved for setAdapter, which passes them to a newly built ClinicAdapter.
        splId = Utils.getString(location.getSpecialityId());
        splType = location.getSpeciality();
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        if (response.getStatus()) {
            // Overwritten on every success, so the latest record_count decides when onLoadMore
            // stops.
            totalPage = response.getAsInt("record_count");
            List<ClinicModel> clinics = response.getAsList(ClinicModel[].class, "clinic search");
            // There are four cases. No clinics on page 0 shows the no-results text. No clinics on
            // a later page ends the adapter's loading. Clinics on page 0 build or refill the list.
            // Clinics on a later page are appended.
            if (Utils.isEmpty(clinics) && isFirstDataSet()) {
                showNoClinics();
            } else if (Utils.isEmpty(clinics)) {
                adapter.stopLoading();
            } else if (isFirstDataSet()) {
                setAdapter(clinics);
            } else {
                adapter.addDataSet(clinics);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error on page 0 looks like an empty search. On later pages it only ends the loading
        // state, and the null check covers the case where no adapter exists yet.
        if (isFirstDataSet()) {
            showNoClinics();
        } else if (adapter != null) {
            adapter.stopLoading();
        }
    }

    @Override
    public void onNoConnection() {

    }

    private boolean isFirstDataSet() {
        return currentPage == 0;
    }

    private void showNoClinics() {
        tvNoResults.setText(R.string.no_search_results);
        tvNoResults.setVisibility(View.VISIBLE);
        recyclerViewClinicSearch.setVisibility(View.GONE);
        progressBarClinicSearch.setVisibility(View.GONE);
    }

    private void setAdapter(List<ClinicModel> clinics) {
        // For a new key, onTextChanged already emptied the adapter, so addAll refills the same
        // instance instead of building another.
        if (adapter != null) {
            adapter.addAll(clinics);
        } else {
            recyclerViewClinicSearch.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewClinicSearch.setHasFixedSize(true);
            adapter = new ClinicAdapter(recyclerViewClinicSearch, clinics, this, searchKey,
                    splId, splType);
            // Registering this activity is what makes scrolling to the end call onLoadMore.
            adapter.setOnLoadMoreListener(this);
            recyclerViewClinicSearch.setAdapter(adapter);
        }
        recyclerViewClinicSearch.setVisibility(View.VISIBLE);
        progressBarClinicSearch.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                hideKeyBoard();
                onBackList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        onBackList();
    }

    @Override
    public void onLoadMore() {
        // Acts only when adapter.isLoading() is true, and calls setLoading before the page check.
        // With record_count 3, pages 0, 1 and 2 are fetched; at currentPage 2 the check 2 < 2
        // fails and no further request is sent.
        if (adapter.isLoading()) {
            adapter.setLoading();
            if (currentPage < totalPage - 1) {
                progressBarClinicSearch.setVisibility(View.GONE);
                adapter.addLoading();
                currentPage++;
                getSearchResponse();
            }
        }
    }

    @Override
    protected void onPause() {
        // Pending searches are cancelled whenever the screen leaves the foreground.
        connectionManager.cancelAllRequests();
        super.onPause();
    }
}
