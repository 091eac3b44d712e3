/*
 * Binds each ServiceItemBean to one feed_list_item row: time and type go straight to text views,
 * content is built from the title and description, and the status picks the state icon.
 */
package com.ralravel.calendar.feedback.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.ralravel.calendar.R;

import java.util.List;

/**
 * feedback list
 *
 */

public class FeedbackListAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {

    /**
     * The row layout is fixed to feed_list_item, and the given list is handed to the base adapter
     * unchanged.
     */
    public FeedbackListAdapter(@Nullable List<ServiceItemBean> data) {
        super(R.layout.feed_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBean item) {
        helper.setText(R.id.tv_time, item.getAddtime());
        helper.setText(R.id.tv_feed_type, item.getType());
        // Content defaults to the description alone; a non-empty title is put on its own line
        // above it, e.g. title "Bug" and describe "Crash" show as "Bug\nCrash".
        String content = item.getDescribe();
        String title = item.getTitle();
        // 如果title不为空，就+
        if (Utils.isNotEmpty(title)) {
            content = title + "\n" + item.getDescribe();
        }
        helper.setText(R.id.tv_content, content);
        int res_id = 0;
        // Statuses 0 and 1 share one icon. Statuses 3, 4 and any unlisted value keep res_id 0,
        // which clears iv_state.
        switch (item.getStatus()) {
            case 0:
            case 1:
                res_id = R.mipmap.ic_dhf;
                break;
            case 2:
                res_id = R.mipmap.ic_yhf;
                break;
            case 3:
                break;
            case 4:
                break;
            case 99:
                res_id = R.mipmap.ic_yjj;
                break;
            default:
                break;
        }
        // The icon is set on every bind, so a recycled row never keeps the previous item's image.
        helper.setImageResource(R.id.iv_state, res_id);
    }
}
