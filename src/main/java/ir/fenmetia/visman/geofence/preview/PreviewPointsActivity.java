/*
 * Shows a list of geofence points one at a time. The points come from the launching intent, and
 * the presenter fills the name, begin time and end time fields and draws one circle on the map for
 * the current point. The cancel, previous and next buttons call the methods at the bottom, which
 * close the screen or make the presenter step.
 */
package ir.fenmetia.visman.geofence.preview;

import android.os.Bundle;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.AreaOverly;
import ir.fenmetia.visman.custom.map.VismanMap;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

import java.util.List;

public class PreviewPointsActivity
        extends ViewActivity<PreviewPointsPresenterImpl>
        implements PreviewPointsView {

    /**
     * Key of the parcelable list extra that getPoints reads; whoever starts this screen must put
     * the points under it.
     */
    public static final String EXTRA_POINTS = "extra-points";

    VismanMap map;
    TextView name;
    TextView beginTime;
    TextView endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //To show current location
        map.enableMyLocation(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_points;
    }

    @Override
    public PreviewPointsPresenterImpl constructPresenter() {
        return new PreviewPointsPresenterImpl(this);
    }

    //region viewMethods
    @Override
    public List<Point> getPoints() {
        return getIntent().getParcelableArrayListExtra(EXTRA_POINTS);
    }

    @Override
    public void setName(String name) {
        this.name.setText(name);
    }

    @Override
    public void setBeginTime(String beginTime) {
        this.beginTime.setText(beginTime);
    }

    @Override
    public void setEndTime(String endTime) {
        this.endTime.setText(endTime);
    }

    @Override
    public AreaOverly showCircle(double lat, double lng, int radius) {
        // Moves the map to the point before drawing, and returns the overlay so the presenter can
        // remove this circle on its next step.
        map.setVisibleArea(lat, lng);
        return map.drawCircle(lat, lng, radius);
    }

    @Override
    public void removeCircle(AreaOverly overlay) {
        map.removeArea(overlay);
    }
    //endregion


    public void onCancelClick() {
        finishSelf();
    }

    public void onPreClick() {
        getPresenter().getPrePoint();
    }

    public void onNextClick() {
        getPresenter().getNextPoint();
    }

}
