/*
 * Chains two loads. loadWaitingRequests leads to onWaitingRequestsRetrieved, which stores the list
 * and calls loadTargets. onTargetsRetrieved then stores the targets, posts the request list on
 * EventBus, reports success to the view and sets one badge per request type. onStop clears the
 * view, after which both callbacks return early and the chain stops. The stored lists stay
 * readable through the getters.
 */
package ir.fenmetia.visman.request.waitingrequests;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WaitingRequestsPresenterImpl extends APIPresenter implements WaitingRequestsPresenter {
    private WaitingRequestsInteractor interactor;
    private List<Person> targets;
    private List<Request> requests;

    private WaitingRequestsView view;

    WaitingRequestsPresenterImpl(WaitingRequestsView view) {
        super();
        this.view = view;
        this.interactor = new WaitingRequestsInteractorImpl(this);
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop; any callback that arrives later sees null and is dropped.
        view = null;
        super.onStop();
    }

    @Override
    public void loadWaitingRequests() {
        interactor.getWaitingRequests();
    }

    @Override
    public void loadTargets() {
        interactor.getTargets();
    }

    @Override
    public List<Person> getTargets() {
        return targets;
    }

    @Override
    public List<Request> getSavedWaitingRequests() {
        return requests;
    }

    @Override
    public void onTargetsRetrieved(List<Person> persons) {
        if (view == null)
            return;
        this.targets = persons;
        // Sends the stored request list to registered subscribers; it was set in
        // onWaitingRequestsRetrieved before loadTargets ran.
        EventBus.getDefault().post(requests);
        view.waitingRequestsReceivedSuccessfully();
        // badge index is the tab of the request type (types 1..5 map to tabs 4..0)
        int [] badge = new int[5];
        // Each call passes the running count, so the last call for a tab carries its total. For
        // example, types 5, 5, 2 call setBadge(1,0), setBadge(2,0) and setBadge(1,3). requestType
        // must be between 1 and 5.
        for (Request r : requests){
            view.setBadge(++badge[5 - r.requestType] , 5 - r.requestType);
        }
    }

    @Override
    public void onWaitingRequestsRetrieved(List<Request> data) {
        if (view == null)
            return;
        // Stored before loadTargets so that onTargetsRetrieved can post it and count badges.
        this.requests = data;
        loadTargets();
    }
}
