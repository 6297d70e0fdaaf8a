/*
 * Callbacks the overtime screen gives its presenter: show records, show one record's details, or
 * report a failure by string resource id.
 */
package ir.fenmetia.visman.overtime;

import ir.fenmetia.visman.base.BaseView;
import ir.fenmetia.visman.model.OverTime;

import java.util.List;

public interface OverTimesView extends BaseView {
    void failedToGetOverTimes(int message);
    void showOverTimes(List<OverTime> overtimes);
    void showOverTimeDetails(OverTime overTime);
}
