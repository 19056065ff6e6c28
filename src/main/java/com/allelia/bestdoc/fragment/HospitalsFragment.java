/*
 * Loads a paged list of nearby clinics for the current LocationModel and shows it in a
 * RecyclerView. getClinics posts the location, speciality and page index as parameters through
 * VolleyResponse, with this fragment as the callback. The first page builds a ClinicAdapter and
 * records the page count, and later pages are appended when the adapter reports that the list
 * needs more. onLoadMore adds a loading row, advances currentPage and schedules getClinics on a
 * Handler after a second. Whether currentPage is 0 decides if a response is treated as the first
 * page, and onLocationChanged resets it to start over.
 */
package com.allelia.bestdoc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class HospitalsFragment extends BaseFragment implements VolleyCallback, OnLoadMoreListener {

    @BindView(R.id.recycler_view_clinics)
    RecyclerView recyclerView;
    @BindView(R.id.layoutBanner)
    RelativeLayout layoutBanner;
    @BindView(R.id.lin_layout_clinics_list)
    LinearLayout linearLayout;
    @BindView(R.id.nestedScrollClinics)
    NestedScrollView nestedScrollClinics;
    @BindView(R.id.progressBarClinicListing)
    ProgressBar progressBar;
    @BindView(R.id.noClinicsText)
    TextView noClinicsText;
    /**
     * Speciality id and name captured in getClinics and passed to the adapter when it is built.
     */
    private String speciality_Id, speciality_type;
    private Handler handler = new Handler();
    /**
     * A single Runnable reused for every delayed page load, so onDestroyView can cancel whichever
     * one is pending.
     */
    private ClinicThread clinicThread = new ClinicThread();
    /**
     * currentPage is the zero-based page sent as index_to; totalPage starts at 1 and is replaced
     * by record_count from the first page.
     */
    private int currentPage = 0, totalPage = 1;
    private String searchKey = "";
    private ClinicAdapter adapter;

    public HospitalsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clinics_list, container, false);

        ButterKnife.bind(this, view);

        LogUtils.LOGE("fragment_name", this.getClass().getSimpleName());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getClinics();
    }

    public void getClinics() {
        HashMap<String, String> params = new HashMap<>();
        LocationModel location = getModel(LocationModel.class);
        // Without a LocationModel, no request is sent and nothing on screen changes.
        if (location == null)
            return;
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        params.put("kilometer", Utils.getString(25));
        params.put("clinicname", "");
        params.put("specialityId", "" + location.getSpecialityId());
        params.put("filterflag", "0");
        // The page to fetch: 0 for the first load, raised by onLoadMore for each later page.
        params.put("index_to", Utils.getString(currentPage));
        params.put("city_loc_pin_id", Utils.getString(location.getCityLocPinId()));
        params.put("regionId", Utils.getString(location.getRegionId()));
        params.put("district_id", Utils.getString(location.getDistrictId()));
        params.put("loc_type_id", Utils.getString(1));
        params.put("mylatitude", location.getUserlatitude());
        params.put("mylongitude", location.getUserLongitude());

        VolleyResponse.postRequest(getActivity(), UriList.getClinicsListUrl(),
                params, this);

        // Stored after the request is queued; they are read in setAdapter, which runs only from
        // onSuccessResponse.
        speciality_Id = Utils.getString(location.getSpecialityId());
        speciality_type = location.getSpeciality();
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {

        LogUtils.LOGE("HOSPITALS", new Gson().toJson(response));

        // A false status on a later page ends the loading footer; on the first load it shows the
        // empty message and leaves the list unchanged.
        if (!response.getStatus()) {
            if (!isFirstDataSet()) {
                adapter.stopLoading();
                return;
            }
            progressBar.setVisibility(View.GONE);
            nestedScrollClinics.setVisibility(View.VISIBLE);
            noClinicsText.setText("No Hospitals Found");
            return;
        }

        List<ClinicModel> clinics = response.getAsList(ClinicModel[].class,
                "clinic search");

        // An empty first page shows the no-hospitals message instead of an empty list.
        if (isFirstDataSet() && Utils.isEmpty(clinics)) {
            showNoClinics();
            return;
        }

        if (isFirstDataSet()) {
            // record_count is used as the page count that onLoadMore compares currentPage against.
            totalPage = response.getAsInt("record_count");
            setAdapter(clinics);
        } else {
            // An empty later page removes the loading row without adding items.
            if (Utils.isEmpty(clinics))
                adapter.stopLoading();
            else
                adapter.addDataSet(clinics);
        }

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        // A failed later page removes the loading row and steps currentPage back, so the next
        // onLoadMore asks for the same page again; a failed first page only hides the progress
        // bar.
        if (!isFirstDataSet() && adapter != null) {
            adapter.stopLoading();
            currentPage--;
        }
    }

    @Override
    public void onNoConnection() {

    }

    @Override
    public void onDestroyView() {
        // Cancels a pending delayed page load so that no request starts after the views are gone.
        handler.removeCallbacks(clinicThread);
        super.onDestroyView();
    }

    private boolean isFirstDataSet() {
        return currentPage == 0;
    }

    private void setAdapter(List<ClinicModel> clinics) {
        adapter = new ClinicAdapter(recyclerView, clinics, getActivity(), searchKey,
                speciality_Id, speciality_type);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        nestedScrollClinics.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        layoutBanner.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoClinics() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        nestedScrollClinics.setVisibility(View.VISIBLE);
        noClinicsText.setText("No Hospitals Found");
    }

    /**
     * Starts over from the first page, so the next response is treated as a first page and
     * replaces the adapter.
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

        // Acts only when the adapter reports isLoading, then calls setLoading on it before
        // checking whether another page exists.
        if (adapter.isLoading()) {
            adapter.setLoading();
            // A page is requested only while one remains: with totalPage 3 and currentPage 1, page
            // 2 is fetched, and at currentPage 2 nothing more is scheduled.
            if (currentPage < totalPage - 1) {
                adapter.addLoading();
                currentPage += 1;
                // The fetch runs through the Handler after 1000 ms rather than immediately.
                handler.postDelayed(clinicThread, 1000);
            }
        }
    }

    private class ClinicThread implements Runnable {
        @Override
        public void run() {
            getClinics();
        }
    }
}
