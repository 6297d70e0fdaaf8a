/*
 * Tabbed screen showing the user's requests in five categories, with one MyRequestsListFragment
 * per tab. On every resume it shows loading and asks the presenter to load the requests. The
 * presenter later hides loading and sets tab badges through callbacks that are posted to the UI
 * thread. Tab index i maps to type value 4 - i, both for the fragment argument and for the add
 * action. The floating add button, wired in the view binding, opens InsertActivity for the
 * selected tab's type.
 */
package ir.fenmetia.visman.request.myrequests;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.request.myrequests.myRequestPage.MyRequestsListFragment;
import ir.fenmetia.visman.tab.VismanTabActivity;

import java.util.List;

public class MyRequestsActivity extends VismanTabActivity<MyRequestsPresenterImpl>
        implements MyRequestsView {

    private String[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tabs must be set before super.onCreate, because getPagesCount and getTabText read it and
        // would throw a NullPointerException if the base class called them during its own
        // onCreate.
        tabs = new String[]{
                getString(R.string.shift_name),
                getString(R.string.io_name),
                getString(R.string.overTime_name),
                getString(R.string.mission_name),
                getString(R.string.leave_name),
        };

        super.onCreate(savedInstanceState);

        fab.setVisibility(View.VISIBLE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab has no add action, so the button is hidden there and shown on
                // every other tab.
                if (tab.getPosition() == 0) {
                    fab.setVisibility(View.GONE);
                } else {
                    fab.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab applies the same visibility rule again.
                onTabSelected(tab);
            }
        });
    }

    public void onAddRequestClick() {
        // The isLoading guard stops a second tap from starting InsertActivity twice while loading
        // is showing.
        if (isLoading) {
            showMessage(R.string.app_pleaseWait_inProgress);
            return;
        }
        showLoading();
        Intent intent = new Intent(this, InsertActivity.class);
        // The tab index is reversed into Type: tab 1 gives values()[3] and tab 0 gives
        // values()[4], so Type needs at least five constants.
        intent.putExtra(
                "extra-ordinal",
                BasePresenterImpl.Type.values()[4 - tabLayout.getSelectedTabPosition()]
        );
        intent.putExtra("extra-is-request", true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from InsertActivity, and
        // also keeps loading shown until the presenter replies.
        showLoading();
        getPresenter().loadMyRequests();
    }

    /**
     * Returns the presenter's cached list, which is null until the first response arrives.
     */
    public List<Request> getMyRequests() {
        return getPresenter().getSavedMyRequests();
    }

    @Override
    public void myRequestsReceivedSuccessfully() {
        // Posting through runOnUiThread lets the presenter call this method from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public int getPagesCount() {
        return tabs.length;
    }

    @Override
    public String getTabText(int tabIdx) {
        return tabs[tabIdx];
    }

    @Override
    public Fragment getTabFragment(int tabIdx) {
        MyRequestsListFragment fragment = new MyRequestsListFragment();
        Bundle bundle = new Bundle();
        // Same reversed mapping as the add action: tab 0 gets type 4 and tab 4 gets type 0.
        bundle.putInt("extra-type", 4 - tabIdx);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setBadge(final int badgeCount, final int tabIdx) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base class setBadge from inside the
                // anonymous Runnable, which avoids calling this override again.
                MyRequestsActivity.super.setBadge(badgeCount, tabIdx);
            }
        });
    }

    @Override
    public MyRequestsPresenterImpl constructPresenter() {
        return new MyRequestsPresenterImpl(this);
    }
}
