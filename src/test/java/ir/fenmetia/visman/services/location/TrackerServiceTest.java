/*
 * Runs TrackerService under Robolectric against today's stored geofences and checks what each GPS
 * fix leaves in the database. Fixes are fed through the shadow LocationManager, which the location
 * stub hands on to the service's callback. One fix inside fence 7 and one outside it must give a
 * moving and a stopped track, exactly two geofence events (an ENTER then an EXIT) and an uploader
 * notification. After destroy, further fixes must leave no track.
 */
package ir.fenmetia.visman.services.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.Geofence;
import ir.fenmetia.visman.model.GeofenceCache;
import ir.fenmetia.visman.model.Geofence_Table;
import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.receivers.Uploader;
import ir.fenmetia.visman.utils.StringUtils;
import ir.fenmetia.visman.utils.UIUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackerServiceTest extends BackendTest {

    /**
     * Set inside the test before the first feed call, which reads it.
     */
    private LocationManager locationManager;

    @Test
    public void fixesAreTrackedAndFlipTodaysGeofenceInItsTimeWindowUntilTheTrackerStops() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        storeGeofence(7, 35.6997, 51.3380, "00:00", "23:59");
        storeGeofence(8, 35.7448, 51.3753, "00:00", "23:59");
        // Fence 7's place, but its time window (a minute two hours ago) doesn't hold the fixes.
        String past = StringUtils.getTimeString(System.currentTimeMillis() - 2 * 3600 * 1000);
        storeGeofence(9, 35.6997, 51.3380, past, past);

        TaskManager.startTask(app, TaskManager.TaskType.TRACKER);
        // Robolectric only records startService calls, so the intent that TaskManager sent is
        // taken here and the service is built and started from it by hand.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<TrackerService> tracker = Robolectric.buildService(TrackerService.class, started)
                .create().startCommand(0, 1);

        // The fix is about 0.0001° off fence 7's centre, some 14 m away, so it is inside the
        // fence. A speed of 1.5 marks the track moving.
        feed(35.6998, 51.3381, 1.5f);
        // The fix is 0.0103° of latitude north of fence 7, about 1.1 km away, so it is outside the
        // fence. Zero speed marks the track stopped. Fence 8 lies kilometres from both fixes.
        feed(35.7100, 51.3380, 0f);
        List<TrackCache> tracks = SQLite.select().from(TrackCache.class).queryList();
        assertEquals(2, tracks.size());
        assertEquals(35.6998, tracks.get(0).latitude, 0);
        assertEquals(TrackCache.STATE_MOVING, tracks.get(0).status);
        assertEquals(TrackCache.STATE_STOPPED, tracks.get(1).status);
        List<GeofenceCache> events = SQLite.select().from(GeofenceCache.class).queryList();
        assertEquals(2, events.size());
        assertEquals(7, events.get(0).trafficID);
        assertEquals(Geofence.ENTER, events.get(0).type);
        // The event carries the enter fix's own time, formatted by StringUtils, not the time the
        // event was written.
        assertEquals(StringUtils.getTimeString(tracks.get(0).time), events.get(0).time);
        assertEquals(Geofence.EXIT, events.get(1).type);
        // Besides logging the exit, the tracker must leave fence 7's stored flag at EXIT.
        assertEquals(Geofence.EXIT, SQLite.select().from(Geofence.class)
                .where(Geofence_Table.id.is(7)).querySingle().getEeFlag());
        // The uploader notification is looked up with UPLOADER's ordinal as its id, together with
        // the Uploader class.
        assertTrue(UIUtils.notifExist(app, TaskManager.TaskType.UPLOADER.ordinal(), Uploader.class));

        // After destroy the service must have dropped its location updates, so a fix inside fence
        // 7 adds no third track.
        tracker.destroy();
        feed(35.6998, 51.3381, 0f);
        assertEquals(2, SQLite.select().from(TrackCache.class).queryList().size());
    }

    /**
     * Every fence gets radius 100 and today's date from DatePicker.getDate(), so only its place
     * and its time window set it apart.
     */
    private static void storeGeofence(int id, double latitude, double longitude, String beginTime, String endTime) {
        Geofence geofence = new Geofence();
        geofence.setId(id);
        geofence.setLatitude(latitude);
        geofence.setLongitude(longitude);
        geofence.setRadius(100);
        geofence.setDate(DatePicker.getDate());
        geofence.setBeginTime(beginTime);
        geofence.setEndTime(endTime);
        geofence.save();
    }

    /**
     * simulateLocation hands the fix to the GPS provider's listeners. Idling the main looper runs
     * what that delivery posts before the caller reads the database.
     */
    private void feed(double latitude, double longitude, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
