/*
 * Uploads every cached geofence entry/exit record and every cached track point to the server in
 * one "LocationPersonnel_UpdateTime" SOAP call. The cached rows are deleted only when the reply
 * body is exactly "0". The UPLOADER task is stopped when both caches are empty, checked at the
 * start and again after a successful upload. Only the GeofenceCache ids and TrackCache objects
 * loaded before sending are deleted, so rows cached while the request is in flight stay for a
 * later run.
 */
package ir.fenmetia.visman.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.model.GeofenceCache;
import ir.fenmetia.visman.model.LocationXML;
import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.services.location.TaskManager;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Uploader extends BroadcastReceiver {
    private static final String TAG = "UploaderReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e(TAG, "on receive called");

        // If there is nothing to upload, the task stops itself instead of sending an empty
        // request.
        if (!hasGeoCache() && !hasTrackCache()) {
            TaskManager.stopTask(context, TaskManager.TaskType.UPLOADER);
            Log.e(TAG, "stop uploader");
            return;
        }

        List<GeofenceCache> geofenceCacheList = SQLite.select()
                .from(GeofenceCache.class)
                .queryList();
        final LocationXML locationXML = new LocationXML();
        // The array is sized to the loaded list, so the counter fills each slot exactly once.
        final long[] ids = new long[geofenceCacheList.size()];

        int counter = 0;
        for (GeofenceCache geofenceCache : geofenceCacheList) {
            locationXML.addIO(geofenceCache.trafficID, geofenceCache.time, geofenceCache.type);
            ids[counter++] = geofenceCache.id;
        }

        final List<TrackCache> trackList = SQLite.select()
                .from(TrackCache.class)
                .queryList();
        for (TrackCache track : trackList) {
            locationXML.addTrack(track.time, track.latitude, track.longitude, track.status);
        }

        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("UserID", User.getId());
        soapObject.addProperty("LocationLst", locationXML.packIOs());
        soapObject.addProperty("TrackingLst", locationXML.packTracks());
        soapObject.addProperty("connectionString", User.getConnectionString());
        soapObject.addProperty("IsSerial", User.getIsSerial());

        try {
            RequestCore requestCore = new RequestCore(soapObject, "LocationPersonnel_UpdateTime",
                    false);
            requestCore.setRequestListener(new RequestCore.RequestListener() {
                @Override
                public void onResponse(String response) {
                    // Only "0" counts as success; any other body leaves both caches in place to be
                    // resent on the next run.
                    if (response.equals("0")) {
                        // The table is re-read and matched against the saved ids. For example, if
                        // ids is {4, 5} and the table now holds {4, 5, 6}, rows 4 and 5 are
                        // deleted and row 6 waits for the next upload.
                        List<GeofenceCache> list = SQLite.select()
                                .from(GeofenceCache.class)
                                .queryList();
                        for (long id : ids) {
                            for (GeofenceCache cacheCurrent : list) {
                                if (id == cacheCurrent.id) {
                                    cacheCurrent.delete();
                                }
                            }
                        }

                        // Deletes the exact TrackCache objects that were sent, not whatever is in
                        // the table now.
                        for (TrackCache trackCache : trackList) {
                            trackCache.delete();
                        }

                        // Rechecked after deleting, so the task keeps running if new rows were
                        // cached during the request.
                        if (!hasGeoCache() && !hasTrackCache()) {
                            TaskManager.stopTask(context, TaskManager.TaskType.UPLOADER);
                        }
                    }
                }

                // Failures are ignored; the caches stay and the next trigger retries them.
                @Override
                public void onFailedToAccessInternet() {}

                @Override
                public void onFailure(Exception exception) {}
            });
            requestCore.sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row just to test whether the table is empty; hasTrackCache does the same.
     */
    private boolean hasGeoCache() {
        return SQLite.select().from(GeofenceCache.class).queryList().size() > 0;
    }

    private boolean hasTrackCache() {
        return SQLite.select().from(TrackCache.class).queryList().size() > 0;
    }
}
