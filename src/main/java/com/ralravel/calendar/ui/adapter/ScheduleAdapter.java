/*
 * Binds schedule entries held as string maps to a row showing a shortened date with its weekday,
 * the time and the entry text.
 */
package com.ralravel.calendar.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScheduleAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public ScheduleAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_schedule, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {

        // The "date" value must exist and have at least twelve characters, or substring throws;
        // only its first twelve are shown, followed by two spaces and the weekday.
        helper.setText(R.id.tv_date, item.get("date").substring(0, 12) + "  " + item.get("week"))
                .setText(R.id.tv_time, item.get("time"))
                .setText(R.id.tv_info, "" + item.get("context"));

    }
}
