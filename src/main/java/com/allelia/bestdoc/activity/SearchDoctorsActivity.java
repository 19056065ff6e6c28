/*
 * Lets the user type a doctor search term and shows the matching doctors in a paged list. On each
 * edit, onTextChanged cancels pending requests and resets paging. afterTextChanged then requests
 * page 0 once the trimmed text has at least two characters. getApiResponse posts the term with the
 * LocationModel values and the default FilterModel values. onSuccessResponse then builds the
 * adapter, appends a page or shows the no-results text. Scrolling calls onLoadMore, which advances
 * currentPage and fetches the next page, and onErrorResponse steps the page back.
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
import com.allelia.bestdoc.adapter.DoctorAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.interfaces.OnLoadMoreListener;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.FilterModel;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.ConnectionManager;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;

public class SearchDoctorsActivity extends BaseActivity implements OnLoadMoreListener, TextWatcher, VolleyCallback {
    @BindView(R.id.rv_doctor_search)
    RecyclerView recyclerViewDoctorSearch;
    @BindView(R.id.et_spec_hint)
    EditText etInputSearch;
    @BindView(R.id.progressBarDocSearch)
    ProgressBar progressBar;
    @BindView(R.id.tv_noresultssearch)
    TextView tvNoResults;

    private DoctorAdapter adapter;

    private String searchKey = ""; //params

    private int totalPage = 1; //total page count, taken from api
    /**
     * Page 0 marks the first result set, and isFirstSet and both response handlers branch on it.
     */
    private int currentPage = 0; //for pagination this is current page

    private ConnectionManager connectionManager;

    /**
     * The context is cast to BaseActivity for the slide-up transition, so passing any other kind
     * of context throws ClassCastException.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchDoctorsActivity.class);
        context.startActivity(starter);
        ((BaseActivity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search);
        ButterKnife.bind(this);
        connectionManager = ConnectionManager.getInstance();
        setToolBar("");
        // The activity watches its own field, so onTextChanged and afterTextChanged drive every
        // search.
        etInputSearch.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) { //When text is changed

        // Dropping in-flight requests keeps a response for an older term from landing in the list
        // for the new one.
        connectionManager.cancelAllRequests();

        if (adapter != null) {
            adapter.clearItems();
            adapter.setLoaded();
        }
        // Resetting to page 0 and one total page makes the next response count as a first set, so
        // it fills the list instead of appending to it.
        currentPage = 0;
        totalPage = 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        tvNoResults.setVisibility(View.GONE);
        recyclerViewDoctorSearch.setVisibility(View.GONE);
        searchKey = arg0.toString().trim();
        // A short term hides everything and sends no request. For example, "a " trims to "a"
        // (length 1) and is ignored, while "ab" searches. With no connection the views above stay
        // hidden and nothing is sent.
        if (searchKey.length() > 1) {
            if (Network.isConnected(this)) {
                progressBar.setVisibility(View.VISIBLE);
                getApiResponse();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            tvNoResults.setVisibility(View.GONE);
            recyclerViewDoctorSearch.setVisibility(View.GONE);
        }
    }

    public void getApiResponse() {
        if (!Network.isConnected(this)) {
            return;
        }
        // Coordinates and location ids come from the LocationModel that getModel returns. The
        // FilterModel is a new instance, so the fee, time and sort values are its initial ones.
        LocationModel locationModel = getModel(LocationModel.class);
        FilterModel filterModel = new FilterModel();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("latitude", locationModel.getLatitude());
        hashMap.put("longitude", locationModel.getLongitude());
        // Radius and sex are fixed here at 25 and 0.
        hashMap.put("radius", Utils.getString(25));
        hashMap.put("speciality_id", Utils.getString(locationModel.getSpecialityId()));
        hashMap.put("sex", Utils.getString(0));
        hashMap.put("consult_fee_from", Utils.getString(filterModel.getConsulationFeeMin()));
        hashMap.put("consult_fee_to", Utils.getString(filterModel.getConsultationFeeMax()));
        hashMap.put("available_date", DateUtils.getTodayInSendFormat());
        // index_to carries the page number, so the third page sends "2".
        hashMap.put("index_to", Utils.getString(currentPage));
        hashMap.put("start_time", Utils.getString(filterModel.getConsultationStartTime()));
        hashMap.put("end_time", Utils.getString(filterModel.getConsultationEndTime()));
        hashMap.put("sort_by", Utils.getString(filterModel.getSortBy()));
        hashMap.put("sort_order", Utils.getString(filterModel.getSortOrder()));
        hashMap.put("mylatitude", locationModel.getUserlatitude());
        hashMap.put("mylongitude", locationModel.getUserLongitude());
        hashMap.put("city_loc_pin_id", Utils.getString(locationModel.getCityLocPinId()));
        hashMap.put("regionId", Utils.getString(locationModel.getRegionId()));
        hashMap.put("district_id", Utils.getString(locationModel.getDistrictId()));
        hashMap.put("search_text", Utils.getString(searchKey));

        VolleyResponse.postRequest(this, UriList.getDoctorsListUrl(), hashMap, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel responseModel) {
        try {
            if (responseModel.getStatus()) {
                // record_count is kept as totalPage, and onLoadMore requests further pages only
                // while currentPage < totalPage - 1.
                totalPage = responseModel.getAsInt("record_count");
                List<DoctorModel> doctorModels = responseModel.getAsList(DoctorModel[].class, "doctors");

                // An empty first page shows the no-results text, and an empty later page only
                // stops the adapter's loading. A non-empty first page fills the adapter, and later
                // pages are appended.
                if (Utils.isEmpty(doctorModels) && isFirstSet()) {
                    showNoDoctors();
                } else if (Utils.isEmpty(doctorModels)) {
                    adapter.stopLoading();
                } else if (isFirstSet()) {
                    setAdapter(doctorModels);
                } else {
                    adapter.addDataSet(doctorModels);
                }
            } else {
                // A false status is treated as no results, whichever page was asked for.
                showNoDoctors();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // If the first page fails, the no-results text shows. If a later page fails, currentPage
        // goes back one, so the next onLoadMore asks for the same page again.
        if (isFirstSet()) {
            showNoDoctors();
        } else {
            currentPage--;
            adapter.stopLoading();
        }
    }

    @Override
    public void onNoConnection() {
    }

    private boolean isFirstSet() {
        return currentPage == 0;
    }

    private void showNoDoctors() {
        recyclerViewDoctorSearch.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tvNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * An existing adapter is given the list through addAll. Otherwise the RecyclerView is set up
     * once, with this activity as the load-more listener, so later scrolling reaches onLoadMore.
     */
    private void setAdapter(List<DoctorModel> doctorModels) {
        if (adapter != null) {
            adapter.addAll(doctorModels);
        } else {
            recyclerViewDoctorSearch.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewDoctorSearch.setHasFixedSize(true);
            adapter = new DoctorAdapter(recyclerViewDoctorSearch, doctorModels, this, DateUtils.getTodayInSendFormat(), searchKey);
            adapter.setOnLoadMoreListener(this);
            recyclerViewDoctorSearch.setAdapter(adapter);
        }
        recyclerViewDoctorSearch.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                hideKeyBoard();
                onBackList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // Requests are cancelled when the screen pauses, so no response is handled while the
        // activity is not in front.
        connectionManager.cancelAllRequests();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        onBackList();
    }

    @Override
    public void onLoadMore() {
        // The method proceeds only when adapter.isLoading() returns true. For example, with
        // totalPage 3 and currentPage 1, the check 1 < 2 passes and page 2 is requested. At
        // currentPage 2 the check fails and nothing is sent.
        if (adapter.isLoading()) {
            adapter.setLoading();
            if (currentPage < totalPage - 1) {
                // For later pages the adapter's addLoading call shows the progress in the list,
                // and the full-screen bar stays hidden.
                progressBar.setVisibility(View.GONE);
                adapter.addLoading();
                currentPage++;
                getApiResponse();
            }
        }
    }
}
