package ir.fenmetia.visman.services.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.geofence.location.VismanLocationListenerImpl;
import ir.fenmetia.visman.geofence.location.VismanLocationProvider;
import ir.fenmetia.visman.model.Geofence;
import ir.fenmetia.visman.model.GeofenceCache;
import ir.fenmetia.visman.model.Geofence_Table;
import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.notification.Keys;
import ir.fenmetia.visman.utils.StringUtils;
import ir.fenmetia.visman.utils.UIUtils;

import java.util.List;

/**
 * The TRACKER task. While it runs, each fix is kept as a TrackCache row, and today's geofences
 * whose begin/end time window holds the fix's time flip between ENTER and EXIT as the fix crosses
 * their radius; each flip is kept as a GeofenceCache row with the time as "HH:mm". The uploader
 * then sends both.
 */
public class TrackerService extends Service {

    /**
     * The last GeofenceCache id given; ids follow the clock so that they stay unique across runs.
     */
    private static long lastEventId;

    private VismanLocationListenerImpl listener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The poller starts the tracker again on each poll: the first start listens.
        if (listener == null) {
            listener = new VismanLocationListenerImpl() {
                @Override
                public void onStartReceivingLocation() {
                }

                @Override
                public void onLocation(Location location) {
                    record(location);
                }

                @Override
                public void onLocationTurnOff() {
                    UIUtils.notifyUser(TrackerService.this, R.string.app_name,
                            R.string.location_gpsIsTurnOff, Keys.GPS_TURN_NOTIF_ID, true);
                    listener = null;
                    stopSelf();
                }

                @Override
                public void onPermissionDenied() {
                    UIUtils.notifyUser(TrackerService.this, R.string.app_name,
                            R.string.location_noPermission, Keys.GPS_NO_PERMISSION, true);
                    listener = null;
                    stopSelf();
                }
            };
            VismanLocationProvider.getInstance().addListener(listener);
        }
        return START_STICKY;
    }

    private void record(Location location) {
        long now = System.currentTimeMillis();
        int status = TrackCache.STATE_UNKNOWN;
        if (location.hasSpeed())
            status = location.getSpeed() > 0 ? TrackCache.STATE_MOVING : TrackCache.STATE_STOPPED;
        new TrackCache(location.getLatitude(), location.getLongitude(), now, status).save();

        String time = StringUtils.getTimeString(now);
        List<Geofence> geofences = SQLite.select().from(Geofence.class)
                .where(Geofence_Table.date.is(DatePicker.getDate())).queryList();
        for (Geofence geofence : geofences) {
            if (time.compareTo(geofence.getBeginTime()) < 0 || time.compareTo(geofence.getEndTime()) > 0)
                continue;
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    geofence.getLatitude(), geofence.getLongitude(), distance);
            int eeFlag = distance[0] <= geofence.getRadius() ? Geofence.ENTER : Geofence.EXIT;
            if (eeFlag == geofence.getEeFlag())
                continue;
            geofence.setEeFlag(eeFlag);
            geofence.save();

            GeofenceCache event = new GeofenceCache();
            lastEventId = Math.max(now, lastEventId + 1);
            event.id = lastEventId;
            event.trafficID = geofence.getId();
            event.time = time;
            event.type = eeFlag;
            event.save();
        }
        TaskManager.startTask(this, TaskManager.TaskType.UPLOADER);
    }

    @Override
    public void onDestroy() {
        if (listener != null)
            VismanLocationProvider.getInstance().unregisterListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
