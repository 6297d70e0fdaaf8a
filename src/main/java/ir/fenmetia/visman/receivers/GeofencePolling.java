/*
 * Syncs the local Geofence table with the points the SOAP service returns for the user and a date
 * from DatePicker, then switches the TRACKER task on or off. When a broadcast arrives, it sends a
 * "LocaTraffPerson_LocSeleByUserID" request and parses the JSON reply into Point objects. Local
 * rows with no matching trafficID in the reply are deleted. Points with no local row are inserted.
 * An empty reply stops the tracker, and any other reply starts it after the sync. Network failures
 * and request errors end the run and leave both the table and the tracker as they were.
 */
package ir.fenmetia.visman.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.api.gson.NullStringToEmptyAdapterFactory;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.Geofence;
import ir.fenmetia.visman.model.Geofence_Table;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.services.location.TaskManager;

import java.lang.reflect.Type;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GeofencePolling extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e(GeofencePolling.class.getSimpleName(), "on start polling");

        // A personnel id of "0" ends the run before any request, so the table and the tracker
        // state stay unchanged.
        if (User.getPersonnelId().equals("0")) return;

        SoapObject request = new SoapObject();
        request.addProperty("UserID", User.getId());
        request.addProperty("Date", DatePicker.getDate());
        request.addProperty("connectionString", User.getConnectionString());
        request.addProperty("isSerial", User.getIsSerial());

        try {
            // The request is built and sent inside the try, so an exception thrown there is only
            // printed and the receiver returns without retrying.
            RequestCore requestCore = new RequestCore(request, "LocaTraffPerson_LocSeleByUserID",
                    false);
            requestCore.setRequestListener(new RequestCore.RequestListener() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                            .create();
                    Type type = new TypeToken<List<Point>>() {}.getType();
                    List<Point> pointList = gson.fromJson(response, type);

                    // An empty list stops the tracker and returns before the deletion step, so the
                    // existing Geofence rows stay in the table.
                    if (pointList.isEmpty()) {
                        TaskManager.stopTask(context, TaskManager.TaskType.TRACKER);
                        return;
                    }

                    //check to remove geo fences that not exist
                    List<Geofence> myGeofences = SQLite.select().from(Geofence.class).queryList();
                    // myGeofences is a snapshot taken before any deletion, and the insert loop
                    // below checks against this same snapshot. Rows deleted here never match a
                    // point anyway, so the stale snapshot does no harm.
                    for (Geofence geofence : myGeofences) {
                        if (!hasPoint(pointList, geofence.getId())) {
                            // The row is queried again by id, and the null check skips deleting
                            // when that lookup finds nothing.
                            Geofence deleteGeofence = SQLite.select().from(Geofence.class)
                                    .where(Geofence_Table.id.is(geofence.getId())).querySingle();
                            if (deleteGeofence != null) {
                                deleteGeofence.delete();
                            }
                        }
                    }

                    //ignore points that already in geofences list
                    for (Point point : pointList) {
                        // Rows are matched by id only, and existing rows are never updated. For
                        // example, with local ids {1, 2} and reply trafficIDs {2, 3}, row 1 is
                        // deleted, row 3 is inserted, and row 2 keeps its old fields even if the
                        // reply changed them.
                        if (!hasGeofence(myGeofences, point.trafficID)) {
                            Geofence geofence = new Geofence();
                            geofence.setId(point.trafficID);
                            geofence.setName(point.name);
                            geofence.setLatitude(point.latitude);
                            geofence.setLongitude(point.longitude);
                            geofence.setDate(point.date);
                            geofence.setRadius(point.radius);
                            geofence.setEeFlag(0);
                            geofence.setEndTime(point.endTime);
                            geofence.setBeginTime(point.beginTime);
                            geofence.save();
                        }
                    }

                    // The tracker is started after every non-empty reply, even when the sync
                    // changed nothing.
                    TaskManager.startTask(context, TaskManager.TaskType.TRACKER);
                }

                // Both failure callbacks are empty, so the tracker keeps its current state until
                // the next broadcast.
                @Override
                public void onFailedToAccessInternet() {

                }

                @Override
                public void onFailure(Exception exception) {
                }
            });
            requestCore.sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan, so the deletion pass costs about local rows times reply points comparisons.
     */
    private boolean hasPoint(List<Point> points, int id) {
        for (Point point : points) {
            if (point.trafficID == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of hasPoint, used to skip reply points that were already in the table before this
     * sync.
     */
    private boolean hasGeofence(List<Geofence> geofences, int id) {
        for (Geofence geofence : geofences) {
            if (geofence.getId() == id) {
                return true;
            }
        }
        return false;
    }
}
