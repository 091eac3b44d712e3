// Stand-in written for the app: a Gregorian/lunar date picker made of three NumberPicker columns
// (year, month, day); lunar conversions use the com.nlf.calendar library.
package com.ralravel.calendar.utils.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

/**
 * Keeps the chosen date as a Gregorian year, 1-12 month and day in whichever mode is shown. Every
 * change goes through refresh, which first pulls the date into range and then rebuilds all three
 * columns for the current mode. onValueChange reads the three column indices back, turns them into
 * a Solar date and stores that. The columns are therefore always a picture of the stored date, and
 * switching mode keeps the same day.
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Year column index i shows year MIN_YEAR + i: 199 entries, index 0 being 1901 and index 198
     * being 2099.
     */
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    /**
     * Indexed by lunar month number minus one. A leap month's negative number is made positive
     * first, so -4 uses index 3.
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * dayName uses day / 10 to pick from this array and day % 10 - 1 to pick from DAY_UNITS.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;
    /**
     * Changed only by toGregorianMode and toLunarMode; init resets the date but keeps the mode.
     */
    private boolean mGregorian = true;
    /** 选中的日期（公历年月日，月份1-12） */
    private int mYear;
    private int mMonth;
    private int mDay;
    /** 农历模式下当前农历年的月份 */
    private List<LunarMonth> mLunarMonths;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addPicker(context);
        mMonthPicker = addPicker(context);
        mDayPicker = addPicker(context);
        init();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking focus on the picker's children keeps its text field from being focused and
        // edited directly.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Width 0 with weight 1 gives each of the three columns an equal share of the width.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 选中今天，保持当前模式
     */
    public void init() {
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DATE);
        refresh();
    }

    public void toGregorianMode() {
        mGregorian = true;
        refresh();
    }

    public void toLunarMode() {
        mGregorian = false;
        refresh();
    }

    public CalendarData getCalendarData() {
        // mMonth is already 1-based, which is what the ChineseCalendar constructor expects.
        return new CalendarData(new ChineseCalendar(mYear, mMonth, mDay));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Column values are plain indices: the year adds MIN_YEAR and the day adds one. The month
        // index means a month of the year only in Gregorian mode.
        int year = MIN_YEAR + mYearPicker.getValue();
        int monthIndex = mMonthPicker.getValue();
        int day = mDayPicker.getValue() + 1;
        Solar solar;
        if (mGregorian) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Calendar months are 0-based, which matches the Gregorian month column index.
            c.set(year, monthIndex, 1);
            // The day is clamped to the month's length. For example, choosing February 2023 while
            // day 31 is selected gives February 28.
            solar = Solar.fromYmd(year, monthIndex + 1, Math.min(day, c.getActualMaximum(Calendar.DATE)));
        } else {
            // The months of the lunar year now chosen in the year column, leap month included.
            List<LunarMonth> months = LunarYear.fromYear(year).getMonthsInYear();
            int lunarMonth;
            if (picker == mYearPicker) {
                // 换年时按月份数字找同一个月（闰月不存在时取同名的普通月）
                int old = mLunarMonths.get(monthIndex).getMonth();
                LunarMonth same = LunarYear.fromYear(year).getMonth(old);
                // If the new year has no such month, getMonth gives null and the plain month is
                // used. For example, a leap fourth month (-4) becomes the fourth month (4).
                lunarMonth = same != null ? old : Math.abs(old);
            } else {
                // The index is capped at the last entry so that it never reads past the end of the
                // list.
                lunarMonth = months.get(Math.min(monthIndex, months.size() - 1)).getMonth();
            }
            int count = LunarYear.fromYear(year).getMonth(lunarMonth).getDayCount();
            // The day is clamped to the month's day count. For example, day 30 in a 29-day month
            // becomes day 29.
            solar = Lunar.fromYmd(year, lunarMonth, Math.min(day, count)).getSolar();
        }
        // The date is stored back in Gregorian form whatever the mode, and refresh then redraws
        // the columns from it.
        mYear = solar.getYear();
        mMonth = solar.getMonth();
        mDay = solar.getDay();
        refresh();
    }

    /**
     * 按当前模式把选中的日期显示到三列上（超出范围时先拉回范围内）
     */
    private void refresh() {
        Solar solar = Solar.fromYmd(mYear, mMonth, mDay);
        // In lunar mode the lower bound is the Gregorian date of lunar 1901-01-01. This keeps the
        // lunar year column from ever needing 1900.
        Solar min = mGregorian ? Solar.fromYmd(MIN_YEAR, 1, 1) : Lunar.fromYmd(MIN_YEAR, 1, 1).getSolar();
        Solar max;
        if (mGregorian) {
            max = Solar.fromYmd(MAX_YEAR, 12, 31);
        } else {
            // The lunar upper bound is the last day of the last month of lunar 2099, which lies
            // past Gregorian 2099-12-31.
            List<LunarMonth> last = LunarYear.fromYear(MAX_YEAR).getMonthsInYear();
            LunarMonth lastMonth = last.get(last.size() - 1);
            max = Lunar.fromYmd(MAX_YEAR, lastMonth.getMonth(), lastMonth.getDayCount()).getSolar();
        }
        // The date is pulled into range before anything is shown, so every index computed below is
        // inside its column's range.
        if (solar.isBefore(min)) {
            solar = min;
        } else if (solar.isAfter(max)) {
            solar = max;
        }
        mYear = solar.getYear();
        mMonth = solar.getMonth();
        mDay = solar.getDay();

        String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(MIN_YEAR + i);
        }
        String[] months;
        String[] days;
        int yearIndex;
        int monthIndex;
        int dayIndex;
        if (mGregorian) {
            months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = (i + 1) + "月";
            }
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mYear, mMonth - 1, 1);
            // getActualMaximum gives this month's length, from 28 to 31, leap Februaries included.
            days = new String[c.getActualMaximum(Calendar.DATE)];
            for (int i = 0; i < days.length; i++) {
                days[i] = (i + 1) + "日";
            }
            yearIndex = mYear - MIN_YEAR;
            monthIndex = mMonth - 1;
            dayIndex = mDay - 1;
        } else {
            Lunar lunar = solar.getLunar();
            // The months come from the lunar year that contains the date, which can differ from
            // mYear. A January Gregorian date can still fall in the previous lunar year.
            mLunarMonths = LunarYear.fromYear(lunar.getYear()).getMonthsInYear();
            months = new String[mLunarMonths.size()];
            monthIndex = 0;
            for (int i = 0; i < months.length; i++) {
                int m = mLunarMonths.get(i).getMonth();
                // Leap months are shown with a 闰 prefix before the month name.
                months[i] = (m < 0 ? "闰" : "") + MONTH_NAMES[Math.abs(m) - 1] + "月";
                // A leap month has a negative number, so only the matching entry is selected and
                // never the plain month of the same name.
                if (m == lunar.getMonth()) {
                    monthIndex = i;
                }
            }
            // The day column is sized to the selected lunar month's day count, 29 or 30.
            days = new String[mLunarMonths.get(monthIndex).getDayCount()];
            for (int i = 0; i < days.length; i++) {
                days[i] = dayName(i + 1);
            }
            // In lunar mode the year column shows the lunar year, which is why the lunar lower
            // bound starts at lunar 1901.
            yearIndex = lunar.getYear() - MIN_YEAR;
            dayIndex = lunar.getDay() - 1;
        }
        setColumn(mYearPicker, years, yearIndex);
        setColumn(mMonthPicker, months, monthIndex);
        setColumn(mDayPicker, days, dayIndex);
    }

    private static String dayName(int day) {
        // Days 10, 20 and 30 are named separately because day % 10 - 1 would give index -1 for
        // them.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        // Example: day 23 gives DAY_TENS[2] followed by DAY_UNITS[2].
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
    }

    private static void setColumn(NumberPicker picker, String[] values, int index) {
        // 先去掉旧的文字，否则改范围时旧数组长度可能不够
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // The value is set last, after the new range and labels are in place, so that the index is
        // accepted.
        picker.setValue(index);
    }

    /**
     * 选择结果
     */
    public static class CalendarData {

        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
