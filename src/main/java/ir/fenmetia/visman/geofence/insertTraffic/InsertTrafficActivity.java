package ir.fenmetia.visman.geofence.insertTraffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.custom.LocationsDialog;
import ir.fenmetia.visman.custom.MultiSelectDialog;
import ir.fenmetia.visman.custom.SuggestionList;
import ir.fenmetia.visman.custom.TimePicker;
import ir.fenmetia.visman.geofence.fencePicker.FencePickerActivity;
import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.ViewActivity;

import java.util.ArrayList;

public class InsertTrafficActivity extends ViewActivity<InsertTrafficPresenterImpl>
        implements InsertTrafficView, View.OnTouchListener {

    /**
     * Used as startActivityForResult request codes despite the RESULT_ prefix, and
     * onActivityResult branches on them.
     */
    public static final int RESULT_TRAFFIC_STATUS = 1;
    public static final int RESULT_PICK_TRAFFIC = 2;

    /**
     * EXTRA_PRE_LOCATIONS carries the already saved points to FencePickerActivity, and
     * EXTRA_PICK_TRAFFIC is read back from its result as the newly picked point.
     */
    public static final String EXTRA_PRE_LOCATIONS = "extra-pre-locations";
    public static final String EXTRA_PICK_TRAFFIC = "extra-pick-traffic";

    private String TAG = "InsertLocationActivity";

    /**
     * Root of the view tree that setTouchListener walks, so touches anywhere on the form reach
     * onTouch.
     */
    LinearLayout mainView;

    // views -------------------------------------
    SwitchCompat draftSW;
    EditText titleET;
    TextView beginDate;
    TextView endDate;
    TextView beginTimeTV;
    TextView endTimeTV;
    TextView typeTV;

    ImageButton addPersonBT;
    ImageButton addLocationBT;
    ImageButton locationListBT;

    RelativeLayout acceptBT;
    RelativeLayout cancelBT;

    // date picker
    private DatePicker beginDatePicker, endDatePicker;
    private TimePicker timePicker;
    /**
     * The TextView whose picker was opened last. The shared time picker writes into it, and each
     * click handler compares against it so a second tap on the same field closes its picker.
     */
    private TextView SELECTED;

    private boolean save = false;
    private SuggestionList suggestionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set status names
        getPresenter().setStatusNames(new String[]{
                getString(R.string.traffic_name),
                getString(R.string.mission_name),
                getString(R.string.leave_name),
                getString(R.string.overTime_name)
        });
        // Stays visible until the presenter calls onSuccessfulDataLoad or showErrorMessage.
        showLoading();

        // One time picker serves both time fields; onBeginTimeClick and onEndTimeClick set
        // SELECTED before showing it, which decides the field a change lands in.
        timePicker = new TimePicker(this) {
            @Override
            public void onTimeChanged(int hour, int minute, String hourText, String minuteText, String time) {
                SELECTED.setText(time);
            }
        };
        // Each date picker writes only to its own fixed field, unlike the time picker.
        beginDatePicker = new DatePicker(this) {
            @Override
            public void onDateChanged(int year, int month, int day, String yearText, String monthText, String dayText, String date) {
                beginDate.setText(date);
            }
        };
        endDatePicker = new DatePicker(this) {
            @Override
            public void onDateChanged(int year, int month, int day, String yearText, String monthText, String dayText, String date) {
                endDate.setText(date);
            }
        };

        // getBeginDate later runs the shown text back through getNormalDate, so these fields hold
        // the display form.
        beginDate.setText(DatePicker.getBeautyDate());
        endDate.setText(DatePicker.getBeautyDate());

        beginTimeTV.setText(TimePicker.getTime());
        endTimeTV.setText(TimePicker.getTime());

        // The keyboard search action sends the typed title to the presenter, which replies through
        // showDrafts. Returning true consumes that action, and any other action returns false so
        // its default handling still runs.
        titleET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence term = v.getText();
                    getPresenter().onDraftAutocompletion(term.toString());
                    return true;
                }
                return false;
            }
        });
        // set touch listener
        setTouchListener(mainView);

        // The list is built 100 ms later, anchored to root_layout and titleET, so suggestionList
        // stays null until then; onTouch checks for that. Choosing an entry loads that draft by
        // position and hides the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suggestionList = new SuggestionList(InsertTrafficActivity.this,
                        findViewById(R.id.root_layout),
                        titleET) {
                    @Override
                    public void onChoose(int position) {
                        getPresenter().onChooseDraft(position);
                        setVisibility(View.GONE);
                    }
                };
            }
        }, 100);
    }

    public void onAddPersonClick() {
        getPresenter().openPersons();
    }

    public void onAddLocationClick() {
        Intent intent = new Intent(this, FencePickerActivity.class);
        // The cast needs getSavedTraffics to return an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        intent.putParcelableArrayListExtra(EXTRA_PRE_LOCATIONS, (ArrayList<Point>) getPresenter().getSavedTraffics());
        startActivityForResult(intent, RESULT_PICK_TRAFFIC);
    }

    public void onAddLocationListClick() {
        getPresenter().openPickedList();
    }

    public void onTrafficTypeClicked() {
        getPresenter().openTrafficTypes();
    }

    /**
     * Acts as a back step: each tap closes one open picker, checked in the order begin date, end
     * date, time. The screen closes only when none is showing.
     */
    public void onCloseClicked() {
        if (beginDatePicker.isShown()) {
            beginDatePicker.dismiss();
            return;
        }
        if (endDatePicker.isShown()) {
            endDatePicker.dismiss();
            return;
        }
        if (timePicker.isShown()) {
            timePicker.dismiss();
            return;
        }
        finishSelf();
    }

    public void onDraftChangeListener() {
        // Unchecking clears the title before the presenter learns the new state.
        if (!draftSW.isChecked())
            titleET.setText("");
        getPresenter().onSaveAsDraftChange(draftSW.isChecked());
    }

    public void onAcceptClicked() {
        // Blocks a second insert while loading is shown, whether from the initial load or an
        // earlier accept.
        if (isLoading) {
            showMessage(R.string.app_pleaseWait_inProgress);
            return;
        }
        showLoading();
        getPresenter().insertTraffic();
    }

    // date picker
    public void onBeginDateClick(TextView view) {
        // A second tap on the same field while its picker is open closes it. Otherwise the time
        // picker is closed, the picker is seeded from the field's current text and shown, and the
        // field is remembered.
        if (SELECTED != null && beginDatePicker.isShown() && SELECTED == view) {
            beginDatePicker.dismiss();
            return;
        }
        if (timePicker.isShown())
            timePicker.dismiss();
        beginDatePicker.setDate(DatePicker.getNormalDate(beginDate.getText().toString()));
        if (!beginDatePicker.isShown())
            beginDatePicker.show();
        SELECTED = view;
    }

    public void onEndDateClick(TextView view) {
        // Same toggle and seeding as onBeginDateClick, for the end date.
        if (SELECTED != null && endDatePicker.isShown() && SELECTED == view) {
            endDatePicker.dismiss();
            return;
        }
        if (timePicker.isShown())
            timePicker.dismiss();
        endDatePicker.setDate(DatePicker.getNormalDate(endDate.getText().toString()));
        if (!endDatePicker.isShown())
            endDatePicker.show();
        SELECTED = view;
    }

    public void onBeginTimeClick(TextView view) {
        // If the picker is open for the end time, SELECTED differs, so it stays open, is reseeded
        // from the begin time text and now writes to beginTimeTV. Only a repeat tap on the begin
        // time closes it.
        if (SELECTED != null && timePicker.isShown() && SELECTED == view) {
            timePicker.dismiss();
            return;
        }
        dismissDatePickers();
        timePicker.setTime(view.getText().toString());
        if (!timePicker.isShown())
            timePicker.show();
        SELECTED = view;
    }

    /**
     * Keeps the date pickers from showing alongside the time picker.
     */
    private void dismissDatePickers() {
        if (beginDatePicker.isShown())
            beginDatePicker.dismiss();
        if (endDatePicker.isShown())
            endDatePicker.dismiss();
    }

    public void onEndTimeClick(TextView view) {
        // Mirror of onBeginTimeClick: tapping here while the picker serves the begin time
        // retargets it to endTimeTV.
        if (SELECTED != null && timePicker.isShown() && SELECTED == view) {
            timePicker.dismiss();
            return;
        }
        dismissDatePickers();
        timePicker.setTime(view.getText().toString());
        if (!timePicker.isShown())
            timePicker.show();
        SELECTED = view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_insert_fence;
    }

    @Override
    public void onSuccessfulDataLoad() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public void showPersons(String[] persons, boolean[] checked) {
        if (persons.length == 0) {
            showSnack(R.string.base_emptyPerson);
            return;
        }

        new MultiSelectDialog(this, persons, checked) {
            @Override
            public void onSelectItem(boolean check, int position) {
                getPresenter().onSelectPerson(check, position);
            }
        }.show();
    }

    @Override
    public String getDraftTitle() {
        return titleET.getText().toString();
    }

    @Override
    public void showDrafts(final String[] titles) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titles.length != 0)
                    suggestionList.reloadData(titles);
                else
                    suggestionList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showPickedPoints(ArrayList<Point> locations) {
        if (locations.isEmpty()) {
            showSnack(R.string.location_emptyLocations);
            return;
        }

        new LocationsDialog(this, locations) {
            @Override
            public void onRemoveItem(int position) {
                getPresenter().onRemovePickedTraffic(position);
            }
        }.show();
    }

    @Override
    public void showMissionTypes(String[] names, boolean[] checked) {
        if (names.length == 0) {
            showSnack(R.string.mission_emptyMissionTypes);
            return;
        }

        new MultiSelectDialog(this, names, checked) {
            @Override
            public void onSelectItem(boolean check, int position) {
                getPresenter().onChooseStatusType(position);
                dismiss();
            }
        }.show();
    }

    @Override
    public void showLeaveTypes(String[] names, boolean[] checked) {
        if (names.length == 0) {
            showSnack(R.string.leave_emptyLeaveTypes);
            return;
        }

        new MultiSelectDialog(this, names, checked) {
            @Override
            public void onSelectItem(boolean check, int position) {
                getPresenter().onChooseStatusType(position);
                dismiss();
            }
        }.show();
    }

    @Override
    public void showTrafficTypes(int status) {
        Intent intent = new Intent(this, TrafficTypePickerActivity.class);
        intent.putExtra(TrafficTypePickerActivity.EXTRA_STATUS, status);
        intent.putExtra(TrafficTypePickerActivity.EXTRA_HAS_REJECT, false);
        startActivityForResult(intent, RESULT_TRAFFIC_STATUS);
    }

    @Override
    public void setTitle(String title) {
        titleET.setText(title);
    }

    @Override
    public void setBeginTime(String time) {
        beginTimeTV.setText(time);
    }

    @Override
    public void setEndTime(String time) {
        endTimeTV.setText(time);
    }

    @Override
    public void setTypeName(String typeName) {
        typeTV.setText(typeName);
    }

    @Override
    public String getBeginDate() {
        return DatePicker.getNormalDate(beginDate.getText().toString());
    }

    @Override
    public String getEndDate() {
        return DatePicker.getNormalDate(endDate.getText().toString());
    }

    @Override
    public String getBeginTime() {
        return beginTimeTV.getText().toString();
    }

    @Override
    public String getEndTime() {
        return endTimeTV.getText().toString();
    }

    @Override
    public void showErrorMessage(final int errorResourceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                Runnable retry = new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        getPresenter().loadData();
                    }
                };
                showSnack(getString(errorResourceId),
                        getString(R.string.api_retry),
                        retry,
                        false,
                        Snackbar.LENGTH_INDEFINITE);
            }
        });
    }

    @Override
    public void showValidationError(final int messageResId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showSnack(messageResId);
            }
        });
    }

    @Override
    public void trafficInsertDone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showMessage(R.string.location_trafficRequestInserted);
                finishSelf();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. A missing status extra reaches the presenter as -1.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == RESULT_TRAFFIC_STATUS) {
            int status = data.getIntExtra(TrafficTypePickerActivity.EXTRA_STATUS, -1);
            getPresenter().onChooseStatus(status);
        } else if (requestCode == RESULT_PICK_TRAFFIC) {
            Point pickedPoint = data.getParcelableExtra(EXTRA_PICK_TRAFFIC);
            getPresenter().onPickNewFence(pickedPoint);// add to picked points
        }
    }

    @Override
    public InsertTrafficPresenterImpl constructPresenter() {
        return new InsertTrafficPresenterImpl(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (suggestionList != null && suggestionList.getVisibility() == View.VISIBLE)
            if (event.getY() < suggestionList.getY()
                    || event.getY() > suggestionList.getY() + suggestionList.getHeight())
                suggestionList.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

    }

    @Override
    public void showLoading() {
        super.showLoading();

    }

    /**
     * Each ViewGroup gets the listener. A child that is not a ViewGroup fails the cast, and the
     * empty catch skips it, so leaf views are never attached.
     */
    private void setTouchListener(ViewGroup containerView) {
        containerView.setOnTouchListener(this);
        for (int i = 0; i < containerView.getChildCount(); i++)
            try {
                setTouchListener((ViewGroup) containerView.getChildAt(i));
            } catch (Exception e) {
            }
    }
}
