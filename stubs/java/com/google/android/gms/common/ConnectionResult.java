// Stand-in for Google Play services' ConnectionResult: only passed to
// GoogleApiClient.OnConnectionFailedListener, which this stand-in never calls.
package com.google.android.gms.common;

public class ConnectionResult {
}
