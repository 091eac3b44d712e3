/*
 * Robolectric tests for the main calendar screen: tab switching, the double-Back exit, the version
 * check and download served by MakerServer, calendar marks from saved records and period settings,
 * almanac and lunar text, the header date picker, the festival list, shortcuts, the weather strip
 * and news tabs. Expected values are worked out independently, from the lunar library,
 * LunarCalender or the server's own JSON, and relative to the current date, so no fixed dates are
 * needed. The static helpers at the end are shared with HomeDialogsTest, which imports fragment
 * and text. After each test the newest version set on MakerServer is cleared, so an offered update
 * never carries over into the next test.
 */
package com.ralravel.calendar.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.DownloadApkDialog;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.activitys.MainActivity;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.tools.CalcuDateActivity;
import com.ralravel.calendar.ui.activitys.tools.MessageActivity;
import com.ralravel.calendar.ui.activitys.tools.PeriodActivity;
import com.ralravel.calendar.ui.activitys.tools.SetPeriodActivity;
import com.ralravel.calendar.ui.adapter.CalendarAdapter;
import com.ralravel.calendar.ui.fragment.index.CalendarFragment;
import com.ralravel.calendar.ui.fragment.index.MessageFragment;
import com.ralravel.calendar.ui.fragment.index.ToolFragment;
import com.ralravel.calendar.ui.fragment.index.UserInfoFragment;
import com.ralravel.calendar.ui.fragment.index.WetherIndexFragment;
import com.ralravel.calendar.ui.fragment.tools.MessageCalendarItemFragment;
import com.ralravel.calendar.utils.FileUtil;
import com.ralravel.calendar.utils.LunarCalender;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;
import com.ziyi.calendarview.CalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import server.MakerServer;
import server.StubHost;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @After
    public void noNewVersion() {
        MakerServer.clearNewest();
    }

    @Test
    public void launcherShowsTheCalendarPage() throws Exception {
        Activity a = launcher().get();
        assertTrue(a instanceof MainActivity);
        Calendar now = Calendar.getInstance();
        TextView month = a.findViewById(R.id.tv_month_day);
        // The month in the header is not zero-padded: January reads as the year followed by 1月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
    }

    // H1: each tab shows its own page.
    @Test
    public void eachTabShowsItsPage() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        ViewPager vp = a.findViewById(R.id.vp);
        int[] tabs = {R.id.rb_calendar, R.id.rb_wether, R.id.rb_message, R.id.rb_tool, R.id.rb_userinfo};
        Class<?>[] pages = {CalendarFragment.class, WetherIndexFragment.class, MessageFragment.class, ToolFragment.class, UserInfoFragment.class};
        // Tabs are clicked from last to first so every click changes the page; starting at index 0
        // would click the page already shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(a.findViewById(tabs[i]));
            assertEquals(i, vp.getCurrentItem());
            // Only the fragment on screen has a true user-visible hint; the class name labels a
            // failure.
            assertTrue(pages[i].getSimpleName(), fragment(a, pages[i].asSubclass(Fragment.class)).getUserVisibleHint());
        }
    }

    // H2: Back once hints, a second Back within 2 s finishes, ends the process and is destroyed.
    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        ActivityController<? extends Activity> main = launcher();
        MainActivity a = (MainActivity) main.get();
        a.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        // Waiting 2100 ms lets the two-second window lapse, so the next Back counts as a first
        // press again and must not finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // System.exit is turned into a SecurityException so the test JVM survives; the empty
        // checkPermission lets everything else, including removing the manager in finally, go
        // through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This Back falls within two seconds of the previous one, so it exits with status 0;
            // finishing and killing the process are checked afterwards, which shows both happen
            // before the exit call.
            a.onBackPressed();
            // Reached only if Back returned without calling exit.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The controller drives the rest of the lifecycle so the activity ends destroyed.
        main.pause().stop().destroy();
        assertTrue(a.isDestroyed());
    }

    // H3: the start-up check fetches the settings and offers a newer version, which downloads from the server.
    @Test
    public void startUpOffersTheNewVersionAndDownloadsIt() throws Exception {
        byte[] apk = "new version bytes".getBytes("UTF-8");
        // The server holds the APK bytes and, via setNewest, advertises version 2 named 2.0 with
        // its log and a download URL built from the host in StubHost.PROPERTY.
        MakerServer.putObject(MakerServer.BUCKET, "calendar-2.0.apk", apk);
        MakerServer.setNewest(2, "2.0", "修复问题", System.getProperty(StubHost.PROPERTY) + "/" + MakerServer.BUCKET + "/calendar-2.0.apk");
        MainActivity a = (MainActivity) launcher().get();
        // The version check and the settings fetch finish asynchronously, so both are polled for
        // instead of asserted at once.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog);
        waitFor("update settings", () -> Utils.getAliOssParam() != null);
        assertEquals(MakerServer.BUCKET, Utils.getAliOssParam().getBucketName());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.0", text(d.findViewById(R.id.tv_update_title)));
        assertEquals("修复问题", text(d.findViewById(R.id.tv_update_log)));
        // tv_update starts the download; the installer intent appears only once the file is
        // written, and the saved Download/update.apk must match the served bytes byte for byte.
        click(d.findViewById(R.id.tv_update));
        waitFor("installer", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(a.getExternalFilesDir("Download"), "update.apk").toPath()));
    }

    // H3: the mine page's update row says "latest" until the server names a newer version.
    @Test
    public void minePageUpdateRowAsksTheServer() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        click(a.findViewById(R.id.rb_userinfo));
        click(a.findViewById(R.id.ll_news));
        // With no newer version set, the update row only toasts; after setNewest the same row
        // opens the update dialog.
        waitFor("latest toast", () -> "当前为最新版本！".equals(lastToast()));
        MakerServer.setNewest(2, "2.0", "log", System.getProperty(StubHost.PROPERTY) + "/" + MakerServer.BUCKET + "/x.apk");
        click(a.findViewById(R.id.ll_news));
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog);
    }

    // H4: stored records and the period settings mark their days.
    @Test
    public void storedRecordsAndPeriodMarkTheCalendar() throws Exception {
        Calendar day = Calendar.getInstance();
        SharedPreferenceUtils sp = SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // Period settings: a 28-day cycle, 5 days long, starting today; setInMain is turned on
        // before launch.
        sp.setInMain(true);
        sp.setCycleBays(28);
        sp.setMenstrualBays(5);
        sp.setLastMenstrualTime(format(day, "%04d年%02d月%02d日"));
        ScheduleBean schedule = new ScheduleBean();
        // Each record type stores its date in its own format: schedules and to-dos with year,
        // month and day characters plus a time, notes as yyyy-MM-dd.
        schedule.setDate(format(plus(5), "%04d年%02d月%02d日 09:00"));
        schedule.setContext(" 开会讨论预算安排 ");
        schedule.save();
        NotepadListBean note = new NotepadListBean();
        note.setDate(format(plus(6), "%04d-%02d-%02d"));
        note.setContext("买菜");
        note.save();
        BackLogBean todo = new BackLogBean();
        todo.setDate(format(plus(7), "%04d年%02d月%02d日 10:30"));
        todo.setTitle("交电费");
        todo.save();
        BirthdayBean birthday = new BirthdayBean();
        birthday.setDate(format(plus(20), "%04d年%02d月%02d日 00:00"));
        birthday.setTitle("妈妈生日");
        birthday.save();

        MainActivity a = (MainActivity) launcher().get();
        CalendarView view = a.findViewById(R.id.calendarView);
        // The view's private mSchemes map is read by reflection; its keys are yyyyMMdd strings.
        Map<String, com.ziyi.calendarview.Calendar> marks = field(view, "mSchemes");
        // Index i is days from today and null means no mark: days 0 to 4 and 28 get 3, days 9 to
        // 13 and 15 to 18 get 2, day 14 gets 0, and records give their text, the schedule trimmed
        // and cut to five characters (" 开会讨论预算安排 " gives "开会讨论预").
        String[] expected = {"3", "3", "3", "3", "3", "开会讨论预", "买菜", "交电费", null, "2", "2", "2", "2", "2",
                "0", "2", "2", "2", "2", null, "妈妈生日", null, null, null, null, null, null, null, "3"};
        for (int i = 0; i < expected.length; i++) {
            com.ziyi.calendarview.Calendar mark = marks.get(format(plus(i), "%04d%02d%02d"));
            assertEquals("day +" + i, expected[i], mark == null ? null : mark.getScheme());
        }
    }

    // H5: today's almanac, then a tapped day's lunar lines.
    @Test
    public void almanacShowsTodayAndATappedDay() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        Calendar now = Calendar.getInstance();
        Lunar lunar = Lunar.fromDate(now.getTime());
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(a.findViewById(R.id.tv_almanac_date)));
        assertEquals(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日 [属"
                + lunar.getYearShengXiao() + "]", text(a.findViewById(R.id.tv_almanac_info)));
        assertEquals(String.join("  ", lunar.getTimeYi()), text(a.findViewById(R.id.tv_almanac_goodinfo01)));
        assertEquals(String.join("  ", lunar.getTimeJi()), text(a.findViewById(R.id.tv_almanac_badinfo01)));
        ViewGroup hours = a.findViewById(R.id.ll_almanac_add);
        // The twelve cells are checked at even child indices; cell i uses hour 0 for the first,
        // then 2i-1, so i = 1 is 01:00 and i = 11 is 21:00.
        for (int i = 0; i < 12; i++) {
            Lunar hour = Solar.fromYmdHms(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), i == 0 ? 0 : 2 * i - 1, 0, 0).getLunar();
            String gz = hour.getTimeInGanZhi();
            // Each cell holds the stem, the branch and the luck on separate lines.
            assertEquals(gz.charAt(0) + "\n" + gz.charAt(1) + "\n" + hour.getTimeTianShenLuck(), text(hours.getChildAt(2 * i)));
        }
        // The branch depends only on the hour, so any date serves; its position in the
        // twelve-branch string picks the cell, e.g. hour 0 gives 子 and cell 0.
        int current = "子丑寅卯辰巳午未申酉戌亥".indexOf(Solar.fromYmdHms(2000, 1, 1, now.get(Calendar.HOUR_OF_DAY), 0, 0).getLunar().getTimeZhi());
        // The first three characters are stem, newline and branch; dropping the newline and adding
        // 时 gives the expected tv_lunar_date text.
        assertEquals(text(hours.getChildAt(2 * current)).substring(0, 3).replace("\n", "") + "时", text(a.findViewById(R.id.tv_lunar_date)));

        // Tap the neighbour of today in the shown week.
        View days = ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(1);
        // DAY_OF_WEEK runs from 1 for Sunday, so col is 0 to 6; the neighbour is the next day, or
        // the day before when today is Saturday, so it stays in the week shown.
        int col = now.get(Calendar.DAY_OF_WEEK) - 1;
        int other = col == 6 ? 5 : col + 1;
        Calendar picked = plus(other - col);
        // The touch lands in the middle of column other, each column being a seventh of the row's
        // width.
        tap(days, (other + 0.5f) * days.getWidth() / 7, days.getHeight() / 2f);
        Lunar pl = Solar.fromYmd(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1, picked.get(Calendar.DATE)).getLunar();
        assertEquals(pl.getMonthInChinese() + "月" + pl.getDayInChinese(), text(a.findViewById(R.id.tv_almanac_date)));
        assertTrue(text(a.findViewById(R.id.tv_almanac_info)).contains(pl.getDayInGanZhi() + "日"));
        assertTrue(text(a.findViewById(R.id.tv_week)).endsWith("周" + pl.getWeekInChinese()));
    }

    // H6: the header opens the picker; a Gregorian and then a lunar pick scroll the calendar there.
    @Test
    public void headerPickerJumpsToGregorianAndLunarDates() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        TextView header = a.findViewById(R.id.tv_month_day);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

        click(header);
        Dialog d = ShadowDialog.getLatestDialog();
        // The month index is zero-based (2 is March) and the day index too (20 is the 21st).
        pick(d, year, 2, 20); // Gregorian: year, March, 21st
        click(d.findViewById(R.id.tv_select));
        assertFalse(d.isShowing());
        assertEquals(year + "年3月", text(header));
        Lunar l = Solar.fromYmd(year, 3, 21).getLunar();
        assertEquals(l.getMonthInChinese() + "月" + l.getDayInChinese(), text(a.findViewById(R.id.tv_almanac_date)));

        click(header);
        // Reopening keeps the same dialog instance, so d still refers to it; the lunar radio makes
        // the wheels mean the lunar year, month and day.
        click(d.findViewById(R.id.rb_nongli));
        pick(d, year, 0, 14); // lunar: year, 正月, 十五
        click(d.findViewById(R.id.tv_select));
        Solar s = Lunar.fromYmd(year, 1, 15).getSolar();
        assertEquals(year + "年" + s.getMonth() + "月", text(header));
        assertEquals("正月十五", text(a.findViewById(R.id.tv_almanac_date)));
        // mSelected is private, so the selected day is read by reflection and must be the solar
        // day of 正月十五.
        com.ziyi.calendarview.Calendar sel = field(a.findViewById(R.id.calendarView), "mSelected");
        assertEquals(s.getDay(), sel.getDay());
    }

    // H7: the four next festivals with their dates and days left.
    @Test
    public void fourNextFestivalsWithDaysLeft() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        List<String[]> expected = new ArrayList<>();
        LunarCalender festivals = new LunarCalender();
        // Days are scanned from today until four festivals are found; on a single day a lunar
        // festival is listed before a solar one, so the list may reach five, but only the first
        // four rows are checked.
        for (int i = 0; expected.size() < 4; i++) {
            Calendar c = plus(i);
            String ymd = format(c, "%04d-%02d-%02d");
            String lunar = festivals.getFestivalLunarDate(ymd);
            String solar = festivals.getFestivalSolarDate(ymd);
            // Today reads 今天 and later days read the count followed by 天, e.g. 3天.
            String days = i == 0 ? "今天" : i + "天";
            if (!lunar.isEmpty()) {
                Lunar l = Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)).getLunar();
                // The festival name is the text after its first 11 characters; the lunar date
                // reads year, lunar month and lunar day.
                expected.add(new String[]{lunar.substring(11), l.getYear() + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese(), days});
            }
            if (!solar.isEmpty()) {
                expected.add(new String[]{solar.substring(11), format(c, "%d年%d月%d日"), days});
            }
        }
        RecyclerView rv = a.findViewById(R.id.rv_calendar);
        CalendarAdapter adapter = (CalendarAdapter) rv.getAdapter();
        assertEquals(4, adapter.getItemCount());
        for (int i = 0; i < 4; i++) {
            // Rows are built and bound through the adapter directly, so no layout pass is needed.
            com.chad.library.adapter.base.viewholder.BaseViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            String[] row = {text(h.itemView.findViewById(R.id.tv_festival)), text(h.itemView.findViewById(R.id.tv_date)),
                    text(h.itemView.findViewById(R.id.tv_days))};
            assertArrayEquals("row " + i, expected.get(i), row);
        }
    }

    // H8 and H1: the shortcuts open their screens over the home screen, which comes back on Back;
    // the news shortcut turns to the news tab.
    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        // ll_period appears twice: with no saved period data it opens SetPeriodActivity, and after
        // putPhysical(a, true) it opens PeriodActivity.
        int[] rows = {R.id.ll_backlog, R.id.ll_my_calendar, R.id.ll_calcudate, R.id.ll_period, R.id.ll_period};
        Class<?>[] screens = {BackLogActivity.class, ScheduleActivity.class, CalcuDateActivity.class, SetPeriodActivity.class, PeriodActivity.class};
        for (int i = 0; i < rows.length; i++) {
            if (i == 4) FileUtil.putPhysical(a, true);
            click(a.findViewById(rows[i]));
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            open(started);
            // Back must return to this same main activity, and the header still shows the current
            // year.
            assertEquals(a, back());
            assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(a.findViewById(R.id.tv_month_day)).substring(0, 4));
        }

        click(a.findViewById(R.id.ll_message));
        // The news shortcut turns the pager to index 2 and checks the matching tab radio.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_message)).isChecked());
        assertTrue(fragment(a, MessageFragment.class).getUserVisibleHint());
    }

    // H9: the weather strip shows the default city, then the saved one, as the API stand-in answers.
    @Test
    public void weatherStripShowsTheDefaultThenTheSavedCity() throws Exception {
        for (String city : new String[]{"北京", "上海"}) {
            // The first pass has no saved city; the second stores 上海 under WeatherCity before
            // launching.
            if (city.equals("上海")) {
                SpUtils.getInstance().putString("WeatherCity", city);
            }
            MainActivity a = (MainActivity) launcher().get();
            TextView info = a.findViewById(R.id.tv_weather_info);
            waitFor("weather of " + city, () -> info.getText().length() > 0);
            // The expected weather comes from the same server the app queries, fetched here by
            // jisu.
            JsonObject w = jisu("weather/query?city=" + URLEncoder.encode(city, "UTF-8")).getAsJsonObject("result");
            assertEquals(city, text(a.findViewById(R.id.tv_weather_city)));
            // The strip reads the weather, a space, the high °, a slash, then the low °.
            assertEquals(w.get("weather").getAsString() + " " + w.get("temphigh").getAsString() + "°/" + w.get("templow").getAsString() + "°", text(info));
            assertEquals(w.get("temp").getAsString() + "°", text(a.findViewById(R.id.tv_weather)));
            assertTrue(text(a.findViewById(R.id.tv_weather_aqi)).endsWith(w.getAsJsonObject("aqi").get("aqi").getAsString()));
        }
    }

    // H10: the news channels become tabs with their lists; a news item opens MessageActivity.
    @Test
    public void newsChannelsBecomeTabsWithLists() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        CalendarFragment cf = fragment(a, CalendarFragment.class);
        ViewPager pager = cf.getView().findViewById(R.id.viewPager);
        waitFor("news tabs", () -> pager.getAdapter() != null);
        com.google.gson.JsonArray channels = jisu("news/channel").getAsJsonArray("result");
        // There is one pager page per channel; the tab strip's first child holds one view per tab,
        // in channel order.
        assertEquals(channels.size(), pager.getAdapter().getCount());
        ViewGroup strip = (ViewGroup) ((ViewGroup) cf.getView().findViewById(R.id.smart_tablayout)).getChildAt(0);
        for (int i = 0; i < channels.size(); i++) {
            assertEquals(channels.get(i).getAsString(), text(strip.getChildAt(i)));
        }
        MessageCalendarItemFragment first = null;
        for (Fragment f : cf.getChildFragmentManager().getFragments()) {
            // The item fragment for the first channel is found by its "param2" argument among the
            // fragment's child fragments.
            if (f instanceof MessageCalendarItemFragment && f.getArguments().getString("param2").equals(channels.get(0).getAsString())) {
                first = (MessageCalendarItemFragment) f;
            }
        }
        RecyclerView list = first.getView().findViewById(R.id.recyclerview);
        // The list must load six items; a measure and layout pass then creates the row views so
        // the first row can be clicked.
        waitFor("news list", () -> list.getAdapter().getItemCount() == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        click(list.getChildAt(0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getSerializableExtra("listbean"));

        // a pull down that fails (server gone) ends
        stopStubsKeepingAddress();
        // With the servers stopped the refresh fails; the list moves down while refreshing and
        // must return to zero translation once the failure ends it.
        pullDown((View) list.getParent());
        assertTrue(list.getTranslationY() > 0);
        waitFor("failed refresh ends", () -> list.getTranslationY() == 0);
    }

    // ---- helpers ----

    static <T extends Fragment> T fragment(MainActivity a, Class<T> type) {
        // Only the activity's top-level fragments are searched, not child fragments; the first of
        // the type is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so the field
        // must be declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Keeps the current time of day; a negative count goes back.
     */
    static Calendar plus(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    static String format(Calendar c, String pattern) {
        // The pattern receives year, 1-based month and day in that order, e.g. "%04d%02d%02d"
        // gives eight digits.
        return String.format(pattern, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make a tap; idling the main looper then runs
        // the click handling it posts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the picker's three wheels (year, month index, day index) as a user would, one after another. */
    static void pick(Dialog d, int year, int monthIndex, int dayIndex) {
        ViewGroup wheels = d.findViewById(R.id.calendar_view);
        // The year wheel's value is years since 1901, so 1901 is value 0.
        int[] values = {year - 1901, monthIndex, dayIndex};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) wheels.getChildAt(i);
            int old = p.getValue();
            p.setValue(values[i]);
            ((NumberPicker.OnValueChangeListener) wheels).onValueChange(p, old, values[i]);
        }
    }

    static JsonObject jisu(String pathAndQuery) throws Exception {
        // appkey is joined with & when the path already has a query and with ? otherwise, e.g.
        // "news/channel" gets ?appkey=k.
        URL url = new URL(System.getProperty(StubHost.PROPERTY) + "/api.jisuapi.com/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "appkey=k");
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }
}
