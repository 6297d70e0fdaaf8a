/*
 * Declares one update operation for each record kind the detail screen edits. Each operation takes
 * the record to update.
 */
package ir.fenmetia.visman.detail;

import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.model.Mission;
import ir.fenmetia.visman.model.OverTime;

public interface DetailInteractor {
    void updateMission(Mission mission);

    void updateLeave(Leave leave);

    void updateIO(IO io);

    void updateOverTime(OverTime overTime);
}
