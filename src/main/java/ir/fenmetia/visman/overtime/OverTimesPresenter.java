/*
 * Presenter contract for the overtime list: start a fetch, then receive its records.
 */
package ir.fenmetia.visman.overtime;

import ir.fenmetia.visman.model.OverTime;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

public interface OverTimesPresenter extends APIListener {
    void getOverTimes();
    void onOverTimesRetrieved(List<OverTime> overTimes);
}
