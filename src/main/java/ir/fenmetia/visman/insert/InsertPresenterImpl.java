/*
 * Drives the insert form. onStart reads the kind and request flag from the view, hides or shows
 * form parts for that kind and loads data. insert validates the view's dates, times and
 * selections, then calls one InsertInteractor method, and onSuccessfulInsert shows a message
 * naming the kind. Type, mode and selections live in BasePresenterImpl and are read through
 * getters such as getSelectedPerson. insert reads the interactor field directly, so it depends on
 * getInteractor having run earlier.
 */
package ir.fenmetia.visman.insert;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseInteractorImpl;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.custom.TimePicker;
import ir.fenmetia.visman.model.LeaveType;
import ir.fenmetia.visman.model.MissionType;
import ir.fenmetia.visman.model.ShiftType;
import ir.fenmetia.visman.model.User;
import ir.fenmetia.visman.skeleton.view.APIView;

public class InsertPresenterImpl extends BasePresenterImpl implements InsertPresenter {

    /**
     * Set only by getInteractor and null until then.
     */
    private InsertInteractor interactor;
    /**
     * Cleared in onStop, so it holds the screen only between construction and stop.
     */
    private InsertView view;


    protected InsertPresenterImpl(InsertView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setMode(Mode.INPUT);
        setType(view.getExtraType());
        // First hides the parts this kind does not use; the request block below may show some
        // again. For example, OVER_TIME in request mode hides TYPE, TARGET_NAME and DESCRIPTION,
        // then shows TARGET_NAME back.
        switch (getType()) {
            case OVER_TIME:
                view.hidePart(Part.TYPE);
                view.hidePart(Part.TARGET_NAME);
                view.hidePart(Part.DESCRIPTION);
                break;

            case IO:
                view.hidePart(Part.TYPE);
                view.hidePart(Part.TARGET_NAME);
                view.hidePart(Part.DESCRIPTION);
                view.hidePart(Part.REQUEST_DATE);
                break;

            case MISSION:
                view.hidePart(Part.TARGET_NAME);
                break;

            // Shift keeps only the begin date, retitled as the in-date; onChangeBeginDate copies
            // it into the hidden end date.
            case SHIFT:
                view.hidePart(Part.END_DATE);
                view.hidePart(Part.BEGIN_TIME);
                view.hidePart(Part.END_TIME);
                view.setTitle(Part.BEGIN_DATE, R.string.base_inDate);
                break;
            case LEAVE:
                view.hidePart(Part.TARGET_NAME);
                break;
            default:
                break;

        }
        // Request mode shows the target in both branches. Kinds other than overtime also regain
        // TYPE and REQUEST_DATE, so an IO request shows them while DESCRIPTION stays hidden.
        if (view.isRequest() && getType() != Type.OVER_TIME) {
            view.showPart(Part.TARGET_NAME);
            view.showPart(Part.TYPE);
            view.showPart(Part.REQUEST_DATE);
        } else if (view.isRequest()) {
            view.showPart(Part.TARGET_NAME);
        }
        loadData();
    }


