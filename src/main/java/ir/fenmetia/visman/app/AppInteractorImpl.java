/*
 * Fetches the server settings and lookup lists through AppAPI and BaseAPI and stores the parsed
 * lists in App's static fields. Each list getter skips the network when its App field is already
 * non-null and reports completion at once. Otherwise it hands a Gson TypeToken list type to a
 * private callback class, whose string onResponse parses the JSON, assigns the App field and
 * notifies the presenter. Every list callback's success, failure and no-internet paths call the
 * same presenter method, so the presenter's chain of fetches continues whether or not a fetch
 * worked. The typed onResponse overloads are empty.
 */
package ir.fenmetia.visman.app;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.app.Settings;
import ir.fenmetia.visman.api.objects.base.GetLeaveTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetMissionTypesResponse;
import ir.fenmetia.visman.api.objects.base.GetParentsResponse;
import ir.fenmetia.visman.api.objects.base.GetPersonsResponse;
import ir.fenmetia.visman.api.objects.base.GetShiftTypesResponse;
import ir.fenmetia.visman.api.services.AppAPI;
import ir.fenmetia.visman.api.services.BaseAPI;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.ShiftType;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements AppInteractor, fetching server settings and lookup lists and caching them in App's static fields
 */
public class AppInteractorImpl implements AppInteractor {

    /**
     * Held as the AppPresenter interface; the callback classes call its completion methods.
     */
    private AppPresenter presenter;

    public AppInteractorImpl(AppPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getServerDBVersion() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds a List
        // of Settings rather than untyped maps.
        Type listType = new TypeToken<List<Settings>>() {}.getType();
        AppAPI.getSettingsValue("DatabaseVersion", new SettingsCallBack(listType, presenter));
    }

    @Override
    public void getPersons() {
        // App.persons stays null until a response is parsed. A failed call leaves it as it was, so
        // a null field triggers a retry on the next call.
        if(App.persons == null) {
            Type listType = new TypeToken<List<Person>>() {
            }.getType();
            BaseAPI.getAllPersonnel(new GetPersonsCallBack(listType, presenter));
        }
        else {
            // The cached path reports completion synchronously, so the presenter's next step runs
            // exactly as it would after a network answer.
            presenter.getPersonsCompleted();
        }
    }

    @Override
    public void getTargets() {
        if(App.targets == null) {
            Type listType = new TypeToken<List<Person>>() {
            }.getType();
            // The getAllParents result is parsed as a list of Person and becomes App.targets.
            BaseAPI.getAllParents(new GetTargetsCallBack(listType, presenter));
        }
        else {
            presenter.getTargetCompleted();
        }
    }

    @Override
    public void getShiftTypes() {
        if (App.shiftTypes == null) {
            Type listType = new TypeToken<List<ShiftType>>() {
            }.getType();
            BaseAPI.getShiftTypes(new GetShiftTypesCallBack(listType, presenter));
        }
        else {
            presenter.getAllShiftCompleted();
        }
    }

    @Override
    public void getLeaveTypes() {
        if (App.leaveTypes == null) {
            Type listType = new TypeToken<List<LeaveType>>() {
            }.getType();
            BaseAPI.getLeaveTypes(new GetLeaveTypesCallBack(listType, presenter));
        }
        else {
            presenter.getAllLeaveCompleted();
        }
    }

    @Override
    public void getMissionTypes() {
        if (App.missionTypes == null) {
            Type listType = new TypeToken<List<MissionType>>() {
            }.getType();
            BaseAPI.getMissionTypes(new GetMissionTypesCallBack(listType, presenter));
        }
        else {
            presenter.getAllMissionCompleted();
        }
    }

    /**
     * Parses the settings list and reports only its first entry, or null when there is none.
     */
    private static class SettingsCallBack extends APICallBack<Settings, AppPresenter> {

