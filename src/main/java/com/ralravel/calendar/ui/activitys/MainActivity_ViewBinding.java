// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import com.ralravel.calendar.utils.NoScrollViewPager;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views of MainActivity's layout to its fields by id and clears them again. A
 * constructor looks up each view under a given root and stores it straight into the activity.
 * unbind later nulls the same fields and detaches this object, so each instance serves one bind
 * and then one unbind, in that order.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs, or
    // the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Only this lookup keeps the plain View type; the others also check that the found view casts
    // to the field's class.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    target.rbCalendar = Utils.findRequiredViewAsType(source, R.id.rb_calendar, "field 'rbCalendar'", RadioButton.class);
    target.rbWether = Utils.findRequiredViewAsType(source, R.id.rb_wether, "field 'rbWether'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", RadioButton.class);
    target.rbTool = Utils.findRequiredViewAsType(source, R.id.rb_tool, "field 'rbTool'", RadioButton.class);
    target.rbUserinfo = Utils.findRequiredViewAsType(source, R.id.rb_userinfo, "field 'rbUserinfo'", RadioButton.class);
    target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.vp = null;
    target.rbCalendar = null;
    target.rbWether = null;
    target.rbMessage = null;
    target.rbTool = null;
    target.rbUserinfo = null;
    target.rgBottom = null;
  }
}
