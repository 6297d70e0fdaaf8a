/*
 * Requests for reference data: the profile report, parents, shifts, mission types, leave types and
 * personnel. Each builds an APICall for one operation, adding a SoapObject only when the operation
 * takes parameters, and passes the callback to execute.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class BaseAPI {

    public static void getMyProfileInfo(int userID, int year, int month, APICallBack callBack){
        // Takes the user id as an argument instead of reading User.getId(), so a caller can ask
        // for any id; year and month go out as YearNo and MonthNo.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("UserID", userID);
        soapObject.addProperty("YearNo", year);
        soapObject.addProperty("MonthNo", month);

        APICall apiCall = new APICall("GetReport_AndroidMyProfile", soapObject);
        apiCall.execute(callBack);
    }

    public static void getAllParents(APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("userID", User.getId());

        APICall apiCall = new APICall("Personnel_SelectParent", soapObject);
        apiCall.execute(callBack);
    }

    public static void getShiftTypes(APICallBack callBack) {
        // GetALLShift gets no SoapObject, so the name-only constructor is used, as in
        // getLeaveTypes.
        APICall apiCall = new APICall("GetALLShift");
        apiCall.execute(callBack);
    }

    public static void getMissionTypes(APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        // The key is UserID here but userID in getAllParents and getAllPersonnel; the case is part
        // of the element name.
        soapObject.addProperty("UserID", User.getId());

        APICall apiCall = new APICall("GetAllMission", soapObject);
        apiCall.execute(callBack);
    }

    public static void getLeaveTypes(APICallBack callBack) {
        APICall apiCall = new APICall("GetAllLeave");
        apiCall.execute(callBack);
    }

    public static void getAllPersonnel(APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("userID", User.getId());

        APICall apiCall = new APICall("GetAllPersonnel", soapObject);
        apiCall.execute(callBack);
    }
}
