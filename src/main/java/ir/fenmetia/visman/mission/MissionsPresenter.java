/*
 * Presenter contract that starts a mission fetch and receives the retrieved list from the API
 * layer.
 */
package ir.fenmetia.visman.mission;

import ir.fenmetia.visman.model.Mission;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface MissionsPresenter extends APIListener {

    void onMissionsRetrieved(List<Mission> missions);

    void getMissions();
}
