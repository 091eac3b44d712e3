/*
 * Manages the saved weather cities. It lists the stored WCityListBean rows, puts a live row from a
 * weather query on top, and lets the user pick or delete a city or open AddCityActivity to add
 * one. cityRows is the list of string maps the adapter shows; getWeather rebuilds it from storage
 * and then prepends the query answer when it arrives. Picking a row, the back icon and system back
 * all return result code 99 with a "city" extra. After AddCityActivity returns data, the whole
 * list is rebuilt.
 */
package com.ralravel.calendar.ui.activitys.weather;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.ZyDialog;
import com.ralravel.calendar.toolbean.WCityListBean;
import com.ralravel.calendar.ui.adapter.WCityAdapter;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.ui.bean.WeathersBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CustomDecoration;
import com.ralravel.calendar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class WeatherCityActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_memo)
    RecyclerView rvCities;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    WCityAdapter cityAdapter;
    List<WCityListBean> savedCities = new ArrayList<>();
    /**
     * Each row is a map with keys city, degree, imageview and isThere, plus id for stored rows
     * only; deletion parses that id.
     */
    private ArrayList<Map<String, String>> cityRows=new ArrayList<>();

    private String city;
    private String district;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initListeners() {
        cityAdapter = new WCityAdapter(cityRows);

        rvCities.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(this, 0)));
        rvCities.setLayoutManager(new LinearLayoutManager(this));
        rvCities.setAdapter(cityAdapter);

        // Picking a row returns that row's city name to the caller with result code 99.
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent();
            intent.putExtra("city",cityAdapter.getData().get(position).get("city"));
            setResult(99,intent);
            finish();
        });

        // Only taps on the tv_delete child reach the handler below.
        cityAdapter.addChildClickViewIds(R.id.tv_delete);
        cityAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_delete:
                    // Index 0 is refused. getWeather inserts its live row, which carries no id
                    // entry, at that index.
                    if (position != 0) {
                        ZyDialog dialog=new ZyDialog(this);
                        dialog.show();
                        dialog.setOnViewClickListener(data -> {
                            // Only a confirmed dialog deletes. If the row's city equals the one
                            // held under the WeatherCity preference, that preference is removed
                            // first. The stored row is then deleted by its id, and the row is
                            // removed from the list in place.
                            if(data){
                                if(cityAdapter.getData().get(position).get("city").equals(SpUtils.getInstance().getString("WeatherCity"))){
                                    SpUtils.getInstance().remove("WeatherCity");
                                }
                                deleteData(Integer.parseInt(cityAdapter.getData().get(position).get("id")));
                                cityRows.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        ToastUtils.showShortToast("默认城市不能删除");
                    }
                    break;
            }
        });
        // The first load needs cityAdapter, created above, because getlitepalData hands its rows
        // to it.
        getWeather(district);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)
                .init();
        tvTitle.setText("城市管理");
        // Back returns the city held under the "city" preference, not a selected row.
        ivBack.setOnClickListener(view -> {
            Intent intent=new Intent();
            intent.putExtra("city",SpUtils.getInstance().getString("city"));
            setResult(99,intent);
            finish();
        });
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(view -> {
            // onActivityResult matches request code 100 to refresh after a city was added.
            startActivityForResult(new Intent(this,AddCityActivity.class),100);
        });
        initLocationClient();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // AddCityActivity sends an Intent only after saving a city, so a plain back from
                // it skips the reload.
                if(data!=null){
                    getWeather(district);
                }
                break;
            default:break;
        }
    }

    private void deleteData(int id) {
        DataSupport.delete(WCityListBean.class, id);
    }


    /**
     * Rebuilds the list in two steps: stored rows right away, then a live row at index 0 marked
     * isThere "true" when the query answers. The parameter is the queried city, while the
     * stored-row filter uses the district field. A network error adds nothing, leaving only the
     * stored rows.
     */
    private void getWeather(String city) {
        savedCities.clear();
        cityRows.clear();
        getlitepalData(district);
        OkHttpUtils.get().
                url("https://api.jisuapi.com/weather/query").
                addParams("appkey","YOUR_APP_KEY").
                addParams("city",city).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {}

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("111111111","接口返回数据成功");
                            Gson gson = new Gson();
                            WeathersBean weathersBean = gson.fromJson(response, WeathersBean.class);
                            // An error answer has no result and adds no row.
                            if (weathersBean.getResult() == null) {
                                return;
                            }
                            Map<String,String> map=new HashMap<>();
                            map.put("city",weathersBean.getResult().getCity());
                            map.put("degree",weathersBean.getResult().getTemplow()+"℃~"+weathersBean.getResult().getTemphigh()+"℃");
                            map.put("imageview",weathersBean.getResult().getImg());
                            map.put("isThere","true");
                            cityAdapter.addData(0,map);
                            // The location text is hidden once a live row has been added.
                            tvLocation.setVisibility(View.GONE);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns each stored row into a map, in stored order. With district null every row is kept.
     * Otherwise a row is dropped only when its name and the district each contain the other.
     * District "海淀区" and city "海淀" are kept, because the city name does not contain the district.
     */
    private void getlitepalData(String district) {
        List<WCityListBean> citys = DataSupport.findAll(WCityListBean.class);
        savedCities=citys;
            for (WCityListBean savedCity : citys) {
                String city = savedCity.getCity();
                String degree = savedCity.getDegree();
                String imageview = savedCity.getImageview();
                int id = savedCity.getId();
                boolean there = savedCity.isThere();
                // 跳过与定位区县相同的城市
                if (district == null || !district.contains(city) || !city.contains(district)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("city", city);
                    map.put("degree", degree);
                    map.put("id", String.valueOf(id));
                    map.put("imageview", imageview);
                    map.put("isThere", String.valueOf(there));
                    cityRows.add(map);
                }
        }
        cityAdapter.replaceData(cityRows);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("city",SpUtils.getInstance().getString("city"));
        setResult(99,intent);
        finish();
    }

    private void initLocationClient() {
    }

}
