/*
 * Drives the overtime list screen. On start it hides the form parts that do not apply and loads
 * data. A fetch checks the date range and then asks the interactor. Results return through
 * onOverTimesRetrieved, which forwards them to the view unless onStop has cleared it.
 */
package ir.fenmetia.visman.overtime;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.model.OverTime;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public class OverTimesPresenterImpl
        extends BasePresenterImpl
        implements OverTimesPresenter {

    private OverTimesInteractor interactor;
    private OverTimesView view;

    protected OverTimesPresenterImpl(OverTimesView view) {
        super(view);
        this.view = view;
        // Creates the interactor now, so getOverTimes can use the field directly.
        getInteractor();
    }

    @Override
    public void onStart() {
        super.onStart();
        setMode(Mode.INPUT);
        view.hidePart(Part.PERSON_NAME);
        view.hidePart(Part.TYPE);
        view.hidePart(Part.BEGIN_TIME);
        view.hidePart(Part.END_TIME);
        view.hidePart(Part.REQUEST_DATE);
        view.hidePart(Part.TARGET_NAME);
        view.hidePart(Part.DESCRIPTION);
        loadData();
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    protected BaseInteractorImpl getInteractor() {
        if (interactor == null)
            interactor = new OverTimesInteractorImpl(this);
        return (BaseInteractorImpl) interactor;
    }

    @Override
    public void getOverTimes() {
        // A compareTo result of 1 means the begin date is after the end date; such a range is
        // rejected without any request.
        if (DatePicker.compareTo(view.getBeginDate(), view.getEndDate()) == 1) {
            view.failedToGetOverTimes(R.string.base_beginDateAfterEndDate);
            return;
        }
        interactor.getOverTimes(view.getBeginDate(), view.getEndDate());
    }

    @Override
    public void onOverTimesRetrieved(List<OverTime> overTimes) {
        // A response that arrives after onStop finds no view and is dropped.
        if (view == null)
            return;
        // A null list means the call or the parsing failed and is shown as an IO error; an empty
        // list is still shown.
        if (overTimes != null) {
            view.showOverTimes(overTimes);
        } else
            view.failedToGetOverTimes(R.string.api_ioError);
    }

    @Override
    public void onStop() {
        super.onStop();
        view = null;
    }
}
