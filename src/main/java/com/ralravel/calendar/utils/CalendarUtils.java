package com.ralravel.calendar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Events with a reminder in the system calendar (CalendarContract). Without the calendar
 * permissions nothing is written and the listener hears NO_PERMISSION; when the device has no
 * calendar, a local one is created. The listener may be null.
 */
public class CalendarUtils {
    private static final String ACCOUNT_NAME = "local_calendar";
    private static final String CALENDAR_NAME = "日历提醒";
    private static final int PERMISSION_REQUEST_CODE = 0x0CA1;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public interface onCalendarRemindListener {
        enum Status {
            NO_PERMISSION, CALENDAR_ERROR, EVENT_ERROR, REMIND_ERROR
        }

        void onSuccess();

        void onFailed(Status status);
    }

    /**
     * Adds an event from start to end with a reminder remindTime minutes before it. rrule "" makes
     * a one-off event, else a repeating one (e.g. "FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=MO").
     */
    public static void addCalendarEventRemind(Context context, String title, String description, long startMillis,
                                              long endMillis, int remindTime, onCalendarRemindListener listener, String rrule) {
        if (!checkPermission(context)) {
            onFailed(listener, onCalendarRemindListener.Status.NO_PERMISSION);
            return;
        }
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            onFailed(listener, onCalendarRemindListener.Status.CALENDAR_ERROR);
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        if (TextUtils.isEmpty(rrule)) {
            event.put(CalendarContract.Events.DTEND, endMillis);
        } else {
            // A repeating event takes a duration instead of an end.
            event.put(CalendarContract.Events.RRULE, rrule);
            event.put(CalendarContract.Events.DURATION, "P" + (endMillis - startMillis) / 1000 + "S");
        }
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        long eventId = idOf(resolver.insert(CalendarContract.Events.CONTENT_URI, event));
        if (eventId < 0) {
            onFailed(listener, onCalendarRemindListener.Status.EVENT_ERROR);
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, remindTime);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
            onFailed(listener, onCalendarRemindListener.Status.REMIND_ERROR);
            return;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Deletes the events with this title and description that start at startMillis.
     */
    public static void deleteCalendarEventRemind(Context context, String title, String description, long startMillis,
                                                 onCalendarRemindListener listener) {
        if (!checkPermission(context)) {
            onFailed(listener, onCalendarRemindListener.Status.NO_PERMISSION);
            return;
        }
        int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DESCRIPTION + " = ? AND "
                        + CalendarContract.Events.DTSTART + " = ?",
                new String[]{String.valueOf(title), String.valueOf(description), String.valueOf(startMillis)});
        if (rows > 0) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            onFailed(listener, onCalendarRemindListener.Status.EVENT_ERROR);
        }
    }

    /**
     * Local time in milliseconds of the given day (month 1-12) at hour:minute, seconds 0.
     */
    public static long remindTimeCalculator(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The next time month/day hour:minute comes round, less offsetMillis: this year's if that is
     * still ahead, else next year's.
     */
    public static long nextYearlyRemindTime(int month, int day, int hour, int minute, long offsetMillis) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        long time = remindTimeCalculator(year, month, day, hour, minute) - offsetMillis;
        return time > System.currentTimeMillis() ? time : remindTimeCalculator(year + 1, month, day, hour, minute) - offsetMillis;
    }

    /**
     * True when both calendar permissions are granted; otherwise asks for them when called from
     * an activity, so a later save can succeed.
     */
    private static boolean checkPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_REQUEST_CODE);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Id of the first calendar on the device, creating a local one when there is none; -1 if that
     * fails.
     */
    private static long getCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return addCalendarAccount(context);
    }

    private static long addCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // Only a sync adapter may create a calendar.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        return idOf(context.getContentResolver().insert(uri, values));
    }

    /**
     * Row id at the end of an inserted row's uri; -1 when the insert gave no row.
     */
    private static long idOf(Uri uri) {
        if (uri == null) {
            return -1;
        }
        String last = uri.getLastPathSegment();
        return last != null && last.matches("[0-9]+") ? Long.parseLong(last) : -1;
    }

    private static void onFailed(onCalendarRemindListener listener, onCalendarRemindListener.Status status) {
        if (listener != null) {
            listener.onFailed(status);
        }
    }
}
