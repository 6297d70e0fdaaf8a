/*
 * Runs each record kind's whole job on Robolectric screens against the test server on localhost. A
 * test logs in with storeLogin, files a record on InsertActivity, finds it on the matching list
 * screen by period and search text, opens its row as a DetailActivity, edits it and hands the
 * result back to the list. The RecordForms helpers do the taps, picks and waits. last() reads back
 * the row the server actually stored, so each edit is checked on screen and in storage. Order
 * matters: a list is searched before rows() or openRow read it, and returnTo comes only after the
 * detail screen's accept.
 */
package ir.fenmetia.visman.records;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BasePresenterImpl.Type;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.io.IOsActivity;
import ir.fenmetia.visman.leave.leaveList.LeaveListActivity;
import ir.fenmetia.visman.mission.MissionsActivity;
import ir.fenmetia.visman.overtime.OverTimesActivity;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record jobs run from their start against the stand-in, each through its own screens. */
public class RecordJobsTest extends RecordForms {

    /**
     * An hourly leave is one day with two times. The list shows 08:00 to 10:00, and one hour_up on
     * the end time moves it to 11:00, both on the reloaded row and in the stored row's EndTime.
     */
    @Test
    public void anHourlyLeaveIsFiledFoundInTheLeaveListAndEdited() {
        storeLogin(1, true);
        InsertActivity form = open(InsertActivity.class, insert(Type.LEAVE, false));
        pick(form, R.id.person_name, 1);
        pick(form, R.id.type_name, 1);
        // Both dates are the same day because the insert form refuses a leave whose dates differ
        // (see RecordRulesTest).
        period(form, "1403/05/20", "1403/05/20", "08:00", "10:00");
        ((EditText) form.findViewById(R.id.description)).setText("دندانپزشکی");
        accept(form, inserted(form, R.string.leave_name));

        LeaveListActivity list = open(LeaveListActivity.class, new Intent());
        pick(list, R.id.type_name, 1);
        // The list's period spans the whole month, so a record on day 20 falls inside it.
        period(list, "1403/05/01", "1403/05/31");
        // search reruns the list's query and waits for the new adapter before filtering, so rows()
        // after it sees the new record.
        search(list, "سارا");
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("سارا احمدی", text(rows.get(0), R.id.name));
        assertEquals("از ساعت 08:00 تا 10:00", text(rows.get(0), R.id.txt_time));

        // openRow clicks row + 1 because position 0 is the form header; it keeps the started
        // intent that returnTo later answers.
        DetailActivity detail = openRow(list, 0);
        assertEquals("استحقاقی ساعتی", text(detail, R.id.type_name));
        assertEquals("دندانپزشکی", text(detail, R.id.description));
        // Tapping the end time and then hour_up moves the end one hour later, from 10:00 to 11:00.
        tap(detail, R.id.end_time);
        tap(detail, R.id.hour_up);
        accept(detail, updated(detail, R.string.leave_name));
        // returnTo waits for the detail screen to finish and delivers its result to the list,
        // which is what refreshes rows(list) below.
        returnTo(list, detail);
        assertEquals("از ساعت 08:00 تا 11:00", text(rows(list).get(0), R.id.txt_time));
        assertEquals("11:00", last("leaves").get("EndTime").getAsString());
    }

