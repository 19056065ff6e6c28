/*
 * Checks under Robolectric that the fixed ids resolve to resource entries with the expected names,
 * and that a CardView takes its corner radius and elevation from an attribute set. A CardView
 * built without attributes is expected to fall back to the library's default elevation dimension.
 */
package androidx.cardview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The project's own androidx/cardview/R.java holds fixed ids: the resources must carry them.
 */
@RunWith(RobolectricTestRunner.class)
public class CardViewIdsTest {

    @Test
    public void fixedIdsNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The raw literal is compared with the entry name directly, so any mismatch between the
        // fixed id and the built resource table fails here rather than when the app runs.
        assertEquals("cardview_dark_background", res.getResourceEntryName(2131099703));
        assertEquals("cardview_default_radius", res.getResourceEntryName(R.dimen.cardview_default_radius));
        assertEquals("cardCornerRadius", res.getResourceEntryName(R.attr.cardCornerRadius));
        assertEquals("CardView.Light", res.getResourceEntryName(R.style.CardView_Light));
    }

    @Test
    public void cardViewFromXmlGetsItsAttributes() {
        Application app = RuntimeEnvironment.getApplication();
        // Dimensions given in dp come back in pixels, so each expected value is scaled by density;
        // at density 2, 12dp gives 24.
        float density = app.getResources().getDisplayMetrics().density;
        CardView card = new CardView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardCornerRadius, "12dp")
                .addAttribute(R.attr.cardElevation, "3dp")
                .build());

        // The 0.01 tolerance absorbs float rounding in the dp-to-pixel conversion.
        assertEquals(12 * density, card.getRadius(), 0.01);
        assertEquals(3 * density, card.getCardElevation(), 0.01);
        assertEquals(app.getResources().getDimension(R.dimen.cardview_default_elevation),
                new CardView(app).getCardElevation(), 0.01);
    }
}
