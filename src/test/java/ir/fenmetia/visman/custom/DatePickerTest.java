/*
 * Checks DatePicker.getDate and PersianDate against fixed instants set on Robolectric's clock. The
 * instants cover the Tehran new-year boundary and both sides of the change from month 6 to month
 * 7. It also checks the day-up button of pickers built on the last days of month 12 and month 6.
 */
package ir.fenmetia.visman.custom;

import android.app.Activity;
import android.os.SystemClock;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.utils.PersianDate;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/**
 * The PersianCalendar stand-in is instrumented so that it reads Robolectric's clock. That makes a
 * sandbox of its own, so this test does not start the backend stand-in (BackendTest would start a
 * second one on the same port).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.mohamadamin.persianmaterialdatetimepicker")
public class DatePickerTest {

    private static void now(String utc) {
        // Sets the sandbox clock that the instrumented calendar reads, so getDate sees exactly
        // this instant.
        SystemClock.setCurrentTimeMillis(Instant.parse(utc).toEpochMilli());
    }

    @Test
    public void todayIsTheJalaliDateInTehran() {
        now("2021-03-20T12:00:00Z");
        assertEquals("1399/12/30", DatePicker.getDate());
        // 00:01 on 21 March in Tehran: a new year
        now("2021-03-20T20:31:00Z");
        assertEquals("1400/01/01", DatePicker.getDate());
        // The same calendar day two years later gives 12/29, not 12/30.
        now("2023-03-20T12:00:00Z");
        assertEquals("1401/12/29", DatePicker.getDate());
        now("2024-09-21T12:00:00Z");
        assertEquals("1403/06/31", DatePicker.getDate());
        now("2024-09-22T12:00:00Z");
        assertEquals("1403/07/01", DatePicker.getDate());
        assertEquals(1403, PersianDate.getCurrentYear());
        assertEquals(7, PersianDate.getCurrentMonth());
    }

    @Test
    public void esfandHasThirtyDaysOnlyInALeapYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call starts a picker on the given date and clicks day_up once. Only in 1403 does
        // month 12 show "30"; 1402/12/29 and 1403/06/31 both wrap to "01".
        assertEquals("30", dayAfter(activity, 1403, 12, 29));
        assertEquals("01", dayAfter(activity, 1402, 12, 29));
        assertEquals("01", dayAfter(activity, 1403, 6, 31));
    }

    private static String dayAfter(Activity activity, int year, int month, int day) {
        // The anonymous subclass only supplies an empty onDateChanged, so the result is read from
        // the day text view instead of a callback.
        DatePicker picker = new DatePicker(activity, year, month, day) {
            @Override
            public void onDateChanged(int yearVal, int monthVal, int dayVal, String yearStr, String monthStr,
                                      String dayStr, String dateStr) {
            }
        };
        picker.findViewById(R.id.day_up).performClick();
        return picker.<android.widget.TextView>findViewById(R.id.day).getText().toString();
    }
}
