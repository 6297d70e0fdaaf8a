/*
 * Bottom-anchored hour and minute picker that an Activity builds and attaches to its own content
 * view, hidden until show is called. The arrow buttons step the hour through 0–23 and the minute
 * through 0–59 with wraparound and report each step through the abstract onTimeChanged, while
 * setTime and show(String) only set the display. Times travel as colon-separated hour and minute
 * strings. The static getTime formats with the context stored by initContext, which therefore must
 * run before the no-time constructor or any getTime call.
 */
package ir.fenmetia.visman.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.utils.StringUtils;
import ir.fenmetia.visman.utils.UIUtils;

import java.util.Calendar;
import java.util.Date;

public abstract class TimePicker extends FrameLayout {

    /**
     * Shared by every instance and used only by the static getTime formatting; the constructors do
     * not set it.
     */
    private static Context context;
    private int minuteVal = 0, hourVal = 0;

    private TextView minute, hour;
    private ImageView minuteUp, minuteDown, hourUp, hourDown;
    private RelativeLayout cancel;

    public TimePicker(Activity c) {

        super(c);

        initView(c);
        setTime(getTime());

    }

    public TimePicker(Activity c, int h, int m) {

        super(c);

        initView(c);
        // No padding is added here: h 9 and m 5 become 9:5 and are shown as 9 and 5 until an arrow
        // reformats them.
        setTime(h + ":" + m);

    }

    /**
     * This constructor does not run initView, so the child views stay null and the methods that
     * use them need one of the Activity constructors.
     */
    public TimePicker(Context c, AttributeSet attrs) {

        super(c, attrs);

    }

    public void setOnCancelClickListener(View.OnClickListener l) {

        cancel.setOnClickListener(l);

    }

    public void setTime(String time) {

        time = time.trim();

        // Blank input falls back to the current time. The parts are shown exactly as given and
        // also parsed, so 07:30 sets 7 and 30 and displays 07 and 30; text without a colon or with
        // non-numeric parts throws.
        String[] timeSplited = time.isEmpty() ? getTime().split(":") : time.split(":");
        hourVal = Integer.valueOf(timeSplited[0]);
        minuteVal = Integer.valueOf(timeSplited[1]);
        hour.setText(timeSplited[0]);
        minute.setText(timeSplited[1]);

    }

    public static int compareTo(String t1, String t2) {

        // Compares numerically, hour first and then minute: 9:05 against 10:00 gives -1, whereas a
        // plain string comparison would put 9:05 later.
        String[] t1Splited = t1.split(":"), t2Splited = t2.split(":");
        int h1 = Integer.valueOf(t1Splited[0]), m1 = Integer.valueOf(t1Splited[1]),
                h2 = Integer.valueOf(t2Splited[0]), m2 = Integer.valueOf(t2Splited[1]);

        if (h1 > h2)
            return 1;
        else if (h1 < h2)
            return -1;

        else if (m1 > m2)
            return 1;
        else if (m1 < m2)
            return -1;

        return 0;

    }

    public int getHour(String t) {
        return Integer.valueOf(t.split(":")[0]);
    }

    public int getMinute(String t) {
        return Integer.valueOf(t.split(":")[1]);
    }

    public void show() {

        Animation parentBottom = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);

        startAnimation(parentBottom);

        setVisibility(VISIBLE);

    }

    public void show(String time) {

        setTime(time);

        show();

    }

    public void dismiss() {

        Animation parentBottom = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_down);

        startAnimation(parentBottom);
        setVisibility(GONE);

    }

    private void initView(final Activity c) {

        View view = inflate(c, R.layout.layout_time_picker, null);

        minuteUp = view.findViewById(R.id.minute_up);
        minuteDown = view.findViewById(R.id.minute_down);
        hourUp = view.findViewById(R.id.hour_up);
        hourDown = view.findViewById(R.id.hour_down);
        cancel = view.findViewById(R.id.cancel);
        minute = view.findViewById(R.id.minute);
        hour = view.findViewById(R.id.hour);

        minute.setTypeface(UIUtils.getBoldFont(c));
        hour.setTypeface(UIUtils.getBoldFont(c));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

        hourUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each arrow reads the number back from the displayed text rather than from
                // hourVal or minuteVal, so that text must always parse as an integer. Stepping up
                // from 23 wraps to 0, and stepping down from 0 wraps to 23.
                int val = Integer.valueOf(hour.getText().toString());
                val = val == 23 ? 0 : val + 1;
                hourVal = val;
                hour.setText(StringUtils.l2z(val, c));
                // The listener gets both numbers, their formatted strings and the combined display
                // text; the field not being stepped keeps its value from the last setTime or step.
                onTimeChanged(hourVal, minuteVal, StringUtils.l2z(hourVal, c),
                        StringUtils.l2z(minuteVal, c), hour.getText().toString() + ":" + minute.getText().toString());

            }
        });

        hourDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int val = Integer.valueOf(hour.getText().toString());
                val = val == 0 ? 23 : val - 1;
                hourVal = val;
                hour.setText(StringUtils.l2z(val, c));
                onTimeChanged(hourVal, minuteVal, StringUtils.l2z(hourVal, c),
                        StringUtils.l2z(minuteVal, c), hour.getText().toString() + ":" + minute.getText().toString());

            }
        });

        minuteUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int val = Integer.valueOf(minute.getText().toString());
                // Minutes wrap the same way, up from 59 to 0 and down from 0 to 59, without
                // carrying into the hour.
                val = val == 59 ? 0 : val + 1;
                minuteVal = val;
                minute.setText(StringUtils.l2z(val, c));
                onTimeChanged(hourVal, minuteVal, StringUtils.l2z(hourVal, c),
                        StringUtils.l2z(minuteVal, c), hour.getText().toString() + ":" + minute.getText().toString());

            }
        });

        minuteDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int val = Integer.valueOf(minute.getText().toString());
                val = val == 0 ? 59 : val - 1;
                minuteVal = val;
                minute.setText(StringUtils.l2z(val, c));
                onTimeChanged(hourVal, minuteVal, StringUtils.l2z(hourVal, c),
                        StringUtils.l2z(minuteVal, c), hour.getText().toString() + ":" + minute.getText().toString());

            }
        });

        addView(view);

        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        // The picker is placed in the activity's content root, full width and at the bottom, and
        // starts hidden.
        c.addContentView(this, params);

        setVisibility(GONE);

    }

    /**
     * Called only from the four arrow listeners, never from setTime or show.
     */
    public abstract void onTimeChanged(int hour, int minute, String hourText, String minuteText, String time);

    public static String getTime() {

        return getTime(new Date().getTime());

    }

    /**
     * The hour of day is 0–23 in the device's default time zone, and both parts are passed through
     * StringUtils.l2z with the static context.
     */
    public static String getTime(long miliSeconds) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(miliSeconds);

        return StringUtils.l2z(c.get(Calendar.HOUR_OF_DAY), context) + ":" +
                StringUtils.l2z(c.get(Calendar.MINUTE), context);

    }

    public static void initContext(Context c) {

        context = c;

    }

}
