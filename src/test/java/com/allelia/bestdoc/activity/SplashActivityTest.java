package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.allelia.bestdoc.StandInServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: the launcher opens Splash, which after its animation and delay asks the server for
 * a newer version and then opens Landing.
 */
public class SplashActivityTest extends StandInServerTest {

    /**
     * Resolves the package's launcher intent and asserts that it targets SplashActivity, so these
     * tests also fail if the manifest launches another activity; the same intent then starts the
     * built activity.
     */
    private SplashActivity launch() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The logo's slide-in, then the 1 s delay.
        advance(2000);
        return splash;
    }

    /**
     * Seeds one release row; version_name is the text the dialog title shows, as the
     * optional-version test checks with "7.6.0".
     */
    private void addRelease(int number, String name, boolean forced) {
        JsonObject release = new JsonObject();
        release.addProperty("version_no", number);
        release.addProperty("version_name", name);
        release.addProperty("message", "Faster booking.");
        release.addProperty("forced", forced);
        server.state().table("app_versions").add(release);
    }

    @Test
    public void launcherOpensLandingWhenNoNewerVersionExists() {
        SplashActivity splash = launch();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        next(splash, LandingActivity.class);
        assertTrue(splash.isFinishing());
        // The version check must have reached the server, sending 748 as version_status.
        assertEquals("748", server.lastRequest("version").params.get("version_status"));
    }

    @Test
    public void newerOptionalVersionOffersLaterThenGoesOn() {
        addRelease(760, "7.6.0", false);
        SplashActivity splash = launch();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update to version 7.6.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs what the click posted, which must happen before next can see
        // Landing started.
        shadowOf(Looper.getMainLooper()).idle();

        next(splash, LandingActivity.class);
    }

    @Test
    public void forcedVersionOnlyOffersUpdateAndClosesTheApp() {
        addRelease(750, "7.5.0", true);
        addRelease(760, "7.6.0", false);
        SplashActivity splash = launch();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With a forced release among the seeded rows, the dialog offers no way to skip: its
        // negative button is not shown.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the view intent was started, so Landing is never reached after a forced update.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
