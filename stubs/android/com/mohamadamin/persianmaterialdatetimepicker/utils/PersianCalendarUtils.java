package com.mohamadamin.persianmaterialdatetimepicker.utils;

/**
 * Stand-in for the Persian date-time picker library's PersianCalendarUtils (no registry serves
 * it): the Jalali (Persian solar) calendar arithmetic the app's PersianCalendar needs.
 *
 * Leap years follow the 33-year arithmetic rule: year y is leap when (25 * y + 11) mod 33 < 8,
 * giving 8 leap years in every 33 (e.g. 1395, 1399, 1403, 1408). It agrees with the observed
 * calendar for the years this app shows.
 */
public class PersianCalendarUtils {

    /** Days from 1970-01-01 to 1 Farvardin 1349 (1970-03-21). */
    private static final long FARVARDIN_1_1349 = 79;

    public static boolean isPersianLeapYear(int year) {
        return floorMod(25L * year + 11, 33) < 8;
    }

    /** Days from 1970-01-01 to 1 Farvardin of the given Persian year. */
    static long farvardinFirst(int year) {
        return FARVARDIN_1_1349 + 365L * (year - 1349) + leapYearsBefore(year) - leapYearsBefore(1349);
    }

    /** Persian year, 0-based month and day of month of a day counted from 1970-01-01. */
    static int[] fromEpochDay(long epochDay) {
        int year = 1349 + (int) Math.floor((epochDay - FARVARDIN_1_1349) / 365.2422);
        while (farvardinFirst(year) > epochDay)
            year--;
        while (farvardinFirst(year + 1) <= epochDay)
            year++;
        int dayOfYear = (int) (epochDay - farvardinFirst(year));
        // The first six months have 31 days, the next five 30 and Esfand 29 or 30.
        if (dayOfYear < 186)
            return new int[]{year, dayOfYear / 31, dayOfYear % 31 + 1};
        dayOfYear -= 186;
        return new int[]{year, 6 + dayOfYear / 30, dayOfYear % 30 + 1};
    }

    /** Leap years among 1 .. year - 1. */
    private static long leapYearsBefore(int year) {
        long years = year - 1;
        long count = years / 33 * 8;
        for (long y = years - years % 33 + 1; y <= years; y++)
            if (isPersianLeapYear((int) y))
                count++;
        return count;
    }

    static long floorDiv(long a, long b) {
        return (a - floorMod(a, b)) / b;
    }

    private static long floorMod(long a, long b) {
        return ((a % b) + b) % b;
    }
}
