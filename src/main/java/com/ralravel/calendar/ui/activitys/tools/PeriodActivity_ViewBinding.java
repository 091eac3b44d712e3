// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import com.ziyi.calendarview.CalendarView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills PeriodActivity's nine view fields from its layout and clears them on unbind. The
 * constructor looks up each id under a root view, checks the class (such as the CalendarView
 * behind gridMonthView) and writes the view straight into the activity. unbind drops the target,
 * then nulls the same fields. The layout must be set before binding.
 */
public class PeriodActivity_ViewBinding implements Unbinder {
  private PeriodActivity target;

  @UiThread
  public PeriodActivity_ViewBinding(PeriodActivity target) {
    // Uses the decor view, so this works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeriodActivity_ViewBinding(PeriodActivity target, View source) {
    this.target = target;

    // A missing id or a wrong class throws IllegalStateException naming the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.gridMonthView = Utils.findRequiredViewAsType(source, R.id.gridMonthView, "field 'gridMonthView'", CalendarView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.isPhysical = Utils.findRequiredViewAsType(source, R.id.is_physical, "field 'isPhysical'", TextView.class);
    target.physicalDay = Utils.findRequiredViewAsType(source, R.id.physical_day, "field 'physicalDay'", TextView.class);
    // The field textView is checked as an ImageView, not a TextView; the view with id textView
    // must be an ImageView or this throws.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", ImageView.class);
    target.isPhysicalShow = Utils.findRequiredViewAsType(source, R.id.is_physical_show, "field 'isPhysicalShow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target null, any later unbind throws at the check.
    this.target = null;

    target.ivBack = null;
    target.tvYear = null;
    target.tvSet = null;
    target.gridMonthView = null;
    target.textView2 = null;
    target.isPhysical = null;
    target.physicalDay = null;
    target.textView = null;
    target.isPhysicalShow = null;
  }
}
