/*
 * Shares one fused location update stream among registered listeners. A lazily made single
 * instance keeps the listener list, and initContext must run before any listener is added, since
 * the permission and provider checks use that context. The first listener accepted starts
 * high-accuracy updates on the calling thread's looper, and each result goes to every listener in
 * list order. Listeners are dropped only inside that result loop: after their one fix when single,
 * or once marked by unregisterListener. Updates stop when the list empties.
 */
package ir.fenmetia.visman.geofence.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import ir.fenmetia.visman.utils.DeviceUtils;

import java.util.ArrayList;

public class VismanLocationProvider {

    private static VismanLocationProvider instance;
    /**
     * Set by initContext. The permission checks, the provider checks and the fused client all use
     * it.
     */
    private static Context context;

    private FusedLocationProviderClient fusedLocationProviderApi;
    private ArrayList<VismanLocationListenerImpl> listeners = new ArrayList<>();

    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    private VismanLocationProvider() {
    }
    
    public static VismanLocationProvider getInstance() {

        if (instance == null)
            instance = new VismanLocationProvider();

        return instance;
    }

    public static void initContext(Context ctx) {
        context = ctx;
    }

    public static void requestTurnOnLocation(Activity activity) {
    }

    public void addListener(VismanLocationListenerImpl listener) {
        // Without fine location permission, or with both the GPS and network providers off, the
        // listener is told why through its callback and is not added.
        if (ActivityCompat.checkSelfPermission(context , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionDenied();
            return;
        }
        
        if (!DeviceUtils.isGPSProviderEnabled(context) && !DeviceUtils.isNetworkProviderEnabled(context)) {
            listener.onLocationTurnOff();
            return;
        }

        // Only the first listener starts updates. Later listeners share the same callback. A
        // listener unregistered but not yet dropped stays, with its removal cancelled.
        listener.mustRemove = false;
        if (listeners.isEmpty())
            startReceivingLocation();

        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void addSingleListener(VismanLocationListenerImpl listener) {
        listener.isSingle = true;
        
        addListener(listener);
    }

    public void unregisterListener(VismanLocationListenerImpl listener) {
        // Only marks the listener. It stays in the list until the next location result removes it,
        // so updates keep running until then. A listener not in the list is ignored.
        if (listeners.contains(listener))
            listener.mustRemove = true;
    }

    /**
     * Stops updates once the last listener is gone, so the next addListener call starts them
     * again.
     */
    private void removeListener(VismanLocationListenerImpl listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);

        if (listeners.isEmpty())
            unregisterLocationCallback();
    }

    private void unregisterLocationCallback() {
        try {
            // Any exception from the removal is ignored.
            fusedLocationProviderApi.removeLocationUpdates(locationCallback);
        } catch (Exception e) {
        }
    }
    
    private void startReceivingLocation() {
        // The client, request and callback are made afresh on each start.
        fusedLocationProviderApi = LocationServices.getFusedLocationProviderClient(context);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Intervals of 0 ask for fixes as often as they arrive.
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Uses an index loop rather than an iterator, because removeListener changes the
                // list during the walk. Example: with [A marked, B], A is removed at 0 and i drops
                // to -1; the loop's increment brings it back to 0, which is now B.
                for (int i = 0 ; i < listeners.size() ; i++) {
                    VismanLocationListenerImpl listener = listeners.get(i);
                    if (listener.mustRemove) {
                        removeListener(listener);
                        // the next listener moved into this slot
                        i--;
                    }
                    else {
                        listener.onLocation(locationResult.getLastLocation());

                        // A single listener gets exactly one fix and is dropped right after it.
                        if(listener.isSingle) {
                            removeListener(listener);
                            i--;
                        }
                    }
                }
            }
        };

        // Accepts fine or coarse permission. Without either, the callback is built but nothing is
        // registered.
        if (ActivityCompat.checkSelfPermission(context , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context , Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Results arrive on the looper of the calling thread, which is the thread that added the
        // first listener.
        fusedLocationProviderApi.requestLocationUpdates(locationRequest, locationCallback,
                Looper.myLooper());
    }

    public static void requestLocationPermission(Activity activity) {
        // Request code 1 comes back in the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

}
