/*
 * Shows a month calendar marking period days, the ovulation window and the ovulation day, plus a
 * status line for today. Cycle length, period length and last period start are read from
 * SharedPreferenceUtils each time setPeriodDatas runs. That happens in initViews and again in
 * onResume, so settings saved on SetPeriodActivity (opened by the settings button) show on return.
 * setPeriodDatas walks 365 days, gives each day a phase from its day count since the start modulo
 * the cycle, and hands the marks to the CalendarView. onResume applies the same ranges to today
 * for the status text, and selecting a date writes that date to the header.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.ziyi.calendarview.Calendar;
import com.ziyi.calendarview.CalendarView;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.FileUtil;
import com.ralravel.calendar.utils.TimeUtils;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PeriodActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.gridMonthView)
    CalendarView gridMonthView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.is_physical)
    TextView isPhysical;
    @BindView(R.id.physical_day)
    TextView physicalDay;
    @BindView(R.id.textView)
    ImageView textView;
    @BindView(R.id.is_physical_show)
    LinearLayout isPhysicalShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grid_calendar_view;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

        ivBack.setOnClickListener(view -> finish());
        tvSet.setOnClickListener(v -> {
            startActivity(new Intent(PeriodActivity.this, SetPeriodActivity.class));
        });

        setPeriodDatas();
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Called by the CalendarView once setPeriodDatas registers this activity; month and day are
     * zero-padded, so month 3, day 5 shows as 03月05日 after the year.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        DecimalFormat f = new DecimalFormat("00");
        tvYear.setText(calendar.getYear() + "年" + f.format(calendar.getMonth()) + "月" + f.format(calendar.getDay()) + "日");

    }

    /**
     * Builds a new map of marked days from the stored settings on each call and passes it to the
     * CalendarView in a single setSchemeDate call.
     */
    private void setPeriodDatas() {
        gridMonthView.setOnCalendarSelectListener(this);
        java.util.Calendar cl = java.util.Calendar.getInstance();
        int year = cl.get(java.util.Calendar.YEAR);
        int month = cl.get(java.util.Calendar.MONTH) + 1;
        int day = getDays(this, cl);
        Integer i = Integer.parseInt(FileUtil.getString(PeriodActivity.this, "phy_days", "1"));

        Date date = TimeUtils.getToday();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, date.getYear());
        calendar.set(java.util.Calendar.MONTH, date.getMonth());

        DecimalFormat f = new DecimalFormat("00");
        SharedPreferenceUtils mInstance = SharedPreferenceUtils.getInstance(this);
        // cycle is the whole cycle length and cycleDays the number of period days; the settings
        // screen offers 20 to 60 and 3 to 14 days for them.
        int cycle = mInstance.getCycleBays();//周期
        int cycleDays = mInstance.getMenstrualBays();
        // The stored start has the yyyy年MM月dd日 form that the settings screen's date picker writes;
        // swapping the three characters gives the yyyy-MM-dd form that stringToCalendar and
        // differentDays receive below.
        String startDate = mInstance.getLastMenstrualTime().replace("年", "-").replace("月", "-").replace("日", "");//经期 
        java.util.Calendar c = java.util.Calendar.getInstance();//日历对象
        //獲取當前年月日
        int year1 = c.get(java.util.Calendar.YEAR);//年
        int month1 = c.get(java.util.Calendar.MONTH) + 1;//月
        int day1 = c.get(java.util.Calendar.DAY_OF_MONTH);//日
        // The header starts on today's date; onCalendarSelect later overwrites it in the same
        // format.
        tvYear.setText(year1 + "年" + f.format(month1) + "月" + f.format(day1) + "日");
        int maxDay = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int month11 = calendar.getActualMaximum(java.util.Calendar.YEAR);
        int diffdays = 0;
        Map<String, Calendar> map = new HashMap<>();
        // The walk starts on the 1st of startDate's month in the current year, or in the year before
        // when that month of an earlier year is still ahead of today, so the walk reaches today.
        // Setting day 0 lands on the previous month's last day, and the first add moves it to day 1.
        java.util.Calendar start = ASjlUtils.stringToCalendar(startDate, "yyyy-MM-dd");
        c.set(java.util.Calendar.MONTH, start.get(java.util.Calendar.MONTH));//設為起始日期的月份
        if (start.get(java.util.Calendar.YEAR) < year1 && start.get(java.util.Calendar.MONTH) + 1 > month1) c.set(java.util.Calendar.YEAR, year1 - 1);
        c.set(java.util.Calendar.DATE, 0);//設置為0號,即上月最後一天
        // Each pass moves c one day forward before using it, so the last pass lands 364 days after
        // the first day examined; adding to DAY_OF_YEAR carries over month and year ends.
        for (int j = 1; j <= 365; j++) {
            c.add(java.util.Calendar.DAY_OF_YEAR, 1);
            String str = ASjlUtils.calendarToString(c, "yyyy-MM-dd");
            // With a cycle of 0 the modulo is skipped and every day gets phase 0, so every day
            // falls in the period range whenever cycleDays is above 0; days before the start get
            // -1, which lies outside both ranges for the offered cycle lengths.
            if (cycle != 0) {
                if (TimeUtils.differentDays(startDate, str) >= 0) {
                    diffdays = TimeUtils.differentDays(startDate, str) % cycle;
                } else {
                    diffdays = -1;
                }
            } else {
                diffdays = 0;
            }
            // Example with cycle 28 and cycleDays 5: a day 30 days after the start has phase 2 and
            // is marked 3; 42 days gives 14, the ovulation day 0; 40 days gives 12, marked 2; 20
            // days gives 20, not below cycle - 9, so it is unmarked. The period test comes first,
            // so a day inside both ranges is marked as period.
            if (diffdays >= 0 && diffdays < cycleDays) {
                // The key is the toString of a Calendar built for the same day, while the stored
                // value carries the scheme text with scheme color black; the green, orange and red
                // colors given to the key objects are not part of the stored values.
                map.put(getSchemeCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), 0xff40db25, "3").toString(),
                        getSchemeCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), Color.parseColor("#000000"), "3"));
            } else if (diffdays > cycle - 20 && diffdays < cycle - 9) {
                if (diffdays==cycle-14)                     map.put(getSchemeCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), 0xffe69138, "0").toString(),
                        getSchemeCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), Color.parseColor("#000000"), "0"));
                else
                    map.put(getSchemeCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), 0xffdf1356, "2").toString(),
                            getSchemeCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), Color.parseColor("#000000"), "2"));
            }
        }


        gridMonthView.setSchemeDate(map);

    }

    /**
     * Month is 1-based here, matching the + 1 that every caller applies to java.util.Calendar's
     * 0-based MONTH; text is the phase code listed above getType.
     */
    private com.ziyi.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.ziyi.calendarview.Calendar calendar = new com.ziyi.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    //安全期 1     //排卵期 0、2    //月经期 3
    public static String getType(int day, int cycleDays, int cycleDays2) {
        if (cycleDays2 + 19 < day && day < cycleDays2 + 18) {
            if (cycleDays2 + 14 == day) {
                return "0";
            } else {
                return "2";
            }
        } else if (cycleDays - 5 < day && day < cycleDays + 4 + cycleDays2) {
            return "3";
        }
        return "1";
    }

    /**
     * Static, so it is shared by all instances of this activity and keeps the last date that
     * getDays parsed.
     */
    private static Date selectedDate;//选中的 年 月 日 信息

    /**
     * Parses the date stored under "date" by FileUtil, or today's date when none is stored, and
     * falls back to TimeUtils.getToday if parsing fails; Date.getDay then returns the day of the
     * week, 0 for Sunday through 6 for Saturday.
     */
    public int getDays(Context mContext, java.util.Calendar Calendar) {
        String getDate = FileUtil.getString(mContext, "date");
        if (getDate == null) {
            getDate = getToday(Calendar);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期模板
        try {
            selectedDate = sdf.parse(getDate);//将字符串转换为指定模板格式的对象
        } catch (ParseException e) {
            e.printStackTrace();
            Date date = TimeUtils.getToday();
            selectedDate = date;
        }
        return selectedDate.getDay();
    }

    /**
     * Builds year-month-day with MONTH shifted to 1-based and no zero padding; month 3, day 5
     * gives a string ending in -3-5, which the yyyy-MM-dd pattern in getDays still parses.
     */
    public String getToday(java.util.Calendar Calendar) {
        return Calendar.get(Calendar.YEAR) + "-" + (Calendar.get(Calendar.MONTH) + 1) + "-" + Calendar.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    protected void onResume() {
        // setPeriodDatas runs first, so the marks and the status text below come from the same
        // preference values.
        super.onResume();
        setPeriodDatas();
        SharedPreferenceUtils mInstance = SharedPreferenceUtils.getInstance(this);
        int cycle = mInstance.getCycleBays();//周期
        int cycleDays = mInstance.getMenstrualBays();
        String startDate = mInstance.getLastMenstrualTime().replace("年", "-").replace("月", "-").replace("日", "");
        int days = 0;
        // days is today's phase in the current cycle (0-based), as the marks count it.
        days = TimeUtils.differentDays(startDate) % cycle;
        String type;
        // Example for a 28-day cycle: days 0-4 are period, and days 9-18 are the ovulation window
        // with day 14 as the ovulation day.
        if (days >= 0 && days < cycleDays) {
            type = "3";
        } else if (days > (cycle - 20) && days < (cycle - 9)) {
            if (days == cycle - 14) {
                type = "0";
            } else {
                type = "2";
            }
        } else {
            type = "1";
        }

        // Type 3 shows the period text with its day counter; 1 shows the safe-period text; 0 and 2
        // both reach the ovulation-period text, so the ovulation day gets no text of its own, and
        // the counter is hidden for every phase but the period.
        if ("3".equals(type)) {
            isPhysical.setText("当前处在月经期");
            // The + 1 turns the phase into the 1-based day number shown as "第N天".
            physicalDay.setText("第" + (days + 1) + "天");
            physicalDay.setVisibility(View.VISIBLE);
        } else if ("1".equals(type)) {
            isPhysical.setText("当前处于安全期");
            physicalDay.setVisibility(View.GONE);
        } else {
            isPhysical.setText("当前处于排卵期");
            physicalDay.setVisibility(View.GONE);
        }


    }
}
