/*
 * Shows details for one term, picked by a numeric id from 1 to 24. The id and a year arrive as
 * intent extras, and initViews stores them. initListeners then sends them as query parameters in a
 * GET request. Gson parses the JSON answer into a SolarDetailsBean, and when that answer carries a
 * result, showMes fills the title, date, food, folkways and intro views from it. showMes then
 * switches on the id to pick a background image and a local alias, date range and climate text,
 * and hides the rows whose local text is empty.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.nlf.calendar.Solar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.SolarDetailsBean;
import com.ralravel.calendar.utils.MyMoreText;
import com.ralravel.calendar.utils.ObservableScrollView;

import java.util.Date;

import okhttp3.Call;

public class HolidayInfoActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_jieshao)
    TextView tvJieshao;
    @BindView(R.id.tv_folkways)
    TextView tvFolkways;
    @BindView(R.id.tv_food)
    TextView tvFood;
    /**
     * Holds the latest parsed response. It stays null until a response with a result parses.
     */
    SolarDetailsBean.ResultBean result;
    /**
     * Term id read from the "jieqiid" extra and sent unchanged as the jieqiid query parameter;
     * null if the extra is absent.
     */
    String jieqiId;
    /**
     * Year read from the "year" extra and sent as the year query parameter.
     */
    String year;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_solar_time)
    TextView tvSolarTime;
    @BindView(R.id.tv_feature)
    TextView tvFeature;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.activity_guide)
    RelativeLayout activityGuide;
    /**
     * Feature, alias and solarTime are filled only by the switch in showMes. They start as null,
     * so a first id outside 1–24 leaves them null, and a later unknown id keeps the previous
     * values.
     */
    String feature;
    String alias;
    String solarTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_holiday_info;
    }

    @Override
    protected void initListeners() {
        // This is the only caller of the request, so the screen loads its data once per
        // initListeners call and never refreshes it.
        getJieQiDetails();


    }

    /**
     * The request reads jieqiId and year, so initViews must have stored the extras before this
     * runs, or both parameters go out as null.
     */
    private void getJieQiDetails() {
        Solar.fromDate(new Date());
        OkHttpUtils.get()
                .url("https://api.jisuapi.com/jieqi/detail")
                .addParams("appkey", "YOUR_APP_KEY")
                .addParams("year", year)
                .addParams("jieqiid", jieqiId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, so every view keeps the content it had
                        // from the layout.
                        Log.d("日志", "RlFragment.593: ");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On a JSON syntax error, or an error answer with no result, the views
                        // stay unchanged.
                        try {
                            SolarDetailsBean s = new Gson().fromJson(response, SolarDetailsBean.class);
                            // The field is overwritten even when the new result is null. A later
                            // error answer therefore clears a result that was shown earlier,
                            // though the views keep showing the old text.
                            result = s.getResult();
                            if (result != null) showMes();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Needs a non-null result. It sets the text fields straight from the response, then derives
     * the local fields from the id, and only after that decides visibility and writes the three
     * prefixed rows.
     */
    private void showMes() {
        tvTitle.setText(result.getName());
        tvDate.setText(result.getDate());
        tvFood.setText(result.getYangsheng());
        tvFolkways.setText(result.getXisu());//习俗
        String jianjie = result.getJianjie();
        // The id must be a decimal string; Integer.valueOf throws NumberFormatException for
        // anything else, and the surrounding catch only handles JsonSyntaxException.
        Integer i = Integer.valueOf(result.getJieqiid());
        // Hands the intro view, the limit 3 and the intro text to MyMoreText, which sets the
        // view's content.
        MyMoreText.getInstance().getLastIndexForLimit(tvJieshao, 3, jianjie);
        // Each case loads a bundled background through Glide and sets the three local strings. For
        // example, id "4" gives 4, which loads bg_chunfen and sets a non-empty alias, date range
        // and feature.
        switch (i) {
            case 1:
                Glide.with(this).load(R.mipmap.bg_lichun).into(ivBg);
                alias = "打春、立春节";
                solarTime = "每年2月3日或4日";
                feature = "气温回升、大风降温";
                break;
            case 2:
                Glide.with(this).load(R.mipmap.bg_yushui).into(ivBg);
                alias = "";
                solarTime = "每年2月18日或19日";
                feature = "气温回升、冰雪融化、降水增多";
                break;
            case 3:
                Glide.with(this).load(R.mipmap.bg_jinzhe).into(ivBg);
                alias = "启蛰";
                solarTime = "每年3月5日或6日";
                feature = "雨水渐多、乍寒乍暖";
                break;
            case 4:
                Glide.with(this).load(R.mipmap.bg_chunfen).into(ivBg);
                alias = "仲春之月";
                solarTime = "每年3月20日或21日";
                feature = "春旱、沙尘、倒春寒、低温阴雨";
                break;
            case 5:
                Glide.with(this).load(R.mipmap.bg_qingming).into(ivBg);
                alias = "踏青节";
                solarTime = "一般是在公历4月5号前后";
                feature = "";
                break;
            case 6:
                Glide.with(this).load(R.mipmap.bg_guyu).into(ivBg);
                alias = "";
                solarTime = "每年4月19日或20日";
                feature = "降水明显增多";
                break;
            case 7:
                Glide.with(this).load(R.mipmap.bg_lixia).into(ivBg);
                alias = "";
                solarTime = "四月初一前后(公历5月5-6日)";
                feature = "炎暑降临，雷雨增多";
                break;
            case 8:
                Glide.with(this).load(R.mipmap.bg_xiaoman).into(ivBg);
                alias = "";
                solarTime = "每年5月20日到22日";
                feature = "南北温差缩小，降水增多";
                break;
            case 9:
                Glide.with(this).load(R.mipmap.bg_mangzhong).into(ivBg);
                alias = "";
                solarTime = "每年6月5日或6日";
                feature = "节雨量充沛，气温显著升高";
                break;
            case 10:
                Glide.with(this).load(R.mipmap.bg_xiazhi).into(ivBg);
                alias = "";
                solarTime = "每年6月21日或22日";
                feature = "暴雨、梅雨天气，高温桑拿";
                break;
            case 11:
                Glide.with(this).load(R.mipmap.bg_xiaoshu).into(ivBg);
                alias = "";
                solarTime = "每年7月7日或8日";
                feature = "气温升高，进入伏旱期";
                break;
            case 12:
                Glide.with(this).load(R.mipmap.bg_dashu).into(ivBg);
                alias = "";
                solarTime = "每年7月22日或23日";
                feature = "高温酷热";
                break;
            case 13:
                Glide.with(this).load(R.mipmap.bg_liqiu).into(ivBg);
                alias = "";
                solarTime = "每年8月6-9日";
                feature = "秋老虎，之后天气逐渐凉爽";
                break;
            case 14:
                Glide.with(this).load(R.mipmap.bg_chushu).into(ivBg);
                alias = "";
                solarTime = "公历每年8月23前后";
                feature = "气温下降，秋老虎，雷暴";
                break;
            case 15:
                Glide.with(this).load(R.mipmap.bg_bailu).into(ivBg);
                alias = "";
                solarTime = "每年9月7或8日";
                feature = "气温迅速下降、绵雨开始";
                break;
            case 16:
                Glide.with(this).load(R.mipmap.bg_qiufen).into(ivBg);
                alias = "";
                solarTime = "每年9月22-24日";
                feature = "昼夜温差逐渐加大，气温逐日下降";
                break;
            case 17:
                Glide.with(this).load(R.mipmap.bg_hanlu).into(ivBg);
                alias = "";
                solarTime = "每年10月7-9日";
                feature = "气温下降，露水更凉";
                break;
            case 18:
                Glide.with(this).load(R.mipmap.bg_shuangjiang).into(ivBg);
                alias = "";
                solarTime = "每年的10月23日或24日";
                feature = "天气更冷了，露水凝结成霜";
                break;
            case 19:
                Glide.with(this).load(R.mipmap.bg_lidong).into(ivBg);
                alias = "";
                solarTime = "每年的11月7日或8日";
                feature = "偏北风加大，气温下降，下雪";
                break;
            case 20:
                Glide.with(this).load(R.mipmap.bg_xiaoxue).into(ivBg);
                alias = "";
                solarTime = "每年的11月22日或23日";
                feature = "气温逐步达到0℃以下";
                break;
            case 21:
                Glide.with(this).load(R.mipmap.bg_daxue).into(ivBg);
                alias = "";
                solarTime = "每年的12月7日或8日";
                feature = "天气寒冷，气温将显著下降";
                break;
            case 22:
                Glide.with(this).load(R.mipmap.bg_dongzhi).into(ivBg);
                alias = "冬节、长至节、亚岁";
                solarTime = "每年的12月21日-23日";
                feature = "暴雪，低温、数九";
                break;
            case 23:
                Glide.with(this).load(R.mipmap.bg_xiaohan).into(ivBg);
                alias = "";
                solarTime = "每年的1月5日或6日";
                feature = "大风降温，雨雪，气温最低";
                break;
            case 24:
                Glide.with(this).load(R.mipmap.bg_dahan).into(ivBg);
                alias = "";
                solarTime = "每年1月19-21日";
                feature = "雨雪天气，最寒冷的时期到来";
                break;
            // Ids outside 1–24 load no image and keep alias, solarTime and feature from before,
            // which are null on the first call.
            default:
                break;
        }
        // TextUtils.isEmpty counts both null and "" as empty. Id 2 sets alias to "", so the
        // nickname row is hidden, while id 1 sets a non-empty alias and shows it.
        if (TextUtils.isEmpty(alias)) {
            tvNickname.setVisibility(View.GONE);
        } else {
            tvNickname.setVisibility(View.VISIBLE);
        }
        // Only id 5 sets an empty feature, so it is the only known id whose climate row is hidden.
        if (TextUtils.isEmpty(feature)) {
            tvFeature.setVisibility(View.GONE);
        } else {
            tvFeature.setVisibility(View.VISIBLE);
        }
        // Text is written even to hidden rows. Since concatenation turns a null field into "null",
        // a row left visible always has a non-null value.
        tvNickname.setText("别称:" + alias);
        tvSolarTime.setText("节气时间:" + solarTime);
        tvFeature.setText("气候特点:" + feature);
    }

    /**
     * Sets a transparent status bar with dark icons, stores the two extras that the request needs,
     * and makes the back icon close the screen.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        Intent intent = getIntent();
        jieqiId = intent.getStringExtra("jieqiid");
        year = intent.getStringExtra("year");
        ivBack.setOnClickListener(view -> finish());
    }
}
