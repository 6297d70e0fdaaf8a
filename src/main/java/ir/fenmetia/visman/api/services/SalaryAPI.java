/*
 * Requests a salary receipt through the GetSalaryReceipt SOAP operation. It sends the date range,
 * personnel id, year and month together with the current user's id, and the result reaches the
 * callback.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICall;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.model.User;

import org.ksoap2.serialization.SoapObject;

public class SalaryAPI {

    public static void getSalaryReceipt(String startDate, String endDate, int personnelId, int year, int month, APICallBack callBack) {
        SoapObject object = new SoapObject();
        object.addProperty("BeginDate", startDate);
        object.addProperty("EndDate", endDate);
        object.addProperty("PID", personnelId);
        object.addProperty("Year", year);
        // The month number travels under the key Type.
        object.addProperty("Type", month);
        object.addProperty("userID", User.getId());
        new APICall("GetSalaryReceipt", object).execute(callBack);
    }
}
