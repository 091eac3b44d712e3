// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.fragment.tools;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's rvSolar field to the rv_solar view and clears that field again in unbind.
 */
public class SolarFragment_ViewBinding implements Unbinder {
  private SolarFragment target;

  @UiThread
  public SolarFragment_ViewBinding(SolarFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_solar view, or if that view is not a RecyclerView.
    target.rvSolar = Utils.findRequiredViewAsType(source, R.id.rv_solar, "field 'rvSolar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolarFragment target = this.target;
    // A second unbind throws, because the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSolar = null;
  }
}