        public SettingsCallBack(Type type, AppPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(Settings response) {

        }

        @Override
        public void onResponse(String response) {

            try {
                // gson and type are inherited from APICallBack; type is the List of Settings token
                // built in getServerDBVersion.
                List<Settings> data = gson.fromJson(response, type);
                // An empty array such as [] gives size 0, and a null parse gives null; both are
                // reported as null.
                if (data != null && data.size() > 0) {
                    listener.getSettingsCompleted(data.get(0));
                }
                else {
                    listener.getSettingsCompleted(null);
                }
            }
            catch (Exception e) {
                listener.getSettingsCompleted(null);
            }

        }

        @Override
        protected void onFailure(Exception e) {
            // The base handling runs first, then null is reported, just as on a bad response.
            super.onFailure(e);
            listener.getSettingsCompleted(null);
        }

        @Override
        protected void onFailedToAccessInternet() {
            super.onFailedToAccessInternet();
            listener.getSettingsCompleted(null);
        }
    }

    private static class GetPersonsCallBack extends APICallBack<GetPersonsResponse, AppPresenter> {

        public GetPersonsCallBack(Type type, AppPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetPersonsResponse response) {
        }

        @Override
        public void onResponse(String response) {
            // Replaces App.persons with the parsed list, which getPersons then treats as cached.
            App.persons = gson.fromJson(response, type);
            listener.getPersonsCompleted();
        }

        @Override
        protected void onFailure(Exception e) {
            // Nothing is stored on failure, so App.persons keeps its earlier value (null on a
            // first load), yet the presenter is still told the fetch ended.
            listener.getPersonsCompleted();
        }

        @Override
        protected void onFailedToAccessInternet() {
            listener.getPersonsCompleted();
        }
    }

    private static class GetTargetsCallBack extends APICallBack<GetParentsResponse, AppPresenter> {


        public GetTargetsCallBack(Type type, AppPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetParentsResponse response) {
        }

        @Override
        public void onResponse(String response) {
            // checkTarget turns true only when the server answers. GetAllData resets it to false,
            // and the cached path in getTargets leaves it untouched.
            App.checkTarget = true;
            App.targets = gson.fromJson(response, type);
            listener.getTargetCompleted();
        }

        @Override
        protected void onFailure(Exception e) {
            listener.getTargetCompleted();
        }

        @Override
        protected void onFailedToAccessInternet() {
            listener.getTargetCompleted();
        }
    }

    private static class GetShiftTypesCallBack extends APICallBack<GetShiftTypesResponse, AppPresenter> {


        public GetShiftTypesCallBack(Type type, AppPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetShiftTypesResponse response) {

        }

        @Override
        public void onResponse(String response) {
            // After the shift types are stored, the presenter goes on to fetch the targets.
            App.shiftTypes = gson.fromJson(response, type);
            listener.getAllShiftCompleted();
        }

        @Override
        protected void onFailure(Exception e) {
            listener.getAllShiftCompleted();
        }

        @Override
        protected void onFailedToAccessInternet() {
            listener.getAllShiftCompleted();
        }
    }

    private static class GetLeaveTypesCallBack extends APICallBack<GetLeaveTypesResponse, AppPresenter> {


        public GetLeaveTypesCallBack(Type type, AppPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetLeaveTypesResponse response) {

        }

        @Override
        public void onResponse(String response) {
            // After the leave types are stored, the presenter goes on to fetch the shift types.
            App.leaveTypes = gson.fromJson(response, type);
            listener.getAllLeaveCompleted();
        }

        @Override
        protected void onFailure(Exception e) {
            listener.getAllLeaveCompleted();
        }

        @Override
        protected void onFailedToAccessInternet() {
            listener.getAllLeaveCompleted();
        }
    }

    private static class GetMissionTypesCallBack extends APICallBack<GetMissionTypesResponse, AppPresenter> {


        public GetMissionTypesCallBack(Type type, AppPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetMissionTypesResponse response) {

        }

        @Override
        public void onResponse(String response) {
            // After the mission types are stored, the presenter goes on to fetch the leave types.
            App.missionTypes = gson.fromJson(response, type);
            listener.getAllMissionCompleted();
        }

        @Override
        protected void onFailure(Exception e) {
            listener.getAllMissionCompleted();
        }

        @Override
        protected void onFailedToAccessInternet() {
            listener.getAllMissionCompleted();
        }
    }
}
