/*
 * Binds each city row, given as a string map, to the item_wcity layout. The "city" and "degree"
 * entries become text, the "imageview" code picks a bundled weather drawable through Glide, and
 * "isThere" toggles the location marker and the row background. The list passed to the constructor
 * is the adapter's data, and setApendData grows it and redraws every row. Because the base adapter
 * recycles rows, convert sets every view on each call.
 */
package com.ralravel.calendar.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WCityAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * Each map must hold the keys imageview and isThere, because convert dereferences both without
     * a null check, and a missing one ends the bind with a NullPointerException.
     */
    public WCityAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_wcity, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Map<String, String> item) {
        // setText returns the same holder, so the two text bindings chain on one expression.
        helper.setText(R.id.tv_city, item.get("city"))
                .setText(R.id.tv_degree, item.get("degree"));

        // The marker view is looked up before the switch but only used in the isThere branch at
        // the end.
        ImageView ivLocation = helper.findView(R.id.iv_city);
        ImageView iv = helper.findView(R.id.iv_weather_icon);

        // Codes are matched by exact string equality, so "08" or " 8" fall to default, and a null
        // code throws a NullPointerException from the switch. Several codes share one drawable.
        // For example, "8" and "21" both load icon_zhongyu.
        switch (item.get("imageview")) {
            // "0" is stacked on default, so the explicit code and every unlisted code, such as
            // "40", load the same drawable. Putting default first does not change matching, since
            // Java checks every label before falling back to it.
            case "0":
            default:
                // into(iv) replaces any request still pending on this recycled view, so an icon
                // from the row's previous item cannot arrive late and overwrite this one.
                Glide.with(iv).load(R.mipmap.icon_qinglang).into(iv);
                break;
            case "1":
                Glide.with(iv).load(R.mipmap.icon_duoyun).into(iv);
                break;
            case "2":
                Glide.with(iv).load(R.mipmap.icon_yingtian).into(iv);
                break;
            case "3":
                Glide.with(iv).load(R.mipmap.icon_zhenyu).into(iv);
                break;
            case "4":
                Glide.with(iv).load(R.mipmap.icon_leizhenyu).into(iv);
                break;
            case "5":
                Glide.with(iv).load(R.mipmap.icon_leizhenyubingbao).into(iv);
                break;
            case "6":
                Glide.with(iv).load(R.mipmap.icon_yujiaxue).into(iv);
                break;
            case "7":
                Glide.with(iv).load(R.mipmap.icon_xiaoyu).into(iv);
                break;
            // Each paired label maps a second code onto the drawable of a first. Codes 21–25 sit
            // 13 above 8–12 (21→8, 25→12), and 26–28 sit 11 above 15–17 (26→15, 28→17).
            case "8":
            case "21":
                Glide.with(iv).load(R.mipmap.icon_zhongyu).into(iv);
                break;
            case "9":
            case "22":
                Glide.with(iv).load(R.mipmap.icon_dayu).into(iv);
                break;
            case "10":
            case "23":
                Glide.with(iv).load(R.mipmap.icon_baoyu).into(iv);
                break;
            case "11":
            case "24":
                Glide.with(iv).load(R.mipmap.icon_dabaoyu).into(iv);
                break;
            case "12":
            case "25":
                Glide.with(iv).load(R.mipmap.icon_tedabaoyu).into(iv);
                break;
            case "13":
                Glide.with(iv).load(R.mipmap.icon_zhenxue).into(iv);
                break;
            case "14":
                Glide.with(iv).load(R.mipmap.icon_xiaoxue).into(iv);
                break;
            case "15":
            case "26":
                Glide.with(iv).load(R.mipmap.icon_zhongxue).into(iv);
                break;
            case "16":
            case "27":
                Glide.with(iv).load(R.mipmap.icon_daxue).into(iv);
                break;
            case "17":
            case "28":
                Glide.with(iv).load(R.mipmap.icon_baoxue).into(iv);
                break;
            case "18":
                Glide.with(iv).load(R.mipmap.icon_wu).into(iv);
                break;
            case "19":
                Glide.with(iv).load(R.mipmap.icon_dongyu).into(iv);
                break;
            case "20":
                Glide.with(iv).load(R.mipmap.icon_shachenbao).into(iv);
                break;
            case "29":
                Glide.with(iv).load(R.mipmap.icon_fuchen).into(iv);
                break;
            case "30":
                Glide.with(iv).load(R.mipmap.icon_yangsha).into(iv);
                break;
            case "31":
                Glide.with(iv).load(R.mipmap.icon_qiangshachenbao).into(iv);
                break;
            case "32":
                Glide.with(iv).load(R.mipmap.icon_nongwu).into(iv);
                break;
            case "49":
                Glide.with(iv).load(R.mipmap.icon_qiangnongwu).into(iv);
                break;
            case "53":
                Glide.with(iv).load(R.mipmap.icon_mai).into(iv);
                break;
            case "54":
            case "55":
                Glide.with(iv).load(R.mipmap.icon_zhongdumai).into(iv);
                break;
            case "56":
                Glide.with(iv).load(R.mipmap.icon_yanzhongmai).into(iv);
                break;
            case "57":
                Glide.with(iv).load(R.mipmap.icon_dawu).into(iv);
                break;
            case "58":
                Glide.with(iv).load(R.mipmap.icon_teqiangnongwu).into(iv);
                break;
            // "99" reuses the "7" drawable, "301" the "8" drawable and "302" the "15" drawable,
            // instead of having drawables of their own.
            case "99":
                Glide.with(iv).load(R.mipmap.icon_xiaoyu).into(iv);
                break;
            case "301":
                Glide.with(iv).load(R.mipmap.icon_zhongyu).into(iv);
                break;
            case "302":
                Glide.with(iv).load(R.mipmap.icon_zhongxue).into(iv);
                break;
        }

        LinearLayout llItem = helper.findView(R.id.rl_bg);
        // This is a substring test, not equality, so any value containing "true" shows the marker.
        // Both branches set visibility and colour, because a recycled row otherwise keeps the
        // previous item's state.
        if (item.get("isThere").contains("true")) {
            ivLocation.setVisibility(View.VISIBLE);
            llItem.setBackgroundColor(Color.parseColor("#efeff4"));
        } else {
            ivLocation.setVisibility(View.GONE);
            llItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Appends after the existing rows and rebinds all of them rather than only the new range. For
     * example, 5 rows plus 3 gives 8 rows, all redrawn. A null list makes addAll throw a
     * NullPointerException.
     */
    public void setApendData(List<Map<String, String>> data) {
        getData().addAll(data);
        notifyDataSetChanged();
    }
}
