/*
 * Drives the IO screen: it sets which input fields the view shows, checks the input when data is
 * requested and passes the interactor's result back to the view. The view reference is dropped in
 * onStop, and results that arrive afterwards are ignored.
 */
package ir.fenmetia.visman.io;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public class IOsPresenterImpl extends BasePresenterImpl implements IOsPresenter {

    private IOsView view;
    private IOsInteractor interactor;

    protected IOsPresenterImpl(IOsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setMode(Mode.INPUT);
        // Single-day mode hides the person and end date and relabels the begin date; the range
        // mode labels both dates.
        if (!view.isPersonnelIOs()) {
            view.hidePart(Part.PERSON_NAME);
            view.hidePart(Part.END_DATE);
            view.setTitle(Part.BEGIN_DATE, R.string.base_inDate);
        } else {
            view.setTitle(Part.BEGIN_DATE, R.string.base_fromDate);
            view.setTitle(Part.END_DATE, R.string.base_untilDate);
        }
        view.hidePart(Part.TYPE);
        view.hidePart(Part.BEGIN_TIME);
        view.hidePart(Part.END_TIME);
        view.hidePart(Part.REQUEST_DATE);
        view.hidePart(Part.TARGET_NAME);
        view.hidePart(Part.DESCRIPTION);
        loadData();
    }

    @Override
    protected BaseInteractorImpl getInteractor() {
        // getIOS reads the interactor field directly, so it depends on this method having run
        // first.
        if (interactor == null)
            interactor = new IOsInteractorImpl(this);
        return (BaseInteractorImpl) interactor;
    }

    @Override
    public void getIOS() {
        if (view.isPersonnelIOs()) {
            // A compareTo result of 1 means the begin date is after the end date, and that is
            // reported to the view instead of sending a request.
            if (DatePicker.compareTo(view.getBeginDate(), view.getEndDate()) == 1) {
                view.failedToLoadIOs(R.string.base_beginDateAfterEndDate);
                return;
            }
            Person selected = getSelectedPerson();
            if (selected == null) {
                view.failedToLoadIOs(R.string.base_noPersonToChoose);
                return;
            }
            interactor.getPersonnelIOs(selected.personnelId, view.getBeginDate(),
                    view.getEndDate());
        } else {
            interactor.getDailyIOs(view.getBeginDate());
        }
    }

    @Override
    public void onIOsRetrieved(List<IO> ios) {
        // The view is null after onStop, so a late reply is discarded.
        if (view == null)
            return;
        // A null list is treated as a failed request.
        if (ios == null)
            view.failedToLoadIOs(R.string.api_ioError);
        else
            view.showIOs(ios);
    }

    @Override
    public void onStop() {
        super.onStop();
        view = null;
    }

    @Override
    public APIView getAPIView() {
        return view;
    }
}
