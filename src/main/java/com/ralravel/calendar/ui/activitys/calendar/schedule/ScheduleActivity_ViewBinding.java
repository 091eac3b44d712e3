// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.schedule;

import android.view.View;
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects ScheduleActivity's view fields to the widgets of its inflated layout, and later
 * releases them. The constructor looks up each id under a root view, checks the widget's class and
 * writes it straight into the activity's field, so those fields can't be private. unbind then
 * drops the activity reference and nulls the same eleven fields. Construction must come after the
 * layout is set, and each binding can be unbound only once.
 */
public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Uses the window's decor view as the root, so this has to run after setContentView. If it
    // runs earlier, the ids aren't in the tree yet and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException if the id is absent under source or
    // the view is not of the given class; the quoted field text only names the field in that
    // message. A failure stops the constructor partway, and the fields assigned before it stay
    // set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // Two RecyclerViews are bound, from ids recyclerview and rv_history; only their ids, not their
    // types, keep them apart.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and clearing this.target before nulling the fields means a second
    // unbind hits the null check and throws instead of running twice.
    ScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so the activity must not touch them once unbind has
    // run.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvAdd = null;
    target.rlSearch = null;
    target.recyclerView = null;
    target.rvHistory = null;
    target.smartrefreshlayout = null;
    target.etSearch = null;
    target.ivCancel = null;
    target.ivSearch = null;
    target.llNull = null;
  }
}
