/*
 * Shows one stored schedule entry and lets the user edit or delete it. initViews reads the row id
 * from the "position" extra, loads the row into the text views and into fields kept for deletion,
 * and wires the buttons. Edit starts ScheduleEditActivity with the same id and closes this screen.
 * Delete asks through ZyDialog and, on confirmation, removes the row, its alarm and its calendar
 * event.
 */
package com.ralravel.calendar.ui.activitys.calendar.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.ZyDialog;
import com.ralravel.calendar.receivers.RepeatingAlarm;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.CalendarUtils;

import org.litepal.crud.DataSupport;

/**
 * 日程详情
 **/
public class ScheduleInfoActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_redo)
    TextView tvRedo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Loaded row and the values copied from it by getlitepalData; deleteData uses clockId, content
     * and the date fields to find the alarm and calendar event.
     */
    ScheduleBean schedule;
    int scheduleId;
    String content;
    int clockId;
    private ZyDialog dialog;

    int year;
    int month;
    int day;
    int hour;
    int minute;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scheduleinfo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

        scheduleId = getIntent().getIntExtra("position", -1);

        ivBack.setOnClickListener(v -> finish());
        tvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(ScheduleInfoActivity.this, ScheduleEditActivity.class);
            intent.putExtra("position", scheduleId);
            startActivity(intent);
            finish();
        });
        // Runs before any click can arrive, so the fields deleteData needs are filled by then.
        getlitepalData(scheduleId);

        tvDelete.setOnClickListener(v -> {

            dialog = new ZyDialog(ScheduleInfoActivity.this);
            dialog.show();
            dialog.setOnViewClickListener(sure -> {
                if (sure) {
                    deleteData(scheduleId);
                }
            });

        });
    }

    /**
     * Callback for the delete call; both outcomes are ignored.
     */
    CalendarUtils.onCalendarRemindListener remindListener = new CalendarUtils.onCalendarRemindListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed(Status status) {
        }
    };

    private void getlitepalData(int id) {
        schedule = DataSupport.find(ScheduleBean.class, id);
        tvContent.setText(schedule.getContext());
        // Date text followed by the stored weekday text.
        tvDate.setText(schedule.getDate() + "  " + schedule.getWeek());
        tvRedo.setText(schedule.getRedo());
        tvRemind.setText(schedule.getRemind());

        content = schedule.getContext();
        clockId = schedule.getClockid();
        year = schedule.getYear();
        month = schedule.getMonth();
        day = schedule.getDay();
        hour = schedule.getHour();
        minute = schedule.getMin();
    }

    private void deleteData(int id) {
        // Deletes the row, cancels the alarm under the stored clock id, and deletes the calendar
        // event matched by text, title 日程 and scheduled time, then closes.
        DataSupport.delete(ScheduleBean.class, id);
        cancleAlarm(clockId);
        CalendarUtils.deleteCalendarEventRemind(ScheduleInfoActivity.this, content, "日程", CalendarUtils.remindTimeCalculator(year, month, day, hour, minute), remindListener);
        finish();
    }

    //取消提醒

    /**
     * @param clockid 这里传进来clockid值的时候就是找到 广播中的唯一值
     */
    private void cancleAlarm(int clockid) {
        // Same target class, action and request code as the edit screen's setClock, so cancel
        // reaches that alarm.
        Intent intent = new Intent(ScheduleInfoActivity.this, RepeatingAlarm.class);
        intent.setAction("com.calendar.richeng");
        PendingIntent sender = PendingIntent.getBroadcast(ScheduleInfoActivity.this, clockid, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a still-showing confirm dialog only when the activity is not finishing, then
        // drops the reference.
        if (dialog != null) {
            if (!isFinishing()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialog = null;
        }
    }
}
