/*
 * Opens the doctor profile through HomeActivity's doctors tab, or directly with a DoctorModel, and
 * checks what it shows and the server changes it makes. openProfile takes a hook that runs once
 * the list has loaded and before the row is tapped. This lets a test change the server's data for
 * the profile's own requests only. loaded waits for the scroll view and serves both profile
 * classes; ProfileGenSurgeryActivity is checked alongside ProfileDoctorActivity for reviews,
 * recreation and an unreachable server.
 */
package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.eventModels.ImageEvent;
import com.allelia.bestdoc.fragment.DoctorsFragment;
import com.allelia.bestdoc.model.DoctorModel;
import com.allelia.bestdoc.network.UriList;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * A doctor's profile, reached from a doctor row of a general medicine list: fee, experience,
 * reviews, hours, favourite, map and photo; and its older twin started on its own.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class ProfileDoctorActivityTest extends StandInServerTest {

    /** Taps the row of the named doctor in HomeActivity's doctors tab and waits for the profile. */
    static ProfileDoctorActivity openProfile(int regionId, String region, String doctor, Runnable beforeTap) {
        // Every profile reached here comes from the list filtered to General Medicine.
        HomeActivity home = HomeActivityTest.findDoctors(regionId, region, 1, "General Medicine");
        ViewGroup list = HomeActivityTest.tab(home, DoctorsFragment.class).getView().findViewById(R.id.doctors);
        waitUntil(() -> visibleTexts(list).contains(doctor));
        // The hook runs after the list already shows the doctor, so its changes do not alter the
        // list.
        beforeTap.run();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(doctor)) {
                // Every row showing the doctor's name is clicked.
                list.getChildAt(i).performClick();
            }
        }
        return loaded(next(home, ProfileDoctorActivity.class).get());
    }

    static <T extends Activity> T loaded(T profile) {
        // Works for any activity with scroll_doctor_profile, which both profile classes have.
        waitUntil(() -> profile.findViewById(R.id.scroll_doctor_profile).getVisibility() == View.VISIBLE);
        return profile;
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is captured before the wait, so this waits for that dialog to show.
        waitUntil(() -> dialog.isShowing());
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    @Test
    public void doctorRowShowsTheProfileWithFeeExperienceAndReviews() {
        ProfileDoctorActivity profile = openProfile(12, "Aluva", "Dr. Priya Nambiar", () -> { });
        List<String> texts = texts(profile);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dr. Priya Nambiar", "Aluva District Hospital",
                "Rs 100 Consultation Fee", "7 Years Experience", "Joseph Varghese", "My fever was gone in three days.",
                "05-12-2026", "Deepa Mohan", "Other clinics", "Round South Clinic")));
        // The profile page shows only some reviews; Ravi Shankar appears only in the all-reviews
        // dialog below.
        assertFalse(texts.contains("Ravi Shankar"));

        clickText(profile, profile.getString(R.string.viewallreviews));
        List<String> all = dialogTexts();
        assertTrue(all.toString(), all.containsAll(Arrays.asList("3 Reviews", "Joseph Varghese", "Deepa Mohan", "Ravi Shankar",
                "Listened patiently and explained every test.", "02-11-2026")));
    }

    @Test
    public void timingsShowTheDoctorsSessionsByDay() {
        ProfileDoctorActivity profile = openProfile(12, "Aluva", "Dr. Priya Nambiar", () -> { });
        profile.findViewById(R.id.clinic_hours).performClick();
        ClinicHoursActivity hours = next(profile, ClinicHoursActivity.class).get();
        assertEquals("Dr. Priya Nambiar", ((TextView) hours.findViewById(R.id.txt_doctor_name)).getText().toString());
        // Sunday shows No Session Available, while each other day lists 09:00 AM - 02:00 PM.
        assertEquals(Arrays.asList("Monday", "09:00 AM - 02:00 PM", "Tuesday", "09:00 AM - 02:00 PM", "Wednesday",
                "09:00 AM - 02:00 PM", "Thursday", "09:00 AM - 02:00 PM", "Friday", "09:00 AM - 02:00 PM", "Saturday",
                "09:00 AM - 02:00 PM", "Sunday", "No Session Available"), visibleTexts(hours.findViewById(R.id.recycler_view_clinics)));
    }

    @Test
    public void favouriteToggleAddsAndRemovesTheDoctorOnTheServer() {
        // Favourites need a signed-in patient; the guest test below finds the button hidden when
        // no one is.
        signInSeedPatient();
        ProfileDoctorActivity profile = openProfile(12, "Aluva", "Dr. Priya Nambiar", () -> { });
        TextView label = profile.findViewById(R.id.txt_favorite_doctor_two);
        assertEquals("Add to Favorite", label.getText().toString());

        profile.findViewById(R.id.third).performClick();
        waitUntil(() -> label.getText().toString().equals(profile.getString(R.string.favorite_doctor)));
        // Exactly one favourite row links seed patient 201 to doctor 3011.
        assertEquals(1, server.state().where("favourite_doctors", f -> f.get("pat_reg_id").getAsInt() == 201
                && f.get("loc_user_id").getAsInt() == 3011).size());

        profile.findViewById(R.id.third).performClick();
        waitUntil(() -> label.getText().toString().equals(profile.getString(R.string.add_to_favorite)));
        // The whole table is checked, so no other favourite rows may exist.
        assertTrue(server.state().table("favourite_doctors").isEmpty());
    }

    @Test
    public void mapButtonSendsTheDoctorsCoordinatesToTheMapsApp() {
        // An activity with an ACTION_VIEW, DEFAULT and geo filter is registered, so the map intent
        // the profile sends has an app to resolve to.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);
        ProfileDoctorActivity profile = openProfile(12, "Aluva", "Dr. Priya Nambiar", () -> { });

        profile.findViewById(R.id.txt_map_direction).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data holds the coordinates as lat,lng twice, then the clinic name in brackets with
        // its space encoded as %20.
        assertEquals("geo:10.104,76.348?q=10.104,76.348(Aluva%20District%20Hospital)", intent.getDataString());
    }

    @Test
    public void photoOpensTheFullScreenViewer() {
        String photo = server.url() + "images/priya.png";
        // The photo URL is set on doctor 3011 only after the list has loaded.
        ProfileDoctorActivity profile = openProfile(12, "Aluva", "Dr. Priya Nambiar",
                () -> server.state().find("doctors", "loc_user_id", "3011").addProperty("fileUrl", photo));
        profile.findViewById(R.id.dr_image).performClick();
        ImageFullScreenActivity viewer = next(profile, ImageFullScreenActivity.class).get();
        // The viewer gets its images from a sticky ImageEvent, whose first image is this photo.
        assertEquals(photo, EventBus.getDefault().getStickyEvent(ImageEvent.class).imageList.get(0).getFileUrl());
        // One photo gives the pager exactly one page.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager_image_full_screen)).getAdapter().getCount());
    }

    @Test
    public void guestSeesNoFavouriteAndNoTimingsForADoctorWithoutHours() {
        ProfileDoctorActivity profile = openProfile(11, "Kochi", "Dr. Lakshmi Varma",
                () -> {
                    // Doctor 3003 gets empty hours and no reviews, set after the list loads.
                    server.state().find("doctors", "loc_user_id", "3003").add("consulting_hours", new JsonArray());
                    server.state().table("reviews").removeIf(r -> r.get("loc_user_id").getAsInt() == 3003);
                });
        List<String> texts = texts(profile);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(profile.getString(R.string.fee_unavailable),
                "Doctors in this unit", "Dr. Suresh Kumar", "08:00 AM -  12:00 PM")));
        // With no one signed in, the favourite button is GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.third).getVisibility());
        // No reviews means the review container has no child views.
        assertEquals(0, ((ViewGroup) profile.findViewById(R.id.lin_layout_review_doctor_profile)).getChildCount());

        profile.findViewById(R.id.clinic_hours).performClick();
        // Tapping hours for a doctor without hours gives this toast.
        assertEquals("No Timings available currently", ShadowToast.getTextOfLatestToast());
    }

    private static DoctorModel priyaAtAluva() {
        // Built by hand with the values the list would give, with location 2002 set on top, so a
        // profile can start without the list.
        DoctorModel doctor = new DoctorModel(5011, 3011, "Dr. Priya Nambiar", "Aluva District Hospital", 100);
        doctor.setLocId(2002);
        return doctor;
    }

    @Test
    public void olderProfileStartedWithItsDoctorShowsItAndItsPlaces() {
        // Quotes in the feedback check that the text reaches the screen unchanged.
        server.state().find("reviews", "patientname", "Joseph Varghese").addProperty("feedback", "She said \"rest\" and I was well.");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileGenSurgeryActivity.start(from, priyaAtAluva());
        // The older class has its own start and uses the same loaded wait.
        ProfileGenSurgeryActivity profile = loaded(next(from, ProfileGenSurgeryActivity.class).get());

        List<String> texts = texts(profile);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dr. Priya Nambiar", "Rs 100 Consultation Fee",
                "7 Years Experience", "Joseph Varghese", "She said \"rest\" and I was well.", "Deepa Mohan",
                "Aluva District Hospital", "Round South Clinic")));
        clickText(profile, profile.getString(R.string.viewallreviews));
        assertTrue(dialogTexts().containsAll(Arrays.asList("3 Reviews", "Ravi Shankar")));
    }

    @Test
    public void bothProfilesShowTheirDoctorAgainWhenRecreated() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileDoctorActivity.start(from, priyaAtAluva());
        ActivityController<ProfileDoctorActivity> profile = next(from, ProfileDoctorActivity.class);
        loaded(profile.get());
        // recreate rebuilds the activity; loaded waits again, and the name must reappear from what
        // the activity kept.
        assertTrue(texts(loaded(profile.recreate().get())).contains("Dr. Priya Nambiar"));

        ProfileGenSurgeryActivity.start(from, priyaAtAluva());
        ActivityController<ProfileGenSurgeryActivity> older = next(from, ProfileGenSurgeryActivity.class);
        loaded(older.get());
        assertTrue(texts(loaded(older.recreate().get())).contains("Dr. Priya Nambiar"));
    }

    @Test
    public void unreachableServerEndsTheProfileSpinner() {
        // The setting is saved so the finally block can restore it.
        String reachable = System.getProperty(UriList.SERVER_SETTING);
        // Binding port 0 gets a free port. Closing the socket leaves nothing listening there, so
        // connections are refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty(UriList.SERVER_SETTING, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        try {
            // setEnvironment applies the changed setting. It runs again in finally so later tests
            // use the restored server.
            UriList.setEnvironment();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ProfileDoctorActivity.start(from, priyaAtAluva());
            ProfileDoctorActivity profile = next(from, ProfileDoctorActivity.class).get();
            ProfileGenSurgeryActivity.start(from, priyaAtAluva());
            ProfileGenSurgeryActivity older = next(from, ProfileGenSurgeryActivity.class).get();
            // Both screens must hide their spinners after the failed request.
            waitUntil(() -> profile.findViewById(R.id.progress_bar_doctor_profile).getVisibility() == View.GONE
                    && older.findViewById(R.id.progress_bar_doctor_profile).getVisibility() == View.GONE);
            // The content stays hidden when loading failed.
            assertEquals(View.GONE, profile.findViewById(R.id.scroll_doctor_profile).getVisibility());
        } finally {
            System.setProperty(UriList.SERVER_SETTING, reachable);
            UriList.setEnvironment();
        }
    }
}
