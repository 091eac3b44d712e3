/*
 * Exercises the news tab: the channel tabs, each channel's paged list driven by pull gestures, and
 * the detail screen an item opens. openNewsTab launches the app and finds MessageFragment, list
 * finds a channel page by the tag FragmentPagerAdapter gives it and waits for rows, and pull
 * synthesises a finger drag on the layout around the list. One test stops the server and restarts
 * it with StubHost.start to check that a failed pull is retried for the same page.
 */
package com.ralravel.calendar.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.activitys.tools.MessageActivity;
import com.ralravel.calendar.ui.adapter.MessageAdapter;
import com.ralravel.calendar.ui.fragment.index.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubHost;

/** News tab (channels, lists, pulls) and the news detail, on the API stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestSupport {
    /**
     * Matches a four-digit year and two-digit month and day joined by hyphens, then a space and a
     * two-digit hour and minute.
     */
    private static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";

    /**
     * main and news are set by openNewsTab, so every test calls it first.
     */
    private Activity main;
    private Fragment news;

    /** Starts the app, taps the news tab and waits for the channel tabs. */
    private void openNewsTab() throws Exception {
        main = launcher().get();
        click(main.findViewById(R.id.rb_message));
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // If more than one fragment matches, the last one found is kept.
            if (f instanceof MessageFragment) news = f;
        }
        ViewPager pager = news.getView().findViewById(R.id.viewPager);
        // Channels come from the server, and the pager gets its adapter only once they arrive.
        waitFor("channels", () -> pager.getAdapter() != null);
    }

    /** The list of channel tab i, once its first page has arrived. */
    private RecyclerView list(int i) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so page i is found only after the pager has created it. This is why the first
        // test clicks tab 1 before calling list(1).
        Fragment page = news.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
        RecyclerView rv = page.getView().findViewById(R.id.recyclerview);
        // Waits for both data and laid-out children, so row() can find view holders.
        waitFor("news list " + i, () -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Positions not laid out give a null holder and a NullPointerException here, so only rows
        // on screen can be read.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drag over the refresh layout around the list: dy > 0 pulls down, dy < 0 pulls up. */
    private static void pull(RecyclerView rv, boolean down) {
        // The list is first moved to the end the pull works from and must be unable to scroll
        // further that way (-1 is up, 1 is down), so the drag starts at the edge.
        rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
        waitFor("list at its end", () -> !rv.canScrollVertically(down ? -1 : 1));
        // Events go to the RecyclerView's parent, the layout that handles the pull, not to the
        // list itself.
        View layout = (View) rv.getParent();
        // From the layout's centre, the drag travels 400 px in ten 40 px moves 10 ms apart, then
        // lifts at 110 ms. The sign of dy sets the direction.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, dy = down ? 400 : -400;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** N1: channels become tabs; a list shows title, source and time, picture; pull up appends, pull down reloads. */
    @Test
    public void channelTabsListNewsAndPullsLoadPages() throws Exception {
        openNewsTab();
        SmartTabLayout tabs = news.getView().findViewById(R.id.smart_tablayout);
        String[] channels = {"健康", "科技", "生活", "文化"};
        for (int i = 0; i < channels.length; i++) {
            assertEquals(channels[i], ((TextView) tabs.getTabAt(i)).getText().toString());
        }
        RecyclerView rv = list(0);
        // The first page holds 40 items. A pull up appends 4, making 44 with index 40 the first
        // new item, and a pull down reloads back to 40.
        assertEquals(40, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("每天喝多少水比较合适", text(first, R.id.tv_title));
        assertTrue(text(first, R.id.tv_origin), text(first, R.id.tv_origin).matches("健康常识  " + TIME));
        ImageView pic = first.findViewById(R.id.iv_preview);
        waitFor("preview picture", () -> pic.getDrawable() != null);

        pull(rv, false);
        waitFor("next page", () -> rv.getAdapter().getItemCount() == 44);
        assertEquals("游泳前后要注意什么", ((MessageAdapter) rv.getAdapter()).getData().get(40).getTitle());
        pull(rv, true);
        waitFor("first page again", () -> rv.getAdapter().getItemCount() == 40);
        assertEquals("每天喝多少水比较合适", text(row(rv, 0), R.id.tv_title));

        click(tabs.getTabAt(1));
        RecyclerView second = list(1);
        // The second channel has 12 items, and its source prefix differs from the first channel's.
        assertEquals(12, second.getAdapter().getItemCount());
        assertTrue(text(row(second, 0), R.id.tv_origin).startsWith("科普园地  "));
    }

    /** A pull that fails (server gone) must end, and the same page is asked again on the next pull. */
    @Test
    public void failedPullsEndAndRetryTheSamePage() throws Exception {
        openNewsTab();
        RecyclerView rv = list(0);
        // Requests now fail while the app still uses the same address, so a later StubHost.start
        // serves it again.
        stopStubsKeepingAddress();
        pull(rv, true);
        // The list's translationY returning to 0 is taken as the failed pull having ended.
        waitFor("failed refresh ends", () -> rv.getTranslationY() == 0);
        pull(rv, false);
        waitFor("failed load ends", () -> rv.getTranslationY() == 0);

        StubHost.start();
        pull(rv, false);
        // After the restart, one pull up must give the same 44 items and index-40 title as a first
        // load, so the failed load did not skip a page.
        waitFor("next page", () -> rv.getAdapter().getItemCount() > 40);
        assertEquals(44, rv.getAdapter().getItemCount());
        assertEquals("游泳前后要注意什么", ((MessageAdapter) rv.getAdapter()).getData().get(40).getTitle());
    }

    /** N2: a tapped item opens the detail with its title, time, picture and HTML content. */
    @Test
    public void tappedNewsShowsItsDetail() throws Exception {
        openNewsTab();
        RecyclerView rv = list(0);
        View second = row(rv, 1);
        // The row shows source, two spaces, then time. Stripping the prefix leaves the time the
        // detail must repeat.
        String time = text(second, R.id.tv_origin).substring("健康常识  ".length());
        click(second);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());

        Activity detail = open(started).get();
        assertEquals("新闻资讯", text(detail, R.id.tv_title));
        assertEquals("早餐为什么一定要吃", text(detail, R.id.tv_content_title));
        assertEquals(time, text(detail, R.id.tv_time));
        String html = text(detail, R.id.tv_html);
        // The HTML content is shown as text with paragraph tags gone and paragraphs split by a
        // blank line.
        assertTrue(html, html.startsWith("经过一夜的消耗，早晨身体需要及时补充能量。")
                && html.contains("\n\n一份好的早餐最好包含谷物") && !html.contains("<p>"));
        ImageView pic = detail.findViewById(R.id.iv_pic);
        waitFor("detail picture", () -> pic.getDrawable() != null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
