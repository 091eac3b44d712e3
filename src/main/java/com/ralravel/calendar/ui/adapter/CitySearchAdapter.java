/*
 * Shows city search results, one row per result, with the city name as the only text.
 */
package com.ralravel.calendar.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.AddCityBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CitySearchAdapter extends BaseQuickAdapter<AddCityBean.ResultBean, BaseViewHolder> {


    public CitySearchAdapter(@Nullable List<AddCityBean.ResultBean> data) {
        super(R.layout.item_city_search, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AddCityBean.ResultBean item) {

        // Appending an empty string shows a null city as the text null instead of passing null to
        // setText.
        helper.setText(R.id.tv_title, item.getCity() + "");
    }

}
