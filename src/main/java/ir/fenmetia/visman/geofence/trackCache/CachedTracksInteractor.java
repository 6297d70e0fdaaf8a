/*
 * Fetches cached track entries for an id and date, and converts entries into map points.
 */
package ir.fenmetia.visman.geofence.trackCache;

import ir.fenmetia.visman.model.TrackCache;

import java.util.List;

public interface CachedTracksInteractor {
    void modelToGeoPoints(List<TrackCache> trackCaches);
    void getTrackCaches(int id, String date);
}
