/*
 * Opens edit profile through the profile screen and checks what each change does to patient 201's
 * row in the test server's state. It also checks the values kept in SharedPref and the sticky
 * UserEvent. Tests change fields through the views, tap done, wait for the activity to finish and
 * then read the server. A picture goes the full gallery, crop and upload route: the gallery result
 * is fed back, the crop activity is built from the intent the editor started, and its result is
 * handed back in turn.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.eventModels.UserEvent;
import com.allelia.bestdoc.utils.SharedPref;
import com.allelia.bestdoc.utils.cropimage.CropImage;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Edit profile, opened from the profile: the details are saved to the server, a failed check
 * saves nothing, and a picture from the gallery is cropped, uploaded and removed.
 */
public class EditProfileActivityTest extends StandInServerTest {

    /**
     * Set by open. name() and chooseFrom read it, so open must run first.
     */
    private EditProfileActivity edit;

    private EditProfileActivity open() {
        ProfileUserActivity profile = ProfileUserActivityTest.openProfile();
        // Waits for the profile's details request, then 300 ms of wall-clock time, so the reply
        // has time to arrive before edit is opened.
        waitUntil(() -> server.lastRequest("patient_details_view") != null);
        long loaded = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > loaded);
        profile.findViewById(R.id.edit_profile_rel_layout).performClick();
        edit = next(profile, EditProfileActivity.class).get();
        // The name field showing the stored name means the editor has loaded its data.
        waitUntil(() -> name().getText().toString().equals("Anita Menon"));
        return edit;
    }

    private EditText name() {
        return edit.findViewById(R.id.tie_nameProfile);
    }

    private JsonObject patient() {
        // The patients table is matched by patreg_id as a string.
        return server.state().find("patients", "patreg_id", "201");
    }

    @Test
    public void nameAndDateOfBirthAreSaved() {
        open();
        // The sticky UserEvent already holds the stored mobile number, which the save later keeps
        // as the alternate mobile.
        assertEquals("5550102030", EventBus.getDefault().getStickyEvent(UserEvent.class).getUserModel().getMobileNo());
        name().setText("Anita Thomas");
        edit.findViewById(R.id.ageProfile).performClick();
        // The date picker is a platform-manager fragment, so pending transactions run before the
        // tag lookup.
        edit.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) edit.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The month is 0-based: (1991, 2, 15) is 15 March, shown as 15-03-1991 and stored as
        // 1991-03-15.
        picker.onDayOfMonthSelected(1991, 2, 15);
        picker.notifyOnDateListener();
        assertEquals("15-03-1991", ((EditText) edit.findViewById(R.id.ageProfile)).getText().toString());

        edit.findViewById(R.id.txt_done_edit_profile).performClick();
        waitUntil(edit::isFinishing);

        assertEquals("Anita Thomas", patient().get("first_name").getAsString());
        assertEquals("1991-03-15", patient().get("date_of_birth").getAsString());
        assertEquals("Successfully Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Anita Thomas", SharedPref.getPatientName());
        assertEquals("5550102030", SharedPref.getAlternateMobile());
    }

    @Test
    public void anEditedAddressAloneCanBeSaved() {
        open();
        ((EditText) edit.findViewById(R.id.addressProfile)).setText("14 Marine Drive, Kochi");
        // Changing only the address is enough to show the done button.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.txt_done_edit_profile).getVisibility());

        edit.findViewById(R.id.txt_done_edit_profile).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("14 Marine Drive, Kochi", patient().get("location").getAsString());
    }

    @Test
    public void emptyNameIsRefusedAndNotSaved() {
        open();
        name().setText("");
        edit.findViewById(R.id.txt_done_edit_profile).performClick();
        advance(500);

        // The check fails before any save: the field shows Required, the screen stays open and no
        // patient_reg request is made.
        assertEquals("Required", name().getError().toString());
        assertFalse(edit.isFinishing());
        assertNull(server.lastRequest("patient_reg"));
        assertEquals("Anita Menon", patient().get("first_name").getAsString());
    }

    @Test
    public void numberVerifiedOnTheOtpScreenIsSaved() {
        open();
        edit.findViewById(R.id.mobileProfile).performClick();
        // Tapping the mobile field starts the OTP screen for a result, passing the current number
        // as mob_number.
        ShadowActivity.IntentForResult otp = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(NumberVerifyOTPActivity.class.getName(), otp.intent.getComponent().getClassName());
        assertEquals("5550102030", otp.intent.getStringExtra("mob_number"));
        // The OTP screen hands back the number it verified.
        shadowOf(edit).receiveResult(otp.intent, Activity.RESULT_OK, new Intent().putExtra("mobile_no", "9876543210"));
        // The returned mobile_no replaces the field's text. It is then saved on the server and in
        // SharedPref.
        assertEquals("9876543210", ((EditText) edit.findViewById(R.id.mobileProfile)).getText().toString());

        edit.findViewById(R.id.txt_done_edit_profile).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("9876543210", patient().get("mobile_number").getAsString());
        assertEquals("9876543210", SharedPref.getUserMobile());
    }

    @Test
    public void galleryPictureIsCroppedUploadedShownAndRemoved() throws IOException {
        // Permissions are granted up front, and an 80x60 JPEG written to the app's files is the
        // picture the gallery returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "holiday.jpg");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        open();

        chooseFrom(R.id.txtGallery);
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The gallery must be an ACTION_PICK on external images. Its result starts the crop
        // activity next.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropping = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop activity is built from the exact intent the editor started, and it finishes
        // with RESULT_OK. Its result intent goes back to the editor, which then uploads.
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitUntil(() -> "Uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The URL stored on the patient row must serve the same bytes as the file named by the
        // crop intent's image-path extra.
        String url = patient().get("file_url").getAsString();
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(cropping.getStringExtra("image-path")).toPath()), served.readAllBytes());
        }
        edit.findViewById(R.id.imgProfilePic).performClick();
        ImageFullScreenActivity full = next(edit, ImageFullScreenActivity.class).get();
        // The full-screen viewer opened from the picture holds exactly one image.
        assertEquals(1, ((ViewPager) full.findViewById(R.id.view_pager_image_full_screen)).getAdapter().getCount());

        chooseFrom(R.id.txtRemoveImg);
        waitUntil(() -> "Profile image removed.".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the picture empties file_url and leaves the images table with no rows.
        assertEquals("", patient().get("file_url").getAsString());
        assertTrue(server.state().table("images").isEmpty());
    }

    /** Taps the picture's edit button and the option of the dialog it opens. */
    private void chooseFrom(int option) {
        // The picture's edit button opens a support-library dialog fragment tagged Sample
        // Fragment. advance(100) lets it show, and the option is clicked only after it is checked
        // to be visible.
        edit.findViewById(R.id.fabEditImage).performClick();
        advance(100);
        DialogFragment from = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        assertNotNull(from);
        View view = from.getDialog().findViewById(option);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
    }
}
