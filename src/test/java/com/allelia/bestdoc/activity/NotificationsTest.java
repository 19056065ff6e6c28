/*
 * Drives the app's messaging services the way the system would start them, then checks what they
 * leave behind. deliver looks up the service the manifest registers for an action, builds it with
 * Robolectric and runs its start command with an intent whose string extras carry the push
 * payload. Results are read from the shadow NotificationManager, from the intent inside each
 * notification's content PendingIntent, and from the requests and rows of the server that
 * StandInServerTest runs. Where a patient must be known, signInSeedPatient has to run before
 * deliver.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Pushes and tokens, delivered to the services the manifest declares as Firebase would deliver
 * them: a promotion shows a notification that opens FcmPromotionActivity; appointment pushes
 * show only for a signed-in patient; a new token reaches the server.
 */
public class NotificationsTest extends StandInServerTest {

    /**
     * This action picks the messaging service in deliver and is also the action of every intent
     * push builds. The token test reuses it to find the same service while sending a different
     * action.
     */
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /** Starts the app's service that the manifest declares for the action, with the intent. */
    @SuppressWarnings("unchecked")
    private static void deliver(String declaredAction, Intent intent) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The lookup intent is limited to the app's own package, so only a service of this app can
        // match. When no service declares the action, resolveService returns null and the next
        // line fails with a NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveService(new Intent(declaredAction).setPackage(app.getPackageName()), 0);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // create runs onCreate and startCommand runs onStartCommand with flags 0 and start id 1,
        // both on the test thread. Work the service hands to other threads may still be pending
        // when this returns, which is why some tests wait afterwards.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static Intent push(String... keysAndValues) {
        Intent intent = new Intent(MESSAGING_EVENT);
        // Arguments are read as key, value pairs: push("status", "1", "message", "x") puts
        // status=1 and message=x. An odd count fails on the last key with an
        // ArrayIndexOutOfBoundsException. Every value, status included, arrives as a String extra.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The list is read afresh on each call, so a second call sees anything posted since the
        // first.
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent opens(Notification notification) {
        // The shadow returns the Intent the PendingIntent was made from, so a test can start the
        // notification's target itself.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void promotionWithPictureOpensItsScreen() throws Exception {
        // Status 101 with title, msg and imgUrl makes a promotion. The image URL points at the
        // test server, so its fetch is recorded.
        deliver(MESSAGING_EVENT, push("status", "101", "title", "Free eye check-up", "msg", "Every Saturday in December at City Care Clinic.",
                "imgUrl", server.url() + "images/promotion.png"));

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Free eye check-up", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Every Saturday in December at City Care Clinic.", notification.extras.getString(Notification.EXTRA_TEXT));

        // The activity is built from the notification's own intent, which checks that the title
        // and message travel through its extras to the screen.
        FcmPromotionActivity promotion = Robolectric.buildActivity(FcmPromotionActivity.class, opens(notification)).setup().get();
        assertEquals("Free eye check-up", ((TextView) promotion.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals("Every Saturday in December at City Care Clinic.", ((TextView) promotion.findViewById(R.id.tv_Msg)).getText().toString());
        // Picasso hands its result to the main thread after a short delay, so the clock runs too.
        waitUntil(() -> {
            advance(50);
            // The progress bar going GONE is the sign that the image load has ended; the request
            // and the drawable are checked after it.
            return promotion.findViewById(R.id.pBar).getVisibility() == View.GONE;
        });
        assertNotNull(server.lastRequest("images/promotion.png"));
        assertNotNull(((ImageView) promotion.findViewById(R.id.img_view)).getDrawable());
    }

    @Test
    public void appointmentPushShowsForSignedInPatient() throws Exception {
        signInSeedPatient();
        // Sign-in comes first because an appointment push is only shown for a signed-in patient.
        deliver(MESSAGING_EVENT, push("status", "1", "message", "Your visit to Dr. Arjun Nair on 20 Dec is confirmed."));

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        // The push has no title extra, so this title comes from status 1 alone.
        assertEquals("Appointment Confirmed", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your visit to Dr. Arjun Nair on 20 Dec is confirmed.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppointmentsActivity.class.getName(), opens(notification).getComponent().getClassName());
    }

    @Test
    public void appointmentPushIsDroppedWhenSignedOutOrUnknown() throws Exception {
        // This push is delivered before sign-in, and the next two after it, with status 42 and
        // with no status. The single empty-list check below covers all three cases.
        deliver(MESSAGING_EVENT, push("status", "1", "message", "Your visit is confirmed."));
        signInSeedPatient();
        deliver(MESSAGING_EVENT, push("status", "42", "message", "Unknown status."));
        deliver(MESSAGING_EVENT, push("message", "No status."));

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void newTokenReachesTheServer() throws Exception {
        signInSeedPatient();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The NEW_TOKEN intent goes to the service found through MESSAGING_EVENT, with the token
        // in the token extra.
        deliver(MESSAGING_EVENT, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        waitUntil(() -> server.lastRequest("device_token_update") != null);

        // The patient row with userreg_id 101 is the seed patient's, so the token must be stored
        // against the signed-in account.
        assertEquals(token, server.state().find("patients", "userreg_id", "101").get("device_token").getAsString());
    }

    @Test
    public void refreshedTokenIsNotSentWhenSignedOut() throws Exception {
        // No one is signed in here, so the refresh handled by the instance-id service must send
        // nothing.
        deliver("com.google.firebase.INSTANCE_ID_EVENT", new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        // The real sleep gives background threads time, and advance runs scheduled main-thread
        // work. A request sent after both would not be caught by this check.
        Thread.sleep(300);
        advance(100);

        assertNull(server.lastRequest("device_token_update"));
    }
}
