package com.ralravel.calendar.utils;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date/text conversions with a caller-given pattern, dp to px, and the public address of an
 * uploaded picture.
 */
public class ASjlUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date stringToDate(String str, String pattern) throws ParseException {
        if (str == null) {
            throw new ParseException("null date", 0);
        }
        return new SimpleDateFormat(pattern).parse(str);
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Throws ParseException for null or unreadable text.
     */
    public static long stringToLong(String str, String pattern) throws ParseException {
        return dateToLong(stringToDate(str, pattern));
    }

    public static String longToString(long millis, String pattern) throws ParseException {
        return dateToString(new Date(millis), pattern);
    }

    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Never null: text that does not parse leaves the calendar at the current time.
     */
    public static Calendar stringToCalendar(String str, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(stringToDate(str, pattern));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String calendarToString(Calendar calendar, String pattern) {
        return dateToString(calendar.getTime(), pattern);
    }

    /**
     * Public address of an object in the OSS bucket, from the endpoint the server gave:
     * scheme://bucket.host/object, or scheme://ip:port/bucket/object when the endpoint is an IP.
     */
    public static String getImgUrl(String bucketName, String objectName) {
        String endpoint = Utils.getAliOssParam().getEndpoint();
        URI uri = URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        String authority = uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        if (uri.getHost().matches("[0-9.]+")) {
            return uri.getScheme() + "://" + authority + "/" + bucketName + "/" + objectName;
        }
        return uri.getScheme() + "://" + bucketName + "." + authority + "/" + objectName;
    }
}
