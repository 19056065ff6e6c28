package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.utils.BusUtils;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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

    static final String DAY = LocalDate.now().plusDays(1).toString();

    @Before
    public void signIn() {
        signInSeedPatient();
        SharedPref.setUserMobile("5550102030");
    }

    /** The booking as a slot screen hands it on: the listed doctor, the signed-in patient, the tapped slot. */
    static BookingModel booking(int locUserId) {
        JsonObject doctor = server.state().find("doctors", "loc_user_id", String.valueOf(locUserId));
        BookingModel booking = new BookingModel();
        booking.setDoctor(new Gson().fromJson(doctor, DoctorModel.class));
        booking.setPatient(new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(), SharedPref.getPatientName()));
        NewSlotModel slot = new NewSlotModel("10:00:00", "3");
        slot.setSessionNumber("1");
        slot.setBookingDate(DAY);
        booking.setSlot(slot);
        booking.setHMSEnabled(true);
        return booking;
    }

    /** HMSActivity as the slot screen opens it when get_opno answers empty. */
    static HMSActivity open(int locUserId) {
        BookingModel booking = booking(locUserId);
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
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    /** Taps Book on the "Book Appointment?" question and waits for the summary to open. */
    static JsonObject confirmBooking(android.app.Activity activity) {
        int before = server.state().table("bookings").size();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.state().table("bookings").size() > before);
        waitUntil(activity::isFinishing);
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentSummaryManualActivity.class.getName(), summary.getComponent().getClassName());
        List<JsonObject> bookings = server.state().table("bookings");
        JsonObject booking = bookings.get(bookings.size() - 1);
        assertEquals(booking.get("booking_id").getAsString(), summary.getStringExtra("booking_id"));
        assertEquals(DAY, booking.get("booking_date").getAsString());
        return booking;
    }

    @Test
    public void knownOpNumberLinksThePatientAndBooks() {
        HMSActivity hms = open(3003);
        enterOpNumber(hms, "OP20010001");
        Dialog found = dialogWith(R.id.btnBookdialog);
        assertEquals("Entered OP number matches", ShadowToast.getTextOfLatestToast());
        assertEquals("Anita Menon", text(found, R.id.txthmsname));
        assertEquals(hms.getString(R.string.hms_match_info), text(found, R.id.hms_info));

        found.findViewById(R.id.btnBookdialog).performClick();
        JsonObject booking = confirmBooking(hms);
        assertEquals(201, booking.get("pat_reg_id").getAsInt());
        assertEquals(3003, booking.get("loc_user_id").getAsInt());
    }

    @Test
    public void unknownOrEmptyOpNumberIsRefused() {
        HMSActivity hms = open(3003);
        enterOpNumber(hms, "");
        assertNull(server.lastRequest("hms/get_patient_details"));

        enterOpNumber(hms, "OP20019999");
        waitUntil(() -> "Entered OP number doesn't exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state().table("bookings").size());
    }
}
