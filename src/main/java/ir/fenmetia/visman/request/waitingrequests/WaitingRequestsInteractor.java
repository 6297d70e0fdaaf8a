/*
 * Starts the two network loads the waiting-requests presenter needs; results come back through
 * callbacks.
 */
package ir.fenmetia.visman.request.waitingrequests;

public interface WaitingRequestsInteractor {
    void getWaitingRequests();
    void getTargets();
}
