/*
 * Callbacks for a location client: updates starting, each new fix, location turned off, and
 * permission denied.
 */
package ir.fenmetia.visman.geofence.location;

import android.location.Location;

public interface VismanLocationListener {

    void onStartReceivingLocation();
    void onLocation(Location location);
    void onLocationTurnOff();
    void onPermissionDenied();
    
}