    /**
     * A daily mission from 30 Mordad to 02 Shahrivar crosses a month end. It has no times, so the
     * list row shows "--:--" for both. One day_up on the end date moves it to 03 Shahrivar in the
     * row and in the stored EndDate.
     */
    @Test
    public void aDailyMissionAcrossAMonthEndIsFiledListedAndEdited() {
        storeLogin(1, true);
        InsertActivity form = open(InsertActivity.class, insert(Type.MISSION, false));
        pick(form, R.id.person_name, 2);
        period(form, "1403/05/30", "1403/06/02");
        accept(form, inserted(form, R.string.mission_name));

        MissionsActivity list = open(MissionsActivity.class, new Intent());
        period(list, "1403/05/25", "1403/06/05");
        search(list, "رضا");
        View row = rows(list).get(0);
        assertEquals("از 30 مرداد 1403 تا 02 شهریور 1403", text(row, R.id.txt_date));
        assertEquals("از ساعت --:-- تا --:--", text(row, R.id.txt_time));

        DetailActivity detail = openRow(list, 0);
        assertEquals("ماموریت روزانه", text(detail, R.id.type_name));
        // A daily mission has no times, and the detail form saves none without them.
        accept(detail, detail.getString(R.string.app_fill_emptyFields));
        set(detail, R.id.begin_time, "08:00");
        set(detail, R.id.end_time, "16:00");
        // The times are set first so the update passes the empty-field check that refused it just
        // above.
        tap(detail, R.id.end_date);
        tap(detail, R.id.day_up);
        accept(detail, updated(detail, R.string.mission_name));
        returnTo(list, detail);
        assertEquals("از 30 مرداد 1403 تا 03 شهریور 1403", text(rows(list).get(0), R.id.txt_date));
        assertEquals("1403/06/03", last("missions").get("EndDate").getAsString());

        // A mission sent without its begin time is searched like the others.
        last("missions").remove("BeginTime");
        // The search reruns the query, so the list reads the stored row that now lacks BeginTime
        // and must still show exactly one match.
        search(list, "روزانه");
        assertEquals(1, rows(list).size());
    }

    /**
     * The overtime is filed from its own list's add button. It runs from 22:00 on 1403/06/31 to
     * 02:00 on 1403/07/01, so the end time is earlier than the begin and is accepted because the
     * dates differ. The edit moves the end from 02:00 to 03:00.
     */
    @Test
    public void anOvertimeIntoTheNextMonthIsFiledFromItsListListedAndEdited() {
        storeLogin(1, true);
        OverTimesActivity list = open(OverTimesActivity.class, new Intent());
        tap(list, R.id.add_fab);
        // getNextStartedActivity returns the intent the add button started, so the form opens
        // exactly as the list launched it.
        InsertActivity form = open(InsertActivity.class, shadowOf(list).getNextStartedActivity());
        pick(form, R.id.person_name, 1);
        period(form, "1403/06/31", "1403/07/01", "22:00", "02:00");
        accept(form, inserted(form, R.string.overTime_name));

        // The list was opened before the insert, so it is searched again over a period around the
        // month change to pick up the new record.
        period(list, "1403/06/30", "1403/07/02");
        search(list, "سارا");
        assertEquals("از ساعت 22:00 تا 02:00", text(rows(list).get(0), R.id.txt_time));

        DetailActivity detail = openRow(list, 0);
        assertEquals("سارا احمدی", text(detail, R.id.person_name));
        tap(detail, R.id.end_time);
        tap(detail, R.id.hour_up);
        accept(detail, updated(detail, R.string.overTime_name));
        returnTo(list, detail);
        assertEquals("از ساعت 22:00 تا 03:00", text(rows(list).get(0), R.id.txt_time));

        // An overtime sent without its begin time is searched like the others.
        last("overtimes").remove("BeginTime");
        // Searching "03:00" matches the edited end time shown on the row.
        search(list, "03:00");
        assertEquals(1, rows(list).size());
    }

