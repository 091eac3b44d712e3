/*
 * Holds one scheduled event as a LitePal DataSupport record. It keeps the event text, the date and
 * time both as strings and as separate year, month, day, hour and minute numbers, and the redo,
 * remind and clock settings. Fields are public and also have plain getters and setters, so callers
 * may use either. Nothing here keeps the string and numeric forms in step.
 */
package com.ralravel.calendar.toolbean;

import org.litepal.crud.DataSupport;

public class ScheduleBean extends DataSupport {

    public int id;
    public String context;
    /**
     * date and time are stored as given; no setter derives them from, or checks them against, the
     * numeric fields below.
     */
    public String date;
    public String time;
    /**
     * The int fields stay 0 until set, so 0 cannot tell an unset value from a real zero such as
     * hour 0.
     */
    public int year;
    public int month;
    public String lunar;
    public String week;
    public int day;
    public int hour;
    public int min;

    /**
     * redo and remind each pair a text value with an int id; the two are set separately and never
     * checked against each other.
     */
    public String redo;
    public int redoid;

    public String remind;
    public int remindid;
    /**
     * clockid has no text counterpart and, like the other ints, reads 0 until set.
     */
    public int clockid;


    public int getClockid() {
        return clockid;
    }

    public String getContext() {
        return context;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public String getLunar() {
        return lunar;
    }

    public int getMin() {
        return min;
    }

    public int getMonth() {
        return month;
    }

    public String getRedo() {
        return redo;
    }

    public int getRedoid() {
        return redoid;
    }

    public String getRemind() {
        return remind;
    }

    public int getRemindid() {
        return remindid;
    }

    public String getTime() {
        return time;
    }

    public String getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public void setClockid(int clockid) {
        this.clockid = clockid;
    }

    /**
     * This sets the event text held in the String field named context; it has nothing to do with
     * an Android Context.
     */
    public void setContext(String context) {
        this.context = context;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRedo(String redo) {
        this.redo = redo;
    }

    public void setRedoid(int redoid) {
        this.redoid = redoid;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public void setRemindid(int remindid) {
        this.remindid = remindid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * year, month, day, hour, min and clockid are left out, so two beans that differ only in those
     * print the same.
     */
    @Override
    public String toString() {
        return "ScheduleBean{" +
                "id=" + id +
                ", context='" + context + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", lunar='" + lunar + '\'' +
                ", week='" + week + '\'' +
                ", redo='" + redo + '\'' +
                ", redoid=" + redoid +
                ", remindid=" + remindid +
                ", remind='" + remind + '\'' +
                '}';
    }
}
