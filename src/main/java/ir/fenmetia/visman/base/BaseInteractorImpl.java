/*
 * Fetches the lists the base form needs from the server through BaseAPI and hands each result or
 * failure back to the presenter. Each get method builds a Gson Type for the expected list, pairs
 * it with the presenter in a dedicated callback, and passes that callback to the matching BaseAPI
 * call. Each callback turns a raw JSON body into its response object, then forwards the list to a
 * single presenter method. On an exception or lost connectivity it lets the base class react first
 * and then tells the presenter. The leave, mission and shift callbacks all report failure through
 * the one shared failedToReceiveTypes method.
 */
package ir.fenmetia.visman.base;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.base.GetLeaveTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetMissionTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetParentsResponse;
import ir.fenmetia.visman.api.objects.base.GetPersonsResponse;
import ir.fenmetia.visman.api.objects.base.GetShiftTypesResponse;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.ShiftType;

import java.lang.reflect.Type;
import java.util.List;

public class BaseInteractorImpl implements BaseInteractor{

    /**
     * Receives every callback result. The constructor accepts only BasePresenterImpl, but all
     * calls go through the BasePresenter interface.
     */
    BasePresenter presenter;

    public BaseInteractorImpl(BasePresenterImpl presenter) {
        this.presenter=presenter;
    }

    @Override
    public void getPersons() {
        // TypeToken's anonymous subclass keeps the generic element type at runtime. Gson needs it
        // to build a List<Person> rather than a list of untyped maps.
        Type type = new TypeToken<List<Person>>(){}.getType();
        BaseAPI.getAllPersonnel(new GetPersonsCallBack(type,presenter));
    }

    @Override
    public void getLeaveTypes() {
        Type type = new TypeToken<List<LeaveType>>(){}.getType();
        BaseAPI.getLeaveTypes(new GetLeaveTypesCallBack(type,presenter));
    }

    @Override
    public void getMissionTypes() {
        Type type = new TypeToken<List<MissionType>>(){}.getType();
        BaseAPI.getMissionTypes(new GetMissionTypesCallBack(type,presenter));
    }

    @Override
    public void getShiftTypes() {
        Type type = new TypeToken<List<ShiftType>>(){}.getType();
        BaseAPI.getShiftTypes(new GetShiftTypesCallBack(type,presenter));
    }

    @Override
    public void getTargets() {
        // Targets are parsed as Person objects, the same element type as in getPersons. They are
        // fetched from getAllParents and delivered through onTargetsRetrieved instead.
        Type type = new TypeToken<List<Person>>(){}.getType();
        BaseAPI.getAllParents(new GetTargetsCallBack(type,presenter));

    }

    /**
     * Static nested class, so the callback reaches the presenter only through the listener it was
     * given and holds no reference to this interactor.
     */
    private static class GetPersonsCallBack extends APICallBack<GetPersonsResponse,BasePresenter>{

        public GetPersonsCallBack(Type type, BasePresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetPersonsResponse response) {
            listener.onPersonsRetrieved(response.persons);
        }

        @Override
        public void onResponse(String response) {
            GetPersonsResponse parsed = new GetPersonsResponse();
            parsed.persons=gson.fromJson(response,type);
            onResponse(parsed);
        }

        @Override
        protected void onFailure(Exception e) {
            // super runs first, so the base class handles the exception before the presenter is
            // told. failedToReceivePersons carries no detail about the cause.
            super.onFailure(e);
            listener.failedToReceivePersons();
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.failedToReceivePersons();
        }
    }

    private static class GetLeaveTypesCallBack extends APICallBack<GetLeaveTypesResponse,BasePresenter>{

        public GetLeaveTypesCallBack(Type type, BasePresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetLeaveTypesResponse response) {
            // The list in the leaveTypeTypes field is passed to the presenter unchanged.
            listener.onLeaveTypesRetrieved(response.leaveTypeTypes);
        }

        @Override
        public void onResponse(String response) {
            GetLeaveTypesResponse parsed = new GetLeaveTypesResponse();
            parsed.leaveTypeTypes=gson.fromJson(response,type);
            onResponse(parsed);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            // This method is shared with the mission and shift callbacks, so the presenter learns
            // that a type list failed but not which one.
            listener.failedToReceiveTypes();
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.failedToReceiveTypes();
        }
    }

    private static class GetMissionTypesCallBack extends APICallBack<GetMissionTypesResponse,BasePresenter>{

        public GetMissionTypesCallBack(Type type, BasePresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetMissionTypesResponse response) {
            listener.onMissionTypesRetrieved(response.missionTypeTypes);
        }

        @Override
        public void onResponse(String response) {
            GetMissionTypesResponse parsed = new GetMissionTypesResponse();
            // Same parse, wrap and delegate sequence as the persons callback, with the
            // List<MissionType> Type built in getMissionTypes.
            parsed.missionTypeTypes=gson.fromJson(response,type);
            onResponse(parsed);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            listener.failedToReceiveTypes();
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.failedToReceiveTypes();
        }
    }

    private static class GetShiftTypesCallBack extends APICallBack<GetShiftTypesResponse,BasePresenter>{

        public GetShiftTypesCallBack(Type type, BasePresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetShiftTypesResponse response) {
            listener.onShiftTypesRetrieved(response.shiftTypes);
        }

        @Override
        public void onResponse(String response) {
            GetShiftTypesResponse parsed = new GetShiftTypesResponse();
            // Parsed into List<ShiftType>, the Type that getShiftTypes passed in.
            parsed.shiftTypes=gson.fromJson(response,type);
            onResponse(parsed);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            listener.failedToReceiveTypes();
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.failedToReceiveTypes();
        }
    }

    private static class GetTargetsCallBack extends APICallBack<GetParentsResponse,BasePresenter>{

        public GetTargetsCallBack(Type type, BasePresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetParentsResponse response) {
            listener.onTargetsRetrieved(response.parents);
        }

        @Override
        public void onResponse(String response) {
            GetParentsResponse parsed = new GetParentsResponse();
            // parents holds Person objects because getTargets built a List<Person> Type.
            parsed.parents=gson.fromJson(response,type);
            onResponse(parsed);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            listener.failedToReceiveTargets();
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.failedToReceiveTargets();
        }
    }

}
