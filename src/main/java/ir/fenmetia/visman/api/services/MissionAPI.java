/*
 * Mission requests shaped like LeaveAPI: insert and update send personnel, mission id, start and
 * end date and time, request date, description and UserID, and update also sends ID. The select
 * call filters only by a date range and User.getId().
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class MissionAPI {

    public static void insertMission(int missionId, int personnelId, String beginDate, String endDate, String beginTime, String endTime, String requestDate, String description, APICallBack callBack) {
        // The arguments list missionId before personnelId, but PersonnelID is added first; the key
        // order follows the property calls, not the parameters.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("MissionID", missionId);
        soapObject.addProperty("StartDate", beginDate);
        soapObject.addProperty("StartTime", beginTime);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("EndTime", endTime);
        soapObject.addProperty("RequestDate", requestDate);
        soapObject.addProperty("DES", description);
        // UserID comes from User.getId() at call time and is separate from personnelId, so the two
        // may differ.
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("SignMission_Insert", soapObject);
        apiCall.execute(callBack);
    }

    public static void updateMission(int id, int missionId, int personnelId, String beginDate, String endDate, String beginTime, String endTime, String requestDate, String description, APICallBack callBack) {
        // Parameter order is id, missionId, personnelId; after ID the same keys as insertMission
        // follow in the same order.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("ID", id);
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("MissionID", missionId);
        soapObject.addProperty("StartDate", beginDate);
        soapObject.addProperty("StartTime", beginTime);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("EndTime", endTime);
        soapObject.addProperty("RequestDate", requestDate);
        soapObject.addProperty("DES", description);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("SignMission_Update", soapObject);
        apiCall.execute(callBack);
    }

    public static void getMission(String beginDate, String endDate, APICallBack callBack) {
        // Takes no type flag, unlike LeaveAPI.getLeaves, and spells the start key Begindate.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("Begindate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("SignMission_Select", soapObject);
        apiCall.execute(callBack);
    }
}
