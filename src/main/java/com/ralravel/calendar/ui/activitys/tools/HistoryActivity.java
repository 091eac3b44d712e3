/*
 * Shows today's date with its Chinese lunar almanac details, plus a list of historical events for
 * the same month and day fetched over HTTP. initListeners builds the RecyclerView adapter over
 * historyList and then calls GetToday. GetToday stores the date fields, fills the header views
 * through showMes and starts the request, whose response replaces the adapter's data. The year,
 * month, day and week fields are shared state that GetToday must set before showMes reads them.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.nlf.calendar.Lunar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.adapter.HistoryAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.HistoryInfoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class HistoryActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.ll_almanac_good)
    LinearLayout llAlmanacGood;
    @BindView(R.id.tv_almanac_goodinfo)
    TextView tvAlmanacGoodinfo;
    @BindView(R.id.tv_almanac_badinfo)
    TextView tvAlmanacBadinfo;
    @BindView(R.id.ll_almanac_bad)
    LinearLayout llAlmanacBad;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.tv_almanac)
    TextView tvAlmanac;
    @BindView(R.id.tv_almanac_year)
    TextView tvAlmanacYear;
    /**
     * These fields are filled by GetToday, with month 1-based, and are then read by showMes.
     */
    private int year;
    private int month;
    private int day_of_month;
    private int week_of_year;

    /**
     * This starts as an empty list handed to the adapter. A successful response swaps this
     * reference for the parsed list and gives that list to the adapter.
     */
    List<HistoryInfoBean.ResultBean> historyList = new ArrayList<>();
    HistoryAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar                //修改参数
                .with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        tvTitle.setText("历史上的今天");
        ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The numeric fields come from the Calendar passed in, but showMes builds its Lunar from new
     * Date(), so the lunar text reflects the current moment whatever c holds. Returns the week
     * label, for example "第15周" for week 15.
     */
    private String GetToday(Calendar c) {
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so April reads 3 and becomes 4, the value that both the
        // month view and the query receive.
        month = c.get(Calendar.MONTH) + 1;//取出的月份比实际小1个月
        day_of_month = c.get(Calendar.DAY_OF_MONTH);
        week_of_year = c.get(Calendar.WEEK_OF_YEAR);
        showMes(new Date());//在布局中刷新显示
        // Only the month and day are sent, so the events list does not change with the year.
        getHistoryData(month, day_of_month);//取得历史数据
        return getWeekOfYear(week_of_year);
    }

    //刷新显示
    private void showMes(Date date) {
        DecimalFormat df = new DecimalFormat("00");
        Lunar lunar = Lunar.fromDate(date);
        // For week 15 on a Wednesday this gives "第15周   周三".
        tvWeek.setText(getWeekOfYear(week_of_year) + "   " + "周" + lunar.getWeekInChinese());
        // The "00" pattern pads single digits, so day 5 shows as "05". The month is not padded and
        // shows as, for example, "/4".
        tvDay.setText(df.format(day_of_month));
        tvMonth.setText(year + "/" + month);
        List<String> yilist = lunar.getDayYi();
        // List.toString gives "[a, b]". Stripping the brackets and turning commas into spaces
        // leaves "a  b" with a double gap, because the space after each comma stays.
        String yi = yilist.toString().replace("[", "").replace("]", "").replace(",", " ");
        tvAlmanacGoodinfo.setText(yi);
        List<String> jilist = lunar.getDayJi();
        String ji = jilist.toString().replace("[", "").replace("]", "").replace(",", " ");
        tvAlmanacBadinfo.setText(ji);
        tvAlmanac.setText(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        tvAlmanacYear.setText(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日 [" + lunar.getYearShengXiao() + "]");

    }

    // 生成"第几周"的文字，周数小于1时返回null
    private String getWeekOfYear(int week) {
        // The loop keeps only the last label it builds, so the result equals "第" + week + "周" for
        // week 1 or more, and null when week is below 1.
        int weekNumber = 0;
        String content = null;
        while (weekNumber < week) {
            weekNumber++;
            content = "第" + weekNumber + "周";
        }
        return content;
    }

    //获取历史数据
    private void getHistoryData(int month, int day) {

        OkHttpUtils.get().url("https://api.jisuapi.com/todayhistory/query").addParams("appkey", "YOUR_JISU_APPKEY").addParams("month", String.valueOf(month)).addParams("day", String.valueOf(day)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, so the list keeps its previous contents, which on first
                // load means it stays empty.
                Log.d("日志", "RlFragment.593: ");
            }

            @Override
            public void onResponse(String response, int id) {
                // This empties the list the adapter currently holds before the parsed result
                // replaces the reference.
                historyList.clear();
                HistoryInfoBean historyInfoBeans = new Gson().fromJson(response, HistoryInfoBean.class);
                historyList = historyInfoBeans.getResult();
                adapter.setNewData(historyList);
                Log.e("historyInfoBeans的数据", response);
            }
        });
    }

    @Override
    protected void initListeners() {
        adapter = new HistoryAdapter(historyList);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(adapter);
        // This call has to come after the adapter is created, because the network callback it
        // triggers calls adapter.setNewData.
        GetToday(Calendar.getInstance());
    }

}
