package com.ralravel.calendar.ui.fragment.tools;

/**
 * One festival row. year/month/count are the festival's own date (lunar values for a lunar
 * festival, count is the day of month), next the days left until it, festival the raw text from
 * LunarCalender.
 */
public class MonthBean {
    private boolean lunar;
    private int year;
    private int month;
    private int count;
    private int next;
    private String festival;

    public int getCount() {
        return count;
    }

    public String getFestival() {
        return festival;
    }

    public int getMonth() {
        return month;
    }

    public int getNext() {
        return next;
    }

    public int getYear() {
        return year;
    }

    public boolean isLunar() {
        return lunar;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
