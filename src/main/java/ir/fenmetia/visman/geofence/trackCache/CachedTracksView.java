/*
 * Screen contract for the cached-tracks map: the presenter reads the person and date from it and
 * pushes the polyline, pins, focus and details back.
 */
package ir.fenmetia.visman.geofence.trackCache;

import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

public interface CachedTracksView extends APIView {

    int getPersonnelId();

    String getDate();

    void showMapLines(Polyline polyline);

    void showPins(List<GeoPoint> userTrack);

    void enablePointViews(boolean hide, int duration);

    void setItemFocus(int index, boolean focus);

    /**
     * statusString is a string resource id, not text.
     */
    void setDetails(String time, String duration, int statusString);

    void onEmptyTrackCaches();
}
