/*
 * Calls the selection screen and its interactor make on the presenter: requests for place info and
 * the user's location, and callbacks carrying a place or a failure.
 */
package ir.fenmetia.visman.geofence.trafficSelect;

import ir.fenmetia.visman.model.GoogleLocation;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface TrafficSelectPresenter extends APIListener {
    void getPlaceInfo(String placeId);

    void getUserLocation();

    void onPlaceInfoRetrieved(GoogleLocation place);

    void failedToGetPlaceInfo();
}
