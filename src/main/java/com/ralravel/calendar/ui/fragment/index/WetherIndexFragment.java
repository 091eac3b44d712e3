/*
 * Shows one weather page per WCityListBean row kept by LitePal, with a title, location icon and
 * background that follow the current page. When the fragment becomes visible, getWeather queries
 * the jisuapi weather endpoint for one city, inserts or updates a row from the answer, then calls
 * getlitepalData. getlitepalData reads all rows again and rebuilds the pages, indicator and page
 * listener from them. A city picked in WeatherCityActivity also goes to getlitepalData, which
 * opens that city's page when a row matches. The current page's city is written to the WeatherCity
 * preference, which getWeather prefers over a non-empty argument.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.WCityListBean;
import com.ralravel.calendar.ui.activitys.weather.WeatherCityActivity;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.WeathersBean;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * Hosts one weather page per stored city row and swaps the title and background as pages change.
 * getlitepalData rebuilds the pages from the stored rows, so page i matches row i of savedCities.
 */
public class WetherIndexFragment extends BaseFragment {

    /**
     * Replaced by a new adapter on every getlitepalData call rather than notified of changes.
     */
    private ListFragmentPagerAdapter mPagerAdapter;
    private String district;
    private String street;
    private String weatherCity;
    /**
     * Reassigned to the result of findAll on each rebuild; the page listener indexes it by the
     * ViewPager's current item, so its order must match the pages.
     */
    List<WCityListBean> savedCities = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so clearing and refilling it also changes what
     * the adapter returns.
     */
    private List<WetherFragment> mFragments = new ArrayList<>();

