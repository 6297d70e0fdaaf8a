/*
 * Drives the person's own location screens over stored plans and traffics. It lists today's points
 * and opens one point's enter/exit rows read-only, previews the day's fences one by one on the
 * map, and centres a traffic registration on the device location. Each screen is opened from the
 * intent the one before it started. assertFenceShown checks the map's centre and that the map has
 * exactly one circle there.
 */
package ir.fenmetia.visman.geofence;

import android.content.Intent;
import android.widget.ListView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.AreaOverly;
import ir.fenmetia.visman.custom.map.VismanMap;
import ir.fenmetia.visman.geofence.myTraffics.MyTrafficsActivity;
import ir.fenmetia.visman.geofence.myWay.MyWayDatePickerActivity;
import ir.fenmetia.visman.geofence.preview.PreviewPointsActivity;
import ir.fenmetia.visman.geofence.trafficSelect.TrafficSelectActivity;
import ir.fenmetia.visman.geofence.traffics.TrafficsActivity;

import org.junit.Test;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.overlay.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A person's own location jobs: their traffics, their way for a day, registering a traffic. */
public class MyJobsTest extends LocationScreens {

    @Test
    public void myPointsOfTheDayAreListedAndTheEnterExitRowsOfOneShownReadOnly() {
        storeLogin(2, false);
        // Both points of this leave plan show the same leave label and the 08:00 to 16:00 times;
        // only the first two rows are compared.
        storePlan(102, 2, 1, 1, 2);
        storeTraffic(2, "09:10", "11:30");
        storePlan(103, 0, -1, 1);
        MyTrafficsActivity mine = openMyTraffics();
        ListView list = mine.findViewById(R.id.list_view);
        // Location 1 comes first, then location 2, each row giving its fence name, the leave
        // label, end time and begin time.
        assertEquals("دفتر مرکزی\nمرخصی استحقاقی روزانه\n16:00\n08:00\n"
                + "کارگاه میلاد\nمرخصی استحقاقی روزانه\n16:00\n08:00\n", shown(rows(list).get(0)) + shown(rows(list).get(1)));

        // Position 1 is point 1, which has no traffic; position 2 is point 2, whose stored pair
        // opens the traffics screen.
        list.performItemClick(list.getChildAt(1), 1, 0);
        await(() -> true);
        assertTrue(snacks(mine).contains("ترددی برای شما ثبت نشده است"));
        list.performItemClick(list.getChildAt(2), 2, 0);
        TrafficsActivity traffics = next(mine, TrafficsActivity.class);
        assertEquals("11:30\nخروج\n09:10\nورود\nانصراف\n", screenText(traffics));
        ListView rows = traffics.findViewById(R.id.lv_items);
        // The person's own row has no click listener on its enter time, so the times cannot be
        // edited from here.
        assertFalse(rows.getChildAt(0).findViewById(R.id.txt_enter).hasOnClickListeners());
    }

    @Test
    public void myWayOfTheDayIsPreviewedFenceByFence() {
        storeLogin(2, false);
        // The fences are given as 2 then 1, so the preview starts at location 2 and the arrows
        // follow this order.
        storePlan(102, 0, -1, 2, 1);
        MyWayDatePickerActivity way = open(MyWayDatePickerActivity.class, new Intent());
        loaded(way);
        tap(way, R.id.btn_accept);
        await(way::isFinishing);
        PreviewPointsActivity preview = next(way, PreviewPointsActivity.class);
        // The clock moves on so the screen's delayed tasks finish before the map is checked.
        later(1000);
        assertEquals("بازگشت\nکارگاه میلاد\n16:00\n08:00\n", screenText(preview));
        assertFenceShown(preview, 35.7448, 51.3753);
        tap(preview, R.id.right_arrow);
        later(1000);
        assertEquals("بازگشت\nدفتر مرکزی\n16:00\n08:00\n", screenText(preview));
        assertFenceShown(preview, 35.6997, 51.338);
        tap(preview, R.id.right_arrow);
        // Going right from the last fence wraps back to the first.
        assertEquals("بازگشت\nکارگاه میلاد\n16:00\n08:00\n", screenText(preview));
        tap(preview, R.id.left_arrow);
        // Going left from the first fence wraps to the last, which here is location 1.
        assertEquals("بازگشت\nدفتر مرکزی\n16:00\n08:00\n", screenText(preview));
    }

    @Test
    public void registeringATrafficCentresOnMyLocationAndMarksItWithACircle() {
        storeLogin(2, false);
        TrafficSelectActivity select = open(TrafficSelectActivity.class, new Intent());
        later(500);
        // The location is fed before accepting, so the circle is placed at 35.7010, 51.4010.
        myLocation(select, 35.7010, 51.4010);
        tap(select, R.id.btn_accept);
        assertFenceShown(select, 35.7010, 51.4010);
        tap(select, R.id.preLocations_list_bt);
        // The saved-places button gives a snackbar here instead of a list.
        assertTrue(snacks(select).contains("مکان ذخیره‌شده‌ای وجود ندارد"));
    }

    /** The map is centred on the point and shows one circle there. */
    private static void assertFenceShown(android.app.Activity activity, double latitude, double longitude) {
        VismanMap map = activity.findViewById(R.id.map);
        IGeoPoint centre = map.getMapCenter();
        // The centre must match within 0.0001 degrees; the circle's point below is allowed 0.001.
        assertEquals(latitude, centre.getLatitude(), 0.0001);
        assertEquals(longitude, centre.getLongitude(), 0.0001);
        int circles = 0;
        for (Overlay overlay : map.getOverlays())
            if (overlay instanceof AreaOverly) {
                circles++;
                assertEquals(latitude, ((AreaOverly) overlay).getGeoPoint().getLatitude(), 0.001);
                assertEquals(longitude, ((AreaOverly) overlay).getGeoPoint().getLongitude(), 0.001);
            }
        // Exactly one circle is allowed, so a circle left over from an earlier fence would fail
        // the check.
        assertEquals(1, circles);
    }
}
