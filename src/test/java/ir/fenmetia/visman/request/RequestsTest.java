/*
 * Exercises the request screens. MyRequestsActivity lists the logged-in user's own requests in one
 * tab per type. WaitingRequestsActivity lets a receiver accept, reject or forward them. file()
 * sends requests straight to the server's Request_Insert over HTTP before the screens are built
 * with Robolectric. Tests select tabs, tap rows by child index, and check counts, badges, the
 * latest snack and each row's mark drawable. They then log in as other users to see the outcome
 * from their side. The last test checks that a page drops messages arriving after its activity is
 * destroyed.
 */
package ir.fenmetia.visman.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.request.myrequests.MyRequestsActivity;
import ir.fenmetia.visman.request.waitingrequests.WaitingRequestsActivity;
import ir.fenmetia.visman.skeleton.view.AbstractFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestsTest extends BackendTest {

    /** Files a request through the stand-in's Request_Insert, with the keys the request form sends. */
    private static void file(int userId, int personnelId, int receiverId, int type, int typeId, String date) {
        // The query is built by plain concatenation with an empty Description, and each date is
        // sent as begin, end and request date.
        try (InputStream in = new URL("http://localhost:8090/Request_Insert?UserId=" + userId + "&PersonnelID="
                + personnelId + "&ReciverID=" + receiverId + "&RequestType=" + type + "&TypeId=" + typeId
                + "&BeginDate=" + date + "&EndDate=" + date + "&RequestDate=" + date + "&Description=").openStream()) {
            // Reading one byte makes the request actually go out and be answered;
            // try-with-resources closes the stream.
            in.read();
        } catch (IOException e) {
            // Wrapping the IOException keeps callers free of a throws clause, and a failed filing
            // still fails the test.
            throw new RuntimeException(e);
        }
    }

    private static MyRequestsActivity myRequests(int userId) {
        // The login flag is true only for user 1, and the wait holds until the screen has its
        // requests loaded.
        storeLogin(userId, userId == 1);
        MyRequestsActivity activity = Robolectric.buildActivity(MyRequestsActivity.class, new Intent()).setup().get();
        await(() -> activity.getMyRequests() != null);
        return activity;
    }

    private static WaitingRequestsActivity waitingRequests(int userId) {
        // The flag is false for users 2 and 3 and true for any other. The screen is returned once
        // its forward targets have loaded.
        storeLogin(userId, userId != 2 && userId != 3);
        WaitingRequestsActivity activity = Robolectric.buildActivity(WaitingRequestsActivity.class, new Intent()).setup().get();
        await(() -> activity.getTargets() != null);
        return activity;
    }

    /** Selects a tab and returns its page's list. */
    private static ListView tab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.myRequests_tabBar)).getTabAt(index).select();
        ViewPager pager = activity.findViewById(R.id.myRequests_viewPager);
        // Idling the main looper runs the tab change and the page's view creation, so the
        // fragment's view exists when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.list);
    }

    private static String text(ListView list, int row, int id) {
        // getChildAt counts only rows laid out on screen, so row is a visible child index.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        await(() -> true);
    }

    private static String badge(Activity activity, int index) {
        TextView badge = ((TabLayout) activity.findViewById(R.id.myRequests_tabBar)).getTabAt(index).getCustomView()
                .findViewById(R.id.badge_text);
        // A hidden badge reads as "", so "" means no badge is shown.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The text of the latest snack. */
    private static String snack(Activity activity) {
        ViewGroup coordinator = activity.findViewById(R.id.coordinator);
        // The latest Snackbar is the last child added to the coordinator.
        View snack = coordinator.getChildAt(coordinator.getChildCount() - 1);
        return ((TextView) snack.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static int mark(ListView list, int row) {
        // getCreatedFromResId gives the drawable resource the row's mark was made from, so tests
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.mark)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Three requests are filed, and user 2 sees only its own two. Both are on the leave tab, which
     * search narrows to one. A row opens a read-only detail. Adding from the mission tab files a
     * mission request, which shows once the screen resumes.
     */
    @Test
    public void myRequestsShowTheUsersRequestsPerTypeOpenThemAndAddOne() {
        file(2, 102, 1, 1, 1, "1402/05/10");
        file(2, 102, 1, 1, 2, "1402/05/12");
        file(3, 103, 1, 1, 1, "1402/05/10");
        storeLogin(2, false);
        ActivityController<MyRequestsActivity> controller =
                Robolectric.buildActivity(MyRequestsActivity.class, new Intent()).setup();
        MyRequestsActivity activity = controller.get();
        await(() -> activity.getMyRequests() != null);

        // The leave tab is shown first, with sara's two leave requests.
        ListView leaves = tab(activity, 4);
        assertEquals(2, leaves.getCount());
        assertEquals("استحقاقی روزانه", text(leaves, 0, R.id.type));
        assertEquals("تاریخ ثبت : 10 مرداد 1402", text(leaves, 0, R.id.date));
        assertEquals(R.drawable.ic_unknown, mark(leaves, 0));
        assertEquals("2", badge(activity, 4));

        // Search narrows the page, and an empty search brings every row back.
        EditText search = ((View) leaves.getParent()).findViewById(R.id.input_search);
        search.setText("ساعتی");
        await(() -> true);
        assertEquals(1, leaves.getCount());
        search.setText("");
        await(() -> true);
        assertEquals(2, leaves.getCount());

        // A row opens its detail read-only.
        tap(leaves, 0, R.id.details_layout);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // EXTRA_SHOW_UPDATE missing or false makes the detail screen hide its accept button,
        // checked two lines below.
        assertFalse(detail.getBooleanExtra(DetailActivity.EXTRA_SHOW_UPDATE, false));
        Activity details = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("استحقاقی روزانه", ((TextView) details.findViewById(R.id.type_name)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.btn_accept).getVisibility());

        // On the mission tab, add opens the request form for a mission; once it is filed, the
        // list shows it on return.
        ListView missions = tab(activity, 3);
        assertEquals(0, missions.getCount());
        activity.findViewById(R.id.add_fab).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasePresenterImpl.Type.MISSION, insert.getSerializableExtra(InsertActivity.EXTRA_ORDINAL));
        assertTrue(insert.getBooleanExtra(InsertActivity.EXTRA_IS_REQUEST, false));
        Activity form = Robolectric.buildActivity(InsertActivity.class, insert).setup().get();
        // The form is accepted only after the targets and mission types have loaded, since it is
        // filed with its default values.
        await(() -> App.targets != null && App.missionTypes != null);
        form.findViewById(R.id.btn_accept).performClick();
        await(form::isFinishing);
        // Pausing and resuming makes the screen reload its requests, and the new mission appears
        // as one row with badge "1".
        controller.pause().resume();
        await(() -> missions.getCount() == 1);
        assertEquals("ماموریت روزانه", text(missions, 0, R.id.type));
        assertEquals("1", badge(activity, 3));
    }

    /**
     * User 1 receives all three requests. The leave is accepted with accept then save. Of the two
     * missions, the one from person 103 lists first, so 102's is row 1. It is given a forward
     * target, and after row 0 is rejected and saved, it becomes row 0. Saving it then forwards it
     * with no accept or reject tapped.
     */
    @Test
    public void waitingRequestsAreAcceptedRejectedAndForwarded() {
        file(2, 102, 1, 1, 1, "1402/05/10");
        file(3, 103, 1, 2, 2, "1402/05/11");
        file(2, 102, 1, 2, 1, "1402/05/12");
        WaitingRequestsActivity activity = waitingRequests(1);

        // admin accepts sara's leave.
        ListView leaves = tab(activity, 4);
        assertEquals("سارا احمدی", text(leaves, 0, R.id.name));
        tap(leaves, 0, R.id.accept);
        tap(leaves, 0, R.id.save);
        await(() -> leaves.getCount() == 0);
        assertEquals(activity.getString(R.string.request_stateChangedSuccessfully), snack(activity));

        // On the missions, search finds reza's; admin picks his parent, manager, for sara's, then
        // rejects reza's, and sara's moves up a row and is forwarded.
        ListView missions = tab(activity, 3);
        EditText search = ((View) missions.getParent()).findViewById(R.id.input_search);
        search.setText("رضا");
        await(() -> true);
        assertEquals(1, missions.getCount());
        search.setText("");
        await(() -> true);
        assertEquals("سارا احمدی", text(missions, 1, R.id.name));
        tap(missions, 1, R.id.forward);
        ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(1, targets.getCount());
        // The target dialog lists a single entry, and picking it sets the forward target for that
        // row.
        shadowOf(targets).performItemClick(0);
        tap(missions, 0, R.id.reject);
        tap(missions, 0, R.id.save);
        await(() -> missions.getCount() == 1);
        tap(missions, 0, R.id.save);
        await(() -> missions.getCount() == 0);
        assertEquals(activity.getString(R.string.request_forwardedSuccessfully), snack(activity));

        // sara sees her leave accepted and her mission still waiting; reza his mission rejected.
        assertEquals(R.drawable.ic_accept, mark(tab(myRequests(2), 4), 0));
        assertEquals(R.drawable.ic_unknown, mark(tab(myRequests(2), 3), 0));
        assertEquals(R.drawable.ic_reject, mark(tab(myRequests(3), 3), 0));

        // The mission now waits for manager, and no longer for admin.
        ListView forwarded = tab(waitingRequests(4), 3);
        assertEquals(1, forwarded.getCount());
        assertEquals("سارا احمدی", text(forwarded, 0, R.id.name));
        assertEquals(0, tab(waitingRequests(1), 3).getCount());
    }

    /**
     * Three shift requests go to user 1. The taller screen lets all three rows be laid out as
     * ListView children, which getChildAt needs. The wait holds until row 1's conflict check has
     * shown its result. Save refuses a conflicted row unless it is rejected, a person without a
     * shift, and a row with no state chosen. A reject on row 0 then saves and leaves two rows.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aShiftRequestIsSavedOnlyWithAStateAndWithoutConflictUnlessRejected() {
        file(2, 102, 1, 5, 1, "1402/05/10");
        file(3, 103, 1, 5, 1, "1402/05/10");
        file(2, 102, 1, 5, 2, "1402/05/11");
        WaitingRequestsActivity activity = waitingRequests(1);
        ListView shifts = tab(activity, 0);
        // Conflict results appear after the list does, so the test waits for row 1's before
        // reading any row.
        await(() -> shifts.getChildAt(1).findViewById(R.id.conflict).isShown());

        // sara already works the morning shift: a conflict, which only a reject passes.
        assertTrue(shifts.getChildAt(0).findViewById(R.id.conflict).isShown());
        tap(shifts, 0, R.id.save);
        assertEquals(activity.getString(R.string.request_doesNotCheckConflict), snack(activity));
        tap(shifts, 0, R.id.accept);
        tap(shifts, 0, R.id.save);
        assertEquals(activity.getString(R.string.request_doesNotCheckConflict), snack(activity));

        // reza has no shift defined.
        assertEquals(activity.getString(R.string.shift_notDefine), text(shifts, 1, R.id.conflict));
        tap(shifts, 1, R.id.accept);
        tap(shifts, 1, R.id.save);
        assertEquals(activity.getString(R.string.request_notWorkShift), snack(activity));

        // sara's evening shift has no conflict, but needs a state.
        assertFalse(shifts.getChildAt(2).findViewById(R.id.conflict).isShown());
        tap(shifts, 2, R.id.save);
        assertEquals(activity.getString(R.string.request_selectRequestState), snack(activity));

        tap(shifts, 0, R.id.reject);
        tap(shifts, 0, R.id.save);
        await(() -> shifts.getCount() == 2);
        assertEquals(activity.getString(R.string.request_stateChangedSuccessfully), snack(activity));
    }

    @Test
    public void aPageDropsTheMessagesThatComeAfterItsScreenIsGone() {
        storeLogin(1, true);
        ActivityController<WaitingRequestsActivity> controller =
                Robolectric.buildActivity(WaitingRequestsActivity.class, new Intent()).setup();
        tab(controller.get(), 4);
        ViewPager pager = controller.get().findViewById(R.id.myRequests_viewPager);
        AbstractFragment page = (AbstractFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        // The activity is fully destroyed before the page is asked to show a snack and a toast
        // message. Idling the looper runs anything posted, and no toast may appear.
        controller.pause().stop().destroy();
        page.showSnack("پیام");
        page.showMessage("پیام");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
