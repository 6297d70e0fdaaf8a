/*
 * Presenter contract for the home screen: APIListener callbacks plus a logout request.
 */
package ir.fenmetia.visman.home;

import ir.fenmetia.visman.skeleton.interactor.APIListener;

public interface HomePresenter extends APIListener {
    void logout();
}
