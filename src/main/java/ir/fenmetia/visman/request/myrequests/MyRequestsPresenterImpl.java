/*
 * Keeps the last fetched requests and forwards load calls to the interactor. On each result it
 * posts the list on the default EventBus, tells the view that loading finished, and updates the
 * per-tab badge counts. The view is cleared in onStop, so results that arrive after that are
 * dropped.
 */
package ir.fenmetia.visman.request.myrequests;

import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyRequestsPresenterImpl extends APIPresenter
        implements MyRequestsPresenter {

    private MyRequestsView view;
    private MyRequestsInteractor interactor;
    private List<Request> requests;

    MyRequestsPresenterImpl(MyRequestsView view) {
        this.view = view;
        this.interactor = new MyRequestsInteractorImpl(this);
    }

    @Override
    public void loadMyRequests() {
        interactor.getMyRequests();
    }

    @Override
    public List<Request> getSavedMyRequests() {
        return requests;
    }

    @Override
    public void onMyRequestsRetrieved(List<Request> requests) {
        // After onStop the result is discarded entirely, so it is neither cached nor posted.
        if (view == null) return;

        this.requests = requests;
        EventBus.getDefault().post(requests);
        view.myRequestsReceivedSuccessfully();
        // Counts are indexed by 5 - requestType, so requestType must be between 1 and 5, or the
        // array access throws.
        int[] messageCounter = new int[5];
        for (Request item : requests) {
            // Each item sends its running count, so the last call per tab leaves the tab's total.
            // For example, two requests of type 5 set tab 0's badge to 1 and then 2.
            view.setBadge(++messageCounter[5 - item.requestType], 5 - item.requestType);
        }
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        // Clearing the view makes onMyRequestsRetrieved ignore any result that arrives later.
        view = null;
        super.onStop();
    }
}
