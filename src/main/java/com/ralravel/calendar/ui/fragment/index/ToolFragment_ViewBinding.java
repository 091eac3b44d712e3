// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.fragment.index;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up five views of the fragment's layout by id and stores them in the fragment's fields,
 * then clears them on unbind; the direct assignments compile only because those fields are not
 * private.
 */
public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  @UiThread
  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;

    // Each lookup searches the source view tree, and the first view found with that id is the one
    // taken.
    target.rvTool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", RoundedImageView.class);
    target.rvTest = Utils.findRequiredViewAsType(source, R.id.rv_test, "field 'rvTest'", RecyclerView.class);
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", RoundedImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local first so this.target can be nulled before the fields are cleared; a
    // second unbind finds null and throws instead of touching the fragment again.
    ToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTool = null;
    target.ivHistory = null;
    target.rvTest = null;
    target.ivTest = null;
    target.scrollView = null;
  }
}
