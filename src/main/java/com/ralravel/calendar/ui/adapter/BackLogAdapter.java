/*
 * Lists backlog items, each with a title, a checkbox that reflects the item's clicked flag and a
 * delete icon. New items are appended at the end, and tapping a row's delete icon removes that row
 * from the data list.
 */
package com.ralravel.calendar.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.ItemBackLogBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BackLogAdapter extends BaseQuickAdapter<ItemBackLogBean, BaseViewHolder> {
    public BackLogAdapter(@Nullable List<ItemBackLogBean> data) {
        super(R.layout.item_backlog, data);
    }

    @Override
    public void addData(ItemBackLogBean data) {
        getData().add(data);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBackLogBean item) {
        // The position is worked out at bind time and captured by the delete listener below.
        int position = getItemPosition(item);

        helper.setText(R.id.tv_item_title, item.getTitle());
        CheckBox checkBox = helper.findView(R.id.item_checkbox);
        checkBox.setChecked(item.isClicked());

        ImageView imageView = helper.findView(R.id.iv_item_delete);
        imageView.setOnClickListener(v -> removeData(position));
    }

    public void removeData(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
        // Rebinds all rows, so each remaining row's delete listener captures its new position
        // after the removal shifts later rows up by one.
        notifyDataSetChanged();
    }
}
