/*
 * Shows one city's weather as a page inside a parent fragment: current conditions, the next two
 * days, air quality, a vertical daily list and a horizontal hourly list. The city and page
 * position come in through the argument bundle that newInstance builds, and onCreate and
 * setUserVisibleHint read them back. getWeather is started by the first page's initViews, by
 * pull-to-refresh and each time the page becomes visible. Its asynchronous answer replaces the
 * shared lists, hands them to both adapters and then fills the text views through setWeatherData.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.adapter.Weather24Adapter;
import com.ralravel.calendar.ui.adapter.Weather7Adapter;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.ui.bean.WeathersBean;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CustomDecoration;
import com.ralravel.calendar.utils.ObservableScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * The page needs a parent fragment, because the font, layout managers and dividers all take their
 * context from getParentFragment().getActivity().
 */
public class WetherFragment extends BaseFragment{

  private static final String ARG_POSITION = "position";
  private static final String ARG_CITY = "param";
  @BindView(R.id.tv_weather_city)
  TextView tvWeatherCity;
  @BindView(R.id.tv_weather_time)
  TextView tvWeatherTime;
  @BindView(R.id.tv_weather_date)
  TextView tvWeatherDate;
  @BindView(R.id.tv_weather)
  TextView tvWeather;
  @BindView(R.id.tv_weather_du)
  TextView tvWeatherDu;
  @BindView(R.id.tv_weather_type)
  TextView tvWeatherType;
  @BindView(R.id.tv_weather_highlow)
  TextView tvWeatherHighlow;
  @BindView(R.id.scrollView)
  ObservableScrollView scrollView;
  @BindView(R.id.activity_guide)
  RelativeLayout activityGuide;
  @BindView(R.id.tv_weather_air)
  TextView tvWeatherAir;
  @BindView(R.id.tv_loading)
  TextView tvLoading;
  @BindView(R.id.rv_weather_week)
  RecyclerView rvWeatherWeek;
  @BindView(R.id.rv_weather_24)
  RecyclerView rvWeather24;
  @BindView(R.id.ll_weather_others_day)
  LinearLayout llWeatherOthersDay;
  @BindView(R.id.ll_add_city)
  LinearLayout llAddCity;

  @BindView(R.id.iv_week)
  ImageView ivWeek;
  @BindView(R.id.iv_clock)
  ImageView ivClock;
  @BindView(R.id.iv_bg)
  ImageView ivBg;
  @BindView(R.id.tv_tomorrow)
  TextView tvTomorrow;
  @BindView(R.id.tv_tomorrow_date)
  TextView tvTomorrowDate;
  @BindView(R.id.tv_tomorrow_type)
  TextView tvTomorrowType;
  @BindView(R.id.tv_tomorrow_temp)
  TextView tvTomorrowTemp;
  @BindView(R.id.tv_after)
  TextView tvAfter;
  @BindView(R.id.tv_after_date)
  TextView tvAfterDate;
  @BindView(R.id.tv_after_type)
  TextView tvAfterType;
  @BindView(R.id.tv_after_temp)
  TextView tvAfterTemp;
  @BindView(R.id.smartrefreshlayout)
  SmartRefreshLayout smartrefreshlayout;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  /**
   * Only 0 triggers the immediate load in initViews; other pages wait for setUserVisibleHint.
   */
  private int mPosition;
  public String paramCity;
  /**
   * Kept from the last parsed answer so setWeatherData can read it without being passed anything.
   */
  WeathersBean.ResultBean weatherResult;
  WeathersBean.ResultBean.AqiBean aqiInfo;
  List<WeathersBean.ResultBean.IndexBean> indexList = new ArrayList<>();
  List<WeathersBean.ResultBean.HourlyBean> hourlyList = new ArrayList<>();
  /**
   * Replaced, not refilled, on each answer; setWeatherData reads indexes 1 and 2 from it.
   */
  List<WeathersBean.ResultBean.DailyBean> dailyList = new ArrayList<>();
  Weather7Adapter dailyAdapter;
  Weather24Adapter hourlyAdapter;
  private static final String TAG = "WetherFragment";

  /**
   * An empty city falls back to "北京".
   */
  private void getWeather(String city) {

    // The header is closed as soon as the request starts, not when the answer arrives.
    if (smartrefreshlayout != null){
      smartrefreshlayout.finishRefresh();
    }

    if (TextUtils.isEmpty(city)) {
      city = "北京";
    }

    OkHttpUtils.get().url("https://api.jisuapi.com/weather/query")
        .addParams("appkey", "YOUR_APP_KEY")
        .addParams("city", city)
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // A failed request only logs, so the page keeps whatever it showed before, or the loading
        // text on first load.
        Log.d("日志", "RlFragment.593: ");
      }

