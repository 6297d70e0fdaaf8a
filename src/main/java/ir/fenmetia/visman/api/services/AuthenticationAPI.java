/*
 * Registration, account validation, login and push-token requests, each filling a ksoap2
 * SoapObject, wrapping it in an APICall named after a service operation and passing the callback
 * to execute; nothing is returned or stored here. The three registration and validation calls use
 * the APICall constructor with a false third argument, login and sendFCMToken use the two-argument
 * form, and only login sets isPostRequest(true).
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class AuthenticationAPI {

    /**
     * register the account with an activation code
     *
     * @param mobileNumber Mobile number
     * @param registerCode Activation code
     * @param deviceId the unique ID of the device
     * @param callBack Callback
     */
    public static void registerWithCode(String mobileNumber, String registerCode, String deviceId, APICallBack callBack) {
        // Property names become XML element names verbatim, so ActiveCode, CustomerMobile and IMEI
        // must match what RegisterAndroidAccount expects.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("ActiveCode", registerCode);
        soapObject.addProperty("CustomerMobile", mobileNumber);
        soapObject.addProperty("IMEI", deviceId);

        APICall apiCall = new APICall("RegisterAndroidAccount", soapObject, false);
        apiCall.execute(callBack);
    }

    public static void registerDemo(String mobileNumber, String deviceId, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        // Unlike registerWithCode, the demo request uses the camelCase keys mobileNumber and
        // deviceId for the same two values.
        soapObject.addProperty("mobileNumber", mobileNumber);
        soapObject.addProperty("deviceId", deviceId);

        APICall apiCall = new APICall("MobileRegisterDemo", soapObject, false);
        apiCall.execute(callBack);
    }

    public static void checkAndroidAccount(String serial, String mobileNumber, String devID, APICallBack callBack) {
        // Sends the same CustomerMobile and IMEI keys as registerWithCode, with Serial in place of
        // ActiveCode.
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("Serial", serial);
        soapObject.addProperty("CustomerMobile", mobileNumber);
        soapObject.addProperty("IMEI", devID);

        APICall apiCall = new APICall("AndroidValid", soapObject, false);
        apiCall.execute(callBack);
    }

    public static void login(String username, String password, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("username", username);
        soapObject.addProperty("password", password);
        // grant_type is fixed to password; only username and password vary per call.
        soapObject.addProperty("grant_type", "password");

        APICall apiCall = new APICall("loginAndroid", soapObject);
        // Set before execute; no other method in these service classes calls isPostRequest.
        apiCall.isPostRequest(true);
        apiCall.execute(callBack);
    }

    public static void sendFCMToken(String token, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        // User.getId() is read when the request is built, so the request carries whatever User
        // holds at that moment.
        soapObject.addProperty("userID", User.getId());
        soapObject.addProperty("playerID", token);

        APICall apiCall = new APICall("SetPlayerID", soapObject);
        apiCall.execute(callBack);
    }
}
