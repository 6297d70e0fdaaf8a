/*
 * Opens the persons list, person details, profile and salary receipt screens with Robolectric. It
 * checks the values each screen shows for the stored month, both as admin and as non-admins.
 * Choices go through the screens' own controls: pickOrdibehesht1402 steps the month picker by
 * clicks, pick taps a row of the latest choice dialog, and tap idles the main looper after each
 * click. Loading is awaited through each screen's private isLoading field, or through a value the
 * reply fills in, because replies land after the click returns.
 */
package ir.fenmetia.visman.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.services.RequestAPI;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.GradientItem;
import ir.fenmetia.visman.custom.MonthPicker;
import ir.fenmetia.visman.custom.MyProfileItem;
import ir.fenmetia.visman.custom.ReportItem;
import ir.fenmetia.visman.person.myProfile.MyProfileActivity;
import ir.fenmetia.visman.person.personDetails.PersonDetailsActivity;
import ir.fenmetia.visman.person.personList.PersonsActivity;
import ir.fenmetia.visman.salary.SalaryReceiptActivity;
import ir.fenmetia.visman.skeleton.interactor.APIListener;
import ir.fenmetia.visman.utils.PersianDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Persons, person details, my profile and the salary receipt, run from their screens against the
 * stand-in; the seed holds records of 1402/02 (Ordibehesht 1402) for sara, and one day of admin.
 */
public class PersonJobsTest extends BackendTest {

    @Test
    public void personsListSearchesAndOpensDetails() {
        storeLogin(1, true);
        Activity persons = Robolectric.buildActivity(PersonsActivity.class, new Intent()).setup().get();
        ListView list = persons.findViewById(R.id.lv_persons_list);
        await(() -> list.getAdapter() != null);
        // Four persons are stored. Typing a name filters the adapter to one row, and the next
        // assertion reads that count without waiting.
        assertEquals(4, list.getAdapter().getCount());
        ((EditText) persons.findViewById(R.id.et_personSearch)).setText("سارا");
        assertEquals(1, list.getAdapter().getCount());
        Activity sara = details(persons, list, 0);
        assertEquals("سارا", text(sara, R.id.personDetail_firstName_tv));
        assertEquals("09122222222", text(sara, R.id.personDetail_mobile_tv));

        ((EditText) persons.findViewById(R.id.et_personSearch)).setText("");
        // With the filter cleared the full list is back, so row 2 indexes the unfiltered adapter.
        // That person's job row is shown and the mobile row hidden.
        Activity reza = details(persons, list, 2);
        assertEquals("تکنسین", text(reza, R.id.personDetail_job_tv));
        assertEquals(View.VISIBLE, reza.findViewById(R.id.personDetail_job_fl).getVisibility());
        assertEquals(View.GONE, reza.findViewById(R.id.personDetail_mobile_fl).getVisibility());
    }

    @Test
    public void myProfileShowsAMonthAndAnotherPerson() throws Exception {
        storeLogin(1, true);
        // A profile left before its reply comes drops the reply.
        synchronized (server) {
            Robolectric.buildActivity(MyProfileActivity.class, new Intent()).setup().pause().stop().destroy();
        }
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class, new Intent()).setup().get();
        awaitLoaded(profile);
        // The picked month replaces the current one and starts a second load, which must end
        // before the values are read.
        pickOrdibehesht1402(profile);
        awaitLoaded(profile);
        // As admin, the profile first shows the user's own figures for 1402/02.
        assertEquals("1", item(profile, R.id.itemSumWorkDaily));
        assertEquals("6", item(profile, R.id.itemSumWorkHourly));
        assertEquals("2,511,000", item(profile, R.id.itemNetPay));

        tap(profile, R.id.btnPerson);
        // Row 1 of the person dialog is the second person, and the profile reloads with that
        // person's month.
        pick(1);
        awaitLoaded(profile);
        // The name value keeps two spaces between its parts.
        assertEquals("سارا  احمدی", ((ReportItem) profile.findViewById(R.id.repNameFamily)).getValue().toString());
        assertEquals("4", item(profile, R.id.itemSumWorkDaily));
        assertEquals("33", item(profile, R.id.itemSumWorkHourly));
        assertEquals("20", item(profile, R.id.itemDelay));
        assertEquals("4", item(profile, R.id.itemOverTime));
        assertEquals("2", item(profile, R.id.itemLeaveCnt));
        assertEquals("19", item(profile, R.id.itemAbsence));
        assertEquals("12,036,275", item(profile, R.id.itemNetPay));

