package ir.fenmetia.visman.io;

import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

import java.util.List;

/**
 * onIOsRetrieved may receive null when the response could not be parsed, and the implementation
 * treats that as a failure.
 */
public interface IOsPresenter extends APIListener {

    /**
     * User requested to get IOs
     */
    void getIOS();

    /**
     * Api has responded
     *
     * @param ios ioS request result
     */
    void onIOsRetrieved(List<IO> ios);

}
