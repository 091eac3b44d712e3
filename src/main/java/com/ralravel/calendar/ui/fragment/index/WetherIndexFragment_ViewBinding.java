/*
 * Binds the fragment's seven annotated view fields to views found by id in the given root, and
 * clears them again on unbind. Each lookup is required, so a layout lacking one of these ids or
 * holding a view of another type fails at binding.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralravel.calendar.R;

import me.relex.circleindicator.CircleIndicator;

public class WetherIndexFragment_ViewBinding implements Unbinder {
  private WetherIndexFragment target;

  /**
   * Must run on the UI thread after the fragment's layout is inflated; source is that layout's
   * root.
   */
  @UiThread
  public WetherIndexFragment_ViewBinding(WetherIndexFragment target, View source) {
    this.target = target;

    target.tvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'tvWeatherCity'", TextView.class);
    target.llAddCity = Utils.findRequiredViewAsType(source, R.id.ll_add_city, "field 'llAddCity'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivDingwei = Utils.findRequiredViewAsType(source, R.id.iv_dingwei, "field 'ivDingwei'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WetherIndexFragment target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are gone.
    target.tvWeatherCity = null;
    target.llAddCity = null;
    target.rlTitle = null;
    target.viewpager = null;
    target.indicator = null;
    target.ivBg = null;
    target.ivDingwei = null;
  }
}
