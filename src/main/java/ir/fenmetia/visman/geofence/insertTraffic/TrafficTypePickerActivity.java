/*
 * Shows a full-screen picker of traffic types and returns the chosen one to the caller. The
 * caller's status extra preselects an item, and the reject choice appears only when the caller
 * passes true for the reject extra. Each item and its radio button share a tag: 0 to 3 for the
 * four types and -1 for reject. Tapping an item or a button ends the activity with RESULT_OK and
 * that tag as the status extra. Tapping the background ends it without setting a result.
 */
package ir.fenmetia.visman.geofence.insertTraffic;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.IOStatusPickerItem;

public class TrafficTypePickerActivity extends AppCompatActivity implements
        View.OnClickListener , CompoundButton.OnCheckedChangeListener {

    public static final String EXTRA_STATUS = "extra-status";
    public static final String EXTRA_HAS_REJECT = "extra-has_reject";

    private IOStatusPickerItem io;
    private IOStatusPickerItem leave;
    private IOStatusPickerItem mission;
    private IOStatusPickerItem overTime;
    private IOStatusPickerItem reject;

    private AppCompatRadioButton rejectRB;
    private AppCompatRadioButton overTimeRB;
    private AppCompatRadioButton ioRB;
    private AppCompatRadioButton missionRB;
    private AppCompatRadioButton leaveRB;

    /**
     * Holds all five buttons so refresh() and onClick() can walk them and match by tag; the array
     * order plays no part in the result.
     */
    private AppCompatRadioButton[] buttons = new AppCompatRadioButton[5];

    /**
     * Overwritten in onCreate from the extra, which defaults to false, so the reject choice shows
     * only when the caller asks for it.
     */
    private boolean hasReject = true;
    /**
     * Tag of the button to check. It is -2 when no status extra is given, which matches no tag, so
     * nothing starts checked.
     */
    private int checkedIdx;
    /**
     * True while onCreate preselects, so that check does not count as a choice.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        checkedIdx = getIntent().getExtras().getInt(EXTRA_STATUS, -2);
        hasReject = getIntent().getExtras().getBoolean(EXTRA_HAS_REJECT, false);

        if(!hasReject) {
            reject.setVisibility(View.GONE);
            rejectRB.setVisibility(View.GONE);
        }

        refresh();
        // Only the preselection's check above is not a choice.
        isFirst = false;

        // Tapping outside the items closes the picker without calling setResult, so the caller
        // gets the default canceled result.
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void initViews() {
        setContentView(R.layout.activity_change_io_status);

        getSupportActionBar().hide();

        mission = findViewById(R.id.mission_item);
        leave = findViewById(R.id.leave_item);
        io = findViewById(R.id.io_item);
        overTime = findViewById(R.id.over_time_item);
        reject = findViewById(R.id.reject_item);

        leaveRB = findViewById(R.id.rb_leave);
        missionRB = findViewById(R.id.rb_mission);
        ioRB = findViewById(R.id.rb_io);
        overTimeRB = findViewById(R.id.rb_over_time);
        rejectRB = findViewById(R.id.rb_reject);


        mission.setOnClickListener(this);
        leave.setOnClickListener(this);
        io.setOnClickListener(this);
        overTime.setOnClickListener(this);
        reject.setOnClickListener(this);

        buttons[0] = ioRB;
        buttons[1] = missionRB;
        buttons[2] = leaveRB;
        buttons[3] = overTimeRB;
        buttons[4] = rejectRB;

        // All five buttons report to onCheckedChanged, which is where a choice becomes the result.
        for(AppCompatRadioButton button : buttons)
            button.setOnCheckedChangeListener(this);

        // Button tags are the values returned in the status extra and must match the item tags set
        // below.
        ioRB.setTag(0);
        missionRB.setTag(1);
        leaveRB.setTag(2);
        overTimeRB.setTag(3);
        rejectRB.setTag(-1);

        // The unchecked and checked states map to the same color, so the button tint stays the
        // same when checked.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {new int[] { -android.R.attr.state_checked }, new int[] { android.R.attr.state_checked }},
                new int[] { Color.rgb(39, 170, 225), Color.rgb(39, 170, 225)});
        missionRB.setSupportButtonTintList(colorStateList);
        leaveRB.setSupportButtonTintList(colorStateList);
        overTimeRB.setSupportButtonTintList(colorStateList);
        ioRB.setSupportButtonTintList(colorStateList);
        rejectRB.setSupportButtonTintList(colorStateList);

        // Item tags mirror the button tags; onClick() uses them to find which button to check.
        io.setTag(0);
        mission.setTag(1);
        leave.setTag(2);
        overTime.setTag(3);
        reject.setTag(-1);

        // Waits 200 ms so the views are laid out and have widths, then moves each button so its
        // center sits on the x value its item's getCenter() returns. For example, a center of 300
        // and a button width of 40 put the button at x 280.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rejectRB.setX(reject.getCenter() - rejectRB.getWidth() / 2);
                overTimeRB.setX(overTime.getCenter() - overTimeRB.getWidth() / 2);
                ioRB.setX(io.getCenter() - ioRB.getWidth() / 2);
                missionRB.setX(mission.getCenter() - missionRB.getWidth() / 2);
                leaveRB.setX(leave.getCenter() - leaveRB.getWidth() / 2);

            }
        } , 200);

    }

    /**
     * Checks the button whose tag equals checkedIdx and leaves the others as they are; it never
     * unchecks. On a button that is already checked, setChecked(true) changes nothing, so no
     * second callback fires.
     */
    private void refresh() {
        for(AppCompatRadioButton button : buttons) {
            int idx = (int) button.getTag();

            if(idx == checkedIdx)
                button.setChecked(true);

        }
    }

    @Override
    public void onClick(View view) {
        // Tapping an item checks its button through refresh(), and the check-change handler then
        // returns the result. Its button is unchecked first, so the checked item returns too.
        checkedIdx = (int) view.getTag();
        // Example: tapping the mission item gives tag 1. Unchecking missionRB calls
        // onCheckedChanged with false, then refresh() checks it, and the caller receives 1.
        for (AppCompatRadioButton button : buttons)
            if ((int) button.getTag() == checkedIdx)
                button.setChecked(false);

        refresh();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the check refresh() makes for a preselected status in onCreate is ignored. Every
        // later check ends the picker.
        if (isChecked && !isFirst) {
            Log.e("IOTypePicker", "tag : " + compoundButton.getTag());
            checkedIdx = (int) compoundButton.getTag();

            // Keeps the checked state in step with checkedIdx before finishing; the button is
            // already checked, so this causes no further callback.
            refresh();

            Intent intent = new Intent();
            // For reject the caller receives -1.
            intent.putExtra(EXTRA_STATUS, checkedIdx);
            setResult(RESULT_OK, intent);

            finish();
        }
        else isFirst = false;
    }
}
