/*
 * A plain LitePal row with getters and setters and no logic. LitePal maps each private field to a
 * column and fills the fields back when rows are read, so callers set the fields and then save or
 * query.
 */
package com.ralravel.calendar.toolbean;

import org.litepal.crud.DataSupport;

/**
 * Stored through LitePal's DataSupport. One table holds birthdays (type 0), countdown days
 * (type 1) and memorial days (type 2). date is "yyyy年MM月dd日 HH:mm"; month and day are the
 * unpadded numbers as strings; time is "H:M" unpadded.
 */
public class BirthdayBean extends DataSupport {
    /**
     * There is no setter: LitePal assigns the id when the row is first saved, and it reads 0
     * before that.
     */
    private int id;
    private int type;
    private String title;
    private String date;
    /**
     * Stored as text, so a month written as "3" matches only "3", not "03".
     */
    private String month;
    private String day;
    private String time;
    private String remark;
    /**
     * remind and remindid, like redo and redoid, are set through separate setters; nothing in this
     * class keeps each text in step with its number.
     */
    private String remind;
    private int remindid;
    private String redo;
    private int redoid;
    /**
     * Reads 0 until setClockid is called, as do the other int fields.
     */
    private int clockid;

    public int getClockid() {
        return clockid;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getRedo() {
        return redo;
    }

    public int getRedoid() {
        return redoid;
    }

    public String getRemark() {
        return remark;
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

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setClockid(int clockid) {
        this.clockid = clockid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRedo(String redo) {
        this.redo = redo;
    }

    public void setRedoid(int redoid) {
        this.redoid = redoid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
