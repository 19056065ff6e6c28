package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.fragment.DoctorsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/**
 * Slots and booking: a doctor's Book button in HomeActivity opens the slot screen, where a slot
 * is picked, checked, confirmed on the terms dialog and booked on the stand-in server.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class SlotBookingTest extends StandInServerTest {

    private static final String ALREADY_BOOKED = "You already have an appointment with the doctor on this day.";

    /** HomeActivity for the place and speciality, once the doctor's row shows. */
    static HomeActivity home(int regionId, String region, int specialityId, String speciality, String doctor) {
        HomeActivity home = HomeActivityTest.findDoctors(regionId, region, specialityId, speciality);
        waitUntil(() -> row(home, doctor) != null);
        return home;
    }

    private static View row(HomeActivity home, String doctor) {
        for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DoctorsFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.doctors);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (visibleTexts(list.getChildAt(i)).contains(doctor)) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    /** Taps the doctor's Book button and returns the slot screen it starts. */
    static <T extends Activity> T book(HomeActivity home, String doctor, Class<T> screen) {
        row(home, doctor).findViewById(R.id.btnBookDoctorList).performClick();
        return next(home, screen).get();
    }

    /** The custom slot screen moved on to tomorrow, once its slots show. */
    private static CustomRecyclerViewActivity tomorrowsSlots(HomeActivity home, String doctor) {
        CustomRecyclerViewActivity slots = book(home, doctor, CustomRecyclerViewActivity.class);
        waitUntil(() -> slots.findViewById(R.id.linearProgress).getVisibility() == View.GONE);
        slots.findViewById(R.id.next_date).performClick();
        waitUntil(() -> slots.findViewById(R.id.recyclerviewCustom).getVisibility() == View.VISIBLE);
        return slots;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the booking sheet after a slot is picked and taps its Book button. */
    private static void bookOnSheet(String patient) {
        waitUntil(() -> latestDialog() instanceof BottomSheetDialog && latestDialog().isShowing());
        assertEquals("Patient: " + patient, ((TextView) latestDialog().findViewById(R.id.patient_name)).getText().toString());
        latestDialog().findViewById(R.id.book_slot).performClick();
    }

    /** Ticks the terms box on the pay-at-clinic dialog and confirms. */
    private static void agreeAndBook() {
        Dialog terms = latestDialog();
        View ok = terms.findViewById(R.id.txt_okay);
        assertFalse(ok.isEnabled());
        terms.findViewById(R.id.checkbox_termconds).performClick();
        ok.performClick();
    }

    private static <T extends Activity> T summary(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type).get();
    }

    private static List<JsonObject> bookings(int locUserId, LocalDate date) {
        return server.state().where("bookings", b -> b.get("loc_user_id").getAsInt() == locUserId
                && b.get("booking_date").getAsString().equals(date.toString()));
    }

    @Test
    public void patientBooksAFreeSlotForSelfAndSeesTheSummary() {
        signInSeedPatient();
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Arjun Nair");
        CustomRecyclerViewActivity slots = tomorrowsSlots(home, "Dr. Arjun Nair");
        List<String> shown = visibleTexts(slots.findViewById(R.id.recyclerviewCustom));
        assertTrue(shown.toString(), shown.containsAll(List.of("09:00 AM - 01:00 PM IST", "09:00 AM", "01", "09:15 AM", "02")));

        clickText(slots, "09:15 AM");
        bookOnSheet("Anita Menon");
        agreeAndBook();

        AppointmentSummaryActivity done = summary(slots, AppointmentSummaryActivity.class);
        assertEquals("Dr. Arjun Nair", ((TextView) done.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("Token 2", ((TextView) done.findViewById(R.id.tv_token)).getText().toString());
        assertEquals("Anita Menon", ((TextView) done.findViewById(R.id.tv_patient_name)).getText().toString());
        List<JsonObject> held = bookings(3001, LocalDate.now().plusDays(1));
        assertEquals(1, held.size());
        assertEquals("2", held.get(0).get("slot_no").getAsString());
        assertEquals("09:15:00", held.get(0).get("time_slot").getAsString());
        assertEquals(201, held.get(0).get("pat_reg_id").getAsInt());
        assertEquals(101, held.get(0).get("userreg_id").getAsInt());

        // The taken slot is no longer offered.
        CustomRecyclerViewActivity again = tomorrowsSlots(home, "Dr. Arjun Nair");
        shown = visibleTexts(again.findViewById(R.id.recyclerviewCustom));
        assertTrue(shown.toString(), shown.contains("09:00 AM") && shown.contains("09:30 AM"));
        assertFalse(shown.contains("09:15 AM"));
    }

    @Test
    public void guestIsSentToLogin() {
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Arjun Nair");
        CustomRecyclerViewActivity slots = tomorrowsSlots(home, "Dr. Arjun Nair");
        clickText(slots, "09:15 AM");
        Intent started = shadowOf(slots).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(server.lastRequest("booking/check_booking_exist") == null);
    }
}
