/*
 * Leave requests: insert, update and a date-range query. Insert sends nine properties and update
 * the same nine plus ID, differing otherwise only in the operation name (Leave_Insert versus
 * SignLeave_UpDate); each request carries User.getId() as UserID.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class LeaveAPI {

    public static void insertLeave(int leaveId, int personnelId, String beginDate, String endDate, String beginTime, String endTime, String requestDate, String description, APICallBack callBack) {
        // The arguments list leaveId before personnelId, the reverse of the property order, so
        // callers must pass leaveId first.
        SoapObject soapObject = new SoapObject();
        // The personnel key is spelled PerssonelID, unlike PersonnelID in IOAPI; it is sent
        // exactly as written.
        soapObject.addProperty("PerssonelID", personnelId);
        soapObject.addProperty("LeaveID", leaveId);
        soapObject.addProperty("StartDate", beginDate);
        soapObject.addProperty("StartTime", beginTime);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("EndTime", endTime);
        soapObject.addProperty("RequestDate", requestDate);
        soapObject.addProperty("DES", description);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("Leave_Insert", soapObject);
        apiCall.execute(callBack);
    }

    public static void updateLeave(int id, int leaveId, int personnelId, String beginDate, String endDate, String beginTime, String endTime, String requestDate, String description, APICallBack callBack) {
        // Same properties as insertLeave with ID added first; argument order is id, leaveId,
        // personnelId.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("ID", id);
        soapObject.addProperty("PerssonelID", personnelId);
        soapObject.addProperty("LeaveID", leaveId);
        soapObject.addProperty("StartDate", beginDate);
        soapObject.addProperty("StartTime", beginTime);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("EndTime", endTime);
        soapObject.addProperty("RequestDate", requestDate);
        soapObject.addProperty("DES", description);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("SignLeave_UpDate", soapObject);
        apiCall.execute(callBack);
    }

    public static void getLeaves(boolean typeOff, String beginDate, String endDate, APICallBack callBack) {
        // typeOff is sent as the boolean property type, and the start key is spelled Begindate
        // with a lower-case d.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("Begindate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("UserID", User.getId());
        soapObject.addProperty("type", typeOff);

        APICall apiCall = new APICall("SignLeave_Select", soapObject);
        apiCall.execute(callBack);
    }
}
