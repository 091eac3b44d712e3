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
 * Ties CalcuDateActivity's five fields, among them a ViewPager and a SmartTabLayout, to views of
 * its layout, and clears them on unbind. Each id is resolved under one root view and written into
 * the activity directly, so the layout must be set before binding.
 */
public class CalcuDateActivity_ViewBinding implements Unbinder {
  private CalcuDateActivity target;

  @UiThread
  public CalcuDateActivity_ViewBinding(CalcuDateActivity target) {
    // Relies on the decor view already holding the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalcuDateActivity_ViewBinding(CalcuDateActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException naming the field;
    // fields assigned earlier stay set.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.smartTablayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'smartTablayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalcuDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared here, a second unbind throws rather than repeating.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.viewpager = null;
    target.smartTablayout = null;
  }
}
