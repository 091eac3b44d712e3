/*
 * Lets the user pick a city to add to the saved weather cities. On open it fetches the full city
 * list once into allCities, derives a fixed set of hot cities from it for a four-column grid, and
 * filters it by substring as the search text changes. Tapping a city in the grid or in the results
 * queries that city's weather and writes it as a WCityListBean row, inserting it or updating it by
 * city name. It then returns result code 100 with an Intent and closes. Network errors and
 * malformed answers leave the screen open and the stored rows unchanged.
 */
package com.ralravel.calendar.ui.activitys.weather;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.toolbean.WCityListBean;
import com.ralravel.calendar.ui.adapter.AddCityAdapter;
import com.ralravel.calendar.ui.adapter.CitySearchAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.AddCityBean;
import com.ralravel.calendar.ui.bean.WeathersBean;
import com.ralravel.calendar.utils.ForbidEmojiEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class AddCityActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_forsearch)
    ForbidEmojiEditText etSearch;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rv_history)
    RecyclerView rvSearchResults;
    @BindView(R.id.rv_memo)
    RecyclerView rvHotCities;

    CitySearchAdapter searchAdapter;
    AddCityAdapter cityAdapter;
    /**
     * Reused list of matches for the current search text; toSearchCity clears and refills it on
     * each keystroke and hands it to searchAdapter.
     */
    List<AddCityBean.ResultBean> searchResults = new ArrayList<>();
    /**
     * Full city list from the city endpoint. It starts empty, so a search typed before the answer
     * arrives finds nothing, and it is replaced as a whole when the answer carries a result.
     */
    List<AddCityBean.ResultBean> allCities = new ArrayList<>();

    /**
     * Entries of allCities whose name is in the fixed set in setCity, shown in the grid.
     */
    List<AddCityBean.ResultBean> hotCities = new ArrayList<>();
    /**
     * Snapshot of the stored WCityListBean rows, reloaded in each weather answer to find whether
     * the chosen city is already saved.
     */
    List<WCityListBean> savedCities = new ArrayList<>();

    private String district;
    private String city;
    @Override
    public int getLayoutId() {
        return R.layout.activity_city_add;
    }

    /**
     * Both adapters are built around this activity's own lists, and later replaceData calls pass
     * those same lists back in. A tap in either list passes that entry's city name to getWeather,
     * which saves the city and closes the screen.
     */
    @Override
    protected void initListeners() {
        cityAdapter = new AddCityAdapter(hotCities);
        rvHotCities.setLayoutManager(new GridLayoutManager(this, 4));
        rvHotCities.setAdapter(cityAdapter);
        searchAdapter = new CitySearchAdapter(searchResults);
        rvSearchResults.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResults.setAdapter(searchAdapter);

        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            getWeather(cityAdapter.getData().get(position).getCity());
        });

        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            getWeather(searchAdapter.getData().get(position).getCity());
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)
                .init();
        tvTitle.setText("添加城市");
        ivBack.setOnClickListener(view -> finish());
        // The city list is requested only here, on open; both the hot grid and search depend on
        // its answer.
        getCity();
        initLocationClient();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text hides the results list; any other text is searched as
                // typed, without trimming.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    toSearchCity(s.toString());
                } else {
                    rvSearchResults.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Fetches the full city list asynchronously. A valid answer fills allCities, and setCity then
     * derives the hot grid from it. A malformed body is caught and printed, leaving both lists as
     * they were; a network error is only logged.
     */
    private void getCity() {
        OkHttpUtils.get()
                .url("https://api.jisuapi.com/weather/city")
                .addParams("appkey","YOUR_APP_KEY")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("日志","RlFragment.593: ");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("111111111","接口返回数据成功");
                            Gson gson = new Gson();
                            AddCityBean addCityBean = gson.fromJson(response, AddCityBean.class);
                            // An answer without result array keeps the empty list, which searches
                            // read.
                            if (addCityBean.getResult() != null) {
                                allCities = addCityBean.getResult();
                            }
                            setCity();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Picks hot cities by exact name match against a fixed set of 24 names. It walks allCities in
     * order, so the grid follows the server's order, not the order written here.
     */
    private void setCity() {
        if (allCities!=null&&allCities.size()>0){
            for (int i = 0; i < allCities.size(); i++) {
                if(allCities.get(i).getCity().equals("北京")||
                        allCities.get(i).getCity().equals("上海")||
                        allCities.get(i).getCity().equals("广州")||
                        allCities.get(i).getCity().equals("深圳")||
                        allCities.get(i).getCity().equals("重庆")||
                        allCities.get(i).getCity().equals("成都")||
                        allCities.get(i).getCity().equals("武汉")||
                        allCities.get(i).getCity().equals("南京")||
                        allCities.get(i).getCity().equals("苏州")||
                        allCities.get(i).getCity().equals("杭州")||
                        allCities.get(i).getCity().equals("三亚")||
                        allCities.get(i).getCity().equals("厦门")||
                        allCities.get(i).getCity().equals("天津")||
                        allCities.get(i).getCity().equals("沈阳")||
                        allCities.get(i).getCity().equals("郑州")||
                        allCities.get(i).getCity().equals("济南")||
                        allCities.get(i).getCity().equals("兰州")||
                        allCities.get(i).getCity().equals("西安")||
                        allCities.get(i).getCity().equals("贵阳")||
                        allCities.get(i).getCity().equals("南宁")||
                        allCities.get(i).getCity().equals("福州")||
                        allCities.get(i).getCity().equals("南昌")||
                        allCities.get(i).getCity().equals("合肥")||
                        allCities.get(i).getCity().equals("长沙")){
                    hotCities.add(allCities.get(i));
                }
            }
        }
        // Runs even when nothing matched, so the grid is always given the current hot list, even
        // an empty one.
        cityAdapter.replaceData(hotCities);
    }
    /**
     * Does a linear substring scan of allCities on every keystroke. For example, key "州" keeps 广州,
     * 苏州, 杭州, 郑州, 兰州 and 福州 if the server lists them. The list is cleared first so earlier matches
     * never linger.
     */
    private void toSearchCity(String key) {
        searchResults.clear();
        for (int i = 0; i < allCities.size(); i++) {
            if(allCities.get(i).getCity().contains(key)){
                searchResults.add(allCities.get(i));
            }
        }
        // With no match the list keeps its visibility, but replaceData below still empties it.
        if(searchResults.size()!=0){
            rvSearchResults.setVisibility(View.VISIBLE);
        }
        searchAdapter.replaceData(searchResults);
    }

    /**
     * Queries current weather for the tapped city name and stores it under the city name the
     * server returns. The stored degree text joins low and high, so 12 and 20 give "12℃~20℃". Only
     * a successful save path reaches setResult and finish.
     */
    private void getWeather(String city) {
            OkHttpUtils.get()
                    .url("https://api.jisuapi.com/weather/query")
                    .addParams("appkey","YOUR_APP_KEY")
                    .addParams("city",city)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("日志","RlFragment.593: ");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                savedCities.clear();
                                Gson gson = new Gson();
                                WeathersBean weathersBean = gson.fromJson(response, WeathersBean.class);
                                // An error answer has no result: nothing is saved and the screen stays.
                                if (weathersBean.getResult() == null) {
                                    return;
                                }
                                savedCities = DataSupport.findAll(WCityListBean.class);
                                WCityListBean wCityListBean;
                                // With nothing stored there is nothing to compare against, so a
                                // new row is written with isThere false.
                                if (savedCities.isEmpty()) {
                                    wCityListBean = new WCityListBean();
                                    wCityListBean.setCity(weathersBean.getResult().getCity());
                                    wCityListBean.setImageview(weathersBean.getResult().getImg());
                                    wCityListBean.setThere(false);
                                    wCityListBean.setDegree(weathersBean.getResult().getTemplow()+"℃~"+weathersBean.getResult().getTemphigh()+"℃");
                                    wCityListBean.save();
                                }else {
                                    if(savedCities.size()>0){
                                        // The stored row that already names this city is refreshed
                                        // in place; otherwise a new row is added.
                                        int row = 0;
                                        while (row < savedCities.size() - 1 && !TextUtils.equals(savedCities.get(row).getCity(), weathersBean.getResult().getCity())) row++;
                                        // The scan above stops at the first match or at the last
                                        // index, so this recheck tells the two apart. With rows
                                        // [上海, 北京] and answer 北京, row stops at 1 and matches. With
                                        // answer 广州 it also stops at 1 but fails, so a new row is
                                        // saved.
                                        if (TextUtils.equals(savedCities.get(row).getCity(),weathersBean.getResult().getCity())){
                                            // Only these four columns are rewritten, for the
                                            // stored row's id; isThere is written as the string
                                            // "false".
                                            ContentValues contentValues =new ContentValues();
                                            contentValues.put("imageview",weathersBean.getResult().getImg());
                                            contentValues.put("city",weathersBean.getResult().getCity());
                                            contentValues.put("degree",weathersBean.getResult().getTemplow()+"℃~"+weathersBean.getResult().getTemphigh()+"℃");
                                            contentValues.put("isThere","false");
                                            DataSupport.update(WCityListBean.class,contentValues,savedCities.get(row).getId());
                                        }else {
                                            wCityListBean = new WCityListBean();
                                            wCityListBean.setCity(weathersBean.getResult().getCity());
                                            wCityListBean.setImageview(weathersBean.getResult().getImg());
                                            wCityListBean.setThere(false);
                                            wCityListBean.setDegree(weathersBean.getResult().getTemplow()+"℃~"+weathersBean.getResult().getTemphigh()+"℃");
                                            wCityListBean.save();
                                        }
                                    }
                                }
                                // WeatherCityActivity reloads its list only when data is non-null,
                                // so this Intent triggers a reload. Leaving by back sends no data,
                                // so no reload happens.
                                setResult(100,new Intent());
                                finish();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    });
    }


    private void initLocationClient() {
    }

}
