package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Friends and family, opened from the profile: a member is added, edited and deleted, and the
 * server holds each change.
 */
public class FriendsAndFamilyActivityTest extends StandInServerTest {

    /**
     * Set by open and read by startFriend and save, so open has to run first in each test.
     */
    private FriendsAndFamilyActivity family;

    private FriendsAndFamilyActivity open() {
        ProfileUserActivity profile = ProfileUserActivityTest.openProfile();
        clickText(profile, "Friends and family");
        family = next(profile, FriendsAndFamilyActivity.class).get();
        // The list loads from the server; the progress bar going GONE marks the end of loading,
        // after which rows can be clicked.
        waitUntil(() -> family.findViewById(R.id.progress_bar_choose_patient).getVisibility() == View.GONE);
        return family;
    }

    /** These tests start from a patient with no family members yet. */
    @Before
    public void noFamilyYet() {
        // Members are the patients rows that carry inserted_userid; removing them all gives each
        // test an empty list, whatever the seed data holds.
        server.state().table("patients").removeIf(p -> p.has("inserted_userid"));
    }

    private List<JsonObject> members() {
        return server.state().where("patients", p -> p.has("inserted_userid") && p.get("inserted_userid").getAsInt() == 101);
    }

    /** Opens the add or edit screen as the list starts it, lets the test fill it, and hands its result back. */
    private AddFriendActivity startFriend(String tap) {
        clickText(family, tap);
        // Robolectric records the started intent instead of launching anything, so the test builds
        // AddFriendActivity itself from that same intent and keeps whatever extras the list set
        // for add versus edit.
        Intent intent = shadowOf(family).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
    }

    private void save(AddFriendActivity friend) {
        friend.findViewById(R.id.btn_add_patient).performClick();
        // The save goes to the server and the activity finishes only after that, so its result is
        // not ready before this wait.
        waitUntil(friend::isFinishing);
        // Hands the friend screen's result code and intent to the list the way onActivityResult
        // would receive them.
        shadowOf(family).receiveResult(friend.getIntent(), shadowOf(friend).getResultCode(), shadowOf(friend).getResultIntent());
        advance(100);
    }

    private static void setName(AddFriendActivity friend, String name) {
        ((TextInputLayout) friend.findViewById(R.id.til_input_name)).getEditText().setText(name);
    }

    private static void pickDate(AddFriendActivity friend, int year, int month, int day) {
        friend.findViewById(R.id.tie_input_dob).performClick();
        // The date picker is a framework fragment added by a transaction; running pending
        // transactions makes it findable by its tag straight away.
        friend.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) friend.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The month is zero-based: pickDate(add, 2015, 5, 9) ends up as 2015-06-09 in the stored
        // row.
        picker.onDayOfMonthSelected(year, month, day);
        // Selecting a day only moves the picker; notifying the listener is what delivers the date
        // to the form.
        picker.notifyOnDateListener();
    }

    @Test
    public void memberIsAddedEditedAndDeleted() {
        open();
        AddFriendActivity add = startFriend("+ Add a friend or family member");
        setName(add, "Ravi Menon");
        add.findViewById(R.id.tie_input_gender).performClick();
        ListView genders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the first gender in the dialog's list; the stored row then has sex "1".
        genders.performItemClick(genders.getAdapter().getView(0, null, genders), 0, 0);
        pickDate(add, 2015, 5, 9);
        save(add);

        assertEquals("Patient Added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, members().size());
        JsonObject ravi = members().get(0);
        assertEquals("Ravi Menon", ravi.get("first_name").getAsString());
        assertEquals("2015-06-09", ravi.get("date_of_birth").getAsString());
        assertEquals("1", ravi.get("sex").getAsString());
        assertTrue(visibleTexts(family.getWindow().getDecorView()).contains("Ravi Menon"));
        assertEquals(View.GONE, family.findViewById(R.id.txt_no_patients_choose_patient).getVisibility());

        AddFriendActivity edit = startFriend("Edit");
        assertEquals("Save", ((Button) edit.findViewById(R.id.btn_add_patient)).getText().toString());
        setName(edit, "Ravi K Menon");
        save(edit);

        assertEquals(1, members().size());
        assertEquals("Ravi K Menon", members().get(0).get("first_name").getAsString());
        // The same patreg_id before and after shows that the edit updated the row rather than
        // adding a second one.
        assertEquals(ravi.get("patreg_id"), members().get(0).get("patreg_id"));
        assertTrue(visibleTexts(family.getWindow().getDecorView()).contains("Ravi K Menon"));

        clickText(family, "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the row to leave the server before checking the toast and the list.
        waitUntil(() -> members().isEmpty());
        waitUntil(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        advance(100);
        assertFalse(visibleTexts(family.getWindow().getDecorView()).contains("Ravi K Menon"));
    }

    @Test
    public void emptyNameDuplicateAndMemberWithBookingAreRefused() {
        JsonObject ravi = new JsonObject();
        ravi.addProperty("patreg_id", 301);
        ravi.addProperty("first_name", "Ravi Menon");
        ravi.addProperty("date_of_birth", "2015-06-09");
        ravi.addProperty("sex", "1");
        ravi.addProperty("inserted_userid", 101);
        // Member 301 of user 101. The booking below, two days ahead with status 1, sets up the
        // case for the delete refusal.
        server.state().table("patients").add(ravi);
        JsonObject booking = new JsonObject();
        booking.addProperty("booking_id", 9002);
        booking.addProperty("pat_reg_id", 301);
        booking.addProperty("booking_date", java.time.LocalDate.now().plusDays(2).toString());
        booking.addProperty("booking_status", 1);
        server.state().table("bookings").add(booking);
        open();

        AddFriendActivity add = startFriend("+ Add a friend or family member");
        // With the name still empty, the field error appears at once, without waiting on the
        // server.
        add.findViewById(R.id.btn_add_patient).performClick();
        assertEquals("Required", ((TextInputLayout) add.findViewById(R.id.til_input_name)).getError().toString());
        // Lower case against the stored "Ravi Menon" with the same birth date, so the duplicate is
        // refused even though the case differs.
        setName(add, "ravi menon");
        pickDate(add, 2015, 5, 9);
        add.findViewById(R.id.btn_add_patient).performClick();
        waitUntil(() -> "Patient Already Exists".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the add screen open, and the table still holds only the seeded
        // member.
        assertFalse(add.isFinishing());
        assertEquals(1, members().size());

        clickText(family, "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal comes as a second AlertDialog whose text contains "Sorry"; requiring it to
        // be showing skips the confirmation dialog that led to it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sorry"));
        assertEquals(1, members().size());
        assertTrue(visibleTexts(family.getWindow().getDecorView()).contains("Ravi Menon"));
    }
}
