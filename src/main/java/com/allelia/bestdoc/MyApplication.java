package com.allelia.bestdoc;

import android.app.Application;
import android.os.Bundle;

import com.allelia.bestdoc.network.UriList;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * The app's Application: picks the server URLs at start and holds what every screen shares, the
 * push token, the API credential and the analytics trackers.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UriList.setEnvironment();
    }

    /**
     * The push token of this install, or null before Firebase has made one.
     */
    public String getFcmDeviceToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * The Authorization value every request carries, from the api_credential setting.
     */
    public String getApiCredential() {
        return getString(R.string.api_credential);
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    public void trackEvent(String category, String action, String label) {
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public void firebase_analytics(String category, String action, String label) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        mFirebaseAnalytics.logEvent(category.replace(' ', '_'), bundle);
    }
}
