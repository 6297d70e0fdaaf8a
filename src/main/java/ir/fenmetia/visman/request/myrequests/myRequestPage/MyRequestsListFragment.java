/*
 * Shows the requests of one type and lets the user search them. onCreateView reads the type from
 * the fragment arguments, gives it to the presenter, and then passes the host activity's request
 * list to filterRequests. The presenter answers with showRequests, which builds the adapter. Each
 * edit in the search box refilters that adapter. A tap on a row goes through the presenter to
 * showRequestDetails, which opens DetailActivity.
 */
package ir.fenmetia.visman.request.myrequests.myRequestPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import ir.fenmetia.visman.R;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.request.myrequests.MyRequestsActivity;
import ir.fenmetia.visman.skeleton.view.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public class MyRequestsListFragment extends ViewFragment<MyRequestsListPresenterImpl> implements MyRequestsListView {
    @BindView(R.id.list) ListView listView;
    @BindView(R.id.input_search) EditText searchET;
    public static final String EXTRA_REQUEST_TYPE = "extra-type";
    private MyRequestsListAdapter adapter;

    @Override
    public MyRequestsListPresenterImpl constructPresenter() {
        return new MyRequestsListPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The type must be set before filterRequests runs, because filtering compares each request
        // against it; a missing key reads as 0.
        int type = getArguments().getInt(EXTRA_REQUEST_TYPE);
        getPresenter().setType(type);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The cast requires the host to be a MyRequestsActivity.
            MyRequestsActivity myRequestsActivity = (MyRequestsActivity) activity;
            List<Request> requests = myRequestsActivity.getMyRequests();
            getPresenter().filterRequests(requests);
        }
        // adapter is assigned only in showRequests, so search works only after filterRequests has
        // shown a list.
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every text change and refilters from the adapter's full snapshot.
                adapter.search(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showRequests(List<Request> requests) {
        // The cast requires an ArrayList, which the presenter's list is. Each call builds a new
        // adapter, which drops any earlier search state.
        adapter = new MyRequestsListAdapter(getContext(), (ArrayList<Request>) requests, getPresenter());
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requests;
    }

    @Override
    public void showRequestDetails(Request request) {
        Intent intent = new Intent(getActivity() , DetailActivity.class);
        // The Request goes to the detail screen under the key "extra-data".
        intent.putExtra("extra-data" , request);
        startActivity(intent);
    }
}
