package ir.fenmetia.visman.person.myProfile;

import ir.fenmetia.visman.api.objects.base.GetMyProfileInfoResponse;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

public class MyProfilePresenterImpl extends APIPresenter implements MyProfilePresenter {
    private MyProfileView view;
    private final MyProfileInteractorImpl interactor;

    private int year,month;
    /**
     * -1 until the first request is made.
     */
    private int selectedUserID = -1;

    MyProfilePresenterImpl(MyProfileView view) {
        this.view = view;
        interactor = getInteractor();
        year = 1399;
        month = 3;
    }

    protected MyProfileInteractorImpl getInteractor() {
        return new MyProfileInteractorImpl(this);
    }

    @Override
    public void getProfileInfo(int uID, int year, int month) {
        // A repeat for the same user, year and month is dropped without showing loading, so
        // closing the picker unchanged does not refetch, unless that request failed.
        if (this.year!=year || this.month!=month || selectedUserID!=uID){
            this.year = year;
            this.month = month;
            this.selectedUserID = uID;
            view.showLoading();
            interactor.getMyProfileInfo(selectedUserID, year, month);
        }
    }

    @Override
    public int getSelectedUserID() {
        return selectedUserID;
    }

    @Override
    public void noInternetConnection() {
        // A failed month is forgotten, so asking for it again sends it again.
        month = -1;
        if (view != null)
            view.displayNoInternetConnection();
    }

    @Override
    public void failedToReceiveProfileInfo() {
        month = -1;
        if (view != null)
            view.displayReciveProfileInfoFailed();
    }

    @Override
    public void profileInfoRetrieved(GetMyProfileInfoResponse response) {
        // view is null after onStop, so a reply arriving later is dropped.
        if (view == null)
            return;
        // Only the first entry of the received list is displayed.
        view.displayProfileInfo(response.receipt.get(0));
    }


    @Override
    public APIView getAPIView() {
        return view;
    }

    @Override
    public void onStop() {

        super.onStop();
        // Releases the activity on stop so the presenter no longer holds it.
        view = null;
    }
}
