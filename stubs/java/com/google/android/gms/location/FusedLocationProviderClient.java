// Stand-in for Google Play services' FusedLocationProviderClient: the last location is handed on
// from Android's LocationManager (the newest last-known fix of the GPS, network and passive
// providers; null if there is none). Without location permission the Task fails.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnownLocation(context));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The newest last-known location over the providers, or null. Throws the SecurityException
     * only when no provider could be read for lack of permission.
     */
    static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        SecurityException denied = null;
        boolean anyRead = false;
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                anyRead = true;
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                denied = e;
            } catch (IllegalArgumentException e) {
                // The provider does not exist on this device.
                anyRead = true;
            }
        }
        if (!anyRead && denied != null) {
            throw denied;
        }
        return best;
    }
}
