/*
 * Presenter contract for the traffics screen, covering view-side requests, interactor result and
 * failure callbacks, and the row choice. Result methods run when the API answers, and
 * onChoosePoint takes an index into the last points received.
 */
package ir.fenmetia.visman.geofence.myTraffics;

import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface MyTrafficsPresenter extends APIListener {

    void getMyTraffics(String beginDate);
    void onPointsRetrieved(List<Point> points);
    void onLeaveTypesRetrieved(List<LeaveType> leaveTypes);
    void onMissionTypesRetrieved(List<MissionType> missionTypes);
    void onChoosePoint(int index);
    void failedToReceiveData();
    void failedToConnectToInternet();

}
