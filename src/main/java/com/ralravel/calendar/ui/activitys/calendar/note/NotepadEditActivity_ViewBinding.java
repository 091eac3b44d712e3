// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.note;

import android.view.View;
import android.widget.EditText;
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
 * Wires NotepadEditActivity's five view fields to their ids and clears them on unbind: the
 * constructor looks up and type-checks each view under a root and stores it in the activity, and
 * unbind nulls them after detaching from the activity.
 */
public class NotepadEditActivity_ViewBinding implements Unbinder {
  private NotepadEditActivity target;

  @UiThread
  public NotepadEditActivity_ViewBinding(NotepadEditActivity target) {
    // The decor view root reaches every view of the content layout once it is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotepadEditActivity_ViewBinding(NotepadEditActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // et_content and et_title must be EditText views or subclasses; otherwise the constructor
    // throws.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotepadEditActivity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so later calls reach the exception above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tvSure = null;
    target.etTitle = null;
  }
}
