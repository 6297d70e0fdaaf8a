/*
 * Wraps an osmdroid MapView with fixed starting zoom and center, pinch zoom instead of on-screen
 * zoom buttons, and a device-location overlay that follows the user. Callers add circular areas
 * with either drawCircle overload and later remove them with removeArea. getBounds is a static
 * helper that turns a list of points into a padded bounding box.
 */
package ir.fenmetia.visman.custom.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class VismanMap extends MapView {
    private MyLocationNewOverlay myLocationOverlay;
    private static final float DEFAULT_ZOOM = 6.1f;
    private static final float DEFAULT_CLOSE_ZOOM = 17f;
    /**
     * Starting center set in init and passed to animateTo there.
     */
    private IGeoPoint defaultArea;

    public VismanMap(Context context) {
        super(context);
        // Each constructor calls init after super, once the controller and overlay list exist.
        init();
    }

    public VismanMap(Context context, MapTileProviderBase tileProvider, Handler tileRequestCompleteHandler, AttributeSet attrs, boolean hardwareAccelerated) {
        super(context, tileProvider, tileRequestCompleteHandler, attrs, hardwareAccelerated);
        init();
    }

    public VismanMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    public void setVisibleArea(double latitude, double longitude) {
        // Zoom is set before the animation, so the map pans at the close zoom level.
        getController().setZoom(DEFAULT_CLOSE_ZOOM);
        getController().animateTo(new GeoPoint(latitude, longitude));
    }

    public AreaOverly drawCircle(Point point, int radius) {
        // Converts a screen pixel to a map coordinate with the current projection, so the result
        // depends on the present zoom and scroll.
        IGeoPoint geoPoint = getProjection().fromPixels(point.x, point.y);
        AreaOverly areaOverly = new AreaOverly(getContext(), (GeoPoint) geoPoint, radius);
        getOverlays().add(areaOverly);
        // The same AreaOverly is returned so the caller can later pass it to removeArea or change
        // its radius.
        requestLayout();
        return areaOverly;
    }

    public AreaOverly drawCircle(double latitude, double longitude, int radius) {
        GeoPoint point = new GeoPoint(latitude, longitude);
        AreaOverly areaOverly = new AreaOverly(getContext(), point, radius);
        getOverlays().add(areaOverly);
        requestLayout();
        return areaOverly;
    }

    public void removeArea(AreaOverly area) {
        // A null area, or one that was never added or is already removed, leaves the overlays
        // unchanged.
        if (area != null && getOverlays().contains(area))
            getOverlays().remove(area);
    }

    public void enableMyLocation(boolean isEnabled) {
        // Uses the overlay created in init, so it needs a finished constructor.
        if (isEnabled)
            myLocationOverlay.enableMyLocation();
        else myLocationOverlay.disableMyLocation();
    }

    public static BoundingBox getBounds(List<GeoPoint> points, float borderScale) {
        // The sentinels start inverted, so the first point replaces all four values.
        double minLat = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;

        for (GeoPoint p : points) {
            if (p.getLatitude() < minLat) minLat = p.getLatitude();
            if (p.getLatitude() > maxLat) maxLat = p.getLatitude();

            if (p.getLongitude() < minLng) minLng = p.getLongitude();
            if (p.getLongitude() > maxLng) maxLng = p.getLongitude();
        }

        // borderScale is added in degrees. Example: points (10, 20) and (12, 25) with 0.5 give
        // north 12.5, east 25.5, south 9.5, west 19.5.
        return new BoundingBox(maxLat + borderScale, maxLng + borderScale, minLat - borderScale, minLng - borderScale);
    }

    private void init() {
        defaultArea = new GeoPoint(32.324845, 53.629906);
        setMultiTouchControls(true);
        setBuiltInZoomControls(false);
        getController().setZoom(DEFAULT_ZOOM);
        getController().animateTo(defaultArea);

        myLocationOverlay = new MyLocationNewOverlay(this);
        myLocationOverlay.enableFollowLocation();
        getOverlays().add(myLocationOverlay);
    }

}
