/*
 * Fills the hourly forecast list, binding each HourlyBean from WeathersBean to an item_weather_24
 * row with its time, weather text, temperature and an icon chosen by its img code. The first entry
 * in the adapter's data shows a fixed label instead of its time, found by looking up the item's
 * position at bind time. The code-to-drawable table matches the ones in the city and daily
 * adapters line for line, so a change to one has to be repeated in the others.
 */
package com.ralravel.calendar.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.bean.WeathersBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Weather24Adapter extends BaseQuickAdapter<WeathersBean.ResultBean.HourlyBean, BaseViewHolder> {
    /**
     * The given list becomes the adapter's data, and getItemPosition in convert searches that same
     * list.
     */
    public Weather24Adapter(@Nullable List<WeathersBean.ResultBean.HourlyBean> data) {
        super(R.layout.item_weather_24, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, WeathersBean.ResultBean.HourlyBean item) {
        // getItemPosition gives the item's index in the adapter data. Index 0 gets the fixed label
        // "现在" and every later row shows getTime(). Because the label follows the data order, a
        // list that does not start at the current hour still labels its first entry this way.
        helper.setText(R.id.tv_time, (getItemPosition(item) == 0) ? "现在" : item.getTime())
                .setText(R.id.tv_type, item.getWeather())
                .setText(R.id.tv_degree, item.getTemp() + "℃");

        ImageView ivType = helper.findView(R.id.iv_type);
        // The img code must be non-null, because a switch on a null String throws a
        // NullPointerException. Codes not listed, such as "40", fall through to the default
        // drawable.
        switch (item.getImg()) {
            // "0" shares its branch with default, so the explicit code and every unknown code
            // render identically.
            case "0":
            default:
                // Glide binds the load to the view, and into(ivType) supersedes a request still
                // pending from the row's earlier item, so recycled rows never show a stale icon.
                Glide.with(ivType).load(R.mipmap.icon_qinglang).into(ivType);
                break;
            case "1":
                Glide.with(ivType).load(R.mipmap.icon_duoyun).into(ivType);
                break;
            case "2":
                Glide.with(ivType).load(R.mipmap.icon_yingtian).into(ivType);
                break;
            case "3":
                Glide.with(ivType).load(R.mipmap.icon_zhenyu).into(ivType);
                break;
            case "4":
                Glide.with(ivType).load(R.mipmap.icon_leizhenyu).into(ivType);
                break;
            case "5":
                Glide.with(ivType).load(R.mipmap.icon_leizhenyubingbao).into(ivType);
                break;
            case "6":
                Glide.with(ivType).load(R.mipmap.icon_yujiaxue).into(ivType);
                break;
            case "7":
                Glide.with(ivType).load(R.mipmap.icon_xiaoyu).into(ivType);
                break;
            // These pairs fold a second code range onto the first: 21–25 map to the drawables of
            // 8–12 (offset 13), and 26–28 map to those of 15–17 (offset 11). For example, "23"
            // loads the same drawable as "10".
            case "8":
            case "21":
                Glide.with(ivType).load(R.mipmap.icon_zhongyu).into(ivType);
                break;
            case "9":
            case "22":
                Glide.with(ivType).load(R.mipmap.icon_dayu).into(ivType);
                break;
            case "10":
            case "23":
                Glide.with(ivType).load(R.mipmap.icon_baoyu).into(ivType);
                break;
            case "11":
            case "24":
                Glide.with(ivType).load(R.mipmap.icon_dabaoyu).into(ivType);
                break;
            case "12":
            case "25":
                Glide.with(ivType).load(R.mipmap.icon_tedabaoyu).into(ivType);
                break;
            case "13":
                Glide.with(ivType).load(R.mipmap.icon_zhenxue).into(ivType);
                break;
            case "14":
                Glide.with(ivType).load(R.mipmap.icon_xiaoxue).into(ivType);
                break;
            case "15":
            case "26":
                Glide.with(ivType).load(R.mipmap.icon_zhongxue).into(ivType);
                break;
            case "16":
            case "27":
                Glide.with(ivType).load(R.mipmap.icon_daxue).into(ivType);
                break;
            case "17":
            case "28":
                Glide.with(ivType).load(R.mipmap.icon_baoxue).into(ivType);
                break;
            case "18":
                Glide.with(ivType).load(R.mipmap.icon_wu).into(ivType);
                break;
            case "19":
                Glide.with(ivType).load(R.mipmap.icon_dongyu).into(ivType);
                break;
            case "20":
                Glide.with(ivType).load(R.mipmap.icon_shachenbao).into(ivType);
                break;
            case "29":
                Glide.with(ivType).load(R.mipmap.icon_fuchen).into(ivType);
                break;
            case "30":
                Glide.with(ivType).load(R.mipmap.icon_yangsha).into(ivType);
                break;
            case "31":
                Glide.with(ivType).load(R.mipmap.icon_qiangshachenbao).into(ivType);
                break;
            case "32":
                Glide.with(ivType).load(R.mipmap.icon_nongwu).into(ivType);
                break;
            case "49":
                Glide.with(ivType).load(R.mipmap.icon_qiangnongwu).into(ivType);
                break;
            case "53":
                Glide.with(ivType).load(R.mipmap.icon_mai).into(ivType);
                break;
            case "54":
            case "55":
                Glide.with(ivType).load(R.mipmap.icon_zhongdumai).into(ivType);
                break;
            case "56":
                Glide.with(ivType).load(R.mipmap.icon_yanzhongmai).into(ivType);
                break;
            case "57":
                Glide.with(ivType).load(R.mipmap.icon_dawu).into(ivType);
                break;
            case "58":
                Glide.with(ivType).load(R.mipmap.icon_teqiangnongwu).into(ivType);
                break;
            // "99" repeats the "7" drawable, and "301" and "302" repeat those of "8" and "15", so
            // adding a distinct icon for them means editing these branches.
            case "99":
                Glide.with(ivType).load(R.mipmap.icon_xiaoyu).into(ivType);
                break;
            case "301":
                Glide.with(ivType).load(R.mipmap.icon_zhongyu).into(ivType);
                break;
            case "302":
                Glide.with(ivType).load(R.mipmap.icon_zhongxue).into(ivType);
                break;
        }
    }
}
