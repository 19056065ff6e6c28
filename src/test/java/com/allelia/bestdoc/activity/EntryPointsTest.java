package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.allelia.bestdoc.StandInServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's other ways in: a deep link opens it at SplashActivity; the Play Store's install
 * referrer is handed on to analytics.
 */
public class EntryPointsTest extends StandInServerTest {

    @Test
    public void deepLinkOpensTheAppAtSplash() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so a browser or another installed handler
        // cannot win the match.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.medbook.example/doctor/3001"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        assertEquals(DeepLinkingActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        DeepLinkingActivity deepLink = Robolectric.buildActivity(DeepLinkingActivity.class, link).setup().get();
        next(deepLink, SplashActivity.class);
        assertTrue(deepLink.isFinishing());
    }

    @Test
    public void installReferrerReachesAnalytics() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=clinic_poster&utm_medium=print").setPackage(app.getPackageName()));
        // sendBroadcast only queues delivery on the main looper; idling it runs the receiver
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("CampaignTracking").stream()
                .anyMatch(log -> log.msg.contains("utm_source=clinic_poster&utm_medium=print")));
    }
}
