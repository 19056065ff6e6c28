/*
 * Runs Landing's real picker screens. Landing starts the district screen for a result. The
 * district screen finishes after starting the region screen, and the region screen finishes with
 * the result, which is handed to Landing. Tests check Landing's labels, the SharedPref values, and
 * that the pick survives Landing being recreated. The speciality tests check that the list only
 * offers the region's specialities and narrows as text is typed.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.model.LocationModel;
import com.allelia.bestdoc.utils.SharedPref;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Landing's pickers: a district then a region, and a speciality, each shown on Landing after.
 */
public class LandingPickersTest extends StandInServerTest {

    /**
     * The controller is kept so tests can recreate, pause and resume the same Landing.
     */
    private ActivityController<LandingActivity> landingController;
    private LandingActivity landing;

    /**
     * Each test starts from a freshly set-up Landing.
     */
    @Before
    public void openLanding() {
        landingController = Robolectric.buildActivity(LandingActivity.class).setup();
        landing = landingController.get();
    }

    private void pickLocation(String district, String region) {
        landing.findViewById(R.id.btn_location_landing_page).performClick();
        // Peeks instead of taking the started intent, so it stays available for next to build the
        // district screen. The intent is also kept to deliver the final result.
        Intent toDistricts = shadowOf(landing).peekNextStartedActivityForResult().intent;
        SelectDistrictActivity districts = next(landing, SelectDistrictActivity.class).get();
        waitUntil(() -> districts.findViewById(R.id.rv_districts).getVisibility() == View.VISIBLE);
        clickText(districts, district);
        // The district screen closes itself once a district is chosen and the region screen is
        // started.
        assertTrue(districts.isFinishing());

        SelectRegionActivity regions = next(districts, SelectRegionActivity.class).get();
        waitUntil(() -> regions.findViewById(R.id.regions).getVisibility() == View.VISIBLE);
        clickText(regions, region);
        assertTrue(regions.isFinishing());
        // The region screen was started with FORWARD_RESULT: its result goes to Landing.
        shadowOf(landing).receiveResult(toDistricts, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
    }

    @Test
    public void pickedDistrictAndRegionShowOnLanding() {
        pickLocation("Ernakulam", "Kochi");

        assertEquals("Kochi", ((TextView) landing.findViewById(R.id.btn_location_landing_page)).getText().toString());
        assertEquals("Ernakulam", SharedPref.getDistrict());
        assertEquals(1, SharedPref.getDistrictId());
        // Choosing Ernakulam then Kochi stores district id 1 and region id 11.
        assertEquals(11, SharedPref.getRegionId());
    }

    @Test
    public void pickedLocationStillSearchesAfterLandingIsRecreated() {
        pickLocation("Ernakulam", "Kochi");
        // Recreation destroys and rebuilds Landing. The label and the search below must still
        // carry the pick.
        landing = landingController.recreate().get();

        assertEquals("Kochi", ((TextView) landing.findViewById(R.id.btn_location_landing_page)).getText().toString());
        landing.findViewById(R.id.btn_find_doctors_landing_page).performClick();
        // next only consumes the HomeActivity start; the check reads the sticky LocationModel that
        // Find Doctors posted.
        next(landing, HomeActivity.class);
        LocationModel searched = EventBus.getDefault().getStickyEvent(LocationModel.class);
        assertEquals(1, searched.getDistrictId());
        assertEquals(11, searched.getRegionId());
        assertEquals("Ernakulam", searched.getDistrict());
    }

    @Test
    public void allOfTheDistrictIsOffered() {
        // The region list for a district includes its "All of" entry, whose label then shows on
        // Landing.
        pickLocation("Thrissur", "All of Thrissur");

        assertEquals("All of Thrissur", ((TextView) landing.findViewById(R.id.btn_location_landing_page)).getText().toString());
    }

    @Test
    public void pickedSpecialityShowsOnLanding() {
        pickLocation("Ernakulam", "Aluva");
        landing.findViewById(R.id.btn_department_landing_page).performClick();
        // Landing is paused as it would be behind the speciality screen. Its label is checked only
        // after the resume below.
        landingController.pause();
        SelectSpecialityActivity specialities = next(landing, SelectSpecialityActivity.class).get();
        EditText search = specialities.findViewById(R.id.et_spec_hint);
        waitUntil(() -> search.getVisibility() == View.VISIBLE);

        // Aluva's doctors are in Dermatology, Paediatrics, General Medicine and ENT.
        assertTrue(visibleTexts(specialities.findViewById(R.id.recycler_view_speciality)).contains("Dermatology"));
        assertFalse(visibleTexts(specialities.findViewById(R.id.recycler_view_speciality)).contains("Cardiology"));
        // "pae" matches a single speciality, which the wait below waits for.
        search.setText("pae");
        waitUntil(() -> visibleTexts(specialities.findViewById(R.id.recycler_view_speciality)).size() == 1);
        clickText(specialities, "Paediatrics");
        // Picking a speciality finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(specialities).getResultCode());

        landingController.resume();
        assertEquals("Paediatrics", ((TextView) landing.findViewById(R.id.btn_department_landing_page)).getText().toString());
    }

    @Test
    public void typingWhatNoSpecialityHasShowsNoResults() {
        pickLocation("Ernakulam", "Kochi");
        landing.findViewById(R.id.btn_department_landing_page).performClick();
        SelectSpecialityActivity specialities = next(landing, SelectSpecialityActivity.class).get();
        EditText search = specialities.findViewById(R.id.et_spec_hint);
        waitUntil(() -> search.getVisibility() == View.VISIBLE);

        search.setText("xyz");
        // Checked without waiting, so the no-results text must show as soon as the text changes.
        assertEquals(View.VISIBLE, specialities.findViewById(R.id.txtNoResultsSpecialityList).getVisibility());
    }
}
