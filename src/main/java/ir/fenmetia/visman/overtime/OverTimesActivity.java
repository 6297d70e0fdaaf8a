/*
 * Screen that lists overtime records for a chosen date range and opens one for viewing or editing.
 * The accept button asks the presenter to fetch. The presenter answers through showOverTimes or
 * failedToGetOverTimes, and showOverTimes builds a new adapter on the UI thread. Tapping a row
 * starts DetailActivity for a result, and an updated record that comes back is pushed into the
 * current adapter. A floating button opens InsertActivity to add an overtime record, but non-admin
 * users are refused.
 */
package ir.fenmetia.visman.overtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.model.OverTime;
import ir.fenmetia.visman.model.User;

import java.util.List;

public class OverTimesActivity
    extends BaseActivity<OverTimesPresenterImpl>
    implements OverTimesView {

    /**
     * Marks the detail screen's result in onActivityResult; results with any other request code
     * are ignored there.
     */
    private static final int REQUEST_CODE = 1;
    private OverTimesAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeStateIcons();
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because click positions run one ahead of the adapter's items:
                // position 1 maps to item 0.
                showOverTimeDetails(adapter.getOverTime(position - 1));
            }
        });

        // Labels the two date fields that bound the search range.
        setTitle(BasePresenterImpl.Part.BEGIN_DATE, R.string.base_fromDate);
        setTitle(BasePresenterImpl.Part.END_DATE, R.string.base_untilDate);

        // The add button is shown to everyone; the admin check happens only when it is clicked.
        fab.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.add_fab)
    public void onAddClick() {
        // Non-admin users get a message and no insert screen opens.
        if (!User.isAdmin()) {
            showSnack(R.string.base_youCantDoThis);
            return;
        }
        Intent intent = new Intent(this, InsertActivity.class);
        // Tells InsertActivity which kind of record to create.
        intent.putExtra("extra-ordinal", BasePresenterImpl.Type.OVER_TIME);
        startActivity(intent);
    }

    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();
        // Loading stays visible until the presenter calls back through showOverTimes or
        // failedToGetOverTimes, and both of them hide it.
        showLoading();
        getPresenter().getOverTimes();
    }

    @Override
    public OverTimesPresenterImpl constructPresenter() {
        return new OverTimesPresenterImpl(this);
    }

    @Override
    public void failedToGetOverTimes(int messageId) {
        hideLoading();
        showMessage(messageId);
    }

    @Override
    public void showOverTimes(final List<OverTime> overTimes) {
        // The result may be delivered off the UI thread, so all view work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A fresh adapter replaces any earlier one, so earlier search filtering is
                // dropped.
                adapter = new OverTimesAdapter(OverTimesActivity.this, overTimes);
                setAdapter(adapter);
                // The picker stays open on an empty result, so the user can choose another range.
                if (overTimes.isEmpty())
                    showSnack(getString(R.string.overTime_noOverTimeInPeriod));
                else
                    closePicker();
            }
        });
    }

    @Override
    public void showOverTimeDetails(final OverTime overTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(OverTimesActivity.this, DetailActivity.class);
                intent.putExtra("extra-data", overTime);
                // Asks the detail screen to offer updating the record.
                intent.putExtra("show-update", true);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen is handled; a cancel leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // Without a loaded list there is nothing to update.
            if (adapter == null)
                return;
            // The edited record comes back under this key, and the adapter replaces entries that
            // have the same id.
            OverTime overTime = data.getParcelableExtra("extra-update");
            adapter.onOverTimeUpdate(overTime);
        }
    }

}
