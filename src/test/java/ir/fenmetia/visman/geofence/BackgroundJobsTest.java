/*
 * Runs the two background jobs by firing the alarms TaskManager schedules, then checks what they
 * leave on the device and in the test server's store. Polling turns today's stored points into
 * Geofence rows and starts TrackerService while any exist, then stops it once none are left. The
 * uploader sends the GeofenceCache and TrackCache rows and keeps them and its alarm when the reply
 * is -1. Once the rows are stored it clears both, and the My traffics and track screens then show
 * them. Logins and plans come from the LocationScreens helpers, and each step awaits worker
 * threads rather than assuming the alarm ran synchronously.
 */
package ir.fenmetia.visman.geofence;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.geofence.myTraffics.MyTrafficsActivity;
import ir.fenmetia.visman.geofence.trackCache.CachedTracksActivity;
import ir.fenmetia.visman.geofence.traffics.TrafficsActivity;
import ir.fenmetia.visman.model.Geofence;
import ir.fenmetia.visman.model.GeofenceCache;
import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.services.location.TaskManager;
import ir.fenmetia.visman.services.location.TrackerService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background jobs as their alarms run them: today's points polled, the tracker's rows uploaded. */
public class BackgroundJobsTest extends LocationScreens {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the real alarm service lets the tests read what TaskManager scheduled and fire
     * it by hand.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void pollingKeepsTodaysPointsAsGeofencesAndRunsTheTrackerWhileThereAreAny() {
        storeLogin(2, false);
        // One plan for personnel 102 today, with points at locations 1 and 2, status 0 and type
        // -1.
        storePlan(102, 0, -1, 1, 2);
        geofence(1, Geofence.ENTER);
        // No point names location 99, and only two rows are expected after the pass, so this row
        // must be dropped while row 1 is kept.
        geofence(99, Geofence.EXIT);
        TaskManager.startTask(app, TaskManager.TaskType.GEOFENCE_POLLING);
        // Firing the earliest scheduled alarm runs one polling pass.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The pass finishes off the main thread, so the test polls until a service start has been
        // recorded.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(TrackerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<Geofence> geofences = SQLite.select().from(Geofence.class).queryList();
        assertEquals(2, geofences.size());
        // The row already kept for point 1 keeps its state; point 2 comes in as its fence and plan give it.
        assertEquals(Geofence.ENTER, geofences.get(0).getEeFlag());
        Geofence second = geofences.get(1);
        assertEquals(2, second.getId());
        assertEquals(Geofence.EXIT, second.getEeFlag());
        // Radius 50 and latitude 35.7448 are fence 2's values as the server holds them; the times
        // are storePlan's 08:00 and 16:00.
        assertEquals(50, second.getRadius(), 0);
        assertEquals(35.7448, second.getLatitude(), 0);
        assertEquals(DatePicker.getDate() + " 08:00-16:00", second.getDate() + " " + second.getBeginTime() + "-" + second.getEndTime());

        // Emptying the server's points leaves nothing for today, so the next pass must stop the
        // tracker.
        stored("points").asList().clear();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // A one-element array lets the lambda record the stopped intent, since a lambda can only
        // capture effectively final locals.
        Intent[] stopped = new Intent[1];
        await(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(TrackerService.class.getName(), stopped[0].getComponent().getClassName());
    }

    @Test
    public void theUploadKeepsTheRowsUntilStoredThenMyTrafficAndTrackShowThem() {
        storeLogin(9, false);
        storePlan(102, 0, -1, 1);
        // Both events name trafficID 1, the plan's only point, and are sent with the tracks on
        // upload.
        event(1, "09:10", Geofence.ENTER);
        event(2, "11:30", Geofence.EXIT);
        long now = System.currentTimeMillis();
        // Two tracks a minute apart, moving then stopped; the map pins are later checked in this
        // same order.
        new TrackCache(35.7100, 51.3380, now - 60000, TrackCache.STATE_MOVING).save();
        new TrackCache(35.6998, 51.3381, now, TrackCache.STATE_STOPPED).save();
        TaskManager.startTask(app, TaskManager.TaskType.UPLOADER);

        // User 9 has no person: the reply "-1" keeps the rows and the alarm.
        ThreadPoolExecutor requests = requests();
        // A refused upload changes nothing visible, so the executor's completed-task count taken
        // before firing tells when this request and its reply handling are done.
        long sent = requests.getCompletedTaskCount();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        await(() -> requests.getCompletedTaskCount() > sent);
        assertEquals(2, SQLite.select().from(GeofenceCache.class).queryList().size());
        assertEquals(2, SQLite.select().from(TrackCache.class).queryList().size());
        // The single alarm is still scheduled, so the job will try again.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // With user 2 the same rows are accepted; the alarm list emptying is what marks the upload
        // as finished.
        storeLogin(2, false);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        await(() -> alarms.getScheduledAlarms().isEmpty());
        assertTrue(SQLite.select().from(GeofenceCache.class).queryList().isEmpty());
        assertTrue(SQLite.select().from(TrackCache.class).queryList().isEmpty());

        MyTrafficsActivity mine = openMyTraffics();
        ListView list = mine.findViewById(R.id.list_view);
        // Position 1 opens the plan's only point, the one both uploaded events name.
        list.performItemClick(list.getChildAt(1), 1, 0);
        TrafficsActivity traffics = next(mine, TrafficsActivity.class);
        // The newer exit at 11:30 is listed above the enter at 09:10.
        assertEquals("11:30\nخروج\n09:10\nورود\nانصراف\n", screenText(traffics));

        // The uploaded tracks are read back for personnel 102 on today's date through the track
        // map.
        CachedTracksActivity tracks = open(CachedTracksActivity.class, new Intent()
                .putExtra(CachedTracksActivity.EXTRA_PERSONNEL_ID, 102)
                .putExtra(CachedTracksActivity.EXTRA_DATE, DatePicker.getDate()));
        loaded(tracks);
        // Only the pin overlay is checked; if the map has none, the test fails after the loop.
        for (Overlay overlay : tracks.<ir.fenmetia.visman.custom.map.VismanMap>findViewById(R.id.map).getOverlays())
            if (overlay instanceof ItemizedOverlayWithFocus) {
                ItemizedOverlayWithFocus<?> pins = (ItemizedOverlayWithFocus<?>) overlay;
                assertEquals(2, pins.size());
                // Pins follow the upload order: the moving track at 35.7100 first, the stopped one
                // at 35.6998 second.
                assertEquals(35.7100, pins.getItem(0).getPoint().getLatitude(), 0);
                assertEquals(35.6998, pins.getItem(1).getPoint().getLatitude(), 0);
                return;
            }
        throw new AssertionError("no pins");
    }

    private static void geofence(int id, int eeFlag) {
        // Only the id and enter/exit flag are set, which is all polling is expected to keep from
        // an existing row.
        Geofence geofence = new Geofence();
        geofence.setId(id);
        geofence.setEeFlag(eeFlag);
        geofence.save();
    }

    private static void event(long id, String time, int type) {
        // A pending enter/exit event of point 1 at the given time and type, waiting for the
        // uploader.
        GeofenceCache event = new GeofenceCache();
        event.id = id;
        event.trafficID = 1;
        event.time = time;
        event.type = type;
        event.save();
    }

    /** The threads the app's requests run on, replies handled included. */
    private static ThreadPoolExecutor requests() {
        try {
            // RequestCore's static executor is read by reflection, and a missing or renamed field
            // turns into a RuntimeException that fails the test.
            Field executor = RequestCore.class.getDeclaredField("executor");
            executor.setAccessible(true);
            return (ThreadPoolExecutor) executor.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
