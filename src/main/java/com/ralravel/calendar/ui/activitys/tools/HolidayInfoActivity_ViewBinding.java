// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import com.ralravel.calendar.utils.ObservableScrollView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects sixteen widgets of HolidayInfoActivity's layout to its fields and clears them again.
 * The constructor resolves each id under a root view, checks its class and assigns the result
 * straight to the activity. The classes checked include an ObservableScrollView from the app's
 * utils package and two RelativeLayouts. unbind drops the activity and nulls the same sixteen
 * fields. Binding must follow the layout's inflation, and each binding can unbind only once.
 */
public class HolidayInfoActivity_ViewBinding implements Unbinder {
  private HolidayInfoActivity target;

  @UiThread
  public HolidayInfoActivity_ViewBinding(HolidayInfoActivity target) {
    // Searches the window's decor view, which holds these ids only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HolidayInfoActivity_ViewBinding(HolidayInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when an id is
    // missing or the view's class differs. Fields set before the failure stay set.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvJieshao = Utils.findRequiredViewAsType(source, R.id.tv_jieshao, "field 'tvJieshao'", TextView.class);
    target.tvFolkways = Utils.findRequiredViewAsType(source, R.id.tv_folkways, "field 'tvFolkways'", TextView.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The id here is scrollView in camel case, unlike the underscore ids around it; the layout
    // must use the same spelling.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    // Three numbered title fields come from ids tv_title1 to tv_title3, separate from tv_title
    // above.
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSolarTime = Utils.findRequiredViewAsType(source, R.id.tv_solar_time, "field 'tvSolarTime'", TextView.class);
    target.tvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'tvFeature'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.activityGuide = Utils.findRequiredViewAsType(source, R.id.activity_guide, "field 'activityGuide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolidayInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the stored target to null before clearing the fields makes a second unbind throw.
    this.target = null;

    target.ivBg = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvJieshao = null;
    target.tvFolkways = null;
    target.tvFood = null;
    target.ivBack = null;
    target.rlTitle = null;
    target.scrollView = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvNickname = null;
    target.tvSolarTime = null;
    target.tvFeature = null;
    target.tvTitle3 = null;
    target.activityGuide = null;
  }
}
