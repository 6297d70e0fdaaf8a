package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Pushe push-notification SDK (no registry serves it): initialize gives this
 * install an id, kept in its own preferences, and getPusheId returns it ("" before initialize).
 * No messages are received.
 */
public class Pushe {

    private static final String PREFS = "pushe";
    private static final String KEY_ID = "pushe_id";

    public static void initialize(Context context, boolean showDialog) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_ID))
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString()).apply();
    }

    public static String getPusheId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
