/*
 * Sends edited detail records to the server and reports the outcome to the presenter. Each update
 * method builds a Gson Type for Result and passes the record's fields to the matching static API
 * call. It also hands that call a new UpdateCallBack bound to the presenter. The callback ignores
 * the parsed Result and judges the raw string reply instead. It calls onCompleteUpdate on success,
 * or onFailedUpdate when the reply is "-1".
 */
package ir.fenmetia.visman.detail;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.services.IOAPI;
import ir.fenmetia.visman.api.services.LeaveAPI;
import ir.fenmetia.visman.api.services.MissionAPI;
import ir.fenmetia.visman.api.services.OverTimeAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.model.Mission;
import ir.fenmetia.visman.model.OverTime;

import java.lang.reflect.Type;

public class DetailInteractorImpl extends BaseInteractorImpl implements DetailInteractor {

    private DetailPresenter listener;

    /**
     * The presenter goes to the base constructor and is also kept here as the narrower
     * DetailPresenter type, so the callbacks can reach onCompleteUpdate and onFailedUpdate.
     */
    protected DetailInteractorImpl(DetailPresenterImpl presenter) {
        super(presenter);
        listener = presenter;
    }

    @Override
    public void updateMission(Mission mission) {
        // The anonymous TypeToken subclass captures Result as a runtime Type, which APICallBack
        // receives for its parsing of the reply.
        Type type = new TypeToken<Result>() {}.getType();
        MissionAPI.updateMission(mission.id, mission.missionId, mission.personnelId,
                                    mission.beginDate, mission.endDate, mission.beginTime,
                                 mission.endTime, mission.requestDate, mission.description,
                new UpdateCallBack(type, listener));
    }

    @Override
    public void updateLeave(Leave leave) {
        Type type = new TypeToken<Result>() {}.getType();
        LeaveAPI.updateLeave(leave.id, leave.leaveId, leave.personnelId,
                leave.beginDate, leave.endDate, leave.beginTime,
                leave.endTime, leave.requestDate, leave.description,
                new UpdateCallBack(type, listener));
    }

    @Override
    public void updateIO(IO io) {
        Type type = new TypeToken<Result>() {}.getType();
        // Unlike the mission, leave and overtime calls, this request carries only id, personnel
        // and date and time fields; request date and description are not sent.
        IOAPI.updateIO(io.id, io.personnelId, io.beginDate, io.endDate,
                io.beginTime, io.endTime, new UpdateCallBack(type, listener));
    }

    @Override
    public void updateOverTime(OverTime overTime) {
        Type type = new TypeToken<Result>() {}.getType();
        OverTimeAPI.updateOverTime(overTime.id, overTime.personnelId, overTime.beginDate,
                overTime.endDate, overTime.beginTime, overTime.endTime, overTime.requestDate,
                overTime.description, new UpdateCallBack(type, listener));
    }


    /**
     * Static nested class, so it holds no reference to the interactor; the presenter passed in is
     * the only receiver of its results.
     */
    private static class UpdateCallBack extends APICallBack<Result, DetailPresenter> {


        public UpdateCallBack(Type type, DetailPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onSuccessfulTransaction() {
            listener.onCompleteUpdate();
        }

        /**
         * Parsed responses produce no action; the outcome is decided entirely by the string
         * overload below.
         */
        @Override
        public void onResponse(Result response) {
        }

        /**
         * Any reply other than exactly "-1", an empty string included, is treated as a successful
         * update.
         */
        @Override
        public void onResponse(String response) {
            // the server answers "-1" when the update was rejected
            if (!response.equals("-1"))
                onSuccessfulTransaction();
            else
                listener.onFailedUpdate();
        }
    }
}
