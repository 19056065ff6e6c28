/*
 * Walks from HomeActivity's clinics tab to a clinic's profile and on to a doctor's profile,
 * reading visible texts at each step. The tall screen qualifier gives the lists room to lay out
 * their rows, so child views and visibleTexts reach each row checked.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.fragment.ClinicsFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** A clinic's profile, reached from a clinic row of HomeActivity: its departments and their doctors. */
@Config(qualifiers = "w360dp-h2400dp")
public class ProfileClinicActivityTest extends StandInServerTest {

    @Test
    public void clinicRowListsDepartmentsWhoseDoctorsOpenTheirProfiles() {
        HomeActivity home = HomeActivityTest.findDoctors(11, "Kochi", 0, null);
        ViewGroup list = HomeActivityTest.tab(home, ClinicsFragment.class).getView().findViewById(R.id.recycler_view_clinics);
        waitUntil(() -> visibleTexts(list).contains("City Care Clinic"));
        // Every row containing the clinic name is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains("City Care Clinic")) {
                list.getChildAt(i).performClick();
            }
        }
        ProfileClinicActivity clinic = next(home, ProfileClinicActivity.class).get();
        ExpandableListView departments = clinic.findViewById(R.id.rv_doctors);
        waitUntil(() -> {
            // Each poll advances the clock by 100 before checking the list.
            advance(100);
            return departments.getVisibility() == View.VISIBLE;
        });
        List<String> texts = visibleTexts(clinic.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("City Care Clinic", "12 MG Road\nKochi")));
        // Collapsed, the list shows only the two department names.
        assertEquals(Arrays.asList("General Medicine", "Paediatrics"), visibleTexts(departments));

        // Child 1, at position 1 with id 1, is the Paediatrics group; the click expands it.
        departments.performItemClick(departments.getChildAt(1), 1, 1);
        // Idling the main looper lets the expansion lay out before texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("General Medicine", "Paediatrics", "Dr. Anjali Menon", "Paediatrics", "Fee not available", "Book"),
                visibleTexts(departments));
        // The other doctor does not appear.
        assertFalse(visibleTexts(departments).contains("Dr. Arjun Nair"));

        clickText(clinic, "Dr. Anjali Menon");
        // Tapping the doctor starts ProfileDoctorActivity, and loaded waits for its content.
        ProfileDoctorActivity profile = ProfileDoctorActivityTest.loaded(next(clinic, ProfileDoctorActivity.class).get());
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("Dr. Anjali Menon", "Paediatrics",
                "10 Years Experience")));
    }
}
