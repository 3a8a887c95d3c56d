/*
 * Static helpers for a monotonic clock reading, a milliseconds-to-seconds difference and unpadded
 * local date and time strings from Calendar, plus two static timestamp holders.
 */
package com.free.pangolinvpn.utils;

import android.os.SystemClock;

import java.util.Calendar;

public class TimeUtil {

    public static long getElapsedRealtime() {
        // Milliseconds since boot including deep sleep, so it does not change when the wall clock
        // is set.
        return SystemClock.elapsedRealtime();
    }

    public static long elapsedSeconds(long start, long end) {
        // Integer division truncates: start 1000 and end 3999 give 2, and a negative span
        // truncates toward zero.
        return (end - start) / 1000;
    }

    public static String getDateTimeString() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: January prints as 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        // Fields are not zero-padded: 5 March at 09:07:02 gives "3-5-9:7:2".
        String dateTime = month + "-" + day + "-" + hour + ":" + minute + ":" + second;

        return dateTime;
    }

    public static String getDateTimeMinute() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Like getDateTimeString without the seconds: 5 March at 09:07 gives "3-5-9:7".
        String dateTime = month + "-" + day + "-" + hour + ":" + minute;

        return dateTime;
    }

    public static String getTimeString() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        // 24-hour and unpadded: 14:05:09 gives "14:5:9".
        return hour + ":" + minute + ":" + second;
    }

    public static String getHourString() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);

        return "" + hour;
    }

    /**
     * Plain static holders; nothing in this class sets them.
     */
    public static class TimeStamps {
        public static long start;
        public static long end;
    }

}
