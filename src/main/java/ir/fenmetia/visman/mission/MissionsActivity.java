/*
 * Lists missions in a chosen date range and lets the user open one for its details. Pressing
 * accept asks the presenter to fetch missions, and the presenter calls showMissions with the
 * result, which rebuilds the adapter on the UI thread. Tapping a row starts DetailActivity with
 * request code 1, and an OK result carrying an updated mission is patched into the current
 * adapter.
 */
package ir.fenmetia.visman.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.model.Mission;

import java.util.List;

public class MissionsActivity extends BaseActivity<MissionsPresenterImpl>
        implements MissionsView {

    /**
     * Replaced on every showMissions call and null until the first result arrives, which
     * onActivityResult checks before patching.
     */
    private MissionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeStateIcons();
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the adapter index, so row position 1 reads
                // adapter item 0.
                showMissionDetails(adapter.getMission(position - 1));
            }
        });
        setTitle(BasePresenterImpl.Part.BEGIN_DATE, R.string.base_fromDate);
        setTitle(BasePresenterImpl.Part.END_DATE, R.string.base_untilDate);
    }

    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();
        // When showWaitIfNeeded returns true, no loading indicator is shown and no request is
        // sent.
        if (showWaitIfNeeded()) return;
        showLoading();
        getPresenter().getMissions();
    }

    @Override
    public void showMissions(final List<Mission> missions) {
        // Posted to the UI thread so the view changes happen there whichever thread delivers the
        // presenter callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A new adapter discards any search filter that was applied to the previous
                // result.
                adapter = new MissionsAdapter(MissionsActivity.this, getPresenter(), missions);
                setAdapter(adapter);
                // With no missions the picker stays open and a snack reports the empty period;
                // otherwise the picker is closed.
                if (missions.isEmpty()) {
                    showSnack(getString(R.string.mission_noMissionInPeriod));
                } else
                    closePicker();
            }
        });
    }

    @Override
    public void showMissionDetails(final Mission mission) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MissionsActivity.this, DetailActivity.class);
                intent.putExtra("extra-data", mission);
                intent.putExtra("show-update", true);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The adapter check covers a result that arrives before any list was shown.
            if (requestCode == 1 && adapter != null) {
                Mission mission = data.getParcelableExtra("extra-update");
                adapter.onMissionUpdate(mission);
            }
        }
    }

    @Override
    public MissionsPresenterImpl constructPresenter() {
        return new MissionsPresenterImpl(this);
    }
}
