// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.fragment.tools;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the fragment's list view and its LinearLayout placeholder from the inflated layout, and
 * nulls both on unbind.
 */
public class BirthdayFragment_ViewBinding implements Unbinder {
  private BirthdayFragment target;

  @UiThread
  public BirthdayFragment_ViewBinding(BirthdayFragment target, View source) {
    this.target = target;

    // A failed lookup throws at once, so a failure on the second line leaves rvSolar already
    // assigned while llNull stays unset.
    target.rvSolar = Utils.findRequiredViewAsType(source, R.id.rv_solar, "field 'rvSolar'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if unbind runs twice on the same binding, since target is nulled on the first call.
    BirthdayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSolar = null;
    target.llNull = null;
  }
}
