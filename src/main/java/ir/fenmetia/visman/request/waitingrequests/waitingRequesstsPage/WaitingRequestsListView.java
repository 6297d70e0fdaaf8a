/*
 * Screen side of the waiting-requests list: shows the filtered list and details, reports loading,
 * and reflects update, forward and conflict results by request id.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public interface WaitingRequestsListView extends APIView {
    void showLoading();

    boolean isLoading();

    void showRequests(List<Request> requests);

    void showRequestDetails(Request request);

    void requestUpdatedSuccessfully(int requestId);

    void requestForwardedSuccessfully(int requestId);

    void showShiftHasConflict(int requestId, int conflictRes);
}
