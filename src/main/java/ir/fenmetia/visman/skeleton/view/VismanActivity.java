/*
 * Activity layer that inflates getLayoutId in onCreate, optionally binds views with ButterKnife,
 * and records in isLoading whether the loading snack was last shown or hidden.
 */
package ir.fenmetia.visman.skeleton.view;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class VismanActivity extends AbstractActivity {

    private boolean isOnDestroyCalled = false;

    protected boolean isLoading;

    /**
     * Must be cleared before super.onCreate runs to skip ButterKnife binding.
     */
    protected boolean needsToBind = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (needsToBind)
            ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after the superclass finishes destroying; isViewAttached reads this flag.
        isOnDestroyCalled = true;
    }

    @Override
    public boolean isViewAttached() {
        return !isOnDestroyCalled;
    }

    @Override
    public void showLoading() {
        isLoading = true;
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        isLoading = false;
        super.hideLoading();
    }

    public abstract int getLayoutId();
}
