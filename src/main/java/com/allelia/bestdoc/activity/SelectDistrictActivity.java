/*
 * Fetches the district list from the server and lets the user pick one district. When opened with
 * a "region" extra, as startForResult does, it returns the chosen name and id to the caller.
 * Otherwise it opens SelectRegionActivity for that district and closes itself. Back presses go
 * through onBackList.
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
import com.allelia.bestdoc.databinding.ActivityDistrictSelectBinding;
import com.allelia.bestdoc.model.CommonIdValueModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;

import java.util.HashMap;
import java.util.List;

public class SelectDistrictActivity extends BaseActivity implements VolleyCallback {
    private ActivityDistrictSelectBinding binding;

    /**
     * Request code 31 is the code SelectRegionActivity.onActivityResult checks when reading the
     * chosen district.
     */
    public static void startForResult(Activity activity, int region) {
        Intent starter = new Intent(activity, SelectDistrictActivity.class);
        starter.putExtra("region", region);
        activity.startActivityForResult(starter, 31);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_district_select);
        setToolBar(getString(R.string.title_district_select));
        // The request starts right away, and the progress bar stays up until a response arrives.
        getApiResponse();
    }

    public void getApiResponse() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The state id is fixed at "1".
        hashMap.put("stateId", "1");

        VolleyResponse.postRequest(this, UriList.getDistrictsListUrl(), hashMap, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel responseModel) {
        // On a false status nothing changes, so the progress bar stays visible and the list stays
        // hidden.
        if (responseModel.getStatus()) {
            final List<CommonIdValueModel> districts = responseModel.getAsList(CommonIdValueModel[].class, "districts");

            setAdapter(districts);
            showDistricts();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        binding.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onNoConnection() {

    }

    private void setAdapter(final List<CommonIdValueModel> districts) {
        binding.rvDistricts.setHasFixedSize(true);
        // The click callback captures the same list the adapter shows, so a clicked position maps
        // straight to its district.
        binding.rvDistricts.setAdapter(new LocationListingAdapter(binding.rvDistricts, districts, new LocationListingAdapter.OnClicksStatus() {
            @Override
            public void onButtonClick(int position) {
                selectRegion(districts.get(position));
            }
        }, 1));
    }

    private void selectRegion(CommonIdValueModel district) {
        // Only the presence of the "region" key matters; its value is not read here.
        if (intentHasKey("region")) {
            Intent intent = new Intent();
            intent.putExtra("district", district.getValue());
            intent.putExtra("districtId", district.getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // That overload starts the region screen with FLAG_ACTIVITY_FORWARD_RESULT. After
            // finish(), the region screen's result goes to whichever activity started this one.
            SelectRegionActivity.startForResult(this, district.getId(), district.getValue(), 24);
            finish();
        }
    }

    private void showDistricts() {
        binding.progressbar.setVisibility(View.GONE);
        binding.rvDistricts.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result under code 24 closes this screen through onBackList.
        if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            onBackList();
        }
    }

    @Override
    public void onBackPressed() {
        onBackList();
    }
}
