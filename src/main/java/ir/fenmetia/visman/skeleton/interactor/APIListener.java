package ir.fenmetia.visman.skeleton.interactor;

import ir.fenmetia.visman.api.APICall;

/**
 * Callbacks for the three ways an API call can fail. Each one receives the failed call so the
 * receiver can execute it again.
 */
public interface APIListener {
    /**
     * called when the api call is failed due to connection problems
     * @param call the api call which faced with the error
     */
    void onConnectionFailed(APICall call);

    /**
     * called when the api call is failed due to server problems
     * @param call the api call which faced with the error
     */
    void onServerError(APICall call, Exception e);

    /**
     * called when the api call is failed due to business problems
     * @param call the api call which faced with the error
     */
    void onAPIError(APICall call, String code);
}
