// Stand-in for the calendar view library's day model, written from the app's calls.
package com.ziyi.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day (month 1-12) with its mark and its lunar text, solar term and festivals.
 */
public final class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;
    private String lunar = "";
    private String solarTerm = "";
    private String gregorianFestival = "";
    private String traditionFestival = "";
    private boolean weekend;
    private boolean currentMonth;
    private boolean currentDay;

    /**
     * 一个标记
     */
    public static class Scheme implements Serializable {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme s) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(s);
    }

    public boolean hasScheme() {
        return (scheme != null && scheme.length() > 0) || (schemes != null && !schemes.isEmpty());
    }

    /**
     * 农历文本：传统节日、公历节日、节气，否则农历日（初一显示月份）
     */
    public String getLunar() {
        return lunar;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public String getGregorianFestival() {
        return gregorianFestival;
    }

    public String getTraditionFestival() {
        return traditionFestival;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * Fills the weekend flag, lunar text, solar term and festivals from year, month and day.
     */
    void computeLunar() {
        Solar solar = Solar.fromYmd(year, month, day);
        Lunar l = solar.getLunar();
        weekend = solar.getWeek() == 0 || solar.getWeek() == 6;
        solarTerm = l.getJieQi();
        gregorianFestival = solar.getFestivals().isEmpty() ? "" : solar.getFestivals().get(0);
        traditionFestival = l.getFestivals().isEmpty() ? "" : l.getFestivals().get(0);
        if (!traditionFestival.isEmpty()) {
            lunar = traditionFestival;
        } else if (!gregorianFestival.isEmpty()) {
            lunar = gregorianFestival;
        } else if (!solarTerm.isEmpty()) {
            lunar = solarTerm;
        } else {
            lunar = l.getDay() == 1 ? l.getMonthInChinese() + "月" : l.getDayInChinese();
        }
    }

    void copyScheme(Calendar from) {
        scheme = from.scheme;
        schemeColor = from.schemeColor;
        schemes = from.schemes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /**
     * "yyyyMMdd", the key of the scheme map.
     */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
