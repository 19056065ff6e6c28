/*
 * Tests the find-doctors flow that Landing leads into. findDoctors answers Landing's place request
 * with a ready-made result, puts the speciality on the sticky LocationModel, and opens
 * HomeActivity, whose pager holds doctor, clinic and hospital tabs. Tests read the visible row
 * texts of each tab's list and the parameters of the last request the server got, to check
 * filtering, paging and searching. The tall screen qualifier gives the lists room to lay out every
 * row for the visible-text checks. The paging test swaps in a short screen so only the first page
 * fits.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.fragment.ClinicsFragment;
import com.allelia.bestdoc.fragment.DoctorsFragment;
import com.allelia.bestdoc.fragment.FilterDoctorsFragment;
import com.allelia.bestdoc.fragment.HospitalsFragment;
import com.allelia.bestdoc.model.LocationModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Find doctors: Landing's choice of place and speciality opens the three result lists, which
 * filter, page, search and lead on to a doctor.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class HomeActivityTest extends StandInServerTest {

    /**
     * The doctors expected for the whole district with General Medicine; they are checked with
     * containsAll, so their order does not matter here.
     */
    private static final List<String> ERNAKULAM_GENERAL_MEDICINE = Arrays.asList("Dr. Arjun Nair", "Dr. Meera Thomas",
            "Dr. Lakshmi Varma", "Dr. Suresh Kumar", "Dr. Fathima Rasheed", "Dr. Priya Nambiar", "Dr. Ajay Krishnan",
            "Dr. Reshma Babu");

    /**
     * Landing with a place as the region screen returns it and a speciality as the speciality
     * screen leaves it; "Find Doctors" then opens HomeActivity.
     */
    static HomeActivity findDoctors(int regionId, String region, int specialityId, String speciality) {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.btn_location_landing_page).performClick();
        // Landing starts the district screen for a result; that screen is not run, and its request
        // intent is used only to deliver the result below.
        Intent toDistricts = shadowOf(landing).getNextStartedActivityForResult().intent;
        Intent place = new Intent().putExtra("regValue", region).putExtra("regId", regionId)
                .putExtra("district", "Ernakulam").putExtra("districtId", 1);
        shadowOf(landing).receiveResult(toDistricts, android.app.Activity.RESULT_OK, place);
        // Landing has posted the chosen place as a sticky LocationModel. No speciality screen runs
        // here, so the speciality is set on that same object before Find Doctors reads it.
        LocationModel location = EventBus.getDefault().getStickyEvent(LocationModel.class);
        location.setSpeciality(speciality);
        location.setSpecialityId(specialityId);

        landing.findViewById(R.id.btn_find_doctors_landing_page).performClick();
        return next(landing, HomeActivity.class).get();
    }

    /**
     * Returns the first attached fragment of the given class and fails the test instead of
     * returning null, so callers can use the result without a check.
     */
    static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * Needs the fragment's view to exist; the tab helper only returns fragments already attached
     * to HomeActivity.
     */
    private static List<String> rows(Fragment fragment, int listId) {
        return visibleTexts(fragment.getView().findViewById(listId));
    }

    @Test
    public void findDoctorsListsTheDoctorsClinicsAndHospitalsOfThePlaceAndSpeciality() {
        // A region id of -1 with the whole-district label stands for the district's "All of"
        // choice.
        HomeActivity home = findDoctors(-1, "All of Ernakulam", 1, "General Medicine");
        assertEquals("All of Ernakulam", ((android.widget.TextView) home.findViewById(R.id.txt_home_location)).getText().toString());
        DoctorsFragment doctors = tab(home, DoctorsFragment.class);
        waitUntil(() -> rows(doctors, R.id.doctors).containsAll(ERNAKULAM_GENERAL_MEDICINE));
        // These doctors exist in the data but are expected to be absent, so the list is really
        // narrowed by place or speciality.
        assertFalse(rows(doctors, R.id.doctors).contains("Dr. Anjali Menon"));
        assertFalse(rows(doctors, R.id.doctors).contains("Dr. Nisha George"));

        ClinicsFragment clinics = tab(home, ClinicsFragment.class);
        waitUntil(() -> !rows(clinics, R.id.recycler_view_clinics).isEmpty());
        assertTrue(rows(clinics, R.id.recycler_view_clinics).containsAll(Arrays.asList("City Care Clinic",
                "Harbour Family Clinic", "Marine Drive Clinic", "Kakkanad Health Point")));
        assertFalse(rows(clinics, R.id.recycler_view_clinics).contains("Aluva Skin and Child Clinic"));

        HospitalsFragment hospitals = tab(home, HospitalsFragment.class);
        waitUntil(() -> !rows(hospitals, R.id.recycler_view_clinics).isEmpty());
        assertTrue(rows(hospitals, R.id.recycler_view_clinics).containsAll(Arrays.asList("Lakeshore General Hospital",
                "Aluva District Hospital", "Infopark Medical Centre")));
        assertFalse(rows(hospitals, R.id.recycler_view_clinics).contains("City Care Clinic"));
    }

    @Test
    public void filterNarrowsAndOrdersTheDoctors() {
        // Sorting needs the user's own position, which Landing takes from the location client.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(9.98);
        here.setLongitude(76.28);
        // The position is set before Landing is built, so it is in place when Landing reads the
        // user's location for sorting.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        HomeActivity home = findDoctors(-1, "All of Ernakulam", 1, "General Medicine");
        DoctorsFragment doctors = tab(home, DoctorsFragment.class);
        waitUntil(() -> rows(doctors, R.id.doctors).contains("Dr. Arjun Nair"));

        doctors.getView().findViewById(R.id.filter).performClick();
        // Runs pending main-thread work so the filter sheet's fragment is committed and can be
        // found by its "Filter" tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View sheet = ((FilterDoctorsFragment) home.getSupportFragmentManager().findFragmentByTag("Filter")).getView();
        // Chooses female, the third fee option and the rb_fee radio button, then applies; the
        // reload is waited on below.
        sheet.findViewById(R.id.rb_female).performClick();
        sheet.findViewById(R.id.fee3).performClick();
        sheet.findViewById(R.id.rb_fee).performClick();
        sheet.findViewById(R.id.txt_apply_doctor_filter).performClick();

        // Waits for both a newly included doctor and the absence of an excluded one, so a
        // half-reloaded list is not read.
        waitUntil(() -> rows(doctors, R.id.doctors).contains("Dr. Reshma Babu")
                && !rows(doctors, R.id.doctors).contains("Dr. Arjun Nair"));
        List<String> rows = rows(doctors, R.id.doctors);
        int meera = rows.indexOf("Dr. Meera Thomas");
        int reshma = rows.indexOf("Dr. Reshma Babu");
        int lakshmi = rows.indexOf("Dr. Lakshmi Varma");
        // meera >= 0 also proves the other two are present. reshma must be greater than meera, so
        // it is at least 1. lakshmi must be greater than reshma, so a missing name's -1 fails the
        // chain.
        assertTrue(rows.toString(), meera >= 0 && meera < reshma && reshma < lakshmi);
        assertFalse(rows.contains("Dr. Fathima Rasheed"));
        assertFalse(rows.contains("Dr. Priya Nambiar"));
        // The female choice reaches the server as sex "2".
        assertEquals("2", server.lastRequest("view_location_doctors_by_locationid").params.get("sex"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndLoadsTheNextPage() {
        HomeActivity home = findDoctors(-1, "All of Ernakulam", 1, "General Medicine");
        DoctorsFragment doctors = tab(home, DoctorsFragment.class);
        RecyclerView list = doctors.getView().findViewById(R.id.doctors);
        // The first page holds 5 doctors, requested with index_to "0". The clock is then moved on
        // 500 ms, and the last request still asking for page 0 shows nothing further was loaded
        // early.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        advance(500);
        assertEquals("0", server.lastRequest("view_location_doctors_by_locationid").params.get("index_to"));

        // Position 4 is the last of the five rows; reaching it requests index_to "1", which adds 3
        // more rows for 8 in all.
        list.scrollToPosition(4);
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("1", server.lastRequest("view_location_doctors_by_locationid").params.get("index_to"));
    }

    @Test
    public void newSpecialityReloadsTheLists() {
        HomeActivity home = findDoctors(11, "Kochi", 1, "General Medicine");
        DoctorsFragment doctors = tab(home, DoctorsFragment.class);
        waitUntil(() -> rows(doctors, R.id.doctors).contains("Dr. Arjun Nair"));

        home.findViewById(R.id.txt_home_speciality).performClick();
        SelectSpecialityActivity specialities = next(home, SelectSpecialityActivity.class).get();
        waitUntil(() -> specialities.findViewById(R.id.et_spec_hint).getVisibility() == View.VISIBLE);
        clickText(specialities, "Cardiology");
        // Robolectric does not pass results between activities by itself. The speciality screen's
        // result code and intent are handed to HomeActivity, matched by the intent that started
        // that screen.
        shadowOf(home).receiveResult(specialities.getIntent(), shadowOf(specialities).getResultCode(),
                shadowOf(specialities).getResultIntent());

        waitUntil(() -> rows(doctors, R.id.doctors).contains("Dr. Rahul Pillai"));
        assertFalse(rows(doctors, R.id.doctors).contains("Dr. Arjun Nair"));
        assertEquals("Cardiology", ((android.widget.TextView) home.findViewById(R.id.txt_home_speciality)).getText().toString());
    }

    @Test
    public void doctorSearchNeedsTwoLetters() {
        // A speciality id of 0 with no name means no speciality is chosen, so the search covers
        // all doctors of the place.
        HomeActivity home = findDoctors(-1, "All of Ernakulam", 0, null);
        home.findViewById(R.id.txt_home_search).performClick();
        SearchDoctorsActivity search = next(home, SearchDoctorsActivity.class).get();
        EditText box = search.findViewById(R.id.et_spec_hint);

        box.setText("m");
        // Moving the clock on 500 ms gives any delayed search time to run. The list must stay
        // hidden, and no request may carry the single letter.
        advance(500);
        assertEquals(View.GONE, search.findViewById(R.id.rv_doctor_search).getVisibility());
        assertTrue(server.lastRequest("view_location_doctors_by_locationid") == null
                || !server.lastRequest("view_location_doctors_by_locationid").params.get("search_text").equals("m"));

        // With two letters the search runs; names containing them show, and a name without them is
        // absent.
        box.setText("me");
        waitUntil(() -> visibleTexts(search.findViewById(R.id.rv_doctor_search)).contains("Dr. Meera Thomas"));
        List<String> rows = visibleTexts(search.findViewById(R.id.rv_doctor_search));
        assertTrue(rows.toString(), rows.contains("Dr. Anjali Menon") && rows.contains("Dr. Vivek Menon"));
        assertFalse(rows.contains("Dr. Arjun Nair"));
    }

    @Test
    public void clinicSearchNeedsTwoLetters() {
        HomeActivity home = findDoctors(-1, "All of Ernakulam", 0, null);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager_home)).setCurrentItem(1);
        // Page 1 of the pager is the clinics tab, so the search button opens the clinic search.
        // Its request asks for loc_type_id "2", and hospitals stay out of the results.
        home.findViewById(R.id.txt_home_search).performClick();
        SearchClinicsActivity search = next(home, SearchClinicsActivity.class).get();
        EditText box = search.findViewById(R.id.edtSearchClinicSearch);

        box.setText("c");
        advance(500);
        assertEquals(View.GONE, search.findViewById(R.id.recyclerViewClinicSearch).getVisibility());

        box.setText("cl");
        waitUntil(() -> search.findViewById(R.id.recyclerViewClinicSearch).getVisibility() == View.VISIBLE);
        List<String> rows = visibleTexts(search.findViewById(R.id.recyclerViewClinicSearch));
        assertTrue(rows.toString(), rows.contains("City Care Clinic") && rows.contains("Periyar Clinic"));
        assertFalse(rows.contains("Lakeshore General Hospital"));
        assertEquals("2", server.lastRequest("clinic_search_by_name").params.get("loc_type_id"));
    }

    @Test
    public void doctorRowLeadsToTheProfileAndItsBookButtonToTheSlots() {
        HomeActivity home = findDoctors(11, "Kochi", 1, "General Medicine");
        DoctorsFragment doctors = tab(home, DoctorsFragment.class);
        waitUntil(() -> rows(doctors, R.id.doctors).contains("Dr. Arjun Nair"));
        RecyclerView list = doctors.getView().findViewById(R.id.doctors);
        // The first laid-out row, which holds the first doctor shown.
        View row = list.getChildAt(0);

        // The book button and the row each start their own activity. getNextStartedActivity takes
        // each start in turn, so the two checks do not see each other's intent.
        row.findViewById(R.id.btnBookDoctorList).performClick();
        assertEquals(CustomRecyclerViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row.performClick();
        assertEquals(ProfileDoctorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
