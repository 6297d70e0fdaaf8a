/*
 * Loads a person's cached track points for a date, draws them as one polyline with pins, and lets
 * the user step through them. getTrackCaches asks the interactor, whose callback
 * onTrackCachesRetrieved sorts the list, keeps it in tracks and asks for geo points;
 * onGeoPointsCreated then builds the line and pins. The tracks list and the selected index are
 * shared by the pin, next and previous handlers, so those handlers rely on tracks having been
 * stored first. onStop clears the view, and the callbacks that check it drop results that arrive
 * later.
 */
package ir.fenmetia.visman.geofence.trackCache;

import android.content.Context;
import android.graphics.Color;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;
import ir.fenmetia.visman.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

public class CachedTracksPresenterImpl extends APIPresenter implements CachedTracksPresenter {
    CachedTracksView view;
    CachedTracksInteractor interactor;
    /**
     * Sorted by time once retrieved; pin indexes reported by the view are used directly as indexes
     * into this list.
     */
    private List<TrackCache> tracks;
    /**
     * -1 means no pin has been selected yet; next and previous return early until a pin is chosen.
     */
    private int selected = -1;

    CachedTracksPresenterImpl(CachedTracksView aView) {
        this.view = aView;
        interactor = new CachedTracksInteractorImpl(this);
    }

    @Override
    public void getTrackCaches() {
        interactor.getTrackCaches(view.getPersonnelId(), view.getDate());
    }

    @Override
    public void prepareTracksForMap(List<TrackCache> tracks) {
        interactor.modelToGeoPoints(tracks);
    }

    @Override
    public void onGeoPointsCreated(List<GeoPoint> points) {

        // The view can be null here because onStop clears it, so a result that arrives after stop
        // is dropped. It is read once, as onStop may clear it on the main thread meanwhile.
        CachedTracksView view = this.view;
        if (view != null) {

            Polyline polyline = new Polyline();
            polyline.setColor(Color.parseColor("#00a0bd"));
            polyline.setWidth(6f);
            polyline.setPoints(points);

            view.showMapLines(polyline);
            view.showPins(points);
        }
    }

    @Override
    public void onSelectPin(int idx) {
        // Selecting the already focused pin does nothing. On the first selection no item is
        // focused, so enablePointViews(false, 1000) is called instead of unfocusing one.
        if (selected == idx)
            return;

        if (selected != -1)
            view.setItemFocus(selected, false);
        else
            view.enablePointViews(false, 1000);

        view.setItemFocus(idx, true);
        selected = idx;

        List res = getTrackCacheDetails(idx);
        view.setDetails((String) res.get(0), (String) res.get(1), (int) res.get(2));
    }

    @Override
    public void onNextClick() {
        if (tracks.size() <= 1)
            return;

        if (selected == -1)
            return;

        view.setItemFocus(selected, false);
        // Wraps from the last track to the first: with 4 tracks, index 3 becomes 0.
        selected = selected == tracks.size() - 1 ? 0 : selected + 1;

        view.setItemFocus(selected, true);
        List res = getTrackCacheDetails(selected);
        view.setDetails((String) res.get(0), (String) res.get(1), (int) res.get(2));
    }

    @Override
    public void onPrevClick() {
        if (tracks.size() <= 1)
            return;

        if (selected == -1)
            return;

        view.setItemFocus(selected, false);
        // Steps back with wrap-around: from 0 with 4 tracks this gives 4 - 1 = 3; from 3 the
        // post-decrement yields 3, so selected ends as 3 - 1 = 2.
        selected = (selected == 0 ? tracks.size() : selected--) - 1;

        view.setItemFocus(selected, true);
        List res = getTrackCacheDetails(selected);
        view.setDetails((String) res.get(0), (String) res.get(1), (int) res.get(2));
    }

    // Returns [time, duration until next track, status string resource]
    private List getTrackCacheDetails(int selected) {
        // Duration and status start as unknown; the last track has no following track, so its
        // duration stays unknown.
        String time = StringUtils.getTimeString(tracks.get(selected).time);
        int statusString = R.string.app_unknown;
        String duration = view.getContext().getString(R.string.app_unknown);

        if (selected < tracks.size() - 1) {
            // Milliseconds until the next track, split into whole hours and leftover minutes:
            // 5,400,000 ms gives 1 hour and 30 minutes, each part formatted through l2z.
            long d = tracks.get(selected + 1).time - tracks.get(selected).time;
            int hour = (int) TimeUnit.MILLISECONDS.toHours(d);
            int min = (int) (TimeUnit.MILLISECONDS.toMinutes(d) % 60);

            duration = StringUtils.l2z(hour, view.getContext()) + ":" + StringUtils.l2z(min, view.getContext());
        }

        // Status -1 keeps unknown, 0 means stopped, and any other value means moving.
        if (tracks.get(selected).status != -1) {
            if (tracks.get(selected).status == 0) {
                statusString = R.string.track_status_stop;
            } else {
                statusString = R.string.track_status_moving;
            }
        }

        List res = new ArrayList();
        res.add(time);
        res.add(duration);
        res.add(statusString);

        return res;
    }

    @Override
    public void onTrackCachesRetrieved(List<TrackCache> cachedTracks) {
        if (view == null)
            return;

        // Null or empty results switch the view to its empty state and leave tracks unchanged.
        if (cachedTracks == null || cachedTracks.isEmpty())
            view.onEmptyTrackCaches();
        else {
            tracks = cachedTracks;
            TrackCache.sortTracksByDate(tracks);
            prepareTracksForMap(tracks);
        }
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        // Cleared before the parent's stop so the callbacks that check the view ignore results
        // arriving afterwards.
        view = null;
        super.onStop();
    }
}
