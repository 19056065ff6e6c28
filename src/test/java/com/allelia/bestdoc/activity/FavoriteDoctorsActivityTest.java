package com.allelia.bestdoc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.StandInServerTest;
import com.allelia.bestdoc.model.DoctorModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Favourites: a doctor marked on their profile is listed in the profile's favourites, and removing
 * them from a profile opened there takes them off the open list.
 */
public class FavoriteDoctorsActivityTest extends StandInServerTest {

    /**
     * Only rows with pat_reg_id 201 count, so rows of any other patient never change the sizes
     * asserted below.
     */
    private List<JsonObject> favourites() {
        return server.state().where("favourite_doctors", f -> f.get("pat_reg_id").getAsInt() == 201);
    }

    /**
     * The same view toggles both ways, and the toast text tells which way it went. Waiting on the
     * toast waits for the server round trip to finish.
     */
    private static void toggleFavourite(ProfileDoctorActivity doctor, String toast) {
        doctor.findViewById(R.id.third).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void markedDoctorIsListedUntilRemoved() {
        ProfileUserActivity profile = ProfileUserActivityTest.openProfile();
        // The doctor as the doctors list hands it to the profile.
        ProfileDoctorActivity.start(profile, new Gson().fromJson(server.state().find("doctors", "loc_user_id", "3001"), DoctorModel.class));
        toggleFavourite(next(profile, ProfileDoctorActivity.class).get(), "Doctor added to favorites");
        assertEquals(1, favourites().size());
        assertEquals(3001, favourites().get(0).get("loc_user_id").getAsInt());

        clickText(profile, "Favourite doctors");
        FavoriteDoctorsActivity list = next(profile, FavoriteDoctorsActivity.class).get();
        waitUntil(() -> visibleTexts(list.getWindow().getDecorView()).contains("Dr. Arjun Nair"));
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("General Medicine"));

        clickText(list, "Dr. Arjun Nair");
        toggleFavourite(next(list, ProfileDoctorActivity.class).get(), "Doctor removed from favorites");
        assertTrue(favourites().isEmpty());
        // Lets 100 ms of scheduled work run so the list can reload after the profile on top of it
        // removed the doctor; before that the stale row would still be shown.
        advance(100);
        assertFalse(visibleTexts(list.getWindow().getDecorView()).contains("Dr. Arjun Nair"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.noFavorites).getVisibility());
    }

    @Test
    public void noFavouritesShowsThePlaceholder() {
        ProfileUserActivity profile = ProfileUserActivityTest.openProfile();
        clickText(profile, "Favourite doctors");
        FavoriteDoctorsActivity list = next(profile, FavoriteDoctorsActivity.class).get();
        waitUntil(() -> list.findViewById(R.id.noFavorites).getVisibility() == View.VISIBLE);
    }
}
