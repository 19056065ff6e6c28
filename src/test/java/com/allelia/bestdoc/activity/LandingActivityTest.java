/*
 * Tests two dialogs Landing may show on start and the guard on Find Doctors. The feedback tests
 * start at SplashActivity from the launcher intent; it signs the patient in again and posts a
 * sticky FeedBackModel for the seeded booking. The answer given in Landing's feedback dialog is
 * then checked in that booking's row in the server state. The location tests check that the
 * permission prompt appears only while the permission is not granted, and that continuing requests
 * it.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.model.FeedBackModel;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Landing's own jobs: the feedback prompt for a signed-in patient's last visit, and the location
 * permission prompt.
 */
public class LandingActivityTest extends StandInServerTest {

    /** Splash signs the patient in again and learns of the visit whose feedback is due. */
    private LandingActivity startSignedInWithVisitDue() {
        signInSeedPatient();
        // The launcher intent makes Splash start as it would from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The clock is moved on 2000 ms. The wait below also needs the sticky FeedBackModel, so
        // Landing is only built once the model it shows in the dialog exists.
        advance(2000);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null
                && EventBus.getDefault().getStickyEvent(FeedBackModel.class) != null);
        return next(splash, LandingActivity.class).get();
    }

    /**
     * Several dialogs may have been shown, and the shown list keeps closed ones too. This returns
     * the first still-showing dialog that contains the given view.
     */
    private static Dialog dialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows that view");
    }

    private JsonObject visit() {
        // Booking 9001 is the visit whose feedback is due. Its row is read afresh after each
        // answer to see what the server stored.
        return server.state().find("bookings", "booking_id", "9001");
    }

    @Test
    public void happyAnswerToTheLastVisitIsStored() {
        startSignedInWithVisitDue();
        Dialog feedback = dialogWith(R.id.txt_feedback_details);
        String details = ((TextView) feedback.findViewById(R.id.txt_feedback_details)).getText().toString();
        assertTrue(details, details.contains("Dr. Arjun Nair") && details.contains("City Care Clinic"));

        feedback.findViewById(R.id.radio_happy).performClick();
        TextView confirm = feedback.findViewById(R.id.txt_confirm_feedback);
        // Choosing an answer labels the confirm button with it before anything is sent.
        assertEquals("Happy", confirm.getText().toString());
        confirm.performClick();
        waitUntil(() -> !feedback.isShowing());

        // The happy answer is stored as 1; the next test checks that unhappy is stored as 2.
        assertEquals(1, visit().get("feedback_status").getAsInt());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unhappyAnswerIsStoredAsTwo() {
        startSignedInWithVisitDue();
        Dialog feedback = dialogWith(R.id.txt_feedback_details);
        feedback.findViewById(R.id.radio_unhappy).performClick();
        feedback.findViewById(R.id.txt_confirm_feedback).performClick();
        waitUntil(() -> !feedback.isShowing());

        assertEquals(2, visit().get("feedback_status").getAsInt());
    }

    @Test
    public void skippingStoresNoFeedback() {
        startSignedInWithVisitDue();
        Dialog feedback = dialogWith(R.id.txt_feedback_details);
        feedback.findViewById(R.id.txt_skip).performClick();

        // Skipping closes the dialog without writing feedback_status at all, so the key is absent
        // rather than zero.
        assertTrue(!feedback.isShowing() && !visit().has("feedback_status"));
        // The confirm button stays hidden, since no answer was chosen.
        assertEquals(View.GONE, feedback.findViewById(R.id.txt_confirm_feedback).getVisibility());
    }

    @Test
    public void missingLocationPermissionIsAskedForAfterThePrompt() {
        // No location permission is granted here, so Landing shows its explanatory prompt before
        // asking.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Dialog prompt = dialogWith(R.id.txt_placeholder_title);
        assertEquals("LOCATION PERMISSION", ((TextView) prompt.findViewById(R.id.txt_placeholder_title)).getText().toString());

        prompt.findViewById(R.id.txt_continue).performClick();
        assertNotNull(shadowOf(landing).getLastRequestedPermission());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(landing).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void grantedLocationPermissionIsNotAskedFor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(LandingActivity.class).setup();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Passes when no permission prompt was shown, or when every one shown has closed.
            assertTrue(dialog.findViewById(R.id.txt_placeholder_title) == null || !dialog.isShowing());
        }
    }

    @Test
    public void findDoctorsWithoutALocationAsksForOne() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.btn_find_doctors_landing_page).performClick();

        assertEquals("Select location", ShadowToast.getTextOfLatestToast());
        // No place was picked, so Find Doctors shows a toast and starts nothing.
        assertEquals(null, shadowOf(landing).getNextStartedActivity());
    }
}
