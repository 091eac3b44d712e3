/*
 * Binds MonthBean entries to calendar rows that show a festival name, a formatted date and the
 * days until it. Lunar entries are labelled with Chinese lunar month and day names. They are
 * converted to a solar date for the month and day fields and take their day count from the bean.
 * Solar entries work out the count with getTargetSurplusDay. Row views are recycled, so each bind
 * resets the count colour and hides the title view before filling the row.
 */
package com.ralravel.calendar.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.fragment.tools.MonthBean;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CalendarAdapter extends BaseQuickAdapter<MonthBean, BaseViewHolder> {


    public CalendarAdapter(@Nullable List<MonthBean> data) {
        super(R.layout.item_calendar, data);
    }


    /**
     * Returns the signed whole-day difference between now and the given year, month (1-12) and
     * day; positive means ahead and negative means past. It returns 0 whenever the month and day
     * match today, whatever year is passed.
     */
    public static int getTargetSurplusDay(int year, int month, int day) {
        int targetfruryear;

        Calendar ca = Calendar.getInstance();
        int year_t = ca.get(Calendar.YEAR);//获取年份
        int month_t = ca.get(Calendar.MONTH) + 1;
        int day_t = ca.get(Calendar.DAY_OF_MONTH);
        if (month_t == month && day_t == day) {
            return 0;
        }

        boolean rid = true;
        if (month == 2 && day == 29) {//判断闰年
            targetfruryear = year_t;
            while (rid) {
                targetfruryear++;
                if ((targetfruryear % 4 == 0 && targetfruryear % 100 != 0) || targetfruryear % 400 == 0) {
                    rid = false;
                }
            }
        }
        // Cloning keeps today's time of day, so the two instants differ by whole days and the
        // truncating division gives the count. Example: if today is 3/10, a target of 3/15 in the
        // same year gives 5 and 3/5 gives -5.
        Calendar c = (Calendar) ca.clone();
        // Calendar months are zero-based, hence month - 1.
        c.set(year, month - 1, day);

        return (int) ((c.getTimeInMillis() - ca.getTimeInMillis()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Turns a lunar day number 1-30 into its Chinese name. Days 1-10 take the 初 prefix, 11-19
     * start with 十, 20 and 30 are whole tens, and 21-29 use 廿. Any other value yields null.
     */
    private String lunarDay(int day) {
        String result = null;
        switch (day) {
            case 1:
                result = "初一";
                break;
            case 2:
                result = "初二";
                break;
            case 3:
                result = "初三";
                break;
            case 4:
                result = "初四";
                break;
            case 5:
                result = "初五";
                break;
            case 6:
                result = "初六";
                break;
            case 7:
                result = "初七";
                break;
            case 8:
                result = "初八";
                break;
            case 9:
                result = "初九";
                break;
            case 10:
                result = "初十";
                break;
            case 11:
                result = "十一";
                break;
            case 12:
                result = "十二";
                break;
            case 13:
                result = "十三";
                break;
            case 14:
                result = "十四";
                break;
            case 15:
                result = "十五";
                break;
            case 16:
                result = "十六";
                break;
            case 17:
                result = "十七";
                break;
            case 18:
                result = "十八";
                break;
            case 19:
                result = "十九";
                break;
            case 20:
                result = "二十";
                break;
            case 21:
                result = "廿一";
                break;
            case 22:
                result = "廿二";
                break;
            case 23:
                result = "廿三";
                break;
            case 24:
                result = "廿四";
                break;
            case 25:
                result = "廿五";
                break;
            case 26:
                result = "廿六";
                break;
            case 27:
                result = "廿七";
                break;
            case 28:
                result = "廿八";
                break;
            case 29:
                result = "廿九";
                break;
            case 30:
                result = "三十";
                break;
        }
        return result;
    }

    /**
     * Names a lunar month 1-12: month 1 is 正, 11 is 冬, 12 is 腊 and the rest are plain numerals.
     * Other values yield null, which string concatenation would show as null.
     */
    private String lunarMonth(int month) {
        String result = null;
        switch (month) {
            case 1:
                result = "正";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
            case 10:
                result = "十";
                break;
            case 11:
                result = "冬";
                break;
            case 12:
                result = "腊";
                break;
        }
        return result;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, MonthBean item) {
        String festival = item.getFestival();
        String date;
        // Drops the first 11 characters of the festival string, so the string must be at least
        // that long or substring throws.
        helper.setText(R.id.tv_festival, festival.substring(11));
        TextView dateView = helper.findView(R.id.tv_date);
        TextView titleView = helper.findView(R.id.tv_title);
        TextView tv_days = helper.findView(R.id.tv_days);
        TextView monthView = helper.findView(R.id.tv_month);
        TextView dayView = helper.findView(R.id.tv_day);
        // Reset on every bind because the row may be recycled from one that had a different
        // colour.
        tv_days.setTextColor(Color.parseColor("#333333"));
        boolean lunar = item.isLunar();

        // The day of the month is held in count; this label is used only in the solar branch.
        String date_t = item.getYear() + "年" + item.getMonth() + "月" + item.getCount() + "日";
        // Hidden for every row; neither branch shows it again.
        titleView.setVisibility(View.GONE);
        if (lunar) {
            // Example: month 12 with count 8 renders as 腊月初八 after the year.
            date = item.getYear() + "年" + lunarMonth(item.getMonth()) + "月" + lunarDay(item.getCount());
            dateView.setText(date);

            // The bean's year, month and count are read as a lunar date and converted to their
            // solar equivalent for the month and day fields.
            Solar solar = Lunar.fromYmd(item.getYear(), item.getMonth(), item.getCount()).getSolar();
            // Reads fixed positions of the solar string: index 8 onward for the day and indexes
            // 5-6 for the month. This expects a four-digit year, a dash, a two-digit month, a dash
            // and a two-digit day.
            dayView.setText(solar.toString().substring(8));
            monthView.setText(solar.toString().substring(5, 7) + "月");
            // next comes from the item. When it is negative, tv_days is cleared as for a past solar date.
            int next = item.getNext();
            if (next == 0) {
                tv_days.setText("今天");
            } else if (next > 0) {
                tv_days.setText(next + "天");
            } else {
                tv_days.setText("");
            }
        } else {
            // Pads to two digits, so 3 shows as 03.
            DecimalFormat df = new DecimalFormat("00");

            // Recomputed on each bind from today's date instead of being taken from the bean.
            int next = getTargetSurplusDay(item.getYear(), item.getMonth(), item.getCount());

            date = date_t;
            dateView.setText(date);
            dayView.setText(df.format(item.getCount()));

            monthView.setText(df.format(item.getMonth()) + "月");


            if (next == 0) {
                tv_days.setText("今天");
            } else if (next > 0) {
                tv_days.setText(next + "天");
            } else {
                tv_days.setText("");
            }
        }


    }
}
