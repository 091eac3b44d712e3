package com.ralravel.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import server.StubHost;

/** Starts the stand-in servers, launches the app as a user would and waits for its answers. */
public abstract class AppTestSupport {

    /** The app's screens from the launcher up, the one on top first. */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void startStubs() throws Exception {
        screens.clear();
        StubHost.start();
    }

    @After
    public void stopStubs() {
        // ButterKnife's debounced clicks stay off until this runs (see the build notes).
        shadowOf(Looper.getMainLooper()).idle();
        StubHost.stop();
    }

    /** The launcher activity, found through the manifest as the system would. */
    public static ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, main.setClassName(app, cls.getName())).setup().visible();
        screens.clear();
        screens.push(c);
        return c;
    }

    /**
     * Opens the screen the intent names, as Android does: the screen on top is paused and stopped
     * under it, or destroyed if it has finished.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
            dropFinished();
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
        screens.push(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Back: the screen on top finishes (pressing Back if it has not finished itself) and is
     * destroyed, and the screen under it restarts and resumes.
     */
    public static Activity back() {
        Activity top = screens.peek().get();
        if (!top.isFinishing()) top.onBackPressed();
        if (!top.isFinishing()) throw new AssertionError(top + " stayed open on Back");
        screens.peek().pause().stop();
        dropFinished();
        screens.peek().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return screens.peek().get();
    }

    /** Destroys the finished screens on top, which are stopped already. */
    private static void dropFinished() {
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().destroy();
        }
    }

    /** Runs the main looper until the condition holds (answers from the stand-ins arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stops the stand-ins but keeps their address, so the app's calls fail instead of reaching the real hosts. */
    public static void stopStubsKeepingAddress() {
        String url = System.getProperty(StubHost.PROPERTY);
        StubHost.stop();
        System.setProperty(StubHost.PROPERTY, url);
    }

    /** A finger pulled 600 px down from the top of v. */
    public static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        int x = v.getWidth() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 610, 0));
    }

    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
