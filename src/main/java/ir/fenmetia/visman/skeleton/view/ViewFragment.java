/*
 * Fragment base whose presenter lives as long as its view: created and started once the view is
 * inflated and bound, stopped and cleared in onDestroyView, so a recreated view gets a fresh
 * presenter.
 */
package ir.fenmetia.visman.skeleton.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.fenmetia.visman.skeleton.presenter.Presenter;

/**
 * an abstract fragment which is associated with a presenter
 */
public abstract class ViewFragment<E extends Presenter> extends VismanFragment {

    private E presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        presenter = constructPresenter();
        getPresenter().onStart();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onStop();
        // getPresenter returns null from here until the next onCreateView.
        presenter = null;
    }

    public E getPresenter() {
        return presenter;
    }

    public abstract E constructPresenter();
}
