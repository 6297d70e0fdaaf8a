/*
 * Contract between registration view, presenter and interactor. Requests come in through the
 * register and check methods, and interactor replies return through the two completion callbacks.
 */
package ir.fenmetia.visman.authentication.registration;

import ir.fenmetia.visman.api.objects.auth.RegisterUserResponse;
import ir.fenmetia.visman.skeleton.interactor.APIListener;

interface RegisterPresenter extends APIListener {

    void onRegistrationComplete(RegisterUserResponse registerResponse);

    void registerDemoUser(String mobileNumber, String androidID);

    void registerUser(String mobileNumber, String serialNumber, String androidID);

    void checkAccount();

    void onCheckAndroidAccountComplete(RegisterUserResponse registerResponse);

    boolean goToNextScreen();
}
