/*
 * Converts between date strings, epoch-millisecond timestamps and Date objects using
 * SimpleDateFormat patterns, and turns a date into its Chinese weekday name. Each method builds
 * its own formatter per call, so no formatter instance is shared between threads.
 */
package com.fenridor.fenridor.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Returns null when the text is null or cannot be parsed. It parses from the start of the
     * text, so trailing characters after a match are ignored.
     */
    public static Date parseDate(String pattern, String datetimeStr) {
        if (datetimeStr == null) {
            return null;
        }
        // A null pattern falls back to the full date-and-time form, so "2000-01-02 03:04:05" style
        // input parses without a pattern.
        pattern = pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern;
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(datetimeStr);
        } catch (ParseException e) {
            // if can't parse pattern, will return null.
        }
        return date;
    }

    /**
     * Treats the timestamp as milliseconds since the epoch and formats it in the device's default
     * time zone.
     */
    public static String formatDate(String pattern, long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String formatDate(String pattern, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * Parses the date with the pattern, defaulting to a date-only form, and returns the full
     * Chinese weekday name. For example, a Sunday gives "星期日".
     */
    public static String getWeekdayOfDate(String pattern, String date) {
        String weekday = "";
        pattern = pattern == null ? "yyyy-MM-dd" : pattern;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK is always one of the seven constants, so exactly one branch appends and the
        // result is a single name.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekday += "星期日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekday += "星期一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekday += "星期二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekday += "星期三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekday += "星期四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekday += "星期五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekday += "星期六";
        }
        return weekday;
    }

    /**
     * Returns only the weekday numeral, without the prefix used above. For example, Monday gives
     * "一", and Sunday gives "日".
     */
    public static String getChineseWeekday(Calendar calendar) {
        String weekday = "";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekday += "日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekday += "一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekday += "二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekday += "三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekday += "四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekday += "五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekday += "六";
        }
        return weekday;
    }
}
