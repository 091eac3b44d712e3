// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds NotepadInfoActivity's seven view fields, three ImageViews and four TextViews, to their
 * layout ids and clears them on unbind. The constructor finds each view under a root and writes it
 * into the activity. unbind drops the activity reference and nulls those fields, and throws if
 * repeated.
 */
public class NotepadInfoActivity_ViewBinding implements Unbinder {
  private NotepadInfoActivity target;

  @UiThread
  public NotepadInfoActivity_ViewBinding(NotepadInfoActivity target) {
    // Uses the window's decor view, so the content layout has to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotepadInfoActivity_ViewBinding(NotepadInfoActivity target, View source) {
    this.target = target;

    // A layout missing any of these seven ids stops construction with an exception at that line.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvTitleContext = Utils.findRequiredViewAsType(source, R.id.tv_title_context, "field 'tvTitleContext'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotepadInfoActivity target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivEdit = null;
    target.ivDelete = null;
    target.tvTitleContext = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
