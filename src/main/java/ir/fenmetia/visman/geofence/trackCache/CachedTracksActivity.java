/*
 * Shows the cached track for a personnel id and date on the map, both read from the launching
 * intent. onCreate asks the presenter for the caches, and results come back through the view
 * methods. Pins and lines may arrive on a background thread, so those methods move their map work
 * onto the UI thread. Tapping a pin passes its index to the presenter. setItemFocus, setDetails
 * and enablePointViews mark a pin, fill the details and slide the details panel and arrow bar in
 * or out.
 */
package ir.fenmetia.visman.geofence.trackCache;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.VismanMap;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.Polyline;

public class CachedTracksActivity extends ViewActivity<CachedTracksPresenterImpl> implements CachedTracksView {

    public static final String EXTRA_DATE = "extra-date";
    public static final String EXTRA_PERSONNEL_ID = "extra-personnel-id";

    /**
     * Markers of the pins in the order of geoPoints, so the index a tap reports is the one
     * setItemFocus takes; null until showPins runs.
     */
    private List<OverlayItem> overlayItems;

    LinearLayout detailsLL;
    LinearLayout durationLL;
    LinearLayout arrowsLL;
    TextView timeTV;
    TextView durationTV;
    TextView statusTV;
    VismanMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the details and arrows off-screen once their sizes are known
        arrowsLL.post(new Runnable() {
            @Override
            public void run() {
                // The inner post gives the details panel its own turn after layout, so its height
                // is known before it is read.
                detailsLL.post(new Runnable() {
                    @Override
                    public void run() {
                        // Puts the details panel just above the top, at minus its own height, and
                        // the arrow bar at the map's bottom edge, so both start out of sight
                        // before they are made visible.
                        detailsLL.setY(-detailsLL.getHeight());
                        arrowsLL.setY(map.getHeight());
                        arrowsLL.setVisibility(View.VISIBLE);
                        detailsLL.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        showLoading();
        getPresenter().getTrackCaches();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cached_tracks;
    }

    @Override
    public CachedTracksPresenterImpl constructPresenter() {
        return new CachedTracksPresenterImpl(this);
    }

    public void onLeftClick() {
        getPresenter().onPrevClick();
    }

    public void onRightClick() {
        getPresenter().onNextClick();
    }

    public void onCancelClick() {
        finishSelf();
    }

    //region viewMethods
    @Override
    public void showMapLines(final Polyline polyLine) {
        // The polyline can arrive off the UI thread, so adding it and redrawing are posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                map.getOverlays().add(polyLine);
                map.invalidate();
            }
        });
    }

    @Override
    public void showPins(final List<GeoPoint> geoPoints) {
        // Called from the interactor's thread, like showMapLines; the map is changed on the UI
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calling itself again on the UI thread lets the main looper check pass and
                    // run the rest below.
                    showPins(geoPoints);
                }
            });
            return;
        }
        hideLoading();
        overlayItems = new ArrayList<>();
        OverlayItem overlayItem;

        for (GeoPoint geoPoint : geoPoints) {
            overlayItem = new OverlayItem("", "", geoPoint);
            // Every pin starts with the blue marker; setItemFocus swaps in the red one for a
            // focused pin.
            overlayItem.setMarker(getResources().getDrawable(R.drawable.ic_marker_blue_100));
            overlayItems.add(overlayItem);
        }
        ItemizedOverlayWithFocus<OverlayItem> itemizedOverlay = new ItemizedOverlayWithFocus<>(
                this,
                overlayItems,
                new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {

                    @Override
                    public boolean onItemSingleTapUp(final int index,
                                                     final OverlayItem item) {
                        // The tapped pin's index, its position in geoPoints, goes to the
                        // presenter. Returning true marks the tap as handled, while long presses
                        // return false and pass through.
                        getPresenter().onSelectPin(index);
                        return true;
                    }

                    @Override
                    public boolean onItemLongPress(final int index,
                                                   final OverlayItem item) {
                        return false;
                    }

                });

        map.getOverlays().add(itemizedOverlay);
        // Zooming needs the map's size, so it waits for the first layout. osmdroid calls no
        // listener added after that layout, and the reply mostly comes later: then it zooms now.
        MapView.OnFirstLayoutListener zoomToTrack = new MapView.OnFirstLayoutListener() {
            @Override
            public void onFirstLayout(View v,
                                      int left,
                                      int top,
                                      int right,
                                      int bottom) {
                // Grows the box around all pins by a factor of 1.3, so the outer pins sit inside
                // the edges rather than on them.
                BoundingBox bounds = VismanMap
                        .getBounds(geoPoints, 0)
                        .increaseByScale(1.3f);
                // Ends the map's opening move to its default area, which would carry the centre
                // away from the track.
                map.getController().stopAnimation(false);
                map.zoomToBoundingBox(bounds, false);
                map.zoomToBoundingBox(bounds, false);
                map.zoomToBoundingBox(bounds, false);
                map.zoomToBoundingBox(bounds, false);

                map.invalidate();
            }
        };
        if (map.isLayoutOccurred())
            zoomToTrack.onFirstLayout(map, map.getLeft(), map.getTop(), map.getRight(), map.getBottom());
        else
            map.addOnFirstLayoutListener(zoomToTrack);
    }

    @Override
    public void enablePointViews(boolean hide, int duration) {
        // Duration is in milliseconds. Hiding slides the details up by their own height and the
        // arrow bar below the map. Showing brings the details back to 0 and lines the bar's bottom
        // up with the map's bottom. With a map 1000 px high and a 120 px bar, the bar goes to 1120
        // when hidden and to 880 when shown.
        if (hide) {
            detailsLL.animate().setDuration(duration).translationY(-detailsLL.getHeight()).start();
            arrowsLL.animate().setDuration(duration).translationY(map.getHeight() + arrowsLL.getHeight()).start();
        } else {
            arrowsLL.animate().setDuration(duration).translationY(map.getHeight() - arrowsLL.getHeight()).start();
            detailsLL.animate().setDuration(duration).translationY(0).start();
        }
    }

    @Override
    public void setItemFocus(int index, boolean focus) {
        Drawable defaultDrawable = getResources().getDrawable(R.drawable.ic_marker_blue_100);
        Drawable itemDrawable = getResources().getDrawable(R.drawable.ic_marker_red_100);

        // Pins may not be on the map yet when this is called; index must be within the pins shown.
        if (overlayItems != null) {
            OverlayItem item = overlayItems.get(index);
            item.setMarker(focus ? itemDrawable : defaultDrawable);
            item.getDrawable().invalidateSelf();
            map.invalidate();

            // Only a focused pin recentres the map; unfocusing leaves the view where it is.
            if (focus)
                map.setVisibleArea(
                        item.getPoint().getLatitude(),
                        item.getPoint().getLongitude());
        }
    }

    @Override
    public void onEmptyTrackCaches() {
        hideLoading();
        // An indefinite snackbar, so the no-tracks message stays until it is dismissed or
        // replaced.
        showSnack(getString(R.string.track_noTracks), null, null, false, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void setDetails(String time, String duration, int status) {
        timeTV.setText(time);
        durationTV.setText(duration);
        // status goes to the int overload of setText, so it must be a string resource id, not a
        // number to print.
        statusTV.setText(status);
    }

    @Override
    public String getDate() {
        // Null when the launching intent carries no date.
        return getIntent().getStringExtra(EXTRA_DATE);
    }

    @Override
    public int getPersonnelId() {
        // -1 when the launching intent carries no personnel id.
        return getIntent().getIntExtra(EXTRA_PERSONNEL_ID, -1);
    }
    //endregion
}
