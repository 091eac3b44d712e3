package com.ralravel.calendar.toolbean;

import org.litepal.crud.DataSupport;

/**
 * Stored through LitePal's DataSupport. date is "yyyy-MM-dd" zero-padded (read by fixed
 * positions on the calendar page) and time is "HH:mm". context is the note's text.
 */
public class NotepadListBean extends DataSupport {
    private int id;
    private String title;
    private String context;
    private String date;
    private String time;

    public String getContext() {
        return context;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
