/*
 * Sends IO list requests through IOAPI and routes each reply to the presenter. Both request
 * methods give IOAPI a callback that holds a List<IO> type. The callback turns the reply into a
 * list and passes it to onIOsRetrieved.
 */
package ir.fenmetia.visman.io;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.io.GetIOSResponse;
import ir.fenmetia.visman.api.services.IOAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.model.IO;

import java.lang.reflect.Type;
import java.util.List;

public class IOsInteractorImpl extends BaseInteractorImpl implements IOsInteractor {

    private IOsPresenterImpl listener;

    protected IOsInteractorImpl(IOsPresenterImpl listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void getPersonnelIOs(int personnelId, String apiStartDate, String apiEndDate) {
        // The anonymous TypeToken subclass keeps the generic List<IO> type, which erasure would
        // otherwise lose, so Gson can build IO elements.
        Type type = new TypeToken<List<IO>>() {
        }.getType();
        IOAPI.getPersonnelIOs(personnelId, apiStartDate, apiEndDate,
                new GetIOsCallBack(type, listener));
    }

    @Override
    public void getDailyIOs(String apiDate) {
        Type type = new TypeToken<List<IO>>() {
        }.getType();
        IOAPI.getDailyIOs(apiDate, new GetIOsCallBack(type, listener));
    }

    private static class GetIOsCallBack extends APICallBack<GetIOSResponse, IOsPresenter> {

        public GetIOsCallBack(Type type, IOsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetIOSResponse response) {
            listener.onIOsRetrieved(response.ios);
        }

        /**
         * A raw body is parsed as a JSON list into a fresh response object, then sent through the
         * typed overload, so both paths end in onIOsRetrieved.
         */
        @Override
        public void onResponse(String responseBody) {
            GetIOSResponse iosResponse = new GetIOSResponse();
            iosResponse.ios = gson.fromJson(responseBody, type);
            onResponse(iosResponse);
        }
    }
}
