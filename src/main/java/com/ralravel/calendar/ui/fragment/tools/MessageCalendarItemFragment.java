/*
 * Shows a list of news items for one channel, fetched six at a time from the jisuapi news endpoint
 * with OkHttpUtils and parsed by Gson into MessageBean. onCreate reads the channel from the
 * arguments set by newInstance, and initViews then builds the list, sends the first request and
 * wires item clicks and pull-down refresh. Each good answer goes from getMes's callback to setMes,
 * which hands the new items to the adapter and stops the refresh spinner. Load more is turned off
 * and no code changes page, so every request asks for offset 0 and every answer replaces the list.
 */
package com.ralravel.calendar.ui.fragment.tools;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.activitys.tools.MessageActivity;
import com.ralravel.calendar.ui.adapter.MessageAdapter;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageCalendarItemFragment extends BaseFragment {
    private static final String ARG_POSITION = "position";
    /**
     * Read from the arguments in onCreate; stays 0 when the fragment has no arguments.
     */
    private int mPosition;
    private static final String ARG_CHANNEL = "param2";
    /**
     * Channel name sent with each request; stays null when the fragment has no arguments.
     */
    private String mChannel;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * No code here changes page, so it stays 0 and setMes always takes the replace path.
     */
    int page = 0;
    MessageAdapter messageAdapter;

    int pageSize = 6;
    /**
     * Starts as the list given to the adapter; setMes then points the field at each answer's own
     * list.
     */
    List<MessageBean.ResultBean.ListBean> messages = new ArrayList<>();

    /**
     * Asks for num items starting at item offset start in mChannel. A failure, a parse failure or
     * an answer without result leaves the list as it was and ends the pull.
     */
    private void getMes(int num, int start) {
        OkHttpUtils.get().url("https://api.jisuapi.com/news/get")
                .addParams("appkey", "YOUR_JISUAPI_APPKEY")
                .addParams("channel", mChannel)
                .addParams("num", String.valueOf(num))
                .addParams("start", String.valueOf(start))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("日志", "RlFragment.593: ");
                // Ends the pull; page is always 0 here.
                smartrefreshlayout.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.d("请求成功数据", response);
                try {
                    Gson gson = new Gson();
                    MessageBean messageBean = gson.fromJson(response, MessageBean.class);
                    // An error answer has no result; it ends the pull as a failed request does.
                    if (messageBean.getResult() == null) {
                        onError(null, null, id);
                    } else {
                        setMes(messageBean);
                    }
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                    // A malformed body is handled like a failed request, so the refresh spinner
                    // still stops.
                    onError(null, exception, id);
                }
            }
        });

    }

    public MessageCalendarItemFragment() {
    }

    /**
     * type is stored under "position" and channel under "param2", the same keys onCreate reads
     * back.
     */
    public static Fragment newInstance(int type, String channel) {
        Fragment fragment = new MessageCalendarItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, type);
        args.putString(ARG_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    private void setMes(MessageBean messageBean) {
        // Empties the list the field held so far, then the field is pointed at the new answer's
        // list.
        messages.clear();
        messages = messageBean.getResult().getList();

        // The first page replaces the shown list, later pages are appended
        if (page == 0) {
            messageAdapter.replaceData(messages);
            smartrefreshlayout.finishRefresh();
        } else {
            messageAdapter.setApendData(messages);
            smartrefreshlayout.finishLoadMore();
        }

    }

    @Override
    protected void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(messages);
        recyclerview.setAdapter(messageAdapter);

        // The first request goes out once the adapter is attached, asking for pageSize items at
        // offset page, that is 6 items from offset 0.
        getMes(pageSize, page);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, so the item opened is the one shown at
            // that row.
            MessageBean.ResultBean.ListBean listBean = messageAdapter.getData().get(position);
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            // The whole item goes in as an extra, so ListBean is passed as a Serializable or
            // Parcelable.
            intent.putExtra("listbean", listBean);
            startActivity(intent);
        });

        // With load more off, pulling down is the only gesture that requests data.
        smartrefreshlayout.setEnableLoadMore(false);

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh asks for the first six items again, and the answer replaces the list.
                getMes(pageSize, 0);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_item;
    }


    public boolean isScrollTop() {
        // False before views are bound, since recyclerview is then null; true only when the list
        // sits at its very top.
        return this.recyclerview != null && this.recyclerview.computeVerticalScrollOffset() == 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
            mChannel = getArguments().getString(ARG_CHANNEL);
        }
    }
}
