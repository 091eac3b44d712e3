/*
 * Drives the app's feedback screens through Robolectric the way a user would. Each test starts
 * from the launcher, opens the feedback list from the user tab, and steps through the add, detail,
 * reply and picture screens. MakerServer keeps the feedback, the staff replies and the uploaded
 * picture objects. Helpers answer the system picker, the permission request and the activity
 * results by hand. waitFor runs the main looper until answers that arrive on other threads are on
 * screen.
 */
package com.ralravel.calendar.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.activity.FeedDetailActivity;
import com.ralravel.calendar.feedback.activity.FeedImgShowActivity;
import com.ralravel.calendar.feedback.activity.FeedReplyActivity;
import com.ralravel.calendar.feedback.activity.FeedbackAddActivity;
import com.ralravel.calendar.feedback.activity.FeedbackListActivity;
import com.ralravel.calendar.feedback.adapter.FeedImgAddAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.Request;
import okhttp3.Response;
import server.MakerServer;
import server.StubHost;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestSupport {

    @Before
    public void clearServer() {
        // The superclass's @Before runs first and starts the servers; this then empties
        // MakerServer. The tests refer to feedback by its posting order from 1, which depends on
        // this reset.
        MakerServer.reset();
    }

    @Test
    public void submitFeedbackWithPictures() throws Exception {
        FeedbackListActivity list = openList();
        // Waits for the upload parameters that the app fetches on start, since uploading pictures
        // needs them.
        waitFor("upload settings fetched at the start", () -> Utils.getAliOssParam() != null);
        // With no feedback yet, the list shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        click(list.findViewById(R.id.tv_add));
        // start checks that the tap asked for FeedbackAddActivity before opening it on top of the
        // list.
        FeedbackAddActivity add = start(FeedbackAddActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);

        ((EditText) add.findViewById(R.id.et_title)).setText("闪退");
        click(add.findViewById(R.id.tv_submit));
        // A title without content is refused with a toast.
        assertEquals("反馈内容不能为空哦", lastToast());

        RecyclerView types = add.findViewById(R.id.recyclerView);
        // Picks the second feedback type; the list row later shows this type's name.
        click(child(types, 1));
        ((EditText) add.findViewById(R.id.et_content)).setText("打开提醒就退出");

        // The first tap asks for the picture permission; once granted, a second tap opens the picker.
        RecyclerView pics = add.findViewById(R.id.recyclerView_pic);
        click(child(pics, 0).findViewById(R.id.iv_pic));
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not answer the permission request by itself, so the grant is delivered
        // to the activity directly.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功", lastToast());
        click(child(pics, 0).findViewById(R.id.iv_pic));
        // Three 4x4 pictures with different first pixels; x is all black.
        File a = picture("a.png", 0xff0000), b = picture("b.png", 0x00ff00), x = picture("x.png", 0);
        // The adapter is later expected to hold only a and b, so x, picked together with a, is not
        // expected to be kept.
        pick(add, Uri.fromFile(a), Uri.fromFile(x));
        // With one picture added, position 1 is the slot that opens the picker again.
        click(child(pics, 1).findViewById(R.id.iv_pic));
        pick(add, Uri.fromFile(b));
        assertEquals(List.of(a.getPath(), b.getPath()), ((FeedImgAddAdapter) pics.getAdapter()).getDatas());
        // A first submit without upload settings must fail; the helper puts the settings back
        // afterwards.
        submitWithoutUploadSettings(add);

        click(add.findViewById(R.id.tv_submit));
        waitFor("feedback sent", () -> add.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        // Each uploaded object is named by the MD5 of the local path plus ".jpg", and its bytes
        // must match the local file.
        assertArrayEquals(Files.readAllBytes(a.toPath()), MakerServer.getObject(MakerServer.BUCKET, MD5Tools.MD5(a.getPath()) + ".jpg"));
        assertArrayEquals(Files.readAllBytes(b.toPath()), MakerServer.getObject(MakerServer.BUCKET, MD5Tools.MD5(b.getPath()) + ".jpg"));

        click(add.findViewById(R.id.iv_back));
        // The finished add screen returns its result to the list, which then reloads with the new
        // feedback.
        backTo(list, add);
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
        View row = child(list.findViewById(R.id.recyclerView), 0);
        assertEquals("内容建议", text(row, R.id.tv_feed_type));
        // The row shows the title and the content on two lines.
        assertEquals("闪退\n打开提醒就退出", text(row, R.id.tv_content));
        // ic_dhf is expected for new feedback. The other tests expect ic_yhf after a staff reply
        // and ic_yjj once the feedback is closed.
        assertEquals(R.mipmap.ic_dhf, icon(row));
    }

    @Test
    public void listShowsNewestFirstRefreshesAndLoadsMore() throws Exception {
        // Posts 21 feedbacks, one more than the first page holds, so there is exactly one row left
        // to load.
        for (int i = 1; i <= 21; i++) {
            post("标题" + i, "内容" + i, "");
        }
        FeedbackListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // The first page holds 20 rows, newest first.
        assertEquals(20, rows.size());
        assertEquals("标题21\n内容21", text(child(rv, 0), R.id.tv_content));
        assertEquals(R.mipmap.ic_dhf, icon(child(rv, 0)));

        MakerServer.addStaffReply(21, "已收到");
        // A pull down refreshes the list: the staff reply changes the newest row's icon, and the
        // row count stays 20.
        pull(list, 400);
        assertEquals(R.mipmap.ic_yhf, icon(child(rv, 0)));
        assertEquals(20, rows.size());

        // A load-more that fails (server gone) asks for the same page again.
        stopStubsKeepingAddress();
        // The failed load leaves the rows as they were.
        pull(list, -400);
        assertEquals("标题21\n内容21", text(child(rv, 0), R.id.tv_content));
        StubHost.start();
        // Once the server is back, the same page request brings in the single oldest feedback at
        // position 20.
        pull(list, -400);
        assertEquals(21, rows.size());
        assertEquals("标题1\n内容1", text(child(rv, 20), R.id.tv_content));
        pull(list, -400);
        // With every row loaded, one more pull only shows a toast and adds nothing.
        assertEquals("没有更多数据了", lastToast());
        assertEquals(21, rows.size());
    }

    @Test
    public void detailShowsPicturesAndRepliesAndEnds() throws Exception {
        String base = System.getProperty("calendar.stubs.url") + "/" + MakerServer.BUCKET + "/";
        for (String name : new String[]{"p1.png", "p2.png"}) {
            MakerServer.putObject(MakerServer.BUCKET, name, Files.readAllBytes(picture(name, 0x0000ff).toPath()));
        }
        // The picture URLs are stored joined by commas, with a trailing comma.
        post("无法同步", "换机后数据不见了", base + "p1.png," + base + "p2.png,");
        MakerServer.addStaffReply(1, "请重新登录后同步");
        FeedbackListActivity list = openList();
        FeedDetailActivity detail = openDetail(list);
        // The type shown is the one the post helper always sends.
        assertEquals("网络问题", text(detail, R.id.tv_feed_type));
        assertEquals("无法同步\n换机后数据不见了", text(detail, R.id.tv_content));
        assertEquals(R.mipmap.ic_yhf, icon(detail));
        View reply = child(detail.findViewById(R.id.reply_recyclerView), 0);
        assertEquals("客服回复", text(reply, R.id.tv_name));
        assertEquals("请重新登录后同步", text(reply, R.id.tv_content));

        // Tapping the second picture opens the viewer at index 1, labelled "2/2".
        click(child(detail.findViewById(R.id.pic_recyclerView), 1));
        FeedImgShowActivity show = start(FeedImgShowActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("2/2", text(show, R.id.tv_img_index));
        ViewPager pager = show.findViewById(R.id.vp_img);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("1/2", text(show, R.id.tv_img_index));
        // The pager's last child is taken as the page now shown.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        assertTrue(page instanceof PhotoView);
        waitFor("picture shown", () -> ((PhotoView) page).getDrawable() != null);
        // Tapping the photo closes the viewer.
        click(page);
        assertTrue(show.isFinishing());

        // Closing the feedback ends it: the detail screen finishes with a toast, and the list row
        // switches to ic_yjj.
        click(detail.findViewById(R.id.tv_close));
        waitFor("end", detail::isFinishing);
        assertEquals("服务已结束", lastToast());
        backTo(list, detail);
        assertEquals(R.mipmap.ic_yjj, icon(child(list.findViewById(R.id.recyclerView), 0)));
    }

    @Test
    public void replyWithPictureShowsInDetail() throws Exception {
        post("提醒不响", "设置了闹钟没响", "");
        MakerServer.addStaffReply(1, "请检查静音设置");
        FeedDetailActivity detail = openDetail(openList());
        waitFor("upload settings fetched at the start", () -> Utils.getAliOssParam() != null);
        click(detail.findViewById(R.id.tv_submit));
        FeedReplyActivity reply = start(FeedReplyActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        click(reply.findViewById(R.id.tv_submit));
        assertEquals("回复内容不能为空哦", lastToast());
        ((EditText) reply.findViewById(R.id.et_content)).setText("静音时也不响");
        // Granting the permission beforehand means the first tap on the picture slot opens the
        // picker directly, unlike in the add test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(child(reply.findViewById(R.id.recyclerView_pic), 0).findViewById(R.id.iv_pic));
        File c = picture("c.png", 0xffff00);
        pick(reply, Uri.fromFile(c));
        submitWithoutUploadSettings(reply);

        click(reply.findViewById(R.id.tv_submit));
        waitFor("reply sent", reply::isFinishing);
        assertEquals("回复成功！", lastToast());
        backTo(detail, reply);
        RecyclerView replies = detail.findViewById(R.id.reply_recyclerView);
        assertEquals("我回复", text(child(replies, 1), R.id.tv_name));
        assertEquals("静音时也不响", text(child(replies, 1), R.id.tv_content));
        // After the user's reply, the state icon goes back to ic_dhf.
        assertEquals(R.mipmap.ic_dhf, icon(detail));
        String url = ((ReplyBean) ((BaseQuickAdapter<?, ?>) replies.getAdapter()).getData().get(1)).getImg().get(0).getPath();
        String prefix = System.getProperty("calendar.stubs.url") + "/" + MakerServer.BUCKET + "/";
        assertTrue(url, url.startsWith(prefix));
        // The tail of the URL after the bucket prefix is the object name, and that object must
        // hold c's bytes.
        assertArrayEquals(Files.readAllBytes(c.toPath()), MakerServer.getObject(MakerServer.BUCKET, url.substring(prefix.length())));

        // A row that showed the picture, bound again to the staff reply, shows no pictures.
        View row = child(replies, 1);
        ((RecyclerView.Adapter) replies.getAdapter()).onBindViewHolder(replies.getChildViewHolder(row), 0);
        assertEquals("请检查静音设置", text(row, R.id.tv_content));
        // The picture list has no adapter at all, not merely an empty one.
        assertNull(((RecyclerView) row.findViewById(R.id.pic_recyclerView)).getAdapter());
    }

    /** Without the upload settings of the start's update answer, a submit with pictures ends with a message. */
    private static void submitWithoutUploadSettings(Activity a) {
        String saved = SpUtils.getInstance().getString("update_data");
        // Blanking the stored update answer removes the upload settings. The saved value is put
        // back afterwards so that the next submit can succeed.
        SpUtils.getInstance().putString("update_data", "");
        click(a.findViewById(R.id.tv_submit));
        assertEquals("图片上传失败", lastToast());
        // After the failure, the progress bar is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        SpUtils.getInstance().putString("update_data", saved);
    }

    // ---- helpers ----

    /** A feedback sent from this device (type 网络问题), as the add screen sends it. */
    private static void post(String title, String desc, String imgUrls) {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        boolean[] done = {false};
        HttpHelper.addFeedback(title, desc, "网络问题", imgUrls, new BaseCallback<ResultBean>() {
            public void onRequestBefore() {
            }

            public void onFailure(Request request, Exception e) {
            }

            public void onSuccess(Response response, ResultBean bean) {
                // Set only when the server's answer reports success. Any failure leaves it false,
                // and waitFor then gives up after 30 seconds.
                done[0] = bean.isIssucc();
            }

            public void onError(Response response, int code, Exception e) {
            }
        });
        waitFor("feedback posted", () -> done[0]);
    }

    private static FeedDetailActivity openDetail(FeedbackListActivity list) throws ClassNotFoundException {
        click(child(list.findViewById(R.id.recyclerView), 0));
        FeedDetailActivity detail = start(FeedDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        waitLoaded(detail);
        return detail;
    }

    /** Drags the list's pull-to-refresh layout down (dy > 0, refresh) or up (load more) and waits. */
    private static void pull(Activity a, float dy) {
        View v = a.findViewById(R.id.pullToRefresh);
        long t = SystemClock.uptimeMillis();
        // Starts the drag at (100, 300). A negative dy moves the finger upward, which loads more.
        float x = 100, y = 300;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down, a move a quarter of the way, a move the full distance, and up at the same spot, 20
        // ms apart.
        float[] ys = {y, y + dy / 4, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            v.dispatchTouchEvent(e);
            // Each event is recycled right after dispatch, since dispatchTouchEvent does not keep
            // it.
            e.recycle();
        }
        waitLoaded(a);
    }

    private static int icon(Activity a) {
        return icon(a.getWindow().getDecorView());
    }

    private static int icon(View parent) {
        // Reads back the resource id the state icon's drawable was created from, so the tests can
        // compare it against the mipmap ids.
        return shadowOf(((ImageView) parent.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }

    private static FeedbackListActivity openList() throws Exception {
        Activity main = launcher().get();
        click(main.findViewById(R.id.rb_userinfo));
        // The user tab is page 4 of the main pager.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        click(main.findViewById(R.id.ll_fankui));
        FeedbackListActivity list = start(FeedbackListActivity.class, shadowOf(main).getNextStartedActivity());
        waitLoaded(list);
        return list;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws ClassNotFoundException {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppTestSupport.<T>open(intent).get();
    }

    private static void waitLoaded(Activity a) {
        // A screen counts as loaded once its progress bar is gone; the looper is then idled so
        // that any work it posted also runs.
        waitFor("answer", () -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished child's result to its caller, as the system would, and waits for the reload. */
    private static void backTo(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        // back() must land on the caller, which is the screen right under the finished child.
        assertEquals(caller, back());
        // The result is delivered against the child's starting intent, with the code and data the
        // child set.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitLoaded(caller);
    }

    private static View child(RecyclerView rv, int position) {
        // Laying the list out 4000 pixels tall binds enough rows for position 20. A position that
        // is not bound makes findViewHolderForAdapterPosition return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View child(View rv, int position) {
        return child((RecyclerView) rv, position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static File picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // Only pixel (0, 0) takes the colour and the rest stay black, so different colours give
        // different file bytes.
        image.setRGB(0, 0, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The system picker answers the last picker intent with these pictures. */
    private static void pick(Activity a, Uri... uris) {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent data = new Intent();
        // The first URI creates the clip with an empty label, and each further URI is added as
        // another item.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        data.setClipData(clip);
        // Delivers RESULT_OK with the clip to the activity, as the picker's answer to its last
        // request.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, data);
    }
}
