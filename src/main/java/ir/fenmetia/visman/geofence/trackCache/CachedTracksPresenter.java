/*
 * Callbacks and actions of the cached-tracks presenter: results from the interactor's fetch and
 * point conversion, arrow clicks, pin taps by index, and the request that starts loading.
 */
package ir.fenmetia.visman.geofence.trackCache;

import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public interface CachedTracksPresenter extends APIListener {

    void onTrackCachesRetrieved(List<TrackCache> trackCaches);

    void onGeoPointsCreated(List<GeoPoint> geoPoints);

    void onPrevClick();

    void onNextClick();

    void getTrackCaches();

    void prepareTracksForMap(List<TrackCache> trackCaches);

    void onSelectPin(int index);
}
