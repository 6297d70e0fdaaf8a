/*
 * Receives the route points fetched for the chosen date; the list can be empty.
 */
package ir.fenmetia.visman.geofence.myWay;

import ir.fenmetia.visman.base.BaseView;
import ir.fenmetia.visman.model.Point;

import java.util.List;

public interface MyWayDatePickerView extends BaseView {
    void showMyWay(List<Point> points);
}
