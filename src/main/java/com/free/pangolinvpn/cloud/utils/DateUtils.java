package com.free.pangolinvpn.cloud.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

  /**
   * Calendar days from time1 to time2 in the default time zone, after both are set to midnight.
   * The result is negative when time2 is earlier.
   */
  public static int daysBetween(long time1, long time2) {
    Date date1 = new Date(time1);
    Date date2 = new Date(time2);
    Calendar cal1 = Calendar.getInstance();
    cal1.setTime(date1);
    cal1.set(Calendar.HOUR_OF_DAY, 0);
    cal1.set(Calendar.MINUTE, 0);
    cal1.set(Calendar.SECOND, 0);
    cal1.set(Calendar.MILLISECOND, 0);
    Calendar cal2 = Calendar.getInstance();
    cal2.setTime(date2);
    cal2.set(Calendar.HOUR_OF_DAY, 0);
    cal2.set(Calendar.MINUTE, 0);
    cal2.set(Calendar.SECOND, 0);
    cal2.set(Calendar.MILLISECOND, 0);
    long time_difference = cal2.getTimeInMillis() - cal1.getTimeInMillis();
    // Example: 23:00 one day and 01:00 the next give 1. Rounded, as a day with a clock change
    // has 23 or 25 hours.
    int days = (int) Math.round(time_difference / (1000.0 * 60 * 60 * 24));
    return days;
  }
}
