/*
 * Persian-calendar month-and-year picker. When built with an Activity, it attaches itself, hidden,
 * to the bottom of that activity's content, and show and dismiss slide it in and out. The current
 * pair lives in yearVal and monthVal; the arrow buttons change them and report each change through
 * onDateChanged, and dismiss reports the final pair through onClose. Static helpers read today's
 * Persian date and turn "year/month/day" strings into text built from the same month-name table.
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

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.utils.StringUtils;
import ir.fenmetia.visman.utils.UIUtils;

public abstract class MonthPicker extends FrameLayout
{
    /**
     * Set only by initContext and shared by every instance; getDate and setDate pass it to
     * StringUtils.l2z.
     */
    private static Context context;
    private ImageView monthUp, monthDown, yearUp, yearDown;
    private RelativeLayout cancel;
    private TextView year, month;
    private int yearVal = 0, monthVal = 0, dayVal = 0;
    /**
     * The twelve Persian month names in calendar order, each with a space on both sides; that
     * space separates the day from the year in the getBeauty outputs.
     */
    private static String[] months =
            {" فروردین ", " اردیبهشت ", " خرداد ", " تیر ", " مرداد ", " شهریور ",
                    " مهر ", " آبان ", " آذر ", " دی ", " بهمن ", " اسفند "};

    /**
     * These two constructors skip initView, so no child views exist; only the Activity
     * constructors build and attach the UI.
     */
    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the UI and starts at today's date as returned by getDate.
     */
    public MonthPicker(Activity context) {
        super(context);
        initView(context);
        setDate(getDate());
    }

    public abstract void onDateChanged(int year, int month);

    public abstract void onClose(int year, int month);

    /**
     * month is 1-based; a value outside 1 to 12 makes months[month - 1] throw.
     */
    public MonthPicker(Activity context, int year, int month, int day)
    {
        super(context);
        initView(context);
        this.year.setText(StringUtils.l2z(year, context));
        this.month.setText(months[month - 1]);
        this.yearVal = year;
        this.monthVal = month;
        this.dayVal = day;
    }

    /**
     * Expects "year/month/day" with numeric parts, and an empty or blank string falls back to
     * today's date. For example, "1402/5/3" sets yearVal 1402, monthVal 5 and dayVal 3. Fewer than
     * three parts, or non-numeric parts, throw.
     */
    public void setDate(String date)
    {
        date = date.trim();
        if(date.isEmpty())
            date = getDate();

        String[] dt = date.split("/");

        year.setText(StringUtils.l2z(Integer.valueOf(dt[0]), context));
        month.setText(months[Integer.valueOf(dt[1]) - 1]);
        yearVal = Integer.valueOf(dt[0]);
        monthVal = Integer.valueOf(dt[1]);
        dayVal = Integer.valueOf(dt[2]);
    }

    public static String getDate() {
        final PersianCalendar persianCalendar = new PersianCalendar();
        // 12600000 ms is 3.5 hours; the date is read from the current time moved forward by that
        // amount. The + 1 below turns the calendar's 0-based month into the 1-based month used
        // everywhere else.
        final PersianCalendar shiftedCalendar = new PersianCalendar(persianCalendar.getTimeInMillis() + 12600000L);
        return shiftedCalendar.getPersianYear() + "/" + StringUtils.l2z(shiftedCalendar.getPersianMonth() + 1, context) + "/" + StringUtils.l2z(shiftedCalendar.getPersianDay(), context);
    }

    /**
     * Requires both strings to match exactly except for their last two characters, then subtracts
     * the two-digit days: "1402/05/03" to "1402/05/10" gives 7, while different months give -1.
     * The day difference can itself be negative, including -1.
     */
    public static int getDaysDistance(String d1, String d2) {
        if (!d1.substring(0, d1.length() - 2).equals(d2.substring(0, d2.length() - 2)))
            return -1;

        int d1Day = Integer.parseInt(d1.substring(d1.length() - 2));
        int d2Day = Integer.parseInt(d2.substring(d2.length() - 2));

        return d2Day - d1Day;
    }

    public void setOnCancelClickListener(OnClickListener onCancelClickListener) {
        cancel.setOnClickListener(onCancelClickListener);
    }

    public void setMonth(int month) {
        this.monthVal = month;
        this.month.setText(months[this.monthVal - 1]);
    }

    public String getMonthName() {
        return months[this.monthVal - 1];
    }

    public int getMonth() {
        return this.monthVal;
    }

    /**
     * Zero-padded to at least two digits, so month 4 gives "04".
     */
    public String getMonthString() {
        return String.format("%02d", this.monthVal);
    }

    public void setYear(int year) {
        this.yearVal = year;
        // The year is shown with String.valueOf here, whereas the constructor and setDate use
        // StringUtils.l2z.
        this.year.setText(String.valueOf(year));
    }

    public int getYear() {
        return this.yearVal;
    }

    public String getYearString() {
        return String.format("%02d", this.yearVal);
    }

    public static String getMonth(int month)
    {
        return months[month - 1];
    }

    /**
     * Input is a date, optionally followed by a space and a time. "1402/05/03 10:30" yields "10:30
     * 03", then the padded month name, then "1402"; without the time, only day, month name and
     * year are joined.
     */
    public static String getBeautyDateTime(String date)
    {
        String[] sp = date.split(" ");
        String[] dt = sp[0].split("/");
        if (sp.length == 2)
            return sp[1] + " " + dt[2] + months[Integer.valueOf(dt[1]) - 1] + dt[0];

        return dt[2] + months[Integer.valueOf(dt[1]) - 1] + dt[0];
    }

    public static String getBeautyDate(String date)
    {
        String[] dt = date.split("/");

        return dt[2] + months[Integer.valueOf(dt[1]) - 1] + dt[0];
    }

    public static String getBeautyDate()
    {
        String[] dt = getDate().split("/");

        return dt[2] + months[Integer.valueOf(dt[1]) - 1] + dt[0];
    }

    /**
     * Focusable and clickable are set while the picker is visible, so it takes touches itself
     * rather than leaving them to views beneath it.
     */
    public void show() {
        Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
                R.anim.bottom_up);
        this.setFocusable(true);
        this.setClickable(true);
        this.setFocusableInTouchMode(true);
        this.startAnimation(bottomUp);
        this.setVisibility(View.VISIBLE);
    }

    public void show(String date) {
        setDate(date);
        show();
    }

    /**
     * onClose runs on every dismiss, including through the cancel button, with whatever year and
     * month are current.
     */
    public void dismiss() {
        Animation bottomDown = AnimationUtils.loadAnimation(getContext(),
                R.anim.bottom_down);
        this.setFocusable(false);
        this.setClickable(false);
        this.setFocusableInTouchMode(false);
        this.startAnimation(bottomDown);
        this.setVisibility(View.GONE);
        onClose(this.yearVal, this.monthVal);
    }

    public static void initContext(Context context) {
        MonthPicker.context = context;
    }

    /**
     * Wires the four arrow buttons and cancel, then adds this picker to the activity's content as
     * a full-width panel pinned to the bottom, hidden until show is called.
     */
    private void initView(final Activity context) {
        View v = inflate(context, R.layout.layout_month_picker, null);

        yearUp = v.findViewById(R.id.year_up);
        yearDown = v.findViewById(R.id.year_down);
        monthUp = v.findViewById(R.id.month_up);
        monthDown = v.findViewById(R.id.month_down);
        cancel = v.findViewById(R.id.cancel);
        year = v.findViewById(R.id.year);
        month = v.findViewById(R.id.month);

        year.setTypeface(UIUtils.getBoldFont(context));
        month.setTypeface(UIUtils.getBoldFont(context));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        yearUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The year steps by one with no bounds, and month wrapping below never carries
                // into the year.
                year.setText(String.valueOf(++yearVal));
                onDateChanged(yearVal, monthVal);
            }
        });
        yearDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                year.setText(String.valueOf(--yearVal));
                onDateChanged(yearVal, monthVal);
            }
        });
        monthUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps 12 to 1 without changing yearVal.
                monthVal++;
                if (monthVal > 12)
                    monthVal = 1;

                month.setText(months[monthVal - 1]);
                onDateChanged(yearVal, monthVal);
            }
        });

        monthDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps 1 to 12 without changing yearVal.
                monthVal--;
                if (monthVal < 1)
                    monthVal = 12;

                month.setText(months[monthVal - 1]);
                onDateChanged(yearVal, monthVal);
            }
        });

        this.addView(v);

        LayoutParams flp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;


        context.addContentView(this, flp);
        this.setVisibility(View.GONE);
    }
}
