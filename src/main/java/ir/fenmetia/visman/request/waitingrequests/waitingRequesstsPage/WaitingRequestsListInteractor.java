/*
 * Commands for updating, forwarding and conflict-checking one request, each identified by
 * requestId.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

public interface WaitingRequestsListInteractor {

    void updateRequest(int id, int requestId, String description, int status);

    void forwardRequest(int requestId, int targetUserId);

    void checkConflict(int requestId);
}
