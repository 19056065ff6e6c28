/*
 * Drives the booking flows end to end in Robolectric. HomeActivityTest.findDoctors lists doctors
 * for a region and speciality, and a row's Book button starts one of several slot screens: the
 * custom list, the centralized token screen, the session-format screen or the older grid. Picking
 * a slot leads to the booking sheet, then the terms dialog, and a summary screen opens as the slot
 * screen finishes. Helpers pull started activities off Robolectric's started-intent queue, build
 * them by hand and pass results back with receiveResult, because Robolectric does not run that
 * chain itself. Assertions check both the screens and the server's bookings table, filtered by
 * doctor id and date.
 */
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

import com.allelia.bestdoc.CommonDialog.NoSlotsDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

/**
 * Slots and booking: a doctor's Book button in HomeActivity opens the slot screen, where a slot
 * is picked, checked, confirmed on the terms dialog and booked on the stand-in server.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class SlotBookingTest extends StandInServerTest {

    /**
     * The same message appears for the app's pre-check and for the server's refusal in
     * alreadyBookedPatientIsWarnedAndATakenSlotIsRefused.
     */
    private static final String ALREADY_BOOKED = "You already have an appointment with the doctor on this day.";

    /** HomeActivity for the place and speciality, once the doctor's row shows. */
    static HomeActivity home(int regionId, String region, int specialityId, String speciality, String doctor) {
        // The doctor list loads asynchronously. Waiting for the row here is what lets later row()
        // and book() calls find it.
        HomeActivity home = HomeActivityTest.findDoctors(regionId, region, specialityId, speciality);
        waitUntil(() -> row(home, doctor) != null);
        return home;
    }

    private static View row(HomeActivity home, String doctor) {
        // Only children the RecyclerView has laid out are searched, so a row scrolled off screen
        // is not found.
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
        // A null result means the row is not shown yet, and home() keeps polling on it.
        return null;
    }

    /** Taps the doctor's Book button and returns the slot screen it starts. */
    static <T extends Activity> T book(HomeActivity home, String doctor, Class<T> screen) {
        // row() returns null for a row that is not shown, and this would then throw. Callers
        // therefore go through home() first.
        row(home, doctor).findViewById(R.id.btnBookDoctorList).performClick();
        return started(home, screen);
    }

    /** The custom slot screen moved on to tomorrow, once its slots show. */
    private static CustomRecyclerViewActivity tomorrowsSlots(HomeActivity home, String doctor) {
        CustomRecyclerViewActivity slots = book(home, doctor, CustomRecyclerViewActivity.class);
        // The progress bar going away marks the end of today's load. Waiting for it keeps the
        // next-date click from landing mid-load.
        waitUntil(() -> slots.findViewById(R.id.linearProgress).getVisibility() == View.GONE);
        // Moving to tomorrow keeps today's already-passed times from being refused with "Time
        // expired", as pastSlotsOfAnEndedSessionCannotBePicked shows.
        slots.findViewById(R.id.next_date).performClick();
        waitUntil(() -> slots.findViewById(R.id.recyclerviewCustom).getVisibility() == View.VISIBLE);
        return slots;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the booking sheet after a slot is picked and taps its Book button. */
    private static void bookOnSheet(String patient) {
        // Both checks are needed because the latest dialog can still be an earlier one, or a sheet
        // not yet shown.
        waitUntil(() -> latestDialog() instanceof BottomSheetDialog && latestDialog().isShowing());
        assertEquals("Patient: " + patient, ((TextView) latestDialog().findViewById(R.id.patient_name)).getText().toString());
        latestDialog().findViewById(R.id.book_slot).performClick();
    }

    /** Ticks the terms box on the pay-at-clinic dialog and confirms. */
    private static void agreeAndBook() {
        Dialog terms = latestDialog();
        View ok = terms.findViewById(R.id.txt_okay);
        // Book starts disabled. The assertion proves the terms box gates it before it is ticked
        // and tapped.
        assertFalse(ok.isEnabled());
        terms.findViewById(R.id.checkbox_termconds).performClick();
        ok.performClick();
    }

    /** The summary the slot screen opens as it closes. */
    static <T extends Activity> T summary(Activity from, Class<T> type) {
        // The slot screen starts the summary as it finishes, so waiting for isFinishing ensures
        // the start is already queued.
        waitUntil(from::isFinishing);
        return started(from, type);
    }

    /** The latest activity of the type started (the app's list of started activities is shared). */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent;
        // Intents are popped and discarded until one matches the type. For example, if Login and
        // then the slot screen were queued, asking for the slot screen drops Login. The same
        // activity cannot be fetched twice.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        // A null intent means the queue ran out with no matching start.
        assertTrue(type.getSimpleName() + " was not started", intent != null);
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<JsonObject> bookings(int locUserId, LocalDate date) {
        // Bookings are matched on loc_user_id and on booking_date compared as text. Stored dates
        // must therefore be in the yyyy-MM-dd form that LocalDate.toString gives.
        return server.state().where("bookings", b -> b.get("loc_user_id").getAsInt() == locUserId
                && b.get("booking_date").getAsString().equals(date.toString()));
    }

    @Test
    public void patientBooksAFreeSlotForSelfAndSeesTheSummary() {
        signInSeedPatient();
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Arjun Nair");
        CustomRecyclerViewActivity slots = tomorrowsSlots(home, "Dr. Arjun Nair");
        List<String> shown = visibleTexts(slots.findViewById(R.id.recyclerviewCustom));
        // The session range is shown, and each time sits beside its token number. For example,
        // 09:15 AM sits beside 02, which matches the Token 2 and slot_no 2 checked after booking.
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
        // 09:15 is the second slot after 09:00, so slot_no is 2 and time_slot is 09:15:00.
        assertEquals("2", held.get(0).get("slot_no").getAsString());
        assertEquals("09:15:00", held.get(0).get("time_slot").getAsString());
        // pat_reg_id is the patient booked for, and userreg_id is the account that booked. In the
        // family tests only pat_reg_id changes.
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
        // With no one signed in, picking a slot starts Login, and the existing-booking check is
        // never sent.
        clickText(slots, "09:15 AM");
        Intent started = shadowOf(slots).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(server.lastRequest("booking/check_booking_exist") == null);
    }
    /** The dialog message of the latest alert dialog. */
    private static String alertMessage() {
        // The message view is looked up on the latest dialog. A null keeps waitUntil polling until
        // an alert with a message shows.
        TextView message = latestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The patient picker that the screen started for a result. */
    private static ChoosePatientActivity choosePatient(Activity from) {
        return startedForResult(from, ChoosePatientActivity.class);
    }

    /** The latest activity of the type started for a result (the app's started list is shared). */
    private static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && !started.intent.getComponent().getClassName().equals(type.getName()));
        // Only intents started for a result are searched, and a positive requestCode confirms the
        // screen expects a result back.
        assertTrue(type.getSimpleName() + " was not started", started != null && started.requestCode > 0);
        return org.robolectric.Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Selects the family member's row in the picker. */
    private static void pick(ChoosePatientActivity choose, String name) {
        RecyclerView list = choose.findViewById(R.id.friends_listing);
        waitUntil(() -> visibleTexts(list).contains(name));
        // Every row that matches the name gets its select button clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.txt_select_view_friends).performClick();
            }
        }
    }

    private static void returnResult(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        // Robolectric does not route a finished activity's result on its own. The result code and
        // intent are handed to the caller by hand, so the caller's onActivityResult runs.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void alreadyBookedPatientIsWarnedAndATakenSlotIsRefused() {
        signInSeedPatient();
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Arjun Nair");
        CustomRecyclerViewActivity first = tomorrowsSlots(home, "Dr. Arjun Nair");
        // Both screens are opened before anything is booked, so the second still lists 09:15 AM
        // after the first takes it.
        CustomRecyclerViewActivity second = tomorrowsSlots(home, "Dr. Arjun Nair");
        clickText(first, "09:15 AM");
        bookOnSheet("Anita Menon");
        agreeAndBook();
        summary(first, AppointmentSummaryActivity.class);

        // The second screen still offers the slot; Anita is warned that she is booked that day.
        clickText(second, "09:15 AM");
        waitUntil(() -> ALREADY_BOOKED.equals(alertMessage()));
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing the clock gives the screen time to start the patient picker that follows the
        // warning.
        advance(10);
        ChoosePatientActivity choose = choosePatient(second);
        pick(choose, "Meenu Menon");
        returnResult(second, choose);

        // For Meenu the check passes, but the server refuses the taken slot.
        bookOnSheet("Meenu Menon");
        agreeAndBook();
        // The pre-check passes for the family member, so the request reaches patient_booking. The
        // server then refuses it with the same message.
        waitUntil(() -> server.lastRequest("patient_booking") != null && ALREADY_BOOKED.equals(alertMessage()));
        // 202 is the family member's registration, showing the picked patient was sent.
        assertEquals("202", server.lastRequest("patient_booking").params.get("patreg_id"));
        // The refused request adds no row, and the screen stays open instead of moving to a
        // summary.
        assertEquals(1, bookings(3001, LocalDate.now().plusDays(1)).size());
        assertFalse(second.isFinishing());
    }

    /** Tomorrow's slot picked by the signed-in patient, the booking sheet's patient changed. */
    private static CustomRecyclerViewActivity slotPickedForSelf(String time) {
        signInSeedPatient();
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Arjun Nair");
        CustomRecyclerViewActivity slots = tomorrowsSlots(home, "Dr. Arjun Nair");
        clickText(slots, time);
        waitUntil(() -> latestDialog() instanceof BottomSheetDialog && latestDialog().isShowing());
        // The sheet's choose_patient control starts the patient picker for a result. Callers fetch
        // it with choosePatient.
        latestDialog().findViewById(R.id.choose_patient).performClick();
        return slots;
    }

    @Test
    public void bookingForAFamilyMemberChosen() {
        CustomRecyclerViewActivity slots = slotPickedForSelf("09:30 AM");
        ChoosePatientActivity choose = choosePatient(slots);
        // The picker's header names the signed-in patient, not the one being chosen.
        assertEquals("Anita Menon", ((TextView) choose.findViewById(R.id.user_name)).getText().toString());
        pick(choose, "Meenu Menon");
        returnResult(slots, choose);

        bookOnSheet("Meenu Menon");
        agreeAndBook();
        AppointmentSummaryActivity done = summary(slots, AppointmentSummaryActivity.class);
        assertEquals("Meenu Menon", ((TextView) done.findViewById(R.id.tv_patient_name)).getText().toString());
        JsonObject held = bookings(3001, LocalDate.now().plusDays(1)).get(0);
        assertEquals(202, held.get("pat_reg_id").getAsInt());
        assertEquals(101, held.get("userreg_id").getAsInt());
        // 09:30 AM is the third slot after 09:00 and 09:15, hence slot_no 3.
        assertEquals("3", held.get("slot_no").getAsString());
    }

    @Test
    public void bookingForAFamilyMemberAdded() {
        CustomRecyclerViewActivity slots = slotPickedForSelf("09:30 AM");
        ChoosePatientActivity choose = choosePatient(slots);
        choose.findViewById(R.id.add_friend).performClick();
        AddPatientActivity add = startedForResult(choose, AddPatientActivity.class);

        // A name is required.
        add.findViewById(R.id.btn_add_patient).performClick();
        // An empty name sets the layout's error and sends no add request.
        assertEquals("Required", String.valueOf(((com.google.android.material.textfield.TextInputLayout) add.findViewById(R.id.input_name)).getError()));
        assertTrue(server.lastRequest("addpatient_frndsndfamily") == null);

        ((com.google.android.material.textfield.TextInputLayout) add.findViewById(R.id.input_name)).getEditText().setText("Kiran Menon");
        ((TextView) add.findViewById(R.id.input_dob)).setText("12-01-2012");
        ((TextView) add.findViewById(R.id.input_gender)).setText("Male");
        add.findViewById(R.id.btn_add_patient).performClick();
        waitUntil(add::isFinishing);
        JsonObject kiran = server.state().find("patients", "first_name", "Kiran Menon");
        // The date is typed as day-month-year and stored as ISO. For example, 12-01-2012 becomes
        // 2012-01-12.
        assertEquals("2012-01-12", kiran.get("date_of_birth").getAsString());
        // The gender text Male is stored as sex 1.
        assertEquals("1", kiran.get("sex").getAsString());
        // The new patient is recorded against the signed-in account, 101.
        assertEquals(101, kiran.get("inserted_userid").getAsInt());
        // Results go back innermost first: the add screen to the picker, then the picker to the
        // slot screen.
        returnResult(choose, add);
        returnResult(slots, choose);

        bookOnSheet("Kiran Menon");
        agreeAndBook();
        summary(slots, AppointmentSummaryActivity.class);
        JsonObject held = bookings(3001, LocalDate.now().plusDays(1)).get(0);
        assertEquals(kiran.get("patreg_id").getAsInt(), held.get("pat_reg_id").getAsInt());
    }
    /** Moves the centralized slot screen one day on and waits for its token or its no-slots dialog. */
    private static LocalDate nextDay(DoctorSlotsActivityV1 v1, LocalDate shown) {
        // The dialog showing before the click is remembered, so a no-slots dialog left from an
        // earlier day cannot satisfy the Sunday wait.
        Dialog before = latestDialog();
        LocalDate day = shown.plusDays(1);
        v1.findViewById(R.id.next_date).performClick();
        // Sunday is expected to bring the no-slots dialog, and any other day the token details.
        // This relies on the seeded doctor having no Sunday sessions.
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            waitUntil(() -> latestDialog() != before && latestDialog() instanceof NoSlotsDialog);
        } else {
            waitUntil(() -> v1.findViewById(R.id.lin_token_dets).getVisibility() == View.VISIBLE);
        }
        return day;
    }

    /** Dr. Fathima Rasheed's centralized slot screen, once today's answer has come. */
    private static DoctorSlotsActivityV1 centralized() {
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Fathima Rasheed");
        DoctorSlotsActivityV1 v1 = book(home, "Dr. Fathima Rasheed", DoctorSlotsActivityV1.class);
        // Either outcome is accepted because today itself may be a Sunday.
        waitUntil(() -> v1.findViewById(R.id.lin_token_dets).getVisibility() == View.VISIBLE || latestDialog() instanceof NoSlotsDialog);
        return v1;
    }

    /**
     * The app's own DateUtils formats the date, so the expected text matches what the screen
     * shows.
     */
    private static String display(LocalDate date) {
        return com.allelia.bestdoc.utils.DateUtils.convertToDisplayDateFormat(date.toString());
    }

    @Test
    public void centralizedDoctorBooksTheOfferedToken() throws Exception {
        signInSeedPatient();
        DoctorSlotsActivityV1 v1 = centralized();
        LocalDate day = LocalDate.now();
        // The loop steps at least one day and skips past a Sunday. For example, starting on a
        // Saturday it goes to Sunday (dialog) and then Monday (token).
        do {
            day = nextDay(v1, day);
        } while (day.getDayOfWeek() == DayOfWeek.SUNDAY);
        assertEquals("Anita Menon", ((TextView) v1.findViewById(R.id.txt_token_pat_name)).getText().toString());

        v1.findViewById(R.id.txt_take_booking).performClick();
        // The terms dialog is recognised by its txt_termconds view.
        waitUntil(() -> latestDialog().findViewById(R.id.txt_termconds) != null);
        // The terms page comes from the server the app's setting names.
        latestDialog().findViewById(R.id.txt_termconds).performClick();
        TermsAndConditionsActivity terms = started(v1, TermsAndConditionsActivity.class);
        String page = shadowOf((android.webkit.WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.url() + "termsandconditions.php", page);
        // The page is fetched over HTTP to prove the server really serves it, not just that the
        // WebView was given the URL.
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Terms and Conditions"));
        }
        agreeAndBook();

        AppointmentSummaryManualActivity done = summary(v1, AppointmentSummaryManualActivity.class);
        List<String> shown = visibleTexts(done.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Doctor: Dr. Fathima Rasheed", "Token: 2",
                "Time: 06:15 PM", "Patient: Anita Menon", "Date: " + display(day))));
        // Doctor 3007's booking for the chosen day holds token 2 in session 1.
        JsonObject held = bookings(3007, day).get(0);
        assertEquals("2", held.get("slot_no").getAsString());
        assertEquals(1, held.get("session_no").getAsInt());
        assertEquals("Booking ID: " + held.get("booking_id").getAsString(), ((TextView) done.findViewById(R.id.txt_booking_id)).getText().toString());

        // Booking for Meenu that day, the token after it is offered.
        DoctorSlotsActivityV1 again = centralized();
        // The second screen steps day by day until it reaches the booked day.
        for (LocalDate at = LocalDate.now(); at.isBefore(day); ) {
            at = nextDay(again, at);
        }
        again.findViewById(R.id.txt_choose_another_pat).performClick();
        ChoosePatientActivity choose = choosePatient(again);
        pick(choose, "Meenu Menon");
        returnResult(again, choose);
        again.findViewById(R.id.txt_take_booking).performClick();
        waitUntil(() -> latestDialog().findViewById(R.id.txt_desc) != null);
        // The next offered token is 06:30 PM, the one after the 06:15 PM token just booked.
        assertTrue(((TextView) latestDialog().findViewById(R.id.txt_desc)).getText().toString().contains("06:30 PM"));
    }

    @Test
    public void dateWithNoSessionsShowsTheNextAvailableDate() {
        signInSeedPatient();
        DoctorSlotsActivityV1 v1 = centralized();
        LocalDate day = LocalDate.now();
        // The loop stops on the first Sunday, reached within seven steps.
        do {
            day = nextDay(v1, day);
        } while (day.getDayOfWeek() != DayOfWeek.SUNDAY);
        Dialog none = latestDialog();
        assertEquals("The doctor has no sessions on this date", ((TextView) none.findViewById(R.id.txt_title)).getText().toString());
        // The dialog offers the following Monday as the next date with sessions.
        LocalDate monday = day.plusDays(1);
        assertEquals("Next available date: " + display(monday), ((TextView) none.findViewById(R.id.desc_next_available_date)).getText().toString());

        none.findViewById(R.id.rel_date_dets).performClick();
        waitUntil(() -> v1.findViewById(R.id.lin_token_dets).getVisibility() == View.VISIBLE);
        assertFalse(none.isShowing());
        // Tapping the offered date loads Monday's sessions, as the date sent with viewSessions
        // shows.
        assertEquals(monday.toString(), server.lastRequest("viewSessions").params.get("date"));
    }

    @Test
    public void sessionFormatDoctorBooksASession() {
        signInSeedPatient();
        HomeActivity home = home(11, "Kochi", 2, "Paediatrics", "Dr. Anjali Menon");
        CustomRecyclerViewActivity slots = book(home, "Dr. Anjali Menon", CustomRecyclerViewActivity.class);
        // Once today's session is over the slot screen offers the next date first.
        waitUntil(() -> slots.isFinishing() || latestDialog() != null && latestDialog().findViewById(R.id.txt_go_to_nxt_date) != null);
        // The slot screen may have finished on its own and already started the session screen. In
        // that case there is no next-date dialog to tap.
        if (!slots.isFinishing()) {
            latestDialog().findViewById(R.id.txt_go_to_nxt_date).performClick();
            waitUntil(slots::isFinishing);
        }
        // The date is read from the last viewSessions request, so the booking lookup uses
        // whichever day was loaded, today or the next one.
        String date = server.lastRequest("viewSessions").params.get("date");
        DoctorSessionFormatSlotsActivity sessions = started(slots, DoctorSessionFormatSlotsActivity.class);
        waitUntil(() -> sessions.findViewById(R.id.rel_layout_doctor_slots).getVisibility() == View.VISIBLE);
        assertEquals("Morning", ((android.widget.Spinner) sessions.findViewById(R.id.spinner1)).getSelectedItem().toString());
        assertEquals("Tokens available: 24", ((TextView) sessions.findViewById(R.id.edttxt_token_desc)).getText().toString());

        sessions.findViewById(R.id.btn_continue).performClick();
        waitUntil(() -> latestDialog() instanceof BottomSheetDialog);
        assertEquals("Rs 400 Consultation Fee", ((TextView) latestDialog().findViewById(R.id.consultation_fee)).getText().toString());
        bookOnSheet("Anita Menon");
        agreeAndBook();
        AppointmentSummaryManualActivity done = summary(sessions, AppointmentSummaryManualActivity.class);
        List<String> shown = visibleTexts(done.getWindow().getDecorView());
        assertTrue(shown.contains("Doctor: Dr. Anjali Menon"));
        // A session's slot has no time and no token of its own: neither is shown.
        assertFalse(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("Time") || text.startsWith("Token")));
        JsonObject held = bookings(3005, LocalDate.parse(date)).get(0);
        assertEquals("1", held.get("slot_no").getAsString());
        // The session's slot is stored with a time even though the summary shows none.
        assertEquals("10:00:00", held.get("time_slot").getAsString());
        assertEquals("1", server.lastRequest("patient_booking").params.get("session_code"));
    }
    @Test
    public void olderSlotGridStillBooks() {
        signInSeedPatient();
        // deepCopy keeps the added location_name from changing the server's record.
        JsonObject record = server.state().find("doctors", "loc_user_id", "3001").deepCopy();
        record.addProperty("location_name", "City Care Clinic");
        // Gson maps the record's fields onto DoctorModel by name.
        com.allelia.bestdoc.model.DoctorModel doctor = new com.google.gson.Gson().fromJson(record, com.allelia.bestdoc.model.DoctorModel.class);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        LandingActivity landing = org.robolectric.Robolectric.buildActivity(LandingActivity.class).setup().get();
        DoctorsSlotsActivity.start(landing, tomorrow.toString(), doctor);
        DoctorsSlotsActivity slots = started(landing, DoctorsSlotsActivity.class);
        android.widget.GridView grid = slots.findViewById(R.id.session);
        waitUntil(() -> visibleTexts(grid).contains("09:15 AM"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (visibleTexts(grid.getChildAt(i)).contains("09:15 AM")) {
                // The adapter position is the first visible position plus the child index, so the
                // click reaches the 09:15 AM item.
                grid.performItemClick(grid.getChildAt(i), grid.getFirstVisiblePosition() + i, 0);
            }
        }
        bookOnSheet("Anita Menon");
        agreeAndBook();
        summary(slots, AppointmentSummaryActivity.class);
        // 09:15 AM is slot 2 on this screen too.
        assertEquals("2", bookings(3001, tomorrow).get(0).get("slot_no").getAsString());
    }

    @Test
    public void timedSessionSlotsFollowTheDateShown() {
        signInSeedPatient();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        JsonObject taken = new JsonObject();
        // This seeded booking holds slot 1 of doctor 3010 on the day after tomorrow, with
        // booking_status 1.
        for (String[] field : new String[][]{{"booking_id", "9100"}, {"pat_reg_id", "202"}, {"loc_user_id", "3010"},
                {"booking_date", tomorrow.plusDays(1).toString()}, {"slot_no", "1"}, {"booking_status", "1"}}) {
            taken.addProperty(field[0], field[1]);
        }
        server.state().table("bookings").add(taken);
        HomeActivity home = home(12, "Aluva", 2, "Paediatrics", "Dr. Thomas Kurian");
        CustomRecyclerViewActivity handOff = book(home, "Dr. Thomas Kurian", CustomRecyclerViewActivity.class);
        // The custom slot screen hands off to the session screen and finishes.
        waitUntil(handOff::isFinishing);
        DoctorSessionFormatSlotsActivity sessions = started(handOff, DoctorSessionFormatSlotsActivity.class);
        RecyclerView grid = sessions.findViewById(R.id.recyclerView);
        // More than one child must be shown before the dates are stepped through.
        waitUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 1);

        // Tomorrow's first token is free; the day after, a booking holds it.
        sessions.findViewById(R.id.next_date).performClick();
        waitUntil(() -> grid.getVisibility() == View.VISIBLE && visibleTexts(grid).contains("16:00:00"));
        assertTrue(visibleTexts(grid).contains("1"));
        sessions.findViewById(R.id.next_date).performClick();
        waitUntil(() -> grid.getVisibility() == View.VISIBLE && !visibleTexts(grid).contains("16:00:00"));
        // With slot 1 taken, the second grid cell now shows token 2.
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.booking_slot_text)).getText().toString());

        grid.getChildAt(1).performClick();
        bookOnSheet("Anita Menon");
        agreeAndBook();
        summary(sessions, AppointmentSummaryManualActivity.class);
        List<JsonObject> held = bookings(3010, tomorrow.plusDays(1));
        // The new booking is expected second, after the seeded 9100 row for the same day.
        assertEquals(201, held.get(1).get("pat_reg_id").getAsInt());
        assertEquals("2", held.get(1).get("slot_no").getAsString());
    }
    @Test
    public void pastSlotsOfAnEndedSessionCannotBePicked() {
        signInSeedPatient();
        // Today: a session over a second after midnight, and one in the day's last minute.
        com.google.gson.JsonArray hours = com.google.gson.JsonParser.parseString("[{'from': '00:00:00', 'to': '00:00:01'},"
                + " {'from': '23:59:00', 'to': '23:59:59'}]").getAsJsonArray();
        // The doctor's consulting hours are replaced before the slot screen asks for them.
        server.state().find("doctors", "loc_user_id", "3001").add("consulting_hours", hours);
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Arjun Nair");
        CustomRecyclerViewActivity slots = book(home, "Dr. Arjun Nair", CustomRecyclerViewActivity.class);
        waitUntil(() -> visibleTexts(slots.findViewById(R.id.recyclerviewCustom)).contains("11:59 PM"));

        // 12:00 AM has already passed, so the tap gives the Time expired toast and no
        // existing-booking check is sent.
        clickText(slots, "12:00 AM");
        assertEquals("Time expired", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.lastRequest("booking/check_booking_exist") == null);
        clickText(slots, "11:59 PM");
        // The late slot is still ahead, so picking it opens the booking sheet.
        waitUntil(() -> latestDialog() instanceof BottomSheetDialog);
    }
    @Test
    public void dateWithANextDateOffersItAfterOneWithout() {
        signInSeedPatient();
        HomeActivity home = home(11, "Kochi", 1, "General Medicine", "Dr. Arjun Nair");
        JsonObject arjun = server.state().find("doctors", "loc_user_id", "3001");
        // With no hours at all, today shows the no_slots view.
        arjun.add("consulting_hours", new com.google.gson.JsonArray());
        CustomRecyclerViewActivity slots = book(home, "Dr. Arjun Nair", CustomRecyclerViewActivity.class);
        waitUntil(() -> slots.findViewById(R.id.no_slots).getVisibility() == View.VISIBLE);

        // The doctor now consults only on the day after tomorrow.
        LocalDate later = LocalDate.now().plusDays(2);
        // days holds the ISO weekday number of that date, Monday 1 through Sunday 7.
        arjun.add("consulting_hours", com.google.gson.JsonParser.parseString("[{'from': '09:00:00', 'to': '13:00:00', 'days': ["
                + later.getDayOfWeek().getValue() + "]}]"));
        slots.findViewById(R.id.next_date).performClick();
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.txt_go_to_nxt_date) != null);
        // While the next-date dialog is offered, the no_slots view is hidden.
        assertEquals(View.GONE, slots.findViewById(R.id.no_slots).getVisibility());
        String offer = ((TextView) latestDialog().findViewById(R.id.txt_date_desc)).getText().toString();
        // The offer text ends with that date's display form followed by a full stop.
        assertTrue(offer, offer.endsWith(display(later) + "."));
    }
}
