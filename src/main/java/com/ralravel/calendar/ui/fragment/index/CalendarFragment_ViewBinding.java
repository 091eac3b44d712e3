/*
 * Binds the views of a CalendarFragment layout into that fragment's fields and later clears them.
 * The constructor looks up each view by resource id under the given root view, casts it to the
 * field's type and stores it in the matching field of the target. unbind sets those same fields
 * back to null and drops the reference to the target. The constructor has to run first, and unbind
 * can succeed only once per instance, because a second call throws.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ziyi.calendarview.CalendarView;
import com.ralravel.calendar.R;
import com.ralravel.calendar.utils.PersonalViewpager;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is kept until unbind runs, and null afterwards means
   * the bindings are already cleared.
   */
  private CalendarFragment target;

  /**
   * Runs on the UI thread because it reads the view hierarchy. Each lookup is a required one, and
   * the quoted string names the field in the error when the id is absent under source or the view
   * has another class.
   */
  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Each binding stands alone, so adding a view takes one line here and a matching null
    // assignment in unbind.
    target.tvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvAlmanacDate = Utils.findRequiredViewAsType(source, R.id.tv_almanac_date, "field 'tvAlmanacDate'", TextView.class);
    target.tvAlmanacInfo = Utils.findRequiredViewAsType(source, R.id.tv_almanac_info, "field 'tvAlmanacInfo'", TextView.class);
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
    target.llMyCalendar = Utils.findRequiredViewAsType(source, R.id.ll_my_calendar, "field 'llMyCalendar'", LinearLayout.class);
    target.llCalcudate = Utils.findRequiredViewAsType(source, R.id.ll_calcudate, "field 'llCalcudate'", LinearLayout.class);
    target.llPeriod = Utils.findRequiredViewAsType(source, R.id.ll_period, "field 'llPeriod'", LinearLayout.class);
    target.llBacklog = Utils.findRequiredViewAsType(source, R.id.ll_backlog, "field 'llBacklog'", LinearLayout.class);
    target.llAlmanacAdd = Utils.findRequiredViewAsType(source, R.id.ll_almanac_add, "field 'llAlmanacAdd'", LinearLayout.class);
    target.tvAlmanacGoodinfo01 = Utils.findRequiredViewAsType(source, R.id.tv_almanac_goodinfo01, "field 'tvAlmanacGoodinfo01'", TextView.class);
    target.tvAlmanacBadinfo01 = Utils.findRequiredViewAsType(source, R.id.tv_almanac_badinfo01, "field 'tvAlmanacBadinfo01'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivWeatherIcon'", ImageView.class);
    target.tvWeatherInfo = Utils.findRequiredViewAsType(source, R.id.tv_weather_info, "field 'tvWeatherInfo'", TextView.class);
    target.tvWeatherAqi = Utils.findRequiredViewAsType(source, R.id.tv_weather_aqi, "field 'tvWeatherAqi'", TextView.class);
    target.tvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'tvWeatherCity'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.tvLunarDate = Utils.findRequiredViewAsType(source, R.id.tv_lunar_date, "field 'tvLunarDate'", TextView.class);
    // iconLuna, iconYi and iconJi are bound as TextView, so the layout must use TextView or a
    // subclass for those ids, or the lookup fails.
    target.iconLuna = Utils.findRequiredViewAsType(source, R.id.icon_luna, "field 'iconLuna'", TextView.class);
    target.tvLunarTitle = Utils.findRequiredViewAsType(source, R.id.tv_lunar_title, "field 'tvLunarTitle'", TextView.class);
    target.tvLunarInfo = Utils.findRequiredViewAsType(source, R.id.tv_lunar_info, "field 'tvLunarInfo'", TextView.class);
    target.iconYi = Utils.findRequiredViewAsType(source, R.id.icon_yi, "field 'iconYi'", TextView.class);
    target.iconJi = Utils.findRequiredViewAsType(source, R.id.icon_ji, "field 'iconJi'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.smartTablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'smartTablayout'", SmartTabLayout.class);
    // The pager is bound as the project's PersonalViewpager, not the platform ViewPager, so the
    // fragment's field must be that type or a supertype of it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PersonalViewpager.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // The target reference also serves as the bound flag, so a repeated unbind fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the fragment be collected even while this binder object is still
    // held.
    this.target = null;

    // Nulling every view field releases the old view hierarchy, so a fragment that outlives its
    // view does not keep it alive. After this, any access to these fields in the fragment sees
    // null.
    target.tvMonthDay = null;
    target.calendarView = null;
    target.tvAlmanacDate = null;
    target.tvAlmanacInfo = null;
    target.rvCalendar = null;
    target.llMyCalendar = null;
    target.llCalcudate = null;
    target.llPeriod = null;
    target.llBacklog = null;
    target.llAlmanacAdd = null;
    target.tvAlmanacGoodinfo01 = null;
    target.tvAlmanacBadinfo01 = null;
    target.tvWeek = null;
    target.tvWeather = null;
    target.ivWeatherIcon = null;
    target.tvWeatherInfo = null;
    target.tvWeatherAqi = null;
    target.tvWeatherCity = null;
    target.llMessage = null;
    target.tvLunarDate = null;
    target.iconLuna = null;
    target.tvLunarTitle = null;
    target.tvLunarInfo = null;
    target.iconYi = null;
    target.iconJi = null;
    target.scrollView = null;
    target.smartTablayout = null;
    target.viewPager = null;
    target.smartrefreshlayout = null;
  }
}
