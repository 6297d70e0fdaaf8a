package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (the served one needs Google Play services
 * on the device, which Robolectric lacks): how often fixes are asked for.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * The client always asks both the GPS and the network provider, so the priority changes
     * nothing.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /**
     * LocationManager has no fastest interval: fixes come as often as the interval lets them.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    long getInterval() {
        return interval;
    }
}
