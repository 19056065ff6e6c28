/*
 * Opens PaymentActivity the ways the app does: from a booking built like the slot screen's, from
 * the real slot flow, and from the appointments list. It then checks the fees shown and the
 * bookings, orders and payments the test server holds. signIn prepares every test: it signs in the
 * seed patient, switches locations 1001 and 2001 to take payment and pay-at-clinic, and clears
 * bookings for doctor 3003. unpaid resets PaidCheckout so a paid checkout set by one test does not
 * reach the next. Order amounts are a hundred times the rupee total, so Rs. 693 is ordered as
 * 69300.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allelia.bestdoc.CommonDialog.freeVisitDialog;
import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.BookingModel;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.model.NewSlotModel;
import com.allelia.bestdoc.model.PatientModel;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.razorpay.PaidCheckout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

/**
 * Paying for a booking: PaymentActivity as the slot screens, HMSActivity and the appointments'
 * "Pay" button start it, Razorpay's stand-in (unpaid, or paid when a test says so) and the summary.
 */
public class PaymentActivityTest extends StandInServerTest {

    /**
     * Tomorrow's date in ISO form, computed once when the class loads. The bookings built here and
     * the lookups in bookingAt all use it.
     */
    private static final String DAY = LocalDate.now().plusDays(1).toString();

    @Before
    public void signIn() {
        signInSeedPatient();
        SharedPref.setCountryCode(1);
        // The doctors here take payment at City Care Clinic (1001) and Lakeshore General (2001),
        // online or at the clinic, and the patient has not been to Lakeshore General before.
        for (String locId : new String[]{"1001", "2001"}) {
            JsonObject place = server.state().find("locations", "loc_id", locId);
            place.addProperty("payment_active", true);
            place.addProperty("payment_contract", true);
            place.addProperty("bd_offline_flag", true);
        }
        // The lambda reads loc_user_id as an int, so every booking row must have that field.
        server.state().table("bookings").removeIf(b -> b.get("loc_user_id").getAsInt() == 3003);
    }

    @After
    public void unpaid() {
        // Runs after every test, passed or failed.
        PaidCheckout.set(false);
    }

