/*
 * Runs the two API calls and turns their raw JSON into typed lists for the presenter. The
 * waiting-requests body is parsed as a list of Request and passed to onWaitingRequestsRetrieved.
 * The targets body is parsed as a list of Person, wrapped in a GetParentsResponse, and its parents
 * are passed to onTargetsRetrieved. Each callback gets a Gson Type built from a TypeToken, so the
 * list's element type survives erasure. The callbacks are static nested classes that reach the
 * presenter through the base class's listener.
 */
package ir.fenmetia.visman.request.waitingrequests;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.objects.base.GetParentsResponse;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.api.services.RequestAPI;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Request;

import java.lang.reflect.Type;
import java.util.List;

public class WaitingRequestsInteractorImpl implements WaitingRequestsInteractor {

    WaitingRequestsPresenter listener;

    WaitingRequestsInteractorImpl(WaitingRequestsPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void getWaitingRequests() {
        // An anonymous TypeToken subclass records List<Request> so that Gson builds Request
        // elements.
        Type type = new TypeToken<List<Request>>(){}.getType();
        RequestAPI.getWaitingRequests(new GetWaitingRequestsCallBack(type, listener));
    }

    @Override
    public void getTargets() {
        Type type = new TypeToken<List<Person>>(){}.getType();
        BaseAPI.getAllParents(new GetTargetsCallBack(type ,listener));
    }


    private static class GetTargetsCallBack extends APICallBack<GetParentsResponse, WaitingRequestsPresenter> {

        public GetTargetsCallBack(Type type, WaitingRequestsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetParentsResponse res) {
            listener.onTargetsRetrieved(res.parents);
        }

        /**
         * Parses the body as a JSON array of Person and hands it to the typed overload, so both
         * paths end in onTargetsRetrieved.
         */
        @Override
        public void onResponse(String response) {
            GetParentsResponse res = new GetParentsResponse();
            res.parents = gson.fromJson(response, type);
            onResponse(res);
        }
    }

    private static class GetWaitingRequestsCallBack extends APICallBack<Result, WaitingRequestsPresenter> {
        public GetWaitingRequestsCallBack(Type type, WaitingRequestsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(Result res) {

        }

        @Override
        public void onResponse(String response) {
            // The body must be a JSON array, parsed with the list type given at construction.
            List<Request> data = gson.fromJson(response, type);
            listener.onWaitingRequestsRetrieved(data);
        }
    }

}
