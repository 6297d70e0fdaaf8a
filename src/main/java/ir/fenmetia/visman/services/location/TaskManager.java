package ir.fenmetia.visman.services.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ir.fenmetia.visman.receivers.GeofenceKiller;
import ir.fenmetia.visman.receivers.GeofencePolling;
import ir.fenmetia.visman.receivers.Uploader;
import ir.fenmetia.visman.utils.UIUtils;

import java.util.Calendar;

/**
 * Starts and stops the background location tasks. The tracker is a service; the others are
 * repeating alarms whose broadcast reaches their receiver, with the task's ordinal as request
 * code, in the form UIUtils.notifExist looks up.
 */
public class TaskManager {

    public enum TaskType { TRACKER, UPLOADER, GEOFENCE_POLLING, GEOFENCE_KILLER }

    private static final long UPLOADER_INTERVAL = 60 * 1000;

    /**
     * After login: the geofences are polled from now on, and the tracker is stopped at the end of
     * each day.
     */
    public static void startTasks(Context context) {
        startTask(context, TaskType.GEOFENCE_POLLING);
        startTask(context, TaskType.GEOFENCE_KILLER);
    }

    /**
     * An alarm already set is left as it is, so the tracker can ask for the uploader on every fix.
     */
    public static void startTask(Context context, TaskType taskType) {
        if (taskType == TaskType.TRACKER) {
            context.startService(new Intent(context, TrackerService.class));
            return;
        }
        if (UIUtils.notifExist(context, taskType.ordinal(), getReceiver(taskType)))
            return;

        long now = System.currentTimeMillis();
        long first = now;
        long interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        if (taskType == TaskType.UPLOADER) {
            first = now + UPLOADER_INTERVAL;
            interval = UPLOADER_INTERVAL;
        } else if (taskType == TaskType.GEOFENCE_KILLER) {
            Calendar midnight = Calendar.getInstance();
            midnight.add(Calendar.DAY_OF_MONTH, 1);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            first = midnight.getTimeInMillis();
            interval = AlarmManager.INTERVAL_DAY;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskType.ordinal(),
                getIntent(context, taskType), UIUtils.getImmutableFlag());
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, first, interval, pendingIntent);
    }

    /**
     * Safe off the main thread, as logout stops the tasks from a worker thread.
     */
    public static void stopTask(Context context, TaskType taskType) {
        if (taskType == TaskType.TRACKER) {
            context.stopService(new Intent(context, TrackerService.class));
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskType.ordinal(),
                getIntent(context, taskType), PendingIntent.FLAG_NO_CREATE | UIUtils.getImmutableFlag());
        if (pendingIntent == null)
            return;
        getAlarmManager(context).cancel(pendingIntent);
        // Cancelled too, so that notifExist no longer finds it.
        pendingIntent.cancel();
    }

    private static Class getReceiver(TaskType taskType) {
        switch (taskType) {
            case UPLOADER:
                return Uploader.class;
            case GEOFENCE_POLLING:
                return GeofencePolling.class;
            default:
                return GeofenceKiller.class;
        }
    }

    private static Intent getIntent(Context context, TaskType taskType) {
        Intent intent = new Intent(context, getReceiver(taskType));
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
