/*
 * Covers the new-patient path from HMSActivity's new_patient_hms view: newPatient checks which
 * form class the recorded intent names, then builds that form from it. HMSPatientActivity, at loc
 * 1998 through doctor 3020, prefills from the signed-in patient and demands the hospital's extra
 * fields such as the pincode; the test then checks its booking and its hms_patients record.
 * HMSPatientActivityV1, at loc 1740 through doctor 2511, registers, shows the OP number the server
 * assigned, and returns to LandingActivity. The last test blanks the patient's name so the server
 * refuses the registration, and checks that no record is added and the progress dialog is
 * dismissed.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.utils.SharedPref;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A new patient of a hospital registers from HMSActivity's "new patient": at Technopark Hospital
 * (loc 1998, extra fields) through HMSPatientActivity, and at the single-registration hospital
 * (loc 1740) through HMSPatientActivityV1.
 */
public class HMSPatientActivityTest extends StandInServerTest {

    @Before
    public void signIn() {
        signInSeedPatient();
        SharedPref.setUserMobile("5550102030");
    }

    /**
     * HMSActivityTest.open builds the booking fixture, so the doctor's locUserId alone picks the
     * hospital and therefore the form.
     */
    private static <T extends android.app.Activity> T newPatient(int locUserId, Class<T> type) {
        HMSActivity hms = HMSActivityTest.open(locUserId);
        hms.findViewById(R.id.new_patient_hms).performClick();
        Intent intent = shadowOf(hms).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The form is built from the intent HMSActivity tried to start, so it keeps the extras
        // HMSActivity set.
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Selection callbacks run later on the main looper, so time is advanced before the form is
        // read or changed again.
        advance(100);
    }

    private static List<JsonObject> records(int locId) {
        return server.state().where("hms_patients", r -> r.get("loc_id").getAsInt() == locId);
    }

    @Test
    public void patientWithTheHospitalsExtraFieldsRegistersAndBooks() {
        HMSPatientActivity form = newPatient(3020, HMSPatientActivity.class);
        // The name arrives from a server load, so the test waits for it; this form shows the birth
        // date as dd-MM-yyyy, while the V1 form shows yyyy-MM-dd.
        waitUntil(() -> text(form, R.id.txtinputedittext_name_new_friend).equals("Anita Menon"));
        assertEquals("12-04-1990", text(form, R.id.tie_input_dob));
        assertEquals("Female", text(form, R.id.tie_input_gender));

        // Position 2 goes out as MARRIED, as the make_booking check below shows.
        pick(form.findViewById(R.id.spinner_maritalS), 2);
        form.findViewById(R.id.edttxt_area_name).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView list = areas.findViewById(R.id.list_area);
        ((EditText) areas.findViewById(R.id.sv_search)).setText("");
        list.performItemClick(null, 1, 1);
        // Guardian position 3 is sent as guardprefix W/O.
        pick(form.findViewById(R.id.spinnerGuardian), 3);
        ((EditText) form.findViewById(R.id.edttxt_guardian_name)).setText("Mohan Menon");
        ((EditText) form.findViewById(R.id.txtinputedittext_address)).setText("14 Beach Road");

        // The pincode is one of this hospital's required fields.
        form.findViewById(R.id.btnBook).performClick();
        // The check runs on the device: the toast shows and no addpatient_agent request is
        // recorded.
        assertEquals("Please enter your pincode", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("addpatient_agent"));

        ((EditText) form.findViewById(R.id.edt_pincode)).setText("695581");
        form.findViewById(R.id.btnBook).performClick();
        JsonObject booking = HMSActivityTest.confirmBooking(form);
        assertEquals(201, booking.get("pat_reg_id").getAsInt());
        assertEquals(3020, booking.get("loc_user_id").getAsInt());
        // The address is stored upper-cased: 14 Beach Road becomes 14 BEACH ROAD.
        JsonObject record = records(1998).get(0);
        assertEquals("OP19980001", record.get("op_number").getAsString());
        assertEquals(201, record.get("patient_reg_id").getAsInt());
        assertEquals("14 BEACH ROAD", record.get("address").getAsString());
        // params holds the fields as sent with make_booking, including this hospital's extra ones.
        java.util.Map<String, String> sent = server.lastRequest("make_booking").params;
        assertEquals("MARRIED", sent.get("marital_status"));
        assertEquals("695581", sent.get("pincode"));
        assertEquals("W/O", sent.get("guardprefix"));
        assertEquals("Mohan Menon", sent.get("guardian"));
    }

    @Test
    public void singleRegistrationShowsTheOpNumberTheHospitalGave() {
        HMSPatientActivityV1 form = newPatient(2511, HMSPatientActivityV1.class);
        waitUntil(() -> text(form, R.id.edttxt_pat_name).equals("Anita Menon"));
        assertEquals("1990-04-12", text(form, R.id.edttxt_dob));
        pick(form.findViewById(R.id.spinnerSal), 2);
        pick(form.findViewById(R.id.spinner_martialS), 2);
        pick(form.findViewById(R.id.spinner_patient_type), 1);
        pick(form.findViewById(R.id.spinner_guardian_type), 3);
        pick(form.findViewById(R.id.spinner_visit_type), 1);
        ((EditText) form.findViewById(R.id.edttxt_guardian)).setText("Mohan Menon");
        ((EditText) form.findViewById(R.id.edttxt_email_address)).setText("anita@mail.example");
        ((EditText) form.findViewById(R.id.edttxt_address)).setText("14 Beach Road");

        form.findViewById(R.id.txt_submit).performClick();
        // The occupation field is empty here, and the toast shows that the form refuses to submit
        // without it.
        assertEquals("Please enter your description", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("patients/register"));

        ((EditText) form.findViewById(R.id.edttxt_occupation)).setText("Teacher");
        form.findViewById(R.id.txt_submit).performClick();
        Dialog done = HMSActivityTest.dialogWith(R.id.txt_op_number);
        assertEquals("Your OP number is OP17400002", ((TextView) done.findViewById(R.id.txt_op_number)).getText().toString());
        // Index 1 is the second loc 1740 record, the one this registration added; its OP17400002
        // matches the dialog.
        JsonObject record = records(1740).get(1);
        assertEquals("OP17400002", record.get("op_number").getAsString());
        assertEquals("Anita Menon", record.get("name").getAsString());
        assertEquals("Female", record.get("gender").getAsString());
        // Guardian position 3 becomes HUSBAND in this form, while the other form sends W/O for the
        // same position.
        assertEquals("HUSBAND", record.get("guardian_type").getAsString());
        // The mobile is the one set in signIn, not typed on the form.
        assertEquals("5550102030", record.get("mobile_number").getAsString());
        assertEquals("anita@mail.example", record.get("email").getAsString());

        done.findViewById(R.id.txt_finish).performClick();
        assertEquals(LandingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationTheHospitalRefusesStopsTheBooking() {
        // An empty first name makes the server refuse the registration with the toast awaited
        // below.
        server.state().find("patients", "patreg_id", "201").addProperty("first_name", "");
        HMSPatientActivity form = newPatient(3003, HMSPatientActivity.class);
        waitUntil(() -> text(form, R.id.tie_input_dob).equals("12-04-1990"));
        ((EditText) form.findViewById(R.id.txtinputedittext_address)).setText("14 Beach Road");
        form.findViewById(R.id.btnBook).performClick();
        waitUntil(() -> "Name, a date of birth, owner and hospital are required".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, 500 ms lets the progress dialog close before its state is checked.
        advance(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Four rows are expected, so the refused registration added no hms record.
        assertEquals(4, server.state().table("hms_patients").size());
    }
}
