/*
 * Drives the detail screen: it shows whichever record it receives, writes the view's edited values
 * back into that record and sends it for update, then reports success or failure to the view.
 * analyseData must run before update, because it records the Type that update and onCompleteUpdate
 * switch on. onStart picks UPDATE or OUTPUT mode from the view before the base start logic runs.
 * onStop clears the view, and both result callbacks return early when it is null, so a reply
 * arriving after the screen stopped is dropped.
 */
package ir.fenmetia.visman.detail;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.model.Mission;
import ir.fenmetia.visman.model.OverTime;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.view.APIView;

public class DetailPresenterImpl extends BasePresenterImpl implements DetailPresenter {

    private DetailInteractor interactor;
    private DetailView view;

    protected DetailPresenterImpl(DetailView view) {
        super(view);
        this.view = view;
        // Creating the interactor here makes the interactor field non-null before update can run,
        // since update uses the field directly rather than calling getInteractor.
        getInteractor();
    }

    @Override
    public void onStart() {
        if (view.hasUpdate()) {
            // The mode is set before super.onStart(), so base start logic that reads it sees the
            // mode chosen here.
            setMode(BasePresenterImpl.Mode.UPDATE);
        } else {
            setMode(BasePresenterImpl.Mode.OUTPUT);
        }
        super.onStart();
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    protected BaseInteractorImpl getInteractor() {
        // Creates one interactor on first call and reuses it afterwards; the cast holds because
        // DetailInteractorImpl extends BaseInteractorImpl.
        if (interactor == null)
            interactor = new DetailInteractorImpl(this);
        return (BaseInteractorImpl) interactor;
    }

    @Override
    public void analyseData(Object data) {
        // A Request that matches none of the earlier branches is shown with Type.CUSTOM; any other
        // value, null included, leaves both the view and the type unchanged.
        if (data instanceof Leave) {
            view.showLeave((Leave) data);
            setType(Type.LEAVE);
        } else if (data instanceof Mission) {
            view.showMission((Mission) data);
            setType(Type.MISSION);
        } else if (data instanceof IO) {
            view.showIO((IO) data);
            setType(Type.IO);
        } else if (data instanceof OverTime) {
            view.showOverTime((OverTime) data);
            setType(Type.OVER_TIME);
        } else if (data instanceof Request) {
            view.showRequest((Request) data);
            setType(Type.CUSTOM);
        }
    }

    @Override
    public void update() {
        // The object from getExtraObject is changed in place and then sent. Its cast must match
        // the type set by analyseData, or a ClassCastException is thrown. CUSTOM matches no case,
        // so no request is sent for it.
        switch (getType()) {
            case LEAVE:
                Leave leave = (Leave) view.getExtraObject();
                leave.beginDate = view.getBeginDate();
                leave.endDate = view.getEndDate();
                leave.beginTime = view.getBeginTime();
                leave.endTime = view.getEndTime();
                leave.requestDate = view.getRequestDate();
                leave.description = view.getDescription();
                interactor.updateLeave(leave);
                break;
            case MISSION:
                Mission mission = (Mission) view.getExtraObject();
                mission.beginDate = view.getBeginDate();
                mission.endDate = view.getEndDate();
                mission.beginTime = view.getBeginTime();
                mission.endTime = view.getEndTime();
                mission.requestDate = view.getRequestDate();
                mission.description = view.getDescription();
                interactor.updateMission(mission);
                break;
            case IO:
                // IO records take only dates and times from the view; request date and description
                // are not copied.
                IO io = (IO) view.getExtraObject();
                io.beginDate = view.getBeginDate();
                io.endDate = view.getEndDate();
                io.beginTime = view.getBeginTime();
                io.endTime = view.getEndTime();
                interactor.updateIO(io);
                break;
            case OVER_TIME:
                OverTime overTime = (OverTime) view.getExtraObject();
                overTime.beginDate = view.getBeginDate();
                overTime.endDate = view.getEndDate();
                overTime.beginTime = view.getBeginTime();
                overTime.endTime = view.getEndTime();
                overTime.requestDate = view.getRequestDate();
                overTime.description = view.getDescription();
                interactor.updateOverTime(overTime);
                break;
        }
    }

    @Override
    public void onCompleteUpdate() {
        if (view == null)
            return;

        // CUSTOM shows no message here, but updateCompleted below is still called.
        switch (getType()) {
            case LEAVE:
                view.showMessage(R.string.update_updateWasSuccessful, R.string.leave_name);
                break;
            case MISSION:
                view.showMessage(R.string.update_updateWasSuccessful, R.string.mission_name);
                break;
            case IO:
                view.showMessage(R.string.update_updateWasSuccessful, R.string.io_name);
                break;
            case OVER_TIME:
                view.showMessage(R.string.update_updateWasSuccessful, R.string.overTime_name);
                break;
        }
        view.updateCompleted();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the view after the base stop is what lets the two result callbacks ignore late
        // replies.
        view = null;
    }

    @Override
    public void onFailedUpdate() {
        if (view == null)
            return;
        // Only the failure path switches loading off in this class; success hands control to
        // view.updateCompleted instead.
        view.enableLoading(false);
        view.showMessage(R.string.update_updateWasFailed);
    }
}
