// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires twelve widgets of HistoryActivity's layout into its fields and later nulls them. The
 * constructor resolves each id inside a root view, checks the class and assigns it to the
 * activity's non-private field. unbind forgets the activity and clears the same twelve fields in
 * the same order. The layout must already be in place, and each binding unbinds only once.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view is the search root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException with the quoted field name when the id is absent or
    // the widget has a different class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    // The good and bad blocks each come as a LinearLayout plus a TextView bound separately, so
    // layout changes must keep all four ids.
    target.llAlmanacGood = Utils.findRequiredViewAsType(source, R.id.ll_almanac_good, "field 'llAlmanacGood'", LinearLayout.class);
    target.tvAlmanacGoodinfo = Utils.findRequiredViewAsType(source, R.id.tv_almanac_goodinfo, "field 'tvAlmanacGoodinfo'", TextView.class);
    target.tvAlmanacBadinfo = Utils.findRequiredViewAsType(source, R.id.tv_almanac_badinfo, "field 'tvAlmanacBadinfo'", TextView.class);
    target.llAlmanacBad = Utils.findRequiredViewAsType(source, R.id.ll_almanac_bad, "field 'llAlmanacBad'", LinearLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.tvAlmanac = Utils.findRequiredViewAsType(source, R.id.tv_almanac, "field 'tvAlmanac'", TextView.class);
    target.tvAlmanacYear = Utils.findRequiredViewAsType(source, R.id.tv_almanac_year, "field 'tvAlmanacYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw at the check above.
    this.target = null;

    // From here on the activity's bound fields are null and must not be used.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.tvDay = null;
    target.llAlmanacGood = null;
    target.tvAlmanacGoodinfo = null;
    target.tvAlmanacBadinfo = null;
    target.llAlmanacBad = null;
    target.rvHistory = null;
    target.tvAlmanac = null;
    target.tvAlmanacYear = null;
  }
}
