/*
 * Keeps the requests of one type for a list screen. filterRequests copies the matching entries
 * into its own list, gives that list to the view and returns the count. While started, the
 * presenter also receives request lists over EventBus and posts back a pair of the kept count and
 * a tab index. setType must run before any filtering.
 */
package ir.fenmetia.visman.request.myrequests.myRequestPage;

import android.util.Pair;

import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.model.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRequestsListPresenterImpl implements MyRequestsListPresenter {

    private MyRequestsListView view;
    private BasePresenterImpl.Type type;
    private List<Request> requests;

    MyRequestsListPresenterImpl(MyRequestsListView view) {
        this.view = view;
        requests = new ArrayList<>();
    }

    @Override
    public void setType(int type) {
        // The int is an index into Type.values(); a value outside that range throws.
        this.type = BasePresenterImpl.Type.values()[type];
    }

    @Override public void openRequestDetails(Request request) { view.showRequestDetails(request); }

    @Override
    public int filterRequests(List<Request> requests) {
        if (requests == null)
            return 0;
        this.requests.clear();
        for (Request request : requests) {
            // requestType is one-based against the ordinal: ordinal 0 keeps requestType 1, and
            // ordinal 3 keeps requestType 4.
            if (request.requestType == type.ordinal() + 1)
                this.requests.add(request);
        }
        // The same list object is passed on every call, so the adapter built from it shares it.
        view.showRequests(this.requests);
        return this.requests.size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<Request> requests) {
        // Posts the pair (kept count, 4 - ordinal). For example, ordinal 1 with three matches
        // posts (3, 3), matching the reversed tab order.
        EventBus.getDefault().post(new Pair<>(filterRequests(requests), 4 - type.ordinal()));
    }

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so list events arrive only while the screen
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }
}
