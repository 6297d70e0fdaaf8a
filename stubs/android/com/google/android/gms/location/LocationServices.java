package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services' location API: the served client needs Google Play services
 * on the device, which Robolectric lacks. This one hands on to android.location.LocationManager's
 * GPS and network providers, so fixes fed to the location manager reach the app.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
