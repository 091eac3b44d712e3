/*
 * Binds string maps to checkbox rows, using each map's title, clicked and id entries. User toggles
 * go to the listener registered through setOnCheckedFalseListener, with the new state as 1 or 0,
 * the id, the current index and the map.
 */
package com.ralravel.calendar.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackLogIndexTrueAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public BackLogIndexTrueAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_backlog_index, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {

        // clicked and id must parse as integers, or binding throws; a non-zero clicked checks the
        // box.
        int clicked = Integer.parseInt(item.get("clicked"));
        int id = Integer.parseInt(item.get("id"));
        helper.setText(R.id.tv_item_title, item.get("title"));
        CheckBox checkBox = helper.findView(R.id.checkbox);
        checkBox.setChecked(clicked != 0);
        checkBox.setOnCheckedChangeListener((view, isChecked) -> {
            // Ignores the change events that setChecked fires while a recycled row is being bound,
            // so only taps reach the listener, which must already be set.
            if (view.isPressed()){
                // Index of the map at tap time, found by map equality.
                int pos = getData().indexOf(item);
                onViewClickListener.onAttViewClick(isChecked ? 1 : 0, id, pos, item);
            }
        });
    }

    public interface OnViewClickListener {
        void onAttViewClick(int clicked, int id, int position, Map<String,String> map);

    }

    OnViewClickListener onViewClickListener;

    public void setOnCheckedFalseListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
