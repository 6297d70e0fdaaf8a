/*
 * Presenter contract for the About screen, adding getInformation to APIListener.
 */
package ir.fenmetia.visman.app.about;

import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface AboutPresenter extends APIListener {

    void getInformation();
}
