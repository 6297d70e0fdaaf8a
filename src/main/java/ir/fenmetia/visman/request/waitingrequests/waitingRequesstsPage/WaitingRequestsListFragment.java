/*
 * Hosts the list of waiting requests of one type. On creation it sets the presenter's type from
 * its arguments and passes the activity's waiting requests to filterRequests, which calls back
 * into showRequests to build the adapter. After that, the search box feeds every text change to
 * that adapter. Presenter results for update, forward and conflict calls run on the UI thread and
 * are passed on to the adapter.
 */
package ir.fenmetia.visman.request.waitingrequests.waitingRequesstsPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.model.Person;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.request.waitingrequests.WaitingRequestsActivity;
import ir.fenmetia.visman.skeleton.view.ViewFragment;

import java.util.List;

public class WaitingRequestsListFragment extends ViewFragment<WaitingRequestsListPresenterImpl>
        implements WaitingRequestsListView {
    /**
     * Argument key for the request type; its int value is used in setType as an index into
     * BasePresenterImpl.Type.
     */
    public static final String EXTRA_REQUEST_TYPE = "extra-type";
    ListView listView;
    EditText searchET;
    private WaitingRequestsListAdapter adapter;

    public WaitingRequestsListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The type must be set before filterRequests, which compares each request against it.
        int requestType = getArguments().getInt(EXTRA_REQUEST_TYPE);
        getPresenter().setType(requestType);

        FragmentActivity activity = getActivity();
        if (activity != null)
            getPresenter().filterRequests(((WaitingRequestsActivity) activity).getWaitingRequests());

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; the adapter must already exist, which holds once
                // showRequests has run.
                adapter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requests;
    }

    @Override
    public WaitingRequestsListPresenterImpl constructPresenter() {
        return new WaitingRequestsListPresenterImpl(this);
    }

    /**
     * Builds a fresh adapter on every call, so any accept, reject or forward choices not yet saved
     * are dropped when the list is reloaded.
     */
    @Override
    public void showRequests(List<Request> requests) {
        List<Person> targets = ((WaitingRequestsActivity) getActivity()).getTargets();
        adapter = new WaitingRequestsListAdapter(getContext(), this, requests, targets, getPresenter());
        listView.setAdapter(adapter);
    }

    @Override
    public void showRequestDetails(Request request) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("extra-data", request);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public boolean isLoading() {
        // isLoading is the inherited flag; the adapter checks it to block clicks while a call is
        // pending.
        return isLoading;
    }

    @Override
    public void requestUpdatedSuccessfully(final int requestId) {
        // Runs on the UI thread so that hiding the loader, changing the adapter and showing the
        // snackbar happen there, whichever thread delivers the result. A successfully updated
        // request leaves the list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                adapter.removeRequest(requestId);
                showSnack(R.string.request_stateChangedSuccessfully);
            }
        });
    }

    @Override
    public void requestForwardedSuccessfully(final int requestId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                adapter.removeRequest(requestId);
                showSnack(R.string.request_forwardedSuccessfully);
            }
        });
    }

    @Override
    public void showShiftHasConflict(final int requestId, final int conflictRes) {
        // Hides the loader and updates the conflict label of the matching request; this is also
        // the path for the checks started by the adapter's constructor.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                adapter.requestHasConflict(requestId, conflictRes);
            }
        });
    }
}
