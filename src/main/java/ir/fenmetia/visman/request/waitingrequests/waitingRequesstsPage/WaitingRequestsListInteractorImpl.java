/*
 * Sends the three request calls through RequestAPI and routes their results back to the presenter.
 * Each method builds a Gson type token for Result and a callback that keeps the requestId, so the
 * presenter learns which request an answer belongs to. Update and forward report only success,
 * through onSuccessfulTransaction. The conflict check reads the raw response text as an integer.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.services.RequestAPI;

import java.lang.reflect.Type;

public class WaitingRequestsListInteractorImpl implements WaitingRequestsListInteractor {
    private WaitingRequestsListPresenter listener;

    WaitingRequestsListInteractorImpl(WaitingRequestsListPresenter presenter) {
        listener = presenter;
    }

    @Override
    public void updateRequest(int id, int requestId, String description, int status) {
        Type type = new TypeToken<Result>() {
        }.getType();
        RequestAPI.updateRequest(id, requestId, description, status, new UpdateRequestCallBack(requestId, type, listener));
    }

    @Override
    public void forwardRequest(int requestId, int targetUserId) {
        Type type = new TypeToken<Result>() {
        }.getType();
        RequestAPI.forwardRequest(requestId, targetUserId, new ForwardRequestCallBack(requestId, type, listener));
    }

    @Override
    public void checkConflict(int requestId) {
        Type type = new TypeToken<Result>() {
        }.getType();
        RequestAPI.hasConflict(requestId, new CheckConflictCallBack(requestId, type, listener));
    }

    /**
     * Its onResponse(Result) does nothing; success is reported only through
     * onSuccessfulTransaction.
     */
    private static class UpdateRequestCallBack extends APICallBack<Result, WaitingRequestsListPresenter> {
        int requestId;

        public UpdateRequestCallBack(int requestId, Type type, WaitingRequestsListPresenter listener) {
            super(type, listener);
            this.requestId = requestId;
        }

        @Override
        public void onSuccessfulTransaction() {
            listener.onSuccessUpdateRequest(requestId);
        }

        @Override
        public void onResponse(Result response) {
        }
    }

    private static class ForwardRequestCallBack extends APICallBack<Result, WaitingRequestsListPresenter> {
        int requestId;

        public ForwardRequestCallBack(int requestId, Type type, WaitingRequestsListPresenter listener) {
            super(type, listener);
            this.requestId = requestId;
        }

        @Override
        public void onSuccessfulTransaction() {
            listener.onSuccessForwardRequest(requestId);
        }

        @Override
        public void onResponse(Result response) {
        }
    }

    private static class CheckConflictCallBack extends APICallBack<Result, WaitingRequestsListPresenter> {
        int requestId;

        public CheckConflictCallBack(int requestId, Type type, WaitingRequestsListPresenter listener) {
            super(type, listener);
            this.requestId = requestId;
        }

        @Override
        public void onResponse(String response) {
            // The body must be a plain integer; anything else makes Integer.valueOf throw
            // NumberFormatException. The value becomes the request's conflictRes, where 0 and -1
            // are the cases the adapter reacts to.
            listener.onConflictRetrieved(requestId, Integer.valueOf(response));
        }

        @Override
        public void onResponse(Result response) {
        }
    }
}