        // A month that failed to load (no connection) is sent again when asked for again.
        server.stop();
        tap(profile, R.id.btnDate);
        profile.findViewById(R.id.month_up).performClick();
        profile.findViewById(R.id.cancel).performClick();
        awaitLoaded(profile);
        server.start(8090);
        tap(profile, R.id.btnDate);
        profile.findViewById(R.id.cancel).performClick();
        awaitLoaded(profile);
        // month_up moved the picker to 1402/03, past the stored month, so the resent load succeeds
        // with zero work days.
        assertEquals("0", item(profile, R.id.itemSumWorkDaily));
    }

    @Test
    public void salaryReceiptShowsThePickedMonthTypeAndPerson() {
        storeLogin(1, true);
        Activity salary = Robolectric.buildActivity(SalaryReceiptActivity.class, new Intent()).setup().get();
        pickOrdibehesht1402(salary);
        tap(salary, R.id.btnPerson);
        // The person dialog appears only once the persons have been fetched, so pick waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        pick(1);
        // The account number changing to the picked person's shows that the receipt for that
        // person has arrived.
        await(() -> "0101000002".contentEquals(report(salary, R.id.repAccountNo)));
        assertEquals("سارا احمدی", report(salary, R.id.repNameFamily));
        assertEquals("7", report(salary, R.id.repWorkDays));
        assertEquals("04:30", report(salary, R.id.repOvertime));
        assertEquals("18", report(salary, R.id.repEligibility));
        assertEquals("2", report(salary, R.id.repLeaveRemained));
        assertEquals("222", report(salary, R.id.repLeveRemainedYear));
        assertEquals("10,000,000", report(salary, R.id.repLoanRemained));
        assertEquals("1090250، 1448475، 1000000", report(salary, R.id.repReceipts));
        // Pay minus deductions gives the net: 15,575,000 − 3,538,725 = 12,036,275. The three
        // receipts, 1,090,250 + 1,448,475 + 1,000,000, add up to the deductions.
        assertEquals("15,575,000", sum(salary, R.id.repPaySum));
        assertEquals("3,538,725", sum(salary, R.id.repDeductionsSum));
        assertEquals("12,036,275", sum(salary, R.id.repNetPay));

        tap(salary, R.id.btnType);
        // Row 1 of the type dialog reloads the receipt as another type, with pay 120,000,000 and
        // net 108,000,000.
        pick(1);
        await(() -> "120,000,000".equals(sum(salary, R.id.repPaySum)));
        assertEquals("فیش عیدی", report(salary, R.id.repType));
        assertEquals("108,000,000", sum(salary, R.id.repNetPay));
    }

    // Rules the jobs rest on

    @Test
    public void nonAdminsSeeOnlyTheirOwnReports() {
        storeLogin(2, false);
        final boolean[] filed = {false};
        String today = MonthPicker.getDate();
        // A leave request dated today is filed straight through RequestAPI. Its String callback
        // sets the flag the next line waits on.
        RequestAPI.insertRequest(102, BasePresenterImpl.Type.LEAVE, 1, today, today, "", "", today, 1, "",
                new APICallBack<Result, APIListener>(Result.class, null) {
                    public void onResponse(Result response) { }
                    public void onResponse(String response) { filed[0] = true; }
                });
        await(() -> filed[0]);
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class, new Intent()).setup().get();
        awaitLoaded(profile);
        // Non-admins get no person button, so the profile stays on their own figures.
        assertEquals(View.GONE, profile.findViewById(R.id.btnPerson).getVisibility());
        // The request filed above is what the request count shows.
        assertEquals("1", item(profile, R.id.itemRequestCnt));

        // The receipt loads for the user alone once the person fetch ends (getPersonsCompleted).
        storeLogin(3, false);
        Activity salary = Robolectric.buildActivity(SalaryReceiptActivity.class, new Intent()).setup().get();
        await(() -> "0202000003".contentEquals(report(salary, R.id.repAccountNo)));
        awaitLoaded(salary);
        // The receipt also hides the person button for a non-admin and shows only that user.
        assertEquals(View.GONE, salary.findViewById(R.id.btnPerson).getVisibility());
        assertEquals("رضا کریمی", report(salary, R.id.repNameFamily));
    }

    private static Activity details(Activity persons, ListView list, int row) {
        // The row view comes from the adapter, and the intent the click started is used to build
        // the details screen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent intent = shadowOf(persons).getNextStartedActivity();
        return Robolectric.buildActivity(PersonDetailsActivity.class, intent).setup().get();
    }

    /** Opens the month picker, steps it back to 1402/02 and closes it. */
    private static void pickOrdibehesht1402(Activity activity) {
        tap(activity, R.id.btnDate);
        // Clicks year_down once per year above 1402, then month_up until the month is 2, wrapping
        // 12 to 1. From month 11 that is three clicks (11→12→1→2); from month 2 it is none.
        for (int year = PersianDate.getCurrentYear(); year > 1402; year--)
            activity.findViewById(R.id.year_down).performClick();
        for (int month = PersianDate.getCurrentMonth(); month != 2; month = month % 12 + 1)
            activity.findViewById(R.id.month_up).performClick();
        activity.findViewById(R.id.cancel).performClick();
    }

    /** Taps a view and lets the main looper run, which also re-enables ButterKnife's clicks. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the open choice dialog. */
    private static void pick(int row) {
        // Each choice dialog's rows are in a ListView with id list_view, and the row view is built
        // through the adapter.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }

    private static void awaitLoaded(Activity activity) {
        // isLoading is a private field of the screen, read by reflection.
        await(() -> !(boolean) ReflectionHelpers.getField(activity, "isLoading"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String item(Activity activity, int id) {
        return ((MyProfileItem) activity.findViewById(id)).getValue().toString();
    }

    private static String report(Activity activity, int id) {
        return ((ReportItem) activity.findViewById(id)).getValue().toString();
    }

    private static String sum(Activity activity, int id) {
        return ((GradientItem) activity.findViewById(id)).getValue().toString();
    }
}
