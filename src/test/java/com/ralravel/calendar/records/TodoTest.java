/*
 * Robolectric tests that use the to-do screens as a user would. Each test opens the list from the
 * calendar page and adds to-dos by pressing Enter in an entry field or through the editor. It then
 * ticks, searches, edits or deletes them. Every step is checked in three places: the views on
 * screen, the stored BackLogBean rows read through DataSupport, and the alarms in the shadow
 * AlarmManager. The private helpers combine the shared Ui actions: openList comes first, only()
 * re-reads the store after each change, and remindAndSave ends an editor session.
 */
package com.ralravel.calendar.records;

import static com.ralravel.calendar.records.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogActivity;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogEditActivity;
import com.ralravel.calendar.utils.ASjlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodoTest extends AppTestSupport {
    /**
     * The editor shows the reminder in this format and stores it the same way in the bean's date,
     * so expected strings are built with ASjlUtils.dateToString and this pattern.
     */
    private static final String PATTERN = "yyyy年MM月dd日 HH:mm";

    /** The to-do list, from the calendar page's shortcut. */
    private ActivityController<BackLogActivity> openList() throws Exception {
        Activity main = launcher().get();
        click(main.findViewById(R.id.ll_backlog));
        // next fails unless the shortcut started BackLogActivity, then creates and shows it, so
        // the title check reads a live screen.
        ActivityController<BackLogActivity> list = next(main, BackLogActivity.class);
        assertEquals("待办", title(list.get(), R.id.tv_title));
        return list;
    }

    private static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowTitle(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.tv_item_title)).getText().toString();
    }

    /**
     * Reads the store again on every call, so it sees the latest save; it fails if there are zero
     * or several to-dos, which keeps each test to one stored to-do where it uses this.
     */
    private static BackLogBean only() {
        List<BackLogBean> all = DataSupport.findAll(BackLogBean.class);
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Sets a reminder in the open editor and saves. */
    private static void remindAndSave(BackLogEditActivity e, Calendar when) {
        click(e.findViewById(R.id.ll_remind));
        pick(when);
        // The reminder field must already show the picked time in the stored format, which proves
        // that all five picker wheels took their values before saving.
        assertEquals(ASjlUtils.dateToString(when.getTime(), PATTERN), title(e, R.id.tv_remind));
        click(e.findViewById(R.id.tv_sure));
        // A successful save finishes the editor, so callers return to the list with back().
        assertTrue(e.isFinishing());
    }

    @Test
    public void quickAddTickAndSearch() throws Exception {
        BackLogActivity a = openList().get();
        // Pending and completed to-dos are kept in two separate lists, and ticking moves a row
        // from one to the other.
        RecyclerView pending = a.findViewById(R.id.recyclerview), done = a.findViewById(R.id.recyclerview_complete);
        enter(a.findViewById(R.id.et_item_content), "买牛奶");
        // Enter clears the entry field and puts the new to-do first in the pending list; a
        // quick-added to-do is stored with the no-reminder text in remind.
        assertEquals("", title(a, R.id.et_item_content));
        assertEquals("买牛奶", rowTitle(pending, 0));
        assertEquals("不提醒", only().getRemind());

        // tap holds the box pressed because the adapter ignores changes that are not pressed; the
        // row moves to the completed list, that section appears, and clicked becomes 1, then 0
        // again when it is unticked.
        tap(row(pending, 0).findViewById(R.id.checkbox));
        assertEquals(0, pending.getAdapter().getItemCount());
        assertEquals("买牛奶", rowTitle(done, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_complete).getVisibility());
        assertEquals(1, only().getClicked());
        tap(row(done, 0).findViewById(R.id.checkbox));
        assertEquals("买牛奶", rowTitle(pending, 0));
        assertEquals(0, only().getClicked());

        click(a.findViewById(R.id.iv_search));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search).getVisibility());
        ((EditText) a.findViewById(R.id.et_search)).setText("牛");
        RecyclerView hits = a.findViewById(R.id.rv_history);
        assertEquals("买牛奶", ((TextView) row(hits, 0).findViewById(R.id.tv_title)).getText().toString());
        // Choosing a hit closes the search panel and opens that to-do in the editor.
        click(row(hits, 0));
        assertEquals(View.GONE, a.findViewById(R.id.rl_search).getVisibility());
        BackLogEditActivity e = next(a, BackLogEditActivity.class).get();
        assertEquals("买牛奶", title(e, R.id.et_title));
    }

    @Test
    public void editorSavesSubItemsAndReminder() throws Exception {
        ActivityController<BackLogActivity> list = openList();
        click(list.get().findViewById(R.id.iv_add));
        BackLogEditActivity e = next(list.get(), BackLogEditActivity.class).get();
        // Saving with an empty title shows this toast, and nothing is stored.
        click(e.findViewById(R.id.tv_sure));
        assertEquals("待办名称不能为空哦~", lastToast());

        ((EditText) e.findViewById(R.id.et_title)).setText("交报告");
        enter(e.findViewById(R.id.et_item_content), "写提纲");
        enter(e.findViewById(R.id.et_item_content), "写正文");
        RecyclerView items = e.findViewById(R.id.recyclerview);
        // Only the first sub-item is ticked, so the stored JSON keeps the entry order and a
        // clicked flag for each item: true for the first, false for the second.
        click(row(items, 0).findViewById(R.id.item_checkbox));
        // at(1, 10, 30) gives tomorrow at 10:30:00.000, with the day capped at 28; because seconds
        // and milliseconds are zero, the alarm trigger time can be compared exactly.
        Calendar when = at(1, 10, 30);
        remindAndSave(e, when);

        BackLogBean b = only();
        assertEquals("交报告", b.getTitle());
        assertEquals("[{\"title\":\"写提纲\",\"clicked\":true},{\"title\":\"写正文\",\"clicked\":false}]", b.getItembean());
        assertEquals(ASjlUtils.dateToString(when.getTime(), PATTERN), b.getDate());
        // The alarm fires at the reminder time, and its pending intent carries the to-do's action
        // and its title as an extra.
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.calendar.daiban", fired.getAction());
        assertEquals("交报告", fired.getStringExtra("title"));
        // Without the calendar permission CalendarUtils writes no event and asks for it instead.
        assertTrue(Arrays.asList(shadowOf(e).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_CALENDAR));

        // Going back returns to the same list activity, which now shows the saved to-do first.
        assertEquals(list.get(), back());
        assertEquals("交报告", rowTitle(list.get().findViewById(R.id.recyclerview), 0));
    }

    /** Quick-added to-dos opened in the editor: sub-items, own reminders, then one deleted. */
    @Test
    public void editAndDelete() throws Exception {
        ActivityController<BackLogActivity> list = openList();
        BackLogActivity a = list.get();
        RecyclerView pending = a.findViewById(R.id.recyclerview);
        enter(a.findViewById(R.id.et_item_content), "洗车");
        enter(a.findViewById(R.id.et_item_content), "修车");
        // Each to-do gets its own time on a different day, so the alarm left after the delete can
        // be identified.
        Calendar[] when = {at(2, 9, 0), at(3, 18, 45)};
        // Each pass opens row i, renames it, adds and ticks one sub-item, sets its reminder and
        // saves, then returns to the list before the next row is clicked.
        for (int i = 0; i < 2; i++) {
            click(row(pending, i));
            BackLogEditActivity e = next(a, BackLogEditActivity.class).get();
            ((EditText) e.findViewById(R.id.et_title)).setText(i == 0 ? "洗车子" : "修车子");
            enter(e.findViewById(R.id.et_item_content), "约时间");
            click(row(e.findViewById(R.id.recyclerview), 0).findViewById(R.id.item_checkbox));
            remindAndSave(e, when[i]);
            assertEquals(list.get(), back());
        }
        List<BackLogBean> all = DataSupport.findAll(BackLogBean.class);
        // The first stored row is the first quick-added to-do, now renamed, and its item JSON
        // holds the single ticked sub-item.
        assertEquals("洗车子", all.get(0).getTitle());
        assertEquals("[{\"title\":\"约时间\",\"clicked\":true}]", all.get(0).getItembean());
        // Editing does not reorder the list: the second to-do is still at position 1.
        assertEquals("修车子", rowTitle(pending, 1));
        assertEquals(2, alarms().size());

        // A long press opens the row menu; delete asks for confirmation before anything is
        // removed.
        press(row(pending, 0));
        click(dialog().findViewById(R.id.ll_delete));
        click(dialog().findViewById(R.id.tv_sure));
        // The delete removes the stored row, its list entry and its alarm; the alarm that remains
        // fires at the second to-do's time.
        assertEquals("修车子", only().getTitle());
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals(1, alarms().size());
        assertEquals(when[1].getTimeInMillis(), alarms().get(0).getTriggerAtMs());
    }

    /** An editor to-do without a reminder, ticked done and edited again; then the app starts again. */
    @Test
    public void doneTodoWithoutReminderStaysDone() throws Exception {
        ActivityController<BackLogActivity> list = openList();
        click(list.get().findViewById(R.id.iv_add));
        BackLogEditActivity e = next(list.get(), BackLogEditActivity.class).get();
        ((EditText) e.findViewById(R.id.et_title)).setText("读书");
        click(e.findViewById(R.id.tv_sure));
        // With no reminder picked, the stored date still has the full format, four-digit year and
        // two-digit fields, and no alarm is scheduled.
        assertTrue(only().getDate().matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        assertEquals(0, alarms().size());
        assertEquals(list.get(), back());

        RecyclerView pending = list.get().findViewById(R.id.recyclerview);
        tap(row(pending, 0).findViewById(R.id.checkbox));
        // Clicking a completed row opens the editor as well, and saving there keeps clicked at 1.
        click(row(list.get().findViewById(R.id.recyclerview_complete), 0));
        e = next(list.get(), BackLogEditActivity.class).get();
        ((EditText) e.findViewById(R.id.et_title)).setText("读完书");
        click(e.findViewById(R.id.tv_sure));
        assertEquals("读完书", only().getTitle());
        assertEquals(1, only().getClicked());

        // No assertion follows, so this part fails only if starting the app again throws.
        launcher(); // the home calendar marks the days of all to-dos
    }
}
