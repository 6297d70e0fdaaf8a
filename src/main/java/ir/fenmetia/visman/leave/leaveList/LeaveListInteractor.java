/*
 * Contract for fetching leaves of one kind between two dates.
 */
package ir.fenmetia.visman.leave.leaveList;

public interface LeaveListInteractor {

    void getLeaves(boolean type, String beginDate, String endDate);

}
