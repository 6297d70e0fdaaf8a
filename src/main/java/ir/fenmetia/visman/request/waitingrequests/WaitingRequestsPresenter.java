/*
 * Contract for the waiting-requests presenter: load calls, getters for the last loaded targets and
 * requests, and the two callbacks the interactor calls when each load finishes.
 */
package ir.fenmetia.visman.request.waitingrequests;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface WaitingRequestsPresenter extends APIListener {
    void loadWaitingRequests();
    void loadTargets();
    List<Person> getTargets();
    List<Request> getSavedWaitingRequests();
    void onTargetsRetrieved(List<Person> targets);
    void onWaitingRequestsRetrieved(List<Request> data);
}
