package com.ralravel.calendar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Lunar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayActivity;
import com.ralravel.calendar.ui.activitys.calendar.note.NotepadActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.tools.CalcuDateActivity;
import com.ralravel.calendar.ui.activitys.tools.HistoryActivity;
import com.ralravel.calendar.ui.activitys.tools.HolidayActivity;
import com.ralravel.calendar.ui.activitys.tools.HolidayInfoActivity;
import com.ralravel.calendar.ui.activitys.tools.SetPeriodActivity;
import com.ralravel.calendar.ui.activitys.tools.TelSearchActivity;
import com.ralravel.calendar.ui.activitys.tools.TestMoneyActivity;
import com.ralravel.calendar.ui.adapter.HistoryAdapter;
import com.ralravel.calendar.ui.adapter.JieRi2Adapter;
import com.ralravel.calendar.ui.adapter.JieRiAdapter;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.SolarBean;
import com.ralravel.calendar.ui.fragment.tools.MonthBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends ToolsSupport {

    /**
     * Every expected date in these tests comes from this one value, which is read once when the
     * class loads.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void eachTileOpensTheScreenItsTitleNames() throws Exception {
        Activity main = toolsTab();
        RecyclerView grid = main.findViewById(R.id.rv_tool);
        // These two arrays run in parallel: index i is both the grid position and the title and
        // screen expected there.
        String[] titles = {"日程", "待办", "日期计算", "生理周期", "节日节气", "归属地查询", "纪念日", "记事本"};
        Class<?>[] screens = {ScheduleActivity.class, BackLogActivity.class, CalcuDateActivity.class, SetPeriodActivity.class,
                HolidayActivity.class, TelSearchActivity.class, BirthdayActivity.class, NotepadActivity.class};
        // Comparing the item count shows the grid has exactly these eight tiles and no extras.
        assertEquals(titles.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], textOf(grid.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
            // The title is passed as the assertion message, so a failure names the tile whose
            // launched screen was wrong.
            assertEquals(titles[i], screens[i].getName(), tapTile(main, i).getComponent().getClassName());
        }
        click(main.findViewById(R.id.iv_history));
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page of the date tool whose mode view is shown. */
    private static View calcuPage(Activity a, int modeView) {
        // Returns the view of the first fragment whose given mode view is visible, which tells the
        // interval page apart from the offset page of the date tool.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(modeView).getVisibility() == View.VISIBLE) return f.getView();
        }
        throw new AssertionError("no page shows the mode");
    }

    @Test
    public void dateIntervalCountsTheDaysBetweenTwoPickedDates() throws Exception {
        Activity a = start(tapTile(toolsTab(), 2));
        View page = calcuPage(a, R.id.ll_jiange);
        // The begin date is 40 days back and the end date 3 days ahead, so the expected interval
        // is 40 + 3 = 43 days.
        LocalDate begin = TODAY.minusDays(40), end = TODAY.plusDays(3);

        click(page.findViewById(R.id.ll_jiange_begin_date));
        pickDate(begin);
        click(page.findViewById(R.id.btn_jiange));
        // With only the begin date picked, the button must refuse with a toast instead of
        // computing.
        assertEquals("请选择时间", lastToast());

        click(page.findViewById(R.id.ll_jiange_over_date));
        pickDate(end);
        click(page.findViewById(R.id.btn_jiange));
        // The begin label is zero-padded, so a date in March on day 5 shows its month as 03 and
        // its day as 05.
        assertEquals(String.format("%d年%02d月%02d日", begin.getYear(), begin.getMonthValue(), begin.getDayOfMonth()),
                textOf(page, R.id.tv_begin_date));
        assertEquals("间隔43天", textOf(page, R.id.tv_jiange_day));

        // Across the spring clock change of 1990 in China time: still whole days.
        click(page.findViewById(R.id.ll_jiange_begin_date));
        // April 1 to May 1 is 30 calendar days, but a count from raw milliseconds across the lost
        // hour would come to 29.96 days and could truncate to 29.
        pickDate(LocalDate.of(1990, 4, 1));
        click(page.findViewById(R.id.ll_jiange_over_date));
        pickDate(LocalDate.of(1990, 5, 1));
        click(page.findViewById(R.id.btn_jiange));
        assertEquals("间隔30天", textOf(page, R.id.tv_jiange_day));
    }

    @Test
    public void dateOffsetShowsTheDateWithItsAlmanac() throws Exception {
        Activity a = start(tapTile(toolsTab(), 2));
        click(((SmartTabLayout) a.findViewById(R.id.smart_tablayout)).getTabAt(1));
        View page = calcuPage(a, R.id.ll_tuisuan);
        ((EditText) page.findViewById(R.id.et_tuisuan_day)).setText("100");
        // The first radio button is taken to mean counting backwards, so the expected date is 100
        // days before today.
        click(page.findViewById(R.id.rb_tuisuan01));
        click(page.findViewById(R.id.btn_tuisuan));

        LocalDate d = TODAY.minusDays(100);
        // The reference almanac is built from the start of that day in the default zone, the same
        // zone the picker dates are read in.
        Lunar lunar = Lunar.fromDate(Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tuisuan).getVisibility());
        assertEquals(String.format("%d/%02d", d.getYear(), d.getMonthValue()), textOf(page, R.id.tv_month));
        assertEquals(String.format("%02d", d.getDayOfMonth()), textOf(page, R.id.tv_day));
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), textOf(page, R.id.tv_almanac));
        // Only the prefix is compared: the GanZhi year, then 年 and a space; the rest of the line
        // is not checked.
        assertTrue(textOf(page, R.id.tv_almanac_year).startsWith(lunar.getYearInGanZhi() + "年 "));
        // The good-for activities are expected in library order, separated by two spaces.
        assertEquals(String.join("  ", lunar.getDayYi()), textOf(page, R.id.tv_almanac_goodinfo));
    }

    private static <T> T adapterOf(Activity a, Class<T> type) {
        // Scans every RecyclerView under the window and returns the adapter of the first one whose
        // adapter is an instance of the type; it fails if none matches.
        for (RecyclerView rv : views(a.getWindow().getDecorView(), RecyclerView.class)) {
            if (type.isInstance(rv.getAdapter())) return type.cast(rv.getAdapter());
        }
        throw new AssertionError("no list with " + type.getSimpleName());
    }

    private static RecyclerView listOf(Activity a, Class<?> type) {
        // Uses the same scan as adapterOf but returns the list itself, so rows can be laid out and
        // read.
        for (RecyclerView rv : views(a.getWindow().getDecorView(), RecyclerView.class)) {
            if (type.isInstance(rv.getAdapter())) return rv;
        }
        throw new AssertionError("no list with " + type.getSimpleName());
    }

    @Test
    public void festivalTabsListTheYearsFestivalsWithDaysLeft() throws Exception {
        // Tile 4 is the festivals-and-solar-terms screen, as the title table above fixes.
        Activity a = start(tapTile(toolsTab(), 4));
        // Traditional: each lunar festival's solar day lies in the coming year, with its days left.
        RecyclerView lunarList = listOf(a, JieRiAdapter.class);
        List<MonthBean> lunar = adapterOf(a, JieRiAdapter.class).getData();
        assertFalse(lunar.isEmpty());
        for (MonthBean b : lunar) {
            // The lunar beans hold a lunar year, month and day in year, month and count; the
            // library turns them into a solar date to check the window.
            LocalDate day = LocalDate.parse(Lunar.fromYmd(b.getYear(), b.getMonth(), b.getCount()).getSolar().toYmd());
            // The window is half-open: a festival falling today passes, and one 365 days out does
            // not.
            assertTrue(b.getFestival(), !day.isBefore(TODAY) && day.isBefore(TODAY.plusDays(365)));
            assertEquals(b.getFestival(), ChronoUnit.DAYS.between(TODAY, day), b.getNext());
        }
        MonthBean first = lunar.get(0);
        Lunar l = Lunar.fromYmd(first.getYear(), first.getMonth(), first.getCount());
        View row = row(lunarList, 0);
        // The row shows the festival text without its first 11 characters, while indexOf below
        // matches on the end of the text.
        assertEquals(first.getFestival().substring(11), textOf(row, R.id.tv_festival));
        assertEquals(first.getYear() + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese(), textOf(row, R.id.tv_date));
        // The month column shows the solar month zero-padded, so a festival in March shows 03月.
        assertEquals(String.format("%02d月", l.getSolar().getMonth()), textOf(row, R.id.tv_month));
        // A festival falling today shows 今天 instead of 0天.
        assertEquals(first.getNext() == 0 ? "今天" : first.getNext() + "天", textOf(row, R.id.tv_days));
        // Public: 国庆节 on its next 1 October.
        RecyclerView solarList = listOf(a, JieRi2Adapter.class);
        List<MonthBean> solar = adapterOf(a, JieRi2Adapter.class).getData();
        LocalDate national = LocalDate.of(TODAY.getYear(), 10, 1);
        // On 1 October itself isBefore is false, so today's holiday counts and shows 今天.
        if (national.isBefore(TODAY)) national = national.plusYears(1);
        row = row(solarList, indexOf(solar, "国庆节"));
        assertEquals(national.getYear() + "年10月01日", textOf(row, R.id.tv_date));
        long left = ChronoUnit.DAYS.between(TODAY, national);
        assertEquals(left == 0 ? "今天" : left + "天", textOf(row, R.id.tv_days));
        // Every public festival's days left, including one 11 months ahead on today's day of month.
        for (MonthBean b : solar) {
            // Unlike the lunar list, the public beans already hold a solar date in year, month and
            // count.
            assertEquals(b.getFestival(), ChronoUnit.DAYS.between(TODAY, LocalDate.of(b.getYear(), b.getMonth(), b.getCount())), b.getNext());
        }
        // plusMonths keeps the day of month and clamps it to a shorter month, so this targets an
        // 11-month gap of about 334 to 337 days.
        LocalDate ahead = TODAY.plusMonths(11);
        assertEquals(ChronoUnit.DAYS.between(TODAY, ahead),
                BaseFragment.getTargetSurplusDay(ahead.getYear(), ahead.getMonthValue(), ahead.getDayOfMonth()));
    }

    private static int indexOf(List<MonthBean> list, String name) {
        // Returns the first festival whose text ends with the name, so the prefix the rows hide
        // does not have to match.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFestival().endsWith(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void solarTermsListOpensATermsDetail() throws Exception {
        Activity a = start(tapTile(toolsTab(), 4));
        // The third tab holds the solar terms list.
        click(((SmartTabLayout) a.findViewById(R.id.smart_tablayout)).getTabAt(2));
        RecyclerView list = views(a.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(rv -> rv.getId() == R.id.rv_solar).findFirst().get();
        // The terms arrive asynchronously, so the test waits for all 24 before indexing into them.
        waitFor("solar terms", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 24);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Counting from 立春 at index 0, 清明 is the fifth term, index 4.
        SolarBean.ResultBean.ListBean qingming = (SolarBean.ResultBean.ListBean) shown.get(4);
        assertEquals("立春", ((SolarBean.ResultBean.ListBean) shown.get(0)).getName());
        assertEquals("清明", qingming.getName());
        // Only the year and the month of April are fixed; the day digit after -04-0 may vary.
        assertTrue(qingming.getTime().startsWith(TODAY.getYear() + "-04-0"));
        // The data may be present before the row at position 4 has a view holder, so the test
        // waits for that as well.
        waitFor("laid out terms", () -> list.findViewHolderForAdapterPosition(4) != null);
        View cell = list.findViewHolderForAdapterPosition(4).itemView;
        // The cell shows the first 10 characters of the term time, the yyyy-MM-dd part.
        assertEquals(qingming.getTime().substring(0, 10), textOf(cell, R.id.tv_date));

        click(cell.findViewById(R.id.ll_bg));
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The detail screen is expected to receive the term's position counted from 1, here 4 + 1.
        assertEquals("5", detail.getStringExtra("jieqiid"));
        Activity info = start(detail);
        assertTrue(info instanceof HolidayInfoActivity);
        waitFor("term detail", () -> !textOf(info.getWindow().getDecorView(), R.id.tv_title).isEmpty());
        JsonObject text = JsonParser.parseString(standInData("jisu_jieqi.json")).getAsJsonArray().get(4).getAsJsonObject();
        View v = info.getWindow().getDecorView();
        assertEquals("清明", textOf(v, R.id.tv_title));
        assertEquals(qingming.getTime(), textOf(v, R.id.tv_date));
        assertEquals(text.get("xisu").getAsString(), textOf(v, R.id.tv_folkways));
        assertEquals(text.get("yangsheng").getAsString(), textOf(v, R.id.tv_food));
        // Only the first 10 characters of the introduction are compared, since the screen shows it
        // at the start of a longer text.
        assertTrue(textOf(v, R.id.tv_jieshao).startsWith(text.get("jianjie").getAsString().substring(0, 10)));
        assertTrue(textOf(v, R.id.tv_solar_time).startsWith("节气时间:"));
    }

    @Test
    public void historyShowsTodaysAlmanacAndTheDaysEvents() throws Exception {
        Activity main = toolsTab();
        click(main.findViewById(R.id.iv_history));
        Activity a = start(shadowOf(main).getNextStartedActivity());
        View v = a.getWindow().getDecorView();
        Lunar lunar = Lunar.fromDate(new Date());
        // The month line is not zero-padded, while the day below is padded to two digits.
        assertEquals(TODAY.getYear() + "/" + TODAY.getMonthValue(), textOf(v, R.id.tv_month));
        assertEquals(String.format("%02d", TODAY.getDayOfMonth()), textOf(v, R.id.tv_day));
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), textOf(v, R.id.tv_almanac));

        RecyclerView list = a.findViewById(R.id.rv_history);
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        List<String> expected = new ArrayList<>();
        // Each data line holds month, day, year and text separated by tabs; lines starting with #
        // and lines without exactly four fields are skipped.
        for (String line : standInData("jisu_history.tsv").split("\n")) {
            String[] f = line.split("\t");
            if (!line.startsWith("#") && f.length == 4 && Integer.parseInt(f[0]) == TODAY.getMonthValue()
                    && Integer.parseInt(f[1]) == TODAY.getDayOfMonth()) {
                // The expected title uses the raw fields as written, then a comma, then the event
                // text with its whitespace trimmed.
                expected.add(f[2] + "年" + f[0] + "月" + f[1] + "日," + f[3].trim());
            }
        }
        // Events are sorted by the numeric year before 年; the sort is stable, so events from the
        // same year keep their file order.
        expected.sort(Comparator.comparingInt(e -> Integer.parseInt(e.substring(0, e.indexOf('年')))));
        // The list fills asynchronously, so the test waits until it holds as many events as the
        // file yields for today.
        waitFor("history", () -> adapter.getData().size() == expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            View row = row(list, i);
            shown.add(textOf(row, R.id.tv_title));
            // the connector line joins each event to the next, so the last one has none
            assertEquals(i == adapter.getData().size() - 1 ? View.GONE : View.VISIBLE, row.findViewById(R.id.view_state).getVisibility());
        }
        // The whole ordered list of titles must match, which checks both the filtering and the
        // order by year.
        assertEquals(expected, shown);
    }

    @Test
    public void phoneLookupShowsTheNumbersOwner() throws Exception {
        Activity a = start(tapTile(toolsTab(), 5));
        EditText tel = a.findViewById(R.id.et_tel);
        click(a.findViewById(R.id.btn_sure));
        // Tapping with the field empty must give this toast rather than start a lookup.
        assertEquals("请输入手机号", lastToast());

        tel.setText("15020001234");
        click(a.findViewById(R.id.btn_sure));
        waitFor("lookup", () -> !textOf(a.getWindow().getDecorView(), R.id.tv_location).isEmpty());
        View v = a.getWindow().getDecorView();
        assertEquals("查询结果", textOf(v, R.id.tv_result));
        assertEquals("归属地：广东省广州市", textOf(v, R.id.tv_location));
        assertEquals("运营商：中国移动", textOf(v, R.id.tv_operator));
        assertEquals("卡类型：GSM", textOf(v, R.id.tv_type));

        tel.setText("13800000000");
        click(a.findViewById(R.id.btn_sure));
        // The toast for a number with no data comes after the asynchronous answer, so it is polled
        // for.
        waitFor("unknown number", () -> "没有信息".equals(lastToast()));
    }

    @Test
    public void nameTestBannerOpensItsFormAndBackClosesIt() throws Exception {
        Activity main = toolsTab();
        click(main.findViewById(R.id.iv_test));
        Activity a = start(shadowOf(main).getNextStartedActivity());
        assertTrue(a instanceof TestMoneyActivity);
        // Each field of the form must exist in the layout and be visible, not merely be declared.
        for (int id : new int[]{R.id.et_family_name, R.id.et_name, R.id.rb_boy, R.id.rb_girl, R.id.et_birth_date,
                R.id.et_birth_time, R.id.btn_sure}) {
            assertNotNull(a.findViewById(id));
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
        // back is expected to return the activity now on top, which must be the main screen that
        // opened the form.
        assertEquals(main, back());
    }
}
