/*
 * Fetches missions through MissionAPI and hands the parsed list to the presenter. getMissions
 * builds a Gson type for a mission list and passes it, with the presenter, to a callback. The
 * callback parses a raw string response into that type, wraps it in a GetMissionsResponse and
 * forwards the list to onMissionsRetrieved.
 */
package ir.fenmetia.visman.mission;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.mission.GetMissionsResponse;
import ir.fenmetia.visman.api.services.MissionAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.model.Mission;

import java.lang.reflect.Type;
import java.util.List;

public class MissionsInteractorImpl extends BaseInteractorImpl
        implements MissionsInteractor {

    private MissionsPresenter presenter;

    MissionsInteractorImpl(MissionsPresenterImpl presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void getMissions(String beginDate, String endDate) {
        // The anonymous TypeToken subclass keeps the generic List<Mission> type, which Gson needs
        // in order to parse a JSON array into Mission objects.
        Type type = new TypeToken<List<Mission>>() {
        }.getType();
        MissionAPI.getMission(beginDate, endDate, new GetMissionsCallBack(type, presenter));
    }

    private static class GetMissionsCallBack extends APICallBack<GetMissionsResponse, MissionsPresenter> {

        public GetMissionsCallBack(Type type, MissionsPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetMissionsResponse response) {
            listener.onMissionsRetrieved(response.missions);
        }

        @Override
        public void onResponse(String response) {
            GetMissionsResponse missionsResponse = new GetMissionsResponse();
            missionsResponse.missions = gson.fromJson(response, type);
            onResponse(missionsResponse);
        }
    }
}
