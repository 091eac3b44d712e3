/*
 * Screen for writing a reply, with optional images, to an existing feedback entry and sending it
 * to the server. initViews reads the feedback id from the intent and wires the image grid so that
 * tapping the add cell or an existing image opens the picker, and onActivityResult then appends or
 * replaces paths in the adapter. On submit, onClick checks the text, uploads any images in one
 * batch, joins the uploaded URLs and hands them to addReply. addReply posts the reply and finishes
 * the screen with RESULT_OK on success. mCurrentPosition carries the tapped image index from the
 * click to the picker result.
 */
package com.ralravel.calendar.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.HttpHelper;
import com.ralravel.calendar.feedback.UriTool;
import com.ralravel.calendar.feedback.adapter.FeedImgAddAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.AliOssBatchPicUtils;
import com.ralravel.calendar.utils.GTMatisseUtil;
import com.ralravel.calendar.utils.PicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class FeedReplyActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mContentEdit;
    @BindView(R.id.recyclerView_pic)
    RecyclerView mPicRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private FeedImgAddAdapter mImageAddAdapter;//图片
    /**
     * Rebuilt on each submit from the adapter's paths; each entry pairs an upload object name with
     * a local file path.
     */
    private List<PicInfo> mPicInfos = new ArrayList<>();
    /**
     * Holds -1 when the intent has no "data" extra, and is passed as it is to HttpHelper.addReply.
     */
    private int mServiceId;//反馈id
    /**
     * Set when an existing image is tapped, and read for request 115 in onActivityResult to choose
     * which slot to replace.
     */
    private int mCurrentPosition;

    /**
     * Sends the text and pic string to HttpHelper.addReply; pic is either an empty string or
     * comma-terminated URLs built in onClick. Every callback outcome hides the progress bar. Only
     * a ResultBean reporting success sets RESULT_OK and closes the screen; any other outcome shows
     * the server message or the exception in a toast and leaves the form filled for another try.
     */
    private void addReply(String content, String pic) {
        HttpHelper.addReply(mServiceId, content, pic, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The bar is hidden and the toast shown inside one Runnable posted to the main
                // looper.
                new Handler(getMainLooper()).post(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showShortToast("回复失败" + e.toString());
                });
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mProgressBar.setVisibility(View.GONE);

                // A response that arrives but reports failure is not an error callback, so
                // isIssucc decides between closing and showing the server's msg.
                if (resultBean.isIssucc()) {
                    ToastUtils.showShortToast("回复成功！");
                    // Tells the launching screen that the reply was added before this activity
                    // closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("回复失败" + resultBean.getMsg()));
                }
            }

            @Override
            public void onError(Response response, int responseCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("回复失败" + e.toString()));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_reply;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        //反馈ID
        mServiceId = getIntent().getIntExtra("data", -1);

        //图片
        GridLayoutManager picLayoutManager = new GridLayoutManager(this, 3);
        mPicRecyclerView.setLayoutManager(picLayoutManager);
        // The add cell passes its own position to getPhoto with request code 114, while tapping an
        // existing image passes 1 with code 115, which onActivityResult answers by replacing that
        // slot instead of appending. 1113 is the permission request code that
        // onRequestPermissionsResult checks.
        mImageAddAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void OnAddItemClick(int position) {
                GTMatisseUtil.getPhoto(FeedReplyActivity.this, position, 1113, 114);
            }

            @Override
            public void OnItemClick(int position) {
                mCurrentPosition = position;
                GTMatisseUtil.getPhoto(FeedReplyActivity.this, 1, 1113, 115);
            }
        });
        mPicRecyclerView.setAdapter(mImageAddAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result Intent is ignored, leaving the images as they
        // were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //拍照pic
            if (requestCode == 114) {
                // 获取返回的图片列表
                List<Uri> imgList = Matisse.obtainResult(data);
                // 处理图片
                if (imgList != null && imgList.size() > 0) {
                    // Each returned Uri becomes a file path, and all paths are appended in one
                    // AddDatas call in the order the picker returned them.
                    List<String> paths = new ArrayList<>();
                    for (Uri uri : imgList) {
                        String imgPath = UriTool.getFilePathByUri(this, uri);
                        paths.add(imgPath);
                    }
                    mImageAddAdapter.AddDatas(paths);
                }
            } else if (requestCode == 115) {// 单张的话替换
                // 获取返回的图片列表
                List<Uri> imgList = Matisse.obtainResult(data);
                // 处理图片
                if (imgList != null && imgList.size() > 0) {
                    // Only the first Uri is used even if more came back, and it overwrites the
                    // entry at mCurrentPosition.
                    Uri uri = imgList.get(0);
                    String imgPath = UriTool.getFilePathByUri(this, uri);
                    mImageAddAdapter.repeleceData(imgPath, mCurrentPosition);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                //校验
                String content = mContentEdit.getText().toString();
                // Only the text is required; images are optional.
                if (Utils.isEmpty(content)) {
                    ToastUtils.showShortToast("回复内容不能为空哦");
                    return;
                }
                // The bar stays visible until addReply's callback or an upload failure hides it.
                mProgressBar.setVisibility(View.VISIBLE);
                List<String> imgAdds = mImageAddAdapter.getDatas();
                if (imgAdds.size() > 0) {
                    // Cleared so that a second submit after a failure does not upload the earlier
                    // attempt's entries again alongside the new ones.
                    mPicInfos.clear();
                    for (String picPath : imgAdds) {
                        // The object name is the MD5 of the file's path plus ".jpg", whatever the
                        // source format.
                        PicInfo picInfo = new PicInfo(MD5Tools.MD5(new File(picPath).getPath()) + ".jpg", picPath);
                        mPicInfos.add(picInfo);
                    }
                    // A null OSS config ends the submit with the same toast as a failed batch, and
                    // no reply is sent.
                    AliOssBean aliOssParam = Utils.getAliOssParam();
                    if (aliOssParam != null) {
                        AliOssBatchPicUtils.getInstance(this).uploadBatchFile(aliOssParam.getBucketName(), mPicInfos, (success, fail) -> {
                            // The reply goes out if at least one image uploaded. Images in fail
                            // are left out of the URL list.
                            if (success != null && success.size() > 0) {
                                // Each URL is followed by a comma, so two uploads give
                                // "url1,url2," with a trailing comma.
                                StringBuilder imgUrls = new StringBuilder("");
                                for (PicInfo info : success) {
                                    imgUrls.append(ASjlUtils.getImgUrl(aliOssParam.getBucketName(), info.getName()));
                                    imgUrls.append(",");
                                }
                                addReply(content, imgUrls.toString());

                            } else {
                                mProgressBar.setVisibility(View.GONE);
                                ToastUtils.showShortToast("图片上传失败");
                            }
                        });
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast("图片上传失败");
                    }
                } else {
                    addReply(content, "");
                }
                break;
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the 1113 code given to getPhoto is handled here.
        if (requestCode == 1113) {
            // After a plain denial the permissions are requested again with the same code, so this
            // method runs again. After "don't ask again" the app settings screen opens instead. A
            // grant only shows a toast and does not reopen the picker, so the user has to tap
            // again.
            PermissionUtils.onRequestMorePermissionsResult(this, GTMatisseUtil.PICTURE_PERMISSION, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    ToastUtils.showShortToast("授权成功");
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");

                    PermissionUtils.requestMorePermissions(FeedReplyActivity.this, GTMatisseUtil.PICTURE_PERMISSION, 1113);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                    PermissionUtils.toAppSetting(FeedReplyActivity.this);
                }
            });
        }
    }
}
