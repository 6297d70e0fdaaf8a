/*
 * Carries out the traffic points backend calls and reports their results to the presenter through
 * callbacks. Leave and mission types are fetched through BaseAPI, parsed from a JSON array into a
 * list and passed to onLeaveTypesRetrieved or onMissionTypesRetrieved. updateTraffic serialises
 * points and their traffics with LocationXML and sends them through LocationAPI; success reaches
 * the presenter as onSuccessfulUpdate.
 */
package ir.fenmetia.visman.geofence.trafficPoints;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.objects.base.GetLeaveTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetMissionTypesResponse;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.api.services.LocationAPI;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.LocationXML;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.model.Traffic;

import java.lang.reflect.Type;
import java.util.List;

public class TrafficPointsInteractorImpl implements TrafficPointsInteractor {

    private TrafficPointsPresenter listener;

    TrafficPointsInteractorImpl(TrafficPointsPresenter presenter) {
        listener = presenter;
    }

    @Override
    public void getLeaveTypes() {
        // The TypeToken keeps the generic element type so Gson can build a List of LeaveType.
        Type type = new TypeToken<List<LeaveType>>(){}.getType();
        BaseAPI.getLeaveTypes(new GetLeaveTypesCallBack(type, listener));
    }

    @Override
    public void getMissionTypes() {
        Type type = new TypeToken<List<MissionType>>(){}.getType();
        BaseAPI.getMissionTypes(new GetMissionTypesCallBack(type, listener));
    }

    @Override
    public void updateTraffic(String dateStamp, List<Point> points, int personnelId) {
        Type type = new TypeToken<Result>() {
        }.getType();

        LocationXML updateList = new LocationXML();
        for (Point point : points) {
            // One location entry per point, followed by one entry for each traffic of that point.
            updateList.addLocation(point.trafficID, personnelId, point.status, point.type);
            for (Traffic traffic : point.traffics) {
                // Times without a colon are sent as an empty string, so only values such as 08:30
                // are kept.
                updateList.addTraffic(traffic.getId(), traffic.getEnterTime().contains(":") ? traffic.getEnterTime() : "", traffic.getExitTime().contains(":") ? traffic.getExitTime() : "");
            }
        }
        LocationAPI.updateTraffic(dateStamp, updateList.packLocations(), updateList.packTraffics(), new UpdateTrafficCallBack(type, listener));
    }

    private static class GetLeaveTypesCallBack extends TrafficAPICallBack<GetLeaveTypesResponse, TrafficPointsPresenter> {

        public GetLeaveTypesCallBack(Type type, TrafficPointsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetLeaveTypesResponse response) {
            this.listener.onLeaveTypesRetrieved(response.leaveTypeTypes);
        }

        @Override
        public void onResponse(String response) {
            GetLeaveTypesResponse r = new GetLeaveTypesResponse();
            // The raw response is a JSON array, so it is parsed into a list and wrapped in the
            // response object before the typed onResponse runs.
            r.leaveTypeTypes = gson.fromJson(response, type);

            onResponse(r);
        }
    }

    private static class GetMissionTypesCallBack extends TrafficAPICallBack<GetMissionTypesResponse, TrafficPointsPresenter> {

        public GetMissionTypesCallBack(Type type, TrafficPointsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetMissionTypesResponse response) {
            this.listener.onMissionTypesRetrieved(response.missionTypeTypes);
        }

        @Override
        public void onResponse(String response) {
            GetMissionTypesResponse r = new GetMissionTypesResponse();
            r.missionTypeTypes = gson.fromJson(response, type);

            onResponse(r);
        }
    }

    /**
     * Does not override the failure handlers, unlike the type callbacks below.
     */
    private static class UpdateTrafficCallBack extends APICallBack<Result, TrafficPointsPresenter> {

        public UpdateTrafficCallBack(Type type, TrafficPointsPresenter listener) {
            super(type, listener);
        }

        /**
         * The response body is not used; the outcome is reported through onSuccessfulTransaction.
         */
        @Override
        public void onResponse(Result response) {

        }

        @Override
        public void onSuccessfulTransaction() {
            this.listener.onSuccessfulUpdate();
        }
    }

    private abstract static class TrafficAPICallBack<R extends Result, P extends TrafficPointsPresenter> extends APICallBack<R, P> {

        public TrafficAPICallBack(Type type, P listener) {
            super(type, listener);
        }

        /**
         * A missing connection is reported as failedToReceiveData, and any other failure as
         * failedToConnectToInternet.
         */
        @Override
        protected void onFailedToAccessInternet() {
            this.listener.failedToReceiveData();
        }

        @Override
        protected void onFailure(Exception error) {
            this.listener.failedToConnectToInternet();
        }
    }
}
