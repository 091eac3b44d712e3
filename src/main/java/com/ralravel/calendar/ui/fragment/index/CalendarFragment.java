/*
 * Runs a calendar home screen: a month CalendarView with marked days, an almanac panel for one
 * date, twelve hour cells, a weather strip, a short festival list and a pager of news channels.
 * initViews attaches the click handlers, starts the weather and channel requests, builds the hour
 * cells and then calls initDatas. initDatas marks days from four LitePal tables and the saved
 * period settings, fills the almanac for the current moment and loads festivals. The two network
 * callbacks store their results in fields and then push them into views. Selecting a day refreshes
 * the month header, week line and lunar date lines, but the hour cells and the good/bad lists keep
 * the values set at start.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ziyi.calendarview.Calendar;
import com.ziyi.calendarview.CalendarView;
import com.ralravel.calendar.R;
import com.ralravel.calendar.constants.ComparatorGdslist;
import com.ralravel.calendar.dialog.DialogGLC;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.activitys.MainActivity;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.tools.CalcuDateActivity;
import com.ralravel.calendar.ui.activitys.tools.PeriodActivity;
import com.ralravel.calendar.ui.activitys.tools.SetPeriodActivity;
import com.ralravel.calendar.ui.adapter.CalendarAdapter;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.MessageListBean;
import com.ralravel.calendar.ui.bean.WeathersBean;
import com.ralravel.calendar.ui.fragment.tools.MessageCalendarItemFragment;
import com.ralravel.calendar.ui.fragment.tools.MonthBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CustomDecoration;
import com.ralravel.calendar.utils.FileUtil;
import com.ralravel.calendar.utils.LunarCalender;
import com.ralravel.calendar.utils.PersonalViewpager;
import com.ralravel.calendar.utils.TimeUtils;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.litepal.crud.DataSupport;

/**
 * 日历fragment
 **/
