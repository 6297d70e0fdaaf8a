package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;

/**
 * Stand-in for the Persian date-time picker library's PersianCalendar (no registry serves it):
 * a GregorianCalendar that also gives the Jalali year, month (0-based: 0 is Farvardin) and day of
 * the day its time falls on. The day is the UTC day of the time in millis, so callers add Tehran's
 * 3 h 30 min offset to the time first. Leap years: see PersianCalendarUtils.
 */
public class PersianCalendar extends GregorianCalendar {

    public PersianCalendar() {
        this(System.currentTimeMillis());
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    public int getPersianYear() {
        return persianDate()[0];
    }

    public int getPersianMonth() {
        return persianDate()[1];
    }

    public int getPersianDay() {
        return persianDate()[2];
    }

    private int[] persianDate() {
        return PersianCalendarUtils.fromEpochDay(PersianCalendarUtils.floorDiv(getTimeInMillis(), 86400000L));
    }
}
