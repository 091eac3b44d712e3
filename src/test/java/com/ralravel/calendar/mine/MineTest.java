/*
 * Drives the app's mine tab under Robolectric. Each test launches the main activity, taps the tab
 * and keeps the UserInfoFragment root view in `page`, so later taps and text reads go through that
 * view. A screen the page starts is taken from the shadow's next-started intent and built from it,
 * which lets a test follow sign-in, avatar picking, account cancellation, the about and browser
 * pages, sharing and the service number. Sign-in codes and user state are read back from
 * MakerServer, and the share URL set there is cleared after every test. Records are written
 * straight into the LitePal tables so the page's counts have known values.
 */
package com.ralravel.calendar.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.BackLogBean;
import com.ralravel.calendar.toolbean.BirthdayBean;
import com.ralravel.calendar.toolbean.NotepadListBean;
import com.ralravel.calendar.toolbean.ScheduleBean;
import com.ralravel.calendar.ui.activitys.AboutActivity;
import com.ralravel.calendar.ui.activitys.BrowserActivity;
import com.ralravel.calendar.ui.activitys.CodeLoginActivity;
import com.ralravel.calendar.ui.activitys.LogoutActivity;
import com.ralravel.calendar.ui.activitys.calendar.daiban.BackLogActivity;
import com.ralravel.calendar.ui.activitys.calendar.festival.BirthdayActivity;
import com.ralravel.calendar.ui.activitys.calendar.note.NotepadActivity;
import com.ralravel.calendar.ui.activitys.calendar.schedule.ScheduleActivity;
import com.ralravel.calendar.ui.activitys.tools.ChooseImgActivity;
import com.ralravel.calendar.ui.fragment.index.UserInfoFragment;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {

    /**
     * Phone number used for every sign-in. The page shows it masked as "138****5678", keeping the
     * first three and last four digits.
     */
    private static final String TEL = "13812345678";

    /**
     * Set by openMine. Its activity is the one whose started intents the tests read.
     */
    private ActivityController<? extends Activity> main;
    /**
     * Null until openMine finds the fragment, so tap and text work only after openMine.
     */
    private View page;

    /**
     * Runs after each test so a share URL set by one test does not carry into the next through
     * MakerServer's static state.
     */
    @After
    public void forgetShareUrl() {
        MakerServer.setShareUrl(null);
    }

    /** Starts the app and taps the mine tab. */
    private void openMine() throws Exception {
        main = launcher();
        click(main.get().findViewById(R.id.rb_userinfo));
        // The tab click must attach UserInfoFragment before this scan runs. If several match, the
        // last one found wins, and requireView throws if that fragment has no view yet.
        for (Fragment f : ((FragmentActivity) main.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoFragment) {
                page = f.requireView();
            }
        }
    }

    private void tap(int id) {
        // The id is looked up only inside the fragment's view, so an id from another screen gives
        // null here.
        click(page.findViewById(id));
    }

    private String text(int id) {
        // The cast needs the id to name a TextView or a subclass such as EditText.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, so only listeners that react to text changes see
     * it.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The screen the last tap started, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the queue, so each call sees the
        // following start. The class check fails the test before anything is built.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return AppTestSupport.<T>open(i).get();
    }

    /** Signs in through the login screen, with the code the sign-in stand-in sent. */
    private void login() throws Exception {
        // Tapping the name while signed out opens CodeLoginActivity, which next() then builds.
        tap(R.id.tv_user_name);
        CodeLoginActivity login = next(main.get(), CodeLoginActivity.class);
        type(login, R.id.et_phone, TEL);
        click(login.findViewById(R.id.btn_get_code));
        // The code exists only once the request has reached the server, so this polls for the
        // success toast before lastCode is read.
        waitFor("code sent", () -> "验证码发送成功".equals(lastToast()));
        type(login, R.id.et_code, MakerServer.lastCode(TEL));
        click(login.findViewById(R.id.btn_login));
        // A successful login finishes the login screen, and back() then returns to the main
        // activity so the mine page shows the signed-in state.
        waitFor("login", login::isFinishing);
        back();
    }

    /** Stores records for today, with their dates written as the editors write them. */
    private static void saveRecords(int schedules, int notes, int todos, int birthdays) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1. Fields are not zero-padded, so month 3 and
        // day 5 give "3月5日", not "03月05日".
        String date = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
        // Each loop saves one row per count, so a count of 0 inserts nothing for that table.
        for (int i = 0; i < schedules; i++) {
            ScheduleBean s = new ScheduleBean();
            s.setDate(date);
            s.setContext("日程");
            s.save();
        }
        for (int i = 0; i < notes; i++) {
            NotepadListBean n = new NotepadListBean();
            // %tF gives a zero-padded year-month-day joined by hyphens. Locale.ROOT keeps the
            // digits ASCII whatever the default locale is.
            n.setDate(String.format(Locale.ROOT, "%tF", c));
            n.setContext("记事");
            n.save();
        }
        for (int i = 0; i < todos; i++) {
            BackLogBean b = new BackLogBean();
            b.setDate(date);
            b.setTitle("待办");
            b.save();
        }
        for (int i = 0; i < birthdays; i++) {
            BirthdayBean b = new BirthdayBean();
            b.setDate(date);
            b.setTitle("生日");
            b.save();
        }
    }

    // U1
    @Test
    public void minePageShowsCountsAndOpensEachList() throws Exception {
        // Two, one, three and zero give distinct counts, so each count view can be matched to its
        // own table.
        saveRecords(2, 1, 3, 0);
        openMine();
        assertEquals("未登录", text(R.id.tv_user_name));
        // With no stored user, the exit row stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_exit).getVisibility());
        assertEquals("2", text(R.id.tv_richeng));
        assertEquals("1", text(R.id.tv_jishi));
        assertEquals("3", text(R.id.tv_daiban));
        assertEquals("0", text(R.id.tv_jieri));
        int[] rows = {R.id.ll_richeng, R.id.ll_jishi, R.id.ll_daiban, R.id.ll_jieri};
        Class<?>[] lists = {ScheduleActivity.class, NotepadActivity.class, BackLogActivity.class, BirthdayActivity.class};
        // rows and lists are parallel arrays. Each tap's intent is consumed before the next tap,
        // so each check sees only its own start.
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(lists[i].getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // U2
    @Test
    public void loginWithTheSentCodeShowsTheMaskedPhone() throws Exception {
        openMine();
        tap(R.id.tv_user_name);
        assertEquals("账号未登录", lastToast());
        CodeLoginActivity login = next(main.get(), CodeLoginActivity.class);
        // Empty phone is refused first, then empty code, so the phone check comes before the code
        // check.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.et_phone, TEL);
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", lastToast());
        click(login.findViewById(R.id.btn_get_code));
        waitFor("code sent", () -> "验证码发送成功".equals(lastToast()));
        String code = MakerServer.lastCode(TEL);
        // Picks a wrong code that always differs from the sent one: "1111" if the sent code is
        // "0000", otherwise "0000".
        type(login, R.id.et_code, "0000".equals(code) ? "1111" : "0000");
        click(login.findViewById(R.id.btn_login));
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));
        // A refused login must leave no user id stored.
        assertEquals("", SpUtils.getInstance().getString("user_id"));

        type(login, R.id.et_code, code);
        click(login.findViewById(R.id.btn_login));
        waitFor("login", login::isFinishing);
        // The accepted login registers the phone with the server and stores the phone and a
        // non-empty user id in SpUtils.
        assertTrue(MakerServer.hasUser(TEL));
        assertEquals(TEL, SpUtils.getInstance().getString("user_name"));
        assertNotEquals("", SpUtils.getInstance().getString("user_id"));
        back();
        assertEquals("138****5678", text(R.id.tv_user_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_exit).getVisibility());
    }

    // U3
    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        openMine();
        tap(R.id.civ_head_portrait);
        assertEquals("账号未登录", lastToast());
        // Consumes the login intent started by the avatar tap, so login() sees only the one its
        // own name tap starts.
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        login();

        tap(R.id.civ_head_portrait);
        // ChooseImgActivity at once starts PictureSelectActivity, which at once asks the system
        // for content. Each screen is built from the intent its parent started.
        ChooseImgActivity choose = next(main.get(), ChooseImgActivity.class);
        Intent toSelector = shadowOf(choose).getNextStartedActivity();
        PictureSelectActivity selector = AppTestSupport.<PictureSelectActivity>open(toSelector).get();
        Intent toSystem = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.getAction());
        // A 300 by 200 red PNG is written to the selector's cache directory and returned as the
        // picked file's URI.
        File photo = new File(selector.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(selector.isFinishing());
        // The selector's finishing result is forwarded unchanged to ChooseImgActivity, which must
        // then finish too.
        shadowOf(choose).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertTrue(choose.isFinishing());

        String path = SharedPreferenceUtils.getInstance(choose).getImg();
        // inJustDecodeBounds reads only the dimensions. The 300 by 200 pick must come out stored
        // at 200 by 200.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
        back();
        ImageView avatar = page.findViewById(R.id.civ_head_portrait);
        // The avatar loads asynchronously, so this polls. A drawable that is not a BitmapDrawable
        // gives pixel 0, which fails the colour test.
        waitFor("avatar", () -> {
            Drawable d = avatar.getDrawable();
            int p = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(1, 1) : 0;
            // The tolerances (red above 0xf0, green and blue below 0x10) allow compression drift.
            return Color.red(p) > 0xf0 && Color.green(p) < 0x10 && Color.blue(p) < 0x10; // the red picture, as JPEG
        });
    }

    // U4 sign out
    @Test
    public void signOutLeavesEveryTapSignedOut() throws Exception {
        openMine();
        login();
        // Signing out toasts, resets the name to the not-signed-in text and hides the exit row
        // again.
        tap(R.id.ll_exit);
        assertEquals("退出登录成功", lastToast());
        assertEquals("未登录", text(R.id.tv_user_name));
        assertEquals(View.GONE, page.findViewById(R.id.ll_exit).getVisibility());
        // The avatar tap must be treated as signed out again and route to login.
        tap(R.id.civ_head_portrait);
        assertEquals("账号未登录", lastToast());
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    // U4 cancel account, from the about page.
    @Test
    public void cancelAccountDeletesRecordsAndSignsOut() throws Exception {
        openMine();
        login();
        // The records are saved after sign-in, and cancellation must delete all four kinds.
        saveRecords(1, 1, 1, 1);
        tap(R.id.ll_about);
        AboutActivity about = next(main.get(), AboutActivity.class);
        click(about.findViewById(R.id.tv_logout));
        LogoutActivity a = next(about, LogoutActivity.class);
        // The screen has three steps. tv_next1 reveals layout_logout2, and tv_next2 reveals
        // layout_logout3 once the code is accepted.
        click(a.findViewById(R.id.tv_next1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_logout2).getVisibility());
        // A phone other than the signed-in one is refused before any code is sent.
        type(a, R.id.et_tel, "13900000000");
        click(a.findViewById(R.id.tv_code));
        assertEquals("请输入本机已登录的手机号", lastToast());
        type(a, R.id.et_tel, TEL);
        click(a.findViewById(R.id.tv_code));
        waitFor("code sent", () -> "验证码发送成功".equals(lastToast()));
        // After a code is sent, the code button stays disabled for the countdown.
        assertFalse("no second code during the countdown", a.findViewById(R.id.tv_code).isEnabled());
        type(a, R.id.et_code, MakerServer.lastCode(TEL));
        click(a.findViewById(R.id.tv_next2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_logout3).getVisibility());
        click(a.findViewById(R.id.tv_next3));
        waitFor("cancelled", () -> a.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE);
        // After the success view appears, idling the main looper 500 ms lets the delayed finish
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(a.isFinishing());

        // Cancellation removes the server user, clears the local id and empties every record
        // table.
        assertTrue(!MakerServer.hasUser(TEL));
        assertEquals("", SpUtils.getInstance().getString("user_id"));
        assertEquals(0, DataSupport.findAll(ScheduleBean.class).size() + DataSupport.findAll(NotepadListBean.class).size()
                + DataSupport.findAll(BackLogBean.class).size() + DataSupport.findAll(BirthdayBean.class).size());
        // Backing out of LogoutActivity lands on the about page, and one more back returns to the
        // main activity, where the page now reads as signed out with zero schedules.
        assertEquals(about, back());
        back();
        assertEquals("未登录", text(R.id.tv_user_name));
        assertEquals("0", text(R.id.tv_richeng));
    }

    // U5
    @Test
    public void aboutAgreementAndPrivacyOpen() throws Exception {
        openMine();
        tap(R.id.ll_about);
        AboutActivity about = next(main.get(), AboutActivity.class);
        // The about page repeats the app name resource and shows a fixed version text.
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本号 v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        back();
        // rows and pages are parallel. Each row opens BrowserActivity, whose title and the
        // WebView's last loaded URL are checked, and back() returns to the main activity before
        // the next row.
        int[] rows = {R.id.ll_user, R.id.ll_privacy};
        String[][] pages = {{"用户协议", "https://cdn.calendar-app.example/docs/user_agreement.html"},
                {"隐私政策", "https://cdn.calendar-app.example/docs/privacy_policy.html"}};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            BrowserActivity b = next(main.get(), BrowserActivity.class);
            assertEquals(pages[i][0], ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) b.findViewById(R.id.web_view)).getLastLoadedUrl());
            back();
        }
    }

    // U6
    @Test
    public void shareSendsTheServerLinkAndServiceNumberIsCopied() throws Exception {
        // The share text embeds the URL the server returns, so it is set before the page asks for
        // it.
        MakerServer.setShareUrl("https://share.example/calendar");
        openMine();
        tap(R.id.ll_share);
        // peekNextStartedActivity does not consume the intent, so polling with it leaves the
        // chooser for getNextStartedActivity.
        waitFor("share chooser", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我正在使用【" + main.get().getString(R.string.app_name) + "】，你也赶紧来试试吧！https://share.example/calendar",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The service row copies a fixed number to the clipboard and toasts.
        tap(R.id.ll_kefu);
        assertEquals("已复制电话号", lastToast());
        ClipboardManager cm = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10000000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
