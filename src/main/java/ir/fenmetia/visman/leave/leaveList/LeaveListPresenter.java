/*
 * Presenter contract for the leave list: starting a fetch, receiving its result and resolving
 * string resources.
 */
package ir.fenmetia.visman.leave.leaveList;

import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface LeaveListPresenter extends APIListener {

    void getLeaves(boolean type, String beginDate, String endDate);

    void onLeavesRetrieved(List<Leave> leaves);

    String getString(int stringId);
}
