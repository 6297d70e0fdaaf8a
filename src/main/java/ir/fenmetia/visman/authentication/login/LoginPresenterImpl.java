/*
 * Forwards credentials to a LoginInteractorImpl it creates with itself as listener, and maps each
 * outcome to the view: success marks User as logged in and schedules the home screen, and each
 * failure calls onLoginFailed with its own message. Callbacks that arrive after onStop are dropped
 * because the view is null then.
 */
package ir.fenmetia.visman.authentication.login;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

public class LoginPresenterImpl extends APIPresenter implements LoginPresenter {

    /**
     * Milliseconds the success state stays on screen before showMainScreen opens home.
     */
    private static final int START_MAIN_DELAY = 2500;

    private LoginView view;
    private LoginInteractor interactor;


    LoginPresenterImpl(LoginView view) {
        this.view = view;

        interactor = new LoginInteractorImpl(this);
    }


    @Override public void login(String userName, String pass) {
        interactor.login(userName, pass);
    }

    @Override public void onSuccessLogin() {
        if (view == null) return;

        // The flag is set only while the view is still present, so a success arriving after onStop
        // leaves it unset.
        User.setIsLogin(true);


        view.onSuccessfulLogin();
        view.showMainScreen(START_MAIN_DELAY);
    }

    @Override public void onErrorFromServer() {
        if (view == null) return;
        view.onLoginFailed(R.string.login_errorFromServer);
    }

    @Override public void onErrorFromAndroid() {
        if (view == null) return;
        view.onLoginFailed(R.string.login_errorFromAndroid);
    }

    @Override public void onErrorFromDatabase() {
        if (view == null) return;
        view.onLoginFailed(R.string.login_errorFromDatabase);
    }

    @Override public void onPasswordIncorrect() {
        if (view == null) return;
        view.onLoginFailed(R.string.login_wrongPassword);
    }

    @Override public void onUsernameIncorrect() {
        if (view == null) return;
        view.onLoginFailed(R.string.login_wrongUserName);
    }

    @Override public void onNoResponseFromClient() {
        if (view == null) return;
        view.onLoginFailed(R.string.login_noResponseFromWindows);
    }

    @Override public void onConnectionToServerFailed() {
        if (view == null) return;
        view.onLoginFailed(R.string.login_connectionFailed);
    }

    @Override public APIView getAPIView() {
        return view;
    }

    @Override public void onStop() {
        super.onStop();

        // Nulling the view also makes getAPIView return null from here on.
        view = null;
    }
}
