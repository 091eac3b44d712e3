/*
 * Creates or edits an anniversary record (a BirthdayBean of type 1) and schedules its reminders.
 * initViews does one of two things: it loads the record named by the "id" extra, or it seeds the
 * fields with the current date and time. It then wires a date-time picker and two choice dialogs
 * that update the shared fields years, months, days, mHour, mMinute, solardate, remindId and
 * redoId. The save button routes to Add for a new record or Cover for an existing one. Each writes
 * the record through LitePal and derives a recurrence rule string from solardate and redoId; when
 * a reminder is chosen, it also writes a system calendar event and an AlarmManager alarm keyed by
 * clockid.
 */
package com.ralravel.calendar.ui.activitys.calendar.festival;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.DayChooseBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CalendarUtils;
import com.ralravel.calendar.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class CountdownActivity extends BaseActivity {


    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.ll_redo)
    LinearLayout llRedo;
    @BindView(R.id.tv_remind)
    TextView  tvRemind;
    @BindView(R.id.tv_redo)
    TextView  tvRedo;
    @BindView(R.id.tv_date)
    TextView  tvDate;
    @BindView(R.id.tv_sure)
    TextView  tvSure;
    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText  etName;
    @BindView(R.id.et_remark)
    EditText  etRemark;
    @BindView(R.id.ll_date)
    LinearLayout llDate;

    /**
     * Record id taken from the "id" extra; -1 means a new record, which makes the save button call
     * Add instead of Cover.
     */
    private int id;
    private int months;
    private int days;
    private int years;
    /**
     * -1 means no reminder; any other value is a number of minutes, matching the values in
     * dayChooseBeans2. Calendar events and alarms are written only when this is not -1.
     */
    int remindId = -1;
    /**
     * Repeat mode chosen in the redo dialog, 0 by default; values other than 0 to 3 take the daily
     * branch when the rule and alarm interval are chosen.
     */
    int redoId = 0;

    private                                  TimePickerView              pvTime;
    private                                  int                         mHour;
    private                                  int                         mMinute;
    /**
     * Date-time text in the form yyyy年MM月dd日 HH:mm; Add and Cover cut year, month and day out of
     * it by the positions of 年, 月 and 日.
     */
    private                                  String                      solardate;
    /**
     * oldSolardate, remark and content keep the loaded record's date, remark and title so Cover
     * can find and delete the calendar event written before the edit.
     */
    private                                  String                      oldSolardate;
    private                                  String                      remark;
    private                                  String                      content;
    private                                  String rule;
    private List<DayChooseBean> dayChooseBeans2 = new ArrayList<>();
    private List<DayChooseBean> dayChooseBeans  = new ArrayList<>();
    BirthdayBean birthday;
    /**
     * Alarm request code stored with the record; reusing it lets setClock replace, and cancleAlarm
     * cancel, the same PendingIntent.
     */
    private int                            clockid;
    private CalendarUtils.onCalendarRemindListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_countdown;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()   //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .init();
        //两位数日期格式
        DecimalFormat decimalFormat = new DecimalFormat("00");

        tvTitle.setText("纪念日");
        ivBack.setOnClickListener(v -> finish());


        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        // An existing record fills the form; otherwise the form starts at the current moment.
        if (id != -1) {
            getlitepalData(id);
        } else {
            //获取当前日期时勾选当前日期和时间
            years = Solar.fromDate(new Date()).getYear();
            // Formatting to two digits and parsing back yields the same number (5 → "05" → 5), so
            // these fields hold plain ints; padding is applied again when solardate is built, e.g.
            // 2024年03月08日 09:05.
            months = Integer.parseInt(decimalFormat.format(Solar.fromDate(new Date()).getMonth()));
            days = Integer.parseInt(decimalFormat.format(Solar.fromDate(new Date()).getDay()));
            mHour = Integer.parseInt(decimalFormat.format(Solar.fromDate(new Date()).getHour()));
            mMinute = Integer.parseInt(decimalFormat.format(Solar.fromDate(new Date()).getMinute()));
            solardate = years + "年" + decimalFormat.format(months) + "月" + decimalFormat.format(days) + "日 " + decimalFormat.format(mHour) + ":" + decimalFormat.format(mMinute);
            tvDate.setText(solardate);
        }
        llDate.setOnClickListener(v -> {
            hideKeyboard();
            // pvTime is assigned further down in this method; a click can only arrive after
            // initViews returns, so it is set by then.
            pvTime.show(llDate);

        });


        //时间选择器
        pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            tvDate.setText(ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm"));
            solardate = ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
            Calendar selectedDate = ASjlUtils.dateToCalendar(date);
            years = selectedDate.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added; a March pick gives months = 3.
            months = Integer.parseInt(decimalFormat.format(selectedDate.get(Calendar.MONTH) + 1));
            days = Integer.parseInt(decimalFormat.format(selectedDate.get(Calendar.DAY_OF_MONTH)));
            mHour = Integer.parseInt(decimalFormat.format(selectedDate.get(Calendar.HOUR_OF_DAY)));
            mMinute = Integer.parseInt(decimalFormat.format(selectedDate.get(Calendar.MINUTE)));
        })
                .setType(new boolean[]{true, true, true, true, true, false})

                .setLabel(" 年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#ededed"))
                .setLineSpacingMultiplier(2)
                .setTextColorCenter(Color.parseColor("#cf3f3f"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#cf3f3f"))
                .setCancelColor(Color.parseColor("#999999"))
                .setContentSize(15)
                .setDecorView(null)
                .build();


        //    remind 提醒：-1 不提醒，其余为提前提醒的分钟数

        dayChooseBeans2.add(new DayChooseBean("不提醒", -1));
        dayChooseBeans2.add(new DayChooseBean("正点提醒", 0));

        dayChooseBeans2.add(new DayChooseBean("提前5分钟", 5));
        dayChooseBeans2.add(new DayChooseBean("提前15分钟", 15));
        dayChooseBeans2.add(new DayChooseBean("提前30分钟", 30));
        llRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayChooseDialog dayChooseDialog = new DayChooseDialog(CountdownActivity.this, dayChooseBeans2);
                dayChooseDialog.show();
                // The chosen label goes to tvRemind, which Add and Cover store as the remind text,
                // and its number goes to remindId.
                dayChooseDialog.setOnViewClickListener((name, value) -> {
                    remindId = value;
                    tvRemind.setText(name);
                });
            }
        });
        //                            redo 是否循环  0：不循环。1：循环，每年重复  2 :按月重复  3 :按周重复 4：每日重复
        dayChooseBeans.add(new DayChooseBean("不重复", 0));
        dayChooseBeans.add(new DayChooseBean("按年重复", 1));
        dayChooseBeans.add(new DayChooseBean("按月重复", 2));
        dayChooseBeans.add(new DayChooseBean("按周重复", 3));
        dayChooseBeans.add(new DayChooseBean("按天重复", 4));
        llRedo.setOnClickListener(v -> {
            DayChooseDialog dayChooseDialog = new DayChooseDialog(CountdownActivity.this, dayChooseBeans);
            dayChooseDialog.show();
            dayChooseDialog.setOnViewClickListener((name, value) -> {
                redoId = value;
                tvRedo.setText(name);
            });
        });

        tvSure.setOnClickListener(v -> {
            // The record is saved only when both the trimmed name and the date text are non-empty;
            // id then chooses between inserting and updating.
            if (!TextUtils.isEmpty(etName.getText().toString().trim()) && !TextUtils.isEmpty(tvDate.getText().toString().trim())) {
                if(id==-1){
                    Add();
                }

                else {
                    Cover();
                }
            } else {
                ToastUtils.showShortToast("请添加内容后进行保存");
            }
        });

    }

    /**
     * Inserts a new record, then builds the recurrence rule and, if a reminder is chosen, adds the
     * calendar event and alarm before closing the screen.
     */
    private void Add() {
        Random random = new Random();
        // The new bean is also kept in the birthday field.
        BirthdayBean birthdayBean = birthday = new BirthdayBean();
        birthdayBean.setType(1);
        birthdayBean.setDate(tvDate.getText().toString().trim());
        birthdayBean.setDay(String.valueOf(days));
        birthdayBean.setMonth(String.valueOf(months));
        birthdayBean.setTitle(etName.getText().toString().trim());
        birthdayBean.setRemark(etRemark.getText().toString().trim());
        birthdayBean.setRemind(tvRemind.getText().toString().trim());
        birthdayBean.setRedo(tvRedo.getText().toString().trim());
        birthdayBean.setRemindid(remindId);
        birthdayBean.setRedoid(redoId);
        // Time is stored unpadded, so 9:05 becomes "9:5"; getlitepalData splits it back on the
        // colon.
        birthdayBean.setTime(mHour + ":" + mMinute);
        // 闹钟使用与保存记录相同的 id，之后才能取消或覆盖
        int newClockid = random.nextInt();
        birthdayBean.setClockid(newClockid);
        birthdayBean.save();

        if (redoId == 0) {

            rule = "";
        } else if (redoId == 1) {
            // Cuts year, month and day from solardate: for 2024年03月08日 14:05 this gives 2024, 3
            // and 8. These locals shadow the fields of the same names.
            int years = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
            int months = Integer.parseInt(solardate.substring(solardate.indexOf("年") + 1, solardate.indexOf("月")));
            int days = Integer.parseInt(solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日")));
            // The yearly rule is built only when the parts fall in these ranges; otherwise rule
            // keeps the value it already held.
            if (years > 0 && years <= 3000 && months > 0 && months <= 12 && days > 0 && days <= 31) {
                rule = "FREQ=YEARLY" + ";BYYEARDAY=" + getNumber(years, months, days);
            }

        } else if (redoId == 2) {
            // The day text is taken as written, leading zero included, giving BYMONTHDAY=08 for
            // the 8th.
            rule = "FREQ=MONTHLY" + ";INTERVAL=1;WKST=SU" + ";BYMONTHDAY=" + solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日"));
        } else if (redoId == 3) {
            rule = "FREQ=WEEKLY" + ";INTERVAL=1;WKST=SU" + ";BYDAY=" + getWeek(setWeek(solardate));

        } else {

            rule = "FREQ=DAILY;INTERVAL=1";
        }
        if ((remindId != -1)) {
            // 日历
            if(!getMobileType().equals("vivo")) {
                try {
                    // Start and end both come from the same date text, so the event has zero
                    // length; text that does not match the pattern throws ParseException, which is
                    // only logged.
                    CalendarUtils.addCalendarEventRemind(CountdownActivity.this, etName.getText().toString().trim(), "(纪念日备注)" + etRemark.getText().toString().trim(), ASjlUtils.stringToLong(tvDate.getText().toString().trim(), "yyyy年MM月dd日 HH:mm"), ASjlUtils.stringToLong(tvDate.getText().toString().trim(), "yyyy年MM月dd日 HH:mm"), remindId, listener, rule);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            setClock(newClockid, remindId, redoId);
            //       闹钟
        }
    // The screen closes whether or not a reminder was scheduled.
    finish();

    }


    /**
     * Updates the loaded record in place, keeping its clockid, then re-creates or removes its
     * calendar event and alarm.
     */
    private void Cover() {
        // Holds the same values Add sets through setters, keyed by column name, with clockid left
        // as loaded so the existing alarm can still be addressed.
        ContentValues values = new ContentValues();
        values.put("title", etName.getText().toString().trim());
        values.put("date", tvDate.getText().toString().trim());
        values.put("month", String.valueOf(months));
        values.put("day", String.valueOf(days));
        values.put("type", String.valueOf(1));
        values.put("remark", etRemark.getText().toString().trim());
        values.put("redo", tvRedo.getText().toString().trim());
        values.put("remind", tvRemind.getText().toString().trim());
        values.put("remindid", remindId);
        values.put("redoid", redoId);
        values.put("time", mHour + ":" + mMinute);
        values.put("clockid", clockid);
        // Updates only the row whose id matches the loaded record.
        DataSupport.update(BirthdayBean.class, values, id);
//                            redo 是否循环  0：不循环。1：循环，每年重复  2 :按月重复  3 :按周重复 4：每日重复
        if (redoId == 0) {
            rule = "";
        } else if (redoId == 1) {
            // Same parsing and rule building as in Add, using the possibly re-picked solardate.
            int years = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
            int months = Integer.parseInt(solardate.substring(solardate.indexOf("年") + 1, solardate.indexOf("月")));
            int days = Integer.parseInt(solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日")));
            if (years > 0 && years <= 3000 && months > 0 && months <= 12 && days > 0 && days <= 31) {
                rule = "FREQ=YEARLY" + ";BYYEARDAY=" + getNumber(years, months, days);
            }

        } else if (redoId == 2) {
            rule = "FREQ=MONTHLY" + ";INTERVAL=1;WKST=SU" + ";BYMONTHDAY=" + solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日"));
        } else if (redoId == 3) {
            rule = "FREQ=WEEKLY" + ";INTERVAL=1;WKST=SU" + ";BYDAY=" + getWeek(setWeek(solardate));
        } else {
            rule = "FREQ=DAILY;INTERVAL=1";
        }
        if (remindId != -1) {
            // 日历
            if(!getMobileType().equals("vivo")) {
                try {
                    // The old event is deleted first, matched by the title, remark and date
                    // captured at load, so an edit replaces the event rather than adding a second
                    // one.
                    CalendarUtils.deleteCalendarEventRemind(CountdownActivity.this, content, "(纪念日备注)" + remark, ASjlUtils.stringToLong(oldSolardate, "yyyy年MM月dd日 HH:mm"), listener);
                    CalendarUtils.addCalendarEventRemind(CountdownActivity.this, etName.getText().toString().trim(), "(纪念日备注)" + etRemark.getText().toString().trim(), ASjlUtils.stringToLong(tvDate.getText().toString().trim(), "yyyy年MM月dd日 HH:mm"), ASjlUtils.stringToLong(tvDate.getText().toString().trim(), "yyyy年MM月dd日 HH:mm"), remindId, listener, rule);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // 闹钟

            setClock(clockid, remindId, redoId);
        } else {
            // With reminders off, the alarm is cancelled and the old calendar event deleted;
            // unlike the branch above, this deletion is not skipped for vivo.
            cancleAlarm(clockid);


            try {
                CalendarUtils.deleteCalendarEventRemind(CountdownActivity.this, content, "(纪念日备注)" + remark, ASjlUtils.stringToLong(oldSolardate, "yyyy年MM月dd日 HH:mm"), listener);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        finish();
    }

    /**
     * Rebuilds an Intent with the same target class, action and request code as setClock.
     * PendingIntent matching ignores extras, so this addresses the alarm set there.
     */
    private void cancleAlarm(int clockid) {

        Intent intent = new Intent(this, RepeatingAlarm.class);
        intent.setAction("com.calendar.jinianri");
        PendingIntent sender = PendingIntent.getBroadcast(this, clockid, intent, 0);
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }

    /**
     * Fills the form and fields from the stored record.
     */
    private void getlitepalData(int id) {
        birthday = DataSupport.find(BirthdayBean.class, id);
        etName.setText(String.valueOf(birthday.getTitle()));
        etRemark.setText(String.valueOf(birthday.getRemark()));
        tvDate.setText(String.valueOf(birthday.getDate()));
        tvRemind.setText(String.valueOf(birthday.getRemind()));
        tvRedo.setText(String.valueOf(birthday.getRedo()));
        // months and days come from their own columns, while years is parsed from the date text
        // below.
        months = Integer.parseInt(birthday.getMonth());
        days = Integer.parseInt(birthday.getDay());
        // Places the cursor at the end of each loaded text.
        etRemark.setSelection(etRemark.getText().length());
        etName.setSelection(etName.getText().length());
        remindId = birthday.getRemindid();
        redoId = birthday.getRedoid();
        clockid = birthday.getClockid();
        solardate = birthday.getDate();
        years = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
        oldSolardate = birthday.getDate();
        remark = String.valueOf(birthday.getRemark());
        content = String.valueOf(birthday.getTitle());
        // time is stored unpadded as "H:M"
        String[] timeParts = birthday.getTime().split(":");
        // For a stored "9:5" this gives mHour 9 and mMinute 5.
        mHour = Integer.parseInt(timeParts[0]);
        mMinute = Integer.parseInt(timeParts[1]);


    }
    /**
     * Schedules the RepeatingAlarm broadcast at the next anniversary's time minus remind minutes, keyed by
     * clockid; setting it again with an equal PendingIntent replaces the previous alarm.
     */
    private void setClock(int clockid, int remind, int redo) {
        Intent intent = new Intent(this, RepeatingAlarm.class);
        intent.putExtra("title", etName.getText().toString().trim());
        intent.putExtra("date", tvDate.getText().toString().trim());
        intent.setAction("com.calendar.jinianri");
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take the new
        // title and date extras.
        PendingIntent sender = PendingIntent.getBroadcast(this, clockid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        long intervalTime = 0;
        // Repeat interval in milliseconds: yearly 31,536,000,000 (365 days), monthly 2,592,000,000
        // (30 days), weekly 604,800,000 (7 days), any other non-zero mode 86,400,000 (1 day); 0
        // means no repeat.
        if (redo == 0) {
            intervalTime = 0;
        } else if (redo == 1) {
            intervalTime = 31536000000L;
        } else if (redo == 2) {
            intervalTime = 2592000000L;
        } else if (redo == 3) {
            intervalTime = 604800000L;
        } else {
            intervalTime = 86400000L;
        }

        // A one-off alarm is set with a zero-length window; a repeating one repeats by the interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && intervalTime == 0) {
            // Remind minutes become milliseconds, so 15 becomes 900,000. The trigger time is
            // computed from months, days, mHour and mMinute, so these fields must be set before
            // this call.
            alarm.setWindow(AlarmManager.RTC_WAKEUP, CalendarUtils.nextYearlyRemindTime(months, days, mHour, mMinute, remind * 60 * 1000), 0, sender);
        } else {
            // Repeating alarms take this branch with the interval chosen above.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, CalendarUtils.nextYearlyRemindTime(months, days, mHour, mMinute, remind * 60 * 1000), intervalTime, sender);
        }
    }
}
