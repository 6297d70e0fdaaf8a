/*
 * Tabbed screen of waiting requests. onCreate builds five tab titles, shows loading and starts the
 * presenter's load. The presenter's success and badge callbacks are moved onto the UI thread here.
 * Each tab is a WaitingRequestsListFragment whose type argument is 4 minus the tab index.
 * Fragments read the loaded data back through getWaitingRequests and getTargets.
 */
package ir.fenmetia.visman.request.waitingrequests;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage.WaitingRequestsListFragment;
import ir.fenmetia.visman.tab.VismanTabActivity;

import java.util.List;

public class WaitingRequestsActivity extends VismanTabActivity<WaitingRequestsPresenterImpl> implements WaitingRequestsView {
    private String[] tabs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tabs is assigned before super.onCreate; getPagesCount and getTabText read it and need it
        // non-null.
        tabs = new String[]{getString(R.string.shift_name) , getString(R.string.io_name), getString(R.string.overTime_name), getString(R.string.mission_name), getString(R.string.leave_name)};
        super.onCreate(savedInstanceState);
        showLoading();
        getPresenter().loadWaitingRequests();
    }

    @Override
    public WaitingRequestsPresenterImpl constructPresenter() {
        return new WaitingRequestsPresenterImpl(this);
    }

    @Override
    public List<Person> getTargets() {
        return getPresenter().getTargets();
    }

    /**
     * Returns null until the waiting-request load has finished.
     */
    public List<Request> getWaitingRequests(){
        return getPresenter().getSavedWaitingRequests();
    }

    @Override
    public void waitingRequestsReceivedSuccessfully() {
        // hideLoading touches views, so it is posted to the UI thread.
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
    public String getTabText(int i) {
        return tabs[i];
    }

    @Override
    public Fragment getTabFragment(int i) {
        // Builds a new fragment on each call. Tab 0 receives type 4 and tab 4 receives type 0.
        WaitingRequestsListFragment fragment = new WaitingRequestsListFragment();
        Bundle bundle = new Bundle();
        // tabs are listed in reverse order of request type
        bundle.putInt("extra-type", 4 - i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setBadge(final int num , final int idx) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base setBadge; a plain setBadge would call
                // this override again.
                WaitingRequestsActivity.super.setBadge(num, idx);
            }
        });
    }
}
