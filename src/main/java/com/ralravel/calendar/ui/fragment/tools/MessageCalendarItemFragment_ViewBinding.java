// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.fragment.tools;

import android.view.View;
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
 * Looks up the item fragment's RecyclerView and SmartRefreshLayout by id in the inflated view and
 * hands them to the fragment's fields; unbind nulls both and can be called only once.
 */
public class MessageCalendarItemFragment_ViewBinding implements Unbinder {
  private MessageCalendarItemFragment target;

  @UiThread
  public MessageCalendarItemFragment_ViewBinding(MessageCalendarItemFragment target, View source) {
    this.target = target;

    // If either id is missing or its view has the wrong class, construction throws
    // IllegalStateException carrying the quoted field name from the string argument.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCalendarItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.smartrefreshlayout = null;
  }
}
