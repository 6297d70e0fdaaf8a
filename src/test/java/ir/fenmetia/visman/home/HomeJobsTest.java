/*
 * Starts HomeActivity with Robolectric against the stored server records and checks what its start
 * does: the loading popup, the lookup lists, the release notes, the database-version reply, the
 * update notice and the push id. It also checks which screen each button or menu row starts, the
 * about screen's links, and the logout. Static state survives between tests, so the @Before resets
 * Popup and puts a marker value in App.serverDbVersion. openHome waits until that marker is
 * replaced, which is how a test knows Home's start chain has ended. Started screens come off the
 * activity shadow's queue one intent per started call, so each tap must be matched by exactly one
 * call.
 */
package ir.fenmetia.visman.home;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import co.ronash.pushe.Pushe;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.app.about.AboutActivity;
import ir.fenmetia.visman.authentication.login.LoginActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.ContextMenu;
import ir.fenmetia.visman.custom.Popup;
import ir.fenmetia.visman.geofence.insertTraffic.InsertTrafficActivity;
import ir.fenmetia.visman.geofence.myTraffics.MyTrafficsActivity;
import ir.fenmetia.visman.geofence.myWay.MyWayDatePickerActivity;
import ir.fenmetia.visman.geofence.personsTraffic.PersonsTrafficActivity;
import ir.fenmetia.visman.geofence.trafficSelect.TrafficSelectActivity;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.io.IOsActivity;
import ir.fenmetia.visman.leave.leaveList.LeaveListActivity;
import ir.fenmetia.visman.mission.MissionsActivity;
import ir.fenmetia.visman.model.Geofence;
import ir.fenmetia.visman.model.TrackCache;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.overtime.OverTimesActivity;
import ir.fenmetia.visman.person.myProfile.MyProfileActivity;
import ir.fenmetia.visman.person.personList.PersonsActivity;
import ir.fenmetia.visman.request.myrequests.MyRequestsActivity;
import ir.fenmetia.visman.request.waitingrequests.WaitingRequestsActivity;
import ir.fenmetia.visman.salary.SalaryReceiptActivity;
import ir.fenmetia.visman.services.location.TaskManager;
import ir.fenmetia.visman.update.UpdateManager;
import ir.fenmetia.visman.utils.UIUtils;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StoredRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home (loading, the lookup chain, release notes, the database-version check, its menu), about,
 * the update check, the push id and logout, run from the screens against the stand-in.
 */
public class HomeJobsTest extends BackendTest {

    /**
     * Kept by openHome so the logout test can take the same activity through pause, stop and
     * destroy.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * The activity the helpers tap and read, set by openHome or directly by the first test.
     */
    private HomeActivity home;

    @Before
    public void noPopupLeftOver() {
        // Popup keeps its window and callback in static fields, so without this a popup from an
        // earlier test would still be showing here.
        Popup.setCallBack(null);
        Popup.close();
        // 99999999 marks that no database-version reply has arrived yet; openHome and the first
        // test wait for it to change.
        App.serverDbVersion = 99999999;
    }

    /**
     * Opens Home once its release notes were seen, and awaits its calls (lookups, then the
     * database version), so that none lands in a later test.
     */
    private void openHome(int userId, boolean admin) {
        storeLogin(userId, admin);
        // The version Home shows, which its release notes contain.
        App.setVersion("3.5.3.1");
        App.serverDbVersion = 99999999;
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home = controller.get();
        await(() -> App.serverDbVersion != 99999999);
    }

    /** The text of the popup on screen, or null. */
    private static String popup() {
        // Popup's window is a private static field read by reflection; a null window and a hidden
        // one both count as no popup.
        PopupWindow window = ReflectionHelpers.getStaticField(Popup.class, "popupWindow");
        if (window == null || !window.isShowing())
            return null;
        return ((TextView) window.getContentView().findViewById(R.id.text)).getText().toString();
    }

