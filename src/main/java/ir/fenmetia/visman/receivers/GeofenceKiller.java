/*
 * Broadcast receiver that stops the TRACKER task through TaskManager whenever it receives a
 * broadcast, whatever the intent holds.
 */
package ir.fenmetia.visman.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.fenmetia.visman.services.location.TaskManager;

public class GeofenceKiller extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskManager.stopTask(context, TaskManager.TaskType.TRACKER);
    }
}
