/*
 * Shows a list of named dates, each row giving a name and the first ten characters of its time
 * string, with one row drawn in red as the selected row. The selection is the adapter's own
 * currentPosition. Tapping a row's background moves the selection, redraws every row and passes
 * the new position to the listener set through setOnClickListener.
 */
package com.ralravel.calendar.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.SolarBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HolidayAdapter extends BaseQuickAdapter<SolarBean.ResultBean.ListBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * Index of the highlighted row; it starts at 0, so the first row is red until the user taps
     * another one.
     */
    private int currentPosition = 0;
    private MyOnItemClickListener onItemClickListener;

    public HolidayAdapter(@Nullable List<SolarBean.ResultBean.ListBean> data) {
        super(R.layout.item_solar, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SolarBean.ResultBean.ListBean item) {
        // substring(0,10) needs a time string of at least ten characters, or binding throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_solar, item.getName())
                .setText(R.id.tv_date, item.getTime().substring(0,10));
        // The position is looked up from the item rather than taken from the holder, and the click
        // handler below captures it as a final value.
        final int position = getItemPosition(item);
        TextView tv_solar = helper.findView(R.id.tv_solar);
        TextView tv_date = helper.findView(R.id.tv_date);
        LinearLayout llBg = helper.findView(R.id.ll_bg);
        String color = "#333333";
        // Only the row whose position equals currentPosition gets the red color; every other row
        // gets dark grey.
        if (position == currentPosition){
           color =  "#cf3f3f";
        }
        tv_solar.setTextColor(Color.parseColor(color));
        tv_date.setTextColor(Color.parseColor(color));
        // The tag stores the position so that onClick can read it back from the view.
        helper.getView(R.id.ll_bg).setTag(position);
        llBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // notifyDataSetChanged re-binds all rows, which turns the previous row grey and
                // the new one red before the listener is told.
                currentPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, currentPosition);
                }
            }
        });
    }


    /**
     * Takes the position from the view's tag, which must hold the Integer set in convert.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
