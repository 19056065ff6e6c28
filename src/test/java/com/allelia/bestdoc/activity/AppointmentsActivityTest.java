/*
 * Checks the appointments list that a signed-in patient reaches through the landing screen's
 * profile item. It also provides the static helpers openFromProfile, doctors and row, which the
 * details test reuses. Rows are read from the ExpandableListView's attached children, so only rows
 * laid out in the window count. The 2400dp-tall screen in @Config gives the whole seeded list
 * room. Each test acts through the UI, such as row clicks, a row's more-menu dialog or the filter
 * fragment. It then checks what the app requested and stored in the test server's state, or which
 * activity it started next.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.fragment.FilterAppointmentsFragment;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.utils.DateUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The appointments, opened from the profile: upcoming and past bookings of the patient and her
 * family, the filter, and the more-menu's cancel, book again, directions and review.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class AppointmentsActivityTest extends StandInServerTest {

    /** Landing's profile item, then the profile's appointment history, as a signed-in patient does. */
    static AppointmentsActivity openFromProfile() {
        // Walks the same path a user takes: sign in, open the profile from the landing toolbar
        // menu, then tap appointment history.
        signInSeedPatient();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Menu menu = landing.toolbar.getMenu();
        // Fires the profile action through the toolbar menu itself rather than by clicking a view.
        menu.performIdentifierAction(R.id.action_landing_profile, 0);
        ProfileUserActivity profile = next(landing, ProfileUserActivity.class).get();
        profile.findViewById(R.id.txt_appointment_history).performClick();
        AppointmentsActivity appointments = next(profile, AppointmentsActivity.class).get();
        // The hidden progress bar marks the booking list as loaded. Callers read rows right after
        // this returns, so the wait must come first.
        waitUntil(() -> appointments.findViewById(R.id.progress_appointments).getVisibility() == View.GONE);
        return appointments;
    }

    /** The doctors of the rows shown, in order. */
    static List<String> doctors(AppointmentsActivity appointments) {
        ExpandableListView list = appointments.findViewById(R.id.list_appointments);
        List<String> names = new ArrayList<>();
        // getChildCount counts only laid-out children, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.dr_name);
            // Children without a dr_name view are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first laid-out row whose doctor text equals the name exactly. The error on no
     * match lists the names that were shown, which shows when a filter or the layout left a row
     * out.
     */
    static View row(AppointmentsActivity appointments, String doctor) {
        ExpandableListView list = appointments.findViewById(R.id.list_appointments);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.dr_name);
            if (name != null && name.getText().toString().equals(doctor)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(doctor + " is not listed: " + doctors(appointments));
    }

    private static String status(AppointmentsActivity appointments, String doctor) {
        return ((TextView) row(appointments, doctor).findViewById(R.id.booking_status)).getText().toString();
    }

    /** The more-menu of the doctor's row. */
    private static View more(AppointmentsActivity appointments, String doctor) {
        // The row's more button shows a platform DialogFragment tagged morefragment. advance(100)
        // runs the pending work so the fragment can be found, and its window's decor view is
        // returned so options can be looked up by id.
        row(appointments, doctor).findViewById(R.id.img_btn_more).performClick();
        advance(100);
        DialogFragment menu = (DialogFragment) appointments.getFragmentManager().findFragmentByTag("morefragment");
        return menu.getDialog().getWindow().getDecorView();
    }

    private JsonObject booking(int id) {
        return server.state().find("bookings", "booking_id", String.valueOf(id));
    }

    /** Whether a booking that is not cancelled still holds the booking's slot. */
    private boolean slotTaken(JsonObject booking) {
        // A slot is identified by loc_user_id, booking_date and slot_no, and only statuses up to 4
        // count as holding it. The booking itself is in the table, so this reports true while it
        // is active and false once a cancel sets status 5.
        return !server.state().where("bookings", b -> b.get("loc_user_id").equals(booking.get("loc_user_id"))
                && b.get("booking_date").equals(booking.get("booking_date")) && b.get("slot_no").equals(booking.get("slot_no"))
                && b.get("booking_status").getAsInt() <= 4).isEmpty();
    }

    @Test
    public void profileShowsThePatientsAndHerFamilysBookings() {
        AppointmentsActivity appointments = openFromProfile();

        // The list is requested for account 101, yet it also holds family members' bookings, shown
        // with a For label.
        assertEquals("101", server.lastRequest("patient_bookinglist").params.get("userreg_id"));
        // Rows come in list order: four upcoming bookings, then two past ones, matching the header
        // counts.
        assertEquals(Arrays.asList("Dr. Ajay Krishnan", "Dr. Divya Raj", "Dr. Meera Thomas", "Dr. Anjali Menon",
                "Dr. Arjun Nair", "Dr. Lakshmi Varma"), doctors(appointments));
        List<String> shown = visibleTexts(appointments.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Upcoming (4)", "Past (2) Last 6 months",
                "( For Ravi Menon )", "Paid Online")));
        // Each status text comes from the booking's stored status.
        assertEquals("Checked In", status(appointments, "Dr. Ajay Krishnan"));
        assertEquals("Cancelled", status(appointments, "Dr. Divya Raj"));
        assertEquals("Unconfirmed", status(appointments, "Dr. Anjali Menon"));
        assertEquals("Visited", status(appointments, "Dr. Arjun Nair"));
        assertEquals(View.GONE, appointments.findViewById(R.id.txt_no_appointments).getVisibility());
    }

    @Test
    public void filterKeepsTheCancelledBookings() {
        AppointmentsActivity appointments = openFromProfile();
        appointments.findViewById(R.id.txt_filter_appointments).performClick();
        advance(100);
        FilterAppointmentsFragment filter = (FilterAppointmentsFragment) appointments.getSupportFragmentManager()
                .findFragmentByTag("filterfragment");
        // The cancelled filter leaves only the cancelled booking. The past header drops to 0
        // because that booking sits among the upcoming ones.
        filter.getView().findViewById(R.id.rb_cancelled_filter).performClick();
        filter.getView().findViewById(R.id.txt_apply_filter).performClick();
        advance(100);

        assertEquals(Arrays.asList("Dr. Divya Raj"), doctors(appointments));
        assertTrue(visibleTexts(appointments.getWindow().getDecorView()).contains("Past (0) Last 6 months"));

        // Then every status on one day, as the picker gives it.
        LocalDate day = LocalDate.now().plusDays(3);
        // Reset first clears the cancelled choice, so every status on the chosen day counts.
        appointments.findViewById(R.id.txt_filter_appointments).performClick();
        advance(100);
        filter = (FilterAppointmentsFragment) appointments.getSupportFragmentManager().findFragmentByTag("filterfragment");
        filter.getView().findViewById(R.id.txt_reset_filter).performClick();
        // The month is passed 0-based, as the platform date picker reports it, hence
        // getMonthValue() - 1. Three days ahead, only booking 9101's doctor is left.
        filter.onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        filter.getView().findViewById(R.id.txt_apply_filter).performClick();
        advance(100);

        assertEquals(Arrays.asList("Dr. Meera Thomas"), doctors(appointments));
    }

    @Test
    public void cancelFromTheMoreMenuFreesTheSlot() {
        AppointmentsActivity appointments = openFromProfile();
        View menu = more(appointments, "Dr. Meera Thomas");
        // An upcoming booking's menu hides Book Again, and before the cancel the booking holds its
        // slot.
        assertEquals(View.GONE, menu.findViewById(R.id.txt_book_appointment).getVisibility());
        assertTrue(slotTaken(booking(9101)));

        menu.findViewById(R.id.txt_cancel_appointment).performClick();
        // Waits on the server row, then on the list's text, which changes only once the reply has
        // been handled.
        waitUntil(() -> booking(9101).get("booking_status").getAsInt() == 5);
        waitUntil(() -> status(appointments, "Dr. Meera Thomas").equals("Cancelled"));

        // With status 5 the booking no longer holds its clinic, date and slot.
        assertFalse(slotTaken(booking(9101)));
    }

    @Test
    public void cancelTheServerRefusesLeavesTheBookingAsItWas() {
        AppointmentsActivity appointments = openFromProfile();
        // The list was loaded before the appointment's day went by.
        booking(9101).addProperty("booking_date", LocalDate.now().minusDays(1).toString());
        View menu = more(appointments, "Dr. Meera Thomas");
        menu.findViewById(R.id.txt_cancel_appointment).performClick();
        waitUntil(() -> server.lastRequest("cancel_booking_patient") != null);
        settle();

        // The server refuses, so status stays 1, the menu stays open and the row still reads
        // Confirmed.
        assertEquals(1, booking(9101).get("booking_status").getAsInt());
        assertTrue(menu.isShown());
        assertEquals("Confirmed", status(appointments, "Dr. Meera Thomas"));
    }

    @Test
    public void bookAgainOpensTheDoctorsSlots() {
        AppointmentsActivity appointments = openFromProfile();
        View menu = more(appointments, "Dr. Arjun Nair");
        // A past visit's menu hides Cancel.
        assertEquals(View.GONE, menu.findViewById(R.id.txt_cancel_appointment).getVisibility());
        menu.findViewById(R.id.txt_book_appointment).performClick();

        // Book Again starts the slot list for today in the app's send format. It also leaves the
        // doctor as a sticky DoctorModel with location id 3001 for that screen.
        Intent slots = shadowOf(appointments).getNextStartedActivity();
        assertEquals(CustomRecyclerViewActivity.class.getName(), slots.getComponent().getClassName());
        assertEquals(DateUtils.getTodayInSendFormat(), slots.getStringExtra(CustomRecyclerViewActivity.EXTRA_DATE));
        assertEquals(3001, EventBus.getDefault().getStickyEvent(DoctorModel.class).getLocUserId());
    }

    @Test
    public void directionsOpenTheMapAtTheClinic() {
        // Registers an activity for geo: VIEW intents before the list opens, so the directions
        // intent resolves to something.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);
        AppointmentsActivity appointments = openFromProfile();

        more(appointments, "Dr. Meera Thomas").findViewById(R.id.txt_directions_appointment).performClick();

        Intent map = shadowOf(appointments).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The URI repeats the clinic's coordinates as the query, with its name URL-encoded as the
        // label. startsWith lets anything follow.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:9.948,76.267?q=9.948,76.267(Harbour%20Family%20Clinic)"));
    }

    @Test
    public void reviewFromTheMoreMenuOfAVisit() {
        AppointmentsActivity appointments = openFromProfile();
        more(appointments, "Dr. Arjun Nair").findViewById(R.id.txt_review_appointment).performClick();

        ReviewActivity review = next(appointments, ReviewActivity.class).get();
        assertEquals("Dr. Arjun Nair", ((TextView) review.findViewById(R.id.doctor_name)).getText().toString());
        ((EditText) review.findViewById(R.id.ET_review)).setText("Kind and thorough.");
        review.findViewById(R.id.btn_submit_review).performClick();
        // The review is stored against the chosen row's booking, 9001.
        waitUntil(() -> server.state().find("reviews", "booking_detail_id", "9001") != null);

        assertEquals("Kind and thorough.", server.state().find("reviews", "booking_detail_id", "9001").get("feedback").getAsString());
    }

    @Test
    public void backFromTheAppointmentsShownAfterAPaymentLeadsHome() {
        signInSeedPatient();
        // isFromPaymentSummary makes back start the landing screen with FLAG_ACTIVITY_CLEAR_TOP
        // and finish this list.
        Intent afterPayment = new Intent(RuntimeEnvironment.getApplication(), AppointmentsActivity.class)
                .putExtra("isFromPaymentSummary", true);
        AppointmentsActivity appointments = Robolectric.buildActivity(AppointmentsActivity.class, afterPayment).setup().get();
        waitUntil(() -> appointments.findViewById(R.id.progress_appointments).getVisibility() == View.GONE);

        appointments.onBackPressed();

        Intent home = shadowOf(appointments).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && appointments.isFinishing());
    }
}
