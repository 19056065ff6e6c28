/*
 * Keeps true/false flags, one key per app page, in a private SharedPreferences file so callers can
 * record a page's state and check it later. All reads and writes go through one SharedPreferences
 * instance that is created on first use and held in a static field.
 */
package com.allelia.bestdoc.utils.sharedPrefernce;

import android.content.Context;
import android.content.SharedPreferences;

public class OverlaySharedPref {

    public static final String S_PREFS_IS_FIRST_TIME = "is_first_time";
    private static final String S_PREFS_NAME_OVERLAY = "app_allelia_Overlay_prefs";
    /**
     * Filled by the first getAppSharedPref call and then reused for every later context, so the
     * context passed in only matters on that first call.
     */
    private static SharedPreferences prefs;

    public static final String S_PREFS_PAGE_LANDING = "page_landing";
    public static final String S_PREFS_PAGE_ADD_FAMILY = "page_friends_family";
    public static final String S_PREFS_PAGE_SLOT_AVAILABILITY = "page_slot_availability";
    public static final String S_PREFS_PAGE_HOME_LISTING = "page_home_listing";

    public static SharedPreferences getAppSharedPref(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(S_PREFS_NAME_OVERLAY, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static Boolean getBoolean(Context context, String key) {
        prefs = OverlaySharedPref.getAppSharedPref(context);
        // A key that was never written reads as false.
        return prefs.getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, Boolean status) {
        prefs = OverlaySharedPref.getAppSharedPref(context);
        // apply() writes to disk in the background, but the new value can be read through
        // getBoolean at once. A null status throws NullPointerException when it is unboxed.
        prefs.edit().putBoolean(key, status).apply();
    }


}
