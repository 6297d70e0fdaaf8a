package ir.fenmetia.visman.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.fenmetia.visman.api.gson.NullStringToEmptyAdapterFactory;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.lang.reflect.Type;

/**
 * Receives the reply of an APICall on the main thread. By default the reply is parsed as type and
 * handed to onResponse(T); failures go to the listener with the call, so it can be retried.
 */
public abstract class APICallBack<T extends Result, L extends APIListener> {

    protected Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
    protected Type type;
    protected L listener;
    APICall call;

    public APICallBack(Type type, L listener) {
        this.type = type;
        this.listener = listener;
    }

    public abstract void onResponse(T response);

    @SuppressWarnings("unchecked")
    public void onResponse(String response) {
        T result = (T) gson.fromJson(response, type);
        onResponse(result);
        onSuccessfulTransaction();
    }

    public void onSuccessfulTransaction() {
    }

    protected void onFailure(Exception e) {
        listener.onServerError(call, e);
    }

    protected void onFailedToAccessInternet() {
        listener.onConnectionFailed(call);
    }
}
