/*
 * Screen callbacks for the waiting-requests presenter: report a finished load, set a tab's badge
 * count, and supply the loaded targets.
 */
package ir.fenmetia.visman.request.waitingrequests;

import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.List;

public interface WaitingRequestsView extends APIView {
    void waitingRequestsReceivedSuccessfully();
    void setBadge(int num , int tabNumber);
    List<Person> getTargets();
}
