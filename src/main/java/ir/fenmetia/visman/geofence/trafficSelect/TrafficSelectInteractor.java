/*
 * Contract for fetching a place's details by its place id.
 */
package ir.fenmetia.visman.geofence.trafficSelect;

public interface TrafficSelectInteractor {
    void getPlaceInfo(String placeId);
}
