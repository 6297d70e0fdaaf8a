/*
 * Checks the rules the record forms and lists enforce, and the messages that show the server's
 * failures. It covers DatePicker's date arithmetic, period checks on the insert form, the need for
 * a person and a request target, when the type row is shown, which rows a list shows and for whom,
 * and failed inserts, updates, refused edits and an unreachable server. Cases are set up by adding
 * or removing rows in the server's stored arrays between screen steps. accept waits for the exact
 * expected message, and stored counts confirm that refused input never reached the server.
 */
package ir.fenmetia.visman.records;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.base.BasePresenterImpl.Part;
import ir.fenmetia.visman.base.BasePresenterImpl.Type;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.io.IOsActivity;
import ir.fenmetia.visman.leave.leaveList.LeaveListActivity;
import ir.fenmetia.visman.mission.MissionsActivity;
import ir.fenmetia.visman.overtime.OverTimesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the record forms and lists, and how they show the server's failures. */
public class RecordRulesTest extends RecordForms {

    /** An overtime of 1403/03/10 08:00-10:00 for the person, stored as OvertimeSheet_Insert does. */
    private static void storeOvertime(int id, int personnelId, String name) {
        // Gson's JsonParser reads this lenient form, with unquoted keys and single-quoted strings,
        // and the row is appended at the end of the stored overtimes.
        stored("overtimes").add(JsonParser.parseString("{ID:" + id + ",PersonnelID:" + personnelId
                + ",Name:'" + name + "',BeginDate:'1403/03/10',EndDate:'1403/03/10',BeginTime:'08:00',"
                + "EndTime:'10:00',RequestDate:'1403/03/10',Description:'',UserID:1}"));
    }

    /**
     * compareTo gives -1, 0 or 1. getDaysDistance counts days across month and year ends:
     * Shahrivar has 31 days, so 06/31 to 07/01 is 1 day. 1403 has 366 days, which is 1 more than
     * 365.
     */
    @Test
    public void datesCompareAndCountAcrossMonthsAndYears() {
        assertEquals(-1, DatePicker.compareTo("1403/05/20", "1403/06/01"));
        assertEquals(1, DatePicker.compareTo("1404/01/01", "1403/12/30"));
        assertEquals(0, DatePicker.compareTo("1403/05/20", "1403/05/20"));
        assertEquals(1, DatePicker.getDaysDistance("1403/06/31", "1403/07/01"));
        assertEquals(1, DatePicker.getDaysDistance("1403/12/30", "1404/01/01"));
        assertEquals(366, DatePicker.getDaysDistance("1403/01/01", "1404/01/01"));
    }

    /**
     * Three wrong leave periods each get their own message, in the order the form checks them, and
     * none is stored. For an overtime, a two-day span from 12/29 to 1404/01/01 is refused, while
     * the one-day span from 12/30 is filed.
     */
    @Test
    public void theInsertFormRefusesWrongPeriods() {
        storeLogin(1, true);
        int leaves = stored("leaves").size();
        InsertActivity leave = open(InsertActivity.class, insert(Type.LEAVE, false));
        pick(leave, R.id.type_name, 1);
        period(leave, "1403/05/21", "1403/05/20", "08:00", "10:00");
        accept(leave, leave.getString(R.string.base_beginDateAfterEndDate));
        // Only the two dates are given, so the times stay 08:00 and 10:00 from the line above.
        period(leave, "1403/05/20", "1403/05/21");
        accept(leave, leave.getString(R.string.base_beginDateAndEndDateMustSame));
        period(leave, "1403/05/20", "1403/05/20", "10:00", "08:00");
        accept(leave, leave.getString(R.string.base_beginTimeAfterEndTime));
        assertEquals(leaves, stored("leaves").size());

        InsertActivity overtime = open(InsertActivity.class, insert(Type.OVER_TIME, false));
        period(overtime, "1403/12/29", "1404/01/01", "22:00", "02:00");
        accept(overtime, overtime.getString(R.string.io_endDateIsInvalid));
        // 1403 is a leap year: its 30 Esfand is the day before 1404/01/01.
        period(overtime, "1403/12/30");
        accept(overtime, inserted(overtime, R.string.overTime_name));
    }

    /**
     * Three refusals, none of which sends anything. A user without a person cannot file a record.
     * User 4, logged in with the flag true, cannot file a request. An in/out request gets no
     * target. The request count is checked to be unchanged at the end.
     */
    @Test
    public void aRecordNeedsAPersonAndARequestATarget() {
        int requests = stored("requests").size();
        // A user with no person of their own and no parent.
        storeLogin(9, false);
        InsertActivity form = open(InsertActivity.class, insert(Type.LEAVE, false));
        accept(form, form.getString(R.string.base_emptyPerson));
        // The manager, an admin, has no parent to send a request to.
        storeLogin(4, true);
        InsertActivity mission = open(InsertActivity.class, insert(Type.MISSION, true));
        accept(mission, mission.getString(R.string.base_cannotInsertRequest));
        // Refused, the form is not left in progress.
        accept(mission, mission.getString(R.string.base_cannotInsertRequest));
        // accept resets the toasts before each tap, so this sees only the second tap's toasts. A
        // second refusal with no in-progress toast shows the first refusal did not leave the form
        // busy.
        assertFalse(ShadowToast.showedToast(mission.getString(R.string.app_pleaseWait_inProgress)));
        InsertActivity io = open(InsertActivity.class, insert(Type.IO, true));
        accept(io, io.getString(R.string.base_emptyTarget));
        assertEquals(requests, stored("requests").size());
    }

