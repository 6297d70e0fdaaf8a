/*
 * Checks, through Robolectric's shadow AlarmManager, which alarms TaskManager schedules and
 * cancels. The first test starts the login tasks and fires the killer alarm, which must stop the
 * tracker service. It then stops every task type and starts the login tasks again. The second test
 * fires a lone uploader alarm, which must cancel itself. Firing an alarm only sends its broadcast,
 * so each test idles the main looper before checking what the receiver did.
 */
package ir.fenmetia.visman.services.location;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.receivers.GeofenceKiller;
import ir.fenmetia.visman.receivers.GeofencePolling;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskManagerTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void loginSchedulesPollingAndTheKillerThatStopsTheTrackerLogoutStopsAll() {
        TaskManager.startTasks(app);
        assertEquals(2, alarms.getScheduledAlarms().size());
        // The polling alarm is expected to be the next one due, and the killer to be second in the
        // list.
        ShadowAlarmManager.ScheduledAlarm polling = alarms.peekNextScheduledAlarm();
        assertEquals(GeofencePolling.class.getName(),
                shadowOf(polling.operation).getSavedIntent().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm killer = alarms.getScheduledAlarms().get(1);
        assertEquals(GeofenceKiller.class.getName(),
                shadowOf(killer.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(killer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TrackerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Logout stops all four; a login after it schedules them again.
        TaskManager.startTask(app, TaskManager.TaskType.UPLOADER);
        for (TaskManager.TaskType task : TaskManager.TaskType.values())
            TaskManager.stopTask(app, task);
        // An empty list means each stop cancelled its task's alarm, including the uploader's
        // started just above, not only the two set at login.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Stopped services are read in order, and the one read earlier came from the killer, so
        // this stop comes from the stop loop above.
        assertEquals(TrackerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        TaskManager.startTasks(app);
        // Two again, not more, so nothing left from the first login is counted twice.
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void theUploaderAlarmStopsItselfWhenNothingIsCached() {
        TaskManager.startTask(app, TaskManager.TaskType.UPLOADER);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Nothing is cached in this test, so the uploader's receiver, which runs when the looper
        // idles, is expected to cancel its own alarm.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
