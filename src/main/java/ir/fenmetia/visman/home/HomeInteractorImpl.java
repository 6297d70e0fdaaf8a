/*
 * Forwards the push token straight to AuthenticationAPI.sendFCMToken, passing null as the second
 * argument, and keeps the presenter given at construction.
 */
package ir.fenmetia.visman.home;

import ir.fenmetia.visman.api.services.AuthenticationAPI;

public class HomeInteractorImpl implements HomeInteractor {

    private HomePresenter listener;

    HomeInteractorImpl(HomePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void sendFCMToken(String token) {
        AuthenticationAPI.sendFCMToken(token, null);
    }
}
