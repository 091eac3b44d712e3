// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.daiban;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * Fills BackLogEditActivity's ten view fields from its layout and empties them again. The
 * constructor resolves each id beneath a root view, type-checks the result and writes it into the
 * activity. unbind detaches from the activity and nulls the same fields, and throws if it runs
 * again.
 */
public class BackLogEditActivity_ViewBinding implements Unbinder {
  private BackLogEditActivity target;

  @UiThread
  public BackLogEditActivity_ViewBinding(BackLogEditActivity target) {
    // Uses the window's decor view as root, which only finds the views once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackLogEditActivity_ViewBinding(BackLogEditActivity target, View source) {
    this.target = target;

    // Any missing or mistyped id throws immediately, leaving the fields earlier in this list
    // assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // The field is declared as CheckBox, so the view with id checkbox must be that widget or a
    // subclass of it.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.etItemContent = Utils.findRequiredViewAsType(source, R.id.et_item_content, "field 'etItemContent'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackLogEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes any later unbind hit the exception above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSure = null;
    target.etTitle = null;
    target.checkbox = null;
    target.etItemContent = null;
    target.recyclerview = null;
    target.ivDelete = null;
    target.llRemind = null;
    target.tvRemind = null;
  }
}
