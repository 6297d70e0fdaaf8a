/*
 * Keeps the requests of one type and passes commands from the adapter straight to the interactor.
 * Results come back through the on... callbacks, which go on to the view unless onStop has cleared
 * it. While started, the presenter is registered with EventBus, so a posted List<Request> runs the
 * filter again on the main thread and redraws the list.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitingRequestsListPresenterImpl extends APIPresenter
        implements WaitingRequestsListPresenter {
    private WaitingRequestsListView view;
    private List<Request> requests;
    private WaitingRequestsListInteractor interactor;
    private BasePresenterImpl.Type type;

    WaitingRequestsListPresenterImpl(WaitingRequestsListView view) {
        this.view = view;
        requests = new ArrayList<>();

        interactor = new WaitingRequestsListInteractorImpl(this);
    }

    @Override
    public void setType(int type) {
        // The int is an ordinal into Type; a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        this.type = BasePresenterImpl.Type.values()[type];
    }

    @Override
    public void updateRequest(int id, int requestId, String description, int status) {
        interactor.updateRequest(id, requestId, description, status);
    }

    @Override
    public void forwardRequest(int requestId, int targetUserId) {
        interactor.forwardRequest(requestId, targetUserId);
    }

    @Override
    public void checkConflict(int requestId) {
        interactor.checkConflict(requestId);
    }

    @Override
    public void openRequestDetails(Request request) {
        view.showRequestDetails(request);
    }

    @Override
    public void onSuccessUpdateRequest(int requestId) {
        // view is null after onStop, so results that arrive later are dropped.
        if (view == null)
            return;
        view.requestUpdatedSuccessfully(requestId);
    }

    @Override
    public void onSuccessForwardRequest(int requestId) {
        if (view == null)
            return;
        view.requestForwardedSuccessfully(requestId);
    }

    @Override
    public void onConflictRetrieved(int requestId, int conflictRes) {
        if (view == null)
            return;
        view.showShiftHasConflict(requestId, conflictRes);
    }

    @Override
    public int filterRequests(List<Request> allRequests) {
        // A null list returns 0 and leaves both the stored list and the view unchanged.
        if (allRequests == null)
            return 0;

        // The same list object is refilled each time and handed to showRequests. A request matches
        // when its requestType equals the type's ordinal plus one; for example, with ordinal 0
        // only requestType 1 is kept.
        requests.clear();
        for (Request request : allRequests)
            if (request.requestType == type.ordinal() + 1)
                requests.add(request);
        view.showRequests(requests);

        return requests.size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<Request> requests) {
        filterRequests(requests);
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Clearing view makes the null checks in the callbacks drop any late API results.
        view = null;

        super.onStop();
    }
}
