/*
 * Bridges API failures to the screen: each APIListener callback is forwarded to the matching
 * APIView method, and the empty lifecycle hooks let subclasses override only what they need.
 */
package ir.fenmetia.visman.skeleton.presenter;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.skeleton.interactor.APIListener;
import ir.fenmetia.visman.skeleton.view.APIView;

public abstract class APIPresenter implements Presenter, APIListener {

    @Override
    public void onConnectionFailed(APICall call) {
        // When getAPIView returns null the failure is dropped; the same check guards all three
        // callbacks.
        if (getAPIView() != null)
            getAPIView().showConnectionError(call);
    }

    @Override
    public void onServerError(APICall call, Exception e) {
        if (getAPIView() != null)
            getAPIView().showServerError(call, e);
    }

    @Override
    public void onAPIError(APICall call, String code) {
        if (getAPIView() != null)
            getAPIView().showAPIError(call, code);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public abstract APIView getAPIView();
}
