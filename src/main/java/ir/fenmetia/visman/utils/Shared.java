/*
 * Wraps one private SharedPreferences file named "visman" in a static singleton. init builds it
 * from the application context, and every typed getter and setter then goes straight to that file.
 * getInstance returns null until init has run.
 */
package ir.fenmetia.visman.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's persistent key/value store, over one SharedPreferences file. init runs once, when the
 * application starts.
 */
public class Shared {

    private static Shared instance;
    private final SharedPreferences preferences;

    private Shared(Context context) {
        preferences = context.getSharedPreferences("visman", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is stored instead of the caller's, so an activity passed in is
        // not kept alive by the static field.
        instance = new Shared(context.getApplicationContext());
    }

    public static Shared getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but a process killed before the write may lose it.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
