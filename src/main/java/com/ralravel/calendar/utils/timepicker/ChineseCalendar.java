// Stand-in written for the app: a GregorianCalendar that also answers the lunar fields 801/802/803,
// computed with the com.nlf.calendar library.
package com.ralravel.calendar.utils.timepicker;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.GregorianCalendar;

/**
 * Adds three extra field numbers to GregorianCalendar's get. For those numbers the current year,
 * month and date are converted to the lunar calendar with com.nlf.calendar on every call, so set()
 * on the Gregorian fields changes them. Every other field goes straight to GregorianCalendar.
 */
public class ChineseCalendar extends GregorianCalendar {

    /** 农历年 */
    public static final int CHINESE_YEAR = 801;
    /** 农历月，闰月为负数 */
    public static final int CHINESE_MONTH = 802;
    /** 农历日 */
    public static final int CHINESE_DATE = 803;

    public ChineseCalendar() {
        super();
    }

    public ChineseCalendar(int year, int month, int day) {
        // Takes a 1-based month, unlike GregorianCalendar. For example, (2024, 2, 10) stores MONTH
        // 1, which is February.
        super(year, month - 1, day);
    }

    @Override
    public int get(int field) {
        if (field < CHINESE_YEAR || field > CHINESE_DATE) {
            return super.get(field);
        }
        // MONTH is 0-based, so 1 is added before handing the date to Solar.
        Lunar lunar = Solar.fromYmd(super.get(YEAR), super.get(MONTH) + 1, super.get(DATE)).getLunar();
        if (field == CHINESE_YEAR) {
            return lunar.getYear();
        } else if (field == CHINESE_MONTH) {
            return lunar.getMonth();
        }
        return lunar.getDay();
    }
}
