// Stand-in for Google Play services' LocationServices. FusedLocationApi does not track the device:
// requestLocationUpdates hands the last known location (see FusedLocationProviderClient) to the
// listener once, posted to the main looper while the client is still connected, and nothing after.
package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                                            final LocationListener listener) {
            // The request argument is ignored here, so its interval and priority never take
            // effect, whereas Play services keeps sending updates at that interval until they are
            // removed.
            final Location location;
            try {
                location = FusedLocationProviderClient.lastKnownLocation(client.getContext());
            } catch (SecurityException e) {
                return new PendingResult<>(new Status("Location permission missing: " + e.getMessage()));
            }
            if (location != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (client.isConnected()) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
            return new PendingResult<>(new Status("Last known location handed on once; no further updates"));
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
