/*
 * Shows a paged list of feedback items loaded through HttpHelper.getFeedbackList, 20 per page. A
 * pull to refresh reloads from page 1 and replaces the adapter's data, while load-more asks for
 * the next page and appends it. mCurrentPage is the state that both gestures share. Tapping an
 * item opens the detail screen, and tapping add opens the add screen. Both are started with
 * request code 121, and when either returns RESULT_OK the list reloads from page 1.
 */
package com.ralravel.calendar.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ListResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.HttpHelper;
import com.ralravel.calendar.feedback.adapter.FeedbackListAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class FeedbackListActivity extends BaseActivity {
    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * One-based number of the page most recently requested. For example, after a refresh sets it
     * to 1, one load-more moves it to 2, and if that request fails it returns to 1.
     */
    private int mCurrentPage = 1;
    private FeedbackListAdapter mAdapter;

    /**
     * The page number changes before the request is sent, so the callbacks only need to undo it
     * when a load-more fails. A refresh needs no undo because it always restarts at 1.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // The 20 here is the page size. Together with mCurrentPage it decides which slice of the
        // server's list comes back.
        HttpHelper.getFeedbackList(mCurrentPage, 20, new BaseCallback<ListResultBean<ServiceItemBean>>() {
            @Override
            public void onError(Response response, int code, Exception e) {
                // The refresh and load-more indicators are both stopped because one callback
                // serves either gesture. A failed load-more asks for the same page next time.
                if (!isRefresh) mCurrentPage--;
                mProgressBar.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures get the same rollback and indicator cleanup as server errors,
                // so a failed gesture never leaves a spinner running.
                if (!isRefresh) mCurrentPage--;
                mProgressBar.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRequestBefore() {
                // The progress bar shows from the start of the request until one of the three
                // outcome callbacks hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, ListResultBean<ServiceItemBean> rData) {
                mProgressBar.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // On a refresh, an empty or null page empties the list and shows the empty view.
                if (isRefresh) {
                    if (rData != null && rData.getItems() != null && rData.getItems().size() > 0) {
                        mAdapter.replaceData(rData.getItems());
                    } else {
                        mAdapter.replaceData(new ArrayList<>());
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    // Load-more only appends non-empty pages. An empty or null result leaves the
                    // current list as it is and shows a short toast instead.
                    if (rData != null && rData.getItems() != null && rData.getItems().size() > 0) {
                        mAdapter.addData(rData.getItems());
                    } else {
                        ToastUtils.showShortToast("没有更多数据了");
                    }
                }
                // Reached by every non-empty refresh and by every load-more, whether or not it
                // added rows, so the empty view is hidden unless a refresh came back empty.
                mEmptyLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.feed_list;
    }

    @Override
    protected void initListeners() {
        getData(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        mAdapter = new FeedbackListAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The two gestures map onto getData's flag: refresh restarts at page 1, and loadMore
        // advances by one page.
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getData(true);
            }

            @Override
            public void loadMore() {
                getData(false);
            }
        });
        //设置RecyclerView 的点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is read against the adapter's current data. If the list has been
            // replaced since the tap, the lookup can fail, and the catch turns that into a toast
            // instead of a crash.
            try {
                int id = mAdapter.getData().get(position).getId();
                Intent intent = new Intent(FeedbackListActivity.this, FeedDetailActivity.class);
                // Only the item's id is passed, under the key "data", so the detail screen must
                // load the rest itself.
                intent.putExtra("data", id);
                startActivityForResult(intent, 121);
            } catch (Exception e) {
                ToastUtils.showShortToast("当前item无效，请刷新重试");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens share request code 121, so any RESULT_OK from either one triggers a full
        // reload from page 1.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            getData(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add:
                startActivityForResult(new Intent(this, FeedbackAddActivity.class), 121);
                break;
            default:
                break;
        }
    }
}
