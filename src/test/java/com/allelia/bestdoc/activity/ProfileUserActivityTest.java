/*
 * Drives the profile screen through Robolectric against the test server's seeded tables. Each test
 * calls openProfile, which signs the seed patient in and reaches the profile by tapping the avatar
 * on a freshly built Landing screen. The tests then check the patient card, the Settings hand-off,
 * the lab results agreement and logout. Server records are edited before openProfile so that the
 * screen sees them when it loads. Assertions read both the UI and the server's tables or
 * SharedPref, so a test fails if either side disagrees.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile, opened from Landing's avatar by a signed-in patient: the card, settings and the
 * lab results agreement.
 */
public class ProfileUserActivityTest extends StandInServerTest {

    /** Signs the seed patient in, as the login screen leaves SharedPref, and opens the profile. */
    static ProfileUserActivity openProfile() {
        signInSeedPatient();
        // cardShowsThePatientAndTheirPhoto checks the card's number field against this exact
        // value, so the two must stay in step.
        SharedPref.setUserMobile("5550102030");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.user_landing_image).performClick();
        // The profile is built from the activity that Landing started on the avatar click rather
        // than launched directly, so every test also covers that navigation.
        return next(landing, ProfileUserActivity.class).get();
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(ProfileUserActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsThePatientAndTheirPhoto() {
        // This record (userreg_id 101) and the images table are edited before the profile opens,
        // so the server's answers carry the new file fields.
        JsonObject patient = server.state().find("patients", "userreg_id", "101");
        JsonObject image = new JsonObject();
        image.addProperty("image_id", 1);
        image.addProperty("file_name", "anita.jpg");
        image.addProperty("data", "AAEC");
        server.state().table("images").add(image);
        patient.addProperty("file_name", "anita.jpg");
        // file_url points at the server's own image path, which lets the test wait for that exact
        // request below.
        patient.addProperty("file_url", server.url() + "webresources/image/files/anita.jpg");

        ProfileUserActivity profile = openProfile();

        assertEquals("Anita Menon", text(profile, R.id.test_user_name));
        assertEquals("5550102030", text(profile, R.id.test_user_number));
        // The photo loads asynchronously. Waiting until the server has seen the image request
        // keeps the SharedPref check from running before the load.
        waitUntil(() -> server.lastRequest("image/files/anita.jpg") != null);
        assertEquals(patient.get("file_url").getAsString(), SharedPref.getPatientImage());
    }

    @Test
    public void settingsOpensWithItsTitle() {
        ProfileUserActivity profile = openProfile();
        clickText(profile, "Settings");

        SettingsActivity settings = next(profile, SettingsActivity.class).get();
        assertEquals("Settings", settings.toolbar.getTitle().toString());
    }

    @Test
    public void labAgreementIsAskedOnlyUntilAccepted() {
        ProfileUserActivity profile = openProfile();
        // First pass: Cancel must close the agreement and start no activity.
        profile.findViewById(R.id.txt_lab_results).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.txt_cancel).performClick();
        assertFalse(agreement.isShowing());
        assertNull(shadowOf(profile).getNextStartedActivity());

        // Second pass: Okay must start the lab results screen.
        profile.findViewById(R.id.txt_lab_results).performClick();
        agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.txt_okay).performClick();
        assertEquals(LabResultsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // Resetting clears the latest dialog. A null afterwards therefore proves the third click
        // showed no agreement, rather than finding the one from before.
        ShadowDialog.reset();
        profile.findViewById(R.id.txt_lab_results).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Acceptance is kept in SharedPref, which is why the agreement is skipped from now on.
        assertTrue(SharedPref.getLabPermissionorNot());
        assertEquals(LabResultsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutAndClosesTheProfile() {
        ProfileUserActivity profile = openProfile();
        clickText(profile, "Logout");
        // Logout completes asynchronously, so the checks wait until the profile is finishing.
        waitUntil(profile::isFinishing);

        assertFalse(SharedPref.getLoggedIn_Status());
        // The server-side logged_in flag of the seed record must be cleared as well as the local
        // one.
        assertFalse(server.state().find("patients", "userreg_id", "101").get("logged_in").getAsBoolean());
        assertEquals("Successfully Logged Out", ShadowToast.getTextOfLatestToast());
    }
}
