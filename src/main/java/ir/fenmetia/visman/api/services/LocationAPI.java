/*
 * Requests for location tracking: track caches for a personnel id and date, saved locations,
 * drafts by title, and inserting, updating and listing traffic entries. Person and location lists
 * are not serialized here; callers pass ready-made XML strings that each go out as a single
 * property. Only getMyTraffics and getMyWay add User.getId().
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class LocationAPI {

    public static void getTrackCaches(APICallBack callBack, String date, int personnelId) {
        // The callback is the first parameter here, ahead of date and personnelId, whereas the
        // other request methods take it last.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("PersonnelID", personnelId);
        soapObject.addProperty("Date", date);

        APICall apiCall = new APICall("LocaTrackMaster_Select", soapObject);
        apiCall.execute(callBack);
    }

    public static void getSavedLocations(APICallBack callBack) {
        // Location_Select is sent without a SoapObject, through the name-only constructor.
        APICall apiCall = new APICall("Location_Select");
        apiCall.execute(callBack);
    }

    public static void getDrafts(String name, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("Title", name);

        APICall apiCall = new APICall("LocationDraft_Select", soapObject);
        apiCall.execute(callBack);
    }

    public static void insertTraffic(String name, String beginDate, String endDate, String beginTime, String endTime, String personsXML, String locationsXML, int status, int type, APICallBack callBack) {
        // status and type are plain ints passed through unchanged; personsXML goes out under the
        // key PeronnelList, spelled as written, and locationsXML under LocationList.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("Title", name);
        soapObject.addProperty("BeginDate", beginDate);
        soapObject.addProperty("EndDate", endDate);
        soapObject.addProperty("BeginTime", beginTime);
        soapObject.addProperty("EndTime", endTime);
        soapObject.addProperty("type", type);
        soapObject.addProperty("Status", status);
        soapObject.addProperty("LocationList", locationsXML);
        soapObject.addProperty("PeronnelList", personsXML);

        APICall apiCall = new APICall("LocationTrafficPersonnel_Insert", soapObject);
        apiCall.execute(callBack);
    }

    public static void updateTraffic(String date, String locationsXML, String trafficsXML, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        // locationsXML is sent as LocTrafPersonnelLst and trafficsXML as TimeLst; no user id or
        // personnel id accompanies the update.
        soapObject.addProperty("LocTrafPersonnelLst", locationsXML);
        soapObject.addProperty("Date", date);
        soapObject.addProperty("TimeLst", trafficsXML);

        APICall apiCall = new APICall("LocationTrafficPersonnel_Update", soapObject);
        apiCall.execute(callBack);
    }

    public static void getMyTraffics(String date, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("Date", date);
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("TrafficPersonnel_SelectbyUserID", soapObject);
        apiCall.execute(callBack);
    }

    public static void getMyWay(String date, APICallBack callBack) {
        // Takes the same inputs as getMyTraffics but calls LocaTraffPerson_LocSeleByUserID, adding
        // UserID before Date.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("UserID", User.getId());
        soapObject.addProperty("Date", date);

        APICall apiCall = new APICall("LocaTraffPerson_LocSeleByUserID", soapObject);
        apiCall.execute(callBack);
    }
}
