/*
 * Shows one feedback entry: reads its id from the launching intent, loads its details through
 * HttpHelper.getFeedbackDetail and fills the type, status icon, text, time, image grid and reply
 * list. The action buttons either open FeedReplyActivity to add a reply or ask the server to end
 * the feedback. A reply screen that returns RESULT_OK triggers a fresh load, so new replies
 * appear. Both requests show the shared progress bar before they start and hide it on success,
 * failure or error.
 */
package com.ralravel.calendar.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.HttpHelper;
import com.ralravel.calendar.feedback.adapter.FeedImgShowAdapter;
import com.ralravel.calendar.feedback.adapter.FeedReplyAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;

import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

public class FeedDetailActivity extends BaseActivity {


    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.tv_feed_type)
    TextView mTypeText;

    @BindView(R.id.iv_state)
    ImageView mStateImg;

    @BindView(R.id.tv_content)
    TextView mContentText;

    @BindView(R.id.pic_recyclerView)
    RecyclerView mPicRecyclerView;

    @BindView(R.id.tv_time)
    TextView mTimeText;


    @BindView(R.id.reply_recyclerView)
    RecyclerView mReplyRecyclerView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;


    /**
     * Read from the intent's "data" int extra; -1 means the extra was absent, and then no detail
     * request is made. The same id is sent to the reply screen and to the end request.
     */
    private int mServiceId;
    private FeedImgShowAdapter mImageShowAdapter;
    private FeedReplyAdapter mReplyAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.feed_detail;
    }

    @Override
    protected void initListeners() {
        // Loads the detail only when an id was supplied; with -1 the screen keeps its empty
        // layout.
        if (mServiceId != -1) {
            getFeedData();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        mServiceId = getIntent().getIntExtra("data", -1);

        // Both adapters start with no data and are filled by replaceData once the detail request
        // succeeds.
        mImageShowAdapter = new FeedImgShowAdapter(null);

        // Lays the attached images out three per row, so five images take two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mPicRecyclerView.setLayoutManager(layoutManager);
        mPicRecyclerView.setAdapter(mImageShowAdapter);
        // Nested scrolling is off for both lists, so they scroll together with the outer
        // NestedScrollView.
        mPicRecyclerView.setNestedScrollingEnabled(false);
        mReplyRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mReplyRecyclerView.setLayoutManager(linearLayoutManager);

        mReplyAdapter = new FeedReplyAdapter(null);
        mReplyRecyclerView.setAdapter(mReplyAdapter);


        mImageShowAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent(FeedDetailActivity.this, FeedImgShowActivity.class);
            intent.putExtra("pos", position);
            // Passes the tapped index and the adapter's whole image list as a JSON string, so the
            // viewer can page through every image starting at the one tapped.
            intent.putExtra("datas", new Gson().toJson(mImageShowAdapter.getData()));

            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 121 is the request code used when the reply screen is opened; a RESULT_OK from it
        // reloads the detail so the new reply is listed.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            getFeedData();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_close, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_close:
                endService();
                break;
            case R.id.tv_submit://提交回复

                Intent intent = new Intent(FeedDetailActivity.this, FeedReplyActivity.class);
                intent.putExtra("data", mServiceId);
                // Opened for a result so that onActivityResult can refresh this screen after a
                // reply is sent.
                startActivityForResult(intent, 121);

                break;
        }
    }

    //结束本次反馈服务
    private void endService() {
        HttpHelper.endFeedback(mServiceId, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                mProgressBar.setVisibility(View.GONE);
                // Only a non-null, successful result ends the screen; otherwise the progress bar
                // is hidden and the screen stays open.
                if (bean != null && bean.isIssucc()) {
                    ToastUtils.showShortToast("服务已结束");

                    // Reports RESULT_OK to whichever screen opened this one for a result, then
                    // closes.
                    setResult(RESULT_OK);

                    finish();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void getFeedData() {


        HttpHelper.getFeedbackDetail(mServiceId, new BaseCallback<DataResultBean<ServiceDetailBean>>() {
            @Override
            public void onRequestBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<ServiceDetailBean> bean) {
                mProgressBar.setVisibility(View.GONE);
                if (bean != null && bean.getIssucc()) {

                    // A successful response with no data payload only shows a toast and leaves the
                    // views unchanged.
                    if (bean.getData() == null) {
                        ToastUtils.showShortToast("数据无效");
                    } else {

                        mTimeText.setText(bean.getData().getAddtime());

                        // Statuses 0, 1 and 2 keep the reply and close buttons visible and differ
                        // only in the icon. 99 hides both buttons, so an ended feedback cannot be
                        // replied to or closed again. Any other value leaves the icon and buttons
                        // as they were.
                        switch (bean.getData().getStatus()) {
                            case 0://待回复
                            case 1:
                                mStateImg.setImageResource(R.mipmap.ic_dhf);

                                findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
                                findViewById(R.id.tv_close).setVisibility(View.VISIBLE);

                                break;
                            case 2://已回复
                                mStateImg.setImageResource(R.mipmap.ic_yhf);

                                findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
                                findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
                                break;
                            case 99://已结束
                                mStateImg.setImageResource(R.mipmap.ic_yjj);

                                findViewById(R.id.tv_submit).setVisibility(View.GONE);
                                findViewById(R.id.tv_close).setVisibility(View.GONE);
                                break;
                        }

                        mTypeText.setText(bean.getData().getType());
                        String content = bean.getData().getDescribe();
                        // When a title exists it is placed above the description on its own line:
                        // title "A" and description "B" give "A\nB". Otherwise only the
                        // description is shown.
                        if (Utils.isNotEmpty(bean.getData().getTitle())) {
                            content = bean.getData().getTitle() + "\n" + bean.getData().getDescribe();
                        }
                        mContentText.setText(content);
                        mImageShowAdapter.replaceData(bean.getData().getImg());

                        // Reverses the reply list in place before handing it to the adapter, so a
                        // server order of [a, b, c] is displayed as c, b, a.
                        Collections.reverse(bean.getData().getReply());
                        mReplyAdapter.replaceData(bean.getData().getReply());

                        // Posted so the scroll runs after the new content has been laid out;
                        // scrolling at once would use the old height and stop short of the bottom.
                        mScrollView.post(() ->
                                mScrollView.fullScroll(ScrollView.FOCUS_DOWN)
                        );
                    }

                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
