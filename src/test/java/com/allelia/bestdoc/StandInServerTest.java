package com.allelia.bestdoc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelia.bestdoc.network.ConnectionManager;
import com.allelia.bestdoc.network.UriList;
import com.allelia.bestdoc.utils.SharedPref;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app against the stand-in server on 127.0.0.1. The server starts once; the app's
 * setting points its URLs at it before the app is created. Each test starts from the seed data,
 * signed out, with no models left on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTest {

    protected static final StandInServer server;

    static {
        try {
            server = new StandInServer(0).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(UriList.SERVER_SETTING, server.url());
    }

    @Before
    public void cleanSlate() {
        // The first test's app may have been created before this class set the setting.
        UriList.setEnvironment();
        server.reset();
        SharedPref.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void idleMainLooper() {
        // Answers still on their way belong to this test: none reaches the next one.
        ConnectionManager.getInstance().cancelAllRequests();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting the server's answers arrive, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run, e.g. past an animation or a postDelayed. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs the seed patient in, as the login screen leaves SharedPref. */
    protected static void signInSeedPatient() {
        SharedPref.setLoggedIn_Status(true);
        SharedPref.setUserRegId("101");
        SharedPref.setPatientRegId("201");
        SharedPref.setPatientName("Anita Menon");
        SharedPref.setUserType(5);
    }

    /** The activity that the given one started last, created and resumed from its real Intent. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps the visible text, or the nearest view around it that takes taps. */
    protected static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown; shown: " + visibleTexts(activity.getWindow().getDecorView()));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper for half a second of real time, letting an answer already asked for arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            advance(20);
        }
    }
}
