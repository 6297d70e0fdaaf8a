/*
 * Screen operations the registration presenter calls: snacks for server messages, moves to login
 * or home, and the accept button's four progress states.
 */
package ir.fenmetia.visman.authentication.registration;

import ir.fenmetia.visman.skeleton.view.APIView;

public interface RegisterView extends APIView {

    void showUserRegisteredSuccessfully(String serverMessage);

    void showFailedToRegisterUser(String serverError);

    void showLoginScreen(long delay);

    void showHomeScreen();

    @Override
    void finishSelf();

    void showProgress();

    void showProgressSuccess();

    void showProgressButton();

    void showProgressError();
}
