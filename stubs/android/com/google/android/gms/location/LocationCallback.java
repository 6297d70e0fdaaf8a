package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationCallback (the served one needs Google Play services
 * on the device, which Robolectric lacks): receives the fixes asked for.
 */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