      @Override
      public void onResponse(String s, int id) {
        try {
          WeathersBean beans = new Gson().fromJson(s, WeathersBean.class);
          // A page taken off the pager while it asked, or an error answer without result, shows nothing.
          if (!isAdded() || beans.getResult() == null) {
            return;
          }
          // Clearing comes before the lists are swapped for the ones in the new result.
          indexList.clear();
          dailyList.clear();
          hourlyList.clear();
          weatherResult = beans.getResult();
          aqiInfo = beans.getResult().getAqi();
          dailyList = beans.getResult().getDaily();
          hourlyList = beans.getResult().getHourly();
          // Both adapters receive the new list objects, because the fields now point to lists
          // other than the ones given to their constructors.
          dailyAdapter.setNewData(dailyList);
          hourlyAdapter.setNewData(hourlyList);
          setWeatherData();
        } catch (JsonSyntaxException e) {
          // Malformed JSON is only printed; the views keep their previous data.
          e.printStackTrace();
        }

      }
    });
  }

  /**
   * position is the page position; only position 0 loads in initViews. city is the city to
   * query.
   */
  public static WetherFragment newInstance(int position, String city) {
    Log.e("eeeeeeeeee", "getlitepalData: " + city);
    WetherFragment fragment = new WetherFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    args.putString(ARG_CITY, city);
    // Position and city travel in the arguments bundle rather than in fields, so they can be read
    // again in onCreate or setUserVisibleHint.
    fragment.setArguments(args);
    return fragment;
  }

  private void setWeatherData() {
    tvLoading.setVisibility(View.GONE);
    Log.e(TAG, "getUpdatetime: " +
        weatherResult.getUpdatetime() +
        ",getTemp:" +
        weatherResult.getTemp() +
        ",getCity:" +
        weatherResult.getCity() +
        ",img:" +
        weatherResult.getImg());

    // The font is loaded from assets on every refresh.
    Typeface typeface = Typeface.createFromAsset(getParentFragment().getActivity().getAssets(), "font/roboto.ttf");
    tvWeatherCity.setText(weatherResult.getCity());
    tvWeather.setTypeface(typeface);
    tvWeatherDu.setTypeface(typeface);

    tvWeatherDate.setText(weatherResult.getDate() + "  " + weatherResult.getWeek());
    tvWeather.setText(weatherResult.getTemp());
    tvWeatherType.setText(weatherResult.getWeather());
    tvWeatherHighlow.setText(weatherResult.getTemplow() + "℃" + "/" + weatherResult.getTemphigh() + "℃");
    // The published time is the device clock at display time, not the update time in the answer,
    // which is only logged.
    tvWeatherTime.setText(ASjlUtils.dateToString(new Date(), "HH:mm") + " 发布");

    // Index 1 is tomorrow, so the daily list must hold at least three entries. For a yyyy-MM-dd
    // date, characters 5 to 9 give MM-dd, and a shorter string throws.
    tvTomorrowDate.setText(dailyList.get(1).getDate().substring(5, 10));
    tvTomorrowType.setText(dailyList.get(1).getDay().getWeather());
    // Tomorrow's range joins the night low and the day high, for example a low of 12 and a high of
    // 20 gives "12℃/20℃".
    tvTomorrowTemp.setText(dailyList.get(1).getNight().getTemplow() + "℃" + "/" + dailyList.get(1).getDay().getTemphigh() + "℃");

    tvAfterDate.setText(dailyList.get(2).getDate().substring(5, 10));
    tvAfterType.setText(dailyList.get(2).getDay().getWeather());
    tvAfterTemp.setText(dailyList.get(2).getNight().getTemplow() + "℃" + "/" + dailyList.get(2).getDay().getTemphigh() + "℃");


    String aqi = weatherResult.getAqi().getAqi();
    // The label from getAqi comes before the raw index, and setTv then receives the same index
    // together with the view.
    tvWeatherAir.setText(getAqi(aqi) + " " + aqi);
    setTv(aqi, tvWeatherAir);

  }




  @Override
  protected void initViews() {
    smartrefreshlayout.setEnableLoadMore(false);
    smartrefreshlayout.setHeaderMaxDragRate(2);
    // Pull-to-refresh queries the same city from the arguments, and load-more is off because there
    // is no further page of data.
    smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
      getWeather(paramCity);
    });

    if (mPosition == 0){
      // The request is asynchronous, and the callback in getWeather uses the adapters that are
      // built below.
      getWeather(paramCity);
    }

    //未来七天的天气
    dailyAdapter = new Weather7Adapter(dailyList);
    rvWeatherWeek.setLayoutManager(new LinearLayoutManager(getParentFragment().getActivity()));
    // A divider size of 0 dp is passed for both lists.
    rvWeatherWeek.addItemDecoration(new CustomDecoration(context, LinearLayoutManager.VERTICAL,
        R.drawable.divider_love, ASjlUtils.dip2px(getParentFragment().getActivity(), 0)));
    rvWeatherWeek.setAdapter(dailyAdapter);

    //逐小时的天气
    hourlyAdapter = new Weather24Adapter(hourlyList);
    LinearLayoutManager manager = new LinearLayoutManager(getParentFragment().getActivity());
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvWeather24.setLayoutManager(manager);
    rvWeather24.addItemDecoration(new CustomDecoration(context, LinearLayoutManager.HORIZONTAL,
        R.drawable.divider_love, ASjlUtils.dip2px(getParentFragment().getActivity(), 0)));
    rvWeather24.setAdapter(hourlyAdapter);


    // INVISIBLE hides the add-city control but keeps its space in the layout.
    llAddCity.setVisibility(View.INVISIBLE);

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_weather;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mPosition = getArguments().getInt(ARG_POSITION);
      paramCity = getArguments().getString(ARG_CITY);
    }

  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This can run before onCreate, so the arguments are read here too. The isAdded check in
    // getWeather drops an answer that arrives for a page no longer attached.
    if (isVisibleToUser) {
      if (getArguments() != null) {
        mPosition = getArguments().getInt(ARG_POSITION);
        paramCity = getArguments().getString(ARG_CITY);
      }
      getWeather(paramCity);
      Log.e(TAG, "onResume: " + paramCity + "----" + isVisibleToUser);
    }
  }


}
