// Stand-in for the Facebook SDK's FacebookSdk: getApplicationContext() returns the running app's
// Application, found through the framework's current activity thread.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context available", e);
        }
    }
}
