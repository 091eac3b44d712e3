/*
 * Edits the settings that PeriodActivity reads: cycle length, period length, last period start, a
 * reminder switch and a home switch. initViews loads the stored values into the views and fields.
 * The dialogs, the date picker and the switches then change only those views and fields, and
 * nothing is persisted until Save. Save checks the three labels, removes the calendar reminder
 * computed from the values loaded at open, and adds a new one when reminders are on. It then
 * writes every value through SharedPreferenceUtils and finishes.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.DayChooseDialog;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.DayChooseBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CalendarUtils;
import com.ralravel.calendar.utils.FileUtil;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SetPeriodActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private TimePickerView pvTime;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_period_date)
    TextView tvPeriodDate;
    @BindView(R.id.ll_period_date)
    LinearLayout llPeriodDate;
    @BindView(R.id.tv_over_date)
    TextView tvOverDate;
    @BindView(R.id.ll_over_date)
    LinearLayout llOverDate;
    @BindView(R.id.tv_last_date)
    TextView tvLastDate;
    @BindView(R.id.ll_last_date)
    LinearLayout llLastDate;
    @BindView(R.id.sw_tixing)
    Switch swTixing;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.sw_shouye)
    Switch swShouye;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;

    public static int start = 0;
    public static int days = 0;

    /**
     * addDay holds the period-length and addDay2 the cycle-length value from the dialogs; they
     * only set the new reminder's offset, while the saved lengths are parsed from the labels.
     */
    private int addDay, addDay2;

    /**
     * The last period start with a 1-based month; changed when the picker confirms and saved as
     * is.
     */
    private int Year, Month, Day;

    private boolean isRemind;
    private boolean isCheck;
    /**
     * The start date as loaded at open, kept unchanged so Save can rebuild the time of the
     * reminder that was created from it.
     */
    private int lastYear, lastMonth, lastDay;
    Calendar remindCalendar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_period;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("生理周期");
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(false).init();
        SharedPreferenceUtils mInstance = SharedPreferenceUtils.getInstance(this);
        Year = mInstance.getYear();
        lastYear = Year;
        Month = mInstance.getMonth();
        lastMonth = Month;
        Day = mInstance.getDay();
        lastDay = Day;
        addDay = mInstance.getMenstrualBays();//经期
        addDay2 = mInstance.getCycleBays();//周期
        tvPeriodDate.setText(mInstance.getCycleBays() + "天");//周期
        tvOverDate.setText(mInstance.getMenstrualBays() + "天");//经期
        tvLastDate.setText(mInstance.getLastMenstrualTime());
        isRemind = mInstance.getTurnReminders();//是否开启 true   false
        isCheck = mInstance.getInMain();

        swTixing.setChecked(mInstance.getTurnReminders());//开关
        swShouye.setChecked(mInstance.getInMain());
        // Period options run from 3 to 14 days (12 entries) and cycle options from 20 to 60 days
        // (41 entries); each label is the number followed by 天, which Save strips off again.
        for (int i = 0; i <= 11; i++) {
            overDayOptions.add(new DayChooseBean((3 + i) + "天", 3 + i));
        }
        for (int i = 0; i <= 40; i++) {
            periodDayOptions.add(new DayChooseBean((20 + i) + "天", 20 + i));
        }
        swShouye.setOnCheckedChangeListener(this);
        swTixing.setOnCheckedChangeListener(this);
        ivBack.setOnClickListener(view -> finish());

        llLastDate.setOnClickListener(v -> {
            // pvTime is assigned just below; a click can only arrive after initViews returns, so
            // it is set by then.
            pvTime.show(llLastDate);
        });
        pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            DecimalFormat f = new DecimalFormat("00");
            tvLastDate.setText(ASjlUtils.dateToString(date, "yyyy年MM月dd日"));
            Calendar cl = ASjlUtils.dateToCalendar(date);
            // Formatting with 00 and parsing back leaves the plain number, so 5 stays 5 and the
            // fields hold unpadded ints.
            Year = Integer.parseInt(f.format(cl.get(Calendar.YEAR)));
            Month = Integer.parseInt(f.format(cl.get(Calendar.MONTH) + 1));
            Day = Integer.parseInt(f.format(cl.get(Calendar.DAY_OF_MONTH)));

        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel(" 年", "月", "日", "", "", "")

                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#ededed"))
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(Color.parseColor("#cf3f3f"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#cf3f3f"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setContentSize(15)
                .setDecorView(null)
                .build();
        llOverDate.setOnClickListener(v -> {
            DayChooseDialog dialog = new DayChooseDialog(this, overDayOptions);
            dialog.show();
            // The label gets the chosen text, which Save parses for the stored length, while
            // addDay gets the callback's index.
            dialog.setOnViewClickListener((str, index) -> {
                tvOverDate.setText(str);
                addDay = index;
            });
        });
        llPeriodDate.setOnClickListener(v -> {
            DayChooseDialog dialog = new DayChooseDialog(this, periodDayOptions);
            dialog.show();
            dialog.setOnViewClickListener((str, index) -> {
                tvPeriodDate.setText(str);
                addDay2 = index;
            });
        });
        // Validation runs before any calendar change, so an empty label returns with a toast and
        // leaves both the stored settings and the reminders as they were.
        btnSave.setOnClickListener(v -> {
            String over = tvOverDate.getText().toString().replace("天", "");
            String period = tvPeriodDate.getText().toString().replace("天", "");
            String last = tvLastDate.getText().toString();

            if (TextUtils.isEmpty(over)) {
                Toast.makeText(this, "经期天数不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(period)) {
                Toast.makeText(this, "周期天数不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(last)) {
                Toast.makeText(this, "上次月经开始时间不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (isRemind) {
                // The reminder falls at 09:00 on the day reached by adding period length plus
                // cycle length to the start; with 5 and 28 it lands 33 days after the start date.
                // Month and day are unpadded here, which the MM and dd parse still accepts.
                String setBeforeDate = lastYear + "-" + lastMonth + "-" + lastDay + " " + "09:00";
                remindCalendar = ASjlUtils.stringToCalendar(setBeforeDate, "yyyy-MM-dd HH:mm");
                remindCalendar.add(Calendar.DAY_OF_YEAR, mInstance.getMenstrualBays() + mInstance.getCycleBays());

                // The old event is matched by title, text and a time derived from the date and
                // lengths loaded at open. It must therefore be computed from lastYear/lastMonth/
                // lastDay and the stored lengths before the preferences change.
                CalendarUtils.deleteCalendarEventRemind(this, "生理周期提醒", "大姨妈最近会降临,请做好心理准备哦~", ASjlUtils.dateToLong(remindCalendar.getTime()), remindListener);

                // The new reminder is built from the picked start and the dialog values, with one
                // time passed as both begin and end.
                setBeforeDate = Year + "-" + Month + "-" + Day + " " + "09:00";
                remindCalendar = ASjlUtils.stringToCalendar(setBeforeDate, "yyyy-MM-dd HH:mm");
                remindCalendar.add(Calendar.DAY_OF_YEAR, addDay + addDay2);
                CalendarUtils.addCalendarEventRemind(this, "生理周期提醒", "大姨妈最近会降临,请做好心理准备哦~", ASjlUtils.dateToLong(remindCalendar.getTime()), ASjlUtils.dateToLong(remindCalendar.getTime()), 0, remindListener, "");

            } else {
                // With reminders off only the deletion runs, so switching reminders off and saving
                // removes the earlier reminder.
                String setBeforeDate = lastYear + "-" + lastMonth + "-" + lastDay + " " + "09:00";
                remindCalendar = ASjlUtils.stringToCalendar(setBeforeDate, "yyyy-MM-dd HH:mm");
                remindCalendar.add(Calendar.DAY_OF_YEAR, mInstance.getMenstrualBays() + mInstance.getCycleBays());

                CalendarUtils.deleteCalendarEventRemind(this, "生理周期提醒", "大姨妈最近会降临,请做好心理准备哦~", ASjlUtils.dateToLong(remindCalendar.getTime()), remindListener);

            }

            // The labels read N天, taken from the options or the stored lengths, so after stripping
            // 天 they parse as whole numbers.
            Integer intPeriod = Integer.parseInt(period);
            Integer intOver = Integer.parseInt(over);
            mInstance.setCycleBays(intPeriod);
            mInstance.setYear(Year);
            mInstance.setMonth(Month);
            mInstance.setDay(Day);
            mInstance.setMenstrualBays(intOver);
            // The start is stored as the label text in the yyyy年MM月dd日 form the picker writes;
            // PeriodActivity turns it back into yyyy-MM-dd.
            mInstance.setLastMenstrualTime(last);
            mInstance.setInMain(isCheck);
            mInstance.setTurnReminders(isRemind);

            FileUtil.putPhysical(this, true);

            finish();
        });

    }

    List<DayChooseBean> overDayOptions = new ArrayList<>();
    List<DayChooseBean> periodDayOptions = new ArrayList<>();

    /**
     * The switches only change these fields, so leaving without Save discards their new states.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_tixing:
                isRemind = isChecked;
                break;
            case R.id.sw_shouye:
                isCheck = isChecked;
                break;
        }
    }

    /**
     * Both callbacks are empty, so whether an add or delete succeeds affects neither the screen
     * nor the saved settings.
     */
    CalendarUtils.onCalendarRemindListener remindListener = new CalendarUtils.onCalendarRemindListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(Status status) {
        }

    };
}
