/*
 * Base screen for a form made of labelled parts (person, type, begin and end date and time,
 * request date, target and description) that sits in the header of a searchable list and is driven
 * by a presenter. onCreate builds the presenter, adds the header and search bar to the list, binds
 * the views, creates one shared date picker and one shared time picker, then starts the presenter
 * and applies its mode. The presenter pushes text, titles and visibility through the Part-based
 * view methods, which hop onto the UI thread. Taps open a picker or a single-choice dialog and
 * hand the user's choice back to the presenter. The presenter's mode (INPUT, UPDATE, OUTPUT)
 * decides which parts can still be edited.
 */
package ir.fenmetia.visman.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ListViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.DatePicker;
import ir.fenmetia.visman.custom.MultiSelectDialog;
import ir.fenmetia.visman.custom.TimePicker;
import ir.fenmetia.visman.skeleton.view.VismanActivity;

import java.util.concurrent.CountDownLatch;

public abstract class BaseActivity<P extends BasePresenterImpl> extends VismanActivity implements BaseView {

    public final static String EXTRA_UPDATE = "extra-update";
    public final static int RESULT_UPDATE = 1;
    @BindView(R.id.start_date_part)
    FrameLayout beginDatePart;
    @BindView(R.id.begin_date_title)
    TextView beginDateTitle;
    @BindView(R.id.begin_date)
    TextView beginDate;

    @BindView(R.id.start_time_part)
    FrameLayout beginTimePart;
    @BindView(R.id.begin_time_title)
    TextView beginTimeTitle;
    @BindView(R.id.begin_time)
    TextView beginTime;

    @BindView(R.id.end_date_part)
    FrameLayout endDatePart;
    @BindView(R.id.end_date_title)
    TextView endDateTitle;
    @BindView(R.id.end_date)
    TextView endDate;

