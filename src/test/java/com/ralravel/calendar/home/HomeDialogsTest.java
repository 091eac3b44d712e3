/*
 * Drives the home screen's dialogs under Robolectric. One test walks from the main activity
 * through the to-do list into the editor, sets a reminder with the picker dialog, then fires the
 * scheduled alarm and checks the activity it opens. The other builds each dialog class directly on
 * the main activity, clicks its buttons and records every listener callback in one shared list,
 * whose whole contents are compared at the end, so the order of the clicks fixes the expected
 * sequence. The helpers next and collect open started activities and flatten a dialog's view tree.
 */
package com.ralravel.calendar.home;

import static com.ralravel.calendar.home.HomeTest.fragment;
import static com.ralravel.calendar.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.DayChooseDialog;
import com.ralravel.calendar.dialog.DialogGLC;
import com.ralravel.calendar.dialog.LoadingDialog;
import com.ralravel.calendar.dialog.PreDialog;
import com.ralravel.calendar.dialog.PremissionDialog;
import com.ralravel.calendar.dialog.SelectPayDialog;
import com.ralravel.calendar.dialog.ToolsDialog;
import com.ralravel.calendar.dialog.ZyDialog;
import com.ralravel.calendar.ui.activitys.AlarmActivity;
import com.ralravel.calendar.ui.activitys.MainActivity;
import com.ralravel.calendar.ui.bean.DayChooseBean;
import com.ralravel.calendar.ui.fragment.index.CalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest extends AppTestSupport {

    // H11: a to-do saved with a reminder sets an alarm that opens AlarmActivity with its title and date.
    @Test
    public void reminderSetByTheToDoEditorOpensAlarmActivity() throws Exception {
        // Each screen is reached through the queue of started intents: next() builds the activity
        // the previous one asked for, so main, then list, then editor follows the user's taps.
        MainActivity main = (MainActivity) launcher().get();
        click(main.findViewById(R.id.ll_backlog));
        Activity list = next(main);
        click(list.findViewById(R.id.iv_add));
        Activity editor = next(list);
        ((EditText) editor.findViewById(R.id.et_title)).setText("交电费");
        click(editor.findViewById(R.id.ll_remind));
        // The reminder row opens a dialog that is only reachable as the latest shown dialog, so
        // its wheels and button are found by walking its decor view.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        // Using next year keeps the chosen time in the future whatever today's date is.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Wheels are filled in tree order as year, month, day, hour, minute; the month wheel takes
        // 1 for January, which is why the expected Calendar below uses month 0.
        int[] values = {year, 1, 15, 9, 30};
        int p = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && p < values.length) {
                ((NumberPicker) v).setValue(values[p++]);
            }
        }
        // Every TextView reading 确定 is clicked, which confirms the picker.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                click(v);
            }
        }
        click(editor.findViewById(R.id.tv_sure));
        // The editor finishing after tv_sure shows the to-do was accepted and saved.
        assertTrue(editor.isFinishing());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) editor.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar due = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the expected instant is exactly 09:30:00.000
        // on 15 January of that year.
        due.clear();
        due.set(year, 0, 15, 9, 30);
        assertEquals(due.getTimeInMillis(), alarm.triggerAtTime);
        // Firing the alarm delivers its pending intent; idling the main looper runs what it posts,
        // so the started activity is queued before it is read.
        alarms.fireAlarm(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), open.getComponent().getClassName());
        // The alarm starts the activity from outside any activity, hence the new-task flag it must
        // carry.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity shown = open(open).get();
        assertEquals("交电费", text(shown.findViewById(R.id.tv_alarm_title)));
        // Month and day are zero-padded, so 15 January at 09:30 reads as the year followed by
        // 年01月15日 09:30.
        assertEquals(year + "年01月15日 09:30", text(shown.findViewById(R.id.tv_alarm_date)));
    }

    // H12: each dialog opens with its layout and reports its buttons.
    @Test
    public void dialogsOpenAndReportTheirButtons() throws Exception {
        MainActivity a = (MainActivity) launcher().get();
        // Every callback below appends here in click order; the final assertion lists all twelve
        // entries.
        List<Object> got = new ArrayList<>();

        ZyDialog zy = new ZyDialog(a, "确定删除这条日程吗？", "删除");
        zy.setOnViewClickListener(got::add);
        zy.show();
        assertEquals("确定删除这条日程吗？", text(zy.findViewById(R.id.tv_content)));
        assertEquals("删除", text(zy.findViewById(R.id.tv_sure)));
        // Cancel only closes the dialog; the sure button both closes it and reports true, the
        // first entry of got.
        click(zy.findViewById(R.id.tv_cancel));
        assertFalse(zy.isShowing());
        zy.show();
        click(zy.findViewById(R.id.tv_sure));
        assertFalse(zy.isShowing());

        // With false, the detail row is hidden; edit and delete report types 1 and 2 together with
        // the id "7", and the dialog stays open after both.
        ToolsDialog tools = new ToolsDialog(a, false, "7");
        tools.setOnViewClickListener((type, id) -> got.add(type + ":" + id));
        tools.show();
        assertEquals(View.GONE, tools.findViewById(R.id.ll_detail).getVisibility());
        click(tools.findViewById(R.id.ll_edit));
        click(tools.findViewById(R.id.ll_delete));
        assertTrue(tools.isShowing());

        List<DayChooseBean> days = Arrays.asList(new DayChooseBean("不提醒", -1), new DayChooseBean("提前5分钟", 5));
        DayChooseDialog choose = new DayChooseDialog(a, days);
        choose.setOnViewClickListener((day, id) -> got.add(day + ":" + id));
        choose.show();
        RecyclerView rows = choose.findViewById(R.id.recyclerview);
        // The RecyclerView creates row views only after a measure and layout pass; 800 wide and up
        // to 2000 high is room for both rows, so getChildAt(1) exists.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 800, rows.getMeasuredHeight());
        CheckBox second = rows.getChildAt(1).findViewById(R.id.tv_day);
        assertEquals("提前5分钟", second.getText().toString());
        // The checkbox is marked pressed, as during a real touch, before the click is delivered.
        second.setPressed(true);
        click(second);
        // Choosing the second row checks it, unchecks the first, closes the dialog and reports the
        // bean as "提前5分钟:5", so a bean's string form is its label.
        assertTrue(days.get(1).isChecked);
        assertFalse(days.get(0).isChecked);
        assertFalse(choose.isShowing());

        a.showLoadDialog("加载中...");
        // The activity keeps its loading dialog to itself, so it is picked up as the latest dialog
        // Robolectric saw.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals("加载中...", text(loading.findViewById(R.id.tv_loading_msg)));
        a.canceloadDialog();
        assertFalse(loading.isShowing());

        // Agree stores true under is_confirm_user_agreement and calls onConfirm; cancel calls
        // onCancel and closes the dialog.
        PreDialog pre = new PreDialog(a, new PreDialog.onDialogClickListener() {
            @Override
            public void onCancel() {
                got.add("cancel");
            }

            @Override
            public void onConfirm() {
                got.add("confirm");
            }
        });
        pre.show();
        assertTrue(text(pre.findViewById(R.id.tv_hint)).startsWith("尊敬的用户欢迎使用" + a.getString(R.string.app_name) + "!"));
        click(pre.findViewById(R.id.tv_agree));
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement"));
        pre.show();
        click(pre.findViewById(R.id.tv_cancel));
        // Reading with a default of true proves cancel wrote false, rather than leaving the key
        // absent.
        assertFalse(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", true));
        assertFalse(pre.isShowing());

        PreDialog texts = new PreDialog(a);
        // setButtonText replaces the button labels and the hint before the dialog is shown.
        texts.setButtonText("不同意", "同意", false, "需要相机权限");
        texts.show();
        assertEquals("同意", text(texts.findViewById(R.id.tv_agree)));
        assertEquals("需要相机权限", text(texts.findViewById(R.id.tv_hint)));
        texts.dismiss();

        // The callback records only whether the pick was lunar; the expected list shows the first
        // select, made with the lunar radio checked, reports lunar and the re-initialised picker
        // reports gregorian.
        DialogGLC picker = new DialogGLC(a, (lunar, y, m, d, cy, cm, cd) -> got.add(lunar ? "lunar" : "gregorian"), false);
        picker.show();
        picker.initCalendar();
        click(picker.findViewById(R.id.rb_nongli));
        click(picker.findViewById(R.id.tv_select));
        picker.show();
        picker.initCalendar();
        click(picker.findViewById(R.id.tv_select));

        // Type 1 shows the location texts; both next and close dismiss it, and each reports type
        // 0, as the final list expects.
        PremissionDialog permission = new PremissionDialog(a, 1);
        permission.setOnViewClickListener(type -> got.add("permission " + type));
        permission.show();
        assertEquals("开启位置权限", text(permission.findViewById(R.id.tv_title)));
        assertEquals("用于为您提供精确定位的天气服务", text(permission.findViewById(R.id.tv_content)));
        click(permission.findViewById(R.id.tv_next));
        assertFalse(permission.isShowing());
        permission.show();
        click(permission.findViewById(R.id.iv_close));
        assertFalse(permission.isShowing());

        // The pay dialog comes from CalendarFragment; each radio sets the selection to 1 or 2,
        // each pay button reports that selection and closes, and the close icon reports nothing.
        SelectPayDialog pay = fragment(a, CalendarFragment.class).getSelectPayDialog();
        pay.setOnItemClickListener((v, way) -> got.add("pay " + way));
        pay.setText("会员一年 ¥30", "支付宝支付", "微信支付");
        pay.show();
        assertEquals("会员一年 ¥30", text(pay.findViewById(R.id.tv_pay_order_message)));
        click(pay.findViewById(R.id.rb_pay_01));
        assertEquals(1, pay.getSelect());
        click(pay.findViewById(R.id.tv_pay_aipay));
        assertFalse(pay.isShowing());
        pay.show();
        click(pay.findViewById(R.id.rb_pay_02));
        assertEquals(2, pay.getSelect());
        click(pay.findViewById(R.id.tv_pay_weixin));
        pay.show();
        click(pay.findViewById(R.id.im_pay_close));
        assertFalse(pay.isShowing());

        assertEquals(Arrays.asList(true, "1:7", "2:7", "提前5分钟:5", "confirm", "cancel", "lunar", "gregorian", "permission 0", "permission 0", "pay 1", "pay 2"), got);
    }

    /** The activity a started, built as the system would. */
    private static Activity next(Activity a) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each call opens the next new
        // start and not one already handled.
        return open(shadowOf(a).getNextStartedActivity()).get();
    }

    /**
     * Depth-first, parents before children, so views come out in layout order and the pickers are
     * met as they are laid out.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
