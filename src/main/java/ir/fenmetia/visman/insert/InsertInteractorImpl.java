/*
 * Sends each validated record to its matching API service and routes the reply back to
 * InsertPresenterImpl. Each method passes its arguments through in the order its service expects.
 * It adds a Result type token and a new InsertCallBack holding the presenter. The callback decides
 * the outcome from the raw string body, not from a parsed Result.
 */
package ir.fenmetia.visman.insert;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.api.services.IOAPI;
import ir.fenmetia.visman.api.services.LeaveAPI;
import ir.fenmetia.visman.api.services.MissionAPI;
import ir.fenmetia.visman.api.services.OverTimeAPI;
import ir.fenmetia.visman.api.services.RequestAPI;
import ir.fenmetia.visman.api.services.ShiftAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;

import java.lang.reflect.Type;

/**
 * Every method builds a Result type token and a fresh InsertCallBack bound to the same presenter.
 * So every kind reports success through onSuccessfulInsert.
 */
public class InsertInteractorImpl extends BaseInteractorImpl implements InsertInteractor {


    /**
     * The presenter given to the base, kept with its concrete type so each InsertCallBack can be
     * built with it.
     */
    private InsertPresenterImpl listener;

    /**
     * Created by the presenter's getInteractor, which passes itself as the presenter.
     */
    protected InsertInteractorImpl(InsertPresenterImpl presenter) {
        super(presenter);
        listener = presenter;
    }

    @Override
    public void insertLeave(int typeId, int personnelId, String beginDate, String endDate
            , String beginTime, String endTime, String requestDate , String desc) {
        // The anonymous TypeToken subclass captures Result as a reflective Type for the callback's
        // parser.
        final Type resultType = new TypeToken<Result>() {
        }.getType();
        LeaveAPI.insertLeave(typeId, personnelId, beginDate, endDate,
                beginTime, endTime, requestDate , desc, new InsertCallBack(resultType, listener));
    }

    @Override
    public void insertMission(int typeId, int personnelId, String beginDate, String endDate
            , String beginTime, String endTime, String requestDate , String desc){
        final Type resultType = new TypeToken<Result>() {
        }.getType();
        MissionAPI.insertMission(typeId, personnelId, beginDate, endDate,
                beginTime, endTime, requestDate, desc  , new InsertCallBack(resultType, listener));
    }

    @Override
    public void insertOverTime(int personnelId, String beginDate, String endDate
            , String beginTime, String endTime,  String requestDate,  String desc){
        final Type resultType = new TypeToken<Result>() {
        }.getType();
        // Overtime has no type id, so the service call starts with the personnel id.
        OverTimeAPI.insertOverTime(personnelId, beginDate, endDate, beginTime, endTime,
                requestDate, desc, new InsertCallBack(resultType, listener));
    }

    @Override
    public void insertIO(int personnelId, String beginDate, String endDate, String beginTime
            , String endTime) {
        final Type resultType = new TypeToken<Result>() {
        }.getType();
        IOAPI.insertIO(personnelId, beginDate, endDate, beginTime, endTime,
                new InsertCallBack(resultType, listener));
    }

    @Override
    public void insertShift(int personnelId, int typeId, String beginDate,
            String endDate, String beginTime, String endTime, String requestDate, int target, String desc) {
        final Type resultType = new TypeToken<Result>() {
        }.getType();
        // Argument order differs from leave and mission: personnel id comes before type id here.
        ShiftAPI.insertShift(personnelId, typeId, beginDate, endDate, beginTime, endTime,
            requestDate, target, desc, new InsertCallBack(resultType, listener));
    }


    @Override
    public void insertRequest(int personnelId, BasePresenterImpl.Type type, int typeId, String beginDate,
            String endDate, String beginTime, String endTime, String requestDate,
            int target, String desc) {
        final Type resultType = new TypeToken<Result>() {}.getType();
        // For overtime the presenter passes -1 as typeId; for IO it passes the selected type
        // index.
        RequestAPI.insertRequest(personnelId, type, typeId, beginDate, endDate, beginTime,
                endTime, requestDate, target, desc, new InsertCallBack(resultType, listener));
    }

    /**
     * The listener used in onResponse is the base APICallBack's field, since a static nested class
     * cannot reach the interactor's field of the same name.
     */
    private static class InsertCallBack extends APICallBack<Result, InsertPresenter> {

        public InsertCallBack(Type type, InsertPresenter listener) {
            super(type, listener);
        }

        /**
         * Left empty: the outcome is decided in the string overload below.
         */
        @Override
        public void onResponse(Result response) {
        }

        @Override
        public void onResponse(String response) {
            // Any body other than exactly "-1" counts as success. A "-1" body never reaches
            // onSuccessfulInsert.
            if(!response.equals("-1"))
                listener.onSuccessfulInsert();
            else
                Integer.valueOf("");
        }
    }

}
