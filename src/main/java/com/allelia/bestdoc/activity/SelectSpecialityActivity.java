/*
 * Shows a searchable list of specialities fetched from the server for the stored location, and
 * hands the chosen one back to the caller. startForResult launches the screen and records the
 * caller's tab in a static field. onCreate sends one request with an empty search, and
 * onSuccessResponse builds the adapter and reveals the search box. After that, typing filters the
 * loaded list on the device instead of asking the server again. A tap writes the choice into the
 * shared LocationModel, posts it sticky and returns RESULT_OK.
 */
package com.allelia.bestdoc.activity;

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
import com.allelia.bestdoc.adapter.SpecialityAdapter;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.interfaces.OnRecyclerItemClickListener;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.model.ResponseModel;
import com.allelia.bestdoc.model.SpecialityModel;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.network.VolleyCallback;
import com.allelia.bestdoc.network.VolleyResponse;
import com.allelia.bestdoc.utils.LogUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Component         :   Activity
 * Usage             :   Speciality List
 * ClassName         :   SelectSpecialityActivity.java
 */

public class SelectSpecialityActivity extends BaseActivity implements VolleyCallback, OnRecyclerItemClickListener, TextWatcher {

    /**
     * Static, so the value set by startForResult is visible to the instance that gets created;
     * every launch overwrites it, and onItemClick copies it into the LocationModel.
     */
    private static int tabPosition;
    @BindView(R.id.recycler_view_speciality)
    RecyclerView recyclerViewSpeciality;
    @BindView(R.id.et_spec_hint)
    EditText etHint;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtNoResultsSpecialityList)
    TextView txtNoResults;
    private SpecialityAdapter adapter;
    /**
     * Holds the server list without the synthetic "all" row, and filter searches only this list.
     */
    private List<SpecialityModel> specialities;

    /**
     * The tab position is read only in onItemClick, well after launch, so storing it after
     * startActivityForResult returns is enough.
     */
    public static void startForResult(HomeActivity homeActivity, int specialitySelect, int selectedTabPosition) {
        Intent starter = new Intent(homeActivity, SelectSpecialityActivity.class);
        homeActivity.startActivityForResult(starter, specialitySelect);
        tabPosition = selectedTabPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speciality_list);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_specialities));
        LogUtils.LOGE("activity_name", this.getClass().getSimpleName());
        // The empty search asks the server for every speciality; later searches are filtered
        // locally by filter().
        getApiResponse("");
        etHint.addTextChangedListener(this);
    }

    /**
     * Sends nothing when no LocationModel has been posted, which leaves the views as they are. The
     * three location ids go through Utils.getString so that each parameter is a string, while
     * searchflag and available_speciality are fixed values.
     */
    private void getApiResponse(String hint) {
        LocationModel locationModel = getModel(LocationModel.class);
        if (locationModel == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("search", hint);
        params.put("searchflag", "2");
        params.put("available_speciality", "1");
        params.put("city_loc_pin_id", Utils.getString(locationModel.getCityLocPinId()));
        params.put("district_id", Utils.getString(locationModel.getDistrictId()));
        params.put("regionId", Utils.getString(locationModel.getRegionId()));
        VolleyResponse.postRequest(this, UriList.getSpecialtiesListUrl(), params, this);
    }

    @Override
    public void onSuccessResponse(ResponseModel response) {
        try {
            // A false status leaves every view unchanged.
            if (response.getStatus()) {
                specialities = response.getAsList(SpecialityModel[].class, "department_list");
                LogUtils.LOGE("specialitieslist", new Gson().toJson(specialities));
                // getAsList gives null for a malformed list; then only the no-results text shows.
                if (specialities == null) {
                    progressBar.setVisibility(View.GONE);
                    txtNoResults.setVisibility(View.VISIBLE);
                    return;
                }
                // Both adapter and specialities are set before the search box is made visible, and
                // filter() relies on both.
                setAdapter();
                etHint.setVisibility(View.VISIBLE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onNoConnection() {
    }

    private void setAdapter() {
        recyclerViewSpeciality.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpecialityAdapter(getAllSpecialities(), this, this);
        progressBar.setVisibility(View.GONE);
        // Fixed size is allowed because filtering swaps the rows but never changes the
        // RecyclerView's own size.
        recyclerViewSpeciality.setHasFixedSize(true);
        recyclerViewSpeciality.setAdapter(adapter);
    }

    /**
     * Puts an "All specialities" row with id 0 ahead of the server entries, so 5 server entries
     * give 6 rows. The local list shadows the field, and the field never gets that row.
     */
    private ArrayList<SpecialityModel> getAllSpecialities() {
        ArrayList<SpecialityModel> specialities = new ArrayList<>();
        specialities.add(new SpecialityModel(0, getString(R.string.all_specialities)));
        specialities.addAll(this.specialities);
        return specialities;
    }

    /**
     * Does a case-insensitive substring match over the server list, so both "CARD" and "card"
     * match a name containing "Card". An empty search matches every entry, but the "all" row is
     * not put back. The no-results text shows only when nothing matches.
     */
    private void filter(String search) {
        ArrayList<SpecialityModel> filterSpecialities = new ArrayList<>();
        for (SpecialityModel speciality : specialities) {
            if (speciality.getSpecialityName().toLowerCase().contains(search.toLowerCase()))
                filterSpecialities.add(speciality);
        }
        txtNoResults.setVisibility(filterSpecialities.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.changeDataSet(filterSpecialities);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar home button is handled here, and it leaves through onBackList just like
        // the back key.
        if (id != android.R.id.home) return super.onOptionsItemSelected(item);
        onBackList();
        return true;
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        onBackList();
    }

    /**
     * Updates the shared LocationModel in place and posts it sticky so later subscribers see the
     * choice; picking the "all" row stores id 0. RESULT_OK tells the caller that a choice was
     * made.
     */
    @Override
    public <T> void onItemClick(T item) {
        LocationModel location = getModel(LocationModel.class);
        SpecialityModel speciality = (SpecialityModel) item;
        location.setSpeciality(speciality.getSpecialityName());
        location.setSpecialityId(speciality.getSpecialityId());
        location.setTabPosition(tabPosition);
        location.setClicked(true);
        postModelSticky(location);
        setResult(RESULT_OK);
        onBackList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so the list follows the full current text of the box.
        filter(Utils.getString(s));
    }
}
