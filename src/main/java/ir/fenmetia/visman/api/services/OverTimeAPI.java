/*
 * Overtime requests: insert, update and a date-range select. Insert sends eight properties and
 * update the same eight plus ID; unlike LeaveAPI and MissionAPI there is no type id, and the
 * description key is Description rather than DES.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class OverTimeAPI {

    public static void insertOverTime(int personnelId, String beginDate, String endDate, String beginTime, String endTime, String requestDate, String description,
                                      APICallBack callBack) {
        // personnelId is sent as PersonnelID, while User.getId() goes separately as UserID, so the
        // two may differ.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("BeginDate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("BeginTime", beginTime);
        soapObject.addProperty("EndTime", endTime);
        soapObject.addProperty("RequestDate", requestDate);
        soapObject.addProperty("Description", description);
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("OvertimeSheet_Insert", soapObject);
        apiCall.execute(callBack);
    }

    public static void updateOverTime(int id, int personnelId, String beginDate, String endDate, String beginTime, String endTime, String requestDate, String description,
                                      APICallBack callBack) {
        // ID is added first; the remaining keys and their order match insertOverTime exactly.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("ID", id);
        soapObject.addProperty("BeginDate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("BeginTime", beginTime);
        soapObject.addProperty("EndTime", endTime);
        soapObject.addProperty("RequestDate", requestDate);
        soapObject.addProperty("Description", description);
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("OvertimeSheet_Update", soapObject);
        apiCall.execute(callBack);
    }

    public static void getOverTimes(String beginDate, String endDate, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        // Begindate has a lower-case d, as in the other range selects, while the insert and update
        // use BeginDate.
        soapObject.addProperty("Begindate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("OvertimeSheet_Select", soapObject);
        apiCall.execute(callBack);
    }
}
