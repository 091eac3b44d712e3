/*
 * Connects AddCityActivity's view fields to views under a root view, by default the window's decor
 * view, and disconnects them again in unbind. Each lookup fails during construction if the id is
 * absent or the view has another type. Note that rv_memo feeds rvHotCities and rv_history feeds
 * rvSearchResults, matching the activity's annotations.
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
import com.ralravel.calendar.utils.ForbidEmojiEditText;

public class AddCityActivity_ViewBinding implements Unbinder {
  private AddCityActivity target;

  @UiThread
  public AddCityActivity_ViewBinding(AddCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCityActivity_ViewBinding(AddCityActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_forsearch, "field 'etSearch'", ForbidEmojiEditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.rvHotCities = Utils.findRequiredViewAsType(source, R.id.rv_memo, "field 'rvHotCities'", RecyclerView.class);
    target.rvSearchResults = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvSearchResults'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCityActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw. Nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.etSearch = null;
    target.tvCity = null;
    target.rvHotCities = null;
    target.rvSearchResults = null;
  }
}
