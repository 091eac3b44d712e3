/*
 * Builds a grid or list of tool entries, each showing a title and an image that Glide loads from
 * the entry's image value.
 */
package com.ralravel.calendar.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.ToolListBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ToolAdapter extends BaseQuickAdapter<ToolListBean, BaseViewHolder> {
    public ToolAdapter(@Nullable List<ToolListBean> data) {
        super(R.layout.item_tool, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ToolListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView imageView = helper.findView(R.id.imageview);
        // Whatever getImageview returns is handed to Glide's load, which is scoped to this view
        // and fills it asynchronously.
        Glide.with(imageView).load(item.getImageview()).into(imageView);
    }
}
