/*
 * Form for sending new feedback with a title, text, one of five categories and optional images.
 * initViews builds the category grid and the image grid. initListeners then fills the five
 * categories with the first one checked, so it needs the mTypeAdapter that initViews creates.
 * Tapping a category keeps one checked, and getSelectType reads that choice when addSuggestData
 * posts the feedback. On submit, onClick checks title and text, uploads any images in one batch
 * and passes the joined URLs on, and on success the form is swapped for a success panel instead of
 * closing.
 */
package com.ralravel.calendar.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.ralravel.calendar.feedback.FeedType;
import com.ralravel.calendar.feedback.HttpHelper;
import com.ralravel.calendar.feedback.UriTool;
import com.ralravel.calendar.feedback.adapter.FeedImgAddAdapter;
import com.ralravel.calendar.feedback.adapter.FeedTypeAdapter;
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

public class FeedbackAddActivity extends BaseActivity {
    @BindView(R.id.et_title)
    EditText mTitleEdit;
    @BindView(R.id.et_content)
    EditText mContentEdit;
    @BindView(R.id.recyclerView)
    RecyclerView mTypeRecyclerView;
    @BindView(R.id.recyclerView_pic)
    RecyclerView mPicRecyclerView;
    @BindView(R.id.ll_success)
    LinearLayout mSuccessLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Holds the categories and their checked flags; the click listener in initViews changes these
     * objects and getSelectType reads them.
     */
    private List<FeedType> mTypeList = new ArrayList<>();
    private FeedTypeAdapter mTypeAdapter;
    private FeedImgAddAdapter mImageAddAdapter;//图片
    /**
     * Rebuilt on each submit from the adapter's image paths, as object name and local path pairs.
     */
    private List<PicInfo> mPicInfos = new ArrayList<>();
    /**
     * Set when an existing image is tapped, and used for request 115 to pick the slot to replace.
     */
    private int mCurrentPosition;

