/*
 * Drives the persons-traffic screens end to end. The persons list opens a person's points, and a
 * point opens its enter/exit rows. Edits made on the rows screen travel back as results until the
 * points screen submits them; the test then reads the stored points and traffics records. A second
 * test seeds three tracks, follows the persons list to the cached-tracks map, taps a pin and steps
 * through its details panel. Each screen is opened from the intent the previous one started, so
 * the steps must run in the order written.
 */
package ir.fenmetia.visman.geofence;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.VismanMap;
import ir.fenmetia.visman.geofence.personsTraffic.PersonsTrafficActivity;
import ir.fenmetia.visman.geofence.trackCache.CachedTracksActivity;
import ir.fenmetia.visman.geofence.trafficPoints.TrafficPointsActivity;
import ir.fenmetia.visman.geofence.traffics.TrafficsActivity;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An admin reviews persons' traffic: their points, a point's enter/exit rows, their tracks. */
public class TrafficJobsTest extends LocationScreens {

    @Test
    public void aPersonsPointsAreReviewedTheirStatusAndEnterExitRowsChanged() {
        storeLogin(1, true);
        storePlan(102, 0, -1, 1, 2);
        storeTraffic(1, "08:05", "12:00");
        storeTraffic(1, "13:00", "");
        PersonsTrafficActivity persons = open(PersonsTrafficActivity.class, new Intent());
        loaded(persons);
        ListView list = persons.findViewById(R.id.list_view);
        assertEquals("ترددهای : سارا احمدی\n", shown(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = forResult(persons);
        TrafficPointsActivity points = open(TrafficPointsActivity.class, started);
        loaded(points);
        ListView pointList = points.findViewById(R.id.lv_items);
        assertEquals("دفتر مرکزی\nتردد\n16:00\n08:00\nکارگاه میلاد\nتردد\n16:00\n08:00\n", shown(pointList));

        // Long-clicking position 1, the second point, opens its status chooser. The mission item
        // then asks for a mission, pick(0) takes the first one, and its name then shows in that
        // row's state text.
        pointList.getOnItemLongClickListener().onItemLongClick(pointList, null, 1, 0);
        chooseStatus(points, R.id.mission_item);
        pick(0);
        assertEquals("مأموریت ماموریت روزانه\n", shown(pointList.getChildAt(1).findViewById(R.id.txt_state)));

        pointList.performItemClick(pointList.getChildAt(0), 0, 0);
        Intent rowsStarted = forResult(points);
        TrafficsActivity traffics = open(TrafficsActivity.class, rowsStarted);
        ListView rows = traffics.findViewById(R.id.lv_items);
        // The first point holds both stored traffics, so the rows screen lists two pairs, each
        // shown exit above enter. The second pair's empty exit time shows as --:--.
        assertEquals("12:00\nخروج\n08:05\nورود\n--:--\nخروج\n13:00\nورود\n", shown(rows));
        // Row 1 is the 13:00 enter, and one hour_up moves it to 14:00. Removing row 0 then drops
        // the 08:05–12:00 pair, leaving the single pair that is asserted below and stored with
        // EnterTime 14:00.
        rows.getChildAt(1).findViewById(R.id.txt_enter).performClick();
        tap(traffics, R.id.hour_up);
        rows.getChildAt(0).findViewById(R.id.remove_img_btn).performClick();
        await(() -> true);
        assertEquals("--:--\nخروج\n14:00\nورود\n", shown(rows));
        // Accepting hands the rows back to the points screen. That screen holds them until its own
        // accept sends every change and finishes with the success toast.
        tap(traffics, R.id.btn_accept_location);
        returnTo(points, traffics, rowsStarted);
        tap(points, R.id.btn_accept_location);
        await(points::isFinishing);
        assertEquals("تغییرات با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // Index 1 is the point whose status was changed; Status 1 and Flag true are what the
        // submit wrote for it.
        JsonObject changed = stored("points").get(1).getAsJsonObject();
        assertEquals(1, changed.get("Status").getAsInt());
        assertTrue(changed.get("Flag").getAsBoolean());
        JsonArray kept = stored("traffics");
        assertEquals(1, kept.size());
        assertEquals("14:00", kept.get(0).getAsJsonObject().get("EnterTime").getAsString());

        // Back on the list, which stays shown; queried again, the changed point is locked.
        returnTo(persons, points, started);
        assertEquals("ترددهای : سارا احمدی\n", shown(list));
        tap(persons, R.id.btn_accept);
        loaded(persons);
        list.performItemClick(list.getChildAt(0), 0, 0);
        points = open(TrafficPointsActivity.class, forResult(persons));
        loaded(points);
        pointList = points.findViewById(R.id.lv_items);
        pointList.getOnItemLongClickListener().onItemLongClick(pointList, null, 1, 0);
        await(() -> true);
        // Long-clicking the same point now shows this snack instead of the status chooser.
        assertTrue(snacks(points).contains("وضعیت تردد تغییر کرد"));
    }

    @Test
    public void aPersonsTrackIsShownOnTheMapAndSteppedThroughPinByPin() {
        storeLogin(1, true);
        // The tracks are stored at minutes 30, 0 and 75 with states 1, 0 and -1. The map is
        // expected to center on the minute-30 track, the first one stored, zoomed past level 15.
        storePlan(102, 0, -1, 1);
        storeTrack(102, 30, 35.7000, 51.3400, 1);
        storeTrack(102, 0, 35.6990, 51.3380, 0);
        storeTrack(102, 75, 35.7010, 51.3420, -1);
        PersonsTrafficActivity persons = open(PersonsTrafficActivity.class, new Intent());
        loaded(persons);
        ListView list = persons.findViewById(R.id.list_view);
        list.getChildAt(0).findViewById(R.id.personTraffics_tracks_iv).performClick();
        CachedTracksActivity tracks = next(persons, CachedTracksActivity.class);
        loaded(tracks);
        later(1000);
        VismanMap map = tracks.findViewById(R.id.map);
        assertEquals(35.7000, map.getMapCenter().getLatitude(), 0.0001);
        assertEquals(51.3400, map.getMapCenter().getLongitude(), 0.0001);
        assertTrue(map.getZoomLevelDouble() > 15);

        android.graphics.Point pin = map.getProjection().toPixels(new GeoPoint(35.7000, 51.3400), null);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, just above the pin's projected pixel, act as one tap that
        // opens the details panel for the minute-30 track.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pin.x, pin.y - 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pin.x, pin.y - 10, 0));
        later(1000);
        String details = "%s\n%s\n%s\nبستن\n";
        // Each panel reads time, state, duration and the close label. The minute-30 track's 00:45
        // equals the gap to the minute-75 track, and the minute-0 track's 00:30 equals the gap to
        // minute 30.
        assertEquals(String.format(details, clock(30), "در حرکت", "00:45"), screenText(tracks));
        // right_arrow steps in time order and wraps: 30 goes to 75, then 75 back to 0. The -1
        // state track shows the same text for both state and duration.
        tap(tracks, R.id.right_arrow);
        assertEquals(String.format(details, clock(75), "نامشخص", "نامشخص"), screenText(tracks));
        tap(tracks, R.id.right_arrow);
        assertEquals(String.format(details, clock(0), "توقف", "00:30"), screenText(tracks));
    }

    /**
     * Formats the instant time(minutes) gives as a 24-hour HH:mm in the default time zone, the
     * form the details panel shows.
     */
    static String clock(int minutes) {
        return new java.text.SimpleDateFormat("HH:mm").format(time(minutes));
    }
}
