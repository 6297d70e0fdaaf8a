/*
 * Contract for the list presenter: set the request type, open one request's details, and filter a
 * list while returning how many requests were kept.
 */
package ir.fenmetia.visman.request.myrequests.myRequestPage;

import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.presenter.Presenter;

import java.util.List;

public interface MyRequestsListPresenter extends Presenter {
    void setType(int type);
    void openRequestDetails(Request request);
    int filterRequests(List<Request> requests);
}
