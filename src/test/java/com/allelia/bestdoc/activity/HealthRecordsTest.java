/*
 * Tests the profile screen's two health-record entries from start to finish. Each test signs a
 * patient in, opens the profile through Landing's toolbar menu, and follows a lab-result or
 * prescription list into its detail screen. It then checks the visible texts and the requests the
 * server received. Lab results sit behind an agreement dialog whose answer is kept in SharedPref.
 * The empty-state test sets that flag first, so its click opens the list at once. The list and
 * detail screens count as loaded once their progress bar is gone.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Lab results and prescriptions, opened from the profile that Landing's menu opens.
 */
public class HealthRecordsTest extends StandInServerTest {

    /**
     * Builds Landing through its whole lifecycle and picks the profile item from its toolbar menu.
     * Returns only once the lab-results entry exists in the profile's view tree, because every
     * caller clicks an entry straight away.
     */
    private ProfileUserActivity openProfile() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.toolbar.getMenu().performIdentifierAction(R.id.action_landing_profile, 0);
        ProfileUserActivity profile = next(landing, ProfileUserActivity.class).get();
        waitUntil(() -> profile.findViewById(R.id.txt_lab_results) != null);
        return profile;
    }

    /**
     * Reads the texts of the whole window from the decor view, so the screen title appears in the
     * list along with the rows; the exact-match assertions below begin with that title.
     */
    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void labReportOpensWithItsResultRows() {
        signInSeedPatient();
        ProfileUserActivity profile = openProfile();
        clickText(profile, "Lab results");
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Accepting the agreement must store the lab permission before the list screen is started;
        // the next assertion checks the stored flag.
        agreement.findViewById(R.id.txt_okay).performClick();
        assertTrue(SharedPref.getLabPermissionorNot());

        LabResultsActivity labs = next(profile, LabResultsActivity.class).get();
        waitUntil(() -> labs.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        List<String> list = texts(labs);
        assertTrue(list.toString(), list.containsAll(List.of("Lipid Profile", "Thu, 03 Dec 2026", "Dr. Rahul Pillai",
                "Complete Blood Count", "Thu, 19 Nov 2026", "Dr. Lakshmi Varma", "Lakeshore General Hospital")));
        // Both doctors are present by the assertion above, so this only checks row order: the
        // newer report is listed above the older one.
        assertTrue(list.indexOf("Dr. Rahul Pillai") < list.indexOf("Dr. Lakshmi Varma"));

        clickText(labs, "Dr. Lakshmi Varma");
        LabResultDetailedActivity report = next(labs, LabResultDetailedActivity.class).get();
        // The report screen is not waited on through a progress bar, so the clock is moved on 100
        // ms to let its fields fill in before reading them.
        advance(100);
        List<String> shown = texts(report);
        assertTrue(shown.toString(), shown.containsAll(List.of("Anita Menon", "OP-2001-5521", "Female",
                "Dr. Lakshmi Varma", "Lakeshore General Hospital", "Wed, 18 Nov 2026", "Complete Blood Count",
                "Haemoglobin", "12.8 g/dL", "12.0 - 15.5", "WBC Count", "7400 cells/cumm")));
    }

    @Test
    public void cancelledAgreementKeepsLabResultsClosed() {
        signInSeedPatient();
        ProfileUserActivity profile = openProfile();
        clickText(profile, "Lab results");
        // Cancelling must close the dialog, leave the permission unset and start nothing; all
        // three are asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SharedPref.getLabPermissionorNot());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void prescriptionOpensWithItsMedicines() {
        signInSeedPatient();
        ProfileUserActivity profile = openProfile();
        clickText(profile, "Prescriptions");
        PrescriptionListActivity prescriptions = next(profile, PrescriptionListActivity.class).get();
        waitUntil(() -> prescriptions.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        // An exact list rather than containsAll, so it also checks row order and that no
        // empty-state text is shown next to the rows.
        assertEquals(List.of("Prescriptions", "Thu, 10 Dec 2026", "Dr. Arjun Nair", "Thu, 03 Dec 2026", "Dr. Rahul Pillai"),
                texts(prescriptions));

        clickText(prescriptions, "Dr. Arjun Nair");
        PrescriptionDetailActivity details = next(prescriptions, PrescriptionDetailActivity.class).get();
        waitUntil(() -> details.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        // The detail request must carry the id of the tapped prescription, which ties the clicked
        // row to the medicines shown below.
        assertEquals("8001", server.lastRequest("medical-prescription/details").params.get("prescription_id"));
        assertEquals(List.of("Prescription Details", "Paracetamol 500 mg", "3 per day", "5 days", "Prescribed by Dr. Arjun Nair",
                "Cetirizine 10 mg", "1 per day", "3 days", "Prescribed by Dr. Arjun Nair"), texts(details));
    }

    @Test
    public void patientWithoutRecordsSeesTheEmptyState() {
        // A patient row with its own ids and no records is added to the server state. The patient
        // is then signed in by writing SharedPref directly instead of using the seed patient.
        JsonObject patient = new JsonObject();
        patient.addProperty("userreg_id", 102);
        patient.addProperty("patreg_id", 202);
        patient.addProperty("first_name", "Rohan Das");
        patient.addProperty("date_of_birth", "1985-02-01");
        patient.addProperty("sex", "1");
        patient.addProperty("phone_otp_verify", 1);
        server.state().table("patients").add(patient);
        SharedPref.setLoggedIn_Status(true);
        SharedPref.setUserRegId("102");
        SharedPref.setPatientRegId("202");
        // Granting the lab permission ahead of time means the click below is expected to open the
        // list without the agreement dialog.
        SharedPref.setLabPermissionorNot(true);
        ProfileUserActivity profile = openProfile();

        clickText(profile, "Lab results");
        LabResultsActivity labs = next(profile, LabResultsActivity.class).get();
        waitUntil(() -> labs.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(List.of("Lab Results", "No lab results found"), texts(labs));

        // The same profile activity is clicked again, so the next started activity is the
        // prescription list, not another lab screen.
        clickText(profile, "Prescriptions");
        PrescriptionListActivity prescriptions = next(profile, PrescriptionListActivity.class).get();
        waitUntil(() -> prescriptions.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(List.of("Prescriptions", "No prescriptions found"), texts(prescriptions));
    }
}
