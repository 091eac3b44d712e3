/*
 * Edits one birthday record. With no id extra it starts from the current date and time and inserts
 * a new BirthdayBean; with an id it loads that row and overwrites it on save. The date picker and
 * the remind dialog update the shared fields years, months, days, mHour, mMinute, solardate and
 * remindOffset, which Add and Cover read when saving. If an offset is chosen, saving also writes a
 * system calendar event, skipped when getMobileType reports vivo, and schedules a RepeatingAlarm
 * broadcast keyed by clockid. Cover removes both when the offset is -1.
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

public class BirthdayInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds either the row loaded by getlitepalData or the new row built in Add.
     */
    BirthdayBean birthday;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    /**
     * months is 1-based and days is the day of the month. These fields feed the stored month, day
     * and time columns and the trigger time in setClock.
     */
    private int years, months, days, mHour, mMinute;
    /**
     * solardate is the date text currently shown, in the yyyy年MM月dd日 HH:mm pattern. oldSolardate
     * keeps the loaded value so Cover can find and delete the calendar event that was created from
     * it.
     */
    private String solardate,oldSolardate;
    /**
     * id is the LitePal row id, or -1 for a new entry. clockid is the stored alarm request code
     * and is set only when an existing row is loaded.
     */
    private int id, clockid;
    /**
     * remark and content keep the loaded remark and title, so Cover can still match the old
     * calendar event after the user edits the fields.
     */
    private String remark, content;
    private TimePickerView pvTime;
    /**
     * Minutes before the event to remind. -1 means no reminder and makes saving skip both the
     * calendar event and the alarm.
     */
    int remindOffset =-1;

    private CalendarUtils.onCalendarRemindListener listener=new CalendarUtils.onCalendarRemindListener(){
        @Override
        public void onSuccess() {
            //添加日历成功回调
        }
        @Override
        public void onFailed(Status status) {
            //添加日历失败回调

        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_birthday_info;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // The two-digit pattern pads the parts written into solardate: month 3 and minute 7 appear
        // as 03月 and :07.
        DecimalFormat df = new DecimalFormat("00");
        tvTitle.setText("生日");
        ivBack.setOnClickListener(v -> finish());
        // -1 marks a new birthday. Any other value is taken as an existing row id and loaded.
        id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            getlitepalData(id);
        } else {
            years = Solar.fromDate(new Date()).getYear();
            months = Integer.parseInt(df.format(Solar.fromDate(new Date()).getMonth()));
            days = Integer.parseInt(df.format(Solar.fromDate(new Date()).getDay()));
            mHour  =Integer.parseInt(df.format(Solar.fromDate(new Date()).getHour()));
            mMinute =Integer.parseInt(df.format(Solar.fromDate(new Date()).getMinute()));
            // Builds the same yyyy年MM月dd日 HH:mm text the picker produces, so stringToLong can
            // parse it whichever way it was set.
            solardate=years + "年" + df.format(months) + "月" + df.format(days) + "日" + " " +df.format(mHour)+ ":" +df.format(mMinute);
            tvDate.setText(solardate);
        }
        // pvTime is assigned further down, but this listener reads it only on a click, after
        // initViews has finished.
        llDate.setOnClickListener(v -> {
            hideKeyboard();
            pvTime.show(llDate);
        });
        // Keeps tvDate, solardate and the numeric fields in step. Calendar.MONTH is 0-based, hence
        // the + 1.
        TimePickerView.Builder builder = new TimePickerView.Builder(this, (date, v1) -> {
            tvDate.setText(ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm"));
            solardate= ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
            Calendar calendar = ASjlUtils.dateToCalendar(date);
            years = calendar.get(Calendar.YEAR);
            months = Integer.parseInt(df.format(calendar.get(Calendar.MONTH) + 1));
            days = Integer.parseInt(df.format(calendar.get(Calendar.DATE)));
            mHour = Integer.parseInt(df.format(calendar.get(Calendar.HOUR_OF_DAY)));
            mMinute = Integer.parseInt(df.format(calendar.get(Calendar.MINUTE)));
        });
        // The type flags turn on the year, month, day, hour and minute columns and hide seconds,
        // matching the minute precision of the saved format.
        pvTime = builder.setType(new boolean[]{true, true, true, true, true, false})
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
        // Each entry pairs a label with a minute offset. -1 stands for no reminder, and setClock
        // multiplies the other offsets by 60000.
        dayChooseBeans2.add(new DayChooseBean("不提醒", -1));
        dayChooseBeans2.add(new DayChooseBean("正点提醒", 0));
        dayChooseBeans2.add(new DayChooseBean("提前5分钟", 5));
        dayChooseBeans2.add(new DayChooseBean("提前15分钟", 15));
        dayChooseBeans2.add(new DayChooseBean("提前30分钟", 30));
        llRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayChooseDialog dayChooseDialog =new DayChooseDialog(BirthdayInfoActivity.this,dayChooseBeans2);
                dayChooseDialog.show();
                // The label chosen here is saved as the remind text and shown again when the row
                // is reloaded.
                dayChooseDialog.setOnViewClickListener((name, dayOffset) -> {
                   remindOffset =dayOffset;
                   tvRemind.setText(name);
                });
            }
        });
        tvSure.setOnClickListener(v -> {
            // Both the name and the date text must be non-blank. An id of -1 inserts a new row;
            // any other id overwrites the loaded row.
            if (TextUtils.isEmpty(etName.getText().toString().trim()) || TextUtils.isEmpty(tvDate.getText().toString().trim())) {
                ToastUtils.showShortToast("请添加内容后进行保存");
            } else {
                if (id == -1) {
                    Add();
                } else {
                    Cover();
                }
            }
        });
    }
    private List<DayChooseBean> dayChooseBeans2= new ArrayList<>();

    /**
     * Inserts a new BirthdayBean of type 0 with month and day stored separately. It then adds the
     * calendar event and alarm only if an offset was chosen, and closes the screen.
     */
    private void Add() {
        Random  random = new Random();
        // the saved id must match the alarm's request code so it can be cancelled later
        int newClockid = random.nextInt();
        birthday = new BirthdayBean();
        birthday.setType(0);
        birthday.setDate(tvDate.getText().toString().trim());
        birthday.setDay(String.valueOf(days));
        birthday.setMonth(String.valueOf(months));
        birthday.setTitle(etName.getText().toString().trim());
        birthday.setRemark(etRemark.getText().toString().trim());
        birthday.setRemind(tvRemind.getText().toString().trim());
        birthday.setRemindid(remindOffset);
        // Hour 9 and minute 5 are stored as "9:5", which getlitepalData splits back on the colon.
        birthday.setTime(mHour + ":" + mMinute);
        birthday.setClockid(newClockid);
        birthday.save();
        if (remindOffset!=-1){
            if (!getMobileType().equals("vivo")){
                try {
                    // The event starts and ends at the same instant parsed from solardate. A
                    // ParseException skips only the calendar event, not the alarm scheduled below.
                    CalendarUtils.addCalendarEventRemind(this,etName.getText().toString().trim(),"(生日备注)"+etRemark.getText().toString().trim(),ASjlUtils.stringToLong(solardate,"yyyy年MM月dd日 HH:mm"), ASjlUtils.stringToLong(solardate,"yyyy年MM月dd日 HH:mm"),remindOffset,listener,"");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            setClock(newClockid,remindOffset);

        }
        finish();
    }

    /**
     * Updates row id column by column and keeps the stored clockid, so the alarm's request code
     * stays the same across edits.
     */
    private void Cover() {
        ContentValues values = new ContentValues();
        values.put("title", etName.getText().toString().trim());
        values.put("date", tvDate.getText().toString().trim());
        values.put("month", String.valueOf(months));
        values.put("day", String.valueOf(days));
        values.put("type", String.valueOf(0));
        values.put("remark", etRemark.getText().toString().trim());
        values.put("remind", tvRemind.getText().toString().trim());
        values.put("remindid", remindOffset);
        values.put("time", mHour + ":" + mMinute);
        values.put("clockid", clockid);
        DataSupport.update(BirthdayBean.class, values, id);
        if (remindOffset!=-1){
            if (!getMobileType().equals("vivo")){
                try {
                    // Deletes the event made from the loaded title, remark and date before adding
                    // the edited one, so a changed name or date does not leave the old event
                    // behind.
                    CalendarUtils.deleteCalendarEventRemind(this,content,"(生日备注)"+remark, ASjlUtils.stringToLong(oldSolardate,"yyyy年MM月dd日 HH:mm"),listener);
                    CalendarUtils.addCalendarEventRemind(this,etName.getText().toString().trim(),"(生日备注)"+etRemark.getText().toString().trim(), ASjlUtils.stringToLong(solardate,"yyyy年MM月dd日 HH:mm"), ASjlUtils.stringToLong(solardate,"yyyy年MM月dd日 HH:mm"),remindOffset,listener,"");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Scheduling with the same clockid and action makes AlarmManager replace the earlier
            // alarm instead of adding a second one.
            setClock(clockid,remindOffset);
        }else{
            // With no reminder chosen, the previous alarm and calendar event are removed.
            cancleAlarm(clockid);
            try {
                CalendarUtils.deleteCalendarEventRemind(this,content,"(生日备注)"+remark, ASjlUtils.stringToLong(oldSolardate,"yyyy年MM月dd日 HH:mm"),listener);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        finish();

    }
    /**
     * Matches the PendingIntent from setClock by the shared action and request code; the title and
     * date extras take no part in that match.
     */
    private void cancleAlarm(int clockid){
        Intent alarmIntent=new Intent(this, RepeatingAlarm.class);
        alarmIntent.setAction("com.calendar.shengri");
        final PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(this, clockid,alarmIntent, 0);
        AlarmManager manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntentCancel);
    }

    /**
     * Fills the fields from the stored row. Month, day and time are parsed as ints, and the year
     * is the text before the first 年 in the date.
     */
    private void getlitepalData(int id) {
        birthday =  DataSupport.find(BirthdayBean.class, id);
        remark = String.valueOf(birthday.getRemark());
        content = String.valueOf(birthday.getTitle());
        months = Integer.parseInt(birthday.getMonth());
        days = Integer.parseInt(birthday.getDay());
        // time is stored unpadded as "H:M"
        String[] timeParts = birthday.getTime().split(":");
        mHour = Integer.parseInt(timeParts[0]);
        mMinute = Integer.parseInt(timeParts[1]);
        etName.setText(content);
        etRemark.setText(remark);
        solardate=birthday.getDate();
        years = Integer.parseInt(solardate.substring(0, solardate.indexOf("年")));
        oldSolardate=birthday.getDate();
        tvDate.setText(String.valueOf(solardate));
        tvRemind.setText(String.valueOf(birthday.getRemind()));
        remindOffset=birthday.getRemindid();
        clockid = birthday.getClockid();
        // Puts the cursor after the loaded text in both inputs.
        etRemark.setSelection(etRemark.getText().length());
        etName.setSelection(etName.getText().length());

    }
    /**
     * The trigger time is the next birthday's time minus alarmTime minutes. For example, 15 gives 15*60*1000
     * = 900000 ms earlier. The largest offset listed, 30, gives 1800000 ms, well within int range.
     */
    private void setClock(int clockid,int alarmTime) {
        Intent alarmIntent=new Intent(this, RepeatingAlarm.class);
        alarmIntent.putExtra("title",etName.getText().toString().trim());
        alarmIntent.putExtra("date",tvDate.getText().toString().trim());
        alarmIntent.setAction("com.calendar.shengri");
        // FLAG_UPDATE_CURRENT refreshes the title and date extras of an existing PendingIntent
        // with the same clockid.
        PendingIntent mAlarmSender= PendingIntent.getBroadcast(this, clockid,alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am =(AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // setWindow with a zero-length window asks for delivery at the exact trigger time on
        // KitKat and later, where plain set may be batched or deferred.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            am.setWindow(AlarmManager.RTC_WAKEUP, CalendarUtils.nextYearlyRemindTime(months,days,mHour,mMinute,alarmTime*60*1000), 0, mAlarmSender);

        }else {
            am.set(AlarmManager.RTC_WAKEUP, CalendarUtils.nextYearlyRemindTime(months,days,mHour,mMinute,alarmTime*60*1000), mAlarmSender);
        }
    }
}
