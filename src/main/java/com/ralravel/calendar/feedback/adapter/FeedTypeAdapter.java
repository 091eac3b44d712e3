/*
 * Shows each FeedType as a selectable label whose background image switches with its checked flag.
 */
package com.ralravel.calendar.feedback.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.FeedType;

import java.util.List;

public class FeedTypeAdapter extends BaseQuickAdapter<FeedType, BaseViewHolder> {

    public FeedTypeAdapter(@Nullable List<FeedType> data) {
        super(R.layout.feed_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedType item) {
        helper.setText(R.id.tv_feed_type, item.getType());
        // Only the flag is read here, so the owner must update the checked state and refresh the
        // item to move the highlight.
        helper.setBackgroundResource(R.id.tv_feed_type, item.isChecked() ? R.mipmap.feed_xz : R.mipmap.feed_wx);
    }
}
