/*
 * Lists nearby doctors page by page for the stored location and filter models, fetching each page
 * over Volley. onActivityCreated requests page 0, and onSuccessResponse builds the adapter from
 * that first page. Later pages arrive through onLoadMore, which advances currentPage before
 * getApiResponse sends it as index_to. currentPage also serves as the first-page flag, so
 * onParametersChanged resets it to 0 and clears the adapter, and the next response rebuilds the
 * list.
 */
package com.allelia.bestdoc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.DoctorAdapter;
import com.allelia.bestdoc.base.BaseFragment;
import com.allelia.bestdoc.databinding.FragmentDoctorsBinding;
import com.allelia.bestdoc.interfaces.OnLoadMoreListener;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.FilterModel;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.Network;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.DateUtils;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class DoctorsFragment extends BaseFragment implements View.OnClickListener, VolleyCallback,
        OnLoadMoreListener {

    private FragmentDoctorsBinding binding;
    /**
     * Zero-based index of the last requested page; while it is 0, the next response is handled as
     * the first data set.
     */
    private int currentPage = 0;
    /**
     * Page limit, replaced by the first response's record_count; onLoadMore stops requesting once
     * currentPage reaches totalPage - 1.
     */
    private int totalPage = 1;
    private DoctorAdapter adapter;
    private String searchKey = "";
    private String today;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_doctors, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once, so every page request and the adapter share the same available_date even if
        // the day changes while the fragment lives.
        today = DateUtils.getTodayInSendFormat();
        setClicks();
        getApiResponse();
    }

    private void setClicks(){
        binding.filter.setOnClickListener(this);
    }

    public void getApiResponse(){
        // Without a connection nothing is sent and no callback runs, so a visible progress bar
        // stays shown and a load-more that already advanced currentPage is not ended.
        if(!Network.isConnected(getActivity())) return;
        LocationModel locationModel = getModel(LocationModel.class);
        LogUtils.LOGE(new Gson().toJson(locationModel));

        FilterModel filter = getFilter(locationModel);
        HashMap<String, String> params = new HashMap<>();

        params.put("latitude", locationModel.getLatitude());
        params.put("longitude", locationModel.getLongitude());
        params.put("radius", Utils.getString(25));
        params.put("speciality_id", Utils.getString(locationModel.getSpecialityId()));
        params.put("sex", Utils.getString(filter.getGender()));
        params.put("consult_fee_from", Utils.getString(filter.getConsulationFeeMin()));
        params.put("consult_fee_to", Utils.getString(filter.getConsultationFeeMax()));
        params.put("available_date", today);
        // The page index is sent as index_to; the radius of 25 and the empty search_text are the
        // same on every request.
        params.put("index_to", Utils.getString(currentPage));
        params.put("start_time", Utils.getString(filter.getConsultationStartTime()));
        params.put("end_time", Utils.getString(filter.getConsultationEndTime()));
        params.put("sort_by", Utils.getString(filter.getSortBy()));
        params.put("sort_order", Utils.getString(filter.getSortOrder()));
        params.put("mylatitude", locationModel.getUserlatitude());
        params.put("mylongitude", locationModel.getUserLongitude());
        params.put("city_loc_pin_id", Utils.getString(locationModel.getCityLocPinId()));
        params.put("regionId", Utils.getString(locationModel.getRegionId()));
        params.put("district_id", Utils.getString(locationModel.getDistrictId()));
        params.put("search_text", "");
        VolleyResponse.postRequest(getActivity(), UriList.getDoctorsListUrl(), params, this);
    }

    private FilterModel getFilter(LocationModel model){
        FilterModel modelFilter = getModel(FilterModel.class);
        if(modelFilter == null) modelFilter = new FilterModel();

        // When the location has no user latitude, the sort is forced to sortBy 2 and sortOrder 1,
        // overriding any values stored in the filter.
        if(model != null && !Utils.isNotEmpty(model.getUserlatitude())){
            modelFilter.setSortBy(2);
            modelFilter.setSortOrder(1);
        }
        return modelFilter;
    }

    @Override
    public void onSuccessResponse(ResponseModel responseModel) {
        LogUtils.LOGE("DOCTORS", new Gson().toJson(responseModel));
        if(binding.progressBar != null) binding.progressBar.setVisibility(View.GONE);
        if(!responseModel.getStatus()){
            // A later page only ends the adapter's loading.
            if(!isFirstDataSet()){
                adapter.stopLoading();
                return;
            }
            binding.noDoctors.setVisibility(View.VISIBLE);
            return;
        }

        List<DoctorModel> docsList = responseModel.getAsList(DoctorModel[].class, "doctors");
        // An empty first page is handled like a failed one: the empty-state text shows and no
        // adapter is created, so onLoadMore can never fire.
        if(isFirstDataSet() && Utils.isEmpty(docsList)){
            binding.noDoctors.setVisibility(View.VISIBLE);
            return;
        }

        if(isFirstDataSet()){
            // Example: a record_count of 3 lets onLoadMore request pages 1 and 2; at currentPage 2
            // the check 2 < 2 fails and no more pages are requested.
            totalPage = responseModel.getAsInt("record_count");
            setAdapter(docsList);
        } else if(Utils.isEmpty(docsList)){
            adapter.stopLoading();
        } else {
            adapter.addDataSet(docsList);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(binding.progressBar != null) binding.progressBar.setVisibility(View.GONE);
        // Stepping currentPage back after a failed later page makes the next onLoadMore request
        // the same index again; a failed first page only hides the progress bar.
        if(!isFirstDataSet() && adapter != null){
            adapter.stopLoading();
            currentPage--;
        }
    }

    @Override
    public void onNoConnection() { }

    private boolean isFirstDataSet(){
        return currentPage == 0;
    }

    private void setAdapter(List<DoctorModel> docsList){
        // The adapter receives the RecyclerView itself along with today and searchKey, and this
        // fragment registers as its load-more listener.
        adapter = new DoctorAdapter(binding.doctors, docsList, getActivity(), today, searchKey);
        adapter.setOnLoadMoreListener(this);
        binding.progressBar.setVisibility(View.GONE);
        binding.doctors.setVisibility(View.VISIBLE);
        binding.doctors.setHasFixedSize(true);
        binding.doctors.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // Continues only while adapter.isLoading() returns true, then calls setLoading; a new page
        // is requested only while pages remain.
        if(!adapter.isLoading()) return;
        adapter.setLoading();
        if(currentPage < totalPage - 1){
            adapter.addLoading();
            ++currentPage;
            getApiResponse();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.filter) showFilter();
    }

    private void showFilter() {
        FragmentManager fm = getFragmentManager();
        FilterDoctorsFragment fragment = new FilterDoctorsFragment();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        fragment.show(fm, "Filter");
    }

    /**
     * Restarts from page 0 using the stored models: the next successful non-empty response goes
     * through setAdapter, which replaces the adapter, and totalPage is read again.
     */
    public void onParametersChanged() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.doctors.setVisibility(View.GONE);
        binding.noDoctors.setVisibility(View.GONE);
        currentPage = 0;
        if(adapter != null) adapter.clearItems();
        getApiResponse();
    }
}
