/*
 * Presenter for the missions screen, between MissionsView and the interactor. On start it switches
 * to input mode and hides the person, type, time, request date, target and description parts.
 * getMissions reads both dates from the view and hands them to the interactor, whose result comes
 * back through onMissionsRetrieved to showMissions.
 */
package ir.fenmetia.visman.mission;

import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.model.Mission;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public class MissionsPresenterImpl extends BasePresenterImpl
        implements MissionsPresenter {

    private MissionsInteractor interactor;
    private MissionsView view;

    protected MissionsPresenterImpl(MissionsView view) {
        super(view);
        this.view = view;
        // Creates the interactor eagerly so that getMissions can use the field without a null
        // check.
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
    protected BaseInteractorImpl getInteractor() {
        if (interactor == null) interactor = new MissionsInteractorImpl(this);
        return (BaseInteractorImpl) interactor;
    }

    @Override
    protected void onChangeBeginDate(String date) {
        super.onChangeBeginDate(date);
        // Changing the begin date also copies it into the end date field.
        view.setValue(Part.END_DATE, date);
    }

    @Override
    public void onMissionsRetrieved(List<Mission> missions) {
        // A null view means onStop has already run, so a late result is dropped; a null list is
        // dropped as well.
        if (view == null) return;
        if (missions != null)
            view.showMissions(missions);
    }

    @Override
    public void getMissions() {
        interactor.getMissions(view.getBeginDate(),view.getEndDate());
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
