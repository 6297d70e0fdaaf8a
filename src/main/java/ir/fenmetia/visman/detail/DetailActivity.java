/*
 * Shows one leave, mission, IO, overtime or request record, received as a Parcelable extra, and
 * lets an admin submit changes to it. onCreate passes the record to the presenter's analyseData.
 * Each show method fills or hides the form parts for one record kind. onAcceptBtnClick checks
 * permission, required fields and date and time rules before it shows loading and calls the
 * presenter's update. updateCompleted hides loading, returns the record as the activity result and
 * closes the screen.
 */
package ir.fenmetia.visman.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.custom.TimePicker;
import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.model.Leave;
import ir.fenmetia.visman.model.Mission;
import ir.fenmetia.visman.model.OverTime;
import ir.fenmetia.visman.model.Request;
import ir.fenmetia.visman.model.User;

public class DetailActivity extends BaseActivity<DetailPresenterImpl> implements DetailView {
    /**
     * Read by hasUpdate. An intent without this key counts as false.
     */
    public static final String EXTRA_SHOW_UPDATE = "show-update";
    /**
     * The record is read through getExtraObject each time it is needed, so every read goes back to
     * the intent rather than to a stored field.
     */
    public static final String EXTRA_DATA = "extra-data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeStateIcons();
        // Without the record, analyseData is never called and no show method fills the form from
        // this screen.
        if (getExtraObject() != null) {
            getPresenter().analyseData(getExtraObject());
        }
    }

    @Override
    public DetailPresenterImpl constructPresenter() {
        return new DetailPresenterImpl(this);
    }

    @Override
    public boolean hasUpdate() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_UPDATE, false);
    }

    @Override
    public Object getExtraObject() {
        // Returns null when the intent has no extra under this key. Callers cast the result to the
        // record class that matches the presenter's type.
        return getIntent().getParcelableExtra(EXTRA_DATA);

    }


    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();

        // This check runs first, so a non-admin sees only this message and no field checks happen.
        if (!User.isAdmin()) {
            showSnack(R.string.base_youCantDoThis);
            return;
        }

        // A true result ends the click before validation, so nothing is submitted.
        if (showWaitIfNeeded())
            return;
        // The empty check comes before the comparisons, so DatePicker and TimePicker never compare
        // an empty value.
        if (getBeginDate().isEmpty() || getEndDate().isEmpty() || getEndTime().isEmpty() || getBeginTime().isEmpty()) {
            showSnack(R.string.app_fill_emptyFields);
            return;
        }
        // Only a result of 1 is rejected, so equal dates pass here. Any further limit on equal
        // dates is left to the type-specific checks below.
        if (DatePicker.compareTo(getBeginDate(), getEndDate()) == 1) {
            showSnack(R.string.base_beginDateAfterEndDate);
            return;
        }
        // Any type value not listed here gets no extra checks and goes straight to update.
        switch (getPresenter().getType()) {
            case LEAVE:
                // The cast assumes the extra is a Leave whenever the presenter reports LEAVE.
                Leave leave = (Leave) getExtraObject();
                // When isDaily is false the leave must fall on a single date with the begin time not
                // after the end time. When isDaily is true any date range passes.
                if (!leave.isDaily && DatePicker.compareTo(getBeginDate(), getEndDate()) != 0) {
                    showSnack(R.string.base_beginDateAndEndDateMustSame);
                    return;
                }
                if (!leave.isDaily && TimePicker.compareTo(getBeginTime(), getEndTime()) == 1) {
                    showSnack(R.string.base_beginTimeAfterEndTime);
                    return;
                }
                break;
            case MISSION:
                Mission mission = (Mission) getExtraObject();
                // The rule is the same as for leave: with isDaily false, the mission must fall on a
                // single date with ordered times.
                if (!mission.isDaily && DatePicker.compareTo(getBeginDate(), getEndDate()) != 0) {
                    showSnack(R.string.base_beginDateAndEndDateMustSame);
                    return;
                }
                if (!mission.isDaily && TimePicker.compareTo(getBeginTime(), getEndTime()) == 1) {
                    showSnack(R.string.base_beginTimeAfterEndTime);
                    return;
                }
                break;
            case IO:
            case OVER_TIME:
                // Times are compared only when both dates are equal. A begin at 22:00 with an end
                // at 06:00 the next day passes this check.
                if (getBeginDate().equals(getEndDate()) && TimePicker.compareTo(getBeginTime(), getEndTime()) == 1) {
                    showSnack(R.string.base_beginTimeAfterEndTime);
                    return;
                }
                // Only a distance of 0 or 1 day passes. With an end date on the next day the
                // distance is 1 and passes; two days later it is 2 and is rejected.
                if (DatePicker.getDaysDistance(getBeginDate(), getEndDate()) != 0 &&
                        DatePicker.getDaysDistance(getBeginDate(), getEndDate()) != 1) {
                    showSnack(R.string.io_endDateIsInvalid);
                    return;
                }
                break;
        }

        // The loading state shown here is hidden again in updateCompleted, or when the update fails.
        showLoading();
        // Runs only when every check above has passed.
        getPresenter().update();

    }

    @Override
    public void showLeave(Leave leave) {
        // For a leave, person name, type and request date are hidden when empty in any mode. Dates
        // and times are hidden when empty only in OUTPUT mode; in other modes they stay visible
        // without a value. TARGET_NAME is always hidden, and the description is set even when it
        // is empty.
        hidePart(BasePresenterImpl.Part.TARGET_NAME);
        if (!leave.personName.isEmpty()) setValue(BasePresenterImpl.Part.PERSON_NAME, leave.personName);
        else hidePart(BasePresenterImpl.Part.PERSON_NAME);
        if (!leave.name.isEmpty()) {
            setValue(BasePresenterImpl.Part.TYPE, leave.name);
            setTitle(BasePresenterImpl.Part.TYPE, R.string.leave_leaveType);
        } else hidePart(BasePresenterImpl.Part.TYPE);
        if (!leave.beginDate.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_DATE, leave.beginDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_DATE);
        if (!leave.endDate.isEmpty()) setValue(BasePresenterImpl.Part.END_DATE, leave.endDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_DATE);
        if (!leave.beginTime.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_TIME, leave.beginTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_TIME);
        if (!leave.endTime.isEmpty()) setValue(BasePresenterImpl.Part.END_TIME, leave.endTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_TIME);
        if (!leave.requestDate.isEmpty()) setValue(BasePresenterImpl.Part.REQUEST_DATE, leave.requestDate);
        else hidePart(BasePresenterImpl.Part.REQUEST_DATE);
        setValue(BasePresenterImpl.Part.DESCRIPTION, leave.description);
    }

    @Override
    public void showMission(Mission mission) {
        // Follows the same per-part rules as showLeave, with the mission type title on TYPE.
        hidePart(BasePresenterImpl.Part.TARGET_NAME);
        if (!mission.personName.isEmpty()) setValue(BasePresenterImpl.Part.PERSON_NAME, mission.personName);
        else hidePart(BasePresenterImpl.Part.PERSON_NAME);
        if (!mission.name.isEmpty()) {
            setValue(BasePresenterImpl.Part.TYPE, mission.name);
            setTitle(BasePresenterImpl.Part.TYPE, R.string.mission_missionType);
        } else hidePart(BasePresenterImpl.Part.TYPE);
        if (!mission.beginDate.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_DATE, mission.beginDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_DATE);
        if (!mission.endDate.isEmpty()) setValue(BasePresenterImpl.Part.END_DATE, mission.endDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_DATE);
        if (!mission.beginTime.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_TIME, mission.beginTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_TIME);
        if (!mission.endTime.isEmpty()) setValue(BasePresenterImpl.Part.END_TIME, mission.endTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_TIME);
        if (!mission.requestDate.isEmpty()) setValue(BasePresenterImpl.Part.REQUEST_DATE, mission.requestDate);
        else hidePart(BasePresenterImpl.Part.REQUEST_DATE);
        setValue(BasePresenterImpl.Part.DESCRIPTION, mission.description);
    }

    @Override
    public void showIO(IO io) {
        // An IO record always hides target, request date, description and type. The type title set
        // later is applied to a part that is already hidden.
        hidePart(BasePresenterImpl.Part.TARGET_NAME);
        hidePart(BasePresenterImpl.Part.REQUEST_DATE);
        hidePart(BasePresenterImpl.Part.DESCRIPTION);
        hidePart(BasePresenterImpl.Part.TYPE);
        if (!io.personName.isEmpty()) setValue(BasePresenterImpl.Part.PERSON_NAME, io.personName);
        else hidePart(BasePresenterImpl.Part.PERSON_NAME);
        setTitle(BasePresenterImpl.Part.TYPE, R.string.io_ioType);
        if (!io.beginDate.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_DATE, io.beginDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_DATE);
        if (!io.endDate.isEmpty()) setValue(BasePresenterImpl.Part.END_DATE, io.endDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_DATE);
        if (!io.beginTime.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_TIME, io.beginTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_TIME);
        if (!io.endTime.isEmpty()) setValue(BasePresenterImpl.Part.END_TIME, io.endTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_TIME);
    }

    @Override
    public void showOverTime(OverTime overTime) {
        // Overtime hides target and type in any mode. Person name and request date are hidden when
        // empty, and dates and times only when empty in OUTPUT mode.
        hidePart(BasePresenterImpl.Part.TARGET_NAME);
        hidePart(BasePresenterImpl.Part.TYPE);
        if (!overTime.personName.isEmpty()) setValue(BasePresenterImpl.Part.PERSON_NAME, overTime.personName);
        else hidePart(BasePresenterImpl.Part.PERSON_NAME);
        if (!overTime.beginDate.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_DATE, overTime.beginDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_DATE);
        if (!overTime.endDate.isEmpty()) setValue(BasePresenterImpl.Part.END_DATE, overTime.endDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_DATE);
        if (!overTime.beginTime.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_TIME, overTime.beginTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_TIME);
        if (!overTime.endTime.isEmpty()) setValue(BasePresenterImpl.Part.END_TIME, overTime.endTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_TIME);
        if (!overTime.requestDate.isEmpty()) setValue(BasePresenterImpl.Part.REQUEST_DATE, overTime.requestDate);
        else hidePart(BasePresenterImpl.Part.REQUEST_DATE);
        setValue(BasePresenterImpl.Part.DESCRIPTION, overTime.description);
    }

    @Override
    public void showRequest(Request request) {
        // This is the only record kind that can show TARGET_NAME, and it also sets the TYPE title
        // here.
        if (!request.personName.isEmpty()) setValue(BasePresenterImpl.Part.PERSON_NAME, request.personName);
        else hidePart(BasePresenterImpl.Part.PERSON_NAME);
        if (!request.typeName.isEmpty()) {
            setTitle(BasePresenterImpl.Part.TYPE, R.string.base_type);
            setValue(BasePresenterImpl.Part.TYPE, request.typeName);
        } else hidePart(BasePresenterImpl.Part.TYPE);
        if (!request.beginDate.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_DATE, request.beginDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_DATE);
        if (!request.endDate.isEmpty()) setValue(BasePresenterImpl.Part.END_DATE, request.endDate);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_DATE);
        if (!request.beginTime.isEmpty()) setValue(BasePresenterImpl.Part.BEGIN_TIME, request.beginTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.BEGIN_TIME);
        if (!request.endTime.isEmpty()) setValue(BasePresenterImpl.Part.END_TIME, request.endTime);
        else if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) hidePart(BasePresenterImpl.Part.END_TIME);
        if (!request.requestDate.isEmpty()) setValue(BasePresenterImpl.Part.REQUEST_DATE, request.requestDate);
        else hidePart(BasePresenterImpl.Part.REQUEST_DATE);
        if (!request.target.isEmpty()) setValue(BasePresenterImpl.Part.TARGET_NAME, request.target);
        else hidePart(BasePresenterImpl.Part.TARGET_NAME);
        // Net effect of the three branches: a non-empty description is set in any mode, and an
        // empty one is always hidden.
        if (!request.description.isEmpty()
                && getPresenter().getMode() != BasePresenterImpl.Mode.OUTPUT)
            setValue(BasePresenterImpl.Part.DESCRIPTION, request.description);
        else if (request.description.isEmpty()) hidePart(BasePresenterImpl.Part.DESCRIPTION);
        else setValue(BasePresenterImpl.Part.DESCRIPTION, request.description);
    }

    @Override
    public void updateCompleted() {
        // Ends the loading state that onAcceptBtnClick started before calling update.
        hideLoading();
        Intent i = new Intent();
        // Sends back the object read from the intent under the "extra-update" key. It is cast to
        // Parcelable because getExtraObject returns Object.
        i.putExtra("extra-update", (Parcelable) getExtraObject());
        setResult(Activity.RESULT_OK, i);
        // Closes the screen only after setResult, so the caller receives RESULT_OK and the record.
        finishSelf();
    }
}
