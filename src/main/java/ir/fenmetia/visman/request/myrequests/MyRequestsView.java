/*
 * Callbacks the presenter uses to signal that loading finished and to set tab badge counts.
 */
package ir.fenmetia.visman.request.myrequests;

import ir.fenmetia.visman.skeleton.view.APIView;

public interface MyRequestsView extends APIView {

    void myRequestsReceivedSuccessfully();

    void setBadge(int counter, int tabId);
}
