/*
 * Lets the user pick a single begin date and fetches that day's route points through the
 * presenter. When the points arrive, the screen either reports that there are none or opens the
 * points preview with them and closes itself. The result is handled inside runOnUiThread, so views
 * are touched only on the UI thread.
 */
package ir.fenmetia.visman.geofence.myWay;

import android.content.Intent;
import android.os.Bundle;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.geofence.preview.PreviewPointsActivity;
import ir.fenmetia.visman.model.Point;

import java.util.ArrayList;
import java.util.List;

public class MyWayDatePickerActivity
        extends BaseActivity<MyWayDatePickerPresenterImpl>
        implements MyWayDatePickerView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeStateIcons();
        setTitle(BasePresenterImpl.Part.BEGIN_DATE, R.string.base_inDate);
    }

    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();

        // When showWaitIfNeeded returns true, the click ends here and no second request is sent.
        if (showWaitIfNeeded())
            return;

        showLoading();
        // The request uses the begin date, which is the only date part the presenter leaves
        // visible.
        getPresenter().getWayPoints(getBeginDate());
    }

    @Override
    public MyWayDatePickerPresenterImpl constructPresenter() {
        return new MyWayDatePickerPresenterImpl(this);
    }

    @Override
    public void showMyWay(final List<Point> points) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                if (points.isEmpty()) {
                    showSnack(R.string.location_noTrafficsForYou);
                    return;
                }

                Intent intent = new Intent(MyWayDatePickerActivity.this, PreviewPointsActivity.class);
                // The list comes from Gson parsing into a List, and Gson builds that as an
                // ArrayList, which this cast relies on to pass the points as a parcelable extra.
                intent.putParcelableArrayListExtra(PreviewPointsActivity.EXTRA_POINTS, (ArrayList) points);
                startActivity(intent);
                finishSelf();
            }
        });
    }
}
