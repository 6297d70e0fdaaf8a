/*
 * Holds Persian-calendar date helpers plus a bottom-sheet picker with up and down buttons for
 * year, month and day. The static methods convert between "y/m/d" strings and "d month y" strings
 * built from the months table, count days between dates and compare them; getDate and setDate
 * format through StringUtils.l2z with the static context that initContext sets. Building the
 * picker with an Activity inflates its layout, wires the buttons and adds it hidden to the
 * activity's content, and show and dismiss animate it in and out. Each button press updates the
 * shown text and the matching field, then reports the new date to the subclass's onDateChanged.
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
import ir.fenmetia.visman.utils.PersianDate;
import ir.fenmetia.visman.utils.StringUtils;
import ir.fenmetia.visman.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DatePicker extends FrameLayout {

    /**
     * These two constructors skip initView, so the buttons and text fields stay null; only the
     * Activity constructors give a working picker.
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Twelve entries indexed by month minus one, each with one space on both sides, so a built "d
     * month y" string splits on single spaces into exactly three parts.
     */
    private static String[] months = {" \u0641\u0631\u0648\u0631\u062f\u06cc\u0646 ",
            " \u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a ", " \u062e\u0631\u062f\u0627\u062f ",
            " \u062a\u06cc\u0631 ", " \u0645\u0631\u062f\u0627\u062f ", " \u0634\u0647\u0631\u06cc\u0648\u0631 ",
            " \u0645\u0647\u0631 ", " \u0622\u0628\u0627\u0646 ", " \u0622\u0630\u0631 ", " \u062f\u06cc ",
            " \u0628\u0647\u0645\u0646 ", " \u0627\u0633\u0641\u0646\u062f "};
    /**
     * Static and shared by every instance; set only through initContext.
     */
    private static Context context;
    private ImageView yearUp;
    private ImageView yearDown;
    private ImageView monthUp;
    private ImageView monthDown;
    private ImageView dayUp;
    private ImageView dayDown;
    private TextView year;
    private TextView month;
    private TextView day;
    private RelativeLayout cancel;
    /**
     * Numeric copies of the three fields; the month and day buttons read the text instead, so
     * every setter keeps text and value in step.
     */
    private int yearVal = 0;
    private int monthVal = 0;
    private int dayVal = 0;

    public DatePicker(Activity context) {
        super(context);
        initView(context);
        setDate(getDate());
    }

    /**
     * Shows the given values unchecked and without calling onDateChanged; m must be 1 to 12 before
     * any button indexes months with it.
     */
    public DatePicker(Activity context, int y, int m, int d) {
        super(context);
        initView(context);
        year.setText(StringUtils.l2z(y, context));
        month.setText(StringUtils.l2z(m, context));
        day.setText(StringUtils.l2z(d, context));
        yearVal = y;
        monthVal = m;
        dayVal = d;
    }

    public static String getBeautyDate(String date) {
        String[] d = date.split("/");
        // For "1398/05/12", valueOf("05") is 5 and picks months[4], giving "12", that entry, then
        // "1398".
        return d[2] + months[Integer.valueOf(d[1]) - 1] + d[0];
    }

    public static String getBeautyDate() {
        String[] d = getDate().split("/");
        return d[2] + months[Integer.valueOf(d[1]) - 1] + d[0];
    }

    public static String getBeautyDateTime(String dateTime) {
        String[] dt = dateTime.split(" ");
        String[] d = dt[0].split("/");
        // With a time part, "1398/05/12 14:30" becomes "14:30 " followed by the date laid out as
        // in getBeautyDate; without one only the date is returned.
        if (dt.length == 2) {
            return dt[1] + " " + d[2] + months[Integer.valueOf(d[1]) - 1] + d[0];
        } else {
            return d[2] + months[Integer.valueOf(d[1]) - 1] + d[0];
        }
    }

    public static String getDate() {
        PersianCalendar pCalendar = new PersianCalendar();
        // Shifts the current instant by three and a half hours (12,600,000 ms) before reading the
        // Persian year, month and day.
        PersianCalendar cal = new PersianCalendar(pCalendar.getTimeInMillis() + (3 * 60 * 60 * 1000) + (30 * 60 * 1000));
        // The calendar's month has 1 added before formatting.
        return cal.getPersianYear() + "/" + StringUtils.l2z(cal.getPersianMonth() + 1, context) + "/" + StringUtils.l2z(cal.getPersianDay(), context);
    }

    public static String getNormalDate(String date) {
        String[] d = date.split(" ");
        // Inverts getBeautyDate: "day name year" splits into three parts and the name maps to "01"
        // to "12"; an unknown name yields "0".
        String m = getStringMonth(d[1], "0");
        return d[2] + "/" + m + "/" + d[0];
    }

    public static String getNow() {
        // The time comes from the device clock in the default locale with no offset, unlike the
        // date from getDate.
        return getDate() + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * Days from dateFirst to dateSecond, both "y/m/d": 1398/05/03 to 1398/05/12 gives 9, and
     * 1398/05/31 to 1398/06/01 gives 1.
     */
    public static int getDaysDistance(String dateFirst, String dateSecond) {
        // Starts with the in-year gap, then adds a full year for each year crossed going forward
        // or subtracts one for each going back; 336 is months 1 to 11 (6x31 + 5x30) and month 12's
        // length comes from PersianDate.
        int distance = getDayOfYear(dateSecond) - getDayOfYear(dateFirst);
        for (int year = getYear(dateFirst); year < getYear(dateSecond); year++)
            distance += 336 + PersianDate.getLastDayOfMonth(year, 12);
        for (int year = getYear(dateSecond); year < getYear(dateFirst); year++)
            distance -= 336 + PersianDate.getLastDayOfMonth(year, 12);
        return distance;
    }

    /**
     * Months 1-6 have 31 days and 7-11 have 30.
     */
    private static int getDayOfYear(String date) {
        int month = getNumericMonth(date);
        // Month 7 gives 186 on both branches; 1398/09/05 gives 186 + 2x30 + 5 = 251.
        return getDay(date) + (month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30);
    }

    /**
     * Splits on a space if there is one ("d month y", year last), otherwise on "/" ("y/m/d", year
     * first).
     */
    public static int getYear(String date) {
        String[] s;
        if (date.contains(" ")) {
            s = date.split(" ");
            return Integer.valueOf(s[2]);
        } else {
            s = date.split("/");
        }
        return Integer.valueOf(s[0]);
    }

    public static int getMonth(String date) {
        String[] s;
        if (date.contains(" ")) {
            s = date.split(" ");
        } else {
            s = date.split("/");
        }
        // Only the name form resolves: getIntMonth returns 0 for anything that is not one of the
        // twelve names, including digits like "05".
        return getIntMonth(s[1]);
    }

    public static String getMonth(int month) {
        // month must be 1 to 12; the result keeps its padding spaces.
        return months[month - 1];
    }

    public static int getNumericMonth(String date) {
        String[] s;
        if (date.contains(" ")) {
            s = date.split(" ");
        } else {
            s = date.split("/");
        }
        // Parses part 1 as a number, so it suits "y/m/d"; a month name there makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf(s[1]);
    }

    /**
     * Takes the day: part 0 of "d month y", part 2 of "y/m/d".
     */
    public static int getDay(String date) {
        String[] s;
        if (date.contains(" ")) {
            s = date.split(" ");
        } else {
            s = date.split("/");
            return Integer.valueOf(s[2]);
        }
        return Integer.valueOf(s[0]);
    }

    /**
     * m is the fallback returned when month matches none of the twelve names; getNormalDate passes
     * "0".
     */
    private static String getStringMonth(String month, String m) {
        switch (month) {
            case "\u0641\u0631\u0648\u0631\u062f\u06cc\u0646":
                m = "01";
                break;
            case "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a":
                m = "02";
                break;
            case "\u062e\u0631\u062f\u0627\u062f":
                m = "03";
                break;
            case "\u062a\u06cc\u0631":
                m = "04";
                break;
            case "\u0645\u0631\u062f\u0627\u062f":
                m = "05";
                break;
            case "\u0634\u0647\u0631\u06cc\u0648\u0631":
                m = "06";
                break;
            case "\u0645\u0647\u0631":
                m = "07";
                break;
            case "\u0622\u0628\u0627\u0646":
                m = "08";
                break;
            case "\u0622\u0630\u0631":
                m = "09";
                break;
            case "\u062f\u06cc":
                m = "10";
                break;
            case "\u0628\u0647\u0645\u0646":
                m = "11";
                break;
            case "\u0627\u0633\u0641\u0646\u062f":
                m = "12";
                break;
        }
        return m;
    }

    private static int getIntMonth(String month) {
        int m = 0;
        switch (month) {
            case "\u0641\u0631\u0648\u0631\u062f\u06cc\u0646":
                m = 1;
                break;
            case "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a":
                m = 2;
                break;
            case "\u062e\u0631\u062f\u0627\u062f":
                m = 3;
                break;
            case "\u062a\u06cc\u0631":
                m = 4;
                break;
            case "\u0645\u0631\u062f\u0627\u062f":
                m = 5;
                break;
            case "\u0634\u0647\u0631\u06cc\u0648\u0631":
                m = 6;
                break;
            case "\u0645\u0647\u0631":
                m = 7;
                break;
            case "\u0622\u0628\u0627\u0646":
                m = 8;
                break;
            case "\u0622\u0630\u0631":
                m = 9;
                break;
            case "\u062f\u06cc":
                m = 10;
                break;
            case "\u0628\u0647\u0645\u0646":
                m = 11;
                break;
            case "\u0627\u0633\u0641\u0646\u062f":
                m = 12;
                break;
        }
        return m;
    }

    /**
     * Orders two "y/m/d" dates by year, then month, then day, returning only -1, 0 or 1:
     * "1398/05/12" against "1398/06/01" gives -1 at the month step.
     */
    public static int compareTo(String date1, String date2) {

        int day1 = getDay(date1);
        int month1 = getNumericMonth(date1);
        int year1 = getYear(date1);

        int day2 = getDay(date2);
        int month2 = getNumericMonth(date2);
        int year2 = getYear(date2);

        if (year1 > year2) {
            return 1;
        } else if (year1 < year2) {
            return -1;
        } else {
            if (month1 > month2) {
                return 1;
            } else if (month1 < month2) {
                return -1;
            } else {
                if (day1 > day2) {
                    return 1;
                } else if (day1 < day2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Called by every arrow button after its change, with the numeric values, the year as plain
     * text, month and day through l2z, and dateStr in the "d month y" layout.
     */
    public abstract void onDateChanged(int yearVal, int monthVal, int dayVal, String yearStr, String monthStr, String dayStr, String dateStr);

    /**
     * Sets the static context that getDate and setDate pass to l2z; DatePicker(Activity) reaches
     * both during construction.
     */
    public static void initContext(Context c) {
        context = c;
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        // Replaces the default listener from initView, which dismissed the picker; a new listener
        // has to call dismiss itself to hide it.
        cancel.setOnClickListener(listener);
    }

    public void setDate(String date) {

        date = date.trim();
        // A blank or whitespace-only date falls back to today; otherwise the string must be
        // "y/m/d" with numeric parts. onDateChanged is not called.
        date = (date.isEmpty() ? getDate() : date);

        String[] parts = date.split("/");
        year.setText(StringUtils.l2z(Integer.valueOf(parts[0]), context));
        month.setText(StringUtils.l2z(Integer.valueOf(parts[1]), context));
        day.setText(StringUtils.l2z(Integer.valueOf(parts[2]), context));
        yearVal = Integer.valueOf(parts[0]);
        monthVal = Integer.valueOf(parts[1]);
        dayVal = Integer.valueOf(parts[2]);
    }

    public void setDay(int day) {
        dayVal = day;
        this.day.setText(StringUtils.l2z(day, getContext()));
    }

    public void setMonth(int month) {
        monthVal = month;
        this.month.setText(StringUtils.l2z(month, getContext()));
    }

    public void setYear(int year) {
        yearVal = year;
        // Unlike setDay and setMonth, the year text uses String.valueOf rather than l2z, matching
        // the year buttons.
        this.year.setText(String.valueOf(year));
    }

    public void show() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
        // Being clickable and focusable while shown lets the picker take touches instead of the
        // views behind it; dismiss clears these again.
        this.setFocusable(true);
        this.setClickable(true);
        this.setFocusableInTouchMode(true);
        startAnimation(animation);
        setVisibility(VISIBLE);
    }

    public void show(String date) {
        setDate(date);
        show();
    }

    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_down);
        this.setFocusable(false);
        this.setClickable(false);
        this.setFocusableInTouchMode(false);
        startAnimation(animation);
        setVisibility(GONE);
    }

    private void initView(final Activity context) {
        // Inflated without a parent and added below, so the layout's root becomes this frame's
        // child.
        View view = inflate(context, R.layout.layout_date_picker, null);
        yearUp = view.findViewById(R.id.year_up);
        yearDown = view.findViewById(R.id.year_down);
        monthUp = view.findViewById(R.id.month_up);
        monthDown = view.findViewById(R.id.month_down);
        dayUp = view.findViewById(R.id.day_up);
        dayDown = view.findViewById(R.id.day_down);
        cancel = view.findViewById(R.id.cancel);
        year = view.findViewById(R.id.year);
        month = view.findViewById(R.id.month);
        day = view.findViewById(R.id.day);

        year.setTypeface(UIUtils.getBoldFont(context));
        month.setTypeface(UIUtils.getBoldFont(context));
        day.setTypeface(UIUtils.getBoldFont(context));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        yearUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Year has no bounds in either direction; month and day stay as they are.
                year.setText(String.valueOf(++yearVal));
                // With day 5, month 9 and year 1399, dateStr is l2z(5), then months[8], then
                // "1399".
                String dateStr = StringUtils.l2z(dayVal, context) + months[ monthVal - 1] + yearVal;
                onDateChanged(yearVal, monthVal, dayVal, yearVal + "", StringUtils.l2z(monthVal, context), StringUtils.l2z(dayVal, context), dateStr);
            }
        });


        yearDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                year.setText(String.valueOf(--yearVal));
                String dateStr = StringUtils.l2z(dayVal, context) + months[ monthVal - 1] + yearVal;
                onDateChanged(yearVal, monthVal, dayVal, yearVal + "", StringUtils.l2z(monthVal, context), StringUtils.l2z(dayVal, context), dateStr);
            }
        });

        monthUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the displayed month, so the text must hold digits Integer.valueOf can
                // parse; 12 wraps to 1.
                int m = Integer.valueOf(month.getText().toString());
                m = (m == 12 ? 1 : m + 1);
                monthVal = m;
                month.setText(StringUtils.l2z(m, context));
                String dateStr = StringUtils.l2z(dayVal, context) + months[monthVal - 1] + yearVal;
                onDateChanged(yearVal, monthVal, dayVal, yearVal + "", StringUtils.l2z(monthVal, context), StringUtils.l2z(dayVal, context), dateStr);
            }
        });

        monthDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                int m = Integer.valueOf(month.getText().toString());
                // 1 wraps to 12.
                m = (m == 1 ? 12 : m - 1);
                monthVal = m;
                month.setText(StringUtils.l2z(m, context));
                String dateStr = StringUtils.l2z(dayVal, context) + months[monthVal - 1] + yearVal;
                onDateChanged(yearVal, monthVal, dayVal, yearVal + "", StringUtils.l2z(monthVal, context), StringUtils.l2z(dayVal, context), dateStr);
            }
        });

        dayUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                int d = Integer.valueOf(day.getText().toString());
                // Wraps past the month's last day from PersianDate for the current year and month:
                // in a 30-day month, 30 goes to 1, and a day already above the limit also goes to
                // 1.
                d = (d >= PersianDate.getLastDayOfMonth(yearVal, monthVal) ? 1 : d + 1);
                dayVal = d;
                day.setText(StringUtils.l2z(d, context));
                String dateStr = StringUtils.l2z(dayVal, context) + months[monthVal - 1] + yearVal;
                onDateChanged(yearVal, monthVal, dayVal, yearVal + "", StringUtils.l2z(monthVal, context), StringUtils.l2z(dayVal, context), dateStr);
            }
        });

        dayDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                int d = Integer.valueOf(day.getText().toString());
                // Day 1 wraps to the month's last day from PersianDate.
                d = (d > 1 ? d - 1 : PersianDate.getLastDayOfMonth(yearVal, monthVal));
                dayVal = d;
                day.setText(StringUtils.l2z(d, context));
                String dateStr = StringUtils.l2z(dayVal, context) + months[monthVal - 1] + yearVal;
                onDateChanged(yearVal, monthVal, dayVal, yearVal + "", StringUtils.l2z(monthVal, context), StringUtils.l2z(dayVal, context), dateStr);
            }
        });
        addView(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // The picker attaches itself full width at the bottom of the activity's content and stays
        // hidden until show is called.
        context.addContentView(this, params);
        setVisibility(GONE);
    }
}
