/*
 * Connects WeatherCityActivity's view fields to views under a root view, by default the window's
 * decor view, and releases them in unbind. Each lookup fails during construction if its id is
 * absent or the view is of another type.
 */
package com.ralravel.calendar.ui.activitys.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralravel.calendar.R;

public class WeatherCityActivity_ViewBinding implements Unbinder {
  private WeatherCityActivity target;

  @UiThread
  public WeatherCityActivity_ViewBinding(WeatherCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherCityActivity_ViewBinding(WeatherCityActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCities = Utils.findRequiredViewAsType(source, R.id.rv_memo, "field 'rvCities'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherCityActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw. Nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvCities = null;
    target.ivAdd = null;
    target.tvLocation = null;
  }
}
