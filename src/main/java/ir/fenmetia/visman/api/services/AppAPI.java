/*
 * Fetches one named setting: the name goes into a SoapObject as the Name property, and APICall
 * runs GetSetting_Select with the caller's callback.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;

import org.ksoap2.serialization.SoapObject;

public class AppAPI {

    public static void getSettingsValue(String name, APICallBack callBack) {
        SoapObject soapObject = new SoapObject();
        soapObject.addProperty("Name", name);

        APICall apiCall = new APICall("GetSetting_Select", soapObject);
        apiCall.execute(callBack);
    }
}
