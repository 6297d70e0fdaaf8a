/*
 * Pairs the request for a date's route points with the callback that delivers them.
 */
package ir.fenmetia.visman.geofence.myWay;

import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface MyWayDatePickerPresenter extends APIListener {
    void getWayPoints(String beginDate);

    void onPointsRetrieved(List<Point> points);
}
