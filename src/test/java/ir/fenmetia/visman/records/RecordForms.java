package ir.fenmetia.visman.records;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.detail.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StoredRecords;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the record screens (BaseActivity forms) as a user does: taps, typed or picked values,
 * the messages shown.
 */
abstract class RecordForms extends BackendTest {

    private static Intent started;

    /** Targets are fetched again for each test's user. */
    @Before
    public void forgetTargets() {
        App.checkTarget = false;
    }

    /** The stand-in's stored rows of a kind. */
    static JsonArray stored(String name) {
        return StoredRecords.of(server, name);
    }

    static JsonObject last(String name) {
        return stored(name).get(stored(name).size() - 1).getAsJsonObject();
    }

    /** The message a successful insert shows. */
    static String inserted(Activity activity, int name) {
        return activity.getString(R.string.insert_insertedSuccessfully, activity.getString(name));
    }

    static String updated(Activity activity, int name) {
        return activity.getString(R.string.update_updateWasSuccessful, activity.getString(name));
    }

    /** Starts a screen as its caller does and waits for its lists to load. */
    static <A extends BaseActivity<?>> A open(Class<A> screen, Intent intent) {
        final A activity = Robolectric.buildActivity(screen, intent).setup().get();
        await(() -> !activity.getPresenter().isLoading());
        return activity;
    }

    static Intent insert(BasePresenterImpl.Type type, boolean request) {
        return new Intent().putExtra("extra-ordinal", type).putExtra("extra-is-request", request);
    }

    /** Sets a date row ("yyyy/MM/dd") as the date picker writes it, or any other row's text. */
    static void set(Activity activity, int id, String value) {
        TextView view = activity.findViewById(id);
        view.setText(value.contains("/") ? DatePicker.getBeautyDate(value) : value);
    }

    /** Sets the begin and end dates, then the begin and end times, as many as given. */
    static void period(Activity activity, String... values) {
        int[] ids = {R.id.begin_date, R.id.end_date, R.id.begin_time, R.id.end_time};
        for (int i = 0; i < values.length; i++)
            set(activity, ids[i], values[i]);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets what it starts run (ButterKnife's clicks take one tap a frame). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    /** Opens a row's dialog and picks the item. */
    static void pick(Activity activity, int id, int item) {
        tap(activity, id);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        list.performItemClick(null, item, 0);
        await(() -> true);
    }

    /** Taps accept and waits for the message it ends in (a toast or a snack). */
    static void accept(Activity activity, String message) {
        ShadowToast.reset();
        tap(activity, R.id.btn_accept);
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()) || snacks(activity).contains(message));
    }

    /** Runs a list screen's query for its form and filters the rows it shows by the text. */
    static void search(Activity activity, String text) {
        ListView list = activity.findViewById(R.id.list_view);
        ListAdapter before = list.getAdapter();
        tap(activity, R.id.btn_accept);
        await(() -> list.getAdapter() != before);
        ((EditText) activity.findViewById(R.id.search_view)).setText(text);
    }

    /** The list rows below a list screen's form, as shown. */
    static List<View> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /** Taps a list row (0 is the first below the form) and opens the detail screen it starts. */
    static DetailActivity openRow(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(null, row + 1, 0);
        started = shadowOf(activity).getNextStartedActivityForResult().intent;
        return open(DetailActivity.class, started);
    }

    /** Hands the detail screen's result back to the list screen that started it. */
    static void returnTo(Activity list, DetailActivity detail) {
        ShadowActivity shadow = shadowOf(detail);
        await(detail::isFinishing);
        shadowOf(list).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }
}
