/*
 * Binds backlog entries held as string maps with the keys title, clicked and id to checkbox rows.
 * Only user toggles are reported, through the listener set with setOnCheckedListener; it gets the
 * new state as 1 or 0, the parsed id, the row's current index and the map. Rows can be appended
 * one at a time.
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

public class BackLogIndexAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public BackLogIndexAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_backlog_index, data);
    }

    @Override
    public void addData(Map<String, String> data) {
        getData().add(data);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {
        // Both values must be integer strings, or parseInt throws; any non-zero clicked counts as
        // checked.
        int clicked = Integer.parseInt(item.get("clicked"));
        int id = Integer.parseInt(item.get("id"));
        helper.setText(R.id.tv_item_title, item.get("title"));
        CheckBox checkBox = helper.findView(R.id.checkbox);
        checkBox.setChecked(clicked != 0);
        checkBox.setOnCheckedChangeListener((view, isChecked) -> {
            // setChecked during binding also fires any change listener left from an earlier
            // binding of this recycled view. The pressed check limits callbacks to user taps.
            if (view.isPressed()){
                // Looked up at tap time, not bind time. indexOf uses map equality, so an earlier
                // map with identical entries would match first.
                int pos = getData().indexOf(item);
                // The listener must be set before the first tap.
                onViewClickListener.onAttViewClick(isChecked ? 1 : 0, id, pos, item);
            }
        });
    }

    public interface OnViewClickListener {
        void onAttViewClick(int clicked, int id, int position, Map<String,String> map);
    }

    OnViewClickListener onViewClickListener;

    public void setOnCheckedListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
