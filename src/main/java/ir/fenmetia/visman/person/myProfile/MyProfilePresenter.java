/*
 * Handles profile requests from the view and the interactor's three outcomes for that request.
 */
package ir.fenmetia.visman.person.myProfile;

import ir.fenmetia.visman.api.objects.base.GetMyProfileInfoResponse;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface MyProfilePresenter extends APIListener {
    void getProfileInfo(int uID, int year, int month);

    void noInternetConnection();

    void failedToReceiveProfileInfo();

    void profileInfoRetrieved(GetMyProfileInfoResponse response);

    /**
     * Gives the user id of the last request, which the view reuses when only the month changes.
     */
    int getSelectedUserID();
}
