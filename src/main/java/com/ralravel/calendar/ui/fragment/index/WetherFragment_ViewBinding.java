// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.fragment.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import com.ralravel.calendar.utils.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds twenty-eight views of the weather screen to the fragment's fields in one pass and nulls
 * every one of them in unbind, so the fragment must not use these fields after unbind, and any new
 * field needs a line in both methods.
 */
public class WetherFragment_ViewBinding implements Unbinder {
  private WetherFragment target;

  @UiThread
  public WetherFragment_ViewBinding(WetherFragment target, View source) {
    // Runs on the UI thread with source as the inflated root; all lookups happen eagerly here, so
    // a layout missing any of these ids fails at bind time rather than later, when the field is
    // first used.
    this.target = target;

    target.tvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'tvWeatherCity'", TextView.class);
    target.tvWeatherTime = Utils.findRequiredViewAsType(source, R.id.tv_weather_time, "field 'tvWeatherTime'", TextView.class);
    target.tvWeatherDate = Utils.findRequiredViewAsType(source, R.id.tv_weather_date, "field 'tvWeatherDate'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvWeatherDu = Utils.findRequiredViewAsType(source, R.id.tv_weather_du, "field 'tvWeatherDu'", TextView.class);
    target.tvWeatherType = Utils.findRequiredViewAsType(source, R.id.tv_weather_type, "field 'tvWeatherType'", TextView.class);
    target.tvWeatherHighlow = Utils.findRequiredViewAsType(source, R.id.tv_weather_highlow, "field 'tvWeatherHighlow'", TextView.class);
    // The scroll view is the project's own ObservableScrollView; the type check fails if the
    // layout declares a plain ScrollView under this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.activityGuide = Utils.findRequiredViewAsType(source, R.id.activity_guide, "field 'activityGuide'", RelativeLayout.class);
    target.tvWeatherAir = Utils.findRequiredViewAsType(source, R.id.tv_weather_air, "field 'tvWeatherAir'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rvWeatherWeek = Utils.findRequiredViewAsType(source, R.id.rv_weather_week, "field 'rvWeatherWeek'", RecyclerView.class);
    target.rvWeather24 = Utils.findRequiredViewAsType(source, R.id.rv_weather_24, "field 'rvWeather24'", RecyclerView.class);
    // Two LinearLayouts bound as containers; the type check accepts LinearLayout or any subclass
    // of it.
    target.llWeatherOthersDay = Utils.findRequiredViewAsType(source, R.id.ll_weather_others_day, "field 'llWeatherOthersDay'", LinearLayout.class);
    target.llAddCity = Utils.findRequiredViewAsType(source, R.id.ll_add_city, "field 'llAddCity'", LinearLayout.class);
    // Three ImageViews; each id must resolve to an ImageView or a subclass, or binding throws.
    target.ivWeek = Utils.findRequiredViewAsType(source, R.id.iv_week, "field 'ivWeek'", ImageView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Tomorrow and the day after each use four text views in the same order (label, date, type,
    // temperature), so a change to one row should be mirrored in the other.
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    target.tvTomorrowDate = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_date, "field 'tvTomorrowDate'", TextView.class);
    target.tvTomorrowType = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_type, "field 'tvTomorrowType'", TextView.class);
    target.tvTomorrowTemp = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_temp, "field 'tvTomorrowTemp'", TextView.class);
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.tv_after, "field 'tvAfter'", TextView.class);
    target.tvAfterDate = Utils.findRequiredViewAsType(source, R.id.tv_after_date, "field 'tvAfterDate'", TextView.class);
    target.tvAfterType = Utils.findRequiredViewAsType(source, R.id.tv_after_type, "field 'tvAfterType'", TextView.class);
    target.tvAfterTemp = Utils.findRequiredViewAsType(source, R.id.tv_after_temp, "field 'tvAfterTemp'", TextView.class);
    // Typed to the SmartRefresh library class, so the view under this id in the layout must be
    // that widget or a subclass.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Drops every view reference held by the fragment; calling unbind a second time throws
    // IllegalStateException because target is already null.
    WetherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, which makes a missing pair easy to
    // spot; each bound field must also be nulled here.
    target.tvWeatherCity = null;
    target.tvWeatherTime = null;
    target.tvWeatherDate = null;
    target.tvWeather = null;
    target.tvWeatherDu = null;
    target.tvWeatherType = null;
    target.tvWeatherHighlow = null;
    target.scrollView = null;
    target.activityGuide = null;
    target.tvWeatherAir = null;
    target.tvLoading = null;
    target.rvWeatherWeek = null;
    target.rvWeather24 = null;
    target.llWeatherOthersDay = null;
    target.llAddCity = null;
    target.ivWeek = null;
    target.ivClock = null;
    target.ivBg = null;
    target.tvTomorrow = null;
    target.tvTomorrowDate = null;
    target.tvTomorrowType = null;
    target.tvTomorrowTemp = null;
    target.tvAfter = null;
    target.tvAfterDate = null;
    target.tvAfterType = null;
    target.tvAfterTemp = null;
    target.smartrefreshlayout = null;
    target.rlTitle = null;
  }
}
