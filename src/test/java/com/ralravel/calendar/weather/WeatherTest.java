package com.ralravel.calendar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.WCityListBean;
import com.ralravel.calendar.ui.activitys.weather.AddCityActivity;
import com.ralravel.calendar.ui.activitys.weather.WeatherCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubHost;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends AppTestSupport {

    // ---- W1: city pages ----

    @Test
    public void cityPagesShowEachSavedCityAndRefresh() throws Exception {
        // The saved order becomes the page order, so 北京 is page 0 and 上海 is page 1.
        saveCity("北京");
        saveCity("上海");
        Activity main = weatherTab();
        ViewPager vp = pager(main);
        waitFor("two pages", () -> pages(vp) == 2);
        waitPage(vp, "北京");
        assertEquals("北京", title(vp));
        assertPageShows(page(vp), weather("北京"));

        // A drag from 90% to 10% of the width moves one page forward.
        swipe(vp, 0.9f, 0.1f);
        assertEquals(1, vp.getCurrentItem());
        waitPage(vp, "上海");
        assertPageShows(page(vp), weather("上海"));
        assertEquals("上海", title(vp));

        // pull down on the page: its data comes again (a blanked line is filled from the answer)
        TextView type = page(vp).findViewById(R.id.tv_weather_type);
        // The text is blanked first, so it can only fill again if the pull really fetched a new
        // answer.
        type.setText("");
        pullDown(page(vp).findViewById(R.id.smartrefreshlayout));
        waitFor("refreshed page", () -> type.length() > 0);

        // back on the tab later: the first page still shows its own city, not the one seen last
        click(main.findViewById(R.id.rb_calendar));
        click(main.findViewById(R.id.rb_wether));
        waitFor("pages rebuilt", () -> pages(vp) == 2 && vp.getCurrentItem() == 0);
        waitPage(vp, "北京");
        // Revisiting the tab must not save the cities again.
        assertEquals(2, DataSupport.findAll(WCityListBean.class).size());
    }

    // ---- W2: city list ----

    @Test
    public void deletedCityLeavesThePagesAndATappedCityShowsItsOwnPage() throws Exception {
        saveCity("北京");
        saveCity("上海");
        saveCity("广州");
        Activity main = weatherTab();
        ViewPager vp = pager(main);
        waitFor("three pages", () -> pages(vp) == 3);
        waitPage(vp, "北京");

        WeatherCityActivity list = cityList(main);
        RecyclerView rv = list.findViewById(R.id.rv_memo);
        assertEquals("[北京, 上海, 广州]", rowTexts(rv, R.id.tv_city).toString());
        // The degree shown for 广州 is the fixed value saveCity stored, not a fetched one.
        assertEquals("1℃~2℃", rowText(rv, 2, R.id.tv_degree));

        // The first city is the default and cannot be deleted; only a toast is expected.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        assertEquals("默认城市不能删除", lastToast());
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_sure));
        // The list is laid out again so the view holders reflect the row that was removed.
        layout(rv);
        assertEquals("[北京, 广州]", rowTexts(rv, R.id.tv_city).toString());
        assertEquals(2, DataSupport.findAll(WCityListBean.class).size());

        // Tapping a row both chooses that city and closes the list.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(list.isFinishing());
        // the shown page asks again just before the list's answer rebuilds the pages; its late answer finds it gone
        back();
        pullDown(page(vp).findViewById(R.id.smartrefreshlayout));
        // The pause lets the pull's request get under way before the list's result arrives.
        Thread.sleep(500);
        shadowOf(main).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Idling runs the rebuild and any late answer before the pages are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[北京, 广州]", pageCities(vp).toString());
        // The tapped row was position 1, so the rebuilt pager must open at index 1.
        assertEquals(1, vp.getCurrentItem());
        assertEquals("广州", title(vp));
        waitPage(vp, "广州");
    }

    // ---- W3: add city ----

    @Test
    public void citiesAddedInTwoVisitsBecomePages() throws Exception {
        Activity main = weatherTab();
        ViewPager vp = pager(main);
        // With nothing saved, the tab still shows a 北京 page, and the list shows it as the only
        // row.
        waitPage(vp, "北京");
        WeatherCityActivity list = cityList(main);
        RecyclerView rows = list.findViewById(R.id.rv_memo);
        assertEquals("[北京]", rowTexts(rows, R.id.tv_city).toString());

        AddCityActivity add = addCity(list);
        TextView search = add.findViewById(R.id.et_forsearch);
        RecyclerView found = add.findViewById(R.id.rv_history);
        search.setText("南");
        layout(found);
        // The search matches hot cities containing the text, in the order the add screen lists
        // them.
        assertEquals("[南京, 济南, 南宁, 南昌]", rowTexts(found, R.id.tv_title).toString());
        search.setText("东京");
        layout(found);
        // A city outside the list of cities gives no results at all.
        assertEquals(0, found.getAdapter().getItemCount());
        search.setText("广");
        layout(found);
        assertEquals("[广州]", rowTexts(found, R.id.tv_title).toString());
        pickCity(list, add, "广", "广州");
        // Picking 广州 saves it, making two rows with 北京.
        assertEquals(2, DataSupport.findAll(WCityListBean.class).size());
        assertEquals("[北京, 广州]", rowTexts(rows, R.id.tv_city).toString());
        JsonObject gz = weather("广州");
        // A newly added city's degree comes from the live answer, as templow℃~temphigh℃.
        assertEquals(gz.get("templow").getAsString() + "℃~" + gz.get("temphigh").getAsString() + "℃", rowText(rows, 1, R.id.tv_degree));
        // Two cities are added during one visit to the list before it is closed.
        pickCity(list, addCity(list), "南", "南京");

        // Back on the list: the pages are the saved cities, the first one shown.
        backToTab(main, list);
        assertEquals("[北京, 广州, 南京]", pageCities(vp).toString());
        assertEquals(0, vp.getCurrentItem());
        assertEquals("北京", title(vp));
        // The page indicator is visible once there are several pages.
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicator).getVisibility());
        waitPage(vp, "北京");

        // A second visit adds one more and taps it.
        list = cityList(main);
        // The new list activity has its own RecyclerView, so rows is looked up again.
        rows = list.findViewById(R.id.rv_memo);
        pickCity(list, addCity(list), "成", "成都");
        // Position 3 is 成都, the fourth saved city, so the pager must open on it.
        click(rows.findViewHolderForAdapterPosition(3).itemView);
        backToTab(main, list);
        assertEquals("[北京, 广州, 南京, 成都]", pageCities(vp).toString());
        assertEquals(3, vp.getCurrentItem());
        assertEquals("成都", title(vp));
        waitPage(vp, "成都");
    }

    // ---- helpers ----

    static void saveCity(String city) {
        // Each saved city gets the same image key and a fixed degree text, and save must succeed,
        // or later counts would be wrong.
        WCityListBean b = new WCityListBean(city);
        b.setImageview("1");
        b.setDegree("1℃~2℃");
        assertTrue(b.save());
    }

    /** The city list, opened with the tab's +. */
    static WeatherCityActivity cityList(Activity main) throws Exception {
        // open is given the intent the + started and returns the screen that intent opened.
        click(main.findViewById(R.id.ll_add_city));
        return AppTestSupport.<WeatherCityActivity>open(shadowOf(main).getNextStartedActivity()).get();
    }

    /** The list's +, the add screen with its hot cities loaded. */
    static AddCityActivity addCity(WeatherCityActivity list) throws Exception {
        // The add screen is only returned after its 24 hot cities are loaded, since the searches
        // below filter that list.
        click(list.findViewById(R.id.iv_add));
        AddCityActivity add = AppTestSupport.<AddCityActivity>open(shadowOf(list).getNextStartedActivity()).get();
        RecyclerView hot = add.findViewById(R.id.rv_memo);
        waitFor("hot cities", () -> hot.getAdapter().getItemCount() == 24);
        return add;
    }

    /** Searches, taps the found city and hands the add screen's answer back to the list. */
    static void pickCity(WeatherCityActivity list, AddCityActivity add, String search, String city) {
        // The wanted city must be the first match for the search, and tapping it must finish the
        // add screen.
        RecyclerView found = add.findViewById(R.id.rv_history);
        ((TextView) add.findViewById(R.id.et_forsearch)).setText(search);
        layout(found);
        assertEquals(city, rowText(found, 0, R.id.tv_title));
        click(found.findViewHolderForAdapterPosition(0).itemView);
        waitFor(city + " added", add::isFinishing);
        back();
        // The add screen's result is handed to the list by hand, then the list is laid out so its
        // new row can be read.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        layout(list.findViewById(R.id.rv_memo));
    }

    /** The closed list's answer reaches the weather tab, as the system hands it on. */
    static void backToTab(Activity main, WeatherCityActivity list) {
        // Closes the list, passes its result to the tab, and idles the looper so the pages rebuild
        // before the caller checks them.
        back();
        shadowOf(main).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> pageCities(ViewPager vp) {
        List<String> out = new ArrayList<>();
        // Each page's city is read from the "param" argument of the fragment at that index.
        for (int i = 0; i < pages(vp); i++) out.add(item(vp, i).getArguments().getString("param"));
        return out;
    }

    static Activity weatherTab() throws Exception {
        Activity main = launcher().get();
        click(main.findViewById(R.id.rb_wether));
        return main;
    }

    static ViewPager pager(Activity main) {
        // The pager is found through the indicator's parent, where both sit.
        return ((View) main.findViewById(R.id.indicator).getParent()).findViewById(R.id.vp);
    }

    static int pages(ViewPager vp) {
        // Before the adapter is set, the count is 0, so waits on pages can start early.
        return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
    }

    static androidx.fragment.app.Fragment item(ViewPager vp, int i) {
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i);
    }

    static View page(ViewPager vp) {
        // This gives null while the current fragment has no view yet; waitPage checks for that.
        return item(vp, vp.getCurrentItem()).getView();
    }

    static void waitPage(ViewPager vp, String city) {
        // Waits until the current index is in range, its page has a view, and that page names the
        // city, so a stale page from before a rebuild does not pass.
        waitFor(city + " page", () -> pages(vp) > vp.getCurrentItem() && page(vp) != null
                && ((TextView) page(vp).findViewById(R.id.tv_weather_city)).getText().toString().equals(city));
    }

    /** The tab's own title above the pages. */
    static String title(ViewPager vp) {
        // The tab's title uses the same id as the label on each page, so the lookup starts from
        // the pager's parent to get the tab's own one.
        return text((View) vp.getParent(), R.id.tv_weather_city);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** What the stand-in answers for the city, to compare the page with. */
    static JsonObject weather(String city) throws Exception {
        URL url = new URL(System.getProperty(StubHost.PROPERTY) + "/" + StubHost.JISU_HOST
                + "/weather/query?city=" + URLEncoder.encode(city, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("result");
        }
    }

    static String lowHigh(JsonObject day) {
        // Combines the night low with the day high, giving for example 3℃/12℃.
        return day.getAsJsonObject("night").get("templow").getAsString() + "℃/"
                + day.getAsJsonObject("day").get("temphigh").getAsString() + "℃";
    }

    static void assertPageShows(View p, JsonObject r) {
        JsonArray daily = r.getAsJsonArray("daily");
        // The date and the weekday are joined by two spaces.
        assertEquals(r.get("date").getAsString() + "  " + r.get("week").getAsString(), text(p, R.id.tv_weather_date));
        // The current temperature only has to be a whole number, possibly negative.
        assertTrue(text(p, R.id.tv_weather).matches("-?\\d+"));
        assertEquals(r.get("weather").getAsString(), text(p, R.id.tv_weather_type));
        assertEquals(r.get("templow").getAsString() + "℃/" + r.get("temphigh").getAsString() + "℃", text(p, R.id.tv_weather_highlow));
        assertTrue(text(p, R.id.tv_weather_air).endsWith(" " + r.getAsJsonObject("aqi").get("aqi").getAsString()));
        // daily[1] is tomorrow and daily[2] the day after; the cards drop the first five
        // characters of the date, the year and its dash.
        for (int i = 1; i <= 2; i++) {
            JsonObject d = daily.get(i).getAsJsonObject();
            int date = i == 1 ? R.id.tv_tomorrow_date : R.id.tv_after_date;
            int temp = i == 1 ? R.id.tv_tomorrow_temp : R.id.tv_after_temp;
            assertEquals(d.get("date").getAsString().substring(5), text(p, date));
            assertEquals(lowHigh(d), text(p, temp));
        }
        RecyclerView week = p.findViewById(R.id.rv_weather_week);
        RecyclerView hours = p.findViewById(R.id.rv_weather_24);
        layout(week);
        layout(hours);
        // The week list has seven rows, starting with daily[0], and the hourly list has 24 rows,
        // the first labelled 现在.
        assertEquals(7, week.getAdapter().getItemCount());
        assertEquals(daily.get(0).getAsJsonObject().get("date").getAsString(), rowText(week, 0, R.id.tv_time));
        assertEquals(lowHigh(daily.get(0).getAsJsonObject()), rowText(week, 0, R.id.tv_degree));
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals("现在", rowText(hours, 0, R.id.tv_time));
    }

    static void layout(RecyclerView rv) {
        // Idling first applies pending adapter updates, then a size of at least 320 by 2000 pixels
        // lets the rows used by the tests get view holders.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 320), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 2000), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
    }

    static String rowText(RecyclerView rv, int pos, int id) {
        // This throws if the row at that position has not been laid out, so callers run layout
        // first.
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    static List<String> rowTexts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Reads every adapter position, so the list must be tall enough for all its rows to be
        // laid out.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(rowText(rv, i, id));
        return out;
    }

    /** A finger drag across the pager; the settle runs as drawing frames would run it. */
    static void swipe(ViewPager vp, float fromX, float toX) {
        // The drag is one down, eight moves 10 ms apart and an up at 90 ms, so the pager sees a
        // steady horizontal fling.
        long t = SystemClock.uptimeMillis();
        int w = vp.getWidth(), y = vp.getHeight() / 2;
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * fromX, y, 0));
        for (int i = 1; i <= 8; i++) {
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (fromX + (toX - fromX) * i / 8), y, 0));
        }
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * toX, y, 0));
        // Forty steps of 20 ms move the clock 800 ms, and computeScroll after each step lets the
        // settle animation finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            vp.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
