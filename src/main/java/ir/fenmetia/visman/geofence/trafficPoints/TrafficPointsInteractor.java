/*
 * Backend calls behind the traffic points screen: loading leave and mission types, and sending
 * edited points.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import ir.fenmetia.visman.model.Point;

import java.util.List;

public interface TrafficPointsInteractor {
    void updateTraffic(String dateStamp, List<Point> points, int personnelId);

    void getMissionTypes();

    void getLeaveTypes();
}
