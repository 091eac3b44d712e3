/*
 * Loads a list of news channel names over HTTP and shows one tab and one page for each name.
 * initViews starts the asynchronous request through getTitle. When a response parses and carries a
 * result list, that list replaces titles, and setData builds a pager adapter over it, attaches it
 * to the tab strip and selects the first page. Request errors and JSON syntax errors are only
 * logged, and the pager is then left without an adapter.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.MessageListBean;
import com.ralravel.calendar.ui.fragment.tools.MessageItemFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageFragment extends BaseFragment {
    private static final String TAG = "MessageFragment";
    @BindView(R.id.smart_tablayout)
    SmartTabLayout smartTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Rebuilt on each successful response, and it reads the list object it was given when
     * constructed.
     */
    ViewPagerAdapter pagerAdapter;
    List<String> titles = new ArrayList<>();

    /**
     * The callback runs after initViews has returned, so the tabs appear only once the response
     * arrives.
     */
    private void getTitle() {
        OkHttpUtils.get()
                .url("https://api.jisuapi.com/news/channel")
                .addParams("appkey", "YOUR_JISUAPI_APPKEY")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("日志", "RlFragment.593: ");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("请求成功数据", response);
                        try {
                            MessageListBean bean = new Gson().fromJson(response, MessageListBean.class);
                            // An error answer has no channel list, and no tabs appear.
                            if (bean.getResult() == null) {
                                return;
                            }
                            // Clearing first empties the list that any previous adapter still
                            // holds. The field then points at the list from the response.
                            titles.clear();
                            titles = bean.getResult();
                            setData();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void setData() {
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the hosting activity.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        smartTablayout.setViewPager(viewPager);
        // Selects the first channel. With an empty list there are no pages and no tabs.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initViews() {
        Log.e(TAG, "initView: ");
        getTitle();
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Page count, page fragments and tab titles all come from the same list. For example, position
     * 2 creates a MessageItemFragment for index 2 with the third channel name and shows that name
     * as its tab title.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<String> data;

        public ViewPagerAdapter(FragmentManager fm, List<String> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment getItem(int position) {
            return MessageItemFragment.newInstance(position, data.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position);
        }
    }
}
