/*
 * Hosts the main menu: a slide-out drawer and menu items that open feature screens, two of which
 * show a context menu of further screens. onCreate makes the drawer push the content frame
 * sideways as it slides and narrows the drawer to a third of the screen after a delay. When the
 * device is online, it also starts App.GetAllData behind a loading popup. getAllDataCompleted then
 * shows a what's-new popup once per stored version change, and closing that popup runs
 * App.compareDBVersion; otherwise it calls compareDBVersion directly. Each on...Click handler
 * first closes an open context menu and does nothing more.
 */
package ir.fenmetia.visman.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.app.App;
import ir.fenmetia.visman.app.AppCallBack;
import ir.fenmetia.visman.app.about.AboutActivity;
import ir.fenmetia.visman.authentication.login.LoginActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.ContextMenu;
import ir.fenmetia.visman.custom.MainMenuItem;
import ir.fenmetia.visman.custom.Popup;
import ir.fenmetia.visman.custom.PopupCallBack;
import ir.fenmetia.visman.geofence.insertTraffic.InsertTrafficActivity;
import ir.fenmetia.visman.geofence.myTraffics.MyTrafficsActivity;
import ir.fenmetia.visman.geofence.myWay.MyWayDatePickerActivity;
import ir.fenmetia.visman.geofence.personsTraffic.PersonsTrafficActivity;
import ir.fenmetia.visman.geofence.trafficSelect.TrafficSelectActivity;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.io.IOsActivity;
import ir.fenmetia.visman.leave.leaveList.LeaveListActivity;
import ir.fenmetia.visman.mission.MissionsActivity;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.overtime.OverTimesActivity;
import ir.fenmetia.visman.person.myProfile.MyProfileActivity;
import ir.fenmetia.visman.person.personList.PersonsActivity;
import ir.fenmetia.visman.request.myrequests.MyRequestsActivity;
import ir.fenmetia.visman.request.waitingrequests.WaitingRequestsActivity;
import ir.fenmetia.visman.salary.SalaryReceiptActivity;
import ir.fenmetia.visman.skeleton.view.ViewActivity;
import ir.fenmetia.visman.update.UpdateManager;
import ir.fenmetia.visman.utils.NetworkUtils;
import ir.fenmetia.visman.utils.UIUtils;

