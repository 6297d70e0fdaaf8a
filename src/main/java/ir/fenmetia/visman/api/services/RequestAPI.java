/*
 * Static helpers for leave, mission and shift requests. Each one builds a ksoap2 SoapObject of
 * named properties and passes it, with a SOAP operation name, to APICall. APICall's execute
 * delivers the server's answer to the given APICallBack, so no helper returns a result. Several
 * helpers add the signed-in user's id from User.getId() themselves, so callers never pass it.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class RequestAPI {

    /**
     * Forwards an existing request to another receiver through ManageRequest_Insert. The current
     * user is sent as requester and the value of DatePicker.getNow() as the referral date.
     */
    public static void forwardRequest(int requestId, int reciverId, APICallBack callBack) {
        SoapObject object = new SoapObject();
        object.addProperty("ReciverID", reciverId);
        object.addProperty("RequesterID", User.getId());
        object.addProperty("DateReferre", DatePicker.getNow());
        object.addProperty("ID", requestId);
        new APICall("ManageRequest_Insert", object).execute(callBack);
    }

    /**
     * Changes a request's type, status and description through Request_Update. The request is
     * identified by ID, and the type goes under the key requestID.
     */
    public static void updateRequest(int requestId, int reqType, String description, int reqStatus, APICallBack callBack) {
        SoapObject object = new SoapObject();
        object.addProperty("ID", requestId);
        object.addProperty("requestID", reqType);
        object.addProperty("Status", reqStatus);
        object.addProperty("Description", description);
        new APICall("Request_Update", object).execute(callBack);
    }

    public static void hasConflict(int requestId, APICallBack callBack) {
        SoapObject object = new SoapObject();
        // Here "requestID" carries the request id itself, unlike in updateRequest.
        object.addProperty("requestID", requestId);
        new APICall("CheckedComfilictShift", object).execute(callBack);
    }

    /**
     * Asks WaitingRequest_SelectAll for the requests waiting on the current user. The only
     * argument sent is that user's id.
     */
    public static void getWaitingRequests(APICallBack callBack) {
        SoapObject object = new SoapObject();
        object.addProperty("userID", User.getId());
        new APICall("WaitingRequest_SelectAll", object).execute(callBack);
    }

    /**
     * Same shape as getWaitingRequests, but calls MyRequest_SelectAll for the requests the current
     * user has made.
     */
    public static void getMyRequests(APICallBack callBack) {
        SoapObject object = new SoapObject();
        object.addProperty("userID", User.getId());
        new APICall("MyRequest_SelectAll", object).execute(callBack);
    }

    /**
     * Creates a request through Request_Insert. The date and time strings are passed through
     * exactly as given, with no formatting or checking. PersonnelID and UserId are sent
     * separately, the second always being the signed-in user.
     */
    public static void insertRequest(int personnelId, BasePresenterImpl.Type requestType, int typeId, String beginDate, String endDate, String beginTime, String endTime, String today, int reciverId, String description, APICallBack callBack) {
        SoapObject object = new SoapObject();
        object.addProperty("BeginDate", beginDate);
        object.addProperty("BeginTime", beginTime);
        object.addProperty("EndDate", endDate);
        object.addProperty("EndTime", endTime);
        object.addProperty("PersonnelID", personnelId);
        object.addProperty("UserId", User.getId());
        object.addProperty("RequestDate", today);
        object.addProperty("ReciverID", reciverId);
        object.addProperty("Description", description);
        object.addProperty("TypeId", typeId);
        // The server receives a 1-based number, not the enum name. For example, the first constant
        // of BasePresenterImpl.Type is sent as 1. Reordering the enum's constants changes the
        // numbers sent for existing types.
        object.addProperty("RequestType", requestType.ordinal() + 1);
        new APICall("Request_Insert", object).execute(callBack);
    }
}