    @BindView(R.id.tv_weather_city)
    TextView tvWeatherCity;
    @BindView(R.id.ll_add_city)
    LinearLayout llAddCity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.vp)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_dingwei)
    ImageView ivDingwei;
    /**
     * Rows read during a weather response to choose between updating row 0 and saving a new row.
     */
    private List<WCityListBean> listBeans = new ArrayList<>();
    private String city;
    private String province;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_index;
    }

    @Override
    protected void initViews() {
        // Request code 99 must match the check in onActivityResult.
        llAddCity.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), WeatherCityActivity.class), 99));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that has both codes equal to 99 rebuilds the pages, using the "city" extra
        // so the pager can open on that city.
        if (requestCode == 99 && resultCode == 99) getlitepalData(data.getStringExtra("city"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, weather is fetched again; getWeather reads the
        // WeatherCity preference itself rather than this field.
        if (isVisibleToUser) {
            weatherCity = SpUtils.getInstance().getString("WeatherCity");
            initLocationClient();
        }
    }

    private void initLocationClient() {
        getWeather(district);
    }

    /**
     * Chooses the city to query: an empty argument always gives the fixed default name; a
     * non-empty one is replaced by the WeatherCity preference when that is set. Example: argument
     * null gives the default; argument "X" with the preference set to "Y" queries "Y"; "X" with no
     * preference queries "X".
     */
    private void getWeather(final String wetherCity) {
        String queryCity;
        if (TextUtils.isEmpty(wetherCity)) {
            queryCity = "北京";
        } else if (!TextUtils.isEmpty(SpUtils.getInstance().getString("WeatherCity"))) {
            queryCity = SpUtils.getInstance().getString("WeatherCity");
        } else {
            queryCity = wetherCity;
        }
        OkHttpUtils
                .get()
                .url("https://api.jisuapi.com/weather/query")
                .addParams("appkey", "YOUR_JISUAPI_APPKEY")
                .addParams("city", queryCity)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("日志", "RlFragment.593: ");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            Gson gson = new Gson();
                            // A body that is not valid JSON throws JsonSyntaxException and is only
                            // logged below, so nothing is saved or rebuilt.
                            WeathersBean weathers = gson.fromJson(s, WeathersBean.class);
                            // An error answer has no result; rows and pages stay as they were.
                            if (weathers.getResult() == null) {
                                return;
                            }
                            listBeans.clear();
                            // findAll returns a new list, so the clear above only empties the old
                            // one.
                            listBeans = DataSupport.findAll(WCityListBean.class);
                            // With no stored rows, the answer becomes the first row, and therefore
                            // the first page.
                            if (listBeans.isEmpty()) {
                                WCityListBean wCityListBean = new WCityListBean();
                                wCityListBean.setCity(weathers.getResult().getCity());
                                wCityListBean.setImageview(weathers.getResult().getImg());
                                wCityListBean.setThere(false);
                                wCityListBean.setDegree(weathers.getResult().getTemplow() + "℃~" +
                                        weathers.getResult().getTemphigh() + "℃");
                                wCityListBean.save();
                            } else if (listBeans.size() > 0) {
                                // Only row 0 is compared: a matching city updates row 0 in place;
                                // otherwise a new row is appended, even if a later row holds the
                                // same city.
                                if (TextUtils.equals(listBeans.get(0).getCity(), weathers.getResult().getCity())) {
                                    ContentValues values = new ContentValues();
                                    values.put("imageview", weathers.getResult().getImg());
                                    values.put("city", weathers.getResult().getCity());
                                    values.put("degree", weathers.getResult().getTemplow() + "℃~" +
                                            weathers.getResult().getTemphigh() + "℃");
                                    // The column name and string value are given as the table
                                    // stores them.
                                    values.put("isThere", "false");
                                    DataSupport.update(WCityListBean.class, values, listBeans.get(0).getId());
                                } else {
                                    WCityListBean wCityListBean = new WCityListBean();
                                    wCityListBean.setCity(weathers.getResult().getCity());
                                    wCityListBean.setImageview(weathers.getResult().getImg());
                                    wCityListBean.setThere(false);
                                    wCityListBean.setDegree(weathers.getResult().getTemplow() + "℃~" +
                                            weathers.getResult().getTemphigh() + "℃");
                                    wCityListBean.save();
                                }
                            }
                            // Rebuilds with the original argument, not the queried city, so the
                            // page is chosen by that argument.
                            getlitepalData(wetherCity);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds every page from the stored rows, then picks the page and title: the last row whose
     * city equals the argument, else page 0.
     */
    private void getlitepalData(String city) {
        savedCities.clear();
        mFragments.clear();

        savedCities = DataSupport.findAll(WCityListBean.class);
        Log.e("eeeeeeeeee", "city: " + city +
                ",district:" + district + ",street:" + street);
        for (int i = 0; i < savedCities.size(); i++) {
            // Page i is given its index and row i's city, keeping pages and savedCities in step.
            mFragments.add(WetherFragment.newInstance(i, savedCities.get(i).getCity()));
        }
        mPagerAdapter = new WetherIndexFragment.ListFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        viewpager.setAdapter(mPagerAdapter);
        // Keeps every page alive; with a single row the value is 0, which ViewPager raises to its
        // default of 1.
        viewpager.setOffscreenPageLimit(savedCities.size() - 1);
        // Drops the listeners of the last build; the indicator adds its own again.
        viewpager.clearOnPageChangeListeners();
        indicator.setViewPager(viewpager);
        // Lets the indicator redraw its dots when the adapter reports a change.
        mPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());

        // A single page hides the dots; zero or several show them.
        if (mFragments.size() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        int position = -1;
        // There is no break, so the last matching row wins; for rows A, B, A and city A, position
        // is 2.
        for (int i = 0; i < savedCities.size(); i++) {
            if (savedCities.get(i).getCity().equals(city)) {
                position = i;
                Log.e("nowPosition", "getlitepalData: " + i);
            }
        }
        if (position != -1) {
            viewpager.setCurrentItem(position);
            // When the picked city equals district, the title shows district and street with the
            // location icon.
            if (TextUtils.equals(city, district)
            ) {
                ivDingwei.setVisibility(View.VISIBLE);
                tvWeatherCity.setText(district + street);
                // Integer.parseInt expects the stored image value to be numeric; other text throws
                // NumberFormatException here.
                Glide.with(ivBg).load(getBigBg(Integer.parseInt(savedCities.get(viewpager.getCurrentItem()).getImageview()))).into(ivBg);
            } else {
                ivDingwei.setVisibility(View.GONE);
                if (TextUtils.isEmpty(city)) {
                    tvWeatherCity.setText(savedCities.get(0).getCity());
                    Glide.with(ivBg).load(getBigBg(Integer.parseInt(savedCities.get(0).getImageview()))).into(ivBg);
                } else {
                    tvWeatherCity.setText(city);
                    Glide.with(ivBg).load(getBigBg(Integer.parseInt(savedCities.get(viewpager.getCurrentItem()).getImageview()))).into(ivBg);
                }
            }
        } else {
            // No row matches, so page 0 is shown; savedCities.get(0) needs at least one row.
            if (city != null && TextUtils.equals(city, district)
            ) {

                tvWeatherCity.setText(district + street);
                ivDingwei.setVisibility(View.VISIBLE);
            } else {
                ivDingwei.setVisibility(View.GONE);
                tvWeatherCity.setText(savedCities.get(0).getCity());
            }
            Glide.with(ivBg).load(getBigBg(Integer.parseInt(savedCities.get(0).getImageview()))).into(ivBg);
            viewpager.setCurrentItem(0);
        }
        // Added after clearOnPageChangeListeners above, so each rebuild leaves one such listener
        // besides the indicator's.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            // Runs on every scroll state change (start, settle, idle), not only when a page is
            // selected, so the title and background are set several times per swipe.
            @Override
            public void onPageScrollStateChanged(int state) {
                // Page 0 shows district+street and the location icon once a location is known,
                // whatever city its row holds.
                if (viewpager.getCurrentItem() == 0 && district != null) {
                    tvWeatherCity.setText(district + street);
                    ivDingwei.setVisibility(View.VISIBLE);
                } else {
                    ivDingwei.setVisibility(View.GONE);
                    tvWeatherCity.setText(savedCities.get(viewpager.getCurrentItem()).getCity());
                }

                // An empty image value shows the getBigBg(0) background and leaves the WeatherCity
                // preference unchanged; otherwise the current city is saved for the next
                // getWeather call.
                if (!TextUtils.isEmpty(savedCities.get(viewpager.getCurrentItem()).getImageview())) {
                    Glide.with(ivBg).load(getBigBg(Integer.parseInt(savedCities.get(viewpager.getCurrentItem()).getImageview())))
                            .into(ivBg);
                    SpUtils.getInstance().putString("WeatherCity", savedCities.get(viewpager.getCurrentItem()).getCity());
                } else {
                    Glide.with(ivBg).load(getBigBg(0)).into(ivBg);
                }
                Log.e("xxxxxxxx", "onPageScrollStateChanged: " + savedCities.get(viewpager.getCurrentItem()).getImageview() +
                        ",state:" + state);
            }
        });
    }

    /**
     * Maps a row's numeric image code to a full-screen background drawable; several codes share
     * one drawable.
     */
    public int getBigBg(int types) {
        int bg;

        switch (types) {
            case 1:
            case 2:
                bg = R.mipmap.bg_duoyun;
                break;
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 301:
                bg = R.mipmap.bg_yu;
                break;
            case 4:
            case 5:
                bg = R.mipmap.bg_leizhenyu;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
            case 302:
                bg = R.mipmap.bg_xue;
                break;
            case 18:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                bg = R.mipmap.bg_wumai;
                break;
            case 20:
            case 29:
            case 30:
            case 31:
                bg = R.mipmap.bg_shachenbao;
                break;
            case 19:
                bg = R.mipmap.bg_shuangdong;
                break;
            // 0 and every code not listed above give bg_qing.
            case 0:
            default:
                bg = R.mipmap.bg_qing;
                break;
        }

        return bg;
    }

    /**
     * Hands out the prebuilt WetherFragment list by position instead of creating pages on demand.
     */
    public class ListFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<WetherFragment> mFragments;

        public ListFragmentPagerAdapter(FragmentManager fm, List<WetherFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Needed because getlitepalData swaps the list contents; without it, old pages could stay
         * at their positions.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
