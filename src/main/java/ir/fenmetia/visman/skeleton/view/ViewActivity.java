/*
 * Activity base that owns a presenter for its whole life: built and started in onCreate after the
 * layout is set and bound, stopped and dropped in onDestroy.
 */
package ir.fenmetia.visman.skeleton.view;

import android.os.Bundle;

import ir.fenmetia.visman.skeleton.presenter.Presenter;

/**
 * an abstract activity which is associated with a presenter
 */
public abstract class ViewActivity<E extends Presenter> extends VismanActivity {

    private E presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clear the loading flag before the superclass sets up the layout.
        super.isLoading = false;
        super.onCreate(savedInstanceState);
        presenter = constructPresenter();
        onStartPresenter();
    }

    protected void onStartPresenter() {
        getPresenter().onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onStop();
        presenter = null;
    }

    public E getPresenter() {
        return presenter;
    }

    public abstract E constructPresenter();
}