    @Override
    public void insert() {

        // The checks run in order, and each failure reports through onInsertFailed and returns.
        // The order is person, then type (not for IO, overtime or shift), then empty fields, then
        // the begin date not after the end date.
        if (getSelectedPersonIdx() == -1) {
            view.onInsertFailed(R.string.base_emptyPerson);
            return;
        } else if (getSelectedTypeIdx() == -1
                && getType() != Type.IO && getType() != Type.OVER_TIME
                && getType() != Type.SHIFT) {
            // -1 makes the view hide loading without showing a snack.
            view.onInsertFailed(-1);
            return;
        }

        int personnelId = getSelectedPerson().personnelId;

        // All four values are checked for every kind, including parts hidden for that kind, such
        // as shift times or daily leave times.
        if (view.getBeginDate().isEmpty() || view.getEndDate().isEmpty() ||
                view.getEndTime().isEmpty() || view.getBeginTime().isEmpty()) {
            view.onInsertFailed(R.string.app_fill_emptyFields);
            return;
        }


        // A result of 1 is treated as a begin date later than the end date; equal dates pass.
        if (DatePicker.compareTo(view.getBeginDate(),
                view.getEndDate()) == 1) {
            view.onInsertFailed(R.string.base_beginDateAfterEndDate);
            return;
        }

        // Local copies, so the IO request branch can blank some of them without touching the view.
        String beginDate = view.getBeginDate(),
                endDate = view.getEndDate(),
                beginTime = view.getBeginTime(),
                endTime = view.getEndTime();

        switch (getType()) {

            case LEAVE:
                LeaveType leave = getSelectedLeaveType();
                // A non-daily leave must start and end on the same day, and its begin time must
                // not be after its end time. A daily leave skips both checks and sends empty
                // times.
                if (!leave.isDaily && DatePicker.compareTo(view.getBeginDate(),
                        view.getEndDate()) != 0) {
                    view.onInsertFailed(R.string.base_beginDateAndEndDateMustSame);
                    return;
                }
                if (!leave.isDaily && TimePicker.compareTo(view.getBeginTime(),
                        view.getEndTime()) == 1) {
                    view.onInsertFailed(R.string.base_beginTimeAfterEndTime);
                    return;
                }

                final String leaveBeginTime = leave.isDaily ? "" : view.getBeginTime();
                final String leaveEndTime = leave.isDaily ? "" : view.getEndTime();

                // In request mode a target is required. If none is chosen, an admin gets the
                // cannot-insert message and anyone else the empty-target message.
                if (view.isRequest()) {
                    if(getSelectedTargetIdx() == -1) {
                        if(view.isRequest() && User.isAdmin()) {
                            view.onInsertFailed(R.string.base_cannotInsertRequest);
                        } else {
                            view.onInsertFailed(R.string.base_emptyTarget);
                        }
                        return;
                    }
                    // Requests go through insertRequest with the kind and the chosen target's user
                    // id; direct inserts use the kind's own method.
                    interactor.insertRequest(personnelId,
                            Type.LEAVE, getSelectedLeaveType().id, beginDate, endDate,
                            leaveBeginTime, leaveEndTime, view.getRequestDate(), getSelectedTarget().userId,
                            view.getDescription());
                } else {
                    interactor.insertLeave(leave.id, personnelId, view.getBeginDate(),
                            view.getEndDate(), leaveBeginTime, leaveEndTime, view.getRequestDate(), view.getDescription());
                }

                break;
            case MISSION:

                MissionType mission = getSelectedMissionType();
                // Same rules as leave: a non-daily mission stays within one day with ordered
                // times, and a daily one sends empty times.
                if (!mission.isDaily && DatePicker.compareTo(view.getBeginDate(),
                        view.getEndDate()) != 0) {
                    view.onInsertFailed(R.string.base_beginDateAndEndDateMustSame);
                    return;
                }
                if (!mission.isDaily && TimePicker.compareTo(view.getBeginTime(),
                        view.getEndTime()) == 1) {
                    view.onInsertFailed(R.string.base_beginTimeAfterEndTime);
                    return;
                }

                final String missionBeginTime = mission.isDaily ? "" : view.getBeginTime();
                final String missionEndTime = mission.isDaily ? "" : view.getEndTime();
                if (view.isRequest()) {
                    if(getSelectedTargetIdx() == -1) {
                        if(view.isRequest() && User.isAdmin()) {
                            view.onInsertFailed(R.string.base_cannotInsertRequest);
                        } else {
                            view.onInsertFailed(R.string.base_emptyTarget);
                        }
                        return;
                    }
                    interactor.insertRequest(personnelId,
                            Type.MISSION, getSelectedMissionType().id, beginDate, endDate,
                            missionBeginTime, missionEndTime, view.getRequestDate(), getSelectedTarget().userId,
                            view.getDescription());
                } else {
                    interactor.insertMission(mission.id, personnelId, view.getBeginDate(),
                            view.getEndDate(), missionBeginTime, missionEndTime, view.getRequestDate(), view.getDescription());
                }

                break;

            case OVER_TIME:
                // Overtime may cross midnight. If both dates match, the begin time must not be
                // after the end time, and the dates may be at most one day apart. For example,
                // 22:00 on one day to 02:00 the next day passes: the dates differ, so the time
                // check is skipped, and the distance is 1.
                if (view.getBeginDate().equals(view.getEndDate()) && TimePicker.compareTo(view.getBeginTime(),
                        view.getEndTime()) == 1) {
                    view.onInsertFailed(R.string.base_beginTimeAfterEndTime);
                    return;
                }
                if (DatePicker.getDaysDistance(view.getBeginDate(), view.getEndDate()) != 0 &&
                        DatePicker.getDaysDistance(view.getBeginDate(), view.getEndDate()) != 1) {
                    view.onInsertFailed(R.string.io_endDateIsInvalid);
                    return;
                }
                if (view.isRequest()) {

                    if(getSelectedTargetIdx() == -1) {
                        if(view.isRequest() && User.isAdmin()) {
                            view.onInsertFailed(R.string.base_cannotInsertRequest);
                        } else {
                            view.onInsertFailed(R.string.base_emptyTarget);
                        }
                        return;
                    }
                    // Overtime has no type, so -1 is sent as typeId.
                    interactor.insertRequest(personnelId,
                            Type.OVER_TIME, -1, beginDate, endDate,
                            beginTime, endTime, view.getRequestDate(), getSelectedTarget().userId, view.getDescription());
                } else {
                    interactor.insertOverTime(personnelId, view.getBeginDate(),
                            view.getEndDate(), view.getBeginTime(), view.getEndTime(),
                            view.getRequestDate(), view.getDescription());
                }

                break;

            case IO:
                // IO requests skip the time and day-distance checks that a direct IO insert runs
                // below.
                if (view.isRequest()) {
                    if(getSelectedTargetIdx() == -1) {
                        view.onInsertFailed(R.string.base_emptyTarget);
                        return;
                    }
                    // With type index 0, only the begin date and time are kept and the end pair is
                    // blanked; any other index keeps only the end pair. The index itself is sent
                    // as typeId.
                    if (getSelectedTypeIdx() == 0) {
                        endDate = "";
                        endTime = "";
                    } else {
                        beginDate = "";
                        beginTime = "";
                    }
                    interactor.insertRequest(personnelId,
                            Type.IO, getSelectedTypeIdx(), beginDate, endDate,
                            beginTime, endTime, view.getRequestDate(),
                            getSelectedTarget().userId, view.getDescription());
                } else {
                    if (view.getBeginDate().equals(view.getEndDate()) && TimePicker.compareTo(view.getBeginTime(),
                            view.getEndTime()) == 1) {
                        view.onInsertFailed(R.string.base_beginTimeAfterEndTime);
                        return;
                    }
                    if (DatePicker.getDaysDistance(view.getBeginDate(), view.getEndDate()) != 0 &&
                            DatePicker.getDaysDistance(view.getBeginDate(), view.getEndDate()) != 1) {
                        view.onInsertFailed(R.string.io_endDateIsInvalid);
                        return;
                    }

                    interactor.insertIO(personnelId, view.getBeginDate(),
                            view.getEndDate(), view.getBeginTime(), view.getEndTime());
                }

                break;
            case SHIFT:
                // Shift was excluded from the early type check, so a missing shift type is caught
                // here. A target is required even outside request mode, because a direct shift
                // insert also carries a target user id.
                final ShiftType shiftType = getSelectedShiftType();
                if(shiftType == null) {
                    view.onInsertFailed(R.string.base_emptyShiftType);
                    return;
                }
                if(getSelectedTargetIdx() == -1) {
                    if(view.isRequest() && User.isAdmin()) {
                        view.onInsertFailed(R.string.base_cannotInsertRequest);
                    } else {
                        view.onInsertFailed(R.string.base_emptyTarget);
                    }
                    return;
                }

                // The end date sent is the value onChangeBeginDate copied from the begin date.
                interactor.insertShift(personnelId, shiftType.id, view.getBeginDate(),
                    view.getEndDate(), view.getBeginTime(), view.getEndTime(), view.getRequestDate(),
                    getSelectedTarget().userId, view.getDescription());

                break;
        }

    }

