/*
 * Renders each ReplyBean in a feedback thread as a row with an author label, a colour, its text
 * and its time. When the reply has images, they appear in a nested three-column grid. Tapping one
 * of those images opens FeedImgShowActivity at that position, and the row's image list is passed
 * to it as JSON.
 */
package com.ralravel.calendar.feedback.adapter;

import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.activity.FeedImgShowActivity;

import java.util.List;

public class FeedReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {

    public FeedReplyAdapter(@Nullable List<ReplyBean> data) {
        super(R.layout.feed_reply_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        String colorStr;
        // Item type 2 gets the first label and colour. Every other type, including unknown ones,
        // is shown with the second label and colour.
        if (item.getItemType() == 2) {
            helper.setText(R.id.tv_name, "客服回复");
            colorStr = "#8DFD59";
        } else {
            helper.setText(R.id.tv_name, "我回复");
            colorStr = "#333333";
        }
        // Color.parseColor accepts these "#RRGGBB" strings. A malformed string would throw, so
        // these literals must stay in that form.
        helper.setTextColor(R.id.tv_name, Color.parseColor(colorStr));
        helper.setText(R.id.tv_content, item.getDescribe());
        helper.setText(R.id.tv_time, item.getAddtime());
        //加载图片
        if (item.getImg() != null && item.getImg().size() > 0) {
            // A new three-column grid and image adapter are created on every bind, and a row
            // without images drops the grid's adapter, so each row shows only its own images.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            RecyclerView recyclerView = helper.getView(R.id.pic_recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            FeedImgShowAdapter imgAdapter = new FeedImgShowAdapter(item.getImg());
            recyclerView.setAdapter(imgAdapter);
            // The click handler is set on the nested adapter, so only taps on an image open the
            // viewer. A tap elsewhere on the row does not.
            imgAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(getContext(), FeedImgShowActivity.class);
                intent.putExtra("pos", position);
                // The whole image list is sent as Gson JSON along with the tapped position, so the
                // viewer can page through every image of this reply.
                intent.putExtra("datas", new Gson().toJson(adapter.getData()));
                getContext().startActivity(intent);
            });
        } else {
            ((RecyclerView) helper.getView(R.id.pic_recyclerView)).setAdapter(null);
        }
    }
}
