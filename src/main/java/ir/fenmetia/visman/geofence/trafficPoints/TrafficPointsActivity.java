/*
 * Lists a person's points with their status, lets the user edit them, and sends the edits. Points,
 * output mode and personnel id come from the launching intent; once leave and mission types
 * arrive, onSuccessDataLoad builds the adapter. A tap opens a point's traffics in
 * TrafficsActivity, and outside output mode a long press opens the status picker; both results
 * come back through onActivityResult, which hands them to the presenter and refreshes the list.
 * Accept sends the updates and, on success, returns the points and personnel id to the caller as
 * RESULT_OK.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.MultiSelectDialog;
import ir.fenmetia.visman.geofence.insertTraffic.TrafficTypePickerActivity;
import ir.fenmetia.visman.geofence.traffics.TrafficsActivity;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.model.Traffic;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

import java.util.ArrayList;
import java.util.List;

public class TrafficPointsActivity extends ViewActivity<TrafficPointsPresenterImpl> implements TrafficPointsView {
    /**
     * Request code for TrafficsActivity; the status picker uses request code 1.
     */
    public static final int RESULT_UPDATE_TRAFFIC = 10;
    /**
     * Input extras read back through getIntent; EXTRA_POINTS and EXTRA_PERSONNEL_ID are also the
     * keys of the result intent.
     */
    public static final String EXTRA_POINTS = "extra_points";
    public static final String EXTRA_OUTPUT_MODE = "extra_output_mode";
    public static final String EXTRA_PERSONNEL_ID = "extra_selected_person_id";
    private TrafficPointsAdapter adapter;

    @BindView(R.id.lv_items)
    ListView listView;

    @BindView(R.id.btn_accept_location)
    RelativeLayout accept;

    @BindView(R.id.btn_cancel_location)
    RelativeLayout cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While isLoading is set, taps only show a wait message and are not passed to the
                // presenter.
                if (isLoading) {
                    showMessage(R.string.app_pleaseWait_inProgress);
                    return;
                }
                getPresenter().openPointTraffics(position);
            }
        });
        // Output mode is read-only here: there is no long press for status changes, and the accept
        // button is hidden.
        if (!isOutputMode()) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (isLoading) {
                        showMessage(R.string.app_pleaseWait_inProgress);
                        return true;
                    }
                    getPresenter().openStatusPicker(position);
                    return true;
                }
            });
        } else {
            accept.setVisibility(View.GONE);
        }
        // The initial loading state is hidden by onSuccessDataLoad or showFailedToReceiveData.
        showLoading();
    }

    @OnClick(R.id.btn_accept_location)
    public void onAcceptClick() {
        if (isLoading) {
            showMessage(R.string.app_pleaseWait_inProgress);
            return;
        }
        showLoading();
        // The personnel id comes from the launching intent and is -1 if none was passed.
        getPresenter().updateTraffics(getPersonnelId());
    }

    @OnClick(R.id.btn_cancel_location)
    public void onCancelClick() {
        finishSelf();
    }

    @Override
    public void showSuccessfulUpdate() {
        // Runs its UI work on the main thread, whichever thread the presenter calls it from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showMessage(R.string.app_changesInsertedSuccessfully);
                Intent intent = new Intent();
                // Returns the points and personnel id to the caller, then the activity finishes
                // itself.
                intent.putParcelableArrayListExtra(EXTRA_POINTS, (ArrayList<? extends Parcelable>) getPoints());
                intent.putExtra(EXTRA_PERSONNEL_ID, getPersonnelId());
                setResult(RESULT_OK, intent);
                finishSelf();
            }
        });
    }

    @Override
    public void showPointTraffics(List<Traffic> traffics, int position) {
        // A point with no traffics shows a snackbar instead of opening the traffics screen.
        if(traffics.isEmpty()){
            showSnack(R.string.location_noTrafficsForPoint);
            return;
        }
        Intent intent = new Intent(this, TrafficsActivity.class);
        intent.putParcelableArrayListExtra(TrafficsActivity.EXTRA_TRAFFICS, (ArrayList<? extends Parcelable>) traffics);
        intent.putExtra(TrafficsActivity.EXTRA_OUTPUT_MODE, isOutputMode());
        // The point index travels to TrafficsActivity and back, so onActivityResult knows which
        // point the edited traffics belong to.
        intent.putExtra(TrafficsActivity.EXTRA_POINT_INDEX, position);
        startActivityForResult(intent, RESULT_UPDATE_TRAFFIC);
    }

    @Override
    public void onSuccessDataLoad(final List<LeaveType> leaveTypes, final List<MissionType> missionTypes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                listView.setVisibility(View.VISIBLE);
                // adapter stays null until this runs.
                adapter = new TrafficPointsAdapter(TrafficPointsActivity.this, getPoints(), leaveTypes, missionTypes);
                listView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void showStatusPicker(int currentStatus) {
        Intent intent = new Intent(this, TrafficTypePickerActivity.class);
        intent.putExtra(TrafficTypePickerActivity.EXTRA_STATUS, currentStatus);
        // Asks the picker to offer the reject choice as well; the chosen status comes back under
        // request code 1.
        intent.putExtra(TrafficTypePickerActivity.EXTRA_HAS_REJECT, true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void showStatusTypePicker(String[] items, boolean[] selectPositions) {
        // Nothing is shown when there are no types to choose from.
        if (items.length == 0)
            return;

        new MultiSelectDialog(this, items, selectPositions) {
            @Override
            public void onSelectItem(boolean b, int position) {
                // A single tap picks a type: the presenter records it, the list is refreshed and
                // the dialog closes.
                getPresenter().onChooseStatusTypes(position);
                adapter.notifyDataSetChanged();
                dismiss();
            }
        }.show();
    }

    @Override
    public void showFailedToReceiveData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // The retry snackbar stays until it is acted on; retry shows loading again and
                // reloads the data.
                showSnack(getString(R.string.api_ioError), getString(R.string.api_retry), new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        getPresenter().loadData();
                    }
                }, false, Snackbar.LENGTH_INDEFINITE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; a missing status extra is passed on as -1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                int status = data.getIntExtra(TrafficTypePickerActivity.EXTRA_STATUS, -1);
                getPresenter().onChooseStatus(status);
                adapter.notifyDataSetChanged();
            } else if (requestCode == RESULT_UPDATE_TRAFFIC) {
                List<Traffic> traffics = data.getParcelableArrayListExtra(TrafficsActivity.EXTRA_TRAFFICS);
                // -1 if the index extra is missing.
                int pointIndex = data.getIntExtra(TrafficsActivity.EXTRA_POINT_INDEX, -1);
                getPresenter().onUpdatePointTraffics(pointIndex, traffics);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isOutputMode() {
        // Defaults to false, which leaves editing enabled.
        return getIntent().getBooleanExtra(EXTRA_OUTPUT_MODE, false);
    }

    @Override
    public List<Point> getPoints() {
        return getIntent().getParcelableArrayListExtra(EXTRA_POINTS);
    }

    @Override
    public int getPersonnelId() {
        return getIntent().getIntExtra(EXTRA_PERSONNEL_ID, -1);
    }

    @Override
    public TrafficPointsPresenterImpl constructPresenter() {
        return new TrafficPointsPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_traffic_points;
    }
}
