/*
 * Requests route points for a date from the location API and hands the parsed list back to the
 * presenter. Each call builds a TypeToken that tells the callback to parse the raw response string
 * as a list of points. The presenter passed to the constructor is both the base interactor's owner
 * and the listener the callback reports to.
 */
package ir.fenmetia.visman.geofence.myWay;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.services.LocationAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.model.Point;

import java.lang.reflect.Type;
import java.util.List;

public class MyWayDatePickerInteractorImpl extends BaseInteractorImpl implements MyWayDatePickerInteractor {

    private MyWayDatePickerPresenterImpl listener;

    public MyWayDatePickerInteractorImpl(MyWayDatePickerPresenterImpl presenter) {
        super(presenter);
        listener = presenter;
    }

    @Override
    public void getMyWay(String date) {
        // The anonymous TypeToken subclass keeps the generic List<Point> type, which a plain class
        // literal loses through erasure.
        Type type = new TypeToken<List<Point>>() {
        }.getType();
        LocationAPI.getMyWay(date, new GetMyWayCallBack(type, listener));
    }

    /**
     * Static, so it holds no reference to the interactor and reaches the presenter only through
     * the listener given to the base callback.
     */
    private static class GetMyWayCallBack extends APICallBack<Result, MyWayDatePickerPresenter> {

        public GetMyWayCallBack(Type type, MyWayDatePickerPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(String response) {
            // Parses the raw reply with the base callback's gson and type fields, and passes the
            // list straight to the presenter.
            List<Point> list = gson.fromJson(response, type);
            listener.onPointsRetrieved(list);
        }

        @Override
        public void onResponse(Result result) {

        }
    }
}
