/*
 * Binds schedule search results held as string maps to a two-line row of entry text and date.
 */
package com.ralravel.calendar.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScheduleSearchAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public ScheduleSearchAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_schedule_search, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {
        // The "context" value fills the title view; a missing key shows "null", while a missing
        // date leaves that view empty.
        helper.setText(R.id.tv_title, "" + item.get("context"))
                .setText(R.id.tv_date, item.get("date"));

    }
}
