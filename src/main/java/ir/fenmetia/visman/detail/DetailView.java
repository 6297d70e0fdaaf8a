/*
 * Contract the detail presenter uses to display a record, fetch the record being edited, ask
 * whether editing is enabled and signal a finished update.
 */
package ir.fenmetia.visman.detail;

import ir.fenmetia.visman.base.BaseView;
import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.model.Mission;
import ir.fenmetia.visman.model.OverTime;
import ir.fenmetia.visman.model.Request;

public interface DetailView extends BaseView {
    void showLeave(Leave leave);
    void showMission(Mission mission);
    void showIO(IO io);
    void showOverTime(OverTime overTime);
    void showRequest(Request request);

    Object getExtraObject();

    boolean hasUpdate();

    void updateCompleted();
}