public class HomeActivity extends ViewActivity<HomePresenterImpl>
        implements HomeView, AppCallBack, PopupCallBack {

    /**
     * The frame's last offset. It is used only on the pre-Honeycomb path, as the start point of
     * the next TranslateAnimation.
     */
    private float lastTranslate = 0.0f;

    /**
     * The most recently shown context menu. dismissIfOpen checks it, so every handler can close it
     * before acting.
     */
    private ContextMenu contextMenu;
    DrawerLayout mDrawerLayout;
    LinearLayout mDrawerView;
    ActionBarDrawerToggle mDrawerToggle;
    ImageView drawerBT, settingBT;
    MainMenuItem leaveListBT, personListBT, missionListBT, aboutBT, exitBT, profileBT;
    MainMenuItem changeShiftBT, dailyIoBT, personIoBT, overTimeBT;
    MainMenuItem waitingBT, insertLocationBT, salaryFishBT, insertLeaveBT, insertMissionBT;
    TextView tviVersion;
    LinearLayout frame;


    @Override
    public HomePresenterImpl constructPresenter() {
        return new HomePresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tviVersion.setText(UIUtils.getAppVersion());

        UpdateManager.getInstance().checkForUpdate();

        // Registers with the Pushe push service; getPusheToken later reads this device's id from
        // it.
        Pushe.initialize(this, true);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name,
                R.string.app_name) {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Any open context menu is closed as soon as the drawer moves, so it does not stay
                // over content that is shifting.
                dismissIfOpen();
                // Example: a 360 px drawer at slideOffset 0.5 moves the frame 180 px to the right,
                // so the content follows the drawer's edge.
                float moveFactor = (mDrawerView.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    frame.setTranslationX(moveFactor);
                } else {
                    // Without setTranslationX, a zero-length animation with fillAfter holds the
                    // frame at the new offset. It starts from lastTranslate so each step continues
                    // from the previous one.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frame.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerLayout.setScrimColor(0x0000000); // set transparent
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: a 1080 px wide display gives 360 px. Integer division drops the
                // remainder.
                int widthPix = (getWindowManager().getDefaultDisplay().getWidth()) / 3;

                DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(widthPix, ViewGroup.LayoutParams.MATCH_PARENT);
                // The new params replace the drawer view's old ones, so gravity has to be set
                // again for the drawer to stay attached on the left.
                params.gravity = Gravity.LEFT;
                mDrawerView.setLayoutParams(params);
            }
        }, 1000);

        if (NetworkUtils.isDeviceConnectedToInternet(this)) {
            // Set before the fetch starts. getAllDataCompleted clears it, and the posted runnable
            // shows the loading popup only if it is still set.
            isLoading = true;
            frame.post(new Runnable() {
                @Override
                public void run() {
                    // With every list cached the chain has already ended the loading.
                    if (isLoading)
                        Popup.showPopup(frame, getString(R.string.app_loading), true, false);
                }
            });
            // Passes this activity as the AppCallBack, so getAllDataCompleted is called here when
            // the data chain finishes.
            App.GetAllData(this);
        } else {
            // This path starts no fetch and shows a no-internet popup instead of the loading one.
            frame.post(new Runnable() {
                @Override
                public void run() {
                    Popup.showPopup(frame, getString(R.string.app_no_internet), false, true);
                }
            });
        }
    }

    public void onDrawerClick() {
        // If a context menu is open, the first tap only closes it; a second tap toggles the
        // drawer.
        if (dismissIfOpen()) return;
        if (mDrawerLayout.isDrawerVisible(Gravity.START))
            mDrawerLayout.closeDrawer(Gravity.START);
        else
            mDrawerLayout.openDrawer(Gravity.START);
    }

    public void onSettingClick() {
        if (dismissIfOpen()) return;
        // Opens no screen and only shows a coming-soon message.
        showSnack(R.string.app_comingSoon);
    }

    public void onLeaveListClick() {
        if (dismissIfOpen()) return;
        startActivity(new Intent(this, LeaveListActivity.class));
    }

    public void onPersonClick() {
        if (dismissIfOpen()) return;
        startActivity(new Intent(this, PersonsActivity.class));
    }

    public void onMissionListClick() {
        if (dismissIfOpen()) return;
        startActivity(new Intent(this, MissionsActivity.class));
    }

    public void onOverTimeClick() {
        if (dismissIfOpen()) return;
        startActivity(new Intent(this, OverTimesActivity.class));
    }

    public void onPersonIOClick() {
        if (dismissIfOpen()) return;
        Intent intent = new Intent(this, IOsActivity.class);
        // IOsActivity serves both lists: true here for person IOs, false in onDailyIOClick.
        intent.putExtra(IOsActivity.EXTRA_IO_TYPE, true);
        startActivity(intent);
    }

    public void onDailyIOClick() {
        if (dismissIfOpen()) return;
        Intent intent = new Intent(this, IOsActivity.class);
        intent.putExtra(IOsActivity.EXTRA_IO_TYPE, false);
        startActivity(intent);
    }

    public void onChangeShiftClick() {
        if (dismissIfOpen()) return;
        Intent intent = new Intent(this, InsertActivity.class);
        // InsertActivity serves shift, mission and leave entries; the Type passed in EXTRA_ORDINAL
        // selects which one.
        intent.putExtra(InsertActivity.EXTRA_ORDINAL, BasePresenterImpl.Type.SHIFT);
        startActivity(intent);
    }

    public void onWaitingRequestClick() {
        if (dismissIfOpen()) return;
        String[] items = new String[]{
                getString(R.string.request_inAcceptWaiting),
                getString(R.string.request_myRequests)
        };
        // The menu is placed at the button's window coordinates, which getLocationInWindow writes
        // into this two-element array.
        int[] location = new int[2];
        waitingBT.getLocationInWindow(location);
        contextMenu = new ContextMenu(this, items, location) {
            @Override
            public void onItemSelect(int pos) {
                // Positions follow the items array: 0 opens waiting requests and 1 opens the
                // user's own requests.
                switch (pos) {
                    case 0:
                        startActivity(new Intent(HomeActivity.this, WaitingRequestsActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(HomeActivity.this, MyRequestsActivity.class));
                        break;
                }
            }
        };
        contextMenu.show();
    }

    public void onInsertLocationClick() {
        if (dismissIfOpen()) return;
        // The item order depends on the role, and onItemSelect maps positions with the same
        // User.isAdmin() test. These arrays and both switches must change together; for example,
        // "my way" is position 0 for a non-admin user and position 2 for an admin.
        String items[] = User.isAdmin() ? new String[]{
                getString(R.string.location_IOs),
                getString(R.string.location_defineWay),
                getString(R.string.location_myWay)
        } : new String[]{
                getString(R.string.location_myWay),
                getString(R.string.location_myIOs),
                getString(R.string.location_registerTraffic)
        };
        int[] location = new int[2];
        insertLocationBT.getLocationInWindow(location);
        contextMenu = new ContextMenu(this, items, location) {
            @Override
            public void onItemSelect(int pos) {
                // The role is checked again when an item is chosen, so the mapping assumes the
                // role has not changed since the menu was built.
                if (!User.isAdmin()) {
                    switch (pos) {
                        case 0:
                            startActivity(new Intent(HomeActivity.this, MyWayDatePickerActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(HomeActivity.this, MyTrafficsActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(HomeActivity.this, TrafficSelectActivity.class));
                            break;
                    }
                } else {
                    switch (pos) {
                        case 0:
                            startActivity(new Intent(HomeActivity.this, PersonsTrafficActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(HomeActivity.this, InsertTrafficActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(HomeActivity.this, MyWayDatePickerActivity.class));
                            break;
                    }
                }
            }
        };

        contextMenu.show();
    }

    public void onProfileClick() {
        if (dismissIfOpen()) return;
        startActivity(new Intent(this, MyProfileActivity.class));
    }

    public void onInsertMissionClick() {
        if (dismissIfOpen()) return;
        Intent intent = new Intent(this, InsertActivity.class);
        intent.putExtra(InsertActivity.EXTRA_ORDINAL, BasePresenterImpl.Type.MISSION);
        startActivity(intent);
    }

    public void onInsertLeaveClick() {
        if (dismissIfOpen()) return;
        Intent intent = new Intent(this, InsertActivity.class);
        intent.putExtra(InsertActivity.EXTRA_ORDINAL, BasePresenterImpl.Type.LEAVE);
        startActivity(intent);
    }

    public void onSalaryFishClick() {
        if (dismissIfOpen()) return;
        startActivity(new Intent(this, SalaryReceiptActivity.class));
    }

    public void onAboutClick() {
        if (dismissIfOpen()) return;
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void onExitClick() {
        if (dismissIfOpen()) return;
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getString(R.string.exit_exitSuretyText));
        // Only the positive button acts, by asking the presenter to log out; the negative button
        // just closes the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.app_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().logout();
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.app_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Returns true when it closed a menu, so callers treat that tap as used up.
     */
    public boolean dismissIfOpen() {
        if (contextMenu != null && contextMenu.isShown()) {
            contextMenu.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open context menu first and leaves the activity only when no menu is
        // showing.
        if (dismissIfOpen()) return;
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getPusheToken() {
        return Pushe.getPusheId(this);
    }

    @Override
    public void showLoginPage() {
        // Runs on the UI thread whichever thread the presenter calls from. finish removes this
        // screen, so Back from login does not return to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public void getPersonsCompleted() {

    }

    @Override
    public void getAllDataCompleted() {
        // Cleared first so that a loading-popup runnable still waiting to run will skip showing
        // the popup.
        isLoading = false;
        Popup.close();
        // The stored version is compared with a fixed literal. On a mismatch it is updated before
        // the popup, so the release notes appear only once for each change.
        if (!"3.5.3.1".equals(App.getVersion())) {
            App.setVersion("3.5.3.1");
            Popup.setGravity(Gravity.RIGHT);
            // The heading is a fixed text joined with the app_new_features resource string.
            Popup.showPopup(frame, "\u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0646\u0633\u062e\u0647 : 3.5.3.1"
                    + getString(R.string.app_new_features), false, true);
            // With this callback registered, closing the release-notes popup calls popupDismiss,
            // which continues to the DB version check.
            Popup.setCallBack(this);
        } else {
            // When the version already matches, no popup is shown and the DB version check runs at
            // once.
            App.compareDBVersion(this);
        }
    }

    @Override
    public void getServerDbVersionCompleted() {
        // Warns only when the server's DB version is lower than the app's; an equal or higher
        // version shows nothing.
        if (App.serverDbVersion < App.dbVersion) {
            Popup.setGravity(Gravity.RIGHT);
            Popup.showPopup(frame, getString(R.string.app_windows_need_update), false, true);
        }
    }

    @Override
    public void popupDismiss() {
        // Runs when the release-notes popup closes. It makes the same compareDBVersion call that
        // the matching-version path makes directly.
        App.compareDBVersion(this);
    }
}
