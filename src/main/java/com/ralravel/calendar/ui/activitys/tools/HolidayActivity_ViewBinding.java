// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HolidayActivity's five view fields, including a ViewPager and a SmartTabLayout, from its
 * layout and clears them on unbind. Every id is found under one root and assigned straight to the
 * activity, so the layout must already be set.
 */
public class HolidayActivity_ViewBinding implements Unbinder {
  private HolidayActivity target;

  @UiThread
  public HolidayActivity_ViewBinding(HolidayActivity target) {
    // Uses the decor view as root; before setContentView no id would be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolidayActivity_ViewBinding(HolidayActivity target, View source) {
    this.target = target;

    // A missing id or mismatched class throws IllegalStateException naming the field, and the
    // constructor stops with the earlier fields already assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.vpHoliday = Utils.findRequiredViewAsType(source, R.id.vp_holiday, "field 'vpHoliday'", ViewPager.class);
    target.smartTablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'smartTablayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolidayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so only the first unbind succeeds.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.vpHoliday = null;
    target.smartTablayout = null;
  }
}