    /**
     * A night in/out from 22:00 to 06:00 the next day is checked on both list kinds. With
     * EXTRA_IO_TYPE true, the list is per person: the name sits in txt_date and work_time shows
     * the 8 hours. With false, the daily list is given only 1403/06/01, the record's end day, and
     * still finds it. After the end moves to 07:00, the worked time becomes 09:00.
     */
    @Test
    public void aNightInOutIsFiledListedPerPersonAndPerDayAndEdited() {
        storeLogin(1, true);
        IOsActivity list = open(IOsActivity.class, new Intent().putExtra(IOsActivity.EXTRA_IO_TYPE, true));
        tap(list, R.id.add_fab);
        InsertActivity form = open(InsertActivity.class, shadowOf(list).getNextStartedActivity());
        pick(form, R.id.person_name, 2);
        period(form, "1403/05/31", "1403/06/01", "22:00", "06:00");
        accept(form, inserted(form, R.string.io_name));

        pick(list, R.id.person_name, 2);
        period(list, "1403/05/31", "1403/05/31");
        search(list, "رضا");
        View row = rows(list).get(0);
        assertEquals("رضا کریمی", text(row, R.id.txt_date));
        assertEquals("08:00", text(row, R.id.work_time));

        IOsActivity daily = open(IOsActivity.class, new Intent().putExtra(IOsActivity.EXTRA_IO_TYPE, false));
        set(daily, R.id.begin_date, "1403/06/01");
        search(daily, "رضا");
        DetailActivity detail = openRow(daily, 0);
        assertEquals("22:00", text(detail, R.id.begin_time));
        tap(detail, R.id.end_time);
        tap(detail, R.id.hour_up);
        accept(detail, updated(detail, R.string.io_name));
        returnTo(daily, detail);
        assertEquals("از ساعت 22:00 تا 07:00", text(rows(daily).get(0), R.id.txt_time));
        // The search runs the query again so work_time is recomputed from the edited row: 22:00 to
        // 07:00 is 9 hours.
        search(daily, "رضا");
        assertEquals("09:00", text(rows(daily).get(0), R.id.work_time));
    }

    /**
     * User 2 is logged in with the flag false, and the form fills the target on its own. Filing a
     * shift therefore stores a request addressed to receiver 1, not a shift record.
     */
    @Test
    public void aShiftChangeGoesToTheParentAsARequest() {
        storeLogin(2, false);
        InsertActivity form = open(InsertActivity.class, insert(Type.SHIFT, false));
        assertEquals("علی محمدی", text(form, R.id.target_name));
        pick(form, R.id.type_name, 1);
        // The same day next year, from the date picker.
        tap(form, R.id.begin_date);
        // year_up on the picker moves the begin date one year ahead, and the end date stored below
        // equals it.
        tap(form, R.id.year_up);
        accept(form, inserted(form, R.string.shift_name));
        String today = DatePicker.getDate();
        // The expected day adds one to the year of today's date. For example, "1403/05/20" becomes
        // "1404/05/20".
        String day = (Integer.parseInt(today.substring(0, 4)) + 1) + today.substring(4);
        JsonObject request = last("requests");
        assertEquals(5, request.get("RequestType").getAsInt());
        assertEquals("شیفت عصر", request.get("TypeName").getAsString());
        assertEquals(day, request.get("BeginDate").getAsString());
        assertEquals(day, request.get("EndDate").getAsString());
        assertEquals(1, request.get("ReciverUserID").getAsInt());
    }

    /**
     * Each of the four kinds filed with the request flag by user 3 is stored as a request to the
     * same receiver. Its RequestType is the Type's ordinal plus one.
     */
    @Test
    public void eachRecordKindCanBeAskedForAsARequest() {
        storeLogin(3, false);
        Type[] types = {Type.LEAVE, Type.MISSION, Type.OVER_TIME, Type.IO};
        for (Type type : types) {
            InsertActivity form = open(InsertActivity.class, insert(type, true));
            accept(form, inserted(form, R.string.request_yourRequest));
            // A filed request closes its form, so the loop opens a fresh form for every kind.
            assertTrue(form.isFinishing());
            JsonObject request = last("requests");
            assertEquals(type.ordinal() + 1, request.get("RequestType").getAsInt());
            assertEquals(103, request.get("PersonnelID").getAsInt());
            assertEquals("علی محمدی", request.get("Reciver").getAsString());
        }
        // An entry (the first in/out type) keeps only its begin.
        assertEquals("", last("requests").get("EndDate").getAsString());
    }
}
