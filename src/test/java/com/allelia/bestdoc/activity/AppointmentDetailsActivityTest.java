/*
 * Drives the single-appointment screen the way a user reaches it. Each test signs in, opens the
 * appointments list from the profile, clicks a doctor's row and takes the details activity that
 * the click started. It then acts on that screen and checks both the views and the rows in the
 * test server's bookings, ratings and reviews tables. Ratings are found by a doctor and
 * family-member id pair and reviews by booking id, so the assertions read what the app sent rather
 * than only what it shows. Some tests edit a seeded booking before or after opening it, to put it
 * in the state the case needs.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.customRecyclerView.CustomRecyclerViewActivity;
import com.allelia.bestdoc.model.AppointmentModel;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * One appointment, opened from its row in the appointments: rating, recommending, reviewing,
 * cancelling and booking again; and the older rating screen that nothing starts.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class AppointmentDetailsActivityTest extends StandInServerTest {

    /**
     * Set by open to the list that the details screen was started from.
     */
    private AppointmentsActivity appointments;

    /**
     * Goes profile, then appointment history, then the row whose doctor text matches exactly, and
     * returns the activity that click started. row throws an AssertionError listing the shown
     * doctors when nothing matches.
     */
    private AppointmentDetailsActivity open(String doctor) {
        appointments = AppointmentsActivityTest.openFromProfile();
        AppointmentsActivityTest.row(appointments, doctor).performClick();
        return next(appointments, AppointmentDetailsActivity.class).get();
    }

    /**
     * Reads the current text of the view with this id. A view that is not a TextView fails the
     * cast, and an id missing from the layout makes getText throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject booking(int id) {
        // find takes the id as a string, hence String.valueOf.
        return server.state().find("bookings", "booking_id", String.valueOf(id));
    }

    /** The patient's rating of the doctor (userreg_id) for the patient (pat_reg_id), or null. */
    private JsonObject rating(int doctor, int patient) {
        // Returns the first ratings row whose doc_user_reg_id and friends_and_family_id both
        // match, or null if none does. A row lacking either field would throw on getAsInt.
        for (JsonObject r : server.state().table("ratings")) {
            if (r.get("doc_user_reg_id").getAsInt() == doctor && r.get("friends_and_family_id").getAsInt() == patient) {
                return r;
            }
        }
        return null;
    }

    private List<JsonObject> reviewsOf(int booking) {
        // The has check runs before get, so reviews without booking_detail_id are skipped instead
        // of throwing.
        return server.state().where("reviews", r -> r.has("booking_detail_id") && r.get("booking_detail_id").getAsInt() == booking);
    }

    @Test
    public void visitIsRatedFourStarsAndTheDoctorRecommended() {
        AppointmentDetailsActivity details = open("Dr. Arjun Nair");
        // The star button is clicked only once the details have loaded enough to show it.
        waitUntil(() -> details.findViewById(R.id.btn_star_rate).getVisibility() == View.VISIBLE);

        details.findViewById(R.id.btn_star_rate).performClick();
        Dialog stars = ShadowDialog.getLatestDialog();
        // Submit stays hidden until stars are chosen. Setting 4 stars labels the dialog Good, and
        // the click below sends it.
        assertEquals(View.GONE, stars.findViewById(R.id.txt_submit).getVisibility());
        ((RatingBar) stars.findViewById(R.id.square_rating_bar)).setRating(4f);
        assertEquals("Good", ((TextView) stars.findViewById(R.id.tv_rate_heading)).getText().toString());
        stars.findViewById(R.id.txt_submit).performClick();
        // Both checks are needed: the server row shows the rating was sent, and the solid-rating
        // text shows the screen took the new value.
        waitUntil(() -> rating(5001, 201) != null && text(details, R.id.rating_solid).equals("4"));

        details.findViewById(R.id.lin_btn_reccomend).performClick();
        // Recommending sets the recommendation flag on the same doctor and family-member row.
        waitUntil(() -> rating(5001, 201).get("recommendation").getAsBoolean());

        assertEquals(4, rating(5001, 201).get("rating").getAsInt());
        // A single row in the whole table shows that recommending updated the rating's row rather
        // than adding a second one.
        assertEquals(1, server.state().table("ratings").size());
    }

    @Test
    public void recommendationOfAFamilyMembersVisitIsFiledForThem() {
        // Booking 9102 is moved to yesterday with status 3 before opening, so the rating controls
        // appear, as the wait below checks.
        booking(9102).addProperty("booking_date", LocalDate.now().minusDays(1).toString());
        booking(9102).addProperty("booking_status", 3);
        AppointmentDetailsActivity details = open("Dr. Anjali Menon");
        waitUntil(() -> details.findViewById(R.id.btn_star_rate).getVisibility() == View.VISIBLE);

        details.findViewById(R.id.lin_btn_reccomend).performClick();
        waitUntil(() -> !server.state().table("ratings").isEmpty());

        // The recommendation is filed under family member 231, whom the booking is for, and none
        // is filed under the signed-in patient's 201.
        assertTrue(rating(5005, 231).get("recommendation").getAsBoolean());
        assertNull(rating(5005, 201));
    }

    @Test
    public void reviewIsWrittenThenEdited() {
        AppointmentDetailsActivity details = open("Dr. Arjun Nair");
        details.findViewById(R.id.btn_review).performClick();
        ReviewActivity review = next(details, ReviewActivity.class).get();
        EditText text = review.findViewById(R.id.ET_review);
        text.setText("Listened well.");
        // "Listened well." is 14 characters and 146 remain, so the box allows 160.
        assertEquals("146 characters left", text(review, R.id.ET_limit));
        review.findViewById(R.id.btn_submit_review).performClick();
        // After a successful submit the button reads Edit and the text box is locked. The next
        // click unlocks it, and the one after that sends the change.
        waitUntil(() -> !reviewsOf(9001).isEmpty() && text(review, R.id.btn_submit_review).equals("Edit"));
        assertFalse(text.isEnabled());

        review.findViewById(R.id.btn_submit_review).performClick();
        assertTrue(text.isEnabled());
        text.setText("Listened well and explained the tests.");
        review.findViewById(R.id.btn_submit_review).performClick();
        waitUntil(() -> reviewsOf(9001).get(0).get("feedback").getAsString().startsWith("Listened well and"));

        // Still one review for booking 9001: the edit replaced its feedback instead of adding a
        // row, and the review stays unapproved.
        assertEquals(1, reviewsOf(9001).size());
        assertFalse(reviewsOf(9001).get(0).get("pubic_approve_flag").getAsBoolean());
        assertEquals("Thank You. Your feedback has been sent for approval", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyReviewOrAnEditOfAnApprovedOneIsRefused() {
        AppointmentDetailsActivity details = open("Dr. Arjun Nair");
        details.findViewById(R.id.btn_review).performClick();
        ReviewActivity review = next(details, ReviewActivity.class).get();
        // An empty review still reaches add_doctor_feedback, but no review is stored and the
        // button keeps reading Submit.
        review.findViewById(R.id.btn_submit_review).performClick();
        waitUntil(() -> server.lastRequest("add_doctor_feedback") != null);
        settle();
        assertEquals("Submit", text(review, R.id.btn_submit_review));
        assertTrue(reviewsOf(9001).isEmpty());

        ((EditText) review.findViewById(R.id.ET_review)).setText("On time.");
        review.findViewById(R.id.btn_submit_review).performClick();
        waitUntil(() -> text(review, R.id.btn_submit_review).equals("Edit"));
        // Marking the stored review approved on the server makes the next edit fail. The first
        // click unlocks the box, the second sends "Late.", and the stored text stays "On time.".
        reviewsOf(9001).get(0).addProperty("pubic_approve_flag", true);
        review.findViewById(R.id.btn_submit_review).performClick();
        ((EditText) review.findViewById(R.id.ET_review)).setText("Late.");
        review.findViewById(R.id.btn_submit_review).performClick();
        waitUntil(() -> "Sorry, Your already have an approved feedback".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("On time.", reviewsOf(9001).get(0).get("feedback").getAsString());
    }

    @Test
    public void cancelFromTheDetailsFreesTheSlot() {
        AppointmentDetailsActivity details = open("Dr. Meera Thomas");
        // Booking 9101 is upcoming, so the button offers to cancel it.
        assertEquals("Cancel Booking", text(details, R.id.btn_cancel));

        details.findViewById(R.id.btn_cancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button sends the cancel. The status view changes once the
        // server has accepted it.
        waitUntil(() -> text(details, R.id.txt_booking_status).equals("Cancelled"));

        // A cancel stores status 5, and the button turns into Book Again. Back then reports
        // RESULT_OK to the caller, while a refused cancel below leaves RESULT_CANCELED.
        assertEquals(5, booking(9101).get("booking_status").getAsInt());
        assertEquals("Book Again", text(details, R.id.btn_cancel));
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void cancelTheServerRefusesLeavesTheDetailsAsTheyWere() {
        AppointmentDetailsActivity details = open("Dr. Meera Thomas");
        // Meanwhile the clinic has marked the patient visited.
        booking(9101).addProperty("booking_status", 3);
        details.findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.lastRequest("cancel_booking_patient") != null);
        settle();

        // The refused cancel changes nothing: the server keeps status 3, and the screen still
        // shows the Confirmed status it loaded and the cancel button. The confirm dialog has
        // closed.
        assertEquals(3, booking(9101).get("booking_status").getAsInt());
        assertEquals("Confirmed", text(details, R.id.txt_booking_status));
        assertEquals("Cancel Booking", text(details, R.id.btn_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        details.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
    }

    @Test
    public void bookAgainAfterACancellationOpensTheDoctorsSlots() {
        AppointmentDetailsActivity details = open("Dr. Divya Raj");
        // This doctor's booking is seeded as cancelled, so the same button reads Book Again.
        // Clicking it starts the slot list activity.
        assertEquals("Book Again", text(details, R.id.btn_cancel));

        details.findViewById(R.id.btn_cancel).performClick();

        Intent slots = shadowOf(details).getNextStartedActivity();
        assertEquals(CustomRecyclerViewActivity.class.getName(), slots.getComponent().getClassName());
    }

    @Test
    public void olderRatingScreenRatesOnEachChange() {
        // The older rating screen is built directly. Its appointment, patient 201 with doctor
        // 5001, is posted as a sticky EventBus event beforehand, so it is waiting when the
        // activity starts.
        signInSeedPatient();
        AppointmentModel visit = new AppointmentModel();
        visit.setPat_reg_id(201);
        visit.setDoc_user_reg_id(5001);
        EventBus.getDefault().postSticky(visit);
        RateAndReviewActivity rate = Robolectric.buildActivity(RateAndReviewActivity.class).setup().get();

        ((RatingBar) rate.findViewById(R.id.square_rating_bar)).setRating(3f);
        // This screen has no submit: moving the bar alone saves the rating, and the toast confirms
        // it.
        waitUntil(() -> "Rating saved".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(3, rating(5001, 201).get("rating").getAsInt());
    }
}
