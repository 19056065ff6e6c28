/*
 * Lists clinics near a stored location, one page per request. getClinics builds the search from
 * the LocationModel and posts it, with this fragment as the callback. onSuccessResponse creates
 * the adapter on page 0 and appends to it on later pages. currentPage is sent as index_to, and
 * totalPage, taken from the first response's record_count, caps it. onLoadMore advances the page
 * and schedules the next fetch through handler and clinicThread. onLocationChanged resets both
 * counters and starts again.
 */
package com.allelia.bestdoc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.ClinicAdapter;
import com.allelia.bestdoc.base.BaseFragment;
import com.allelia.bestdoc.interfaces.OnLoadMoreListener;
import com.allelia.bestdoc.model.ClinicModel;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class ClinicsFragment extends BaseFragment implements VolleyCallback, OnLoadMoreListener {

    @BindView(R.id.recycler_view_clinics)
    RecyclerView recyclerView;
    @BindView(R.id.progressBarClinicListing)
    ProgressBar progressBar;
    @BindView(R.id.nestedScrollClinics)
    NestedScrollView nestedScrollClinics;
    @BindView(R.id.noClinicsText)
    TextView noClinicsText;
    @BindView(R.id.lin_layout_clinics_list)
    LinearLayout linearLayout;
    private ClinicAdapter adapter;
    /**
     * Runs the delayed page fetch posted in onLoadMore; onDestroyView clears it.
     */
    private Handler handler = new Handler();
    private ClinicThread clinicThread = new ClinicThread();
    /**
     * Zero-based page sent as index_to; page 0 counts as the first data set.
     */
    private int currentPage = 0;
    /**
     * Page count taken from the first response; it starts at 1, so no further page is requested
     * before that response arrives.
     */
    private int totalPage = 1;
    /**
     * Never changed here; it is only handed to the adapter.
     */
    private String searchKey = "";
    private String speciality_Id;
    private String speciality_type;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clinics_list, container, false);
        ButterKnife.bind(this, view);
        LogUtils.LOGE("fragment_name", getClass().getSimpleName());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getClinics();
    }

    public void getClinics() {

        HashMap<String, String> params = new HashMap<>();
        LocationModel locationModel = getModel(LocationModel.class);
        // Without a stored location no request is sent, and the current views stay as they are.
        if (locationModel == null)
            return;
        LogUtils.LOGE("locdets",new Gson().toJson(locationModel));

        params.put("latitude", locationModel.getLatitude());
        params.put("longitude", locationModel.getLongitude());
        // Searches a fixed 25-kilometre radius.
        params.put("kilometer", Utils.getString(25));
        params.put("clinicname", "");
        params.put("specialityId", locationModel.getSpecialityId() + "");
        params.put("filterflag", "0");
        params.put("index_to", Utils.getString(currentPage));
        params.put("city_loc_pin_id", Utils.getString(locationModel.getCityLocPinId()));
        params.put("regionId", Utils.getString(locationModel.getRegionId()));
        params.put("district_id", Utils.getString(locationModel.getDistrictId()));
        params.put("loc_type_id", Utils.getString(2));
        params.put("mylatitude", locationModel.getUserlatitude());
        params.put("mylongitude", locationModel.getUserLongitude());

        VolleyResponse.postRequest(getActivity(), UriList.getClinicsListUrl(), params, this);
        // The speciality id and name are kept for setAdapter, which passes them to the adapter.
        speciality_Id = Utils.getString(locationModel.getSpecialityId());
        speciality_type = locationModel.getSpeciality();
    }

    @Override
    public void onSuccessResponse(ResponseModel responseModel) {
        // A false status on a later page ends the loading footer; on the first load it shows the
        // no-clinics message.
        if (!responseModel.getStatus()) {
            if (!isFirstDataSet()) {
                adapter.stopLoading();
                return;
            }
            progressBar.setVisibility(View.GONE);
            nestedScrollClinics.setVisibility(View.VISIBLE);
            noClinicsText.setText("No Clinics Found");
            return;
        }
        List<ClinicModel> clinicList = responseModel.getAsList(ClinicModel[].class, "clinic search");
        // On page 0, an empty list shows the no-clinics message, and a non-empty one stores
        // record_count as the page total and creates the adapter. On a later page, an empty list
        // ends loading and a non-empty one is appended.
        if (isFirstDataSet() && Utils.isEmpty(clinicList)) {
            showNoClinics();
        } else if (isFirstDataSet()) {
            // record_count is used directly as the number of pages; with 3, pages 0, 1 and 2 can
            // be requested.
            totalPage = responseModel.getAsInt("record_count");
            setAdapter(clinicList);
        } else {
            if (Utils.isEmpty(clinicList)) {
                adapter.stopLoading();
                return;
            } else {
                adapter.addDataSet(clinicList);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A first-page failure only hides the progress bar and leaves neither a list nor a
        // message.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // On a later page, the loading row is removed and currentPage steps back, so the next
        // load-more asks for the same page again.
        if (!isFirstDataSet() && adapter != null) {
            adapter.stopLoading();
            currentPage--;
        }
    }

    @Override
    public void onNoConnection() {
        //Did not used here
    }

    @Override
    public void onDestroyView() {
        // Removes any pending fetch so it cannot run after the views are gone.
        handler.removeCallbacks(clinicThread);
        super.onDestroyView();
    }

    private boolean isFirstDataSet() {
        return currentPage == 0;
    }

    private void setAdapter(List<ClinicModel> data) {
        // A new adapter replaces any earlier one, which is how a location change rebuilds the
        // list.
        adapter = new ClinicAdapter(recyclerView, data, getActivity(), searchKey, speciality_Id, speciality_type);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        nestedScrollClinics.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoClinics() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        nestedScrollClinics.setVisibility(View.VISIBLE);
        noClinicsText.setText("No Clinics Found");
    }

    /**
     * Resets paging to the first page and shows the progress bar while the new search runs.
     */
    public void onLocationChanged() {
        nestedScrollClinics.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        currentPage = 0;
        totalPage = 1;
        getClinics();
    }

    @Override
    public void onLoadMore() {
        // Goes on only when the adapter's isLoading reports true, then calls setLoading before
        // checking whether another page exists.
        if (adapter.isLoading()) {
            adapter.setLoading();
            // With totalPage 3 and currentPage 1, this adds a loading row, moves to page 2 and
            // fetches it a second later. At page 2 nothing more is requested.
            if (currentPage < totalPage - 1) {
                adapter.addLoading();
                currentPage++;
                handler.postDelayed(clinicThread, 1000);
            }
        }
    }

    /**
     * Runnable posted with a delay; it repeats getClinics for the current page.
     */
    private class ClinicThread implements Runnable {
        @Override
        public void run() {
            getClinics();
        }
    }
}
