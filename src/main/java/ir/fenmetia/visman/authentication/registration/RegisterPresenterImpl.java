/*
 * Connects RegisterView to RegisterInteractorImpl and turns replies into stored User state and
 * screen changes. A registration request shows progress before it is sent. A successful reply
 * stores serial and connection data and opens login after a delay, while a failed account check
 * wipes the login and ends the process. onStop drops the view, so registration replies that arrive
 * later are ignored.
 */
package ir.fenmetia.visman.authentication.registration;

import ir.fenmetia.visman.api.objects.auth.RegisterUserResponse;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;
import ir.fenmetia.visman.utils.DeviceUtils;

public class RegisterPresenterImpl extends APIPresenter implements RegisterPresenter {

    /**
     * Milliseconds passed to showLoginScreen after a successful registration.
     */
    private static final int START_LOGIN_DELAY = 1000;
    private RegisterView view;
    private RegisterInteractor interactor;

    RegisterPresenterImpl(RegisterView view) {
        this.view = view;
        this.interactor = new RegisterInteractorImpl(this);
    }

    @Override
    public void registerDemoUser(String mobileNumber, String androidID) {
        view.showProgress();
        interactor.registerDemoUser(mobileNumber, androidID);
    }

    @Override
    public void registerUser(String mobileNumber, String serialNumber, String androidID) {
        view.showProgress();
        interactor.registerUser(mobileNumber, serialNumber, androidID);
    }

    @Override
    public void checkAccount() {
        // Reuses a stored ID; otherwise it reads one from the device and saves it before checking.
        String androidID = User.getAndroidID();
        if (androidID != null)
            interactor.checkAccount(androidID);
        else {
            androidID = DeviceUtils.getDeviceID(view.getContext());
            User.setAndroidID(androidID);
            interactor.checkAccount(androidID);
        }
    }

    @Override
    public void onRegistrationComplete(RegisterUserResponse registerResponse) {

        if (view == null)
            return;

        if (registerResponse.isSuccess) {

            if (registerResponse.serverMessage != null) {
                // Example: "NOT SET" lowercases to "not set" and takes the else branch. The
                // account is then marked serial, and its connection string becomes the serial
                // number. Any other non-empty value is stored as the connection string, with
                // isSerial "false".
                if (registerResponse.connectionString != null &&
                        !registerResponse.connectionString.toLowerCase().equals("not set") && !registerResponse.connectionString.isEmpty()) {
                    User.setIsSerial("false");
                    User.setConnectionString(registerResponse.connectionString);
                } else {
                    User.setIsSerial("true");
                    User.setConnectionString(registerResponse.serialNumber);
                }
                User.setSerialNumber(registerResponse.serialNumber);

                if (!registerResponse.serverMessage.isEmpty())
                    view.showUserRegisteredSuccessfully(registerResponse.serverMessage);
                // Clearing this stops RegisterActivity from showing an old account-check error on
                // its next start.
                User.setServerMessage("");
                view.showProgressSuccess();
                view.showLoginScreen(START_LOGIN_DELAY);
            } else {
                // A success without a message stores nothing; the button leaves its progress
                // state as after a refusal.
                view.showProgressError();
            }
        } else {
            if (registerResponse.serverMessage != null && !registerResponse.serverMessage.isEmpty())
                view.showFailedToRegisterUser(registerResponse.serverMessage);

            view.showProgressError();
        }
    }

    @Override
    public void onCheckAndroidAccountComplete(RegisterUserResponse registerResponse) {

        // A rejection stores the server message for the next launch and clears login, serial and
        // connection string. It then ends the whole process with System.exit(0); a success changes
        // nothing.
        if (!registerResponse.isSuccess) {
            User.setServerMessage(registerResponse.serverMessage);
            User.setIsLogin(false);
            User.setSerialNumber("");
            User.setConnectionString("");
            System.exit(0);
        }
    }

    @Override
    public APIView getAPIView() {
        return view;
    }

    /**
     * A logged-in user goes to the home screen. Failing that, a registered user goes to the login
     * screen with no delay. The return value says whether either screen was started.
     */
    @Override
    public boolean goToNextScreen() {

        if (User.isLogin())
            view.showHomeScreen();
        else if (User.isRegistered())
            view.showLoginScreen(0);
        return User.isLogin() || User.isRegistered();
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, onRegistrationComplete returns early.
        this.view = null;
    }
}