    private static void touchPopup() {
        PopupWindow window = ReflectionHelpers.getStaticField(Popup.class, "popupWindow");
        long now = SystemClock.uptimeMillis();
        // A down event at the content's corner is enough for Popup to close its window, as the
        // first test shows.
        window.getContentView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so a started screen or a shown
        // menu is in place when the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the last tap started, and its intent for the extras. */
    private Intent started(Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so a second call after one tap
        // finds nothing. A tap that started no screen fails here on a null intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a menu with a tap and picks its row. */
    private ContextMenu pickFromMenu(int button, int row) {
        tap(button);
        // contextMenu is a private field of Home, and its first child is the list of rows.
        ContextMenu menu = ReflectionHelpers.getField(home, "contextMenu");
        assertEquals(View.VISIBLE, menu.getVisibility());
        ListView list = (ListView) menu.getChildAt(0);
        // The row view is built from the adapter rather than taken from the list, so the click
        // works even before the list lays out its children. The pick must also hide the menu
        // again.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        assertEquals(View.GONE, menu.getVisibility());
        return menu;
    }

    private static List<Notification> notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void homeLoadsTheListsShowsTheReleaseNotesOnceThenChecksTheDatabase() {
        storeLogin(2, false);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        assertEquals(home.getString(R.string.app_loading), popup());
        await(() -> popup() != null && popup().contains("3.5.3.1"));
        assertEquals("علی محمدی", App.targets.get(0).getFullName());
        assertEquals(1, App.persons.size());
        assertTrue(screenText(home).contains("Version : 3.5.3.1"));

        touchPopup();
        // Closing the notes lets the chain go on to the database-version check, which reports 320
        // for the stored settings.
        await(() -> App.serverDbVersion == 320);
        assertNull(popup());
        // The version check of Home's start found the installed version (3531) on the server.
        assertTrue(notifications(home).isEmpty());

        // Once more in this process: every list is cached, the notes were seen, and the
        // loading popup, posted before the chain ended at once, stays away.
        openHome(2, false);
        assertEquals(320, App.serverDbVersion);
        assertNull(popup());
    }

    @Test
    public void anOlderServerDatabaseShowsTheWarning() {
        // The first settings record's Value is the database version the server reports. Lowering
        // it to 310 from the stored 320 makes Home show the outdated-database warning.
        StoredRecords.of(server, "settings").get(0).getAsJsonObject().addProperty("Value", "310");
        openHome(2, false);
        assertEquals(310, App.serverDbVersion);
        assertEquals(home.getString(R.string.app_windows_need_update), popup());
        // Closes the warning before the test ends.
        touchPopup();
    }

    @Test
    public void everyMenuButtonOpensItsScreen() {
        openHome(2, false);
        tap(R.id.leavesListBT);
        started(LeaveListActivity.class);
        tap(R.id.personListBT);
        started(PersonsActivity.class);
        tap(R.id.missionListBT);
        started(MissionsActivity.class);
        tap(R.id.overTimeBT);
        started(OverTimesActivity.class);
        tap(R.id.personnelIoBT);
        // The default passed to getBooleanExtra is the opposite of the expected value, so each
        // assertion holds only if the extra was really set: true for personnel I/O and false for
        // daily I/O.
        assertTrue(started(IOsActivity.class).getBooleanExtra(IOsActivity.EXTRA_IO_TYPE, false));
        tap(R.id.dailyIoBT);
        assertFalse(started(IOsActivity.class).getBooleanExtra(IOsActivity.EXTRA_IO_TYPE, true));
        tap(R.id.changeShiftBT);
        // The three insert buttons start the same InsertActivity and differ only by the Type
        // carried in EXTRA_ORDINAL.
        assertEquals(BasePresenterImpl.Type.SHIFT, started(InsertActivity.class).getSerializableExtra(InsertActivity.EXTRA_ORDINAL));
        tap(R.id.insertMissionBT);
        assertEquals(BasePresenterImpl.Type.MISSION, started(InsertActivity.class).getSerializableExtra(InsertActivity.EXTRA_ORDINAL));
        tap(R.id.insertLeaveBT);
        assertEquals(BasePresenterImpl.Type.LEAVE, started(InsertActivity.class).getSerializableExtra(InsertActivity.EXTRA_ORDINAL));
        tap(R.id.profileBT);
        started(MyProfileActivity.class);
        tap(R.id.salaryFishBT);
        started(SalaryReceiptActivity.class);
        tap(R.id.setting_button);
        // The settings button starts no screen; it only shows the coming-soon text.
        assertTrue(screenText(home).contains(home.getString(R.string.app_comingSoon)));

        // The requests menu opens beside its own button.
        ContextMenu menu = pickFromMenu(R.id.waitingBT, 0);
        started(WaitingRequestsActivity.class);
        int[] button = new int[2];
        home.findViewById(R.id.waitingBT).getLocationInWindow(button);
        // The menu's top is the button's top in the window minus one eighth of the display height.
        // For example, a button at y 900 on a 1600-pixel display puts the menu at 700.
        assertEquals(button[1] - home.getWindowManager().getDefaultDisplay().getHeight() / 8, menu.getY(), 0);
        pickFromMenu(R.id.waitingBT, 1);
        started(MyRequestsActivity.class);

        // For a non-admin, the location menu's rows start the date picker, my traffics and the
        // traffic selection.
        pickFromMenu(R.id.insertLocationBT, 0);
        started(MyWayDatePickerActivity.class);
        pickFromMenu(R.id.insertLocationBT, 1);
        started(MyTrafficsActivity.class);
        pickFromMenu(R.id.insertLocationBT, 2);
        started(TrafficSelectActivity.class);

        // An open menu takes the next tap for itself.
        tap(R.id.insertLocationBT);
        tap(R.id.profileBT);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(home, "contextMenu")).getVisibility());

        // As admin, the same three rows start persons' traffic, traffic insertion and the date
        // picker instead.
        User.setIsAdmin(true);
        pickFromMenu(R.id.insertLocationBT, 0);
        started(PersonsTrafficActivity.class);
        pickFromMenu(R.id.insertLocationBT, 1);
        started(InsertTrafficActivity.class);
        pickFromMenu(R.id.insertLocationBT, 2);
        started(MyWayDatePickerActivity.class);

        // Back closes an open menu first.
        tap(R.id.waitingBT);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // With no menu open, the second back finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionOpensItsLinksAndGoesBack() {
        openHome(2, false);
        tap(R.id.aboutBT);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();
        assertTrue(screenText(about).contains("Version : 3.5.3.1"));
        // links and urls are paired by index: each button must start an ACTION_VIEW intent whose
        // data is the url at the same index.
        int[] links = {R.id.websiteBT, R.id.instagramBT, R.id.telegramBT};
        String[] urls = {"http://www.company.example", "http://www.instagram.com/companyaccount",
                "http://www.telegram.com/companyaccount"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        about.findViewById(R.id.btnBack).performClick();
        // The back button finishes the about screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloadedFromItsNoticeThenOpensTheInstaller() {
        // Adding androidVersionUrl to the server's data makes the update check report a newer
        // version, whose notice Home then posts.
        StoredRecords.data(server).addProperty("androidVersionUrl", "http://localhost:8090/files/3_5_3_2.apk");
        openHome(2, false);
        await(() -> !notifications(home).isEmpty());
        Notification notification = notifications(home).get(0);
        assertEquals(home.getString(R.string.update_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(home.getString(R.string.update_start), notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // The notice's tap is a PendingIntent whose saved intent carries START_DOWNLOAD_KEY.
        assertEquals("START_DOWNLOAD_KEY", shadowOf(notification.contentIntent).getSavedIntent().getAction());

        // Its tap enqueues the download into the app's update folder.
        send(notification.contentIntent);
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // UpdateManager keeps the id of the request it enqueued, and the shadow returns that
        // request so its source and target can be read.
        DownloadManager.Request request = shadowOf(downloads).getRequest(UpdateManager.getInstance().getDownloadId());
        assertEquals("http://localhost:8090/files/3_5_3_2.apk", shadowOf(request).getUri().toString());
        String apk = UpdateManager.UPDATE_DIR + "3532.apk";
        // The file is placed in UPDATE_DIR as 3532.apk.
        assertEquals(Uri.fromFile(new File(apk)), shadowOf(request).getDestination());

        // Its end, reaching the manifest's receiver, posts the install notice; that tap opens the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        String title = home.getString(R.string.update_finished);
        // The start notice may still be listed, so the finished one is picked out by its title.
        Notification finished = notifications(home).stream()
                .filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertEquals(home.getString(R.string.update_clickForInstall), finished.extras.getString(Notification.EXTRA_TEXT));
        send(finished.contentIntent);
        Intent install = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives the apk through the app's FileProvider, in an ACTION_VIEW typed
        // as a package archive. The started intent is read from the application's shadow rather
        // than Home's.
        assertEquals("content://ir.fenmetia.visman.fileprovider/update_files/3532.apk", install.getDataString());
    }

    private static void send(PendingIntent intent) {
        // send throws the checked CanceledException when the PendingIntent was cancelled; that is
        // turned into an AssertionError so the test fails there. The idle then runs whatever the
        // sent intent triggered.
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theIdFromPusheReachesTheServer() {
        openHome(2, false);
        // The presenter asks for the id before Home starts Pushe, so the first start sends none.
        openHome(2, false);
        // Pushe gives the device's id, which after the second start must reach both the users
        // record at index 1 and User.getPlayerID.
        String id = Pushe.getPusheId(home);
        JsonObject sara = StoredRecords.of(server, "users").get(1).getAsJsonObject();
        await(() -> sara.has("PlayerID"));
        assertEquals(id, sara.get("PlayerID").getAsString());
        assertEquals(id, User.getPlayerID());
    }

    @Test
    public void logoutStopsTheTasksClearsTheSessionAndShowsLogin() {
        openHome(1, true);
        // Starting the tasks schedules alarms. The saved Geofence and TrackCache rows and the
        // shown notification give the logout something to clear.
        TaskManager.startTasks(home);
        Geofence geofence = new Geofence();
        geofence.setId(7);
        geofence.save();
        new TrackCache(35.6997, 51.3380, 1000L, TrackCache.STATE_MOVING).save();
        UIUtils.notifyUser(home, "ردیاب", "در حال ثبت مسیر", 1, false);

        // The screen is left (destroyed) while the logout still waits to delete the tables.
        SQLiteDatabase tables = ReflectionHelpers.getField(FlowManager.getModelAdapter(Geofence.class)
                .getDatabaseDefinition().getWritableDatabase(), "database");
        tables.beginTransaction();
        tap(R.id.exitBT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying Home before the transaction ends checks that the logout still completes after
        // its screen is gone.
        controller.pause().stop().destroy();
        tables.endTransaction();
        // The login screen is started only once the delete has finished.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        started(LoginActivity.class);
        assertTrue(home.isFinishing());
        // The session fields are reset, while the registered flag and the Android ID keep their
        // values.
        assertFalse(User.isLogin());
        assertEquals(-1, User.getId());
        assertEquals("", User.getName());
        assertTrue(User.isRegistered());
        assertEquals("358240051111110", User.getAndroidID());
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Alarms, notifications, both tables and the cached persons list are all emptied.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(notifications(home).isEmpty());
        assertTrue(SQLite.select().from(Geofence.class).queryList().isEmpty());
        assertTrue(SQLite.select().from(TrackCache.class).queryList().isEmpty());
        assertNull(App.persons);

        // The next user's lists are their own: sara's target is admin, not admin's manager.
        openHome(2, false);
        assertEquals("علی محمدی", App.targets.get(0).getFullName());
    }
}
