/*
 * Operations the traffic points presenter calls on its screen, plus getPoints, which supplies the
 * list of points that the presenter edits.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.model.Traffic;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public interface TrafficPointsView extends APIView {
    List<Point> getPoints();

    int getPersonnelId();

    boolean isOutputMode();

    void showPointTraffics(final List<Traffic> traffics, final int pointIdx);

    void showStatusPicker(int currentStatus);

    void showStatusTypePicker(String[] items, boolean[] selectedItems);

    void onSuccessDataLoad(List<LeaveType> leaveTypes, List<MissionType> missionTypes);

    void showSuccessfulUpdate();

    void showFailedToReceiveData();
}
