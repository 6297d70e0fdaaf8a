/*
 * Presenter contract for the my-requests screen: start a load, read the cached list, and receive
 * the fetched list.
 */
package ir.fenmetia.visman.request.myrequests;

import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface MyRequestsPresenter extends APIListener {

    void loadMyRequests();

    List<Request> getSavedMyRequests();

    void onMyRequestsRetrieved(List<Request> requests);
}
