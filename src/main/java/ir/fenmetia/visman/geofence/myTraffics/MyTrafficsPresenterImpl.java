/*
 * Drives the traffics screen between its view and its interactor. Starting loads leave types, then
 * mission types, then tells the view the data is ready. Points are requested only on demand and
 * cached, so a row choice can look up that point's traffics. The view reference is cleared in
 * onStop, and every result and failure callback then returns without touching it.
 */
package ir.fenmetia.visman.geofence.myTraffics;

import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.ArrayList;
import java.util.List;

public class MyTrafficsPresenterImpl extends BasePresenterImpl implements MyTrafficsPresenter {

    private MyTrafficsView view;
    private MyTrafficsInteractor interactor;
    private List<Point> points;
    private List<LeaveType> leaveTypes;
    private List<MissionType> missionTypes;

    protected MyTrafficsPresenterImpl(MyTrafficsView view) {
        super(view);

        this.view = view;

        // Empty lists until the first results arrive, so showPoints and onChoosePoint do not see
        // null before then.
        points = new ArrayList<>();
        leaveTypes = new ArrayList<>();
        missionTypes = new ArrayList<>();

        // Creates the interactor here so it exists before onStart requests anything.
        getInteractor();
    }

    @Override
    public void onStart() {
        super.onStart();

        setType(Type.CUSTOM);
        view.hidePart(Part.PERSON_NAME);
        view.hidePart(Part.TYPE);
        view.hidePart(Part.BEGIN_TIME);
        view.hidePart(Part.END_DATE);
        view.hidePart(Part.BEGIN_TIME);
        view.hidePart(Part.END_TIME);
        view.hidePart(Part.TARGET_NAME);
        view.hidePart(Part.REQUEST_DATE);
        view.hidePart(Part.DESCRIPTION);

        loadData();

        // Leave types are fetched first, and their callback chains the mission types request.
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
        if (view == null)
            return;

        this.leaveTypes = leaveTypes;

        // Chained so the view hears that data is ready only after both type lists are in.
        interactor.getMissionTypes();
    }

    @Override
    public void onMissionTypesRetrieved(List<MissionType> missionTypes) {
        if (view == null)
            return;

        this.missionTypes = missionTypes;

        view.onDataReceived();
    }

    @Override
    public void getMyTraffics(String beginDate) {
        interactor.getMyTraffics(beginDate);
    }

    @Override
    public void onPointsRetrieved(List<Point> points) {
        if (view == null)
            return;

        this.points = points;

        // Points are cached for onChoosePoint before being shown with the type lists.
        view.showPoints(points, leaveTypes, missionTypes);
    }

    @Override
    public void onChoosePoint(int index) {
        // An index of -1, which the first row gives, or any out-of-range index does nothing. With
        // 3 points, only indices 0 to 2 open traffics.
        if (index > -1 && index < points.size())
            view.showTraffics(points.get(index).traffics);
    }

    @Override
    public void failedToReceiveData() {
        if (view == null)
            return;

        view.showFailedToReceiveData();
    }

    @Override
    public void failedToConnectToInternet() {
        if (view == null)
            return;

        view.showFailedToReceiveData();
    }

    @Override
    public void onStop() {
        // Cleared before the base stop so that late API results are dropped.
        view = null;

        super.onStop();
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    protected BaseInteractorImpl getInteractor() {
        if (interactor == null)
            interactor = new MyTrafficsInteractorImpl(this);

        // The cast holds because the interactor is always a MyTrafficsInteractorImpl.
        return (BaseInteractorImpl) interactor;
    }

}
