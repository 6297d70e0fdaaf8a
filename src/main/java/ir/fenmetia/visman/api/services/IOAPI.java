/*
 * Requests for the IOINFO operations: insert, update, select for one date, and select over a date
 * range for one personnel id. Dates and times are passed through as strings already formatted by
 * the caller, and each request also carries User.getId() as UserID.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class IOAPI {

    public static void insertIO(int personnelId, String beginDate, String endDate, String beginTime, String endTime, APICallBack callBack) {
        // beginTime and endTime go out as EnterTime and ExitTime, while the dates keep the
        // BeginDate and EndDate keys.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("BeginDate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("EnterTime", beginTime);
        soapObject.addProperty("ExitTime", endTime);
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("IOINFO_Insert", soapObject);
        apiCall.execute(callBack);
    }

    public static void updateIO(int id, int personnelId, String beginDate, String endDate, String beginTime, String endTime, APICallBack callBack) {
        // The update sends the dates as EnterDate and ExitDate, not the BeginDate and EndDate keys
        // of insertIO, and puts id under ID ahead of the other properties.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("ID", id);
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("EnterDate", beginDate);
        soapObject.addProperty("EnterTime", beginTime);
        soapObject.addProperty("ExitDate", endDate);
        soapObject.addProperty("ExitTime", endTime);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("IOINFO_Update", soapObject);
        apiCall.execute(callBack);
    }

    public static void getDailyIOs(String date, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        // The key is lower-case date, unlike the capitalised keys used elsewhere in this class.
        soapObject.addProperty("date", date);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("IOINFO_Select", soapObject);
        apiCall.execute(callBack);
    }

    public static void getPersonnelIOs(int personnelId, String beginDate, String endDate, APICallBack callBack) {
        // Unlike getDailyIOs, this selects by a date range and a specific personnel id as well as
        // the user id.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("BeginDate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("IOINFO_SelectBetweenDate", soapObject);
        apiCall.execute(callBack);
    }
}
