/*
 * Fetches the user's requests through RequestAPI and parses the raw JSON string into a
 * List<Request>, using the TypeToken type handed to the callback. The parsed list is passed to the
 * presenter through onMyRequestsRetrieved. The callback is a static nested class, so it holds only
 * the presenter reference it is given.
 */
package ir.fenmetia.visman.request.myrequests;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.services.RequestAPI;
import ir.fenmetia.visman.model.Request;

import java.lang.reflect.Type;
import java.util.List;

public class MyRequestsInteractorImpl implements MyRequestsInteractor {

    MyRequestsPresenter listener;

    MyRequestsInteractorImpl(MyRequestsPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void getMyRequests() {
        Type type = new TypeToken<List<Request>>() {}.getType();
        RequestAPI.getMyRequests(new GetMyRequestsCallBack(type, listener));
    }

    private static class GetMyRequestsCallBack extends APICallBack<Result, MyRequestsPresenter> {

        public GetMyRequestsCallBack(Type type, MyRequestsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(String response) {
            // gson and type are inherited from APICallBack, and type is the List<Request> token
            // built in getMyRequests.
            List<Request> requests = gson.fromJson(response, type);
            listener.onMyRequestsRetrieved(requests);
        }

        /**
         * The typed Result overload is left empty; data is delivered only through the String
         * overload.
         */
        @Override
        public void onResponse(Result response) {}
    }
}
