/*
 * Lists yearly dates from string maps with the keys title, month, day and date, and shows how many
 * days remain until each one recurs. getTargetSurplusDay finds the next occurrence of a month and
 * day counted from today, and moves 29 February to a leap year. convert turns that count into 今天,
 * 还有 N天 or 已过去 N天.
 */
package com.ralravel.calendar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BirthdayAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public BirthdayAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_calendar, data);
    }


    /**
     * Returns the whole days from now until the month (1-12) and day next come round, or 0 when
     * they fall today.
     */
    public static int getTargetSurplusDay(int targetMonth, int targetDay) {
        int targetYear;

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);//获取年份
        int month = ca.get(Calendar.MONTH) + 1;
        int day_m = ca.get(Calendar.DAY_OF_MONTH);
        if (month == targetMonth && day_m == targetDay) {
            return 0;
        }
        // Example: if today is month 3 day 10, a target of 3/5 has passed and moves to next year,
        // while 3/15 stays in this year.
        boolean passedThisYear = month > targetMonth || (month == targetMonth && day_m > targetDay);

        boolean searching = true;
        // Feb 29 counts towards the next leap year whose Feb 29 is still ahead: this year's if it
        // is a leap year not yet past it, so from 2025 the loop stops at 2028.
        if (targetMonth == 2 && targetDay == 29) {//判断闰年
            targetYear = passedThisYear ? year : year - 1;
            while (searching) {
                targetYear++;
                if ((targetYear % 4 == 0 && targetYear % 100 != 0) || targetYear % 400 == 0) {
                    searching = false;
                }
            }
        } else {
            // The pre-increment gives the following year when this year's date has already gone.
            targetYear = passedThisYear ? ++year : year;
        }

        // A fresh instance keeps the current time of day, so the difference is whole days plus the
        // few milliseconds between the two getInstance calls. The division truncates those
        // milliseconds away.
        Calendar c = Calendar.getInstance();
        c.set(targetYear, targetMonth - 1, targetDay);

        // The divisor is 86,400,000 ms per day, and the product fits in an int.
        long dd = (c.getTimeInMillis() - ca.getTimeInMillis()) / (1000 * 60 * 60 * 24);

        return (int) dd;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_festival, item.get("title"))
                .setText(R.id.tv_month, item.get("month") + "月")
                .setText(R.id.tv_day, item.get("day"))
                .setText(R.id.tv_date, item.get("date"));

        // month and day must be integer strings, or parseInt throws.
        int month = Integer.parseInt(item.get("month"));
        int day = Integer.parseInt(item.get("day"));
        int i = getTargetSurplusDay(month, day);

        TextView view = helper.findView(R.id.tv_title);
        TextView daysView = helper.findView(R.id.tv_days);
        if (i == 0) {
            daysView.setText("今天");
            view.setVisibility(View.GONE);
        } else if (i < 0) {
            // Only the size is shown, by stripping the minus sign: -5 becomes 5天.
            daysView.setText(String.valueOf(i).replace("-", "") + "天");
            view.setVisibility(View.VISIBLE);
            view.setText("已过去");
        } else {
            daysView.setText(i + "天");
            view.setVisibility(View.VISIBLE);
            view.setText("还有");
        }

    }

}
