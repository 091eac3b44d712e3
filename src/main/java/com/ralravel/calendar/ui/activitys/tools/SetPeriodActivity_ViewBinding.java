// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds thirteen widgets of SetPeriodActivity's layout, including two Switch views and a
 * SmartRefreshLayout, into the activity's fields and nulls them on unbind. The constructor
 * resolves each id under one root, checks its class and assigns it directly, so the fields are
 * package-visible. unbind drops the target and clears the same thirteen fields. The layout must be
 * in place before binding, and unbind works only once.
 */
public class SetPeriodActivity_ViewBinding implements Unbinder {
  private SetPeriodActivity target;

  @UiThread
  public SetPeriodActivity_ViewBinding(SetPeriodActivity target) {
    // The decor view holds these ids only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPeriodActivity_ViewBinding(SetPeriodActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the quoted field if the id is absent or the
    // view's class doesn't match. The constructor then stops with the earlier fields already set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Each of the three dates is bound as a TextView plus its enclosing LinearLayout, from
    // matching tv_ and ll_ ids.
    target.tvPeriodDate = Utils.findRequiredViewAsType(source, R.id.tv_period_date, "field 'tvPeriodDate'", TextView.class);
    target.llPeriodDate = Utils.findRequiredViewAsType(source, R.id.ll_period_date, "field 'llPeriodDate'", LinearLayout.class);
    target.tvOverDate = Utils.findRequiredViewAsType(source, R.id.tv_over_date, "field 'tvOverDate'", TextView.class);
    target.llOverDate = Utils.findRequiredViewAsType(source, R.id.ll_over_date, "field 'llOverDate'", LinearLayout.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tv_last_date, "field 'tvLastDate'", TextView.class);
    target.llLastDate = Utils.findRequiredViewAsType(source, R.id.ll_last_date, "field 'llLastDate'", LinearLayout.class);
    target.swTixing = Utils.findRequiredViewAsType(source, R.id.sw_tixing, "field 'swTixing'", Switch.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.swShouye = Utils.findRequiredViewAsType(source, R.id.sw_shouye, "field 'swShouye'", Switch.class);
    // btnSave is checked as a TextView, so the view with id btn_save must be a TextView or a
    // subclass of it.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvPeriodDate = null;
    target.llPeriodDate = null;
    target.tvOverDate = null;
    target.llOverDate = null;
    target.tvLastDate = null;
    target.llLastDate = null;
    target.swTixing = null;
    target.ivSearch = null;
    target.swShouye = null;
    target.btnSave = null;
    target.smartrefreshlayout = null;
  }
}
