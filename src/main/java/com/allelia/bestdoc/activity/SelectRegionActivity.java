/*
 * Lists the regions of one district, headed by an "All of" entry for the whole district, and lets
 * the user pick one. The district name and id arrive as extras in bundle, which the title, the
 * request and postLocation all read. A pick writes region and district into the LocationModel and
 * the result intent, then goes back. The change-district button opens SelectDistrictActivity with
 * code 31, and its result replaces bundle and reloads the list.
 */
package com.allelia.bestdoc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.adapter.LocationListingAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.databinding.ActivityRegionSelectBinding;
import com.allelia.bestdoc.model.CommonIdValueModel;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectRegionActivity extends BaseActivity implements VolleyCallback, View.OnClickListener {
    private ActivityRegionSelectBinding binding;
    private Bundle bundle;
    /**
     * tabPosition is static. The HomeActivity overload sets it and each result copies it. It keeps
     * its last value across instances, and the other overload never changes it.
     */
    private static int tabPosition;

    public static void startForResult(Activity activity, int districtId, String districtName, int requestCode) {
        Intent starter = new Intent(activity, SelectRegionActivity.class);
        starter.putExtra("district", districtName);
        starter.putExtra("districtId", districtId);
        // requestCode is not read here. Because of FLAG_ACTIVITY_FORWARD_RESULT, this screen's
        // setResult reaches the activity that started the caller.
        starter.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(starter);
    }

    public static void startForResult(HomeActivity homeActivity,int districtId, String district ,int regionSelect, int position) {
        Intent starter = new Intent(homeActivity, SelectRegionActivity.class);
        starter.putExtra("district", district);
        starter.putExtra("districtId", districtId);
          // The result returns to HomeActivity under the regionSelect code.
          homeActivity.startActivityForResult(starter, regionSelect);
        tabPosition = position;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_region_select);
        setToolBar(getString(R.string.title_locality_select));
        LogUtils.LOGE("activity_name", getClass().getSimpleName());
        setClicks();
        // bundle must be read before getDistrict or getApiResponse run. Its extras need "district"
        // and "districtId", and getInt gives 0 when the id is absent.
        bundle = getIntent().getExtras();
        binding.district.setText(getDistrict());
        getApiResponse();
    }

    private void setClicks() {
        binding.changeDistrict.setOnClickListener(this);
    }

    private String getDistrict() {
        return bundle.getString("district");
    }

    public void getApiResponse() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stateId", "1");
        hashMap.put("districtId", Utils.getString(bundle.getInt("districtId")));

        VolleyResponse.postRequest(this, UriList.getRegionsListUrl(), hashMap, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel responseModel) {
        if (responseModel.getStatus()) {
            final List<CommonIdValueModel> regions = responseModel.getAsList(CommonIdValueModel[].class, "regions");

            // The added entry comes first, so list position 0 is the whole district and position n
            // is the nth region fetched (regions[n-1]).
            setAdapter(addAllOfDistrict(regions));
            showRegions();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void onNoConnection() {

    }

    private void setAdapter(final List<CommonIdValueModel> regions) {
        binding.regions.setHasFixedSize(true);
        binding.regions.setAdapter(new LocationListingAdapter(binding.regions, regions, new LocationListingAdapter.OnClicksStatus() {
            @Override
            public void onButtonClick(int position) {
                postLocation(regions.get(position));
            }
        }, 0));
    }

    private List<CommonIdValueModel> addAllOfDistrict(List<CommonIdValueModel> regions) {
        List<CommonIdValueModel> models = new ArrayList<>();
        // The entry has id -1 and a label built from the district name, so a district "North"
        // shows "All of North". postLocation stores it like any other region.
        models.add(new CommonIdValueModel(-1, "All of " + getDistrict()));
        models.addAll(regions);
        return models;
    }


    private void showRegions() {
        binding.progress.setVisibility(View.GONE);
        binding.regions.setVisibility(View.VISIBLE);
    }

    /**
     * The result intent and the LocationModel from getModel receive the same region, district and
     * tab position. The model is changed in place before onBackList runs.
     */
    private void postLocation(CommonIdValueModel region) {
        Intent intent = new Intent();
        intent.putExtra("regValue", region.getValue());
        intent.putExtra("regId", region.getId());
        intent.putExtra("district", bundle.getString("district"));
        intent.putExtra("districtId", bundle.getInt("districtId"));
        LocationModel locationModel = getModel(LocationModel.class);
        locationModel.setRegionId(region.getId());
        locationModel.setLocationName(region.getValue());
        locationModel.setDistrictId(bundle.getInt("districtId"));
        locationModel.setDistrict(bundle.getString("district"));
        locationModel.setTabPosition(tabPosition);
        intent.putExtra("tabposition", tabPosition);
        setResult(Activity.RESULT_OK, intent);
        onBackList();
    }

    private LocationModel getLocationWithDistrict(String location, int id) {
        // The model is taken out with removeModel, or created new if none is held, then filled
        // with the district from bundle plus the given name, id and tabPosition.
        LocationModel locationModel = removeModel(LocationModel.class);
        if (locationModel == null) {
            locationModel = new LocationModel();
        }
        locationModel.setDistrict(bundle.getString("district"));
        locationModel.setDistrictId(bundle.getInt("districtId"));
        locationModel.setLocationName(location);
        locationModel.setRegionId(id);
        locationModel.setTabPosition(tabPosition);
        return locationModel;
    }

    @Override
    public void onClick(View v) {
        // Passing a region makes the district screen return its choice here instead of opening
        // another region screen, since it checks only for the key.
        if (v.getId() == R.id.change_district)
            SelectDistrictActivity.startForResult(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under code 31 with data is handled. The returned extras replace
        // bundle, so the title, the request and any later result use the new district. The list is
        // hidden and the spinner shown until the new response arrives.
        if (resultCode == RESULT_OK && requestCode == 31 && data != null) {
            binding.regions.setVisibility(View.GONE);
            binding.progress.setVisibility(View.VISIBLE);
            bundle = data.getExtras();
            binding.district.setText(getDistrict());
            getApiResponse();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through onBackList, as it does on the district screen.
        onBackList();
    }
}
