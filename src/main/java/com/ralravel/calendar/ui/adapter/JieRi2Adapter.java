/*
 * Fills calendar rows for festival entries. Every row gets the festival text, a two-digit day and
 * a month label. Only rows whose isLunar is false also get a full date and a countdown to the
 * date.
 */
package com.ralravel.calendar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.fragment.tools.MonthBean;

import java.text.DecimalFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JieRi2Adapter extends BaseQuickAdapter<MonthBean, BaseViewHolder> {
    public JieRi2Adapter(@Nullable List<MonthBean> data) {
        super(R.layout.item_calendar, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MonthBean item) {
        // The "00" pattern pads single digits, so a month of 5 prints as "05" and a count of 9 as
        // "09".
        DecimalFormat df = new DecimalFormat("00");

        // substring(11) drops the first eleven characters of the festival string, which therefore
        // must be at least that long.
        helper.setText(R.id.tv_festival, item.getFestival().substring(11))
                .setText(R.id.tv_day, df.format(item.getCount()))
                .setText(R.id.tv_month, df.format(item.getMonth()) + "月");

        TextView tvDate = helper.findView(R.id.tv_date);
        TextView tv_title = helper.findView(R.id.tv_title);
        TextView tvDays = helper.findView(R.id.tv_days);
        boolean lunar = item.isLunar();
        String date = item.getYear() + "年" + df.format(item.getMonth()) + "月" + df.format(item.getCount()) + "日";
        // The title view is hidden on every row of this adapter.
        tv_title.setVisibility(View.GONE);
        if (!lunar) {
            // next is the number of days until the date: 0 shows "今天" (today), 3 shows "3天", and a
            // negative value clears the text.
            int next = item.getNext();
            tvDate.setText(date);
            if (next == 0) {
                tvDays.setText("今天");
            } else if (next > 0) {
                tvDays.setText(next + "天");
            } else {
                tvDays.setText("");
            }
        }
    }
}
