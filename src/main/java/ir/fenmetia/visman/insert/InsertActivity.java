/*
 * Screen for entering one leave, mission, overtime, IO or shift record, or a request for one,
 * backed by InsertPresenterImpl. The kind is read from the EXTRA_ORDINAL intent extra and request
 * mode from EXTRA_IS_REQUEST. Accepting shows loading and calls the presenter's insert, which
 * answers through onInsertComplete or onInsertFailed.
 */
package ir.fenmetia.visman.insert;

import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;

public class InsertActivity extends BaseActivity<InsertPresenterImpl>
        implements InsertView {

    public static final String EXTRA_ORDINAL = "extra-ordinal";
    public static final String EXTRA_IS_REQUEST = "extra-is-request";


    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();
        // When showWaitIfNeeded returns true, the click stops here, so no loading is shown and no
        // insert starts.
        if (showWaitIfNeeded()) return;
        showLoading();
        getPresenter().insert();
    }

    @Override
    public InsertPresenterImpl constructPresenter() {
        return new InsertPresenterImpl(this);
    }

    @Override
    public BasePresenterImpl.Type getExtraType() {
        // getSerializableExtra gives null when the extra is absent, so the launcher must always
        // put a Type here.
        return (BasePresenterImpl.Type) getIntent().getSerializableExtra(EXTRA_ORDINAL);
    }

    @Override
    public boolean isRequest() {
        return getIntent().getBooleanExtra(EXTRA_IS_REQUEST,false);
    }

    @Override
    public void onInsertComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Only request mode closes the screen after success; a direct insert leaves the
                // form open.
                if(isRequest()) {
                    finishSelf();
                }
            }
        });
    }

    @Override
    public void onInsertFailed(final int message) {
        hideLoading();
        // -1 means no message: loading is hidden without a snack.
        if(message != -1)
            showSnack(message);
    }


}
