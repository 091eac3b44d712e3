/*
 * Binds news items to a compact row showing a title, the source text and a picture. The picture is
 * fetched by Glide from the item's pic value.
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

public class IndexMessageAdapter extends BaseQuickAdapter<MessageBean.ResultBean.ListBean, BaseViewHolder> {
    public IndexMessageAdapter(@Nullable List<MessageBean.ResultBean.ListBean> data) {
        super(R.layout.item_index_message, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MessageBean.ResultBean.ListBean item) {

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_info,item.getSrc());
        RoundedImageView imageView = helper.findView(R.id.iv_image01);
        // Glide is scoped to the image view itself, so the load follows that view's lifecycle and
        // runs asynchronously after convert returns.
        Glide.with(imageView).load(item.getPic()).into(imageView);
    }
}
