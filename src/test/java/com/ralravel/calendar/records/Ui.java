package com.ralravel.calendar.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravel.calendar.AppTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Drives the record (and festival) screens as a user would: the started screen, keys, pickers, rows and alarms. */
public final class Ui {
    private Ui() {
    }

    /** The screen `from` started, checked to be `cls`, created and shown. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) throws ClassNotFoundException {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return AppTestSupport.open(i);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text and presses Enter (down and up), as the keyboard does. */
    static void enter(EditText e, String text) {
        e.setText(text);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Row `i` as the list shows it after the window's next layout pass. */
    static View row(RecyclerView rv, int i) {
        idle();
        View v = rv.getLayoutManager().findViewByPosition(i);
        assertNotNull("row " + i + " not shown", v);
        return v;
    }

    /** A touch on a check box (the adapters let only pressed changes through). */
    static void tap(CompoundButton box) {
        box.setPressed(true);
        AppTestSupport.click(box);
        box.setPressed(false);
    }

    /** A finger held on the row past the long-press time and lifted: its menu opens, no screen. */
    public static void press(View v) {
        while (shadowOf((Activity) v.getContext()).getNextStartedActivity() != null) ; // the permission asks left over
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertNull(shadowOf((Activity) v.getContext()).peekNextStartedActivity());
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        idle();
        return d;
    }

    static <T extends View> List<T> all(View root, Class<T> cls, List<T> out) {
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), cls, out);
        }
        return out;
    }

    /** The view of the latest dialog showing this text. */
    static TextView text(String text) {
        View root = dialog().getWindow().getDecorView();
        for (TextView t : all(root, TextView.class, new ArrayList<>())) {
            if (t.getText().toString().equals(text)) return t;
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /** Sets the TimePickerView's wheels (year, month, day, hour, minute) to `c` and presses 确定. */
    static void pick(Calendar c) {
        List<NumberPicker> w = all(dialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        int[] v = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        for (int i = 0; i < v.length; i++) w.get(i).setValue(v[i]);
        AppTestSupport.click(text("确定"));
    }

    /** Taps a choice of the latest DayChooseDialog. */
    static void choose(String label) {
        Dialog d = dialog();
        RecyclerView rv = all(d.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            CompoundButton b = row(rv, i).findViewById(com.ralravel.calendar.R.id.tv_day);
            if (b.getText().toString().equals(label)) {
                tap(b);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getScheduledAlarms();
    }

    /**
     * hour:minute about `days` from today (a day of the month up to 28, which the picker's day
     * wheel always holds), so no test depends on the clock's minutes.
     */
    static Calendar at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.DAY_OF_MONTH, Math.min(28, c.get(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
