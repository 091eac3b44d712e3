/*
 * Hosts a three-tab screen for festivals and solar terms. The first two tabs are HolidayFragment
 * pages for traditional and public holidays, and the third is a SolarFragment. initViews styles
 * the status bar, sets the title and wires the back button. initListeners attaches the adapter,
 * links the SmartTabLayout and jumps to the tab index passed under "POSITION", defaulting to 0.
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
import com.ralravel.calendar.ui.fragment.tools.HolidayFragment;
import com.ralravel.calendar.ui.fragment.tools.SolarFragment;

public class HolidayActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.vp_holiday)
    ViewPager vpHoliday;
    @BindView(R.id.smart_tablayout)
    SmartTabLayout smartTablayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_holiday;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        tvTitle.setText("节日与节气");
        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initListeners() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        vpHoliday.setAdapter(viewPagerAdapter);//先设置适配器
        // The tab strip is linked only after the adapter is set, because it reads the page count
        // and titles from it.
        smartTablayout.setViewPager(vpHoliday);//再设置ViewPager

        //获取传过来的参数
        int position = getIntent().getIntExtra("POSITION", 0);
        vpHoliday.setCurrentItem(position);//跳转到相应的位置
    }


    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of these titles fixes what getItem builds for each position, and the array
         * length sets the page count.
         */
        String[] titleArr = new String[]{"传统节日", "公众节日","节气"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleArr.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 share HolidayFragment, which receives the index to choose between
            // traditional and public holidays. Every other position yields SolarFragment, so a
            // fourth title added here would also get a solar-term page.
            if (position==0 || position==1){
                return HolidayFragment.newInstance(position, "");
            }else {
                return SolarFragment.newInstance(position);
            }

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArr[position];
        }

    }
}
