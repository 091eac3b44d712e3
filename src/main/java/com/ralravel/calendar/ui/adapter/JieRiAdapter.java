/*
 * Fills calendar rows for festival entries that are kept as lunar dates. For lunar rows,
 * lunarMonth and lunarDay turn the stored numbers into traditional Chinese labels for the date
 * line. The lunar library then converts the same year, month and day to a Gregorian date, which
 * supplies the day and month shown in the large fields. Rows that are not lunar get only the
 * festival text and a hidden title.
 */
package com.ralravel.calendar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.fragment.tools.MonthBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JieRiAdapter extends BaseQuickAdapter<MonthBean, BaseViewHolder> {
    public JieRiAdapter(@Nullable List<MonthBean> data) {
        super(R.layout.item_calendar, data);
    }

    /**
     * Maps a lunar day number to its traditional name: 1–10 use the 初 prefix, 11–19 use 十, 20 is
     * 二十, 21–29 use 廿 and 30 is 三十. So 21 gives "廿一". Any value outside 1–30 returns null.
     */
    private String lunarDay(int count) {
        String day = null;
        switch (count) {
            case 1:
                day = "初一";
                break;
            case 2:
                day = "初二";
                break;
            case 3:
                day = "初三";
                break;
            case 4:
                day = "初四";
                break;
            case 5:
                day = "初五";
                break;
            case 6:
                day = "初六";
                break;
            case 7:
                day = "初七";
                break;
            case 8:
                day = "初八";
                break;
            case 9:
                day = "初九";
                break;
            case 10:
                day = "初十";
                break;
            case 11:
                day = "十一";
                break;
            case 12:
                day = "十二";
                break;
            case 13:
                day = "十三";
                break;
            case 14:
                day = "十四";
                break;
            case 15:
                day = "十五";
                break;
            case 16:
                day = "十六";
                break;
            case 17:
                day = "十七";
                break;
            case 18:
                day = "十八";
                break;
            case 19:
                day = "十九";
                break;
            case 20:
                day = "二十";
                break;
            case 21:
                day = "廿一";
                break;
            case 22:
                day = "廿二";
                break;
            case 23:
                day = "廿三";
                break;
            case 24:
                day = "廿四";
                break;
            case 25:
                day = "廿五";
                break;
            case 26:
                day = "廿六";
                break;
            case 27:
                day = "廿七";
                break;
            case 28:
                day = "廿八";
                break;
            case 29:
                day = "廿九";
                break;
            case 30:
                day = "三十";
                break;
        }
        return day;
    }

    /**
     * Maps a lunar month number to its name: 1 is "正", 2–10 are plain numerals, 11 is "冬" and 12
     * is "腊". Any other value returns null, which would print as "null" in the date string.
     */
    private String lunarMonth(int count) {
        String month = null;
        switch (count) {
            case 1:
                month = "正";
                break;
            case 2:
                month = "二";
                break;
            case 3:
                month = "三";
                break;
            case 4:
                month = "四";
                break;
            case 5:
                month = "五";
                break;
            case 6:
                month = "六";
                break;
            case 7:
                month = "七";
                break;
            case 8:
                month = "八";
                break;
            case 9:
                month = "九";
                break;
            case 10:
                month = "十";
                break;
            case 11:
                month = "冬";
                break;
            case 12:
                month = "腊";
                break;
        }
        return month;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MonthBean item) {

        // substring(11) drops the first eleven characters of the festival string, so the string
        // must be at least that long.
        helper.setText(R.id.tv_festival, item.getFestival().substring(11));
        TextView tvDate = helper.findView(R.id.tv_date);
        TextView tv_title = helper.findView(R.id.tv_title);
        TextView tvDays = helper.findView(R.id.tv_days);
        TextView tv_month = helper.findView(R.id.tv_month);
        TextView tv_day = helper.findView(R.id.tv_day);
        boolean lunar = item.isLunar();
        tv_title.setVisibility(View.GONE);
        if (lunar) {
            // For example, year Y, month 12 and count 8 give "Y年腊月初八".
            String date = item.getYear() + "年" + lunarMonth(item.getMonth()) + "月" + lunarDay(item.getCount());
            tvDate.setText(date);
            // Lunar.fromYmd reads the stored values as lunar year, month and day, and getSolar
            // converts them to the matching Gregorian date.
            Lunar l = Lunar.fromYmd(item.getYear(), item.getMonth(), item.getCount());
            Solar solar = l.getSolar();
            // The day and month are cut from the Solar string at fixed offsets: from index 8 for
            // the day and indexes 5–7 for the month. This relies on its year-month-day layout with
            // two-digit month and day.
            tv_day.setText(solar.toString().substring(8));
            tv_month.setText(solar.toString().substring(5, 7) + "月");
            // next counts days until the date: 0 shows "今天" (today), a positive n shows "n天", and
            // a negative value returns with tvDays untouched.
            int next = item.getNext();
            if (next == 0) {
                tvDays.setText("今天");
            } else if (next > 0) {
                tvDays.setText(next + "天");
            } else {
                return;
            }

        }
    }
}
