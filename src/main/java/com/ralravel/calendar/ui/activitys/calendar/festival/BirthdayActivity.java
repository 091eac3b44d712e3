/*
 * Hosts a four-tab pager of festival lists and sends the add button to the editor for the visible
 * tab. initListeners attaches a ViewPagerAdapter to vpHoliday, binds the SmartTabLayout to that
 * pager, then jumps to the page given by the POSITION extra, which defaults to 0. initViews styles
 * the status bar, sets the title and wires the back and add buttons. cancleAlarm rebuilds the
 * broadcast PendingIntent of a reminder so AlarmManager can cancel it.
 */
package com.ralravel.calendar.ui.activitys.calendar.festival;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ralravel.calendar.receivers.RepeatingAlarm;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.fragment.tools.BirthdayFragment;

public class BirthdayActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.smart_tablayout)
    SmartTabLayout smartTablayout;
    @BindView(R.id.vp_holiday)
    ViewPager vpHoliday;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_birthday;
    }

    @Override
    protected void initListeners() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        vpHoliday.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        smartTablayout.setViewPager(vpHoliday);

        // ViewPager clamps an out-of-range POSITION to the valid pages, 0 to 3 here, so a bad
        // extra cannot crash the jump.
        int position = getIntent().getIntExtra("POSITION", 0);
        vpHoliday.setCurrentItem(position);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        tvTitle.setText("节日");
        ivBack.setOnClickListener(v -> finish());
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(v -> {
            // Pages 0 and 1 both open BirthdayInfoActivity, page 2 opens CountdownActivity and
            // page 3 opens MemorialActivity. The indices follow the order of titleArr, so
            // reordering the titles means changing this mapping too.
            if (vpHoliday.getCurrentItem() == 0 || vpHoliday.getCurrentItem() == 1){
                startActivity(new Intent(this, BirthdayInfoActivity.class));
            }else if (vpHoliday.getCurrentItem() == 2){
                startActivity(new Intent(this, CountdownActivity.class));
            }else if (vpHoliday.getCurrentItem() == 3){
                startActivity(new Intent(this, MemorialActivity.class));
            }
        });
    }

    /**
     * A pending alarm is cancelled only if both the action and the request code clockid match
     * those used when it was scheduled. Type 0, 1 and 2 each select one action; any other type
     * leaves the action unset, so it matches only an alarm scheduled without one.
     */
    public  void cancleAlarm(int clockid,int type){
        Intent alarmIntent=new Intent(this, RepeatingAlarm.class);
        if (type==0){
            alarmIntent.setAction("com.calendar.shengri");
        }else  if (type==1){
            alarmIntent.setAction("com.calendar.jinianri");

        }else if (type==2){
            alarmIntent.setAction("com.calendar.daoshuri");

        }
        // Extras play no part in PendingIntent matching, so this Intent needs none of the extras
        // the alarm was scheduled with.
        final PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(this, clockid,alarmIntent, 0);
        AlarmManager manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntentCancel);
    }
    /**
     * Supplies one BirthdayFragment per entry of titleArr and passes it the page index and its
     * title, so getCount, getItem and getPageTitle all follow that one array.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        String titleArr[] = {"全部", "生日", "纪念日","倒数日"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleArr.length;
        }

        @Override
        public Fragment getItem(int position) {
            return BirthdayFragment.newInstance(position, titleArr[position]);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArr[position];
        }
    }
}
