package com.allelia.bestdoc.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Installed by every screen: logs an uncaught exception with the screen it happened on, then hands
 * it to the handler that was installed before, so the crash still ends the app as usual.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHandler";
    private final String screen;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionHandler(Activity activity) {
        this.screen = activity.getClass().getSimpleName();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Every onCreate installs a new handler; chain to the first one that is not ours.
        while (current instanceof ExceptionHandler) {
            current = ((ExceptionHandler) current).previous;
        }
        this.previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Crash on " + screen + " in thread " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
