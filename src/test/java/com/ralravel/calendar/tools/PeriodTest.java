/*
 * Robolectric tests for the period tool, driven from the tools tab. The settings screen saves
 * cycle, period length and last start date to SharedPreferences and inserts a calendar event.
 * Saving a new cycle deletes the event for the stored one. The period calendar screen states
 * today's phase and draws an icon in each month cell. Calendar permissions are granted before
 * every test; withCalendar gives the content resolver one calendar row, and every insert and
 * delete is read back from the shadow resolver. saved() writes the preferences directly so a test
 * can start on the period calendar, and Marks captures which icon is drawn in which cell.
 */
package com.ralravel.calendar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.CalendarContract;
import android.view.View;

import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.activitys.tools.PeriodActivity;
import com.ralravel.calendar.utils.FileUtil;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;
import com.ralravel.calendar.ziyi.ZiYiMonthView;
import com.ziyi.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PeriodTest extends ToolsSupport {

    /**
     * Fixed once when the class loads; every date in these tests is derived from it.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * The stored last start date is a string in this format.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    /**
     * Only inserted events with this title count as period reminders.
     */
    private static final String TITLE = "生理周期提醒";

    @Before
    public void allowCalendar() {
        // Both permissions are granted so the app's calendar code writes events instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Epoch milliseconds of 09:00 local time on the given day, which is the start time the
     * reminder events use.
     */
    private static long nineOClock(LocalDate day) {
        return day.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The device has one calendar, as a phone with a calendar app does. */
    private static Activity withCalendar(Activity a) {
        // A cursor with a single _ID of 1, returned when the app queries the calendars URI, gives
        // inserted events a calendar to belong to.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1L}});
        shadowOf(a.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        return a;
    }

    private static List<ContentValues> reminders(Activity a) {
        // Keeps only the inserts whose event title is the reminder title, in insert order.
        return shadowOf(a.getContentResolver()).getInsertStatements().stream().map(ShadowContentResolver.InsertStatement::getContentValues)
                .filter(v -> TITLE.equals(v.getAsString(CalendarContract.Events.TITLE))).collect(Collectors.toList());
    }

    /** Settings as a save in the period settings leaves them. */
    private static void saved(int cycle, int period, LocalDate last) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils p = SharedPreferenceUtils.getInstance(app);
        p.setCycleBays(cycle);
        p.setMenstrualBays(period);
        p.setLastMenstrualTime(last.format(SHOWN));
        p.setYear(last.getYear());
        p.setMonth(last.getMonthValue());
        p.setDay(last.getDayOfMonth());
        p.setTurnReminders(true);
        // FileUtil.putPhysical is called with true, as the settings save does.
        FileUtil.putPhysical(app, true);
    }

    @Test
    public void periodSettingsAreSavedAndTheTileThenOpensThePeriodCalendar() throws Exception {
        Activity main = toolsTab();
        // With nothing saved, tile 3 opens the settings screen; after a save the same tile opens
        // PeriodActivity.
        Activity set = withCalendar(start(tapTile(main, 3)));
        click(set.findViewById(R.id.btn_save));
        // A save without a last start date shows this toast and stays on the settings screen.
        assertEquals("上次月经开始时间不能为空", lastToast());

        LocalDate last = TODAY.minusDays(10);
        click(set.findViewById(R.id.ll_period_date));
        chooseDay("30天");
        click(set.findViewById(R.id.ll_over_date));
        chooseDay("6天");
        click(set.findViewById(R.id.ll_last_date));
        pickDate(last);
        // Both switches are turned on, which getTurnReminders and getInMain later confirm.
        click(set.findViewById(R.id.sw_tixing));
        click(set.findViewById(R.id.sw_shouye));
        click(set.findViewById(R.id.btn_save));

        assertTrue(set.isFinishing());
        SharedPreferenceUtils p = SharedPreferenceUtils.getInstance(set);
        assertEquals(30, p.getCycleBays());
        assertEquals(6, p.getMenstrualBays());
        assertEquals(last.format(SHOWN), p.getLastMenstrualTime());
        assertEquals(last, LocalDate.of(p.getYear(), p.getMonth(), p.getDay()));
        assertTrue(p.getTurnReminders() && p.getInMain());
        List<ContentValues> events = reminders(set);
        assertEquals(1, events.size());
        // The event starts 30 + 6 = 36 days after the last start, at 09:00; here that is today +
        // 26.
        assertEquals(nineOClock(last.plusDays(36)), (long) events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(PeriodActivity.class.getName(), tapTile(main, 3).getComponent().getClassName());
    }

    @Test
    public void savingAnotherCycleDeletesTheReminderOfTheStoredOneAndTheStatusFollows() throws Exception {
        LocalDate last = TODAY.minusDays(3);
        saved(28, 5, last);
        Activity period = start(tapTile(toolsTab(), 3));
        // The last start was 3 days ago, so today counts as the 4th day.
        assertEquals("第4天", textOf(period.getWindow().getDecorView(), R.id.physical_day));
        click(period.findViewById(R.id.tv_set));
        Activity set = withCalendar(start(shadowOf(period).getNextStartedActivity()));
        click(set.findViewById(R.id.ll_period_date));
        chooseDay("30天");
        LocalDate newLast = TODAY.minusDays(11);
        click(set.findViewById(R.id.ll_last_date));
        pickDate(newLast);
        click(set.findViewById(R.id.btn_save));

        List<ShadowContentResolver.DeleteStatement> deletes = shadowOf(set.getContentResolver()).getDeleteStatements();
        assertEquals(1, deletes.size());
        // The delete's third selection argument is the old event's start: 28 + 5 = 33 days after
        // the stored start, at 09:00.
        assertEquals(String.valueOf(nineOClock(last.plusDays(33))), deletes.get(0).getSelectionArgs()[2]);
        // The period length stays 5, so the new event starts 30 + 5 = 35 days after the new start
        // date.
        assertEquals(nineOClock(newLast.plusDays(35)), (long) reminders(set).get(0).getAsLong(CalendarContract.Events.DTSTART));

        // Back on the period calendar: day 12 of a 30-day cycle opens the fertile window the marks show, with no day count.
        assertEquals(period, back());
        assertEquals("当前处于排卵期", textOf(period.getWindow().getDecorView(), R.id.is_physical));
        // The day count is hidden outside the period itself.
        assertEquals(View.GONE, period.findViewById(R.id.physical_day).getVisibility());
    }

    /** Records which icon the month view draws in which cell. */
    private static class Marks extends Canvas {
        /**
         * Maps a cell index to the resource id of the bitmap drawn there; a later draw in the same
         * cell replaces the earlier one.
         */
        final Map<Integer, Integer> icons = new HashMap<>();
        final float cellWidth, cellHeight;

        Marks(View days, int rows) {
            // The grid has 7 columns and the given number of rows, all of equal size.
            cellWidth = days.getWidth() / 7f;
            cellHeight = days.getHeight() / (float) rows;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // Cell index is row × 7 + column, worked out from the bitmap's top-left corner.
            icons.put((int) (top / cellHeight) * 7 + (int) (left / cellWidth), shadowOf(bitmap).getCreatedFromResId());
        }
    }

    @Test
    public void periodCalendarMarksThePhasesAndSaysTodaysPhase() throws Exception {
        // Many cycles back, and (outside December) in a later month of last year: today is day 3 of a period.
        LocalDate from = TODAY.minusMonths(11).withDayOfMonth(1);
        // With N days from `from` to today, the last start is today − ((N − 2) / 28 × 28 + 2). For
        // N = 330: 328 / 28 = 11, 11 × 28 = 308, plus 2 = 310, and 310 % 28 = 2, so today is the
        // 3rd day.
        LocalDate last = TODAY.minusDays((ChronoUnit.DAYS.between(from, TODAY) - 2) / 28 * 28 + 2);
        saved(28, 5, last);
        Activity a = start(tapTile(toolsTab(), 3));
        assertEquals("当前处在月经期", textOf(a.getWindow().getDecorView(), R.id.is_physical));
        assertEquals("第3天", textOf(a.getWindow().getDecorView(), R.id.physical_day));

        // The calendar's second child is the month view that draws the day cells.
        View days = ((CalendarView) a.findViewById(R.id.gridMonthView)).getChildAt(1);
        assertTrue(days instanceof ZiYiMonthView);
        LocalDate first = TODAY.withDayOfMonth(1);
        // The weeks start on Sunday, so lead is 0 for Sunday and otherwise the day-of-week value,
        // 1 to 6.
        int lead = first.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : first.getDayOfWeek().getValue();
        // The row count is (lead + days + 6) / 7, rounded down, which rounds up to whole weeks:
        // lead 3 with 31 days gives 40 / 7 = 5.
        Marks marks = new Marks(days, (lead + first.lengthOfMonth() + 6) / 7);
        days.draw(marks);
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            // The phase is the day's offset in its 28-day cycle. Days 0 to 4 expect the period
            // icon and day 14 the collect icon, checked before the range; days 9 to 18 otherwise
            // expect dot2, and any other day expects no icon.
            long phase = ChronoUnit.DAYS.between(last, d) % 28;
            Integer icon = phase < 5 ? Integer.valueOf(R.mipmap.pyhsical_blood) : phase == 14 ? Integer.valueOf(R.mipmap.physiology_collect)
                    : phase > 8 && phase < 19 ? Integer.valueOf(R.mipmap.physiology_dot2) : null;
            // The cell for day d is lead + d − 1; the date is passed as the failure message.
            assertEquals(d.toString(), icon, marks.icons.get(lead + d.getDayOfMonth() - 1));
        }
    }
}
