/*
 * Callbacks the presenter uses to show the filtered list and to open one request's details.
 */
package ir.fenmetia.visman.request.myrequests.myRequestPage;

import ir.fenmetia.visman.model.Request;

import java.util.List;

public interface MyRequestsListView {
    void showRequests(List<Request> requests);
    void showRequestDetails(Request request);
}