    @Override
    public void onSuccessfulInsert() {
        int name;
        // Kinds not listed, including LEAVE, fall to the leave name; request mode then replaces
        // any name with the request string.
        switch (getType()) {
            case OVER_TIME:
                name = R.string.overTime_name;
                break;
            case IO:
                name = R.string.io_name;
                break;
            case MISSION:
                name = R.string.mission_name;
                break;
            case SHIFT:
                name = R.string.shift_name;
                break;
            default:
                name = R.string.leave_name;
        }
        if (view.isRequest()) name = R.string.request_yourRequest;
        view.showMessage(R.string.insert_insertedSuccessfully, name);
        // The view hides loading here and, in request mode, closes the screen.
        view.onInsertComplete();
    }

    @Override
    public void onChooseType(int pos) {
        // Runs after the base handling. pos -1 returns without touching the time parts.
        super.onChooseType(pos);
        if(pos == -1) return;
        switch(getType()) {
            case LEAVE:

                // Daily types hide the time fields, matching insert, which sends empty times for
                // them.
                if(getSelectedLeaveType().isDaily) {
                    view.hidePart(Part.BEGIN_TIME);
                    view.hidePart(Part.END_TIME);
                }  else {
                    view.showPart(Part.BEGIN_TIME);
                    view.showPart(Part.END_TIME);
                }
                break;

            case MISSION:

                if(getSelectedMissionType().isDaily) {
                    view.hidePart(Part.BEGIN_TIME);
                    view.hidePart(Part.END_TIME);
                }  else {
                    view.showPart(Part.BEGIN_TIME);
                    view.showPart(Part.END_TIME);
                }

                break;
        }
    }

    @Override
    protected void onChangeBeginDate(String date) {
        // Shift hides its end date, which follows the chosen day, so the date checks and the
        // request see that day and not the form's first date.
        if (getType() == Type.SHIFT)
            view.setValue(Part.END_DATE, date);
    }

    @Override
    protected BaseInteractorImpl getInteractor() {
        // Built once on first call and reused. The cast holds because InsertInteractorImpl extends
        // BaseInteractorImpl.
        if (interactor == null) {
            interactor = new InsertInteractorImpl(this);
        }
        return (BaseInteractorImpl) interactor;
    }

    @Override
    public void onStop() {
        super.onStop();
        view = null;
    }

    @Override
    public APIView getAPIView() {
        // Returns null after onStop.
        return view;
    }
}
