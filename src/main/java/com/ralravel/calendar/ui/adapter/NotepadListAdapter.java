/*
 * Binds notes, each held as a string map, to a row with a title, the note text and a date-and-time
 * line.
 */
package com.ralravel.calendar.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NotepadListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public NotepadListAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_notepad, data);
    }
    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {
        // Title and text are passed as they are, so a missing key gives an empty view, while a
        // missing date or time prints "null" in the joined line.
        helper.setText(R.id.tv_title, item.get("title"))
                .setText(R.id.tv_info, item.get("context"))
                .setText(R.id.tv_date, item.get("date") + " " + item.get("time"));
    }
}
