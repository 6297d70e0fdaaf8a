/*
 * Sends the three registration requests through AuthenticationAPI and routes each reply back to
 * the presenter. Every request gets a callback built from the Type of RegisterUserResponse and the
 * presenter as listener. Registration replies, demo or coded, go to onRegistrationComplete;
 * account-check replies go to onCheckAndroidAccountComplete.
 */
package ir.fenmetia.visman.authentication.registration;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.auth.RegisterUserResponse;
import ir.fenmetia.visman.api.services.AuthenticationAPI;
import ir.fenmetia.visman.model.User;

import java.lang.reflect.Type;

public class RegisterInteractorImpl implements RegisterInteractor {
    RegisterPresenter presenter;

    RegisterInteractorImpl(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void registerDemoUser(String mobileNumber, String androidID) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the callback base
        // class receives the full response type.
        Type clazz = new TypeToken<RegisterUserResponse>(){}.getType();
        AuthenticationAPI.registerDemo(mobileNumber, androidID,
                new RegisterUserCallBack(
                        clazz,
                        presenter
                )
        );
    }

    @Override
    public void registerUser(String mobileNumber, String serialNumber, String androidID) {
        Type clazz = new TypeToken<RegisterUserResponse>(){}.getType();
        AuthenticationAPI.registerWithCode(mobileNumber, serialNumber, androidID,
                new RegisterUserCallBack(
                        clazz,
                        presenter
                )
        );
    }

    @Override
    public void checkAccount(String androidID) {
        Type clazz = new TypeToken<RegisterUserResponse>(){}.getType();
        // Only the device ID comes from the caller. Serial and phone number are read from User at
        // call time, so they are the values last saved.
        AuthenticationAPI.checkAndroidAccount(User.getSerialNumber(), User.getPhoneNumber(), androidID,
                new CheckAccountCallBack(
                        clazz,
                        presenter
                )
        );

    }

    /**
     * Static, so it holds no reference to the interactor, only to the presenter passed in as
     * listener.
     */
    private static class CheckAccountCallBack extends APICallBack<RegisterUserResponse, RegisterPresenter> {

        public CheckAccountCallBack(Type type, RegisterPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(RegisterUserResponse response) {
            listener.onCheckAndroidAccountComplete(response);
        }
    }

    private static class RegisterUserCallBack extends APICallBack<RegisterUserResponse, RegisterPresenter> {

        public RegisterUserCallBack(Type type, RegisterPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(RegisterUserResponse response) {
            listener.onRegistrationComplete(response);
        }
    }
}
