package ir.fenmetia.visman.io;

import ir.fenmetia.visman.base.BaseView;
import ir.fenmetia.visman.model.IO;

import java.util.List;

/**
 * Callbacks can come from API responses as well as from the UI thread. isPersonnelIOs should stay
 * constant for the screen, since both setup and each request read it.
 */
public interface IOsView extends BaseView {

    /**
     * Determines whether to show personnel ios or a single day ios
     *
     * @return true if should show personnel ios in some range
     */
    boolean isPersonnelIOs();

    /**
     * Gets the api's response
     *
     * @param ios The ios corresponding to the request
     */
    void showIOs(List<IO> ios);

    /**
     * Failed to get api's response
     *
     * @param resId Resource string id of message to show
     */
    void failedToLoadIOs(int resId);

    /***
     * Show details of a io in detailActivity
     * @param io the io
     */
    void showIODetails(IO io);
}
