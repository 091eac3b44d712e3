// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds nine widgets of ScheduleInfoActivity's layout into the activity's fields and releases them
 * later. The constructor finds every id below a root view and assigns the class-checked result
 * directly. unbind drops its target and nulls those same fields. The binding must be built after
 * the layout exists and unbound at most once.
 */
public class ScheduleInfoActivity_ViewBinding implements Unbinder {
  private ScheduleInfoActivity target;

  @UiThread
  public ScheduleInfoActivity_ViewBinding(ScheduleInfoActivity target) {
    // Passes the window's decor view; before setContentView the ids are absent and the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleInfoActivity_ViewBinding(ScheduleInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with IllegalStateException, naming the quoted field, when the
    // id is missing or the view has another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvRedo = Utils.findRequiredViewAsType(source, R.id.tv_redo, "field 'tvRedo'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before the fields means a second call finds null and throws.
    this.target = null;

    target.ivBack = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.ivBg = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvRemind = null;
    target.tvRedo = null;
    target.rlTitle = null;
  }
}
