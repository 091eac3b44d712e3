/*
 * Covers schedule and notepad records end to end: adding them through the editors, checking the
 * stored LitePal rows and the AlarmManager alarms a schedule sets, then listing, searching,
 * opening, editing and deleting them, plus a start of the memo screen. Schedules are reached from
 * the main activity's my-calendar row and notes from the mine tab's note row. Pickers, dialogs,
 * rows and alarms are handled by the statically imported helpers. The fixed phone-sized qualifiers
 * give the screen size the choice dialog needs.
 */
package com.ralravel.calendar.records;

import static com.ralravel.calendar.records.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.activitys.calendar.MemoActivity;
import com.ralravel.calendar.ui.activitys.calendar.note.NotepadActivity;
import com.ralravel.calendar.ui.activitys.calendar.note.NotepadEditActivity;
import com.ralravel.calendar.ui.activitys.calendar.note.NotepadInfoActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleEditActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleInfoActivity;
import com.ralravel.calendar.utils.ASjlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/** A phone-sized screen: the choice dialog pads its window by 600 px in height. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RecordsTest extends AppTestSupport {
    /**
     * Year, zero-padded month and day with their 年月日 marks, then 24-hour time. The editor's date
     * text and the stored date must both equal a date formatted with this.
     */
    private static final String PATTERN = "yyyy年MM月dd日 HH:mm";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the seven
     * characters starting with Sunday's. Wednesday is 4, which gives index 3, "三".
     */
    static String week(Calendar c) {
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * Returns the controller so tests can compare back()'s result with the list activity.
     */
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
        // The empty-list placeholder shows before any record exists.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_null).getVisibility());
        click(a.findViewById(R.id.tv_add));
        ScheduleEditActivity e = next(a, ScheduleEditActivity.class).get();
        // Saving with empty content is refused with a toast and keeps the editor open.
        click(e.findViewById(R.id.tv_sure));
        assertEquals("请添加内容后进行保存", lastToast());
        Calendar when = at(40, 14, 0);
        fillAndSave(e, "开项目会", when, "提前15分钟", "按周重复");

        ScheduleBean b = DataSupport.findAll(ScheduleBean.class).get(0);
        String date = ASjlUtils.dateToString(when.getTime(), PATTERN);
        assertEquals(date, b.getDate());
        assertEquals(week(when), b.getWeek());
        // Packing year*10000+month*100+day compares three fields at once. Calendar's zero-based
        // month gets +1 to match the stored one-based month, so month 3, day 5 gives a value
        // ending in 0305.
        assertEquals(when.get(Calendar.YEAR) * 10000 + (when.get(Calendar.MONTH) + 1) * 100 + when.get(Calendar.DAY_OF_MONTH),
                b.getYear() * 10000 + b.getMonth() * 100 + b.getDay());
        ScheduledAlarm alarm = alarms().get(0);
        // A 15-minute early reminder triggers 15*60000 = 900000 ms before the chosen time, and a
        // weekly repeat sets a seven-day interval.
        assertEquals(when.getTimeInMillis() - 15 * 60000, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        assertEquals("com.calendar.richeng", shadowOf(alarm.operation).getSavedIntent().getAction());

        assertEquals(list.get(), back());
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, a.findViewById(R.id.ll_null).getVisibility());
        // substring(0, 12) keeps the 11-character date part and the space after it, so the row
        // reads date, three spaces, weekday.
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
        // The detail shows the full date with time, two spaces and the weekday.
        assertEquals(date + "  " + week(when), text(info, R.id.tv_date));
        assertEquals("按周重复", text(info, R.id.tv_redo));
        assertEquals("提前15分钟", text(info, R.id.tv_remind));
    }
    @Test
    public void scheduleEditFromDetailThenDelete() throws Exception {
        ActivityController<ScheduleActivity> list = openSchedules();
        ScheduleActivity a = list.get();
        click(a.findViewById(R.id.tv_add));
        Calendar first = at(3, 8, 0);
        fillAndSave(next(a, ScheduleEditActivity.class).get(), "体检", first, "正点提醒", "不重复");
        // An on-time reminder triggers at exactly the chosen time, and no repeat gives an exact
        // alarm with a zero window.
        assertEquals(first.getTimeInMillis(), alarms().get(0).getTriggerAtMs());
        assertEquals(0, alarms().get(0).getWindowLengthMs());
        assertEquals(list.get(), back());

        RecyclerView rows = a.findViewById(R.id.recyclerview);
        click(row(rows, 0));
        ScheduleInfoActivity info = next(a, ScheduleInfoActivity.class).get();
        // Editing from the detail finishes the detail and opens the editor filled with the saved
        // content.
        click(info.findViewById(R.id.tv_edit));
        assertTrue(info.isFinishing());
        ScheduleEditActivity e = next(info, ScheduleEditActivity.class).get();
        assertEquals("体检", text(e, R.id.et_content));
        Calendar when = at(10, 9, 30);
        fillAndSave(e, "复查", when, "提前5分钟", "按天重复");
        ScheduleBean b = DataSupport.findAll(ScheduleBean.class).get(0);
        assertEquals("复查", b.getContext());
        assertEquals(ASjlUtils.dateToString(when.getTime(), PATTERN), b.getDate());
        // Editing keeps exactly one alarm, now 5*60000 = 300000 ms early with a one-day interval.
        assertEquals(1, alarms().size());
        assertEquals(when.getTimeInMillis() - 5 * 60000, alarms().get(0).getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).getIntervalMs());
        assertEquals(list.get(), back());
        assertEquals("复查", text(row(rows, 0), R.id.tv_info));

        // A long press opens a dialog. Its delete item asks for confirmation, and confirming
        // removes the row and its alarm and shows the placeholder again.
        press(row(rows, 0));
        click(dialog().findViewById(R.id.ll_delete));
        click(dialog().findViewById(R.id.tv_sure));
        assertTrue(DataSupport.findAll(ScheduleBean.class).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_null).getVisibility());
        assertTrue(alarms().isEmpty());
    }

    /** The notepad, from the mine page. */
    private ActivityController<NotepadActivity> openNotes() throws Exception {
        Activity main = launcher().get();
        click(main.findViewById(R.id.rb_userinfo));
        click(main.findViewById(R.id.ll_jishi));
        ActivityController<NotepadActivity> list = next(main, NotepadActivity.class);
        // The notepad list has its own title, which separates it from the schedule list.
        assertEquals("记事本", text(list.get(), R.id.tv_title));
        return list;
    }

    private static void writeNote(NotepadEditActivity e, String title, String body) {
        ((EditText) e.findViewById(R.id.et_title)).setText(title);
        ((EditText) e.findViewById(R.id.et_content)).setText(body);
        // The editor must finish on a valid save.
        click(e.findViewById(R.id.tv_sure));
        assertTrue(e.isFinishing());
    }

    @Test
    public void noteAddListSearchRead() throws Exception {
        ActivityController<NotepadActivity> list = openNotes();
        NotepadActivity a = list.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_null).getVisibility());
        click(a.findViewById(R.id.tv_add_notepad));
        NotepadEditActivity e = next(a, NotepadEditActivity.class).get();
        ((EditText) e.findViewById(R.id.et_title)).setText("菜谱");
        click(e.findViewById(R.id.tv_sure));
        assertEquals("请添加内容后进行保存", lastToast());
        writeNote(e, "菜谱", "番茄炒蛋先炒蛋");
        NotepadListBean n = DataSupport.findAll(NotepadListBean.class).get(0);
        // Notes store date and time separately. Joined, they must read as yyyy-MM-dd HH:mm, and
        // the list and detail show that joined form.
        assertTrue(n.getDate() + " " + n.getTime(), (n.getDate() + " " + n.getTime()).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(list.get(), back());

        View r = row(a.findViewById(R.id.rv_notepad), 0);
        assertEquals("菜谱", text(r, R.id.tv_title));
        assertEquals("番茄炒蛋先炒蛋", text(r, R.id.tv_info));
        assertEquals(n.getDate() + " " + n.getTime(), text(r, R.id.tv_date));
        assertEquals(View.GONE, a.findViewById(R.id.ll_null).getVisibility());

        // The search matches body text, and the hit row shows both title and body.
        click(a.findViewById(R.id.iv_search));
        ((EditText) a.findViewById(R.id.et_search)).setText("番茄");
        View hit = row(a.findViewById(R.id.rv_history), 0);
        assertEquals("菜谱", text(hit, R.id.tv_title));
        assertEquals("番茄炒蛋先炒蛋", text(hit, R.id.tv_content));
        click(hit);
        NotepadInfoActivity info = next(a, NotepadInfoActivity.class).get();
        assertEquals("菜谱", text(info, R.id.tv_title_context));
        assertEquals(n.getDate() + " " + n.getTime(), text(info, R.id.tv_date));
        assertEquals("番茄炒蛋先炒蛋", text(info, R.id.tv_content));
    }

    @Test
    public void noteEditThenDeleteFromDetail() throws Exception {
        ActivityController<NotepadActivity> list = openNotes();
        NotepadActivity a = list.get();
        click(a.findViewById(R.id.tv_add_notepad));
        writeNote(next(a, NotepadEditActivity.class).get(), "书单", "三体");
        assertEquals(list.get(), back());
        RecyclerView rows = a.findViewById(R.id.rv_notepad);

        // The long-press dialog's edit item opens the editor filled with the note's body. Saving
        // updates the row the list shows first.
        press(row(rows, 0));
        click(dialog().findViewById(R.id.ll_edit));
        NotepadEditActivity e = next(a, NotepadEditActivity.class).get();
        assertEquals("三体", text(e, R.id.et_content));
        writeNote(e, "书单", "三体，球状闪电");
        assertEquals(list.get(), back());
        assertEquals("三体，球状闪电", text(row(rows, 0), R.id.tv_info));

        click(row(rows, 0));
        NotepadInfoActivity info = next(a, NotepadInfoActivity.class).get();
        // Deleting from the detail needs confirmation. It finishes the detail and empties the
        // table, and the list is empty after back().
        click(info.findViewById(R.id.iv_delete));
        click(dialog().findViewById(R.id.tv_sure));
        assertTrue(info.isFinishing());
        assertTrue(DataSupport.findAll(NotepadListBean.class).isEmpty());
        assertEquals(list.get(), back());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_null).getVisibility());
    }

    /** Nothing in the app starts the memo screen, so it is started directly. */
    @Test
    public void memoOpensWithItsListAndAddToast() {
        MemoActivity m = Robolectric.buildActivity(MemoActivity.class).setup().visible().get();
        assertEquals("备忘录", text(m, R.id.tv_title));
        // The memo list starts empty, and tapping add only shows a toast.
        assertEquals(0, ((RecyclerView) m.findViewById(R.id.rv_memo)).getAdapter().getItemCount());
        click(m.findViewById(R.id.ll_add_memo));
        assertEquals("新增备忘录", lastToast());
    }
}
