/*
 * Shows city results as radio-button rows labelled with the city name plus 市, after the
 * constructor removes repeated city names from the given list.
 */
package com.ralravel.calendar.ui.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.AddCityBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddCityAdapter extends BaseQuickAdapter<AddCityBean.ResultBean, BaseViewHolder> {

    public AddCityAdapter(@Nullable List<AddCityBean.ResultBean> data) {
        super(R.layout.item_add_city, data);
        // Later entries whose city equals an earlier one are dropped and the first is kept. j runs
        // from the end, so a removal never shifts an index still to be checked; for example
        // A,B,A,A becomes A,B. Every city must be non-null.
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = data.size() - 1; j > i; j--) {
                if (data.get(i).getCity().equals(data.get(j).getCity())) {
                    data.remove(j);
                }
            }
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AddCityBean.ResultBean item) {
        RadioButton rb = helper.findView(R.id.rb);
        rb.setText(item.getCity() + "市");
    }
}
