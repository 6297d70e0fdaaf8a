/*
 * Screen contract the presenter drives: rows named by Part are queried, shown, hidden, titled and
 * filled from resources or text, enableLoading receives the combined loading state, and the
 * getters return raw form inputs as strings.
 */
package ir.fenmetia.visman.base;

import ir.fenmetia.visman.skeleton.view.APIView;

public interface BaseView extends APIView
{
    boolean hasPart(BasePresenterImpl.Part part);
    void updateUI();
    void showPart(BasePresenterImpl.Part part);
    void hidePart(BasePresenterImpl.Part part);
    void setTitle(BasePresenterImpl.Part part, int stringRes);
    void setTitle(BasePresenterImpl.Part part, String string);
    void setValue(BasePresenterImpl.Part part, int stringRes);
    void setValue(BasePresenterImpl.Part part, String string);
    void enableLoading(boolean isLoading);
    void removeStateIcons();
    String getBaseString(int res);
    String getBeginDate();
    String getBeginTime();
    String getEndDate();
    String getEndTime();
    String getRequestDate();
    String getDescription();
    boolean showWaitIfNeeded();
    void closePicker();
}
