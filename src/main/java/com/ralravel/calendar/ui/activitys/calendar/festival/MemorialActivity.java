/*
 * Lets the user create or edit a countdown entry (type 2) with a name, remark, date and time,
 * reminder offset and repeat mode, then stores it with LitePal. initViews either loads an existing
 * record by the "id" extra or fills the current date and time, then wires the date picker and the
 * two choice dialogs, which write into shared fields such as years, months, days, mHour, mMinute,
 * solardate, remindId and redoId. Saving calls Add for new entries or Cover for existing ones.
 * Both build an iCalendar-style repeat rule, write a system calendar event unless the device type
 * is "vivo", and schedule or cancel an AlarmManager broadcast keyed by the record's clockid.
 */
package com.ralravel.calendar.ui.activitys.calendar.festival;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

public class MemorialActivity extends BaseActivity {

    private TimePickerView pvTime;
    /**
     * Minutes before the event to fire the reminder; -1 means no reminder, which skips alarm and
     * calendar scheduling on save.
     */
    int remindId = -1;
    /**
     * Repeat mode code: 0 none, 1 yearly, 2 monthly, 3 weekly, 4 daily; the same codes drive both
     * the rule text and the alarm interval.
     */
    int redoId = 0;
    /**
     * Recurrence rule passed to the calendar event; empty for no repeat.
     */
    private String rule;

    private int years;
    private int months;
    private int days;
    private String remark;
    private String content;
    private int mHour;
    private int mMinute;
    /**
     * Chosen date as "yyyy年MM月dd日 HH:mm"; Add and Cover cut year, month and day out of it by the
     * positions of 年, 月 and 日, so it must keep that layout.
     */
    private String solardate;

