/*
 * Contract for sending each kind of record to the server: one method per kind, plus insertRequest
 * for request mode, which carries the kind as a Type and a target user id. Dates and times travel
 * as strings. IO takes no request date or description, and overtime and IO take no type id.
 */
package ir.fenmetia.visman.insert;

import ir.fenmetia.visman.base.BasePresenterImpl;

public interface InsertInteractor {
    public void insertLeave(int typeId, int personnelId, String beginDate, String endDate, String beginTime
            , String endTime, String requestDate, String desc);
	public void insertMission(int typeId, int personnelId, String beginDate, String endDate, String beginTime
			, String endTime, String requestDate, String desc);

    public void insertOverTime(int personnelId, String beginDate, String endDate, String beginTime
            , String endTime, String requestDate, String desc);

	public void insertIO(int personnelId, String beginDate, String endDate, String beginTime
			, String endTime);

    public void insertShift(int personnelId, int typeId, String beginDate, String endDate, String beginTime
        , String endTime, String requestDate, int target, String desc);

    public void insertRequest(int personnelId, BasePresenterImpl.Type type, int typeId, String beginDate, String endDate, String beginTime,
                                 String endTime, String requestDate, int target, String desc);

}
