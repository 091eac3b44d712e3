/*
 * Binds each saved entry to a row showing its title and its date text as stored.
 */
package com.ralravel.calendar.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.BirthdayBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoAdapter extends BaseQuickAdapter<BirthdayBean, BaseViewHolder> {
    public MemoAdapter(@Nullable List<BirthdayBean> data) {
        super(R.layout.item_memo, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BirthdayBean item) {
        // Both values go to the views unchanged; the date is not reformatted.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, item.getDate());
    }
}
