// Stand-in for the calendar view library's calendar widget, written from the app's calls.
package com.ziyi.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A week bar over one page of days: the week of the selected day, or its month when the layout names a
 * month_view or no week_view. The day view is the class named by app:week_view / app:month_view.
 */
public class CalendarView extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;

    private final boolean mMonthMode;
    private final BaseView mDayView;
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    Calendar mSelected;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mListener;

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String weekView = null;
        String monthView = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            name = name.substring(name.indexOf(':') + 1);
            if ("week_view".equals(name)) {
                weekView = attrs.getAttributeValue(i);
            } else if ("month_view".equals(name)) {
                monthView = attrs.getAttributeValue(i);
            }
        }
        mMonthMode = weekView == null || monthView != null;
        String viewClass = mMonthMode ? monthView : weekView;
        if (viewClass != null) {
            try {
                mDayView = (BaseView) Class.forName(viewClass).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + viewClass, e);
            }
        } else {
            mDayView = mMonthMode ? new DefaultMonthView(context) : new DefaultWeekView(context);
        }
        mDayView.mParent = this;

        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mSelected = day(mCurYear, mCurMonth, mCurDay);

        LinearLayout weekBar = new LinearLayout(context);
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(w);
            text.setTextSize(12);
            text.setTextColor(0xFF333333);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 8, 0, 8);
            weekBar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mDayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        update();
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /**
     * Marks the days whose "yyyyMMdd" key is in the map with that entry's scheme.
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = new HashMap<>(schemes);
        update();
    }

    /**
     * Shows and selects the day (month 1-12), reported as not clicked.
     */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        select(target, false);
    }

    static boolean isInRange(Calendar calendar) {
        return calendar.getYear() >= MIN_YEAR && calendar.getYear() <= MAX_YEAR;
    }

    void select(Calendar calendar, boolean isClick) {
        if (!isInRange(calendar)) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = calendar;
        update();
        if (mListener != null) {
            mListener.onCalendarSelect(mSelected, isClick);
        }
    }

    /**
     * Next (1) or previous (-1) page: the same weekday a week on, or the 1st of the month (today in today's month).
     */
    void shift(int direction) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mSelected.getYear(), mSelected.getMonth() - 1, mSelected.getDay());
        if (mMonthMode) {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            c.add(java.util.Calendar.MONTH, direction);
            if (c.get(java.util.Calendar.YEAR) == mCurYear && c.get(java.util.Calendar.MONTH) + 1 == mCurMonth) {
                c.set(java.util.Calendar.DAY_OF_MONTH, mCurDay);
            }
        } else {
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
        }
        select(day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.computeLunar();
        calendar.setCurrentDay(year == mCurYear && month == mCurMonth && day == mCurDay);
        return calendar;
    }

    /**
     * Rebuilds the page holding the selected day, from its Sunday on, and copies the marks onto it.
     */
    private void update() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mSelected.getYear(), mSelected.getMonth() - 1, mMonthMode ? 1 : mSelected.getDay());
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int count = mMonthMode ? (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7 : 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar d = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            d.setCurrentMonth(d.getYear() == mSelected.getYear() && d.getMonth() == mSelected.getMonth());
            Calendar mark = mSchemes.get(d.toString());
            if (mark != null) {
                d.copyScheme(mark);
            }
            items.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mSelected = items.get(items.indexOf(mSelected));
        mDayView.mItems = items;
        mDayView.requestLayout();
        mDayView.invalidate();
    }

    static class DefaultWeekView extends WeekView {

        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            drawPlainSelected(canvas, x, 0);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            drawPlainScheme(canvas, calendar, x, 0);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            drawPlainText(canvas, calendar, x, 0, hasScheme, isSelected);
        }
    }

    static class DefaultMonthView extends MonthView {

        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            drawPlainSelected(canvas, x, y);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            drawPlainScheme(canvas, calendar, x, y);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            drawPlainText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
