/*
 * Checks the queue screen, which asks the server for waiting_room_status of booking 38384 and
 * fills queue_desc only when that booking is dated today. One test waits for the text, then checks
 * the request's booking_id, the wait format and the refresh toast. The other moves the seeded
 * booking to tomorrow, waits for the request and lets pending work settle. It then expects an
 * empty text and no toast.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The waiting room of the booking the screen names (38384): shown only while that booking is
 * today's.
 */
public class QueueManagementActivityTest extends StandInServerTest {

    /**
     * The waiting time is appended directly after this prefix.
     */
    private static final String WAIT = "Please wait, the doctor will call you in about: ";

    @Test
    public void todaysBookingShowsTheWaitingTime() {
        QueueManagementActivity queue = Robolectric.buildActivity(QueueManagementActivity.class).setup().get();
        TextView wait = queue.findViewById(R.id.queue_desc);
        waitUntil(() -> wait.getText().length() > 0);

        assertEquals("38384", server.lastRequest("queue_management/waiting_room_status").params.get("booking_id"));
        // The full text must match, ending in either exactly 10:0 or 9:5 plus one digit. This
        // tolerates a little elapsed time before the check.
        assertTrue(wait.getText().toString(), wait.getText().toString().matches(WAIT + "(10:0|9:5\\d)"));
        assertEquals("Refresh Called", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingOfAnotherDayShowsNoWaitingTime() {
        server.state().find("bookings", "booking_id", "38384").addProperty("booking_date", LocalDate.now().plusDays(1).toString());
        QueueManagementActivity queue = Robolectric.buildActivity(QueueManagementActivity.class).setup().get();
        waitUntil(() -> server.lastRequest("queue_management/waiting_room_status") != null);
        // Settling lets the response be handled before the empty-text and no-toast checks, which
        // would otherwise pass trivially.
        settle();

        assertEquals("", ((TextView) queue.findViewById(R.id.queue_desc)).getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
