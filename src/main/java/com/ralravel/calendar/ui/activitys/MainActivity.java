/*
 * Hosts the home screen: five fragments in a NoScrollViewPager kept in step with a bottom
 * RadioGroup, in both directions. When listeners are set up, it registers the device, fetches
 * settings and asks for a newer version, showing a download dialog if one is offered. Back must be
 * pressed twice within two seconds to exit, and the second press kills the process. Activity
 * results and permission results are forwarded to every fragment the support FragmentManager
 * holds.
 */
package com.ralravel.calendar.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.DownloadApkDialog;
import com.ralravel.calendar.ui.adapter.MainFragementAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.fragment.index.CalendarFragment;
import com.ralravel.calendar.ui.fragment.index.MessageFragment;
import com.ralravel.calendar.ui.fragment.index.ToolFragment;
import com.ralravel.calendar.ui.fragment.index.UserInfoFragment;
import com.ralravel.calendar.ui.fragment.index.WetherIndexFragment;
import com.ralravel.calendar.utils.NoScrollViewPager;
import com.ralravel.calendar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页
 */

public class MainActivity extends BaseActivity {

    /**
     * The top spacer view passed to titleBarMarginTop on every page change.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.rb_calendar)
    RadioButton rbCalendar;
    @BindView(R.id.rb_wether)
    RadioButton rbWether;
    @BindView(R.id.rb_message)
    RadioButton rbMessage;
    @BindView(R.id.rb_tool)
    RadioButton rbTool;
    @BindView(R.id.rb_userinfo)
    RadioButton rbUserinfo;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;

    private List<BaseFragment> fragments;
    private MainFragementAdapter<BaseFragment> fragementAdapter;

    /**
     * Page order is calendar, weather, news, tool, user info. Radio button child index is used as the page index,
     * so the two orders must match.
     */
    private void initFragment() {
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new CalendarFragment());
        fragments.add(new WetherIndexFragment());
        fragments.add(new MessageFragment());
        fragments.add(new ToolFragment());
        fragments.add(new UserInfoFragment());
        fragementAdapter = new MainFragementAdapter<BaseFragment>(getSupportFragmentManager(), fragments);
        // The limit of 6 is above the 5 pages, so each page stays attached once it has been
        // created.
        vp.setOffscreenPageLimit(6);
        vp.setAdapter(fragementAdapter);
        vp.setCurrentItem(0);
        // The first button is checked before the listener is attached, so this first check does
        // not also move the pager.
        rgBottom.check(rgBottom.getChildAt(0).getId());//首次进来默认选中0
        // 点击 pager 切换 并 滑动切换
        rgBottom.setOnCheckedChangeListener((group, radioId) -> {
            // Finds the checked button's child index and shows that page. For example, rb_message
            // as the third child selects page 2.
            for (int i = 0; i < rgBottom.getChildCount(); i++)
                if (rgBottom.getChildAt(i).getId() == radioId) {
                    vp.setCurrentItem(i);
                    return;
                }
        });

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 3 (ToolFragment) gets dark status-bar icons and every other page gets light
                // ones. Both settings reapply the top margin to view.
                if(position == 3) {
                    ImmersionBar.with(MainActivity.this).transparentStatusBar()
                            .titleBarMarginTop(view)
                            .statusBarDarkFont(true)
                            .init();
                }else {
                    ImmersionBar.with(MainActivity.this).transparentStatusBar()
                            .titleBarMarginTop(view)
                            .statusBarDarkFont(false)
                            .init();
                }
                // Keeps the buttons in step when the page changes by swipe or by code. The
                // listener above then sets the pager to the page already shown.
                rgBottom.check(rgBottom.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This local list shadows the fragments field and comes from the FragmentManager, not from
        // the pager's list.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments == null) return;

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Message 0 ends the two-second window in which a second back press exits.
     */
    @SuppressLint("HandlerLeak")
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isExitting = false;
            }
        }

    };
    @Override
    public void finish() {
        super.finish();
        // Drops any pending reset so the handler does not fire after the activity is finishing.
        exitHandler.removeMessages(0);
    }

    /**
     * 退出
     */
    private boolean isExitting = false;
    @Override
    public void onBackPressed() {
        // Reached only on a second press within 2000 ms of the first, before exitHandler resets
        // the flag.
        if(isExitting) {

            super.onBackPressed();
            //第二次按退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

        }else {
            // 第一次按退出程序
            isExitting = true;
            ToastUtils.showLongToast("再按一次退出程序");
            // Clears isExitting after 2000 ms, so a press after that starts the sequence over.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListeners() {
        checkNew();
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // setNavigationBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        initFragment();
    }

    /**
     * Registers the device, then fetches the settings the app reads later (share link, switches,
     * upload settings), and checks for a newer version.
     */
    private void checkNew() {
        // The update request is sent only after register succeeds, and its answer is ignored. The
        // version check below starts at once and does not wait for either request.
        HttpUtils.getInstance().postRegister(new Answer<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                HttpUtils.getInstance().postUpdate(new Answer<UpdateBean>() {});
            }
        });
        // With null for latest, nothing happens when no new version is offered.
        checkNew(null);
    }

    /**
     * Asks the maker's server for a newer version: shows it when it names a download, else runs
     * latest (when given). A failed request does neither.
     */
    public void checkNew(Runnable latest) {
        HttpUtils.getInstance().postNews(new Answer<GetNewBean>() {
            @Override
            public void onSuccess(Response response, GetNewBean bean) {
                // A dialog appears only when the server reports a new version and gives a
                // non-empty download URL; otherwise latest runs if it was given.
                if (bean != null && bean.isHasnew() && !TextUtils.isEmpty(bean.getDownurl())) {
                    showNewDialog(bean);
                } else if (latest != null) {
                    latest.run();
                }
            }
        });
    }

    /** A server answer whose callbacks do nothing unless overridden. */
    private static class Answer<T> extends BaseCallback<T> {
        @Override
        public void onRequestBefore() {
        }

        @Override
        public void onFailure(Request request, Exception e) {
        }

        @Override
        public void onSuccess(Response response, T t) {
        }

        @Override
        public void onError(Response response, int code, Exception e) {
        }
    }

    // 显示更新对话框
    private void showNewDialog(GetNewBean newBean) {
        // Shows the dialog only when a download URL is present. newBean itself must not be null.
        if (!TextUtils.isEmpty(newBean.getDownurl())) {
            DownloadApkDialog dialog = new DownloadApkDialog(this, newBean, "com.gtdev5.geetolsdk.fileprovider");
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Jumps to page 2, MessageFragment. onPageSelected then checks the matching bottom button.
     */
    public void toMessage() {
        vp.setCurrentItem(2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments == null) return;

        // Forwards the result to each non-null fragment the manager holds, whichever page is
        // showing.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
