/*
 * Sets up the shared date form to show only the begin date, forwards the chosen date to the
 * interactor and passes the returned points to the view. The view reference is cleared in onStop,
 * and onPointsRetrieved checks it, so a reply that arrives after the screen stops is dropped.
 */
package ir.fenmetia.visman.geofence.myWay;

import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public class MyWayDatePickerPresenterImpl extends BasePresenterImpl implements MyWayDatePickerPresenter {

    private MyWayDatePickerView view;
    private MyWayDatePickerInteractor interactor;

    protected MyWayDatePickerPresenterImpl(MyWayDatePickerView view) {
        super(view);
        this.view = view;
        // getInteractor creates the interactor once and caches it, so this call and any later ones
        // share one instance.
        getInteractor();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the person, type, time, end date, target, request date and description parts,
        // leaving the begin date that the activity titles.
        setType(Type.CUSTOM);
        view.hidePart(Part.PERSON_NAME);
        view.hidePart(Part.TYPE);
        view.hidePart(Part.BEGIN_TIME);
        view.hidePart(Part.END_DATE);
        view.hidePart(Part.BEGIN_TIME);
        view.hidePart(Part.END_TIME);
        view.hidePart(Part.TARGET_NAME);
        view.hidePart(Part.REQUEST_DATE);
        view.hidePart(Part.DESCRIPTION);
        loadData();
    }

    @Override
    public void getWayPoints(String date) {
        interactor.getMyWay(date);
    }

    @Override
    public void onPointsRetrieved(List<Point> points) {
        if (view == null) return;

        view.showMyWay(points);
    }

    @Override
    protected BaseInteractorImpl getInteractor() {
        if (interactor == null)
            interactor = new MyWayDatePickerInteractorImpl(this);

        // The cast holds because the only value ever assigned is a MyWayDatePickerInteractorImpl,
        // which extends BaseInteractorImpl.
        return (BaseInteractorImpl) interactor;
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {
        view = null;
        super.onStop();
    }
}
