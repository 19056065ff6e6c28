/*
 * start() posts the chosen LocationModel sticky and opens the screen. onCreate then picks up any
 * restored list fragments, puts the doctors, clinics and hospitals fragments into a three-tab
 * pager, and shows the model's place, speciality and tab. The place and speciality pickers are
 * started for a result. When one returns OK, the model has already changed, so the screen redraws
 * and calls each list fragment's reload method. The filter callback reloads only the doctors list.
 */
package com.allelia.bestdoc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.fragment.ClinicsFragment;
import com.allelia.bestdoc.fragment.DoctorsFragment;
import com.allelia.bestdoc.fragment.FilterDoctorsFragment;
import com.allelia.bestdoc.fragment.HospitalsFragment;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.Utils;
import com.google.android.material.tabs.TabLayout;

/**
 * The search results for the place and speciality chosen on Landing: doctors, clinics and
 * hospitals in three tabs. The place and the speciality can be changed here, which reloads all
 * three lists; the doctors' filter reloads the doctors. The lists and the pickers share the sticky
 * LocationModel.
 */
public class HomeActivity extends BaseActivity implements FilterDoctorsFragment.Callback, View.OnClickListener {

    /**
     * Request codes that tell the two pickers apart in onActivityResult. A result with any other
     * code is ignored.
     */
    private static final int SPECIALITY_SELECT = 41;
    private static final int REGION_SELECT = 42;
    /**
     * Tab indexes that must match the order of the tabs array built in onCreate: doctors 0,
     * clinics 1, and hospitals 2, which onClick reaches only as "neither".
     */
    private static final int TAB_DOCTORS = 0;
    private static final int TAB_CLINICS = 1;

    private TextView txtLocation;
    private TextView txtSpeciality;
    private ViewPager viewPager;
    /**
     * Fresh instances used on a first start. onCreate swaps in the restored ones after recreation.
     */
    private DoctorsFragment doctorsFragment = new DoctorsFragment();
    private ClinicsFragment clinicsFragment = new ClinicsFragment();
    private HospitalsFragment hospitalsFragment = new HospitalsFragment();

    /**
     * The lists read the place and the speciality from the sticky LocationModel.
     */
    public static void start(Activity activity, LocationModel locationModel) {
        // Posted before startActivity, so the model is waiting when onCreate calls showChoice.
        BusUtils.postModelSticky(locationModel);
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setToolBar(getString(R.string.title_home));
        txtLocation = findViewById(R.id.txt_home_location);
        txtSpeciality = findViewById(R.id.txt_home_speciality);
        viewPager = findViewById(R.id.view_pager_home);
        TabLayout tabLayout = findViewById(R.id.tabs_home);

        // After recreation the pager keeps the restored fragments, so the reloads must go to them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HospitalsFragment) {
                hospitalsFragment = (HospitalsFragment) fragment;
            } else if (fragment instanceof ClinicsFragment) {
                clinicsFragment = (ClinicsFragment) fragment;
            } else if (fragment instanceof DoctorsFragment) {
                doctorsFragment = (DoctorsFragment) fragment;
            }
        }

        // The array order is the tab order, and it has to agree with TAB_DOCTORS and TAB_CLINICS.
        final Fragment[] tabs = {doctorsFragment, clinicsFragment, hospitalsFragment};
        final String[] titles = {"Doctors", "Clinics", "Hospitals"};
        // With this behaviour only the visible tab is resumed, and the other two stay created but
        // not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the very instances the activity keeps, so the reload calls in
                // onActivityResult and onFilterSet reach the fragments the pager shows.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // All three lists load at once, so each tab is ready and each reloads on a change.
        viewPager.setOffscreenPageLimit(tabs.length - 1);
        // Builds one tab per page from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        txtLocation.setOnClickListener(this);
        txtSpeciality.setOnClickListener(this);
        findViewById(R.id.txt_home_search).setOnClickListener(this);
        // Shows the sticky model's choice as soon as the views exist.
        showChoice();
    }

    private void showChoice() {
        LocationModel location = getModel(LocationModel.class);
        txtLocation.setText(location.getLocationName());
        // A speciality that Utils.isNotEmpty rejects shows the all-specialities text instead.
        txtSpeciality.setText(Utils.isNotEmpty(location.getSpeciality()) ? location.getSpeciality() : getString(R.string.all_specialities));
        // Moves the pager to the tab held in the model, so the same tab shows after showChoice
        // runs again when a picker returns.
        viewPager.setCurrentItem(location.getTabPosition());
    }

    @Override
    public void onClick(View v) {
        LocationModel location = getModel(LocationModel.class);
        switch (v.getId()) {
            case R.id.txt_home_location:
                // The picker gets the current district and the current tab index along with the
                // request code.
                SelectRegionActivity.startForResult(this, location.getDistrictId(), location.getDistrict(), REGION_SELECT, viewPager.getCurrentItem());
                break;
            case R.id.txt_home_speciality:
                SelectSpecialityActivity.startForResult(this, SPECIALITY_SELECT, viewPager.getCurrentItem());
                break;
            case R.id.txt_home_search:
                // Only the doctors tab opens the doctor search, and both other tabs open the
                // clinic search with a type string.
                if (viewPager.getCurrentItem() == TAB_DOCTORS) {
                    SearchDoctorsActivity.start(this);
                } else {
                    // Clinics are location type 2, hospitals 1.
                    SearchClinicsActivity.start(this, viewPager.getCurrentItem() == TAB_CLINICS ? "2" : "1");
                }
                break;
        }
    }

    /**
     * A new place or speciality is already in the sticky LocationModel: show it and reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves the lists as they were.
        if (resultCode == RESULT_OK && (requestCode == SPECIALITY_SELECT || requestCode == REGION_SELECT)) {
            showChoice();
            // Each list reloads from the updated model: doctors through onParametersChanged, and
            // clinics and hospitals through onLocationChanged.
            doctorsFragment.onParametersChanged();
            clinicsFragment.onLocationChanged();
            hospitalsFragment.onLocationChanged();
        }
    }

    @Override
    public void onFilterSet() {
        // The filter concerns doctors only, so the clinics and hospitals lists are left unchanged.
        doctorsFragment.onParametersChanged();
    }

    @Override
    public void onBackPressed() {
        // Back goes to BaseActivity's onBackList, and super.onBackPressed is not called here.
        onBackList();
    }
}
