/*
 * Holds the About view until onStop and answers getInformation by telling that view to show its
 * information.
 */
package ir.fenmetia.visman.app.about;

import ir.fenmetia.visman.skeleton.presenter.APIPresenter;
import ir.fenmetia.visman.skeleton.view.APIView;

public class AboutPresenterImpl extends APIPresenter implements AboutPresenter {

    private AboutView view;


    AboutPresenterImpl(AboutView v) {
        this.view = v;
    }


    @Override public void getInformation() {
        view.showInformation();
    }

    @Override public APIView getAPIView() {
        return view;
    }

    @Override public void onStop() {
        super.onStop();
        // From here on getAPIView returns null and getInformation must not be called.
        this.view = null;
    }
}
