// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills ScheduleEditActivity's ten widget fields from its layout and clears them on unbind. The
 * constructor resolves each id under a root view and writes the type-checked view into the
 * activity's package-visible field. unbind forgets the activity and nulls the same ten fields.
 * Binding needs the layout already set, and each binding can be unbound only once.
 */
public class ScheduleEditActivity_ViewBinding implements Unbinder {
  private ScheduleEditActivity target;

  @UiThread
  public ScheduleEditActivity_ViewBinding(ScheduleEditActivity target) {
    // The decor view only holds these ids after the layout is set, so this overload must be called
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleEditActivity_ViewBinding(ScheduleEditActivity target, View source) {
    this.target = target;

    // Any missing id or wrong widget class throws IllegalStateException naming the field, and the
    // fields assigned before it stay in place.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    // The id looked up here is tv_remid, while the info screen uses tv_remind; the layout must
    // keep this exact id for the lookup to succeed.
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remid, "field 'tvRemind'", TextView.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    target.tvRedo = Utils.findRequiredViewAsType(source, R.id.tv_redo, "field 'tvRedo'", TextView.class);
    target.llRedo = Utils.findRequiredViewAsType(source, R.id.ll_redo, "field 'llRedo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first is what makes a repeated unbind throw "Bindings already cleared."
    ScheduleEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSure = null;
    target.etContent = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvRemind = null;
    target.llRemind = null;
    target.tvRedo = null;
    target.llRedo = null;
    target.tvTitle = null;
  }
}
