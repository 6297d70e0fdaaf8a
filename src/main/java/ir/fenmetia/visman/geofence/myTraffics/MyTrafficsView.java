/*
 * Declares the screen callbacks a traffic list presenter drives: showing traffic records, showing
 * points together with leave and mission type lists, and reporting a finished or failed data load.
 */
package ir.fenmetia.visman.geofence.myTraffics;

import ir.fenmetia.visman.base.BaseView;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.model.Traffic;

import java.util.List;

public interface MyTrafficsView extends BaseView {
    void showTraffics(List<Traffic> trafficList);

    void showPoints(List<Point> points,
                    List<LeaveType> leaveTypes,
                    List<MissionType> missionTypes);

    void onDataReceived();

    void showFailedToReceiveData();
}
