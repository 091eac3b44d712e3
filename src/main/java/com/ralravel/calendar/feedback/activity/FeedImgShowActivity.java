package com.ralravel.calendar.feedback.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.feedback.adapter.FeedBigImgAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of feedback images. Extras: "datas" the images as a JSON list of ImageBean,
 * "pos" the page to start on. A tap on an image closes the screen.
 */
public class FeedImgShowActivity extends BaseActivity {

    private TextView tvIndex;
    private List<ImageBean> datas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_show;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        tvIndex = findViewById(R.id.tv_img_index);
        ViewPager viewPager = findViewById(R.id.vp_img);
        datas = new Gson().fromJson(getIntent().getStringExtra("datas"), new TypeToken<List<ImageBean>>() {
        }.getType());
        if (datas == null) {
            datas = new ArrayList<>();
        }
        int pos = getIntent().getIntExtra("pos", 0);
        FeedBigImgAdapter adapter = new FeedBigImgAdapter(this, datas);
        // The listener must be set before the pager builds its pages.
        adapter.setListener(this::finish);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(pos);
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        tvIndex.setText(datas.isEmpty() ? "" : (position + 1) + "/" + datas.size());
    }

    @Override
    protected void initListeners() {

    }
}
