package com.ralravel.calendar.records;

import static com.ralravel.calendar.records.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleEditActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleInfoActivity;
import com.ralravel.calendar.utils.ASjlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A phone-sized screen: the choice dialog pads its window by 600 px in height. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RecordsTest extends AppTestSupport {
    private static final String PATTERN = "yyyy年MM月dd日 HH:mm";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String week(Calendar c) {
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    private ActivityController<ScheduleActivity> openSchedules() throws Exception {
        Activity main = launcher().get();
        click(main.findViewById(R.id.ll_my_calendar));
        ActivityController<ScheduleActivity> list = next(main, ScheduleActivity.class);
        assertEquals("日程", text(list.get(), R.id.tv_title));
        return list;
    }

    /** Fills the open schedule editor and saves. */
    private static void fillAndSave(ScheduleEditActivity e, String what, Calendar when, String remind, String redo) {
        ((EditText) e.findViewById(R.id.et_content)).setText(what);
        click(e.findViewById(R.id.ll_date));
        pick(when);
        assertEquals(ASjlUtils.dateToString(when.getTime(), PATTERN), text(e, R.id.tv_date));
        click(e.findViewById(R.id.ll_remind));
        choose(remind);
        click(e.findViewById(R.id.ll_redo));
        choose(redo);
        assertEquals(remind, text(e, R.id.tv_remid));
        click(e.findViewById(R.id.tv_sure));
        assertTrue(e.isFinishing());
    }

    @Test
    public void scheduleAddListSearchDetail() throws Exception {
        ActivityController<ScheduleActivity> list = openSchedules();
        ScheduleActivity a = list.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_null).getVisibility());
        click(a.findViewById(R.id.tv_add));
        ScheduleEditActivity e = next(a, ScheduleEditActivity.class).get();
        click(e.findViewById(R.id.tv_sure));
        assertEquals("请添加内容后进行保存", lastToast());
        Calendar when = at(40, 14, 0);
        fillAndSave(e, "开项目会", when, "提前15分钟", "按周重复");

        ScheduleBean b = DataSupport.findAll(ScheduleBean.class).get(0);
        String date = ASjlUtils.dateToString(when.getTime(), PATTERN);
        assertEquals(date, b.getDate());
        assertEquals(week(when), b.getWeek());
        assertEquals(when.get(Calendar.YEAR) * 10000 + (when.get(Calendar.MONTH) + 1) * 100 + when.get(Calendar.DAY_OF_MONTH),
                b.getYear() * 10000 + b.getMonth() * 100 + b.getDay());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(when.getTimeInMillis() - 15 * 60000, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        assertEquals("com.calendar.richeng", shadowOf(alarm.operation).getSavedIntent().getAction());

        back(list);
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, a.findViewById(R.id.ll_null).getVisibility());
        assertEquals(date.substring(0, 12) + "  " + week(when), text(row(rows, 0), R.id.tv_date));
        assertEquals("14:00", text(row(rows, 0), R.id.tv_time));
        assertEquals("开项目会", text(row(rows, 0), R.id.tv_info));

        click(a.findViewById(R.id.iv_search));
        ((EditText) a.findViewById(R.id.et_search)).setText("项目");
        View hit = row(a.findViewById(R.id.rv_history), 0);
        assertEquals("开项目会", text(hit, R.id.tv_title));
        click(hit);
        ScheduleInfoActivity info = next(a, ScheduleInfoActivity.class).get();
        assertEquals("开项目会", text(info, R.id.tv_content));
        assertEquals(date + "  " + week(when), text(info, R.id.tv_date));
        assertEquals("按周重复", text(info, R.id.tv_redo));
        assertEquals("提前15分钟", text(info, R.id.tv_remind));
    }
}
