package ir.fenmetia.visman.geofence;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.custom.SuggestionList;
import ir.fenmetia.visman.geofence.insertTraffic.TrafficTypePickerActivity;
import ir.fenmetia.visman.geofence.myTraffics.MyTrafficsActivity;
import ir.fenmetia.visman.skeleton.view.VismanActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StoredRecords;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the location screens as a user does, and puts into the stand-in's store the rows the
 * background upload leaves: plans' points, their enter/exit rows and tracks.
 */
abstract class LocationScreens extends BackendTest {

    static JsonArray stored(String name) {
        return StoredRecords.of(server, name);
    }

    static JsonObject last(String name) {
        return stored(name).get(stored(name).size() - 1).getAsJsonObject();
    }

    /** A plan of the fences for the person today, from 08:00 to 16:00, as the insert stores it. */
    static void storePlan(int personnelId, int status, int type, int... locationIds) {
        JsonObject plan = new JsonObject();
        plan.addProperty("ID", stored("plans").size() + 1);
        plan.addProperty("Title", "-1");
        plan.addProperty("BeginDate", DatePicker.getDate());
        plan.addProperty("EndDate", DatePicker.getDate());
        plan.addProperty("BeginTime", "08:00");
        plan.addProperty("EndTime", "16:00");
        plan.addProperty("Status", status);
        plan.addProperty("Type", type);
        stored("plans").add(plan);
        for (int locationId : locationIds) {
            JsonObject point = new JsonObject();
            point.addProperty("ID", stored("points").size() + 1);
            point.add("PlanID", plan.get("ID"));
            point.addProperty("LocationID", locationId);
            point.addProperty("PersonnelID", personnelId);
            point.addProperty("Date", DatePicker.getDate());
            point.addProperty("Status", status);
            point.addProperty("Type", type);
            point.addProperty("Flag", false);
            stored("points").add(point);
        }
    }

    /** An enter/exit pair of a point, as the upload stores it. */
    static void storeTraffic(int pointId, String enterTime, String exitTime) {
        JsonObject traffic = new JsonObject();
        traffic.addProperty("ID", stored("traffics").size() + 1);
        traffic.addProperty("TrafficID", pointId);
        traffic.addProperty("EnterTime", enterTime);
        traffic.addProperty("ExitTime", exitTime);
        stored("traffics").add(traffic);
    }

    /** An uploaded fix of the person today, minutes after 08:00 (device time). */
    static void storeTrack(int personnelId, int minutes, double latitude, double longitude, int status) {
        JsonObject track = new JsonObject();
        track.addProperty("PersonnelID", personnelId);
        track.addProperty("Date", DatePicker.getDate());
        track.addProperty("Time", time(minutes));
        track.addProperty("Latitude", latitude);
        track.addProperty("Longitude", longitude);
        track.addProperty("Status", status);
        stored("tracks").add(track);
    }

    static long time(int minutes) {
        Calendar time = Calendar.getInstance();
        time.set(2024, 6, 31, 8, minutes, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the activity started (not for a result), as the system would. */
    static <A extends Activity> A next(Activity activity, Class<A> screen) {
        return open(screen, shadowOf(activity).getNextStartedActivity());
    }

    /** The intent of the screen the activity started for a result. */
    static Intent forResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Hands the result of a screen started for a result back to the one that started it. */
    static void returnTo(Activity caller, Activity screen, Intent started) {
        ShadowActivity shadow = shadowOf(screen);
        await(screen::isFinishing);
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        await(() -> true);
    }

    /** Picks a status (an item of the status picker) in the picker the screen opened last. */
    static void chooseStatus(Activity caller, int item) {
        Intent started = forResult(caller);
        TrafficTypePickerActivity picker = open(TrafficTypePickerActivity.class, started);
        picker.findViewById(item).performClick();
        returnTo(caller, picker, started);
    }

    static boolean loading(Activity activity) {
        try {
            Field field = VismanActivity.class.getDeclaredField("isLoading");
            field.setAccessible(true);
            return field.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void loaded(Activity activity) {
        await(() -> !loading(activity));
    }

    /** Opens My traffics and waits for the day's list that its accept button asks for. */
    static MyTrafficsActivity openMyTraffics() {
        MyTrafficsActivity mine = open(MyTrafficsActivity.class, new Intent());
        loaded(mine);
        ListView list = mine.findViewById(R.id.list_view);
        ListAdapter before = list.getAdapter();
        tap(mine, R.id.btn_accept);
        await(() -> list.getAdapter() != before);
        return mine;
    }

    /** Taps a view and lets what it starts run (ButterKnife's clicks take one tap a frame). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    /** Lets the main looper's clock run on, for the screens' delayed tasks. */
    static void later(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picks an item of the dialog open last. */
    static void pick(int item) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        list.performItemClick(null, item, 0);
        await(() -> true);
    }

    /** Taps an item of the screen's toolbar menu. */
    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        await(() -> true);
    }

    /** The suggestion list a screen put under its search field. */
    static SuggestionList suggestions(Activity activity) {
        ViewGroup root = activity.findViewById(R.id.root_layout);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof SuggestionList)
                return (SuggestionList) root.getChildAt(i);
        return null;
    }

    /** Taps "my location", with the permission to read it, and feeds the fix it waits for. */
    static void myLocation(Activity activity, double latitude, double longitude) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(activity, R.id.btn_location);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        later(1000);
    }

    static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a list, as shown. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /** The texts of the visible text views in a view (a row, a dialog), one per line. */
    static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        String text = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "\n" : "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text += shown(((ViewGroup) view).getChildAt(i));
        return text;
    }
}
