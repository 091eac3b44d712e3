// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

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
 * Connects TelSearchActivity's nine view fields to its layout, among them an EditText and several
 * TextViews, and clears them on unbind. The constructor resolves each id under a root view and
 * assigns the class-checked view straight into the activity. Binding must come after
 * setContentView, and unbind works only once.
 */
public class TelSearchActivity_ViewBinding implements Unbinder {
  private TelSearchActivity target;

  @UiThread
  public TelSearchActivity_ViewBinding(TelSearchActivity target) {
    // Uses the decor view as root, which holds the ids only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelSearchActivity_ViewBinding(TelSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when an id is missing
    // or the view's class differs.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btnSure is checked as a TextView, so the view with id btn_sure must be a TextView or a
    // subclass of it.
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnSure = null;
    target.etTel = null;
    target.tvResult = null;
    target.tvLocation = null;
    target.tvOperator = null;
    target.tvType = null;
    target.ivSearch = null;
  }
}
