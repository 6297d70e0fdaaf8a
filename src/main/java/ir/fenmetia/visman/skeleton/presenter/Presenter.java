package ir.fenmetia.visman.skeleton.presenter;

/**
 * Lifecycle hooks called by ViewActivity and ViewFragment: onStart right after construction,
 * onStop when the view is destroyed.
 */
public interface Presenter {
    /**
     * called when the view is started
     */
    void onStart();

    /**
     * called when the view is stopped
     */
    void onStop();
}
