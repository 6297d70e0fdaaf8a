/*
 * Lists the user's traffic points from a chosen begin date and opens the traffics of a tapped
 * point. The screen starts loading and keeps its accept button hidden until the presenter reports
 * that leave and mission types are loaded. Accept asks for points from the begin date. The result
 * fills the list, a failure offers a retry, and tapping a row passes its point's traffics to
 * TrafficsActivity in output mode.
 */
package ir.fenmetia.visman.geofence.myTraffics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.geofence.trafficPoints.TrafficPointsAdapter;
import ir.fenmetia.visman.geofence.traffics.TrafficsActivity;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.model.Traffic;

import java.util.ArrayList;
import java.util.List;

public class MyTrafficsActivity extends BaseActivity<MyTrafficsPresenterImpl> implements MyTrafficsView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showLoading();

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passes the row position minus one, so position 0 becomes -1, which the
                // presenter's bounds check ignores.
                getPresenter().onChoosePoint(position - 1);
            }
        });

        removeStateIcons();
        // Hidden until onDataReceived, so no points are requested before the leave and mission
        // types are loaded.
        accept.setVisibility(View.GONE);
        setTitle(BasePresenterImpl.Part.BEGIN_DATE, R.string.base_inDate);
    }

    @Override
    public MyTrafficsPresenterImpl constructPresenter() {
        return new MyTrafficsPresenterImpl(this);
    }

    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();

        // When showWaitIfNeeded returns true, no request is sent.
        if (showWaitIfNeeded())
            return;

        getPresenter().getMyTraffics(getBeginDate());
    }

    @Override
    public void showPoints(final List<Point> points, final List<LeaveType> leaveTypes, final List<MissionType> missionTypes) {
        // Presenter callbacks may arrive on another thread, so the UI work is posted to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                // The adapter is still set on an empty result, so the list shows no rows.
                if (points.isEmpty())
                    showSnack(R.string.location_noTrafficsForYou);

                setAdapter(new TrafficPointsAdapter(MyTrafficsActivity.this , points, leaveTypes, missionTypes));
            }
        });
    }

    @Override
    public void showFailedToReceiveData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // The snackbar stays until acted on. Retry shows loading again and repeats the
                // request with the current begin date.
                showSnack(getString(R.string.api_ioError) , getString(R.string.api_retry) , new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        getPresenter().getMyTraffics(getBeginDate());
                    }
                } , false , Snackbar.LENGTH_INDEFINITE);
            }
        });
    }

    @Override
    public void showTraffics(List<Traffic> traffics) {
        // Not posted to the UI thread; it is reached from a row tap through the presenter.
        if (traffics.isEmpty())
            showSnack(R.string.location_noTrafficsForYou);
        else {
            Intent intent = new Intent(this, TrafficsActivity.class);
            // The cast needs traffics to be an ArrayList at runtime.
            intent.putParcelableArrayListExtra(TrafficsActivity.EXTRA_TRAFFICS, (ArrayList<? extends Parcelable>) traffics);
            intent.putExtra(TrafficsActivity.EXTRA_OUTPUT_MODE, true);

            startActivity(intent);
        }
    }

    @Override
    public void onDataReceived() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                accept.setVisibility(View.VISIBLE);
            }
        });
    }
}
