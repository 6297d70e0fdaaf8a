/*
 * Callbacks and actions linking the detail screen's view, presenter and update interactor.
 */
package ir.fenmetia.visman.detail;

import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface DetailPresenter extends APIListener {
     void analyseData(Object data);
     void update();
     void onCompleteUpdate();

    void onFailedUpdate();
}
