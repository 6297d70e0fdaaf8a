/*
 * Wraps one backend method and its parameters so the same request can be sent again.
 * execute(callBack) stores the callback and gives it this call, then execute() builds a fresh
 * RequestCore against the server URL with the current token. RequestCore's worker-thread replies
 * are reposted through a main-looper Handler to the callback's onResponse, onFailure or
 * onFailedToAccessInternet. Because the parameters are fixed at construction, calling execute()
 * again repeats exactly the same request.
 */
package ir.fenmetia.visman.api;

import android.os.Handler;
import android.os.Looper;

import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

/**
 * One backend call. Its callback's methods run on the main thread; execute() sends the same call
 * again, as the retry action does.
 */
public class APICall {

    private final String method;
    private final SoapObject params;
    private boolean isPost;
    private APICallBack callBack;

    public APICall(String method) {
        this(method, new SoapObject());
    }

    public APICall(String method, SoapObject params) {
        this(method, params, true);
    }

    /**
     * @param inSession false for the registration and licence calls, which run before the device
     *                  has a connection string: the session's connectionString, isSerial and token
     *                  are not sent with them
     */
    public APICall(String method, SoapObject params, boolean inSession) {
        this.method = method;
        this.params = params;
        // The session properties are added here, once, and not in execute(), so a retry sends the
        // same properties without adding them a second time.
        if (inSession) {
            params.addProperty("connectionString", User.getConnectionString());
            params.addProperty("isSerial", User.getIsSerial());
        }
    }

    public void isPostRequest(boolean isPost) {
        this.isPost = isPost;
    }

    public void execute(APICallBack callBack) {
        this.callBack = callBack;
        // The callback keeps this call so its failure handlers can hand it to the listener, which
        // can call execute() to retry.
        if (callBack != null)
            callBack.call = this;
        execute();
    }

    public void execute() {
        RequestCore requestCore = new RequestCore(params, method, false);
        requestCore.setPost(isPost);
        // The token is read on each send, so a retry uses the token current at that moment.
        requestCore.setToken(User.getTokenString());
        requestCore.setRequestListener(new RequestCore.RequestListener() {
            @Override
            public void onResponse(final String response) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        // An exception from parsing or from the callback's own handling, such as
                        // malformed JSON, is reported as a failure and does not escape the
                        // Handler.
                        try {
                            callBack.onResponse(response);
                        } catch (Exception e) {
                            callBack.onFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(e);
                    }
                });
            }

            @Override
            public void onFailedToAccessInternet() {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailedToAccessInternet();
                    }
                });
            }
        });
        requestCore.sendRequest();
    }

    private void deliver(Runnable task) {
        // With no callback the request is still sent, and its result is dropped.
        if (callBack != null)
            new Handler(Looper.getMainLooper()).post(task);
    }
}
