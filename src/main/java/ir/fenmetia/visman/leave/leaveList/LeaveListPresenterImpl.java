/*
 * Connects LeaveListView to LeaveListInteractorImpl for the leave list. Fetch requests go to the
 * interactor, and the leaves it retrieves go back to the view. onStop drops the view, so any
 * callbacks that arrive later are ignored.
 */
package ir.fenmetia.visman.leave.leaveList;

import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public class LeaveListPresenterImpl extends BasePresenterImpl implements LeaveListPresenter {

    private LeaveListView view;
    private LeaveListInteractor interactor;

    LeaveListPresenterImpl(LeaveListView view) {
        super(view);
        this.view = view;
        // Creates the interactor up front, because getLeaves uses the field without a null check.
        getInteractor();
    }

    @Override
    public void onStart() {
        setType(Type.LEAVE);

        // Hides the picker parts that a leave search does not use, before the base class loads
        // data.
        view.hidePart(Part.PERSON_NAME);
        view.hidePart(Part.BEGIN_TIME);
        view.hidePart(Part.END_TIME);
        view.hidePart(Part.REQUEST_DATE);
        view.hidePart(Part.TARGET_NAME);
        view.hidePart(Part.DESCRIPTION);

        loadData();
    }

    @Override
    public BaseInteractorImpl getInteractor() {
        if (interactor == null)
            interactor = new LeaveListInteractorImpl(this);
        return (BaseInteractorImpl) interactor;
    }

    @Override
    public void getLeaves(boolean type, String beginDate, String endDate) {
        interactor.getLeaves(type, beginDate, endDate);
    }

    @Override
    public void onLeavesRetrieved(List<Leave> leaves) {
        if (view == null) return;

        // A null list is ignored, and the view is left unchanged.
        if (leaves != null) view.showLeaves(leaves);
    }

    @Override
    protected void onChangeBeginDate(String beginDate) {
        // Choosing a begin date also sets the end date to it, so the range starts as a single day.
        view.setValue(Part.END_DATE, beginDate);
    }

    @Override
    public String getString(int id) {
        return view == null ? "" : view.getStringResource(id);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, onLeavesRetrieved returns early, getString gives an empty string and
        // getAPIView returns null.
        view = null;
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

}
