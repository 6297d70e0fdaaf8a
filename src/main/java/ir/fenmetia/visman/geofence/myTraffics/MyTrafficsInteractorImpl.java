/*
 * Fetches leave types, mission types and the user's traffic points over the API and hands each
 * parsed list to the presenter. Each request pairs a Gson type token for the list with a callback.
 * The callback parses the string response into that list, wraps it in its response object and
 * passes it to the typed onResponse, which calls the matching presenter method. The two type
 * lookups route network failures to the presenter's failure methods, while the points request
 * keeps the base callback's failure handling.
 */
package ir.fenmetia.visman.geofence.myTraffics;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.objects.base.GetLeaveTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetMissionTypesResponse;
import ir.fenmetia.visman.api.objects.location.GetMyTrafficsResponse;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.api.services.LocationAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;

import java.lang.reflect.Type;
import java.util.List;

public class MyTrafficsInteractorImpl extends BaseInteractorImpl implements MyTrafficsInteractor {

    /**
     * The same object as the presenter passed to the base class, kept under its concrete type for
     * the callbacks.
     */
    private MyTrafficsPresenterImpl listener;

    MyTrafficsInteractorImpl(MyTrafficsPresenterImpl presenter) {
        super(presenter);

        listener = presenter;
    }

    @Override
    public void getLeaveTypes() {
        // The anonymous TypeToken subclass keeps the generic List type Gson needs to build the
        // list elements.
        Type type = new TypeToken<List<LeaveType>>() {
        }.getType();

        BaseAPI.getLeaveTypes(new GetLeaveTypesCallBack(type, listener));
    }

    @Override
    public void getMissionTypes() {
        Type type = new TypeToken<List<MissionType>>() {
        }.getType();

        BaseAPI.getMissionTypes(new GetMissionTypesCallBack(type, listener));
    }

    @Override
    public void getMyTraffics(String beginDate) {
        Type type = new TypeToken<List<Point>>() {
        }.getType();

        LocationAPI.getMyTraffics(beginDate, new GetMyTrafficsCallBack(type, listener));
    }

    /**
     * Static nested, so the callbacks hold no reference to the interactor; they reach the
     * presenter through the listener given to the constructor.
     */
    private static class GetLeaveTypesCallBack extends TrafficAPICallBack<GetLeaveTypesResponse, MyTrafficsPresenter> {

        public GetLeaveTypesCallBack(Type type, MyTrafficsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetLeaveTypesResponse leaveTypesResponse) {
            listener.onLeaveTypesRetrieved(leaveTypesResponse.leaveTypeTypes);
        }

        @Override
        public void onResponse(String response) {
            GetLeaveTypesResponse leaveTypesResponse = new GetLeaveTypesResponse();
            // Parses the raw body as a JSON list using the type given at construction, here a list
            // of leave types.
            leaveTypesResponse.leaveTypeTypes = gson.fromJson(response, type);
            onResponse(leaveTypesResponse);
        }

    }

    private static class GetMissionTypesCallBack extends TrafficAPICallBack<GetMissionTypesResponse, MyTrafficsPresenter> {

        public GetMissionTypesCallBack(Type type, MyTrafficsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetMissionTypesResponse missionTypesResponse) {
            listener.onMissionTypesRetrieved(missionTypesResponse.missionTypeTypes);
        }

        @Override
        public void onResponse(String response) {
            GetMissionTypesResponse missionTypesResponse = new GetMissionTypesResponse();
            missionTypesResponse.missionTypeTypes = gson.fromJson(response, type);
            onResponse(missionTypesResponse);
        }

    }

    /**
     * Extends APICallBack directly, so its failures do not reach the presenter through
     * TrafficAPICallBack's overrides.
     */
    private static class GetMyTrafficsCallBack extends APICallBack<GetMyTrafficsResponse, MyTrafficsPresenter> {

        public GetMyTrafficsCallBack(Type type, MyTrafficsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetMyTrafficsResponse getMyTrafficsResponse) {
            listener.onPointsRetrieved(getMyTrafficsResponse.points);
        }

        @Override
        public void onResponse(String response) {
            GetMyTrafficsResponse getMyTrafficsResponse = new GetMyTrafficsResponse();
            getMyTrafficsResponse.points = gson.fromJson(response, type);
            onResponse(getMyTrafficsResponse);
        }

    }

    /**
     * Shared failure routing for the two type lookups. Both presenter methods it calls show the
     * same failure message on the view.
     */
    private static abstract class TrafficAPICallBack<R extends Result, P extends MyTrafficsPresenter> extends APICallBack<R, P> {

        public TrafficAPICallBack(Type type, P listener) {
            super(type, listener);
        }

        @Override
        protected void onFailedToAccessInternet() {
            listener.failedToReceiveData();
        }

        @Override
        protected void onFailure(Exception e) {
            listener.failedToConnectToInternet();
        }

    }

}
