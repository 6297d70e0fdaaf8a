/*
 * Starts fetching the user's requests; the result comes back through a callback, not a return
 * value.
 */
package ir.fenmetia.visman.request.myrequests;

public interface MyRequestsInteractor {
    void getMyRequests();
}
