/*
 * Contract between the traffic points screen and its interactor: the view calls the open, load,
 * choose and update methods, and the interactor calls back with the retrieved types, the update
 * result or a failure.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Traffic;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface TrafficPointsPresenter extends APIListener {
    void openPointTraffics(int index);

    void loadData();

    void failedToReceiveData();

    void failedToConnectToInternet();

    void getMissionTypes();

    void getLeaveTypes();

    void onMissionTypesRetrieved(List<MissionType> missions);

    void onLeaveTypesRetrieved(List<LeaveType> leaves);

    void openStatusPicker(int position);

    void updateTraffics(int personnelID);

    void onSuccessfulUpdate();

    void onChooseStatus(int position);

    void onUpdatePointTraffics(int index, List<Traffic> traffics);

    void onChooseStatusTypes(int position);
}