    /**
     * hasPart is called on a background thread. The array lets the lambda write its result, and
     * the second slot tells await when the thread is done.
     */
    @Test
    public void aFormAnswersForItsRowsOnAnyThreadAndHidesAnEmptyTypeList() {
        storeLogin(2, false);
        InsertActivity form = open(InsertActivity.class, insert(Type.SHIFT, false));
        boolean[] typeShown = {false, false};
        new Thread(() -> {
            typeShown[0] = form.hasPart(Part.TYPE);
            typeShown[1] = true;
        }).start();
        await(() -> typeShown[1]);
        assertTrue(typeShown[0]);

        // No shift types on the server, on a new start: the type row is hidden.
        stored("shiftTypes").asList().clear();
        // Clearing App.shiftTypes with the stored list makes the next form load shift types again
        // from the now-empty list.
        App.shiftTypes = null;
        InsertActivity empty = open(InsertActivity.class, insert(Type.SHIFT, false));
        assertEquals(View.GONE, empty.findViewById(R.id.type_part).getVisibility());
    }

    /**
     * Overtimes for persons 102 and 103 are stored, and user 2 sees only rows named for 102. The
     * emptiness check keeps the loop from passing with no rows. The empty periods use a plain tap
     * instead of search, because the wait is for the no-record snack and not for a new adapter.
     */
    @Test
    public void listsShowAnEmptyPeriodAndOnlyTheUsersOwnRecords() {
        storeOvertime(90, 102, "سارا احمدی");
        storeOvertime(91, 103, "رضا کریمی");
        storeLogin(2, false);
        OverTimesActivity overtimes = open(OverTimesActivity.class, new Intent());
        period(overtimes, "1403/03/01", "1403/03/31");
        search(overtimes, "");
        for (View row : rows(overtimes))
            assertEquals("سارا احمدی", text(row, R.id.name));
        assertFalse(rows(overtimes).isEmpty());
        period(overtimes, "1403/01/01", "1403/01/31");
        tap(overtimes, R.id.btn_accept);
        await(() -> snacks(overtimes).contains(overtimes.getString(R.string.overTime_noOverTimeInPeriod)));

        LeaveListActivity leaves = open(LeaveListActivity.class, new Intent());
        period(leaves, "1403/01/01", "1403/01/31");
        tap(leaves, R.id.btn_accept);
        await(() -> snacks(leaves).contains(leaves.getString(R.string.leave_noLeaveInPeriod)));
        MissionsActivity missions = open(MissionsActivity.class, new Intent());
        period(missions, "1403/01/01", "1403/01/31");
        tap(missions, R.id.btn_accept);
        await(() -> snacks(missions).contains(missions.getString(R.string.mission_noMissionInPeriod)));
        IOsActivity ios = open(IOsActivity.class, new Intent().putExtra(IOsActivity.EXTRA_IO_TYPE, false));
        // The daily in/out list is given only a begin date.
        period(ios, "1403/01/01");
        tap(ios, R.id.btn_accept);
        await(() -> snacks(ios).contains(ios.getString(R.string.io_noIOInPeriod)));
    }

    /**
     * Each failure ends in its own message. A leave type deleted after the form loaded makes the
     * insert fail with an I/O error. A deleted overtime makes its update fail twice without
     * leaving the form in progress. User 2 is refused an edit. A stopped server gives a connection
     * error.
     */
    @Test
    public void failuresAndRefusalsAreShown() throws Exception {
        // A leave type removed after the form had it: the insert is answered -1.
        storeLogin(1, true);
        InsertActivity form = open(InsertActivity.class, insert(Type.LEAVE, false));
        stored("leaveTypes").remove(0);
        accept(form, form.getString(R.string.api_ioError));

        // A record removed before its edit is saved: the update fails, and nothing stays in progress.
        storeOvertime(90, 102, "سارا احمدی");
        OverTimesActivity list = open(OverTimesActivity.class, new Intent());
        period(list, "1403/03/10", "1403/03/10");
        search(list, "سارا");
        DetailActivity detail = openRow(list, 0);
        // This removes the overtime stored just above, since storeOvertime appends to the end.
        stored("overtimes").remove(stored("overtimes").size() - 1);
        accept(detail, detail.getString(R.string.update_updateWasFailed));
        accept(detail, detail.getString(R.string.update_updateWasFailed));
        assertFalse(ShadowToast.showedToast(detail.getString(R.string.app_pleaseWait_inProgress)));

        // Only an admin edits a record.
        storeLogin(2, false);
        DetailActivity refused = open(DetailActivity.class, detail.getIntent());
        accept(refused, refused.getString(R.string.base_youCantDoThis));

        // The in/out list reports a server it can't reach.
        IOsActivity ios = open(IOsActivity.class, new Intent());
        // The finally block restarts the server on 8090 even if the wait fails, so later tests
        // find it running.
        server.stop();
        try {
            accept(ios, ios.getString(R.string.api_connectionError));
        } finally {
            server.start(8090);
        }
    }
}
