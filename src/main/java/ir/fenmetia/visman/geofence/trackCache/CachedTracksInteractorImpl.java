/*
 * Fetches the cached track for an id and date through LocationAPI, and converts the entries to
 * osmdroid points on a new thread, handing both results to the presenter. The callback parses the
 * server's bare JSON list itself and passes it to onTrackCachesRetrieved. modelToGeoPoints reports
 * through onGeoPointsCreated from its worker thread, not the UI thread.
 */
package ir.fenmetia.visman.geofence.trackCache;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.location.GetTrackCacheResponse;
import ir.fenmetia.visman.api.services.LocationAPI;
import ir.fenmetia.visman.model.TrackCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class CachedTracksInteractorImpl implements CachedTracksInteractor {

    //region fields & constructors
    CachedTracksPresenter listener;

    CachedTracksInteractorImpl(CachedTracksPresenter presenter) {
        listener = presenter;
    }
    //endregion

    @Override
    public void modelToGeoPoints(final List<TrackCache> trackCaches) {
        // Each call starts its own thread, and the presenter is called back on it, so any view
        // work has to be moved to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GeoPoint> geoPoints = new ArrayList<>();
                for (TrackCache entity : trackCaches) {
                    GeoPoint p = new GeoPoint(
                            entity.latitude,
                            entity.longitude);
                    geoPoints.add(p);
                }
                listener.onGeoPointsCreated(geoPoints);
            }
        }).start();
    }

    @Override
    public void getTrackCaches(int id, String date) {
        // The anonymous TypeToken subclass keeps the generic List<TrackCache> type, which Gson
        // needs to build TrackCache elements.
        Type responseType = new TypeToken<List<TrackCache>>() {
        }.getType();
        // The API takes the date before the id, the reverse of this method's parameters.
        LocationAPI.getTrackCaches(
                new GetTrackCachesCallback(responseType, listener),
                date,
                id);
    }

    private static class GetTrackCachesCallback
            extends APICallBack<GetTrackCacheResponse, CachedTracksPresenter> {

        //region constructor
        public GetTrackCachesCallback(Type responseType,
                                      CachedTracksPresenter listener) {
            super(responseType, listener);
        }
        //endregion

        @Override
        public void onResponse(GetTrackCacheResponse response) {
            listener.onTrackCachesRetrieved(response.trackCaches);
        }

        // The server returns a bare list, so wrap it in a response object
        @Override
        public void onResponse(String response) {
            GetTrackCacheResponse r = new GetTrackCacheResponse();
            r.trackCaches = gson.fromJson(response, type);
            onResponse(r);
        }

    }
}
