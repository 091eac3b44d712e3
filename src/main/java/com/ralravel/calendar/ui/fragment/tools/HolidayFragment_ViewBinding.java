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
 * Binds the single list view of the holiday screen and clears it on unbind; extending it means
 * adding a lookup in the constructor and a matching null assignment in unbind.
 */
public class HolidayFragment_ViewBinding implements Unbinder {
  private HolidayFragment target;

  @UiThread
  public HolidayFragment_ViewBinding(HolidayFragment target, View source) {
    this.target = target;

    target.rvHoliday = Utils.findRequiredViewAsType(source, R.id.rv_holiday, "field 'rvHoliday'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException because target was nulled on the first.
    HolidayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHoliday = null;
  }
}