    /**
     * Reminder choices; each number is the offset in minutes that ends up in remindId.
     */
    private List<DayChooseBean> dayChooseBeans2 = new ArrayList<>();
    private List<DayChooseBean> dayChooseBeans = new ArrayList<>();
    /**
     * Database id of the record being edited, or -1 when creating a new one.
     */
    private int id;
    private CalendarUtils.onCalendarRemindListener listener;
    /**
     * Request code for the alarm PendingIntent, loaded from the stored record; reusing it lets
     * Cover replace or cancel the same alarm.
     */
    private int clockid;
    BirthdayBean birthday;
    /**
     * Date, remark and title as first loaded, kept so Cover can find and delete the old calendar
     * event after the fields change.
     */
    private String oldSolardate;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_redo)
    LinearLayout llRedo;
    @BindView(R.id.tv_redo)
    TextView tvRedo;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_memorial;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        DecimalFormat df = new DecimalFormat("00");
        tvTitle.setText("倒数日");
        ivBack.setOnClickListener(v -> finish());
        // -1 marks a new entry; any other value loads that record and selects the update path on
        // save.
        id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            getlitepalData(id);
        } else {
            // Each field calls Solar.fromDate on a fresh Date, so the parts are read separately
            // from the current clock.
            years = Solar.fromDate(new Date()).getYear();
            months = Integer.parseInt(df.format(Solar.fromDate(new Date()).getMonth()));
            days = Integer.parseInt(df.format(Solar.fromDate(new Date()).getDay()));
            mHour = Integer.parseInt(df.format(Solar.fromDate(new Date()).getHour()));
            mMinute = Integer.parseInt(df.format(Solar.fromDate(new Date()).getMinute()));
            solardate = years + "年" + df.format(months) + "月" + df.format(days) + "日" + " " + df.format(mHour) + ":" + df.format(mMinute);
            tvDate.setText(solardate);
        }
        // pvTime is only assigned below, but the lambda reads the field when clicked, by which
        // point it has been built.
        llDate.setOnClickListener(v -> {
            hideKeyboard();
            pvTime.show(llDate);
        });
        // On confirm, the picked date refreshes the label, solardate and every numeric part, so
        // the fields always describe the same moment.
        pvTime = new TimePickerView.Builder(this, (date, v) -> {
            tvDate.setText(ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm"));
            solardate = ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
            Calendar calendar = ASjlUtils.dateToCalendar(date);
            //获取年
            years = calendar.get(Calendar.YEAR);
            //获取月份，0表示1月份
            months = Integer.parseInt(df.format(calendar.get(Calendar.MONTH) + 1));
            //获取当前天数
            days = Integer.parseInt(df.format(calendar.get(Calendar.DAY_OF_MONTH)));
            mHour = Integer.parseInt(df.format(calendar.get(Calendar.HOUR_OF_DAY)));
            mMinute = Integer.parseInt(df.format(calendar.get(Calendar.MINUTE)));
        })
                //年月日时分 默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(" 年", "月", "日", "时", "分", "")
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDividerColor(Color.parseColor("#ededed"))
                .setLineSpacingMultiplier(2)
                .setTextColorCenter(Color.parseColor("#cf3f3f")) //设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999")) //设置没有被选中项文字的颜色
                .setSubmitColor(Color.parseColor("#cf3f3f"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setContentSize(15)
                .setDecorView(null)
                .build();

        // The second value is minutes before the event; -1 is treated as no reminder.
        dayChooseBeans2.add(new DayChooseBean("不提醒", -1));
        dayChooseBeans2.add(new DayChooseBean("正点提醒", 0));
        dayChooseBeans2.add(new DayChooseBean("提前5分钟", 5));
        dayChooseBeans2.add(new DayChooseBean("提前15分钟", 15));
        dayChooseBeans2.add(new DayChooseBean("提前30分钟", 30));
        llRemind.setOnClickListener(v -> {
            DayChooseDialog dialog = new DayChooseDialog(MemorialActivity.this, dayChooseBeans2);
            dialog.show();
            // The dialog reports both the label and its number; the label is saved as display text
            // and the number as remindId.
            dialog.setOnViewClickListener((day, dayNumber) -> {
                remindId = dayNumber;
                tvRemind.setText(day);
            });
        });
        // Codes 0 to 4 match the branches in Add, Cover and setClock.
        dayChooseBeans.add(new DayChooseBean("不重复", 0));
        dayChooseBeans.add(new DayChooseBean("按年重复", 1));
        dayChooseBeans.add(new DayChooseBean("按月重复", 2));
        dayChooseBeans.add(new DayChooseBean("按周重复", 3));
        dayChooseBeans.add(new DayChooseBean("按天重复", 4));
        llRedo.setOnClickListener(v -> {
            DayChooseDialog dialog = new DayChooseDialog(MemorialActivity.this, dayChooseBeans);
            dialog.show();
            dialog.setOnViewClickListener((day, dayNumber) -> {
                redoId = dayNumber;
                tvRedo.setText(day);
            });
        });
        tvSure.setOnClickListener(v -> {
            // Saving is refused while the name or date label is blank; the remark may stay empty.
            if (TextUtils.isEmpty(etName.getText().toString().trim()) || TextUtils.isEmpty(tvDate.getText().toString().trim())) {
                ToastUtils.showShortToast("请添加内容后进行保存");
                return;
            }
            if (id == -1) {
                Add();
            } else {
                Cover();
            }
        });
    }

    /**
     * Saves a new record first, then derives the repeat rule from solardate and, when a reminder
     * is set, schedules the alarm and the calendar event.
     */
    private void Add() {
        Random r = new Random();
        birthday = new BirthdayBean();
        birthday.setType(2);
        birthday.setDate(tvDate.getText().toString().trim());
        birthday.setDay(String.valueOf(days));
        birthday.setMonth(String.valueOf(months));
        birthday.setTitle(etName.getText().toString().trim());
        birthday.setRemark(etRemark.getText().toString().trim());
        birthday.setRemind(tvRemind.getText().toString().trim());
        birthday.setRedo(tvRedo.getText().toString().trim());
        birthday.setRemindid(remindId);
        birthday.setRedoid(redoId);
        // Hour and minute are stored without padding, e.g. 9 and 5 give "9:5", which
        // getlitepalData splits at the colon.
        birthday.setTime(mHour + ":" + mMinute);
        // Random request code, which may be negative; it is saved with the record so later edits
        // can rebuild or cancel the same PendingIntent.
        int clockid = r.nextInt();
        birthday.setClockid(clockid);
        birthday.save();
        if (redoId == 0) {
            //不重复
            rule = "";
        } else if (this.redoId == 1) {
            //按年计算
            int year, month, day;
            // For "yyyy年MM月dd日 HH:mm" the year is the text before 年, the month lies between 年 and
            // 月, and the day between 月 and 日.
            year = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
            month = Integer.parseInt(solardate.substring(solardate.indexOf("年") + 1, solardate.indexOf("月")));
            day = Integer.parseInt(solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日")));
            // The rule is assigned only when the parsed parts fall in these ranges; otherwise rule
            // keeps whatever value it had before.
            if (year > 0 && year <= 3000 && month > 0 && month <= 12 && day > 0 && day <= 31) {
                rule = "FREQ=YEARLY;BYYEARDAY=" + getNumber(year, month, day);
            }

        } else if (this.redoId == 2) {
            //按月重复
            rule = "FREQ=MONTHLY;INTERVAL=1;WKST=SU;BYMONTHDAY=" + solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日"));
        } else if (this.redoId == 3) {
            //按周重复
            rule = "FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=" + getWeek(setWeek(solardate));
        } else {
            //按天重复
            rule = "FREQ=DAILY;INTERVAL=1";
        }
        if (remindId != -1) {
            // 闹钟使用保存的ID，以便之后能取消
            setClock(clockid, remindId, redoId);
            // Devices reporting "vivo" get only the alarm, with no calendar event written.
            if (!getMobileType().equals("vivo")) {
                try {
                    // Start and end are parsed from the same label, so the event has zero length.
                    CalendarUtils.addCalendarEventRemind(MemorialActivity.this, etName.getText().toString().trim(), "(倒数日备注)" + etRemark.getText().toString().trim(),
                            ASjlUtils.stringToLong(tvDate.getText().toString().trim(), "yyyy年MM月dd日 HH:mm"), ASjlUtils.stringToLong(tvDate.getText().toString().trim(),
                                    "yyyy年MM月dd日 HH:mm"), remindId, listener, rule);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    /**
     * Writes the edited fields back into the record by id, then replaces the calendar event and
     * alarm, or removes both when the reminder is switched off.
     */
    private void Cover() {
        ContentValues values = new ContentValues();
        values.put("title", etName.getText().toString().trim());
        values.put("date", tvDate.getText().toString().trim());
        values.put("month", String.valueOf(months));
        values.put("day", String.valueOf(days));
        values.put("type", String.valueOf(2));
        values.put("remark", etRemark.getText().toString().trim());
        values.put("redo", tvRedo.getText().toString().trim());
        values.put("remind", tvRemind.getText().toString().trim());
        values.put("remindid", remindId);
        values.put("redoid", redoId);
        values.put("time", mHour + ":" + mMinute);
        // The stored clockid is written back unchanged, so the alarm identity stays stable across
        // edits.
        values.put("clockid", clockid);
        // LitePal updates only the row with this id, using the column names given above.
        DataSupport.update(BirthdayBean.class, values, id);
        if (redoId == 0) {
            //不重复
            rule = "";
        } else if (this.redoId == 1) {
            //按年计算
            int year, month, day;
            year = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
            month = Integer.parseInt(solardate.substring(solardate.indexOf("年") + 1, solardate.indexOf("月")));
            day = Integer.parseInt(solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日")));
            if (year > 0 && year <= 3000 && month > 0 && month <= 12 && day > 0 && day <= 31) {
                rule = "FREQ=YEARLY;BYYEARDAY=" + getNumber(year, month, day);
            }

        } else if (this.redoId == 2) {
            //按月重复
            rule = "FREQ=MONTHLY;INTERVAL=1;WKST=SU;BYMONTHDAY=" + solardate.substring(solardate.indexOf("月") + 1, solardate.indexOf("日"));
        } else if (this.redoId == 3) {
            //按周重复
            rule = "FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=" + getWeek(setWeek(solardate));
        } else {
            //按天重复
            rule = "FREQ=DAILY;INTERVAL=1";
        }
        if (remindId != -1) {
            if (!getMobileType().equals("vivo")) {
                try {
                    // 删除原来的倒计时
                    CalendarUtils.deleteCalendarEventRemind(MemorialActivity.this, content, "(倒数日备注)" + remark,
                            ASjlUtils.stringToLong(oldSolardate, "yyyy年MM月dd日 HH:mm"), listener);
                    // 增加倒计时，修改了时间与名字备注
                    CalendarUtils.addCalendarEventRemind(MemorialActivity.this, etName.getText().toString().trim(), "(倒数日备注)" + etRemark.getText().toString().trim(),
                            ASjlUtils.stringToLong(tvDate.getText().toString().trim(), "yyyy年MM月dd日 HH:mm"),
                            ASjlUtils.stringToLong(tvDate.getText().toString().trim(), "yyyy年MM月dd日 HH:mm"), remindId, listener, rule);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // 重新设置闹钟
            setClock(clockid, remindId, redoId);
        } else {
            // 取消闹钟
            cancleAlarm(clockid);
            try {
                CalendarUtils.deleteCalendarEventRemind(MemorialActivity.this, content, "(倒数日备注)" + remark,
                        ASjlUtils.stringToLong(oldSolardate, "yyyy年MM月dd日 HH:mm"), listener);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Builds an Intent with the same target class, action and request code as setClock;
     * AlarmManager matches on these and ignores extras, so this finds the scheduled alarm.
     */
    private void cancleAlarm(int clockid) {
        Intent intent = new Intent(MemorialActivity.this, RepeatingAlarm.class);
        intent.setAction("com.calendar.daoshuri");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MemorialActivity.this, clockid, intent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Fills the form and the shared fields from the stored record; the record must exist, since
     * its fields are used directly.
     */
    private void getlitepalData(int id) {
        birthday = DataSupport.find(BirthdayBean.class, id);
        etName.setText(String.valueOf(birthday.getTitle()));
        etRemark.setText(String.valueOf(birthday.getRemark()));
        tvDate.setText(String.valueOf(birthday.getDate()));
        tvRemind.setText(String.valueOf(birthday.getRemind()));
        tvRedo.setText(String.valueOf(birthday.getRedo()));
        // months and days come from their own columns, while years is parsed from the date text.
        months = Integer.parseInt(birthday.getMonth());
        days = Integer.parseInt(birthday.getDay());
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
        // 时间保存为"时:分"，位数不固定
        String time = birthday.getTime();
        // For "9:5" the colon is at index 1, giving hour 9 and minute 5; unpadded values parse the
        // same way as padded ones.
        int colon = time.indexOf(":");
        mHour = Integer.parseInt(time.substring(0, colon));
        mMinute = Integer.parseInt(time.substring(colon + 1));
    }

    /**
     * Schedules a wake-up broadcast to RepeatingAlarm carrying the title and date text; the
     * trigger comes from the event time in the shared fields minus the reminder offset.
     */
    private void setClock(int clockid, int remind, int redo) {
        Intent intent = new Intent(MemorialActivity.this, RepeatingAlarm.class);
        intent.putExtra("title", etName.getText().toString().trim());
        intent.putExtra("date", tvDate.getText().toString().trim());
        intent.setAction("com.calendar.daoshuri");
        // The request code tells alarms apart; entries that share an action but have different
        // clockids do not overwrite each other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MemorialActivity.this, clockid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置闹钟
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        //重复间隔的毫秒数
        long intervalTime;
        if (redo == 0) {
            //不重复
            intervalTime = 0;
        } else {
            if (redo == 1) {
                //按年
                intervalTime = 365L * 24 * 60 * 60 * 1000;
            } else if (redo == 2) {
                //按月
                intervalTime = 30L * 24 * 60 * 60 * 1000;
            } else if (redo == 3) {
                //按周
                intervalTime = 7L * 24 * 60 * 60 * 1000;
            } else {
                //按天
                intervalTime = 24L * 60 * 60 * 1000;
            }
        }
        // One-shot alarms on KitKat and later use setWindow with a zero window so they fire at the
        // given time; repeating alarms, and any alarm on older versions, go through setRepeating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && intervalTime == 0) {
            // The trigger is the event time minus remind minutes, e.g. remind 15 fires 900,000 ms
            // earlier.
            am.setWindow(AlarmManager.RTC_WAKEUP, CalendarUtils.remindTimeCalculator(years, months, days, mHour, mMinute)
                    - (remind * 60 * 1000), 0, pendingIntent);
        } else {
            // With interval 0 on pre-KitKat devices setRepeating is still used, given a zero
            // interval.
            am.setRepeating(AlarmManager.RTC_WAKEUP, CalendarUtils.remindTimeCalculator(years, months, days, mHour, mMinute)
                    - (remind * 60 * 1000), intervalTime, pendingIntent);
        }
    }

}
