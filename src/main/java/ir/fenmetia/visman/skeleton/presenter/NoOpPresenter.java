/*
 * Presenter whose start and stop hooks do nothing, for views that need no presenter logic.
 */
package ir.fenmetia.visman.skeleton.presenter;

public class NoOpPresenter implements Presenter {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
