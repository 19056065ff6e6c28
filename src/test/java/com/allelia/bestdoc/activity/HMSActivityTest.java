package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * Linking a hospital OP number before booking at an integrated hospital (Lakeshore General,
 * loc 2001, its doctor 3003): by the number, or by the signed-in mobile; then the booking.
 */
public class HMSActivityTest extends StandInServerTest {

    /**
     * Tomorrow in yyyy-MM-dd, the form LocalDate.toString gives and the bookings rows store.
     */
    static final String DAY = LocalDate.now().plusDays(1).toString();

    @Before
    public void signIn() {
        signInSeedPatient();
        // The V1 form in HMSPatientActivityTest stores this number as the record's mobile_number,
        // and the search by mobile here runs on the signed-in mobile.
        SharedPref.setUserMobile("5550102030");
    }

    /** The booking as a slot screen hands it on: the listed doctor, the signed-in patient, the tapped slot. */
    static BookingModel booking(int locUserId) {
        // find takes the value as text, as every call in these tests does, so the id is turned
        // into a string here.
        JsonObject doctor = server.state().find("doctors", "loc_user_id", String.valueOf(locUserId));
        BookingModel booking = new BookingModel();
        booking.setDoctor(new Gson().fromJson(doctor, DoctorModel.class));
        booking.setPatient(new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(), SharedPref.getPatientName()));
        // These slot values are fixed. The one test that taps a real slot asserts a different time
        // and number, which come from the grid and not from this model.
        NewSlotModel slot = new NewSlotModel("10:00:00", "3");
        slot.setSessionNumber("1");
        slot.setBookingDate(DAY);
        booking.setSlot(slot);
        // Marks the booking as one at an integrated hospital, as the slot screen does before it
        // opens HMSActivity.
        booking.setHMSEnabled(true);
        return booking;
    }

    /** HMSActivity as the slot screen opens it when get_opno answers empty. */
    static HMSActivity open(int locUserId) {
        return open(booking(locUserId));
    }

    private static HMSActivity open(BookingModel booking) {
        // The intent below carries only loc_id, so the booking is posted sticky before the
        // activity is built and reads it.
        BusUtils.postModelSticky(booking);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HMSActivity.class)
                .putExtra("loc_id", booking.getDoctor().getLocId());
        return Robolectric.buildActivity(HMSActivity.class, intent).setup().get();
    }

    private static void enterOpNumber(HMSActivity hms, String opNumber) {
        ((EditText) hms.findViewById(R.id.edttxt_enter_op_number)).setText(opNumber);
        hms.findViewById(R.id.img_confirm_button).performClick();
    }

    /** Waits for a dialog holding the view, then returns it. */
    static Dialog dialogWith(int viewId) {
        // Requiring the dialog to be showing and to hold the view skips older dialogs that are
        // still held as latest, such as a progress dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    /** Taps Book on the "Book Appointment?" question and waits for the summary to open. */
    static JsonObject confirmBooking(android.app.Activity activity) {
        // Counted before the tap, so the wait below ends only once this booking has added a row.
        int before = server.state().table("bookings").size();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.state().table("bookings").size() > before);
        waitUntil(activity::isFinishing);
        // The summary is recorded, not launched; its class and booking_id extra are checked
        // against the newest row.
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentSummaryManualActivity.class.getName(), summary.getComponent().getClassName());
        List<JsonObject> bookings = server.state().table("bookings");
        // The last row is taken as the new one, which holds as long as bookings only grow by
        // append.
        JsonObject booking = bookings.get(bookings.size() - 1);
        assertEquals(booking.get("booking_id").getAsString(), summary.getStringExtra("booking_id"));
        assertEquals(DAY, booking.get("booking_date").getAsString());
        return booking;
    }

    @Test
    public void bookingAtTheIntegratedHospitalOpensHmsActivityWhereAKnownOpNumberBooks() {
        // A bare Activity stands in for the doctors list, only as a context to start
        // CustomRecyclerViewActivity from.
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DoctorModel doctor = new Gson().fromJson(server.state().find("doctors", "loc_user_id", "3003"), DoctorModel.class);
        CustomRecyclerViewActivity.start(list, DAY, doctor);
        CustomRecyclerViewActivity slots = next(list, CustomRecyclerViewActivity.class).get();
        RecyclerView grid = slots.findViewById(R.id.recyclerviewCustom);
        waitUntil(() -> grid.getVisibility() == View.VISIBLE);
        // Measuring and laying out by hand gives the grid children to click; without it getChildAt
        // would have no rows to return.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Taps the second cell; for doctor 3003 it books 09:00:00 as slot 1, as the assertions at
        // the end show.
        grid.getChildAt(1).performClick();
        dialogWith(R.id.book_slot).findViewById(R.id.book_slot).performClick();
        waitUntil(() -> shadowOf(slots).peekNextStartedActivity() != null);
        // The loc_id extra, 2001 here, tells HMSActivity which hospital it serves; peek leaves the
        // intent in place for next to take.
        assertEquals(2001, shadowOf(slots).peekNextStartedActivity().getIntExtra("loc_id", 0));
        HMSActivity hms = next(slots, HMSActivity.class).get();

        enterOpNumber(hms, "OP20010001");
        Dialog found = dialogWith(R.id.btnBookdialog);
        assertEquals("Entered OP number matches", ShadowToast.getTextOfLatestToast());
        assertEquals("Anita Menon", text(found, R.id.txthmsname));
        assertEquals(hms.getString(R.string.hms_match_info), text(found, R.id.hms_info));

        found.findViewById(R.id.btnBookdialog).performClick();
        JsonObject booking = confirmBooking(hms);
        assertEquals(201, booking.get("pat_reg_id").getAsInt());
        assertEquals(3003, booking.get("loc_user_id").getAsInt());
        // Time and slot number come from the tapped grid cell, not from the fixed slot that
        // booking() builds.
        assertEquals("09:00:00", booking.get("time_slot").getAsString());
        assertEquals("1", booking.get("slot_no").getAsString());
    }

    @Test
    public void unknownOrEmptyOpNumberIsRefused() {
        int bookings = server.state().table("bookings").size();
        HMSActivity hms = open(3003);
        enterOpNumber(hms, "");
        // An empty number is refused on the device: no patient-details request reaches the server.
        assertNull(server.lastRequest("hms/get_patient_details"));

        enterOpNumber(hms, "OP20019999");
        waitUntil(() -> "Entered OP number doesn't exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bookings, server.state().table("bookings").size());
    }

    @Test
    public void searchByMobileListsTheHospitalsRecordsAndBooksThePickedOne() {
        HMSActivity hms = open(3003);
        hms.findViewById(R.id.lin_sync_op_number).performClick();
        Dialog list = dialogWith(R.id.recycler_view_sync_pat_dets);
        RecyclerView rows = list.findViewById(R.id.recycler_view_sync_pat_dets);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // visibleTexts reads the rows in order, giving the name, the OP number and the Add action
        // for each record, so this also fixes the list order.
        assertEquals(List.of("Anita Menon", "OP20010001", "Add", "Kavya Menon", "OP20010003", "Add"), visibleTexts(rows));

        // Add on the second row, Kavya. The assertions then show a patients row created under user
        // 101 with her OP number, and the booking made for it.
        rows.getChildAt(1).findViewById(R.id.txt_add).performClick();
        JsonObject booking = confirmBooking(hms);
        JsonObject kavya = server.state().find("patients", "first_name", "Kavya Menon");
        assertEquals(101, kavya.get("inserted_userid").getAsInt());
        assertEquals("OP20010003", kavya.get("op_no").getAsString());
        assertEquals(kavya.get("patreg_id").getAsInt(), booking.get("pat_reg_id").getAsInt());
    }

    @Test
    public void someoneElsesOpNumberIsLinkedAfterTheOtpToTheHospitalsMobile() {
        HMSActivity hms = open(3003);
        enterOpNumber(hms, "OP20010002");
        Dialog otp = dialogWith(R.id.edt_otp);
        // The OTP goes to the mobile the hospital has on file, shown masked in the dialog; the
        // outbox gives the full number it was sent to.
        assertTrue(text(otp, R.id.text_otpMessage).contains("94*****122"));
        otp.findViewById(R.id.txt_book).performClick();
        waitUntil(() -> "OTP send successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> outbox = server.state().table("otp_outbox");
        JsonObject sent = outbox.get(outbox.size() - 1);
        assertEquals("9447001122", sent.get("to").getAsString());

        EditText code = otp.findViewById(R.id.edt_otp);
        // Picks a code sure to differ from the one sent: if the sent code is 000000 the wrong one
        // is 111111, otherwise it is 000000.
        code.setText(sent.get("otp").getAsString().equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.txt_book).performClick();
        // A wrong code is refused at once, with no new dialog.
        assertEquals("Verification unsucessful ", ShadowToast.getTextOfLatestToast());
        code.setText(sent.get("otp").getAsString());
        otp.findViewById(R.id.txt_book).performClick();
        Dialog found = dialogWith(R.id.btnBookdialog);
        assertEquals("Ravi Varghese", text(found, R.id.txthmsname));
        // hms_info rather than hms_match_info, because the number belongs to someone other than
        // the signed-in patient.
        assertEquals(hms.getString(R.string.hms_info), text(found, R.id.hms_info));
        found.findViewById(R.id.btnBookdialog).performClick();
        JsonObject booking = confirmBooking(hms);
        JsonObject ravi = server.state().find("patients", "first_name", "Ravi Varghese");
        assertEquals(ravi.get("patreg_id").getAsInt(), booking.get("pat_reg_id").getAsInt());

        // Now one of the family: the number is known without an OTP.
        HMSActivity again = open(3003);
        // After the first booking linked Ravi as a family member, the same number leads straight
        // to the found dialog with hms_already_exist and no OTP step.
        enterOpNumber(again, "OP20010002");
        assertEquals(again.getString(R.string.hms_already_exist), text(dialogWith(R.id.btnBookdialog), R.id.hms_info));
    }

    @Test
    public void alreadyBookedPatientIsSwappedForAnotherChosenOne() {
        // Ravi is already linked as a member of user 101 at loc 2001 under OP20010002.
        JsonObject ravi = new JsonObject();
        ravi.addProperty("patreg_id", 292);
        ravi.addProperty("first_name", "Ravi Varghese");
        ravi.addProperty("inserted_userid", 101);
        ravi.addProperty("op_no", "OP20010002");
        ravi.addProperty("loc_id", "2001");
        server.state().table("patients").add(ravi);
        // Patient 201 already holds a booking with this doctor tomorrow, which is what turns the
        // first Book here into the swap questions.
        JsonObject taken = new JsonObject();
        taken.addProperty("booking_id", 9002);
        taken.addProperty("pat_reg_id", 201);
        taken.addProperty("loc_user_id", 3003);
        taken.addProperty("booking_date", DAY);
        taken.addProperty("slot_no", "30");
        taken.addProperty("booking_status", 1);
        server.state().table("bookings").add(taken);

        HMSActivity hms = open(3003);
        enterOpNumber(hms, "OP20010001");
        dialogWith(R.id.btnBookdialog).findViewById(R.id.btnBookdialog).performClick();
        // Two questions follow: the appcompat booking confirmation, then a platform AlertDialog
        // whose positive button leads to ChoosePatientActivity.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(hms).peekNextStartedActivityForResult() != null);
        Intent choose = shadowOf(hms).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePatientActivity.class.getName(), choose.getComponent().getClassName());

        // The test plays ChoosePatientActivity's part: the pick is posted sticky on the bus and
        // RESULT_OK is delivered to HMSActivity.
        BusUtils.postModelSticky(new PatientModel(292, 101, "Ravi Varghese"));
        shadowOf(hms).receiveResult(choose, android.app.Activity.RESULT_OK, null);
        // With Ravi now the chosen patient, his own number gives hms_match_info.
        enterOpNumber(hms, "OP20010002");
        Dialog found = dialogWith(R.id.btnBookdialog);
        assertEquals(hms.getString(R.string.hms_match_info), text(found, R.id.hms_info));
        found.findViewById(R.id.btnBookdialog).performClick();
        assertEquals(292, confirmBooking(hms).get("pat_reg_id").getAsInt());
    }

    @Test
    public void sessionFormatBookingChecksTheOpNumberWithDataMate() {
        BookingModel booking = booking(3003);
        // With DataMate set, an unknown number is refused without any hms/get_patient_details
        // request being made.
        booking.setDataMate(true);
        HMSActivity hms = open(booking);
        enterOpNumber(hms, "OP20019999");
        waitUntil(() -> "Entered OP number doesn't exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastRequest("hms/get_patient_details"));

        enterOpNumber(hms, "OP20010002");
        // Under DataMate the known OP20010002 goes straight to the booking question for patient
        // 201, with no found dialog and no OTP.
        assertEquals(201, confirmBooking(hms).get("pat_reg_id").getAsInt());
    }
}
