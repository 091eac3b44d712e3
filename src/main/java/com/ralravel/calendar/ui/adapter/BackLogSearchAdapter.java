/*
 * Shows backlog search results, one row per map, and displays only the map's title entry.
 */
package com.ralravel.calendar.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackLogSearchAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public BackLogSearchAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_backlog_search, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {

        // Concatenating with an empty string shows a missing title as the text null instead of
        // passing null to setText.
        helper.setText(R.id.tv_title, item.get("title") + "");
    }

}
