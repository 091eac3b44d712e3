/*
 * Shows a two-tab date calculation screen, with one CalcuDateFragment per page in a ViewPager and
 * a SmartTabLayout drawing the headers from the adapter's page titles. initViews styles the status
 * bar, sets the title and wires the back button. initListeners then attaches the adapter, links
 * the tab strip and jumps to the tab index passed in the launching intent under "POSITION".
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.fragment.tools.CalcuDateFragment;

/**
 * 日期计算
 */
public class CalcuDateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.smart_tablayout)
    SmartTabLayout smartTablayout;

    @Override
    public int getLayoutId() { return R.layout.activity_calcu_date; }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        tvTitle.setText("日期计算");
        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initListeners() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The adapter has to be in place before the tab layout is linked, because setViewPager
        // builds its tabs from the pager's adapter.
        viewpager.setAdapter(viewPagerAdapter);//先设置适配器
        smartTablayout.setViewPager(viewpager);//再设置ViewPager

        //获取传过来的参数
        int position = getIntent().getIntExtra("POSITION", 0);
        // A missing extra falls back to 0, the "日期间隔" tab, while passing 1 opens "日期推算".
        viewpager.setCurrentItem(position);//跳转到相应的位置
    }



    /**
     * The page count comes from titleArr, so each added title adds a page. getItem hands the
     * position to the fragment, which is how one fragment class serves both tabs.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        String[] titleArr = new String[]{"日期间隔", "日期推算"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleArr.length;
        }

        @Override
        public Fragment getItem(int position) {
            return CalcuDateFragment.newInstance(position, "");
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArr[position];
        }

    }
}
