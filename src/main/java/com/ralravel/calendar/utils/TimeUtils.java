package com.ralravel.calendar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Today's date and whole-day differences between "yyyy-MM-dd" dates.
 */
public class TimeUtils {

    /**
     * Today at 00:00.
     */
    public static Date getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Days from start to end, both "yyyy-MM-dd" (negative when end is before start). Text that
     * does not parse gives 0.
     */
    public static int differentDays(String startDate, String endDate) {
        // Parsed as UTC dates, so a daylight-saving change never shortens a day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long start = format.parse(startDate).getTime();
            long end = format.parse(endDate).getTime();
            return (int) ((end - start) / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Days from start ("yyyy-MM-dd") to today.
     */
    public static int differentDays(String startDate) {
        return differentDays(startDate, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }
}
