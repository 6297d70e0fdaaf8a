/*
 * Fragment layer that inflates getLayoutId, binds its views with ButterKnife and mirrors loading
 * state in isLoading around the base snack handling.
 */
package ir.fenmetia.visman.skeleton.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class VismanFragment extends AbstractFragment {

    protected boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void showLoading() {
        isLoading = true;
        super.showLoading();
    }

    @Override
    protected void hideLoading() {
        isLoading = false;
        super.hideLoading();
    }

    protected abstract int getLayoutId();
}
