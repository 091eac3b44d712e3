/*
 * Binds note search results, stored as string maps, to a row with a title, the note text and a
 * date-and-time line.
 */
package com.ralravel.calendar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NoteSearchAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public NoteSearchAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_schedule_search, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {
        // Concatenating with "" turns a missing key into the text "null" instead of an empty view,
        // and the same holds for date and time.
        helper.setText(R.id.tv_title, "" + item.get("title"))
                .setText(R.id.tv_content, "" + item.get("context"))
                .setText(R.id.tv_date, item.get("date") + "  " + item.get("time"));
        // The content view is set visible on every bind; ScheduleSearchAdapter inflates the same
        // layout and never touches this view.
        TextView tvContent = helper.findView(R.id.tv_content);
        tvContent.setVisibility(View.VISIBLE);
    }
}
