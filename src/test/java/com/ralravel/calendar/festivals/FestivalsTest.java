/*
 * Drives the festival screen and its three editors end to end under Robolectric, as a user would,
 * starting from the launcher. Each test either seeds BirthdayBean rows or enters them through an
 * editor, then checks three things: the bean stored by LitePal, the single alarm held by the
 * shadow AlarmManager, and the single event row in FakeCalendarProvider. Types 0, 1 and 2 map to
 * BirthdayInfoActivity, CountdownActivity and MemorialActivity, and tabs 1 to 3 list those types
 * in that order. Dates are built relative to the current day, so the expected values follow
 * whatever day the tests run.
 */
package com.ralravel.calendar.festivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.records.Ui;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayInfoActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.CountdownActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.MemorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: DayChooseDialog pads its window by 300 raw px top and bottom.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FestivalsTest extends AppTestSupport {
    /**
     * Matches the format of the stored date strings and of the editor's tv_date; it has minute
     * resolution, which is why daysAhead clears seconds.
     */
    private static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    /**
     * A fresh provider is registered before every test, so the events table always starts empty.
     */
    private FakeCalendarProvider calendar;
    /**
     * Kept so that backToFestivals can check that the same festival screen instance comes back.
     */
    private ActivityController<BirthdayActivity> festivals;

    @Before
    public void grantCalendar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");
    }

    @Test
    public void festivalScreenListsEachKindWithDaysLeftAndOpensItsEditor() throws Exception {
        // today is set to 23:59 so that it is still later today; in3 and in10 lie 3 and 10 days
        // ahead.
        Calendar in3 = daysAhead(3, 9, 0), today = daysAhead(0, 23, 59), in10 = daysAhead(10, 9, 0);
        // Saved in this order into an empty database, so the ids 1, 2 and 3 checked below come out
        // as type + 1.
        seed(0, "Ann", in3);
        seed(1, "Wed", today);
        seed(2, "Trip", in10);
        BirthdayActivity a = openFestivals();
        assertEquals("节日", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Tab 0 lists all kinds together.
        RecyclerView all = list(a, 0);
        assertEquals(3, all.getAdapter().getItemCount());
        // Rows are read by child position; the test expects Ann's row before Wed's.
        View ann = all.getChildAt(0), wed = all.getChildAt(1);
        assertEquals("Ann", text(ann, R.id.tv_festival));
        // Calendar.MONTH is 0-based while the screen shows a 1-based month, for example "3月".
        assertEquals((in3.get(Calendar.MONTH) + 1) + "月", text(ann, R.id.tv_month));
        assertEquals(String.valueOf(in3.get(Calendar.DAY_OF_MONTH)), text(ann, R.id.tv_day));
        assertEquals(FMT.format(in3.getTime()), text(ann, R.id.tv_date));
        assertEquals("还有", text(ann, R.id.tv_title));
        // For in3 this is "3天", since daysUntil counts calendar days only.
        assertEquals(daysUntil(in3) + "天", text(ann, R.id.tv_days));
        // A row for today shows "今天" and hides the "还有" label.
        assertEquals("今天", text(wed, R.id.tv_days));
        assertEquals(View.GONE, wed.findViewById(R.id.tv_title).getVisibility());

        // Each kind's tab lists only its own rows; a tap or the menu's edit opens that kind's editor.
        Class<?>[] editors = {BirthdayInfoActivity.class, CountdownActivity.class, MemorialActivity.class};
        String[] titles = {"Ann", "Wed", "Trip"};
        for (int type = 0; type < 3; type++) {
            RecyclerView rv = tab(a, type + 1);
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals(titles[type], text(rv.getChildAt(0), R.id.tv_festival));
            click(rv.getChildAt(0));
            // getNextStartedActivity removes the intent it returns, so each pass through the loop
            // sees only its own tap.
            Intent edit = shadowOf(a).getNextStartedActivity();
            assertEquals(editors[type].getName(), edit.getComponent().getClassName());
            assertEquals(type + 1, edit.getIntExtra("id", -1));
        }
        rowMenu(tab(a, 3), 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The detail entry is hidden in this row menu.
        assertEquals(View.GONE, menu.findViewById(R.id.ll_detail).getVisibility());
        click(menu.findViewById(R.id.ll_edit));
        // Choosing edit dismisses the menu before the editor starts.
        assertFalse(menu.isShowing());
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(MemorialActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(3, edit.getIntExtra("id", -1));
    }

    @Test
    public void birthdayRemindsOnTheNextBirthdayAndAnEditRingsWithTheNewNameAndDate() throws Exception {
        BirthdayActivity a = openFestivals();
        click(a.findViewById(R.id.iv_add));
        BirthdayInfoActivity info = follow(a, BirthdayInfoActivity.class);
        assertEquals("生日", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        click(info.findViewById(R.id.tv_sure));
        // Saving an empty form shows this toast, and the editor stays open.
        assertEquals("请添加内容后进行保存", lastToast());
        // Entered with the date of birth: the alarm is set for this year's birthday, which is ahead.
        Calendar born = yearsBefore(daysAhead(3, 8, 5), 28);
        // "提前5分钟" sets a reminder 5 minutes before the chosen time.
        fillIn(info, "Mum", "cake", born, "提前5分钟", null);
        click(info.findViewById(R.id.tv_sure));
        assertTrue(info.isFinishing());
        BirthdayBean b = DataSupport.findAll(BirthdayBean.class).get(0);
        assertEquals(0, b.getType());
        assertEquals(FMT.format(born.getTime()), b.getDate());
        assertEquals(String.valueOf(born.get(Calendar.MONTH) + 1), b.getMonth());
        assertEquals(String.valueOf(born.get(Calendar.DAY_OF_MONTH)), b.getDay());
        // The time is stored unpadded as hour:minute, so 8:05 becomes "8:5".
        assertEquals("8:5", b.getTime());
        assertEquals("cake", b.getRemark());
        assertEquals(5, b.getRemindid());
        // Fires at this year's birthday at 8:05 minus 5 minutes; an interval of 0 means it does
        // not repeat.
        assertAlarm("com.calendar.shengri", b.getClockid(), daysAhead(3, 8, 5).getTimeInMillis() - TimeUnit.MINUTES.toMillis(5), 0);
        // The event starts at the birth date itself, and the description carries the "(生日备注)"
        // prefix before the remark.
        assertEvent("Mum", "(生日备注)cake", born, null);

        // Edit: a new name, remark and a birth date whose birthday passed this year; the alarm moves
        // to next year's birthday and rings with the new name and date.
        backToFestivals();
        click(list(a, 0).getChildAt(0));
        info = follow(a, BirthdayInfoActivity.class);
        assertEquals("cake", ((EditText) info.findViewById(R.id.et_remark)).getText().toString());
        assertEquals("提前5分钟", ((TextView) info.findViewById(R.id.tv_remind)).getText().toString());
        // This birthday falls three days ago this year, so it has already passed.
        Calendar passed = yearsBefore(daysAhead(-3, 8, 5), 28);
        fillIn(info, "Mother", "flowers", passed, "提前5分钟", null);
        click(info.findViewById(R.id.tv_sure));
        b = DataSupport.find(BirthdayBean.class, b.getId());
        assertEquals("flowers", b.getRemark());
        // Same month, day and time as passed, moved to the year after the current one.
        Calendar next = (Calendar) passed.clone();
        next.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertAlarm("com.calendar.shengri", b.getClockid(), next.getTimeInMillis() - TimeUnit.MINUTES.toMillis(5), 0);
        assertEvent("Mother", "(生日备注)flowers", passed, null);
        // The single alarm is fired, and idling the main looper delivers it, which starts the
        // ringing screen on the application.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Activity rings = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertEquals("Mother", ((TextView) rings.findViewById(R.id.tv_alarm_title)).getText().toString());
        // The ringing screen shows the stored birth date, not next year's date.
        assertEquals(FMT.format(passed.getTime()), ((TextView) rings.findViewById(R.id.tv_alarm_date)).getText().toString());
    }

    @Test
    public void anniversaryIsAddedRepeatingAndEditedAtAnEarlyHour() throws Exception {
        BirthdayActivity a = openFestivals();
        // With tab 2 selected, the add button is expected to open the type 1 editor.
        tab(a, 2);
        click(a.findViewById(R.id.iv_add));
        CountdownActivity cd = follow(a, CountdownActivity.class);
        assertEquals("纪念日", ((TextView) cd.findViewById(R.id.tv_title)).getText().toString());
        // Entered with the year it began: the alarm starts at this year's anniversary.
        Calendar when = daysAhead(5, 9, 7), began = yearsBefore(daysAhead(5, 9, 7), 8);
        // An empty remark, a reminder at the exact time ("正点提醒") and a yearly repeat ("按年重复").
        fillIn(cd, "Wedding", "", began, "正点提醒", "按年重复");
        click(cd.findViewById(R.id.tv_sure));
        BirthdayBean b = DataSupport.findAll(BirthdayBean.class).get(0);
        assertEquals(1, b.getType());
        assertEquals("9:7", b.getTime());
        assertEquals(1, b.getRedoid());
        assertEquals("按年重复", b.getRedo());
        // No offset from when, and an interval of 365 days.
        assertAlarm("com.calendar.jinianri", b.getClockid(), when.getTimeInMillis(), 365);
        // BYYEARDAY comes from the start date's day of year; for example, day 40 gives
        // "FREQ=YEARLY;BYYEARDAY=40". With an empty remark, the description is only the prefix.
        assertEvent("Wedding", "(纪念日备注)", began, "FREQ=YEARLY;BYYEARDAY=" + began.get(Calendar.DAY_OF_YEAR));

        // Edit: it opens at 9:07 and turning the repeat off makes a one-off event; the alarm stays put.
        backToFestivals();
        click(tab(a, 2).getChildAt(0));
        cd = follow(a, CountdownActivity.class);
        assertEquals("Wedding", ((EditText) cd.findViewById(R.id.et_name)).getText().toString());
        // The editor reloads the stored start date, not this year's anniversary.
        assertEquals(FMT.format(began.getTime()), ((TextView) cd.findViewById(R.id.tv_date)).getText().toString());
        click(cd.findViewById(R.id.ll_redo));
        choose("不重复");
        click(cd.findViewById(R.id.tv_sure));
        b = DataSupport.find(BirthdayBean.class, b.getId());
        assertEquals(0, b.getRedoid());
        assertEquals("9:7", b.getTime());
        // Still exactly one alarm at the same time, now with interval 0, so the yearly alarm was
        // replaced rather than added to.
        assertAlarm("com.calendar.jinianri", b.getClockid(), when.getTimeInMillis(), 0);
        assertEvent("Wedding", "(纪念日备注)", began, null);
    }

    @Test
    public void countdownIsAddedEditedAndDeletedWithConfirm() throws Exception {
        BirthdayActivity a = openFestivals();
        tab(a, 3);
        click(a.findViewById(R.id.iv_add));
        MemorialActivity mm = follow(a, MemorialActivity.class);
        assertEquals("倒数日", ((TextView) mm.findViewById(R.id.tv_title)).getText().toString());
        Calendar when = daysAhead(10, 7, 30);
        // With no repeat passed, the repeat keeps its default, checked below as "不重复".
        fillIn(mm, "Trip", "pack", when, "提前15分钟", null);
        click(mm.findViewById(R.id.tv_sure));
        BirthdayBean b = DataSupport.findAll(BirthdayBean.class).get(0);
        assertEquals(2, b.getType());
        assertEquals("7:30", b.getTime());
        assertEquals("不重复", b.getRedo());
        // Fires 15 minutes before the chosen day and time, matching "提前15分钟".
        long trigger = when.getTimeInMillis() - TimeUnit.MINUTES.toMillis(15);
        assertAlarm("com.calendar.daoshuri", b.getClockid(), trigger, 0);
        assertEvent("Trip", "(倒数日备注)pack", when, null);

        // Edit the name: still a one-off event, and the alarm stays at the chosen day.
        backToFestivals();
        RecyclerView rv = tab(a, 3);
        // Recorded before the edit round trip, so it can be compared once the list comes back.
        int gap = rv.getLayoutManager().getBottomDecorationHeight(rv.getChildAt(0));
        click(rv.getChildAt(0));
        mm = follow(a, MemorialActivity.class);
        ((EditText) mm.findViewById(R.id.et_name)).setText("Trip north");
        click(mm.findViewById(R.id.tv_sure));
        b = DataSupport.find(BirthdayBean.class, b.getId());
        assertEquals("Trip north", b.getTitle());
        assertAlarm("com.calendar.daoshuri", b.getClockid(), trigger, 0);
        assertEvent("Trip north", "(倒数日备注)pack", when, null);

        // Back again, the divider under the row keeps its height. Delete through the row menu:
        // cancel keeps it, confirm removes the row, its event and its alarm.
        backToFestivals();
        assertEquals(gap, rv.getLayoutManager().getBottomDecorationHeight(tab(a, 3).getChildAt(0)));
        rowMenu(tab(a, 3), 0);
        // Delete opens a confirm dialog, which becomes the latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_cancel));
        assertEquals(1, DataSupport.findAll(BirthdayBean.class).size());
        // The row menu is reopened because the first one closed.
        rowMenu(tab(a, 3), 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(DataSupport.findAll(BirthdayBean.class).isEmpty());
        // Confirming also removes the event through the provider's delete and cancels the alarm.
        assertTrue(calendar.rows("events").isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // The tab is tapped again to read the refreshed list.
        rv = tab(a, 3);
        assertEquals(0, rv.getAdapter().getItemCount());
        // The empty-list placeholder is a sibling of the RecyclerView in the page's layout.
        assertEquals(View.VISIBLE, ((View) rv.getParent()).findViewById(R.id.ll_null).getVisibility());
    }

    // ---- helpers

    private BirthdayActivity openFestivals() throws Exception {
        // Opens the user tab, then the festival entry, and checks that the started intent targets
        // BirthdayActivity before opening it.
        Activity main = launcher().get();
        click(main.findViewById(R.id.rb_userinfo));
        click(main.findViewById(R.id.ll_jieri));
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(BirthdayActivity.class.getName(), i.getComponent().getClassName());
        festivals = open(i);
        return festivals.get();
    }

    /** The editor finished: the festival screen shows again. */
    private void backToFestivals() {
        // Expects back() to land on the same instance that openFestivals opened.
        assertEquals(festivals.get(), back());
    }

    /**
     * Takes the next intent started from the given activity, checks its target class, and opens
     * that activity.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) throws ClassNotFoundException {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return AppTestSupport.<T>open(i).get();
    }

    /** Taps the tab as a user would and returns its list. */
    private static RecyclerView tab(BirthdayActivity a, int tab) {
        // Tab positions follow the pager: 0 is all kinds, and 1 to 3 are types 0 to 2.
        click(((SmartTabLayout) a.findViewById(R.id.smart_tablayout)).getTabAt(tab));
        return list(a, tab);
    }

    private static RecyclerView list(BirthdayActivity a, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page is looked up by that tag.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_holiday + ":" + tab)
                .getView().findViewById(R.id.rv_solar);
    }

    private static void rowMenu(RecyclerView rv, int row) {
        // row counts attached child views, not adapter positions.
        Ui.press(rv.getChildAt(row));
    }

    /** Name, remark, the date through the picker's wheels, then reminder and repeat through their lists. */
    private static void fillIn(Activity editor, String name, String remark, Calendar when, String remind, String redo) {
        ((EditText) editor.findViewById(R.id.et_name)).setText(name);
        ((EditText) editor.findViewById(R.id.et_remark)).setText(remark);
        // Opens the date dialog; its NumberPickers are taken in view-tree order as year, month,
        // day, hour and minute.
        click(editor.findViewById(R.id.ll_date));
        List<NumberPicker> wheels = new ArrayList<>();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        collect(root, NumberPicker.class, wheels);
        // The month wheel is 1-based, so Calendar.MONTH gets + 1.
        int[] values = {when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH),
                when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        // The editor must then show the picked moment in FMT form.
        click(withText(root, "确定"));
        assertEquals(FMT.format(when.getTime()), ((TextView) editor.findViewById(R.id.tv_date)).getText().toString());
        click(editor.findViewById(R.id.ll_remind));
        choose(remind);
        assertEquals(remind, ((TextView) editor.findViewById(R.id.tv_remind)).getText().toString());
        // When redo is null the repeat is left at the editor's default.
        if (redo != null) {
            click(editor.findViewById(R.id.ll_redo));
            choose(redo);
        }
    }

    /** Taps a row of the open DayChooseDialog. */
    private static void choose(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        CheckBox box = (CheckBox) withText(d.getWindow().getDecorView(), label);
        // The pressed state is set before the click, as a real touch would set it.
        box.setPressed(true);
        click(box);
        // Choosing a row must close the dialog.
        assertFalse(d.isShowing());
    }

    /**
     * Depth-first, parent before children; the children of a matching ViewGroup are not searched.
     */
    private static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    private static TextView withText(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all);
        // Returns the first exact match in tree order; subclasses such as CheckBox count too.
        for (TextView tv : all) if (text.equals(tv.getText().toString())) return tv;
        throw new AssertionError("no view shows " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A day some days ahead at the given time. */
    private static Calendar daysAhead(int days, int hour, int minute) {
        // Adding DATE rolls over months and years; seconds and milliseconds are cleared so that
        // FMT strings and exact-millisecond checks agree.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The same day and time some years before (a multiple of four keeps Feb 29). */
    private static Calendar yearsBefore(Calendar day, int years) {
        // Changes and returns the given Calendar itself, so callers pass a fresh one.
        day.add(Calendar.YEAR, -years);
        return day;
    }

    private static long daysUntil(Calendar day) {
        // Compares dates only, ignoring the time; for example, in3 gives 3 at any hour.
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Writes the same field formats the editors store, with no reminder (remindid -1) and no
     * repeat.
     */
    private static void seed(int type, String title, Calendar when) {
        BirthdayBean b = new BirthdayBean();
        b.setType(type);
        b.setTitle(title);
        b.setDate(FMT.format(when.getTime()));
        b.setMonth(String.valueOf(when.get(Calendar.MONTH) + 1));
        b.setDay(String.valueOf(when.get(Calendar.DAY_OF_MONTH)));
        b.setTime(when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE));
        b.setRemark("");
        b.setRemind("不提醒");
        b.setRemindid(-1);
        b.setRedo("不重复");
        // type + 100 gives each seeded row its own request code.
        b.setClockid(type + 100);
        assertTrue(b.save());
    }

    private static ShadowAlarmManager alarms() {
        // The shadow of the application's AlarmManager, where the app's alarms are recorded.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The one alarm set: for RepeatingAlarm with this action and request code, at this time, repeating every so many days. */
    private static void assertAlarm(String action, int clockid, long at, int everyDays) {
        List<ShadowAlarmManager.ScheduledAlarm> all = alarms().getScheduledAlarms();
        // Exactly one alarm, so an alarm left over from an earlier save fails the check.
        assertEquals(1, all.size());
        ShadowAlarmManager.ScheduledAlarm alarm = all.get(0);
        assertEquals(action, shadowOf(alarm.operation).getSavedIntent().getAction());
        assertEquals(clockid, shadowOf(alarm.operation).getRequestCode());
        // The formatted comparison fails with a readable minute-level message before the
        // exact-millisecond check runs.
        assertEquals(FMT.format(at), FMT.format(alarm.getTriggerAtMs()));
        assertEquals(at, alarm.getTriggerAtMs());
        // everyDays 0 expects interval 0, that is, a one-shot alarm.
        assertEquals(TimeUnit.DAYS.toMillis(everyDays), alarm.getIntervalMs());
    }

    /** The one calendar event: title, description, start, and its repeat rule (null for a one-off). */
    private void assertEvent(String title, String description, Calendar start, String rrule) {
        List<ContentValues> events = calendar.rows("events");
        // Exactly one event, so an edit must replace the event rather than add a second one.
        assertEquals(1, events.size());
        ContentValues e = events.get(0);
        assertEquals(title, e.getAsString("title"));
        assertEquals(description, e.getAsString("description"));
        assertEquals(start.getTimeInMillis(), (long) e.getAsLong("dtstart"));
        // A null rrule means no repeat rule was written.
        assertEquals(rrule, e.getAsString("rrule"));
    }
}