    @BindView(R.id.end_time_part)
    FrameLayout endTimePart;
    @BindView(R.id.end_time_title)
    TextView endTimeTitle;
    @BindView(R.id.end_time)
    TextView endTime;

    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.type_name)
    TextView typeName;

    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.name_title)
    TextView personNameTitle;

    @BindView(R.id.req_date_part)
    FrameLayout requestDatePart;
    @BindView(R.id.request_date_title)
    TextView requestDateTitle;
    @BindView(R.id.request_date)
    TextView requestDate;

    @BindView(R.id.target_name)
    TextView targetName;
    @BindView(R.id.target_name_title)
    TextView targetNameTitle;

    @BindView(R.id.description_title)
    TextView descriptionTitle;
    @BindView(R.id.description)
    EditText description;

    @BindView(R.id.type_part)
    FrameLayout typePart;
    @BindView(R.id.name_part)
    FrameLayout personPart;
    @BindView(R.id.parent_part)
    FrameLayout targetPart;
    @BindView(R.id.description_part)
    FrameLayout descriptionPart;

    @BindView(R.id.btn_cancel)
    RelativeLayout cancel;
    @BindView(R.id.btn_accept)
    protected RelativeLayout accept;
    @BindView(R.id.btn_accept_imageView)
    ImageView acceptIV;

    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    protected FloatingActionButton fab;

    private TimePicker timePicker;
    private DatePicker datePicker;

    private EditText searchBar;
    private ListView listView;
    /**
     * Search text goes to whatever adapter this field holds when the user types, because the
     * watcher reads the field on each change; setAdapter replaces it.
     */
    private BaseListAdapter adapter;

    /**
     * The field that the shared date or time picker is currently writing into; null when no picker
     * is tied to a field. Picker callbacks use it to decide which view and which presenter method
     * receive the value.
     */
    private TextView selectedTV;

    /**
     * Created once in onCreate and set to null in onDestroy; getPresenter returns null after that.
     */
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are set before super.onCreate so that anything reading them during that call sees
        // these values.
        needsToBind = false;
        isLoading = false;
        super.onCreate(savedInstanceState);

        // The presenter is built before any view is bound, so constructPresenter must not touch
        // the @BindView fields or the list.
        presenter = constructPresenter();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        listView = findViewById(R.id.list_view);
        View view = getLayoutInflater().inflate(R.layout.layout_base, null);
        // The inflated form becomes a list header, so the form and search bar scroll together with
        // the list rows.
        listView.addHeaderView(view);

        adapter = new BaseListAdapter(this);
        listView.setAdapter(adapter);

        searchBar = view.findViewById(R.id.search_view);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.onSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Fields marked @BindView are null until this call. Nothing above this line may touch them.
        ButterKnife.bind(this);

        // Every date field shares this picker. Only a begin date is passed on to the presenter,
        // normalised with getNormalDate; end dates only change the shown text.
        datePicker = new DatePicker(this) {
            @Override
            public void onDateChanged(int year, int month, int day, String yearStr, String monthStr, String dayStr,
                                      String full) {
                if (selectedTV != null) {
                    selectedTV.setText(full);
                    if (selectedTV == beginDate) {
                        getPresenter().onChangeBeginDate(DatePicker.getNormalDate(full));
                    }
                }
            }
        };
        // Shares the selectedTV logic with the date picker. Only a begin time is passed on to the
        // presenter, and end times only change the label.
        timePicker = new TimePicker(this) {
            @Override
            public void onTimeChanged(int hour, int minute, String hourText, String minuteText, String full) {
                if (selectedTV != null) {
                    selectedTV.setText(full);
                    if (selectedTV == beginTime) {
                        getPresenter().onChangeBeginTime(full);
                    }
                }
            }
        };

        // These run after binding because updateUI writes into bound fields and sets accept button
        // images.
        onStartPresenter();
        updateUI();
    }

    @Override
    public void closePicker() {
        // After a short delay, scroll the list so the search bar lines up below the toolbar
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect currentPosition = new Rect();
                searchBar.getGlobalVisibleRect(currentPosition);

                int[] location = new int[2];
                searchBar.getLocationOnScreen(location);
                int y = location[1];

                int[] listLocation = new int[2];
                listView.getLocationOnScreen(listLocation);
                int listY = listLocation[1];

                // Example: search bar at screen y 900 and list at y 200 gives an offset of 700.
                // With a cancel bar 120 high and a toolbar 150 high, the list scrolls by 700 - 120
                // + 150 = 730 pixels.
                ListViewCompat.scrollListBy(listView, (y - listY) - cancel.getHeight() + toolbar.getHeight());
            }
        }, 500);
    }

    /**
     * Both pickers close first so that no half-picked value stays open. The loading check uses the
     * inherited isLoading flag, not the presenter's.
     */
    protected void onAcceptBtnClick() {
        if (datePicker.isShown()) {
            datePicker.dismiss();
        }
        if (timePicker.isShown()) {
            timePicker.dismiss();
        }
        if (isLoading) {
            showMessage(R.string.app_pleaseWait_inProgress);
            return;
        }
    }

    /**
     * A press with a picker open only closes that picker. The screen finishes only when neither
     * picker is showing.
     */
    protected void onCancelBtnClick() {
        if (datePicker.isShown()) {
            datePicker.dismiss();
            return;
        }
        if (timePicker.isShown()) {
            timePicker.dismiss();
            return;
        }
        finish();
    }

    /**
     * Works only in INPUT mode and needs a selected person. The current index is pre-checked, and
     * choosing any row forwards its index and closes the dialog, so the dialog acts as a single
     * choice whatever isChecked says.
     */
    public void onPersonNameClick(TextView view) {
        if (showWaitIfNeeded()) {
            return;
        }
        if (getPresenter().getMode() != BasePresenterImpl.Mode.INPUT) {
            return;
        }
        if (getPresenter().getSelectedPerson() == null) {
            showSnack(R.string.base_emptyPerson);
            return;
        }
        // An index of -1 means nothing is selected, so every box starts unchecked. Any other index
        // must lie within items.
        String[] items = getPresenter().getPersonsArray();
        boolean[] selected = new boolean[items.length];
        if (getPresenter().getSelectedPersonIdx() != -1) {
            selected[getPresenter().getSelectedPersonIdx()] = true;
        }
        new MultiSelectDialog(this, items, selected) {
            @Override
            public void onSelectItem(boolean isChecked, int which) {
                getPresenter().onChoosePerson(which);
                dismiss();
            }
        }.show();
    }

    /**
     * Same single-choice flow as the person dialog, but it opens only when a type index is already
     * selected.
     */
    public void onTypeClick(TextView view) {
        if (showWaitIfNeeded()) {
            return;
        }
        if (getPresenter().getMode() != BasePresenterImpl.Mode.INPUT) {
            return;
        }
        if (getPresenter().getSelectedTypeIdx() == -1) {
            return;
        }
        String[] items = getPresenter().getTypesArray();
        boolean[] selected = new boolean[items.length];
        if (getPresenter().getSelectedTypeIdx() != -1) {
            selected[getPresenter().getSelectedTypeIdx()] = true;
        }
        new MultiSelectDialog(this, items, selected) {
            @Override
            public void onSelectItem(boolean isChecked, int which) {
                getPresenter().onChooseType(which);
                dismiss();
            }
        }.show();
    }

    @Override
    public String getDescription() {
        return description.getText().toString();
    }

    /**
     * Blocked only in OUTPUT mode, so dates stay editable in UPDATE mode too. A second tap on the
     * same field while the date picker is open closes it and clears selectedTV. Otherwise the
     * picker is opened or retargeted with this field's current date.
     */
    public void onBeginDateClick(TextView view) {
        if (showWaitIfNeeded()) {
            return;
        }
        if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) {
            return;
        }
        if (view == selectedTV && datePicker.isShown()) {
            datePicker.dismiss();
            selectedTV = null;
            return;
        }
        selectedTV = view;
        // Only one picker is shown at a time. An open time picker is closed before the date picker
        // appears, and an already open date picker just gets its date reset.
        if (timePicker.isShown()) {
            timePicker.dismiss();
            datePicker.show(getBeginDate());
        } else if (datePicker.isShown()) {
            datePicker.setDate(getBeginDate());
        } else {
            datePicker.show(getBeginDate());
        }
    }

    /**
     * Mirrors onBeginDateClick with the two pickers swapped. Tapping the open field again closes
     * the time picker, and an open date picker is closed first.
     */
    public void onBeginTimeClick(TextView view) {
        if (showWaitIfNeeded()) {
            return;
        }
        if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) {
            return;
        }
        if (view == selectedTV && timePicker.isShown()) {
            timePicker.dismiss();
            selectedTV = null;
            return;
        }
        selectedTV = view;
        if (datePicker.isShown()) {
            datePicker.dismiss();
            timePicker.show(getBeginTime());
        } else if (timePicker.isShown()) {
            timePicker.setTime(getBeginTime());
        } else {
            timePicker.show(getBeginTime());
        }
    }

    /**
     * Same toggle and retarget flow as the begin date, seeded from the end date field.
     */
    public void onEndDateClick(TextView view) {
        if (showWaitIfNeeded()) {
            return;
        }
        if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) {
            return;
        }
        if (view == selectedTV && datePicker.isShown()) {
            datePicker.dismiss();
            selectedTV = null;
            return;
        }
        selectedTV = view;
        if (timePicker.isShown()) {
            timePicker.dismiss();
            datePicker.show(getEndDate());
        } else if (datePicker.isShown()) {
            datePicker.setDate(getEndDate());
        } else {
            datePicker.show(getEndDate());
        }
    }

    /**
     * Same toggle and retarget flow as the begin time, seeded from the end time field.
     */
    public void onEndTimeClick(TextView view) {
        if (showWaitIfNeeded()) {
            return;
        }
        if (getPresenter().getMode() == BasePresenterImpl.Mode.OUTPUT) {
            return;
        }
        if (view == selectedTV && timePicker.isShown()) {
            timePicker.dismiss();
            selectedTV = null;
            return;
        }
        selectedTV = view;
        if (datePicker.isShown()) {
            datePicker.dismiss();
            timePicker.show(getEndTime());
        } else if (timePicker.isShown()) {
            timePicker.setTime(getEndTime());
        } else {
            timePicker.show(getEndTime());
        }
    }

    /**
     * Same single-choice flow as the person dialog: INPUT mode only, with a snack when no target
     * is selected.
     */
    public void onTargetNameClick(TextView view) {
        if (showWaitIfNeeded()) {
            return;
        }
        if (getPresenter().getMode() != BasePresenterImpl.Mode.INPUT) {
            return;
        }
        if (getPresenter().getSelectedTarget() == null) {
            showSnack(R.string.base_emptyTarget);
            return;
        }
        String[] items = getPresenter().getTargetsArray();
        boolean[] selected = new boolean[items.length];
        if (getPresenter().getSelectedTargetIdx() != -1) {
            selected[getPresenter().getSelectedTargetIdx()] = true;
        }
        new MultiSelectDialog(this, items, selected) {
            @Override
            public void onSelectItem(boolean isChecked, int which) {
                getPresenter().onChooseTarget(which);
                dismiss();
            }
        }.show();
    }

    /**
     * Swaps the list content and shows the search bar. Later search text goes to this new adapter.
     */
    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        searchBar.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each Part to its container layout. A Part with no case here returns null.
     */
    private FrameLayout getPartView(final BasePresenterImpl.Part part) {
        switch (part) {
            case PERSON_NAME:
                return personPart;
            case TYPE:
                return typePart;
            case BEGIN_DATE:
                return beginDatePart;
            case BEGIN_TIME:
                return beginTimePart;
            case END_DATE:
                return endDatePart;
            case END_TIME:
                return endTimePart;
            case REQUEST_DATE:
                return requestDatePart;
            case TARGET_NAME:
                return targetPart;
            case DESCRIPTION:
                return descriptionPart;
        }
        return null;
    }

    @Override
    public void enableLoading(final boolean enable) {
        // runOnUiThread runs at once when called on the UI thread and posts otherwise, so the
        // presenter can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void hidePart(final BasePresenterImpl.Part part) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding uses GONE, so the part takes no space in the form.
                getPartView(part).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showPart(final BasePresenterImpl.Part part) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPartView(part).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setValue(final BasePresenterImpl.Part part, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (part) {
                    case PERSON_NAME:
                        personName.setText(value);
                        break;
                    case TYPE:
                        typeName.setText(value);
                        // Choosing the type whose text equals this literal also hides both time
                        // parts.
                        if (value.equals("روزانه")) {
                            hidePart(BasePresenterImpl.Part.END_TIME);
                            hidePart(BasePresenterImpl.Part.BEGIN_TIME);
                        }
                        break;
                    case BEGIN_DATE:
                        // Dates are shown in the picker's display format and turned back with
                        // getNormalDate by getBeginDate and getEndDate. Request date uses the
                        // date-time display format.
                        beginDate.setText(DatePicker.getBeautyDate(value));
                        break;
                    case BEGIN_TIME:
                        beginTime.setText(value);
                        break;
                    case END_DATE:
                        endDate.setText(DatePicker.getBeautyDate(value));
                        break;
                    case END_TIME:
                        endTime.setText(value);
                        break;
                    case REQUEST_DATE:
                        requestDate.setText(DatePicker.getBeautyDateTime(value));
                        break;
                    case TARGET_NAME:
                        targetName.setText(value);
                        break;
                    case DESCRIPTION:
                        description.setText(value);
                        break;
                }
            }
        });
    }

    @Override
    public void setTitle(final BasePresenterImpl.Part part, final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (part) {
                    case PERSON_NAME:
                        personNameTitle.setText(title);
                        break;
                    case TYPE:
                        typeTitle.setText(title);
                        break;
                    case BEGIN_DATE:
                        beginDateTitle.setText(title);
                        break;
                    case BEGIN_TIME:
                        beginTimeTitle.setText(title);
                        break;
                    case END_DATE:
                        endDateTitle.setText(title);
                        break;
                    case END_TIME:
                        endTimeTitle.setText(title);
                        break;
                    case REQUEST_DATE:
                        requestDateTitle.setText(title);
                        break;
                    case TARGET_NAME:
                        targetNameTitle.setText(title);
                        break;
                    case DESCRIPTION:
                        descriptionTitle.setText(title);
                        break;
                }
            }
        });
    }

    @Override
    public void setTitle(BasePresenterImpl.Part part, int resId) {
        // Resolves the resource on the calling thread, then the String overload does the work on
        // the UI thread.
        setTitle(part, getString(resId));
    }

    @Override
    public void setValue(BasePresenterImpl.Part part, int resId) {
        setValue(part, getString(resId));
    }

    @Override
    public String getBeginDate() {
        // An empty or blank field returns an empty string without conversion. That empty value
        // also seeds the picker when the field has no date.
        String text = beginDate.getText().toString().trim();
        if (!text.isEmpty()) {
            text = DatePicker.getNormalDate(text);
        }
        return text;
    }

    @Override
    public String getBeginTime() {
        // Returned as shown, without trimming or conversion, unlike the date getters.
        return beginTime.getText().toString();
    }

    @Override
    public String getEndDate() {
        String text = endDate.getText().toString().trim();
        if (!text.isEmpty()) {
            text = DatePicker.getNormalDate(text);
        }
        return text;
    }

    @Override
    public String getEndTime() {
        return endTime.getText().toString();
    }

    @Override
    public String getRequestDate() {
        String text = requestDate.getText().toString().trim();
        if (!text.isEmpty()) {
            text = DatePicker.getNormalDate(text);
        }
        return text;
    }

    @Override
    public boolean hasPart(final BasePresenterImpl.Part part) {
        // Blocks the caller until the UI thread has read the visibility. The result comes back
        // through a one-element array because the runnable can only capture final locals. If the
        // wait is interrupted, the method returns whatever the array holds, false if the runnable
        // has not run.
        final boolean[] ans = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ans[0] = getPartView(part).getVisibility() == View.VISIBLE;
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException ignored) {
        }
        return ans[0];
    }

    @Override
    public boolean showWaitIfNeeded() {
        // Checks the presenter's loading state, not the activity's own isLoading flag. Every tap
        // handler calls this first and stops when it returns true.
        if (getPresenter().isLoading()) {
            showToast(getString(R.string.app_pleaseWait_inProgress));
            return true;
        }
        return false;
    }

    protected void onStartPresenter() {
        getPresenter().onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped after the activity teardown and then dropped. Any later
        // getPresenter call returns null.
        getPresenter().onStop();
        presenter = null;
    }

    @Override
    public void updateUI() {
        // In INPUT mode every date and time field starts at the current date or time, set through
        // setValue so that dates get display formatting. In other modes the fields are blanked and
        // the presenter fills them in.
        if (getPresenter().getMode() == BasePresenterImpl.Mode.INPUT) {
            setValue(BasePresenterImpl.Part.BEGIN_TIME, TimePicker.getTime());
            setValue(BasePresenterImpl.Part.END_TIME, TimePicker.getTime());
            setValue(BasePresenterImpl.Part.BEGIN_DATE, DatePicker.getDate());
            setValue(BasePresenterImpl.Part.END_DATE, DatePicker.getDate());
            setValue(BasePresenterImpl.Part.REQUEST_DATE, DatePicker.getDate());
        } else {
            beginTime.setText("");
            endTime.setText("");
            beginDate.setText("");
            endDate.setText("");
            requestDate.setText("");
        }

        // UPDATE and INPUT show the accept button with different icons. OUTPUT hides it and locks
        // the description, making the form read-only.
        switch (getPresenter().getMode()) {
            case UPDATE:
                acceptIV.setImageResource(R.drawable.ic_rename_box);
                accept.setVisibility(View.VISIBLE);
                break;
            case INPUT:
                acceptIV.setImageResource(R.drawable.ic_action_accept);
                accept.setVisibility(View.VISIBLE);
                break;
            case OUTPUT:
                accept.setVisibility(View.GONE);
                description.setEnabled(false);
                break;
        }
    }

    @Override
    public void removeStateIcons() {
        // INVISIBLE keeps each icon's space, so the layout does not shift when the state icons are
        // removed.
        findViewById(R.id.begin_date_state).setVisibility(View.INVISIBLE);
        findViewById(R.id.begin_time_state).setVisibility(View.INVISIBLE);
        findViewById(R.id.end_date_state).setVisibility(View.INVISIBLE);
        findViewById(R.id.end_time_state).setVisibility(View.INVISIBLE);

        findViewById(R.id.request_type_state).setVisibility(View.INVISIBLE);
        findViewById(R.id.person_name_state).setVisibility(View.INVISIBLE);
        findViewById(R.id.request_date_state).setVisibility(View.INVISIBLE);
        findViewById(R.id.target_name_state).setVisibility(View.INVISIBLE);
        findViewById(R.id.description_state).setVisibility(View.INVISIBLE);
    }

    @Override
    public String getBaseString(int resId) {
        return super.getString(resId);
    }

    protected void setListItemClickListener(AdapterView.OnItemClickListener listItemClickListener) {
        listView.setOnItemClickListener(listItemClickListener);
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Called exactly once, at the start of onCreate, before the views are bound.
     */
    public abstract P constructPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }
}
