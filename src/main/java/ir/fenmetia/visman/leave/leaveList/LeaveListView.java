/*
 * Screen operations the leave-list presenter calls: show a retrieved list, open one leave's
 * details and look up strings.
 */
package ir.fenmetia.visman.leave.leaveList;

import ir.fenmetia.visman.base.BaseView;
import ir.fenmetia.visman.model.Leave;

import java.util.List;

public interface LeaveListView extends BaseView {

    void showLeaves(List<Leave> leaves);

    void showLeaveDetails(Leave leave);

    String getStringResource(int string);

}
