/*
 * Fetches overtime records through OverTimeAPI and reports them to the presenter. The callback
 * parses the raw JSON string with Gson, using the list type built here, wraps the result in a
 * GetOverTimesResponse and passes its list to onOverTimesRetrieved.
 */
package ir.fenmetia.visman.overtime;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.overtime.GetOverTimesResponse;
import ir.fenmetia.visman.api.services.OverTimeAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.model.OverTime;

import java.lang.reflect.Type;
import java.util.List;

public class OverTimesInteractorImpl
        extends BaseInteractorImpl
        implements OverTimesInteractor {

    private OverTimesPresenterImpl listener;
    protected OverTimesInteractorImpl(OverTimesPresenterImpl presenter) {
        super(presenter);
        this.listener = presenter;
    }

    @Override
    public void getOverTimes(String startDate, String endDate) {
        // TypeToken keeps the List<OverTime> element type, which Gson needs in order to build
        // OverTime objects and not generic maps.
        Type type = new TypeToken<List<OverTime>>() {
        }.getType();
        OverTimeAPI.getOverTimes(startDate, endDate, new GetOverTimesCallBack(type, listener));
    }

    /**
     * Static, so it holds no reference to the interactor; it reaches the presenter through the
     * listener field of its base class.
     */
    private static class GetOverTimesCallBack extends APICallBack<GetOverTimesResponse, OverTimesPresenter> {

        private GetOverTimesCallBack(Type type, OverTimesPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetOverTimesResponse response) {
            listener.onOverTimesRetrieved(response.overTimes);
        }

        @Override
        public void onResponse(String response) {
            GetOverTimesResponse overTimesResponse = new GetOverTimesResponse();
            // The body is read as a bare array of records; if Gson yields null, the presenter
            // reports an IO error.
            overTimesResponse.overTimes = gson.fromJson(response, type);
            onResponse(overTimesResponse);
        }
    }
}
