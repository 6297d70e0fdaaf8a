/*
 * Links the login screen, interactor and view: login starts a request, and the other methods are
 * the interactor's outcomes, one success and seven kinds of failure.
 */
package ir.fenmetia.visman.authentication.login;

import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface LoginPresenter extends APIListener {

    void login(String userName, String pass);

    void onSuccessLogin();

    void onErrorFromServer();

    void onErrorFromAndroid();

    void onErrorFromDatabase();

    void onPasswordIncorrect();

    void onUsernameIncorrect();

    void onNoResponseFromClient();

    void onConnectionToServerFailed();
}
