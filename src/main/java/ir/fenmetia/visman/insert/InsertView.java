/*
 * Adds to BaseView what the insert presenter needs: launch kind, request flag, outcome callbacks.
 */
package ir.fenmetia.visman.insert;

import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.base.BaseView;

public interface InsertView extends BaseView {
    public BasePresenterImpl.Type getExtraType();
    public boolean isRequest();
    public void onInsertComplete();
    public void onInsertFailed(int message);
}
