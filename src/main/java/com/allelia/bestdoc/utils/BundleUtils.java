/*
 * Logs each extra of the given bundle as "key = value" at error level, or a single "no extras"
 * line when the bundle is null.
 */
package com.allelia.bestdoc.utils;

import android.os.Bundle;

/**
 * Logs the extras a screen was started with.
 */
public final class BundleUtils {

    private static final String TAG = "BundleUtils";

    private BundleUtils() {
    }

    public static void printBundle(Bundle bundle) {
        if (bundle == null) {
            LogUtils.LOGE(TAG, "no extras");
            return;
        }
        for (String key : bundle.keySet()) {
            LogUtils.LOGE(TAG, key + " = " + bundle.get(key));
        }
    }
}
