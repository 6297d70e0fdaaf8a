/*
 * Screen contract for showing a fetched mission list and opening one mission's details.
 */
package ir.fenmetia.visman.mission;

import ir.fenmetia.visman.base.BaseView;
import ir.fenmetia.visman.model.Mission;

import java.util.List;

public interface MissionsView extends BaseView {

    void showMissions(List<Mission> missions);

    void showMissionDetails(Mission mission);
}
