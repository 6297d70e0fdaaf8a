/*
 * Fetches leaves through LeaveAPI and builds the fixed leave types, reporting both to
 * LeaveListPresenterImpl. getLeaves passes a Gson list type into GetLeavesCallBack, which parses
 * the raw JSON into a GetLeavesResponse and hands its list to the presenter.
 */
package ir.fenmetia.visman.leave.leaveList;

import com.google.gson.reflect.TypeToken;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.api.APICallBack;
import ir.fenmetia.visman.api.objects.leave.GetLeavesResponse;
import ir.fenmetia.visman.api.services.LeaveAPI;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.model.LeaveType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LeaveListInteractorImpl extends BaseInteractorImpl implements LeaveListInteractor {

    LeaveListPresenterImpl presenter;

    LeaveListInteractorImpl(LeaveListPresenterImpl presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void getLeaves(boolean type, String beginDate, String endDate) {
        // The anonymous TypeToken keeps the List<Leave> element type at runtime, which Gson needs
        // to build Leave objects rather than plain maps.
        Type listType = new TypeToken<List<Leave>>() {
        }.getType();
        LeaveAPI.getLeaves(type, beginDate, endDate, new GetLeavesCallBack(listType, presenter));
    }

    @Override
    public void getLeaveTypes() {
        // Leave types are built locally, not fetched: daily first with isDaily true, then hourly
        // with isDaily false. Their names come from the presenter, which gives an empty string
        // once its view is gone.
        ArrayList<LeaveType> result = new ArrayList<>();

        LeaveType daily = new LeaveType();
        daily.name = presenter.getString(R.string.base_daily);
        daily.isDaily = true;
        result.add(daily);

        LeaveType hourly = new LeaveType();
        hourly.name = presenter.getString(R.string.base_hourly);
        hourly.isDaily = false;
        result.add(hourly);

        presenter.onLeaveTypesRetrieved(result);
    }


    private static class GetLeavesCallBack extends APICallBack<GetLeavesResponse, LeaveListPresenter> {

        public GetLeavesCallBack(Type type, LeaveListPresenter listener) {
            super(type, listener);
        }

        @Override
        public void onResponse(GetLeavesResponse response) {
            listener.onLeavesRetrieved(response.leaves);
        }

        @Override
        public void onResponse(String json) {

            GetLeavesResponse response = new GetLeavesResponse();

            response.leaves = gson.fromJson(json, type);

            onResponse(response);
        }
    }
}
