/*
 * Submits a shift request by delegating to RequestAPI.insertRequest with type SHIFT. The shift id
 * therefore travels as TypeId, and RequestType is SHIFT's ordinal plus one.
 */
package ir.fenmetia.visman.api.services;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.base.BasePresenterImpl;

public class ShiftAPI {

    public static void insertShift(int personnelId, int shiftId, String beginDate, String endDate, String beginTime, String endTime, String today, int reciverId, String description, APICallBack callBack) {
        RequestAPI.insertRequest(personnelId, BasePresenterImpl.Type.SHIFT, shiftId, beginDate, endDate, beginTime, endTime, today, reciverId, description, callBack);
    }
}
