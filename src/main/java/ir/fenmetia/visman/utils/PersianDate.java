/*
 * Date and time helpers: Persian month lengths, the current Persian year and month, HH:mm
 * formatting in the default time zone and locale, and a seconds difference between two dates.
 */
package ir.fenmetia.visman.utils;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersianDate {

	/**
	 * Expects a 1-based Persian month. Months 1–6 have 31 days and 7–11 have 30. Month 12 has 30
	 * in a leap year and 29 otherwise. A month outside 1–12 still falls into one of these cases.
	 */
	public static int getLastDayOfMonth(int year, int month) {
		if(month < 7)
			return 31;
		if(month < 12)
			return 30;
		if(PersianCalendarUtils.isPersianLeapYear(year))
			return 30;
		return 29;
	}

	public static String getCurrentTimeString() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(Calendar.getInstance().getTime());
	}

	public static String getTimeString(Date time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(time);
	}

	public static Date getCurrentTime() {
		return Calendar.getInstance().getTime();
	}

	public static int getCurrentYear() {
		PersianCalendar pcal = new PersianCalendar();
		// Adds 12,600,000 ms (3.5 hours) to the current instant before reading the Persian year.
		return new PersianCalendar(pcal.getTimeInMillis() + 12600000).getPersianYear();
	}

	public static int getCurrentMonth() {
		PersianCalendar pcal = new PersianCalendar();
		// Uses the same shift as getCurrentYear and adds 1 to the library's month value;
		// getLastDayOfMonth takes the result as its month.
		return 1 + new PersianCalendar(pcal.getTimeInMillis() + 12600000).getPersianMonth();
	}

	public static long getSubtractionOfTimesInSecond(Date t1, Date t2) {
		long difference = (t2.getTime() - t1.getTime());
		// Keeps only the seconds below a minute: 125,000 ms gives 125 s, and 125 % 60 = 5. A t2
		// earlier than t1 gives a negative value, since Java's % keeps the sign.
		return (difference / 1000) % 60;
	}
}
