/*
 * Checks the refusals of the plan form and the fence picker in the order the screens test their
 * fields, and what a valid plan spanning a month's end stores. It also checks that searching the
 * person's points filters the list and restores it, and that empty days give a message instead of
 * a list, a closing screen or a map. Each refusal goes through refuses, which resets toasts,
 * accepts the screen and waits for the expected text as a toast or snackbar while the screen stays
 * open.
 */
package ir.fenmetia.visman.geofence;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.geofence.fencePicker.FencePickerActivity;
import ir.fenmetia.visman.geofence.insertTraffic.InsertTrafficActivity;
import ir.fenmetia.visman.geofence.myTraffics.MyTrafficsActivity;
import ir.fenmetia.visman.geofence.myWay.MyWayDatePickerActivity;
import ir.fenmetia.visman.geofence.personsTraffic.PersonsTrafficActivity;
import ir.fenmetia.visman.geofence.trackCache.CachedTracksActivity;
import ir.fenmetia.visman.model.Point;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks of the plan form and the fence picker, the search of my points, what empty days show. */
public class LocationRulesTest extends LocationScreens {

    @Test
    public void thePlanFormRefusesInOrderThenGivesAPointADayAcrossAMonthsEnd() {
        storeLogin(1, true);
        InsertTrafficActivity form = open(InsertTrafficActivity.class, new Intent());
        loaded(form);
        // Each refusal appears only after the fields before it are filled, so the steps below must
        // keep this order.
        refuses(form, "عنوان تردد را وارد کنید");
        set(form, R.id.txt_title, "شیفت پایان ماه");
        refuses(form, "مکانی انتخاب نشده است");
        tap(form, R.id.btn_add_location);
        Intent started = forResult(form);
        FencePickerActivity picker = open(FencePickerActivity.class, started);
        tap(picker, R.id.preLocations_list_bt);
        // Index 1 of the saved fences is stored later as LocationID 2.
        pick(1);
        menu(picker, R.id.action_accept);
        // The picker's result reaches the form only when returnTo hands it back.
        returnTo(form, picker, started);
        refuses(form, "نوع تردد را انتخاب کنید");
        tap(form, R.id.type);
        chooseStatus(form, R.id.over_time_item);
        set(form, R.id.begin_time, "18:00");
        set(form, R.id.end_time, "17:00");
        // An 18:00 start against a 17:00 end is refused before the dates are looked at.
        refuses(form, "ساعت شروع بعد از ساعت پایان است");
        set(form, R.id.end_time, "22:00");
        set(form, R.id.beginDate, DatePicker.getBeautyDate("1403/07/02"));
        set(form, R.id.endDate, DatePicker.getBeautyDate("1403/06/30"));
        // A begin of 1403/07/02 after an end of 1403/06/30 is refused.
        refuses(form, "تاریخ شروع بعد از تاریخ پایان است");
        set(form, R.id.beginDate, DatePicker.getBeautyDate("1403/06/30"));
        set(form, R.id.endDate, DatePicker.getBeautyDate("1403/07/02"));
        // Everything else is valid now, the person is the only thing missing, and nothing is
        // stored yet.
        refuses(form, "شخصی برای انتخاب وجود ندارد");
        assertEquals(0, stored("plans").size());

        tap(form, R.id.btn_add_person);
        // Index 2 of the person list is stored as PersonnelID 103.
        pick(2);
        tap(form, R.id.btn_accept);
        await(form::isFinishing);
        JsonArray points = stored("points");
        // 1403/06/30 to 1403/07/02 gives four days, 30, 31, 1 and 2, because this month ends on
        // the 31st, with one point per day.
        assertEquals(4, points.size());
        String[] days = {"1403/06/30", "1403/06/31", "1403/07/01", "1403/07/02"};
        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i], points.get(i).getAsJsonObject().get("Date").getAsString());
            assertEquals(2, points.get(i).getAsJsonObject().get("LocationID").getAsInt());
            assertEquals(103, points.get(i).getAsJsonObject().get("PersonnelID").getAsInt());
            // Status 3 is what the over-time choice stores.
            assertEquals(3, points.get(i).getAsJsonObject().get("Status").getAsInt());
        }
    }

    @Test
    public void aFenceNeedsANameARadiusOfThirtyMetresAndACircle() {
        storeLogin(1, true);
        FencePickerActivity picker = open(FencePickerActivity.class, new Intent());
        // The clock moves on 500 ms so the picker's delayed tasks run before the first accept.
        later(500);
        refuses(picker, "نام محدوده را وارد کنید");
        set(picker, R.id.txt_name, "ورودی");
        refuses(picker, "شعاع را وارد کنید");
        set(picker, R.id.txt_radius, "29");
        // 29 is refused and 30 passes, so 30 metres is the smallest radius allowed.
        refuses(picker, "شعاع باید دست‌کم ۳۰ متر باشد");
        set(picker, R.id.txt_radius, "30");
        refuses(picker, "ابتدا محدوده را روی نقشه تأیید کنید");
        // The button confirms the circle on the map; only then does the menu accept finish the
        // picker.
        tap(picker, R.id.btn_accept);
        menu(picker, R.id.action_accept);
        assertTrue(picker.isFinishing());
        // The picked fence comes back as a Point under this extra key.
        Point fence = shadowOf(picker).getResultIntent().getParcelableExtra("extra-pick-traffic");
        assertEquals("ورودی", fence.name);
        assertEquals(30, fence.radius);
    }

    @Test
    public void myPointsSearchedThenClearedOpenTheRowTapped() {
        storeLogin(2, false);
        storePlan(102, 0, -1, 1, 2);
        // Point 2 has an enter/exit pair; point 1 has none.
        storeTraffic(2, "09:10", "11:30");
        MyTrafficsActivity mine = openMyTraffics();
        ListView list = mine.findViewById(R.id.list_view);
        EditText search = mine.findViewById(R.id.search_view);
        search.setText("میلاد");
        // The search keeps only the row whose text holds the searched word; clearing it brings
        // back both rows.
        assertEquals(1, rows(list).size());
        search.setText("");
        assertEquals(2, rows(list).size());
        // Position 1 is point 1, which has no stored traffic, so a snackbar shows and no screen is
        // started.
        list.performItemClick(null, 1, 0);
        await(() -> true);
        assertTrue(snacks(mine).contains("ترددی برای شما ثبت نشده است"));
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void aDayWithoutPointsOrTracksSaysSo() {
        storeLogin(1, true);
        PersonsTrafficActivity persons = open(PersonsTrafficActivity.class, new Intent());
        loaded(persons);
        // Nothing is stored for this user, so the people's traffic screen shows its empty message.
        assertTrue(snacks(persons).contains("در این بازه ترددی ثبت نشده است"));

        MyWayDatePickerActivity way = open(MyWayDatePickerActivity.class, new Intent());
        loaded(way);
        tap(way, R.id.btn_accept);
        loaded(way);
        assertTrue(snacks(way).contains("ترددی برای شما ثبت نشده است"));
        // On an empty day the date picker stays open rather than finishing and moving on to a
        // preview.
        assertFalse(way.isFinishing());

        Intent day = new Intent().putExtra("extra-personnel-id", 102).putExtra("extra-date", DatePicker.getDate());
        CachedTracksActivity tracks = open(CachedTracksActivity.class, day);
        loaded(tracks);
        // No tracks are stored for personnel 102 today, so the map screen only shows a message.
        assertTrue(snacks(tracks).contains("مسیری ثبت نشده است"));
    }

    /** Accepts the form (the plan form's accept, or the fence picker's menu item) and awaits the refusal. */
    private static void refuses(Activity activity, String message) {
        // Resetting first keeps an earlier toast with the same text from ending the wait too soon.
        ShadowToast.reset();
        // The fence picker accepts through its toolbar menu, and every other screen through its
        // accept button.
        if (activity instanceof FencePickerActivity)
            menu(activity, R.id.action_accept);
        else
            tap(activity, R.id.btn_accept);
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()) || snacks(activity).contains(message));
        assertFalse(activity.isFinishing());
    }
}
