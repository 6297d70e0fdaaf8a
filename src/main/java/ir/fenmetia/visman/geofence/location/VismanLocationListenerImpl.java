/*
 * Listener base carrying the provider's single-fix and pending-removal flags.
 */
package ir.fenmetia.visman.geofence.location;

public abstract class VismanLocationListenerImpl implements VismanLocationListener {

    protected boolean isSingle = false;
    protected boolean mustRemove = false;
    
}
