/*
 * Presenter for the list of traffic points. It loads leave types and then mission types through
 * the interactor in a chain, and hands both lists to the view once the second arrives. It edits in
 * place the Point objects in the list returned by view.getPoints(), and updateTraffics sends that
 * same list out. Picking a status is a two-step exchange with the view: openStatusPicker fixes the
 * target point, onChooseStatus either commits the status or shows a type picker, and
 * onChooseStatusTypes commits the status and type id together. onStop drops the view, after which
 * the callbacks that would reach it return early.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.model.Traffic;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.ArrayList;
import java.util.List;

public class TrafficPointsPresenterImpl extends APIPresenter implements TrafficPointsPresenter {
    /**
     * Marks "nothing selected" in the index fields below. It is also written as a point's type
     * when the chosen status needs no type.
     */
    private static final int REJECT = -1;

    private TrafficPointsView view;
    private TrafficPointsInteractor interactor;
    /**
     * Taken once from the view at construction. Status, type and traffics edits below are made on
     * its elements.
     */
    private List<Point> points;
    private List<LeaveType> leaveTypes;
    private List<MissionType> missionTypes;
    /**
     * Index into points, set only by openStatusPicker. onChooseStatus and onChooseStatusTypes
     * write into this element, so a point must be opened first: with the initial -1, points.get
     * throws.
     */
    private int selectedPoint = REJECT;
    /**
     * Together with selectedTypeIdx, this holds the last committed choice and is used to pre-check
     * the matching entry when the type picker reopens for the same status.
     */
    private int selectedStatus = REJECT;
    private int selectedTypeIdx = REJECT;
    /**
     * Holds the status picked in the first step until onChooseStatusTypes commits it.
     */
    private int statusBuff = REJECT;

    TrafficPointsPresenterImpl(TrafficPointsView view) {
        this.view = view;
        this.interactor = new TrafficPointsInteractorImpl(this);
        points = view.getPoints();
        leaveTypes = new ArrayList<>();
        missionTypes = new ArrayList<>();
    }

    @Override
    public void onStart() {
        // Starts the chain leave types, then mission types, then view.onSuccessDataLoad.
        loadData();
        super.onStart();
    }

    @Override
    public void loadData() {
        getLeaveTypes();
    }

    @Override
    public void getLeaveTypes() {
        interactor.getLeaveTypes();
    }

    @Override
    public void getMissionTypes() {
        interactor.getMissionTypes();
    }

    @Override
    public void onLeaveTypesRetrieved(List<LeaveType> leaveTypes) {
        if (view == null) return;
        // Mission types are requested only after leave types arrive, so a failed leave request
        // means the view never gets onSuccessDataLoad.
        this.leaveTypes = leaveTypes;
        getMissionTypes();
    }

    @Override
    public void onMissionTypesRetrieved(List<MissionType> missionTypes) {
        if (view == null) return;
        this.missionTypes = missionTypes;
        view.onSuccessDataLoad(leaveTypes, missionTypes);
    }

    @Override
    public void updateTraffics(int personnelId) {
        // The first point's date is sent as the date for the whole list, so an empty points list
        // throws IndexOutOfBoundsException here.
        interactor.updateTraffic(points.get(0).date, points, personnelId);
    }

    @Override
    public void openPointTraffics(int pointIdx) {
        view.showPointTraffics(points.get(pointIdx).traffics, pointIdx);
    }

    @Override
    public void openStatusPicker(int pointIdx) {
        // A flagged point keeps its status: the view only shows a snack and selectedPoint is left
        // unchanged.
        if (points.get(pointIdx).flag) {
            view.showSnack(R.string.traffic_statusIsChanged);
            return;
        }
        selectedPoint = pointIdx;
        view.showStatusPicker(points.get(pointIdx).status);
    }

    @Override
    public void onChooseStatus(int status) {
        statusBuff = status;
        // Example: with selectedStatus 2 and selectedTypeIdx 1 already committed, choosing 2 again
        // opens the leave-type picker with item 1 checked, and a later onChooseStatusTypes(0)
        // stores leaveTypes.get(0).id as the point's type.
        if (status == 1) {
            // mission: let the user pick a mission type
            String[] types = new String[missionTypes.size()];
            boolean[] selected = new boolean[missionTypes.size()];
            for (int i = 0; i < missionTypes.size(); i++) {
                types[i] = missionTypes.get(i).name;
                if (i == selectedTypeIdx && selectedStatus == 1)
                    selected[i] = true;
            }
            view.showStatusTypePicker(types, selected);
            selectedTypeIdx = REJECT;
            statusBuff = status;
        } else if (status == 2) {
            // leave: let the user pick a leave type
            String[] types = new String[leaveTypes.size()];
            boolean[] selected = new boolean[leaveTypes.size()];
            for (int i = 0; i < leaveTypes.size(); i++) {
                types[i] = leaveTypes.get(i).name;
                if (i == selectedTypeIdx && selectedStatus == 2)
                    selected[i] = true;
            }
            view.showStatusTypePicker(types, selected);
            statusBuff = status;
        } else if (status == REJECT || status == 0 || status == 3) {
            selectedStatus = status;
            selectedTypeIdx = REJECT;
            points.get(selectedPoint).status = selectedStatus;
            points.get(selectedPoint).type = REJECT;
        }
    }

    @Override
    public void onChooseStatusTypes(int typeIdx) {
        // typeIdx indexes the list that was shown for statusBuff. If statusBuff is neither 1 nor
        // 2, the status is written but the point's type is left as it was.
        selectedTypeIdx = typeIdx;
        selectedStatus = statusBuff;
        points.get(selectedPoint).status = selectedStatus;
        if (selectedStatus == 2)
            points.get(selectedPoint).type = leaveTypes.get(selectedTypeIdx).id;
        else if (selectedStatus == 1)
            points.get(selectedPoint).type = missionTypes.get(selectedTypeIdx).id;
    }

    @Override
    public void onUpdatePointTraffics(int pointIdx, List<Traffic> traffics) {
        // REJECT means no point was open, so the traffics are discarded.
        if (pointIdx != REJECT) points.get(pointIdx).traffics = traffics;
    }

    @Override
    public void onSuccessfulUpdate() {
        if (view == null) return;
        view.showSuccessfulUpdate();
    }

    @Override
    public void failedToReceiveData() {
        if (view == null) return;
        view.showFailedToReceiveData();
    }

    @Override
    public void failedToConnectToInternet() {
        // A lost connection shows the same message as a failed response.
        if (view == null) return;
        view.showFailedToReceiveData();
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        // Async results that arrive after this are dropped by the view == null checks.
        this.view = null;
        super.onStop();
    }
}
