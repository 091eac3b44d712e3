/*
 * Creates or edits a to-do made of a title, a checklist of sub-items, an overall done flag and an
 * optional reminder time. initViews reads the "position" extra, and when it is not -1 it loads
 * that LitePal row through getlitepalData. The save button then routes to Add for a new entry or
 * to Cover for an existing one. The fields clicked, remindId, solardate, clockid and oldSolardate
 * carry state between the loaded row, the UI listeners and the save step. With a reminder set,
 * saving writes a system calendar event (skipped when getMobileType returns "vivo") and schedules
 * a RepeatingAlarm broadcast keyed by clockid.
 */
package com.ralravel.calendar.ui.activitys.calendar.daiban;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.receivers.RepeatingAlarm;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.toolbean.ItemBackLogBean;
import com.ralravel.calendar.ui.adapter.BackLogAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CalendarUtils;
import com.ralravel.calendar.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class BackLogEditActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.et_item_content)
    EditText etItemContent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    /**
     * Handed unchanged to every CalendarUtils add and delete call in this class.
     */
    private CalendarUtils.onCalendarRemindListener listener;


    /**
     * Mirrors the master checkbox as 1 or 0; the checked-change listener keeps it in sync, and it
     * is saved as the clicked column.
     */
    int clicked = 0;

    /**
     * -1 means no reminder; picking a time sets 0. setClock subtracts remindId minutes from the
     * chosen time, so 0 fires at the chosen minute itself.
     */
    int remindId = -1;

    BackLogBean backLogBean;
    List<ItemBackLogBean> itemBeans = new ArrayList<>();
    BackLogAdapter adapter;

    /**
     * -1 marks a new to-do; any other value is the LitePal row id taken from the "position" extra.
     */
    private int backLogId;
    private TimePickerView pvTime;

    // A to-do saved without a reminder keeps the day it was written, as a quick-added one does.
    private String solardate = ASjlUtils.dateToString(new Date(), "yyyy年MM月dd日 HH:mm");
    /**
     * Title as loaded, kept so Cover can find the old calendar event after the title field has
     * been edited.
     */
    private String content;
    /**
     * Request code of the alarm PendingIntent; Cover reuses it so the new alarm replaces the old
     * one.
     */
    private int clockid;
    /**
     * Date as loaded, kept because the picker may overwrite solardate before Cover deletes the old
     * calendar event.
     */
    private String oldSolardate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_backlog_edit;
    }

    @Override
    protected void initListeners() {
        adapter = new BackLogAdapter(itemBeans);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Both branches set every item to the checkbox's current state, so the master checkbox
        // checks or unchecks the whole checklist.
        checkbox.setOnClickListener(view -> {
            if (checkbox.isChecked()) {
                for (ItemBackLogBean item : itemBeans) {
                    item.setClicked(checkbox.isChecked());
                }
            } else {
                for (ItemBackLogBean item : itemBeans) {
                    item.setClicked(checkbox.isChecked());
                }
            }
            adapter.notifyDataSetChanged();
        });
        adapter.addChildClickViewIds(R.id.item_checkbox);
        // Toggles one item; unchecking it also unchecks the master checkbox, which drops clicked
        // to 0 through the checked-change listener. Checking the last open item does not re-check
        // the master.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (adapter.getData().get(i).isClicked()) {
                itemBeans.get(i).setClicked(false);
                checkbox.setChecked(false);
            } else {
                itemBeans.get(i).setClicked(true);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        tvTitle.setText("编辑待办");
        ivBack.setOnClickListener(v -> finish());
        backLogId = getIntent().getIntExtra("position", -1);
        if (backLogId != -1) {
            getlitepalData(backLogId);
        }
        etTitle.setHorizontallyScrolling(true);
        etItemContent.setHorizontallyScrolling(true);
        checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                clicked = 1;
            } else {
                clicked = 0;
            }
        });
        // Enter adds the trimmed text as a new item and clears the field; blank text is ignored
        // and Enter is consumed either way. Because the key action is not checked, the key-up
        // event also lands here, but the field is already empty by then, so only one item is
        // added.
        etItemContent.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (!TextUtils.isEmpty(etItemContent.getText().toString().trim())) {
                    adapter.addData(new ItemBackLogBean(etItemContent.getText().toString().trim()));
                    etItemContent.setText("");
                }
                return true;
            }
            return false;
        });
        // This swallows End Call and Enter presses while the title has focus, which keeps the
        // title on one line; Back still leaves the screen.
        etTitle.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_ENDCALL) {
                return true;
            } else if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;

        });
        // Clears only the reminder; solardate keeps the last picked time and is still saved as the
        // date.
        ivDelete.setOnClickListener(view -> {
            remindId = -1;
            tvRemind.setText("添加提醒");
            ivDelete.setVisibility(View.INVISIBLE);
        });
        llRemind.setOnClickListener(view -> {
            hideKeyboard();
            pvTime.show(llRemind);
        });
        // Picking a date and minute (no seconds) turns the reminder on with offset 0 and stores
        // the same formatted text in both the label and solardate.
        pvTime = new TimePickerView.Builder(this, (date, v) -> {
            remindId = 0;
            ivDelete.setVisibility(View.VISIBLE);
            tvRemind.setText(ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm"));
            solardate = ASjlUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(" 年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#ededed"))
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(Color.parseColor("#cf3f3f"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#cf3f3f"))
                .setCancelColor(Color.parseColor("#999999"))
                .setContentSize(15)
                .setDecorView(null)
                .build();
        // A trimmed title must be non-empty before anything is written.
        tvSure.setOnClickListener(view -> {
            String title = etTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShortToast("待办名称不能为空哦~");
            } else {
                if (backLogId == -1) {
                    Add();
                } else {
                    Cover();
                }
            }
        });
    }

    private void Add() {
        Random random = new Random();
        // the same id is used as the alarm request code so that it can be cancelled later
        int newClockId = random.nextInt();
        // The row is saved before any calendar event or alarm is created, so a failure there still
        // leaves the to-do stored.
        backLogBean = new BackLogBean();
        backLogBean.setClicked(clicked);
        backLogBean.setTitle(etTitle.getText().toString().trim());
        backLogBean.setItembean(itemBeans);
        backLogBean.setRemind(tvRemind.getText().toString().trim());
        backLogBean.setRemindid(remindId);
        backLogBean.setDate(solardate);
        backLogBean.setClockid(newClockId);
        backLogBean.save();
        if (remindId != -1) {
            String mobileType = getMobileType();
            // On "vivo" only the calendar event is skipped; the alarm is still set.
            if (!mobileType.equals("vivo")) {
                try {
                    // Start and end are both the chosen time, parsed from the same formatted
                    // string.
                    CalendarUtils.addCalendarEventRemind(this, etTitle.getText().toString().trim(), "待办事项",
                            ASjlUtils.stringToLong(solardate, "yyyy年MM月dd日 HH:mm"), ASjlUtils.stringToLong(solardate, "yyyy年MM月dd日 HH:mm"), remindId, listener, "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            setClock(newClockId, remindId, etTitle.getText().toString().trim(), solardate);
        }
        finish();
    }

    private void Cover() {
        // This temporary bean serves only to turn itemBeans into the itembean column value through
        // getItembean.
        backLogBean = new BackLogBean();
        backLogBean.setItembean(itemBeans);
        ContentValues values = new ContentValues();
        values.put("clicked", clicked);
        values.put("title", etTitle.getText().toString().trim());
        values.put("itembean", backLogBean.getItembean());
        values.put("remind", tvRemind.getText().toString().trim());
        values.put("remindid", remindId);
        values.put("date", solardate);
        values.put("clockid", clockid);
        // backLogId is used here as the LitePal row id, as in getlitepalData.
        DataSupport.update(BackLogBean.class, values, backLogId);
        if (remindId != -1) {
            String mobileType = getMobileType();
            if (!mobileType.equals("vivo")) {
                try {
                    // The old event is matched by the title and date as loaded, then a new one is
                    // added with the current values, so editing a reminder moves the event rather
                    // than duplicating it.
                    CalendarUtils.deleteCalendarEventRemind(this, content, "待办事项",
                            ASjlUtils.stringToLong(oldSolardate, "yyyy年MM月dd日 HH:mm"), listener);
                    CalendarUtils.addCalendarEventRemind(this, etTitle.getText().toString().trim(), "待办事项",
                            ASjlUtils.stringToLong(solardate, "yyyy年MM月dd日 HH:mm"), ASjlUtils.stringToLong(solardate, "yyyy年MM月dd日 HH:mm"), remindId, listener, "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The last argument only becomes the "date" extra; the trigger time comes from the
            // field solardate.
            setClock(clockid, remindId, etTitle.getText().toString().trim(), tvRemind.getText().toString().trim());
        } else {
            //用于取消闹钟
            cancleAlarm(clockid);
            try {
                // Unlike the reminder branch, this deletion runs on every device type.
                CalendarUtils.deleteCalendarEventRemind(this, content, "待办事项",
                        ASjlUtils.stringToLong(oldSolardate, "yyyy年MM月dd日 HH:mm"), listener);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * The intent must match the one built in setClock in component, action and request code;
     * extras do not take part in PendingIntent matching, so this finds the scheduled alarm.
     */
    private void cancleAlarm(int clockid) {
        Intent intent = new Intent(this, RepeatingAlarm.class);
        intent.setAction("com.calendar.daiban");
        PendingIntent pi = PendingIntent.getBroadcast(this, clockid, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }


    private void getlitepalData(int id) {
        backLogBean = DataSupport.find(BackLogBean.class, id);
        // Replaces the list reference with the stored items.
        itemBeans = backLogBean.getItembeans();
        etTitle.setText(String.valueOf(backLogBean.getTitle()));
        remindId = backLogBean.getRemindid();
        solardate = backLogBean.getDate();
        oldSolardate = backLogBean.getDate();
        clockid = backLogBean.getClockid();
        // The label shows the date only while a reminder is on; otherwise the layout's default
        // text stays.
        if (remindId != -1) {
            tvRemind.setText(solardate);
        }
        // The delete icon follows whether a date is stored, not remindId, so it shows for any
        // loaded row that has a date.
        if (!TextUtils.isEmpty(solardate)) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
        content = String.valueOf(backLogBean.getTitle());
        clicked = backLogBean.getClicked();
        if (backLogBean.getClicked() == 0) {
            checkbox.setChecked(false);
        } else {
            checkbox.setChecked(true);
        }
        // Places the caret after the loaded title.
        etTitle.setSelection(etTitle.getText().length());
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same clockid,
     * so rescheduling keeps a single alarm per to-do.
     */
    private void setClock(int clockid,int remindId, String title,String date) {
        Intent intent = new Intent(this, RepeatingAlarm.class);
        intent.putExtra("title", title);
        intent.putExtra("date", date);
        intent.setAction("com.calendar.daiban");
        PendingIntent pi = PendingIntent.getBroadcast(this, clockid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The calendar is parsed from the field solardate, not from the date parameter.
        Calendar calendarStart = ASjlUtils.stringToCalendar(solardate, "yyyy年MM月dd日 HH:mm");
        //根据Android版本使用不同的闹钟函数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Calendar.MONTH is zero-based, hence the +1 for remindTimeCalculator. The offset is
            // remindId minutes in milliseconds: remindId 0 gives 0, and remindId 5 would give
            // 300000 ms earlier. A window length of 0 asks for delivery at that exact moment.
            am.setWindow(AlarmManager.RTC_WAKEUP, CalendarUtils.remindTimeCalculator(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH) + 1, calendarStart.get(Calendar.DATE), calendarStart.get(Calendar.HOUR_OF_DAY), calendarStart.get(Calendar.MINUTE)) - remindId * 60 * 1000, 0L, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, CalendarUtils.remindTimeCalculator(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH) + 1, calendarStart.get(Calendar.DATE), calendarStart.get(Calendar.HOUR_OF_DAY), calendarStart.get(Calendar.MINUTE)) - remindId * 60 * 1000, pi);
        }
    }
}