    /** The doctor as the doctors list hands it on to the slot screens. */
    private static DoctorModel doctor(String name) {
        // The search text is URL-encoded, so "Dr. Arjun Nair" is sent as Dr.+Arjun+Nair.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "webresources/view_location_doctors_by_locationid?district_id=1&search_text="
                + URLEncoder.encode(name, "UTF-8")).openStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            // Only the first doctor of response.doctors is taken. A name matching several doctors
            // yields whichever the server lists first, and an empty array throws
            // IndexOutOfBoundsException.
            return new Gson().fromJson(answer.getAsJsonObject("response").getAsJsonArray("doctors").get(0), DoctorModel.class);
        } catch (java.io.IOException e) {
            // Wrapping the IOException as an AssertionError fails the test without making every
            // caller declare it.
            throw new AssertionError(e);
        }
    }

    /**
     * The booking as the slot screen makes it for the signed-in patient's pick of 10:30, token 5,
     * at a doctor whose payment is active; an HMS booking as HMSActivity passes it on, with the
     * patient's OP number.
     */
    private static BookingModel booking(String doctorName, boolean hms) {
        BookingModel booking = new BookingModel();
        booking.setDoctor(doctor(doctorName));
        // The patient is read from SharedPref, so signIn must have run first.
        booking.setPatient(new PatientModel(SharedPref.getPatientRegId(), SharedPref.getUserRegId(), SharedPref.getPatientName()));
        // Time 10:30:00 and slot 5 match the rows that booked writes, so this slot clashes with
        // those rows where a test adds them.
        NewSlotModel slot = new NewSlotModel("10:30:00", "5", false, false, false, "1");
        slot.setBookingDate(DAY);
        booking.setSlot(slot);
        JsonObject place = server.state().find("locations", "loc_id", String.valueOf(booking.getDoctor().getLocId()));
        // A location without bd_offline_flag counts as false. signIn sets it true for 1001 and
        // 2001, and hospital sets it false for the copies it adds.
        booking.setBDOffline(place.has("bd_offline_flag") && place.get("bd_offline_flag").getAsBoolean());
        booking.setPayable(true);
        booking.setHMSEnabled(hms);
        if (hms) {
            // Only an HMS booking carries an OP number.
            booking.getPatient().setOpNumber("OP-2001-17");
        }
        return booking;
    }

    private static PaymentActivity open(BookingModel booking) {
        // A bare activity takes the slot screen's place, so PaymentActivity.start has a real
        // context to launch from and next can read the intent it started.
        Activity slots = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentActivity.start(slots, booking);
        PaymentActivity payment = next(slots, PaymentActivity.class).get();
        // The scroll view turning VISIBLE marks the end of loading; fee texts are read only after
        // this.
        waitUntil(() -> payment.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return payment;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ticks the terms in the dialog that the button opened, and confirms. */
    private static void acceptTerms(Activity activity, int button) {
        activity.findViewById(button).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // The confirm button must start disabled. It is clicked only after the terms checkbox, so
        // the two clicks must come in this order.
        assertFalse(terms.findViewById(R.id.txt_okay).isEnabled());
        terms.findViewById(R.id.checkbox_termconds).performClick();
        terms.findViewById(R.id.txt_okay).performClick();
    }

    private static JsonObject bookingAt(int locUserId) {
        // Only bookings on DAY count, and the first match is returned. Null means the doctor has
        // no booking that day.
        List<JsonObject> found = server.state().where("bookings", b -> b.get("loc_user_id").getAsInt() == locUserId
                && b.get("booking_date").getAsString().equals(DAY));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject order() {
        List<JsonObject> orders = server.state().table("payment_orders");
        // The last row is the order appended most recently; the method returns null when none was
        // made.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** A booking of token 5 at 10:30 on DAY, unpaid, by an account for its own patient (101/201 is the seed patient). */
    private static void booked(int bookingId, int userRegId, int locUserId, int status) {
        JsonObject booking = new JsonObject();
        booking.addProperty("booking_id", bookingId);
        booking.addProperty("userreg_id", userRegId);
        // The patient id is the user id plus 100: user 101 maps to patient 201, the seed patient,
        // and user 102 to patient 202.
        booking.addProperty("pat_reg_id", userRegId + 100);
        booking.addProperty("loc_user_id", locUserId);
        booking.addProperty("booking_date", DAY);
        booking.addProperty("time_slot", "10:30:00");
        booking.addProperty("slot_no", "5");
        booking.addProperty("session_no", "1");
        booking.addProperty("booking_status", status);
        server.state().table("bookings").add(booking);
    }

    /** Infopark Medical Centre (2003) takes payment, online or at the clinic, as the seed has it. */
    @Test
    public void bookingAtADoctorWithPaymentActiveReachesPaymentWithTheFees() {
        // This test goes through the real home and slot screens rather than a hand-built booking.
        HomeActivity home = SlotBookingTest.home(13, "Kakkanad", 7, "Gynaecology", "Dr. Sneha Joseph");
        CustomRecyclerViewActivity slots = SlotBookingTest.book(home, "Dr. Sneha Joseph", CustomRecyclerViewActivity.class);
        waitUntil(() -> slots.findViewById(R.id.linearProgress).getVisibility() == View.GONE);
        slots.findViewById(R.id.next_date).performClick();
        waitUntil(() -> visibleTexts(slots.findViewById(R.id.recyclerviewCustom)).contains("09:15 AM"));
        clickText(slots, "09:15 AM");
        // Tapping a time opens a bottom sheet, and book_slot in it moves on to payment.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.book_slot).performClick();
        waitUntil(slots::isFinishing);

        PaymentActivity payment = SlotBookingTest.started(slots, PaymentActivity.class);
        waitUntil(() -> payment.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Dr. Sneha Joseph", text(payment, R.id.payment_dr_name));
        // 700 consultation plus 10 convenience gives the 710 total.
        assertEquals("Rs. 700", text(payment, R.id.cons_fee));
        assertEquals("Rs. 10", text(payment, R.id.conv_fee));
        assertEquals("Rs. 710", text(payment, R.id.total_fee));
        assertTrue(text(payment, R.id.payment_dr_book_date).endsWith(" - 09:15 AM"));
        // Pay-at-clinic is offered at this doctor's place.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.btn_book_without_pay).getVisibility());
        // There is no booking row yet for doctor 3013 on DAY, so reaching payment has not booked
        // the slot.
        assertNull(bookingAt(3013));
    }

    @Test
    public void hmsBookingShowsTheHospitalsFeesWithConvenienceAndHandling() {
        PaymentActivity payment = open(booking("Dr. Lakshmi Varma", true));

        // Worked example: consultation 550 plus registration 120 is 670. The convenience fee of 23
        // comes on top, giving the 693 shown as both total and amount due.
        assertEquals("Rs. 550", text(payment, R.id.cons_fee));
        assertEquals("Rs. 120", text(payment, R.id.registration_fee));
        assertEquals("Rs. 23", text(payment, R.id.conv_fee));
        assertEquals("Rs. 693", text(payment, R.id.total_fee));
        assertEquals("Rs. 693", text(payment, R.id.payment_amount));
        assertTrue(text(payment, R.id.payment_dr_book_date).endsWith(" - 10:30 AM"));
        // The fee request carries 670, the sum before convenience, so the convenience fee is not
        // part of what is sent.
        assertEquals("670", server.lastRequest("paymentgateway/get_amount_details").params.get("amount"));
    }

    @Test
    public void payAtClinicBooksAndShowsTheSummary() {
        PaymentActivity payment = open(booking("Dr. Arjun Nair", false));
        assertEquals("Rs. 310", text(payment, R.id.total_fee));
        // Choosing pay-at-clinic books at once and moves to the appointment summary.
        acceptTerms(payment, R.id.btn_book_without_pay);
        waitUntil(payment::isFinishing);

        AppointmentSummaryActivity summary = next(payment, AppointmentSummaryActivity.class).get();
        JsonObject booking = bookingAt(3001);
        assertEquals("Dr. Arjun Nair", text(summary, R.id.tv_doctor_name));
        assertEquals("Token 5", text(summary, R.id.tv_token));
        // Status 2 with no payment and no order marks a pay-at-clinic booking; the paid test below
        // ends with status 1.
        assertEquals(2, booking.get("booking_status").getAsInt());
        assertEquals("5", booking.get("slot_no").getAsString());
        assertFalse(booking.has("payment"));
        assertNull(order());
    }

    @Test
    public void payOnlineMakesTheOrderButRazorpayAnswersUnpaid() {
        PaymentActivity payment = open(booking("Dr. Lakshmi Varma", true));
        // Proceeding books first and then orders, so a booking row exists even though payment
        // fails.
        acceptTerms(payment, R.id.proceed);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Payment failed: Payment is not available: no payment was taken", ShadowToast.getTextOfLatestToast());
        JsonObject booking = bookingAt(3003);
        // 69300 is Rs. 693 times 100, and the order points at the booking just made.
        assertEquals(69300, order().get("amount").getAsInt());
        assertEquals(booking.get("booking_id").getAsInt(), order().get("booking_id").getAsInt());
        assertEquals("created", order().get("status").getAsString());
        assertFalse(booking.has("payment"));
        // A failed payment leaves the user on the payment screen.
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    @Test
    public void paidOnlineShowsTheSummaryAndTheServerHoldsThePayment() {
        // Set before opening, so the checkout answers paid.
        PaidCheckout.set(true);
        PaymentActivity payment = open(booking("Dr. Lakshmi Varma", true));
        acceptTerms(payment, R.id.proceed);
        waitUntil(payment::isFinishing);

        PaymentSummaryActivity summary = next(payment, PaymentSummaryActivity.class).get();
        waitUntil(() -> summary.findViewById(R.id.txt_booking_success_message).getVisibility() == View.VISIBLE);
        assertEquals("Total: Rs. 693", text(summary, R.id.txt_payment_summary));
        JsonObject paid = bookingAt(3003).getAsJsonObject("payment");
        assertEquals(693, paid.get("amount").getAsInt());
        // The stored payment holds the rupee amount, 693, not the order's 69300, with status 3 and
        // the same order id.
        assertEquals(3, paid.get("status").getAsInt());
        assertEquals(order().get("id"), paid.get("razorpay_order_id"));
        // The summary shows the payment id with its first four characters replaced by one
        // underscore.
        assertEquals("_" + paid.get("razorpay_payment_id").getAsString().substring(4), text(summary, R.id.transaction_id));
        // Once paid, the booking's status is 1.
        assertEquals(1, bookingAt(3003).get("booking_status").getAsInt());

        summary.findViewById(R.id.txt_view_appoitments).performClick();
        // The appointments link carries isFromPaymentSummary set to true.
        assertTrue(shadowOf(summary).getNextStartedActivity().getBooleanExtra("isFromPaymentSummary", false));
    }

    @Test
    public void aTakenSlotIsReportedAndNothingIsOrdered() {
        // A status-1 booking by user 102 at doctor 3003 on DAY, at the same time and slot that
        // booking builds.
        booked(9100, 102, 3003, 1);
        PaymentActivity payment = open(booking("Dr. Lakshmi Varma", true));
        acceptTerms(payment, R.id.proceed);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You already have an appointment with the doctor on the selected day."));
        // No order and no second booking row are made, so the clash is caught before either.
        assertNull(order());
        assertEquals(1, server.state().where("bookings", b -> b.get("loc_user_id").getAsInt() == 3003).size());
    }

    /**
     * A hospital like Lakeshore General (2001) under another id, with a doctor whose payment is
     * active (fee 400, no pay-at-clinic); the hospital's record is returned.
     */
    private static JsonObject hospital(int locId, String doctorName) {
        // deepCopy keeps the seed rows of location 2001 and doctor 3003 unchanged; only the copies
        // are edited and added.
        JsonObject place = server.state().find("locations", "loc_id", "2001").deepCopy();
        place.addProperty("loc_id", locId);
        place.addProperty("bd_offline_flag", false);
        server.state().table("locations").add(place);
        JsonObject doctor = server.state().find("doctors", "loc_user_id", "3003").deepCopy();
        doctor.addProperty("doctor_name", doctorName);
        // The doctor's loc_user_id is locId plus 1000, so location 2030 gives doctor 3030 and
        // location 180 gives 1180. Those are the ids bookingAt is later called with.
        doctor.addProperty("loc_user_id", locId + 1000);
        doctor.addProperty("locid", locId);
        doctor.addProperty("consult_fee", 400);
        server.state().table("doctors").add(doctor);
        // The returned object is the row stored in the table, so later changes to it, like the
        // convenience fee in the next test, reach the server.
        return place;
    }

    /**
     * A place that charges no convenience fee (location 2030) charges none, and a new booking at a
     * doctor without HMS, paid at once, is booked first and reaches the summary, held paid.
     */
    @Test
    public void paidBookingWithoutHmsAtAPlaceWithoutConvenienceFeeReachesTheSummary() {
        hospital(2030, "Dr. Maya Iyer").addProperty("convenience_fee", 0);
        PaidCheckout.set(true);

        PaymentActivity payment = open(booking("Dr. Maya Iyer", false));
        // With convenience fee 0, the total is the consultation fee of 400 alone.
        assertEquals("Rs. 0", text(payment, R.id.conv_fee));
        assertEquals("Rs. 400", text(payment, R.id.total_fee));
        // At this location bd_offline_flag is false, and the pay button reads MAKE PAYMENT.
        assertEquals("MAKE PAYMENT", ((Button) payment.findViewById(R.id.btnPay)).getText().toString());
        acceptTerms(payment, R.id.btnPay);
        waitUntil(payment::isFinishing);

        JsonObject booking = bookingAt(3030);
        // 40000 is Rs. 400 times 100, and the booking made before payment is the one the order
        // points at.
        assertEquals(40000, order().get("amount").getAsInt());
        assertEquals(booking.get("booking_id").getAsInt(), order().get("booking_id").getAsInt());
        PaymentSummaryActivity summary = next(payment, PaymentSummaryActivity.class).get();
        waitUntil(() -> summary.findViewById(R.id.txt_booking_success_message).getVisibility() == View.VISIBLE);
        assertEquals("Total: Rs. 400", text(summary, R.id.txt_payment_summary));
        assertEquals(400, bookingAt(3030).getAsJsonObject("payment").get("amount").getAsInt());
    }

    /** At locations 180 and 1014 the summary reports the payment with the booking request itself. */
    @Test
    public void paymentAtAHospitalSystemPlaceIsHeldThroughTheBookingRequest() {
        hospital(180, "Dr. Joseph Alex");
        PaidCheckout.set(true);
        PaymentActivity payment = open(booking("Dr. Joseph Alex", true));
        acceptTerms(payment, R.id.btnPay);
        waitUntil(payment::isFinishing);

        PaymentSummaryActivity summary = next(payment, PaymentSummaryActivity.class).get();
        waitUntil(() -> summary.findViewById(R.id.txt_booking_success_message).getVisibility() == View.VISIBLE);
        assertEquals("Total: Rs. 591", text(summary, R.id.txt_payment_summary));
        JsonObject booking = bookingAt(1180);
        // The booking request carries the order id as txnId.
        assertEquals(order().get("id").getAsString(), server.lastRequest("make_booking").params.get("txnId"));
        assertEquals(591, booking.getAsJsonObject("payment").get("amount").getAsInt());
        // Exactly one booking row exists at doctor 1180, so the payment did not add a second.
        assertEquals(1, server.state().where("bookings", b -> b.get("loc_user_id").getAsInt() == 1180).size());

        summary.onBackPressed();
        // Going back from the summary opens LandingActivity.
        assertEquals(LandingActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }

    private static AppointmentsActivity tapPay() {
        // The list holds just the booking to pay (9200) and the seed visit (9001).
        server.state().table("bookings").removeIf(b -> b.get("booking_id").getAsInt() != 9200 && b.get("booking_id").getAsInt() != 9001);
        AppointmentsActivity appointments = Robolectric.buildActivity(AppointmentsActivity.class).setup().get();
        waitUntil(() -> appointments.findViewById(R.id.progress_appointments).getVisibility() == View.GONE);
        // findViewById returns the first btn_pay in the view tree, which must be visible before it
        // is tapped.
        View pay = appointments.findViewById(R.id.btn_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        return appointments;
    }

    @Test
    public void payButtonOfAnAppointmentLeadsToPaymentAndThePaymentIsHeld() {
        // An unpaid, status-2 booking by the seed account at doctor 3001, as a pay-at-clinic
        // booking is left.
        booked(9200, 101, 3001, 2);
        AppointmentsActivity appointments = tapPay();
        waitUntil(() -> shadowOf(appointments).peekNextStartedActivity() != null);

        PaymentActivity payment = next(appointments, PaymentActivity.class).get();
        assertEquals("Rs. 310", text(payment, R.id.total_fee));
        // Set only after the screen has loaded and before the tap.
        PaidCheckout.set(true);
        // btnPay is tapped directly, with no terms dialog handled here.
        payment.findViewById(R.id.btnPay).performClick();
        waitUntil(payment::isFinishing);

        PaymentSummaryActivity summary = next(payment, PaymentSummaryActivity.class).get();
        waitUntil(() -> summary.findViewById(R.id.txt_booking_success_message).getVisibility() == View.VISIBLE);
        assertEquals("Total: Rs. 310", text(summary, R.id.txt_payment_summary));
        // The payment is held on the existing row 9200.
        assertEquals(310, server.state().find("bookings", "booking_id", "9200").getAsJsonObject("payment").get("amount").getAsInt());
    }

    @Test
    public void payButtonOfAFreeRevisitShowsTheFreeVisitDialog() {
        JsonObject visit = server.state().find("bookings", "booking_id", "9001");
        // The seed visit 9001 is moved to doctor 3003, three days before today, so the new booking
        // 9200 at the same doctor follows a recent visit.
        visit.addProperty("loc_user_id", 3003);
        visit.addProperty("booking_date", LocalDate.now().minusDays(3).toString());
        booked(9200, 101, 3003, 2);
        AppointmentsActivity appointments = tapPay();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof freeVisitDialog);

        Dialog free = ShadowDialog.getLatestDialog();
        assertTrue(free.isShowing());
        // The dialog takes the place of navigation: no activity is started.
        assertNull(shadowOf(appointments).getNextStartedActivity());
        free.findViewById(R.id.txt_ok).performClick();
        assertFalse(free.isShowing());
    }

    @Test
    public void olderPaymentScreenShowsTheFeesAndItsStartOpensTheNewOne() {
        BookingModel booking = booking("Dr. Lakshmi Varma", true);
        // The older screen takes its booking from a sticky bus post, so the post must come before
        // the activity is built.
        com.allelia.bestdoc.utils.BusUtils.postModelSticky(booking);
        PaymentActivity_v1 older = Robolectric.buildActivity(PaymentActivity_v1.class).setup().get();
        waitUntil(() -> older.findViewById(R.id.lin_apptmnt_dets).getVisibility() == View.VISIBLE);

        assertEquals("Rs. 550", text(older, R.id.txt_consultation_fee));
        assertEquals("Rs. 580", text(older, R.id.txt_total_amount));
        assertTrue(text(older, R.id.txt_booking_date).endsWith(" - 10:30 AM"));
        // The older screen's start launches PaymentActivity, not the older screen itself.
        PaymentActivity_v1.start(older, booking);
        Intent started = shadowOf(older).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
    }
}