public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener {


    /**
     * Fields annotated with BindView are filled from the layout by ButterKnife, so they stay null
     * until binding has run for this fragment's view.
     */
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_lunar_info)
    TextView tvLunarInfo;
    @BindView(R.id.tv_lunar_date)
    TextView tvLunarDate;
    @BindView(R.id.tv_almanac_date)
    TextView tvAlmanacDate;
    /**
     * setTextMessage writes the luck character of the hour cell that matches the current time here
     * and swaps its round background to match.
     */
    @BindView(R.id.icon_luna)
    TextView iconLuna;
    @BindView(R.id.tv_lunar_title)
    TextView tvLunarTitle;
    @BindView(R.id.tv_almanac_info)
    TextView tvAlmanacInfo;
    @BindView(R.id.rv_calendar)
    RecyclerView rvCalendar;
    @BindView(R.id.tv_weather_aqi)
    TextView tvWeatherAqi;
    @BindView(R.id.tv_weather_city)
    TextView tvWeatherCity;
    @BindView(R.id.iv_weather_icon)
    ImageView ivWeatherIcon;
    @BindView(R.id.tv_weather_info)
    TextView tvWeatherInfo;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.icon_yi)
    TextView iconYi;
    @BindView(R.id.tv_almanac_goodinfo01)
    TextView tvAlmanacGoodinfo01;
    @BindView(R.id.icon_ji)
    TextView iconJi;
    @BindView(R.id.tv_almanac_badinfo01)
    TextView tvAlmanacBadinfo01;
    @BindView(R.id.ll_period)
    LinearLayout llPeriod;

    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.viewPager)
    PersonalViewpager viewPager;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Container for the twelve hour cells and the 2px dividers that initViews creates in code.
     */
    @BindView(R.id.ll_almanac_add)
    LinearLayout llAlmanacAdd;

    /**
     * Created on the first call to showInDialog and then reused, so its settings are those of the
     * first construction.
     */
    DialogGLC dialog;
    @BindView(R.id.smart_tablayout)
    SmartTabLayout smartTablayout;
    /**
     * Constructed around monthBeans, then given shownFestivals through replaceData in dayReport.
     */
    CalendarAdapter calendarAdapter;
    @BindView(R.id.ll_backlog)
    LinearLayout llBacklog;
    @BindView(R.id.ll_my_calendar)
    LinearLayout llMyCalendar;
    @BindView(R.id.ll_calcudate)
    LinearLayout llCalcudate;




    /**
     * Assigned at the top of onClick, before the listeners that call toMessage are attached.
     */
    MainActivity mainActivity;
    /**
     * Passed to DialogGLC only when the dialog is first built; the dialog callback overwrites it
     * with the mode the user picked.
     */
    boolean lunarMode = true;






    /**
     * Weather payload from the last successful response; setWeatherData reads every shown value
     * from it, including the AQI.
     */
    WeathersBean.ResultBean weatherResult;
    WeathersBean.ResultBean.AqiBean aqiInfo;
    String aqiValue;
    /**
     * When non-empty, this name takes precedence over the city argument of getWeather.
     */
    String cityName;
    /**
     * These three period values are copied from SharedPreferenceUtils in setPeriodDatas;
     * lastMenstrualTime is rewritten there into yyyy-MM-dd form.
     */
    int cycleDays;
    int menstrualDays;
    String lastMenstrualTime;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Reassigned to the parsed list on each channel response; the pager adapter built in setMes
     * reads this same list object.
     */
    List<String> channelTitles = new ArrayList<>();
    /**
     * Holds exactly the twelve hour cells, without the dividers; index i is the i-th two-hour
     * period of the day, starting at hour 0.
     */
    ArrayList<TextView> hourCells = new ArrayList<>();
    /**
     * Every festival collected by dayReport over a year of days; cleared at the start of each run.
     */
    List<MonthBean> monthBeans = new ArrayList<>();
    /**
     * The first four entries of monthBeans after sorting, which is what the adapter shows.
     */
    List<MonthBean> shownFestivals = new ArrayList<>();
    /**
     * These four lists are reloaded from the database on each setPeriodDatas call and are used
     * only to build calendar marks.
     */
    List<BackLogBean> backLogBeans = new ArrayList<>();
    List<ScheduleBean> scheduleListBeans = new ArrayList<>();
    List<BirthdayBean> mBirthdayBeans = new ArrayList<>();
    List<NotepadListBean> notepadListBeans = new ArrayList<>();

    /**
     * Builds a marked day for the calendar view. Text longer than five characters is cut to its
     * first five, so "Team meeting" (12 characters) becomes "Team "; text of five or fewer is kept
     * whole. An empty Scheme is also added to the day's scheme list.
     */
    @NotNull
    private Calendar getSchemeCalendar(int year, int month, int day, int color, @NotNull String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        if (!(text.length()>5)) {
            calendar.setScheme(text);
        }else {
            calendar.setScheme(text.substring(0,5));
        }
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }



    /**
     * 获取自媒体消息标题
     */
    private void getTitle() {
        // Fetches the list of news channel names; on success the list replaces channelTitles and
        // setMes rebuilds the pager. The error callback is empty, so after a failed request the
        // pager keeps whatever adapter it had, or none.
        OkHttpUtils
                .get()
                .url("https://api.jisuapi.com/news/channel")
                .addParams("appkey", "YOUR_APP_KEY")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("请求成功数据", response);
                        // Only a JsonSyntaxException is caught; it is printed and channelTitles
                        // and the pager stay as they were.
                        try {
                            MessageListBean messageListBean = new Gson().fromJson(response, MessageListBean.class);
                            channelTitles.clear();
                            channelTitles = messageListBean.getResult();
                            setMes();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 获取天气数据
     */
    private void getWeather(String city) {
        // City choice: a non-empty cityName wins, then a non-empty argument, then "北京". So with
        // cityName empty and an empty saved city, the query is sent for "北京".
        if (!TextUtils.isEmpty(cityName)){
            city = cityName;
        }else if (TextUtils.isEmpty(city)) {
            city = "北京";
        }
        OkHttpUtils
                .get()
                .url("https://api.jisuapi.com/weather/query")
                .addParams("appkey", "YOUR_APP_KEY")
                .addParams("city", city)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parses the response, keeps the result in the weather fields and redraws
                        // the strip; a JsonSyntaxException is printed and the old values stay on
                        // screen.
                        try {
                            WeathersBean weathersBeans = new Gson().fromJson(response, WeathersBean.class);
                            weatherResult = weathersBeans.getResult();
                            aqiInfo = weathersBeans.getResult().getAqi();
                            setWeatherData();

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Has no body, so the weather city comes only from cityName, the saved WeatherCity value or
     * the default in getWeather.
     */
    private void initLocationClient() {

    }

    /**
     * 点击事件
     */
    private void onClick() {
        // Attaches every click handler of the screen; mainActivity must be set first because the
        // message row calls into it.
        mainActivity = (MainActivity) getActivity();

        llBacklog.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), BackLogActivity.class)));

        llMyCalendar.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), ScheduleActivity.class)));

        llCalcudate.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), CalcuDateActivity.class)));

        llPeriod.setOnClickListener(v -> {
            // FileUtil.getPhysical decides the target: true opens the period view, false opens the
            // period setup screen.
            if (FileUtil.getPhysical(requireActivity())) {
                startActivity(new Intent(getActivity(), PeriodActivity.class));
            } else {
                startActivity(new Intent(getActivity(), SetPeriodActivity.class));
            }
        });


        llMessage.setOnClickListener(v -> mainActivity.toMessage());

        // Tapping the year-month header toggles the date picker dialog.
        tvMonthDay.setOnClickListener(v -> {
            showInDialog();
        });
        // Registers this fragment so onCalendarSelect runs on each selection change in the
        // calendar view.
        calendarView.setOnCalendarSelectListener(this);

    }


    /**
     * Rebuilds the channel pager from channelTitles. Each call creates a new adapter, rebinds the
     * tab strip and returns to the first page.
     */
    private void setMes() {
        Log.d("setMes", "pagerAdapter");
        // The value 5 is passed unchanged as num to each MessageCalendarItemFragment.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), channelTitles, 5);
        //绑定适配器
        viewPager.setAdapter(pagerAdapter);
        smartTablayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);//默认进来选中第0页
        // A limit of size minus one keeps every channel page alive next to the current one, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(channelTitles.size() - 1);//预加载全部页面
    }


    /**
     * Collects every marked day into one map and hands it to the calendar view at the end.
     * Schedules, notes, backlog items and birthdays are read from the database and marked with
     * their text; when period settings are on, a year of days from the last period month is then
     * marked by cycle position. Later puts replace earlier ones that produce the same key, so
     * period marks added last win over the others.
     */
    private void setPeriodDatas() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        Date now1 = TimeUtils.getToday();
        calendar.set(java.util.Calendar.YEAR, now1.getYear());
        calendar.set(java.util.Calendar.MONTH, now1.getMonth());
        SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getActivity());


        // Key is the toString of one scheme Calendar, value a second Calendar built with the same
        // date.
        Map<String, Calendar> map = new HashMap<>();
        //储存日程
        scheduleListBeans = DataSupport.findAll(ScheduleBean.class);
        notepadListBeans = DataSupport.findAll(NotepadListBean.class);
        backLogBeans = DataSupport.findAll(BackLogBean.class);
        mBirthdayBeans = DataSupport.findAll(BirthdayBean.class);
        // Schedule dates are split on 年, 月 and 日: the text before 年 is the year, between 年 and 月
        // the month, between 月 and 日 the day. Each date must contain all three characters in that
        // order, or parsing throws.
        for (int i = 0; i < scheduleListBeans.size(); i++) {
            map.put(getSchemeCalendar(
                    Integer.parseInt(
                            scheduleListBeans.get(i).getDate()
                                    .substring(0, scheduleListBeans.get(i).getDate().indexOf("年")))
                    ,
                    Integer.parseInt(
                            scheduleListBeans.get(i).getDate()
                                    .substring(scheduleListBeans.get(i).getDate().indexOf("年") + 1, scheduleListBeans.get(i).getDate().indexOf("月")))
                    ,
                    Integer.parseInt(
                            scheduleListBeans.get(i).getDate()
                                    .substring(scheduleListBeans.get(i).getDate().indexOf("月") + 1, scheduleListBeans.get(i).getDate().indexOf("日")))
                    ,
                    0xFFFEF4AC,
                    scheduleListBeans.get(i).getContext().trim())
                    .toString(), getSchemeCalendar(
                    Integer.parseInt(
                            scheduleListBeans.get(i).getDate()
                                    .substring(0, scheduleListBeans.get(i).getDate().indexOf("年")))
                    ,
                    Integer.parseInt(
                            scheduleListBeans.get(i).getDate()
                                    .substring(scheduleListBeans.get(i).getDate().indexOf("年") + 1, scheduleListBeans.get(i).getDate().indexOf("月")))
                    ,
                    Integer.parseInt(
                            scheduleListBeans.get(i).getDate()
                                    .substring(scheduleListBeans.get(i).getDate().indexOf("月") + 1, scheduleListBeans.get(i).getDate().indexOf("日")))
                    ,
                    0xFFFEF4AC,
                    scheduleListBeans.get(i).getContext().trim()));
        }
        //储存备忘录
        for (int i = 0; i < notepadListBeans.size(); i++) {
            // Note dates are read by fixed position: characters 0 to 3 give the year, 5 to 6 the
            // month and 8 to 9 the day. This assumes a zero-padded year-month-day layout with one
            // separator between fields.
            map.put(getSchemeCalendar(
                    Integer.parseInt(
                            notepadListBeans.get(i).getDate()
                                    .substring(0, 4))
                    ,
                    Integer.parseInt(
                            notepadListBeans.get(i).getDate()
                                    .substring(5, 7))
                    ,
                    Integer.parseInt(
                            notepadListBeans.get(i).getDate()
                                    .substring(8, 10))
                    ,
                    0xFFFEF4AC,
                    notepadListBeans.get(i).getContext().trim())
                    .toString(), getSchemeCalendar(
                    Integer.parseInt(
                            notepadListBeans.get(i).getDate()
                                    .substring(0, 4))
                    ,
                    Integer.parseInt(
                            notepadListBeans.get(i).getDate()
                                    .substring(5, 7))
                    ,
                    Integer.parseInt(
                            notepadListBeans.get(i).getDate()
                                    .substring(8, 10))
                    ,
                    0xFFFEF4AC,
                    notepadListBeans.get(i).getContext().trim()));
        }

        //储存待办(标记)
        for (int i = 0; i < backLogBeans.size(); i++) {
            // Backlog items use the same 年/月/日 split as schedules, but the mark text comes from
            // the title.
            map.put(getSchemeCalendar(
                    Integer.parseInt(
                            backLogBeans.get(i).getDate()
                                    .substring(0, backLogBeans.get(i).getDate().indexOf("年")))
                    ,
                    Integer.parseInt(
                            backLogBeans.get(i).getDate()
                                    .substring(backLogBeans.get(i).getDate().indexOf("年") + 1, backLogBeans.get(i).getDate().indexOf("月")))
                    ,
                    Integer.parseInt(
                            backLogBeans.get(i).getDate()
                                    .substring(backLogBeans.get(i).getDate().indexOf("月") + 1, backLogBeans.get(i).getDate().indexOf("日")))
                    ,
                    0xFFFEF4AC,
                    backLogBeans.get(i).getTitle().trim())
                    .toString(), getSchemeCalendar(
                    Integer.parseInt(
                            backLogBeans.get(i).getDate()
                                    .substring(0, backLogBeans.get(i).getDate().indexOf("年")))
                    ,
                    Integer.parseInt(
                            backLogBeans.get(i).getDate()
                                    .substring(backLogBeans.get(i).getDate().indexOf("年") + 1, backLogBeans.get(i).getDate().indexOf("月")))
                    ,
                    Integer.parseInt(
                            backLogBeans.get(i).getDate()
                                    .substring(backLogBeans.get(i).getDate().indexOf("月") + 1, backLogBeans.get(i).getDate().indexOf("日")))
                    ,
                    0xFFFEF4AC,
                    backLogBeans.get(i).getTitle().trim()));
        }
        //储存生日
        for (int i = 0; i < mBirthdayBeans.size(); i++) {
            // Birthdays are split the same way and marked with their title.
            map.put(getSchemeCalendar(
                    Integer.parseInt(
                            mBirthdayBeans.get(i).getDate()
                                    .substring(0, mBirthdayBeans.get(i).getDate().indexOf("年")))
                    ,
                    Integer.parseInt(
                            mBirthdayBeans.get(i).getDate()
                                    .substring(mBirthdayBeans.get(i).getDate().indexOf("年") + 1, mBirthdayBeans.get(i).getDate().indexOf("月")))
                    ,
                    Integer.parseInt(
                            mBirthdayBeans.get(i).getDate()
                                    .substring(mBirthdayBeans.get(i).getDate().indexOf("月") + 1, mBirthdayBeans.get(i).getDate().indexOf("日")))
                    ,
                    0xFFFEF4AC,
                    mBirthdayBeans.get(i).getTitle().trim())
                    .toString(), getSchemeCalendar(
                    Integer.parseInt(
                            mBirthdayBeans.get(i).getDate()
                                    .substring(0, mBirthdayBeans.get(i).getDate().indexOf("年")))
                    ,
                    Integer.parseInt(
                            mBirthdayBeans.get(i).getDate()
                                    .substring(mBirthdayBeans.get(i).getDate().indexOf("年") + 1, mBirthdayBeans.get(i).getDate().indexOf("月")))
                    ,
                    Integer.parseInt(
                            mBirthdayBeans.get(i).getDate()
                                    .substring(mBirthdayBeans.get(i).getDate().indexOf("月") + 1, mBirthdayBeans.get(i).getDate().indexOf("日")))
                    ,
                    0xFFFEF4AC,
                    mBirthdayBeans.get(i).getTitle().trim()));
        }

        //如果生理期设置不为空
        if (sharedPreferenceUtils.getInMain()) {
            // Period marks are added only when getInMain reports saved period settings.
            cycleDays = sharedPreferenceUtils.getCycleBays();
            menstrualDays = sharedPreferenceUtils.getMenstrualBays();
            lastMenstrualTime = sharedPreferenceUtils.getLastMenstrualTime();
            // Turns the 年/月/日 form into hyphens so it matches the yyyy-MM-dd pattern used for
            // parsing and day differences below.
            lastMenstrualTime = lastMenstrualTime.replace("年", "-").replace("月", "-").replace("日", "");

            //设置你的起始月份日期
            java.util.Calendar calendar2 = java.util.Calendar.getInstance();
            calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            // The parsed last period date; only its year and month decide where the walk starts.
            java.util.Calendar stCalendar = ASjlUtils.stringToCalendar(lastMenstrualTime, "yyyy-MM-dd");
            int month = stCalendar.get(java.util.Calendar.MONTH);
            // The walk starts at the month of the last period date, in its year.
            calendar2.set(java.util.Calendar.YEAR, stCalendar.get(java.util.Calendar.YEAR));
            calendar2.set(java.util.Calendar.MONTH, month);

            //循环去获取各个时间
            calendar2.set(java.util.Calendar.DATE, 0);

            //一年的形式
            for (int i = 1; i <= 365; i++) {
                // Because DATE was set to 0 above, the calendar sits on the last day of the month
                // before, so the first add lands on day 1 of the start month and 365 steps cover
                // that day and the 364 after it.
                calendar2.add(java.util.Calendar.DAY_OF_YEAR, 1);
                String time = ASjlUtils.calendarToString(calendar2, "yyyy-MM-dd");
                int pp;
                // pp is the day's position in the cycle: days since the last period modulo
                // cycleDays, or -1 for days before it. Example: with cycleDays 28, a day 30 days
                // after the last period gives pp 2. With cycleDays 0 the modulo is skipped and pp
                // is 0 for every day.
                if (cycleDays != 0) {
                    if (TimeUtils.differentDays(lastMenstrualTime, time) < 0) {
                        pp = -1;
                    } else {
                        pp = TimeUtils.differentDays(lastMenstrualTime, time) % cycleDays;
                    }
                } else {
                    pp = 0;
                }

                // Days at cycle positions 0 up to menstrualDays minus one get mark "3"; with
                // menstrualDays 5 that is positions 0 to 4.
                if (pp >= 0 && pp < menstrualDays) {
                    map.put(getSchemeCalendar(
                            calendar2.get(java.util.Calendar.YEAR),
                            calendar2.get(java.util.Calendar.MONTH) + 1,
                            calendar2.get(java.util.Calendar.DAY_OF_MONTH),
                            0xFF40DB25, "3").toString(), getSchemeCalendar(
                            calendar2.get(java.util.Calendar.YEAR),
                            calendar2.get(java.util.Calendar.MONTH) + 1,
                            calendar2.get(java.util.Calendar.DAY_OF_MONTH),
                            Color.BLACK, "3"));

                } else if (pp > cycleDays - 20 && pp < cycleDays - 9) {
                    // The window holds positions strictly between cycleDays-20 and cycleDays-9.
                    // With cycleDays 28 that is positions 9 to 18; position 14 gets mark "0" and
                    // the others get "2". For days before the last period (pp -1) and cycleDays of
                    // 19 or more, the window is missed and the day stays unmarked.
                    if (pp == cycleDays - 14) {
                        map.put(getSchemeCalendar(
                                calendar2.get(java.util.Calendar.YEAR),
                                calendar2.get(java.util.Calendar.MONTH) + 1,
                                calendar2.get(java.util.Calendar.DAY_OF_MONTH),
                                0xFFE69138, "0").toString(), getSchemeCalendar(
                                calendar2.get(java.util.Calendar.YEAR),
                                calendar2.get(java.util.Calendar.MONTH) + 1,
                                calendar2.get(java.util.Calendar.DAY_OF_MONTH),
                                Color.BLACK, "0"));
                    } else {
                        map.put(getSchemeCalendar(
                                calendar2.get(java.util.Calendar.YEAR),
                                calendar2.get(java.util.Calendar.MONTH) + 1,
                                calendar2.get(java.util.Calendar.DAY_OF_MONTH),
                                0xFFDF1356, "2").toString(), getSchemeCalendar(
                                calendar2.get(java.util.Calendar.YEAR),
                                calendar2.get(java.util.Calendar.MONTH) + 1,
                                calendar2.get(java.util.Calendar.DAY_OF_MONTH),
                                Color.BLACK, "2"));
                    }

                }

            }
        }


        // Replaces the whole set of marks in the calendar view in one call.
        calendarView.setSchemeDate(map);
    }

    /**
     * 设置当日吉凶
     */
    @SuppressLint("SetTextI18n")
    private void setTextMessage(String currentTime, @NotNull String huanliTime, TextView textView, @NotNull String text) {
        // Writes one hour cell. The luck text is reduced to the single character after its first
        // full-width colon, or to its first character if it has no colon. When the cell text
        // contains the current converted time, the cell is highlighted and the lunar header takes
        // its luck character and hour name.
        int i = huanliTime.indexOf("：");
        String s = huanliTime.substring(i + 1, i + 2);
        if (text.contains(currentTime)) {
            textView.setTextColor(Color.parseColor("#cf3f3f"));
            iconLuna.setText(s);
            tvLunarDate.setText(text.replace("\n", "") + "时");

            // Only a "吉" character selects the orange badge; any other character gets the gray
            // one.
            if (s.equals("吉")) {
                iconLuna.setBackgroundResource(R.drawable.round_orange);
            } else {
                iconLuna.setBackgroundResource(R.drawable.round_gray);
            }
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }

        // The cell shows its two-line hour name with the luck character as a third line.
        textView.setText(text + "\n" + s);
    }

    /**
     * Copies weatherResult into the weather strip; it needs a non-null result with AQI data, which
     * the response callback sets just before calling it.
     */
    private void setWeatherData() {
        tvWeatherInfo.setText(weatherResult.getWeather() + " " + weatherResult.getTemphigh() + "°/" + weatherResult.getTemplow() + "°");

        // A saved WeatherCity name takes priority over the city returned by the service for the
        // label.
        String weatherCity = SpUtils.getInstance().getString("WeatherCity");
        if (!TextUtils.isEmpty(weatherCity)) {
            tvWeatherCity.setText(weatherCity);
        }else {
            tvWeatherCity.setText(weatherResult.getCity());
        }


        tvWeather.setText(weatherResult.getTemp() + "°");
        aqiValue = weatherResult.getAqi().getAqi();
        // The label is the getAqi text for the value followed by the raw value; setTv then styles
        // the same label from that value.
        tvWeatherAqi.setText(getAqi(aqiValue) + aqiValue);
        setTv(aqiValue, tvWeatherAqi);
        setImg(weatherResult.getImg(), ivWeatherIcon);
    }


    /**
     * 仅仅更改日历界面显示文字
     */
    private void showChooseMes(Date date) {
        // Refreshes only the lunar month and day, the GanZhi line and the week line for a picked
        // date; the hour cells and good/bad lists are left as they are.
        Lunar lunar = Lunar.fromDate(date);

        tvAlmanacDate.setText(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        tvAlmanacInfo.setText(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日 [属" + lunar.getYearShengXiao() + "]");

        java.util.Calendar calendar = ASjlUtils.dateToCalendar(date);
        // Week number from the java.util.Calendar of the date, in the device locale's week rules,
        // passed through getWeekOfYear.
        int weekOfYear = calendar.get(java.util.Calendar.WEEK_OF_YEAR);
        tvWeek.setText(getWeekOfYear(weekOfYear) + "   周" + lunar.getWeekInChinese());

    }

    /**
     * 显示或关闭选择日期的对话框
     */
    private void showInDialog() {
        // Toggles the picker: the first call builds it, later calls close it when open and open it
        // when closed.
        if (dialog == null) {
            // The dialog is built once and reused, and lunarMode is read only at construction.
            // The callback stores the latest flag and scrolls the calendar to the picked day.
            dialog = new DialogGLC(getActivity(), (isNongLi, year, month, day, chineseYear, chineseMonth, chineseDay) -> {
                // The chosen date is scrolled to in the calendar view, which then fires
                // onCalendarSelect to refresh the header text.
                lunarMode = isNongLi;
                calendarView.scrollToCalendar(year, month, day);
            }, lunarMode);

        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // initCalendar runs after show on each opening, so the picker's calendar is set up
            // again every time it appears.
            dialog.initCalendar();
        }

    }

    /**
     * 显示日历，时，宜，忌，神运，
     */
    private void showMes(Date time) {
        // Fills the whole almanac panel for a moment: good and bad activity lists, lunar date and
        // GanZhi line, clash and evil direction for the current hour, lucky directions, the week
        // line and the twelve hour cells.
        Lunar lunar = Lunar.fromDate(time);
        //TYPE_BEARING_INFO
        List<String> timeYi = lunar.getTimeYi();
        // The list's "[a, b]" form is flattened by dropping brackets and turning commas into
        // spaces, so ["A", "B"] shows as "A  B" with two spaces.
        tvAlmanacGoodinfo01.setText(timeYi.toString().replace("[", "").replace("]", "").replace(",", " "));
        List<String> timeJi = lunar.getTimeJi();
        tvAlmanacBadinfo01.setText(timeJi.toString().replace("[", "").replace("]", "").replace(",", " "));
        //TYPE_ALMANAC_INFO
        tvAlmanacDate.setText(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        tvAlmanacInfo.setText(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日 [属" + lunar.getYearShengXiao() + "]");

        //TYPE_LUNAR_TITLE
        String convertTime = LunarUtil.convertTime(ASjlUtils.dateToString(time, "HH:mm"));
        String shikeDesc0 = getShike(convertTime);
        // Rotates the time clash text at the day clash text's length minus one: the tail from that
        // index comes first, then the head. Example: day text of length 3 and time text "ABCD"
        // split at 2 give "CD" then "AB", shown as "CDAB".
        String shikeDesc11 = lunar.getTimeChongDesc().substring(lunar.getDayChongDesc().length() - 1);
        String shikeDesc1 = lunar.getTimeChongDesc().substring(0, lunar.getDayChongDesc().length() - 1);
        String shikeDesc2 = lunar.getTimeSha();
        tvLunarTitle.setText(shikeDesc0 + "  冲" + shikeDesc11 + shikeDesc1 + " 煞" + shikeDesc2);
        //TYPE_LUNAR_INFO
        String buwei = "财神|" + lunar.getDayPositionCaiDesc() + " 喜神|" + lunar.getDayPositionXiDesc() + " 福神|" + lunar.getDayPositionFuDesc() + " 阳贵|" + lunar.getDayPositionYangGuiDesc();
        tvLunarInfo.setText(buwei);
        // The hour cells are built from the calendar view's current year, month and day, not from
        // the time argument.
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();


        java.util.Calendar calendar = ASjlUtils.dateToCalendar(time);
        int weekOfYear = calendar.get(java.util.Calendar.WEEK_OF_YEAR);
        tvWeek.setText(getWeekOfYear(weekOfYear) + "   周" + lunar.getWeekInChinese());


        List<Lunar> lunarList = new ArrayList<>();
        List<String> listShikeNames = new ArrayList<>();
        // Entry 0 is hour 0; the loop then adds hours 1, 3, 5 up to 23 (i = 0 gives 1, i = 11
        // gives 23), thirteen entries in all.
        Lunar lunar0 = Solar.fromYmdHms(year, month, day, 0, 0, 0).getLunar();
        //子时数据
        lunarList.add(lunar0);
        //剩下时数据
        for (int i = 0; i < 12; i++) {
            int hour = (i + 1) * 2 - 1;
            lunarList.add(Solar.fromYmdHms(year, month, day, hour, 0, 0).getLunar());
        }
        for (int i = 0; i < lunarList.size(); i++) {
            String shikeDesc = lunarList.get(i).getTimeTianShenLuck();
            listShikeNames.add(shikeDesc);
        }


        // Only the first twelve entries fill cells, so the hour 23 entry is computed but not
        // shown. hourCells must already hold twelve views, which is why initViews builds them
        // before initDatas.
        for (int i = 0; i < 12; i++) {
            String ganZhi = lunarList.get(i).getTimeInGanZhi();
            setTextMessage(LunarUtil.convertTime(ASjlUtils.dateToString(time, "HH:mm")), listShikeNames.get(i), hourCells.get(i), ganZhi.charAt(0) + "\n" + ganZhi.charAt(1));
        }
    }


    @Override
    protected void initViews() {
        // Clearing first keeps hourCells at twelve entries when the cells are built again below.
        hourCells.clear();
        onClick();
        initLocationClient();
        // The saved WeatherCity value is the argument, but a non-empty cityName still overrides it
        // inside getWeather.
        getWeather(SpUtils.getInstance().getString("WeatherCity"));
        getTitle();
        //日历Adapter
        rvCalendar.setFocusable(false);
        rvCalendar.addItemDecoration(new CustomDecoration(context, 1, R.drawable.divider_love, ASjlUtils.dip2px(getActivity(), 0)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvCalendar.setLayoutManager(linearLayoutManager);
        rvCalendar.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls with the surrounding NestedScrollView
        // instead of on its own.
        rvCalendar.setNestedScrollingEnabled(false);
        calendarAdapter = new CalendarAdapter(monthBeans);
        rvCalendar.setAdapter(calendarAdapter);
        // The scroll view's only child; its measured height is compared with the scroll position
        // below.
        View contentView = scrollView.getChildAt(0);
        // Refresh stays off for good; load-more starts off and is turned on only at the bottom of
        // the scroll.
        smartrefreshlayout.setEnableLoadMore(false);
        smartrefreshlayout.setEnableRefresh(false);
        //滑到底部时才允许上拉加载
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when content height is at most scrollY plus view height.
                // Example: content 2000, view 800, scrollY 1200 gives 2000 <= 2000, so pull-up is
                // enabled.
                if (contentView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                    Log.e("bbbbbbbbbb", "最底部");
                    smartrefreshlayout.setEnableLoadMore(true);


                } else {
                    smartrefreshlayout.setEnableLoadMore(false);
                }


            }
        });

        //上拉跳转到消息页
        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // Pulling up at the bottom switches to the message page; finishLoadMore resets the
            // footer so the gesture can repeat.
            mainActivity.toMessage();
            smartrefreshlayout.finishLoadMore();
        });
        // Builds twelve equal-weight cells, each followed by a 2px divider. hourCells keeps only
        // the cells, in the order showMes fills them.
        for (int i = 0; i < 12; i++) {
            //线性布局
            TextView textView = new TextView(getActivity());
            // Width 0 with weight 1 gives the twelve cells equal shares of the row after the 2px
            // dividers.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            textView.setLayoutParams(params1);
            textView.setTextSize(13);
            textView.setBackgroundColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            // Placeholder text until showMes writes the real hour names.
            textView.setText("子\n\n鼠");
            llAlmanacAdd.addView(textView);
            hourCells.add(textView);
            //分割线
            View view = new View(getActivity());
            view.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params2);
            llAlmanacAdd.addView(view);
        }
        // Runs last, after the hour cells exist, because showMes writes into hourCells.
        initDatas();
    }

    /**
     * 收集一年内的节日，显示其中前4个
     */
    public void dayReport(Date date) {

        // Lists festivals for a year of days starting from getOldDate(0), keeps the first four
        // found, sorts them with ComparatorGdslist and shows them. The date argument only sets up
        // a calendar that is advanced but not read.
        monthBeans.clear();
        shownFestivals.clear();
        LunarCalender lunarCalender = new LunarCalender();
        java.util.Calendar calendars = java.util.Calendar.getInstance();
        calendars.setTime(date);
        calendars.set(java.util.Calendar.DATE, 1);

        //中国节日
        for (int i = 0; i < 365; i++) {
            // For each offset, the festival lookups return text only when that day has a festival;
            // lunar and solar hits are checked separately.
            String oldDate = BaseFragment.getOldDate(i);
            String lunarDate = lunarCalender.getFestivalLunarDate(oldDate);
            String solarDate = lunarCalender.getFestivalSolarDate(oldDate);

            // A day with both a lunar and a solar festival yields two entries, because the solar
            // branch makes its own MonthBean.
            MonthBean monthBean = new MonthBean();
            //农历
            if (!TextUtils.isEmpty(lunarDate))
                if (lunarDate.contains("农历")) {
                    monthBean.setLunar(true);
                    // Lunar festival text is read by position: characters 2 to 5 give the year, 7
                    // to 8 the month and 9 to 10 the day; character 6 is skipped. The lunar date
                    // is converted to a solar one for the day count.
                    Lunar lunar = Lunar.fromYmd(
                            Integer.parseInt(
                                    lunarDate.substring(2, 6)),
                            Integer.parseInt(
                                    lunarDate.substring(7, 9)),
                            Integer.parseInt(
                                    lunarDate.substring(9, 11)));
                    Solar solar = lunar.getSolar();
                    // The solar date string is cut at fixed positions 0-4, 5-7 and 8 onward, which
                    // expects a zero-padded year-month-day form.
                    int targetSurplusDay = getTargetSurplusDay(
                            Integer.parseInt(
                                    solar.toString().substring(0, 4))
                            ,
                            Integer.parseInt(
                                    solar.toString().substring(5, 7))
                            ,
                            Integer.parseInt(
                                    solar.toString().substring(8))
                    );
                    monthBean.setYear(Integer.parseInt(lunarDate.substring(2, 6)));
                    monthBean.setMonth(Integer.parseInt(lunarDate.substring(7, 9)));
                    monthBean.setCount(Integer.parseInt(lunarDate.substring(9, 11)));
                    monthBean.setNext(targetSurplusDay);
                    monthBean.setFestival(lunarDate);
                    monthBeans.add(monthBean);
                }
            //公历
            if (!TextUtils.isEmpty(solarDate))
                if (solarDate.contains("公历")) {
                    // Solar festival text uses the same positions as the lunar one, but the
                    // days-left count is computed directly from those numbers.
                    monthBean = new MonthBean();
                    monthBean.setLunar(false);
                    int targetSurplusDay = getTargetSurplusDay(
                            Integer.parseInt(
                                    solarDate.substring(2, 6))
                            ,
                            Integer.parseInt(
                                    solarDate.substring(7, 9))
                            ,
                            Integer.parseInt(
                                    solarDate.substring(9, 11))
                    );
                    monthBean.setYear(Integer.parseInt(solarDate.substring(2, 6)));
                    monthBean.setMonth(Integer.parseInt(solarDate.substring(7, 9)));
                    monthBean.setCount(Integer.parseInt(solarDate.substring(9, 11)));
                    monthBean.setNext(targetSurplusDay);
                    monthBean.setFestival(solarDate);
                    monthBeans.add(monthBean);
                }

            calendars.add(java.util.Calendar.DATE, 1);
        }


        // Takes the first four entries in collection order and expects monthBeans to hold at least
        // four.
        for (int i = 0; i < 4; i++) {
            shownFestivals.add(monthBeans.get(i));
        }
        // Sorting happens after the cut to four, so the choice follows collection order and only
        // the shown order follows the comparator.
        Collections.sort(shownFestivals, new ComparatorGdslist());
        calendarAdapter.replaceData(shownFestivals);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    //初始化日历信息等
    public void initDatas() {

        // Order: day marks, almanac for now, then festivals; the typeface and header text are set
        // after the data.
        setPeriodDatas();
        showMes(new Date());
        dayReport(new Date());
        //字体 typeface
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/jss.ttf");
        // The bundled font is applied to the lunar dates and the good/bad icons only.
        tvAlmanacDate.setTypeface(typeface);
        tvLunarDate.setTypeface(typeface);
        iconJi.setTypeface(typeface);
        iconYi.setTypeface(typeface);
        // Header shows the calendar view's current year and month in the 年/月 form that
        // onCalendarSelect also uses.
        tvMonthDay.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
    }



    /**
     * Selections outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 给日历点击显示信息
     */
    @SuppressLint({"Range", "SetTextI18n"})
    @Override
    public void onCalendarSelect(@NotNull Calendar calendar, boolean isClick) {
            // Runs for clicks and scroll-driven selections alike, since isClick is not read. It
            // builds text such as year 年 month 月 day and parses it with yyyy年MM月dd; on a
            // ParseException the trace is printed and the almanac text keeps its last values.
            tvMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
            String chooseDate = calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay();
            try {
                showChooseMes(ASjlUtils.stringToDate(chooseDate, "yyyy年MM月dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
    }

    /**
     * These three overrides only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Feeds one MessageCalendarItemFragment per channel name; the page count and the tab titles
     * both come from the same list.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<String> data;


        int num;

        public ViewPagerAdapter(FragmentManager fm, List<String> data, int num) {
            super(fm);
            // Keeps the caller's list itself, so getCount and the titles follow that list object.
            this.data = data;
            this.num = num;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Each page fragment gets num and the channel name at that position;
            // FragmentPagerAdapter asks for an item only when it has no fragment for the position
            // yet.
            return MessageCalendarItemFragment.newInstance(num, data.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position);
        }
    }


}
