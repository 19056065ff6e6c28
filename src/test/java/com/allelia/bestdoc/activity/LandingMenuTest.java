/*
 * Checks that Landing's toolbar menu follows the sign-in state. Signed out, it only offers Login.
 * Signed in, it also shows About, Support and Logout. Logout signs out on the server and switches
 * the menu back in place.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Landing's menu: its items follow the sign-in state; About shows the version, Logout signs out.
 */
public class LandingMenuTest extends StandInServerTest {

    /**
     * Set by openLanding so tests can inspect the activities Landing starts.
     */
    private LandingActivity landing;

    private Menu openLanding() {
        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Runs pending main-thread work so the menu items reflect the sign-in state before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return landing.toolbar.getMenu();
    }

    @Test
    public void signedOutMenuOffersOnlyLogin() {
        Menu menu = openLanding();

        assertEquals("Login", menu.findItem(R.id.action_landing_profile).getTitle().toString());
        assertFalse(menu.findItem(R.id.action_landing_about_us).isVisible());
        assertFalse(menu.findItem(R.id.action_landing_support).isVisible());
        assertFalse(menu.findItem(R.id.action_landing_logout).isVisible());
        menu.performIdentifierAction(R.id.action_landing_profile, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndLastUpdate() {
        signInSeedPatient();
        Menu menu = openLanding();
        assertTrue(menu.findItem(R.id.action_landing_about_us).isVisible());

        menu.performIdentifierAction(R.id.action_landing_about_us, 0);
        AboutUsActivity about = next(landing, AboutUsActivity.class).get();
        // The About screen shows the version and the last-update line as one text split by a
        // newline.
        assertEquals("Version 7.4.8\nLast Updated on 17 Dec 2026",
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void logoutSignsThePatientOut() {
        signInSeedPatient();
        Menu menu = openLanding();
        assertTrue(menu.findItem(R.id.action_landing_logout).isVisible());

        menu.performIdentifierAction(R.id.action_landing_logout, 0);
        // Logout completes after a server round trip, so the stored sign-in flag is waited on
        // before checking the results.
        waitUntil(() -> !SharedPref.getLoggedIn_Status());

        // 101 is the seed patient's user id; the server must also mark that row as logged out.
        assertEquals("101", server.lastRequest("logout_patient").params.get("userreg_id"));
        assertFalse(server.state().find("patients", "userreg_id", "101").get("logged_in").getAsBoolean());
        assertEquals("Successfully Logged Out", ShadowToast.getTextOfLatestToast());
        // The same Menu object is read again: logout updates the existing items instead of
        // building a new menu.
        assertFalse(menu.findItem(R.id.action_landing_logout).isVisible());
        assertEquals("Login", menu.findItem(R.id.action_landing_profile).getTitle().toString());
    }
}
