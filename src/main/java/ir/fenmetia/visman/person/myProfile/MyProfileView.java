/*
 * Callbacks the presenter uses to show loading, a result or one of two errors.
 */
package ir.fenmetia.visman.person.myProfile;

import ir.fenmetia.visman.model.ProfileInfo;
import ir.fenmetia.visman.skeleton.view.APIView;

public interface MyProfileView extends APIView {

    void showLoading();

    void displayProfileInfo(ProfileInfo profileInfo);

    void displayNoInternetConnection();

    void displayReciveProfileInfoFailed();

}
