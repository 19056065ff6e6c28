package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The support form, opened from Landing: the message reaches the server.
 */
public class SupportActivityTest extends StandInServerTest {

    private SupportActivity open() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.txt_support_page).performClick();
        return next(landing, SupportActivity.class).get();
    }

    private List<JsonObject> messages() {
        return server.state().table("support_feedback");
    }

    @Test
    public void signedOutMessageWithMobileNumberIsStored() {
        SupportActivity support = open();
        assertEquals(View.VISIBLE, support.findViewById(R.id.lin_mob_dets).getVisibility());
        support.findViewById(R.id.rb_bug_report_support).performClick();
        // Once a feedback type is chosen, the message area is visible.
        assertEquals(View.VISIBLE, support.findViewById(R.id.li_support).getVisibility());
        ((EditText) support.findViewById(R.id.edt_feedback)).setText("The map does not open.");
        ((EditText) support.findViewById(R.id.txt_enter_mobile_number)).setText("9876543210");
        support.findViewById(R.id.txt_submit_support).performClick();
        // The form finishes after a send, so waiting on isFinishing also gives the request time to
        // reach the server.
        waitUntil(support::isFinishing);

        assertEquals(1, messages().size());
        JsonObject message = messages().get(0);
        assertEquals("The map does not open.", message.get("message").getAsString());
        assertEquals("9876543210", message.get("otherInfo").getAsString());
        // The stored type is the chosen radio button's tag as text, so this holds whatever tag the
        // layout gives the bug-report option.
        assertEquals(support.findViewById(R.id.rb_bug_report_support).getTag().toString(), message.get("feedbackType").getAsString());
        assertEquals("Thank you for your feedback, we will contact you shortly", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutFormWithoutMobileNumberIsRefused() {
        SupportActivity support = open();
        support.findViewById(R.id.rb_feedback_support).performClick();
        ((EditText) support.findViewById(R.id.edt_feedback)).setText("Please add more clinics.");
        support.findViewById(R.id.txt_submit_support).performClick();
        // No finish is expected here, so there is nothing to wait on; the fixed 500 ms gives any
        // request time to show up before the checks.
        advance(500);

        assertNotNull(((EditText) support.findViewById(R.id.txt_enter_mobile_number)).getError());
        assertTrue(!support.isFinishing() && messages().isEmpty());
        // Checking the request log as well as the table shows the form was stopped on the device,
        // not rejected by the server.
        assertNull(server.lastRequest("feedback/addOrUpdateFeedback"));
    }

    @Test
    public void signedInUserSendsWithoutMobileNumber() {
        signInSeedPatient();
        SupportActivity support = open();
        assertEquals(View.GONE, support.findViewById(R.id.lin_mob_dets).getVisibility());
        support.findViewById(R.id.rb_feedback_support).performClick();
        ((EditText) support.findViewById(R.id.edt_feedback)).setText("Booking was easy.");
        support.findViewById(R.id.txt_submit_support).performClick();
        waitUntil(support::isFinishing);

        // 101 is the seeded patient's registration id and 7 the feedback option's type, so the
        // signed-in message is stored without a mobile number.
        assertEquals("101", messages().get(0).get("userRegId").getAsString());
        assertEquals("7", messages().get(0).get("feedbackType").getAsString());
    }
}
