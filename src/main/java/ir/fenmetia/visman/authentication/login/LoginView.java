/*
 * Callbacks the login presenter uses to move the button through its states, report failures by
 * message id and open the main screen.
 */
package ir.fenmetia.visman.authentication.login;

import ir.fenmetia.visman.skeleton.view.APIView;

public interface LoginView extends APIView {

    void showProgress();

    void showProgressSuccess();

    void showProgressButton();

    void showMainScreen(int delay);

    void showProgressError();

    void onSuccessfulLogin();

    void onLoginFailed(int messageId);
}
