/*
 * Captures year, zero-based month and day from a Calendar once, at construction. daysOfMonth takes
 * a one-based month but uses the stored year, so a caller passing the stored month field must add
 * one to it. weekdayName parses a dash-separated date string and maps Calendar's weekday to a
 * short name.
 */
package com.app.android.AtoZService.utils;

import java.util.Calendar;

/**
 * Year, zero-based month and day of the given calendar, with month and weekday names.
 */
public class CalendarHelper {

    public String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    String[] weekdayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    public int year, month, day;

    public CalendarHelper(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The days 1..n of the given one-based month in this helper's year.
     */
    public int[] daysOfMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets leftover time fields. Setting day 1 keeps a 31-day-capable date from
        // rolling into the next month.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years, giving 29 for February in a leap year and 28
        // otherwise.
        int[] days = new int[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = i + 1;
        }
        return days;
    }

    /**
     * The weekday of a "year-month-day" date with a one-based month.
     */
    public String weekdayName(String date) {
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The middle part is one-based, so "3" becomes Calendar month 2, which is March. A string
        // without three numeric parts throws.
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekdayNames.
        return weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
