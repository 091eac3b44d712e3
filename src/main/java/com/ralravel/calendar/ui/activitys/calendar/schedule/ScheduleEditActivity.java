/*
 * Lets the user create or change a schedule entry, storing it with LitePal, setting an
 * AlarmManager broadcast to RepeatingAlarm and, through CalendarUtils, a system calendar event.
 * initViews picks the mode from the "position" extra. -1 means a new entry filled with the current
 * time; any other value loads that row by id into both the working fields and the old* fields. The
 * date picker and the two choice dialogs write the working fields, and the confirm button then
 * calls Add or Cover, which read them. The alarm's PendingIntent request code is the row's stored
 * clock id, so later edits and deletes can reach the same alarm.
 */
package com.ralravel.calendar.ui.activitys.calendar.schedule;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.nlf.calendar.Solar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.DayChooseDialog;
import com.ralravel.calendar.receivers.RepeatingAlarm;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.DayChooseBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CalendarUtils;
import com.ralravel.calendar.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

/**
 * 新增/修改日程
 **/
public class ScheduleEditActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_remid)
    TextView tvRemind;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_redo)
    TextView tvRedo;
    @BindView(R.id.ll_redo)
    LinearLayout llRedo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set only when editing, by getlitepalData.
     */
    private ScheduleBean scheduleBeans;
    /**
     * Working date and time of the entry, set from the current time, from the stored row or by the
     * picker, and read by Add, Cover and setClock; months counts from 1.
     */
    private int mHour;
    private int mMinute;
    private int years;
    private int months;
    private int days;
    /**
     * Copies of the stored row's time that the picker never changes, so Cover can find and delete
     * the calendar event at its previous time.
     */
    private int oldYears;
    private int oldMonths;
    private int oldDays;
    private int oldHour;
    private int oldMinute;
    /**
     * Alarm request code of the entry being edited, taken from the stored row; Cover reuses it so
     * the new alarm replaces the old one.
     */
    int clockId;
    ScheduleBean editingSchedule;
    private TimePickerView pvTime;
    /**
     * Selected repeat id: 0 none, 1 yearly, 2 monthly, 3 weekly, 4 daily.
     */
    int redoIndex = 0;
    /**
     * Selected reminder id, which is also the lead time in minutes (0, 5, 15 or 30); -1 means no
     * reminder. New entries start at 0.
     */
    int remindIndex = 0;
    /**
     * Row id from the "position" extra; -1 makes the confirm button call Add, anything else Cover.
     */
    int scheduleId;
    /**
     * Date text in the form yyyy年MM月dd日 HH:mm. The repeat rules cut their numbers out of it by the
     * positions of 年, 月 and 日, so it must keep that shape.
     */
    private String solardate;
    private String oldSolardate;
    /**
     * Text stored before editing; Cover passes it to deleteCalendarEventRemind to find the old
     * event.
     */
    private String content;
    /**
     * Recurrence rule for the calendar event, built by Add or Cover from redoIndex; empty when not
     * repeating.
     */
    private String rule;
    /**
     * Reminder choices for the remind dialog; each id is the lead time in minutes, or -1 for none.
     */
    private List<DayChooseBean> dayChooseBeans2 = new ArrayList<>();
    /**
     * Repeat choices; each id becomes redoIndex.
     */
    private List<DayChooseBean> dayChooseBeans = new ArrayList<>();

    /**
     * Callback for CalendarUtils add and delete calls; success is only logged and failure is
     * ignored.
     */
    CalendarUtils.onCalendarRemindListener remindListener = new CalendarUtils.onCalendarRemindListener() {
        @Override
        public void onSuccess() {
            Log.e("ssssssssssu", "onSuccess: " );
        }

        @Override
        public void onFailed(Status status) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        DecimalFormat df = new DecimalFormat("00");
        scheduleId = getIntent().getIntExtra("position", -1);
        // Editing: loading the row fills the text views and both the working and old fields.
        if (scheduleId != -1) {
            getlitepalData(scheduleId);// 如果position != -1 说明是传进的数据
        } else {
            // New entry: start from the current moment. The DecimalFormat round trip leaves plain
            // ints, and solardate gets the same shape the picker writes.
            years = Solar.fromDate(new Date()).getYear();
            months = Integer.parseInt(df.format(Solar.fromDate(new Date()).getMonth()));
            days = Integer.parseInt(df.format(Solar.fromDate(new Date()).getDay()));
            mHour = Integer.parseInt(df.format(Solar.fromDate(new Date()).getHour()));
            mMinute = Integer.parseInt(df.format(Solar.fromDate(new Date()).getMinute()));
            solardate = years + "年" + df.format(months) + "月" + df.format(days) + "日 " +
                    df.format(mHour) + ":" + df.format(mMinute);
            tvDate.setText(solardate);
        }

        //返回
        ivBack.setOnClickListener(v -> finish());
        //日期选择
        llDate.setOnClickListener(v -> {
            hideKeyboard();
            // pvTime is built further down in this method, but clicks only arrive after initViews
            // returns, so it is set by then.
            pvTime.show(llRemind);
        });
        //提醒选择
        dayChooseBeans2.add(new DayChooseBean("不提醒", -1));
        dayChooseBeans2.add(new DayChooseBean("正点提醒", 0));
        dayChooseBeans2.add(new DayChooseBean("提前5分钟", 5));
        dayChooseBeans2.add(new DayChooseBean("提前15分钟", 15));
        dayChooseBeans2.add(new DayChooseBean("提前30分钟", 30));

        llRemind.setOnClickListener(v -> {
            DayChooseDialog dayChooseDialog = new DayChooseDialog(ScheduleEditActivity.this,dayChooseBeans2);
            dayChooseDialog.show();
            // The dialog reports the chosen bean's name and id; the id goes straight into
            // remindIndex.
            dayChooseDialog.setOnViewClickListener((name, id) -> {
                remindIndex = id;
                tvRemind.setText(name);
            });
        });
        //重复选择
        dayChooseBeans.add(new DayChooseBean("不重复", 0));
        dayChooseBeans.add(new DayChooseBean("按年重复", 1));
        dayChooseBeans.add(new DayChooseBean("按月重复", 2));
        dayChooseBeans.add(new DayChooseBean("按周重复", 3));
        dayChooseBeans.add(new DayChooseBean("按天重复", 4));
        llRedo.setOnClickListener(v -> {
            DayChooseDialog dayChooseDialog = new DayChooseDialog(ScheduleEditActivity.this,dayChooseBeans);
            dayChooseDialog.show();
            dayChooseDialog.setOnViewClickListener((name, id) -> {
                redoIndex = id;
                tvRedo.setText(name);
            });
        });

        //选择时间
        pvTime = new TimePickerView.Builder(this, (date, v) -> {
            tvDate.setText(ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm"));
            solardate = ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
            Calendar calendar = ASjlUtils.dateToCalendar(date);
            years = calendar.get(Calendar.YEAR);
            months = calendar.get(Calendar.MONTH) + 1;
            days = calendar.get(Calendar.DAY_OF_MONTH);
            mHour = Integer.parseInt(df.format(calendar.get(Calendar.HOUR_OF_DAY)));
            mMinute = Integer.parseInt(df.format(calendar.get(Calendar.MINUTE)));
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(" 年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#ededed"))
                .setLineSpacingMultiplier(2f)
                .setTextColorCenter(Color.parseColor("#cf3f3f"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#cf3f3f"))
                .setCancelColor(Color.parseColor("#999999"))
                .setContentSize(15)
                .setDecorView(null)
                .build();

        //确认
        tvSure.setOnClickListener(v -> {
            // Text that is blank after trimming is not saved.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                ToastUtils.showShortToast("请添加内容后进行保存");
                return;
            }
            if (scheduleId == -1) {
                Add();
            } else {
                Cover();
            }
        });
        // Puts the cursor after any text loaded for editing.
        etContent.setSelection(etContent.getText().length());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 新增
     */
    private void Add() {
        // Saves the new row first, then builds the repeat rule. When a reminder is chosen, it adds
        // the calendar event and sets the alarm under the new random clock id, then closes.
        Random rand = new Random();
        DecimalFormat df = new DecimalFormat("00");
        editingSchedule = new ScheduleBean();
        editingSchedule.setContext(etContent.getText().toString().trim());
        editingSchedule.setDate(tvDate.getText().toString().trim());
        editingSchedule.setTime(df.format(mHour) + ":" + df.format(mMinute));
        editingSchedule.setYear(years);
        editingSchedule.setMonth(months);
        editingSchedule.setDay(days);
        editingSchedule.setHour(mHour);
        editingSchedule.setMin(mMinute);
        // setWeek receives the date text, and its result is appended to 星期.
        editingSchedule.setWeek("星期" + setWeek(solardate));
        editingSchedule.setRedo(tvRedo.getText().toString());
        editingSchedule.setRemind(tvRemind.getText().toString());

        editingSchedule.setRemindid(remindIndex);
        editingSchedule.setRedoid(redoIndex);

        // 闹钟与日程使用同一个id，删除或修改时才能找到这个闹钟
        int newClockId = rand.nextInt();
        editingSchedule.setClockid(newClockId);
        editingSchedule.save();

        // Rules use iCalendar RRULE syntax. BYYEARDAY takes getNumber's value, BYMONTHDAY takes
        // the digits between 月 and 日 (for example "05"), and BYDAY takes getWeek of the weekday.
        if (redoIndex == 0) {
            rule = "";
        } else if (redoIndex == 1) {
            int year = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
            int month = Integer.parseInt(solardate.substring(solardate.indexOf("年") + 1, solardate.indexOf("月")));
            int day = Integer.parseInt(solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日")));
            // The yearly rule is set only when the parsed parts fall inside these ranges.
            if (year > 0 && year <= 3000 && month > 0 && month <= 12 && day > 0 && day <= 31) {
                rule = "FREQ=YEARLY;BYYEARDAY=" + getNumber(year, month, day);
            }
        } else if (redoIndex == 2) {
            rule = "FREQ=MONTHLY;INTERVAL=1;WKST=SU;BYMONTHDAY=" + solardate.substring
                    (solardate.indexOf("月") + 1, solardate.indexOf("日"));
        } else if (redoIndex == 3) {
            rule = "FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=" + getWeek(setWeek(solardate));
        } else {
            rule = "FREQ=DAILY;INTERVAL=1";
        }
        // With no reminder (-1), neither the calendar event nor the alarm is created.
        if (remindIndex != -1) {
            // The calendar event is skipped when getMobileType() returns "vivo"; the alarm is
            // still set.
            if(!getMobileType().equals("vivo")) {
                // Start and end are the same moment, and remindIndex is passed as the lead time.
                CalendarUtils.addCalendarEventRemind(ScheduleEditActivity.this,
                        etContent.getText().toString().trim(), "日程",
                        CalendarUtils.remindTimeCalculator(years, months, days, mHour, mMinute),
                        CalendarUtils.remindTimeCalculator(years, months, days, mHour, mMinute), remindIndex, remindListener, rule);
            }
            setClock(newClockId, remindIndex,
                    redoIndex, etContent.getText().toString().trim(), solardate);
        }
        finish();
    }

    /**
     * 修改
     */
    private void Cover() {
        // Overwrites the stored row with the working values, keeping the same clockid, then
        // rebuilds the rule and either replaces or removes the reminder.
        DecimalFormat df = new DecimalFormat("00");
        ContentValues values = new ContentValues();
        // Keys are the column names LitePal maps to the matching ScheduleBean fields.
        values.put("context", etContent.getText().toString().trim());
        values.put("week", "星期" + setWeek(solardate));
        values.put("date", tvDate.getText().toString().trim());
        values.put("time", df.format(mHour) + ":" + df.format(mMinute));
        values.put("redo", tvRedo.getText().toString());
        values.put("remind", tvRemind.getText().toString());
        values.put("remindid", remindIndex);
        values.put("year", years);
        values.put("month", months);
        values.put("day", days);
        values.put("hour", mHour);
        values.put("min", mMinute);
        values.put("redoid", redoIndex);
        values.put("clockid", clockId);
        // Updates the row whose id is scheduleId.
        DataSupport.update(ScheduleBean.class, values, scheduleId);
        if (redoIndex == 0) {
            rule = "";
        } else if (redoIndex == 1) {
            int year = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
            int month = Integer.parseInt(solardate.substring(solardate.indexOf("年") + 1, solardate.indexOf("月")));
            int day = Integer.parseInt(solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日")));

            if (year > 0 && year <= 3000 && month > 0 && month <= 12 && day > 0 && day <= 31) {
                rule = "FREQ=YEARLY;BYYEARDAY=" + getNumber(year, month, day);
            }
        } else if (redoIndex == 2) {
            rule = "FREQ=MONTHLY;INTERVAL=1;WKST=SU;BYMONTHDAY=" + solardate.substring
                    (solardate.indexOf("月") + 1, solardate.indexOf("日"));
        } else if (redoIndex == 3) {
            rule = "FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=" + getWeek(setWeek(solardate));
        } else {
            rule = "FREQ=DAILY;INTERVAL=1";
        }
        // With a reminder, the old calendar event (matched by the old text and old time) is
        // deleted and a new one added. setClock with the same clock id then replaces the pending
        // alarm.
        if (remindIndex != -1) {
            if(!getMobileType().equals("vivo")) {
                CalendarUtils.deleteCalendarEventRemind(ScheduleEditActivity.this, content, "日程", CalendarUtils.remindTimeCalculator(oldYears, oldMonths, oldDays, oldHour, oldMinute), remindListener);
                CalendarUtils.addCalendarEventRemind(ScheduleEditActivity.this,etContent.getText().toString().trim(), "日程",
                        CalendarUtils.remindTimeCalculator(years, months, days, mHour, mMinute),
                        CalendarUtils.remindTimeCalculator(years, months, days, mHour, mMinute), remindIndex, remindListener, rule);
            }
            setClock(clockId, remindIndex,
                    redoIndex, etContent.getText().toString().trim(), tvDate.getText().toString().trim());

        } else {
            // With no reminder now, the alarm is cancelled and the old calendar event deleted,
            // here without the vivo check.
            cancleAlarm(clockId);
            CalendarUtils.deleteCalendarEventRemind(ScheduleEditActivity.this, content, "日程", CalendarUtils.remindTimeCalculator(oldYears, oldMonths, oldDays, oldHour, oldMinute), remindListener);
        }
        finish();
    }


    //取消提醒
    private void cancleAlarm(int clockid) {
        // Action, target class and request code match setClock, so getBroadcast yields a
        // PendingIntent that cancel can match; extras are not compared.
        Intent intent = new Intent(ScheduleEditActivity.this, RepeatingAlarm.class);
        intent.setAction("com.calendar.richeng");
        PendingIntent sender = PendingIntent.getBroadcast(ScheduleEditActivity.this, clockid, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    private void getlitepalData(int id) {
        // Loads the row by id and fills both the working fields and the old* copies, so later
        // picks keep the original time for Cover.
        scheduleBeans = DataSupport.find(ScheduleBean.class, id);
        solardate = scheduleBeans.getDate();
        oldSolardate = scheduleBeans.getDate();
        // Prefixing "" turns a null text into the string "null" rather than null.
        content = "" + scheduleBeans.getContext();
        etContent.setText(content);
        tvDate.setText(scheduleBeans.getDate());
        tvRemind.setText(scheduleBeans.getRemind());
        tvRedo.setText(scheduleBeans.getRedo());
        redoIndex = scheduleBeans.getRedoid();
        remindIndex = scheduleBeans.getRemindid();
        clockId = scheduleBeans.getClockid();
        years = scheduleBeans.getYear();
        months = scheduleBeans.getMonth();
        days = scheduleBeans.getDay();
        mHour = scheduleBeans.getHour();
        mMinute = scheduleBeans.getMin();

        oldYears = scheduleBeans.getYear();
        oldMonths = scheduleBeans.getMonth();
        oldDays = scheduleBeans.getDay();
        oldHour = scheduleBeans.getHour();
        oldMinute = scheduleBeans.getMin();
    }


    @SuppressLint("ShortAlarm")
    private void setClock(int clockId, int remindid, int redoid, String title, String date) {
        // Broadcast to RepeatingAlarm carrying the title and date; the request code clockId
        // identifies this alarm.
        Intent intent = new Intent(ScheduleEditActivity.this, RepeatingAlarm.class);//加载广播
        //把一些信息传递到广播里
        intent.putExtra("title", title);
        intent.putExtra("date", date);

        intent.setAction("com.calendar.richeng");
        // When a PendingIntent for this clock id already exists, FLAG_UPDATE_CURRENT swaps in the
        // new extras.
        PendingIntent sender = PendingIntent.getBroadcast(ScheduleEditActivity.this, clockId, intent, PendingIntent.FLAG_UPDATE_CURRENT); //唯一值

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE); //定义一个闹钟
        long interval = 0;

        // Repeat period by redoid; monthly and yearly are fixed spans of 30 and 365 days.
        if (redoid == 0) {
            interval = 0L;
        } else if (redoid == 1) {
            interval = AlarmManager.INTERVAL_DAY * 365;//每年
        } else if (redoid == 2) {
            interval = AlarmManager.INTERVAL_DAY * 30;//每月
        } else if (redoid == 3) {
            interval = AlarmManager.INTERVAL_DAY * 7; //每周
        } else {
            interval = AlarmManager.INTERVAL_DAY; //每天
        }
        //提醒时刻 = 日程时间减去提前的分钟数
        long timeMillis = CalendarUtils.remindTimeCalculator(years, months, days, mHour, mMinute)-(remindid*60*1000);
        //sdk版本的兼容，请注意
        // A one-off reminder gets a zero-length window (exact); a repeating one repeats by interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && interval == 0) {          //触发服务的起始时间
            // Below KITKAT, setRepeating is used even for a one-off entry, with interval 0.
            am.setWindow(AlarmManager.RTC_WAKEUP, timeMillis, 0L, sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, timeMillis, interval, sender);
        }
    }

}
