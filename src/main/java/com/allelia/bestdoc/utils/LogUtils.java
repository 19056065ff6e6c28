package com.allelia.bestdoc.utils;

import android.util.Log;

/**
 * Logging wrapper used across the app. Messages without a tag go out under the app's tag.
 */
public final class LogUtils {

    private static final String TAG = "BestDoc";

    private LogUtils() {
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void LOGE(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void LOGE(String tag, String message, Exception e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
