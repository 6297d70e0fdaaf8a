/*
 * Shows leave records of a chosen type within a date range, and lets one be opened in detail and
 * edited. Pressing accept asks LeaveListPresenterImpl for leaves, and the presenter's callback
 * reaches showLeaves, which builds a fresh LeaveListAdapter each time. Tapping a row opens
 * DetailActivity. An edited leave returned from it is pushed back into the adapter currently on
 * screen.
 */
package ir.fenmetia.visman.leave.leaveList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.model.LeaveType;

import java.util.List;

public class LeaveListActivity extends BaseActivity<LeaveListPresenterImpl> implements LeaveListView {

    /**
     * Replaced on every result and null until the first list arrives, which onActivityResult
     * checks before applying an update.
     */
    private LeaveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeStateIcons();

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one before lookup, so a tap at position 1
                // opens the adapter's first leave.
                showLeaveDetails(adapter.getLeave(position - 1));
            }
        });

        // Labels the two date parts of the picker as the from and until dates.
        setTitle(BasePresenterImpl.Part.BEGIN_DATE, R.string.base_fromDate);
        setTitle(BasePresenterImpl.Part.END_DATE, R.string.base_untilDate);

    }

    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();

        // Stops here when the base class reports that a wait is needed, so neither a request nor
        // the loading indicator starts.
        if (showWaitIfNeeded()) return;

        LeaveType type = getPresenter().getSelectedLeaveType();
        // With no leave type chosen, nothing is requested; otherwise the type's isDaily flag
        // selects daily or hourly leaves.
        if (type == null) return;

        getPresenter().getLeaves(type.isDaily, getBeginDate(), getEndDate());

        showLoading();
    }

    @Override
    public void showLeaves(final List<Leave> leaves) {
        // Results can come from the API callback rather than the UI thread, so the adapter and
        // view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                adapter = new LeaveListAdapter(LeaveListActivity.this, getPresenter(), leaves);
                setAdapter(adapter);
                // On an empty result the picker stays open so the range can be changed; otherwise
                // it closes to reveal the list.
                if(leaves.isEmpty()) {
                    showSnack(getString(R.string.leave_noLeaveInPeriod));
                }else closePicker();
            }
        });
    }

    @Override
    public void showLeaveDetails(final Leave leave) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(LeaveListActivity.this, DetailActivity.class);
                // DetailActivity receives the leave under extra-data with the show-update flag,
                // and request code 1 ties its result back to onActivityResult.
                i.putExtra("extra-data", leave);
                i.putExtra("show-update", true);
                startActivityForResult(i, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 while a list is shown is applied; the edited leave
        // is read from extra-update.
        if(resultCode == RESULT_OK && requestCode == 1 && adapter != null){

            Leave result = data.getParcelableExtra("extra-update");
            adapter.onLeaveUpdate(result);

        }
    }

    @Override
    public String getStringResource(int resource) {
        return getString(resource);
    }

    @Override
    public LeaveListPresenterImpl constructPresenter() {
        return new LeaveListPresenterImpl(this);
    }
}
