/*
 * Shows news items as rows with a title, a source-and-time line and a preview picture loaded by
 * Glide. setApendData appends a further batch to the current list for paging.
 */
package com.ralravel.calendar.ui.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.MessageBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ResultBean.ListBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageBean.ResultBean.ListBean> data) {
        super(R.layout.item_news, data);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, MessageBean.ResultBean.ListBean item) {
        // Source and time are joined with two spaces in a single view.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_origin, item.getSrc() + "  " + item.getTime());

        RoundedImageView imageView = helper.findView(R.id.iv_preview);
        Glide.with(imageView).load(item.getPic()).into(imageView);
    }

    /**
     * Adds the batch to the adapter's own list and then refreshes the whole list, not just the new
     * range. A null argument makes addAll throw NullPointerException.
     */
    public void setApendData(List<MessageBean.ResultBean.ListBean> extendValues) {
        getData().addAll(extendValues);
        notifyDataSetChanged();
    }
}
