/*
 * Keeps the index of the point on screen and pushes that point's texts and circle into the view.
 * onStart goes to the first point, and the two step methods wrap around at either end.
 */
package ir.fenmetia.visman.geofence.preview;

import ir.fenmetia.visman.custom.map.AreaOverly;
import ir.fenmetia.visman.model.Point;

public class PreviewPointsPresenterImpl
        implements PreviewPointsPresenter {

    //region fields & constructors

    private int currentIndex = -1;
    private PreviewPointsView view;
    /**
     * Overlay of the circle now drawn, so the next showCurrentPoint removes it before drawing
     * another and only one circle is on the map at a time.
     */
    private AreaOverly lastCircle;

    PreviewPointsPresenterImpl(PreviewPointsView view) {
        this.view = view;
    }
    //endregion

    @Override
    public void onStart() {
        currentIndex = 0;
        showCurrentPoint();
    }

    @Override
    public void getPrePoint() {
        // Wraps around: with 5 points, stepping back from index 0 gives 4, and stepping forward
        // from 4 in getNextPoint gives 0.
        if (currentIndex == 0) {
            currentIndex = view.getPoints().size() - 1;
        } else {
            currentIndex--;
        }
        showCurrentPoint();
    }

    @Override
    public void getNextPoint() {
        if (currentIndex == view.getPoints().size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        showCurrentPoint();
    }

    private void showCurrentPoint() {
        Point p = view.getPoints().get(currentIndex);
        view.setName(p.name);
        view.setBeginTime(p.beginTime);
        view.setEndTime(p.endTime);

        view.removeCircle(lastCircle);
        lastCircle = view.showCircle(p.latitude, p.longitude, p.radius);
    }

    @Override
    public void onStop() {
        view = null;
    }
}