    /**
     * Posts the title, the description, the selected category's type and the pic string (empty or
     * comma-terminated URLs) through HttpHelper.addFeedback. The category is read when this runs,
     * which is after any image upload, so a category changed during the upload is the one sent.
     */
    private void addSuggestData(String title, String description, String pic) {
        HttpHelper.addFeedback(title, description, getSelectType().getType(), pic, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                new Handler(getMainLooper()).post(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showShortToast("反馈失败" + e.toString());
                });
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mProgressBar.setVisibility(View.GONE);
                if (resultBean.isIssucc()) {
                    // On success the screen stays open and shows the success panel in place of the
                    // two inputs. The result for the caller is set only in onBackPressed.
                    mSuccessLayout.setVisibility(View.VISIBLE);
                    mTitleEdit.setVisibility(View.GONE);
                    mContentEdit.setVisibility(View.GONE);
                } else {
                    // A reply that arrives but is not successful shows the server's msg, and the
                    // form stays as it was.
                    new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("反馈失败" + resultBean.getMsg()));
                }
            }

            @Override
            public void onError(Response response, int responseCode, Exception e) {
                mProgressBar.setVisibility(View.GONE);
                new Handler(getMainLooper()).post(() -> ToastUtils.showShortToast("反馈失败" + e.toString()));
            }
        });
    }

    /**
     * Returns the first checked category, or the first in the list if none is checked. On an empty
     * list get(0) would throw IndexOutOfBoundsException, so this needs initListeners to have
     * filled the list.
     */
    private FeedType getSelectType() {
        FeedType type = null;
        for (FeedType item : mTypeList) {
            if (item.isChecked()) {
                type = item;
                break;
            }
        }
        if (type == null) {
            type = mTypeList.get(0);
        }
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_add;
    }

    @Override
    protected void initListeners() {
        // The first category starts checked, so a submit without any tap sends it.
        mTypeList.add(new FeedType("程序BUG", true));
        mTypeList.add(new FeedType("内容建议", false));
        mTypeList.add(new FeedType("网络问题", false));
        mTypeList.add(new FeedType("功能建议", false));
        mTypeList.add(new FeedType("其他", false));
        mTypeAdapter.replaceData(mTypeList);
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        mContentEdit.setVisibility(View.VISIBLE);

        mTitleEdit.setVisibility(View.VISIBLE);
        //bug
        GridLayoutManager typeLayoutManager = new GridLayoutManager(this, 4);
        mTypeRecyclerView.setLayoutManager(typeLayoutManager);
        // Created with no data, because the categories are only added in initListeners.
        mTypeAdapter = new FeedTypeAdapter(null);
        mTypeRecyclerView.setAdapter(mTypeAdapter);
        //图片
        GridLayoutManager picLayoutManager = new GridLayoutManager(this, 3);
        mPicRecyclerView.setLayoutManager(picLayoutManager);
        // As in the reply screen, the add cell uses request 114 to append and an existing image
        // uses 115 with a count of 1 to replace. 1113 is the permission request code.
        mImageAddAdapter = new FeedImgAddAdapter(this, 3, null, new FeedImgAddAdapter.OnItemClickListener() {
            @Override
            public void OnAddItemClick(int position) {
                GTMatisseUtil.getPhoto(FeedbackAddActivity.this, position, 1113, 114);
            }

            @Override
            public void OnItemClick(int position) {
                mCurrentPosition = position;
                GTMatisseUtil.getPhoto(FeedbackAddActivity.this, 1, 1113, 115);
            }
        });
        mPicRecyclerView.setAdapter(mImageAddAdapter);

        // Checks only the tapped position and unchecks every other one, then redraws the whole
        // grid, so one category is selected at a time.
        mTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mTypeList.size(); i++) {
                FeedType item = mTypeList.get(i);
                if (i == position) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
            mTypeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null Intent leaves the image list unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //拍照pic
            if (requestCode == 114) {
                // 获取返回的图片列表
                List<Uri> imgList = Matisse.obtainResult(data);
                // 处理图片
                if (imgList != null && imgList.size() > 0) {
                    // The paths are appended in one call, in the order the picker returned them.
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
                    // Only the first Uri is used, and it overwrites the slot saved in
                    // mCurrentPosition.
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
                String title = mTitleEdit.getText().toString();
                String content = mContentEdit.getText().toString();

                // The title is required only while its field is shown. isShown is false when the
                // view or any of its parents is hidden, and a successful submit hides the field.
                if (mTitleEdit.isShown()) {
                    if (Utils.isEmpty(title)) {
                        ToastUtils.showShortToast("反馈标题不能为空哦");
                        return;
                    }
                }
                if (Utils.isEmpty(content)) {
                    ToastUtils.showShortToast("反馈内容不能为空哦");
                    return;
                }
                // The bar stays visible until the feedback callback or an upload failure hides it.
                mProgressBar.setVisibility(View.VISIBLE);
                List<String> imgAdds = mImageAddAdapter.getDatas();
                if (imgAdds.size() > 0) {
                    // Cleared so a retry after a failure does not send the earlier attempt's
                    // entries again.
                    mPicInfos.clear();
                    for (String picPath : imgAdds) {
                        // The object name is the MD5 of the file's path plus ".jpg", so files
                        // with the same name in different folders get their own objects.
                        PicInfo picInfo = new PicInfo(MD5Tools.MD5(new File(picPath).getPath()) + ".jpg", picPath);
                        mPicInfos.add(picInfo);
                    }
                    // A null OSS config ends the submit with the upload-failed toast, and no
                    // feedback is sent.
                    AliOssBean aliOssParam = Utils.getAliOssParam();
                    if (aliOssParam != null) {
                        AliOssBatchPicUtils.getInstance(this).uploadBatchFile(aliOssParam.getBucketName(), mPicInfos, (success, fail) -> {
                            // The feedback goes out if at least one image uploaded. Images in
                            // fail are left out.
                            if (success != null && success.size() > 0) {
                                // Every URL gets a comma after it, so two uploads give
                                // "url1,url2," with a trailing comma.
                                StringBuilder imgUrls = new StringBuilder("");
                                for (PicInfo info : success) {
                                    imgUrls.append(ASjlUtils.getImgUrl(aliOssParam.getBucketName(), info.getName()));
                                    imgUrls.append(",");
                                }
                                addSuggestData(title, content, imgUrls.toString());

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
                    // With no images the feedback is sent at once with an empty pic string.
                    addSuggestData(title, content, "");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK, whether or not feedback was sent, so the caller cannot
        // tell the outcome from the result code.
        setResult(Activity.RESULT_OK);
        finish();
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the 1113 code used by getPhoto is handled. A plain denial asks again with the same
        // code, "don't ask again" opens app settings, and a grant only shows a toast.
        if (requestCode == 1113) {
            PermissionUtils.onRequestMorePermissionsResult(this, GTMatisseUtil.PICTURE_PERMISSION, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    ToastUtils.showShortToast("授权成功");
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");

                    PermissionUtils.requestMorePermissions(FeedbackAddActivity.this, GTMatisseUtil.PICTURE_PERMISSION, 1113);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                    PermissionUtils.toAppSetting(FeedbackAddActivity.this);
                }
            });
        }
    }
}
