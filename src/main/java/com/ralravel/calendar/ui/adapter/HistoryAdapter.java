/*
 * Lists history entries, each row showing the entry's date in red followed by a comma and its
 * title. A separator view is shown on every row except the last.
 */
package com.ralravel.calendar.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.HistoryInfoBean;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryInfoBean.ResultBean, BaseViewHolder> {
    /**
     * The list given at construction; setNewData later gives the adapter another list.
     */
    List<HistoryInfoBean.ResultBean> historyList;

    public HistoryAdapter(List<HistoryInfoBean.ResultBean> data) {
        super(R.layout.item_history, data);
        historyList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryInfoBean.ResultBean item) {
        // Index of this item in the current data, used only to detect the last row.
        int position = getItemPosition(item);
        helper.findView(R.id.iv_state);
        View view_state = helper.findView(R.id.view_state);
        TextView tv_title = helper.findView(R.id.tv_title);
        // The font tag colours only the year-month-day part. Html.fromHtml turns it into a styled
        // span, and the title is parsed as HTML as well.
        String yearstr = "<font color=\"#cf3f3f\">" + item.getYear() + "年" + item.getMonth() + "月" + item.getDay() + "日</font>,";
        tv_title.setText(Html.fromHtml(yearstr + item.getTitle()));
        // Set on every bind, so a recycled last row that is reused higher up gets its separator
        // back.
        view_state.setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }

}
