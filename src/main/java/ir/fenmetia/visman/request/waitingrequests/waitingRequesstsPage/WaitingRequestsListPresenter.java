/*
 * Contract between the list view, the adapter and the interactor: updateRequest, forwardRequest
 * and checkConflict send commands out, and the matching on... methods receive their results.
 * filterRequests returns how many requests matched the set type.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface WaitingRequestsListPresenter extends APIListener {
    void setType(int type);

    int filterRequests(List<Request> allRequests);

    void openRequestDetails(Request request);

    void updateRequest(int id, int requestId, String description, int status);

    void onSuccessUpdateRequest(int requestId);

    void forwardRequest(int requestId, int targetUserId);

    void onSuccessForwardRequest(int requestId);

    void checkConflict(int requestId);

    void onConflictRetrieved(int requestId, int conflictRes);
}
