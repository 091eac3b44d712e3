// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.festival;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns BirthdayInfoActivity's nine view fields from its layout and clears them again. The
 * constructor resolves and type-checks each id under a root view before writing into the activity.
 * unbind nulls those fields after dropping the activity reference, so it works once per binding.
 */
public class BirthdayInfoActivity_ViewBinding implements Unbinder {
  private BirthdayInfoActivity target;

  @UiThread
  public BirthdayInfoActivity_ViewBinding(BirthdayInfoActivity target) {
    // Requires the content view to be in place, because lookups start from the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayInfoActivity_ViewBinding(BirthdayInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // et_name and et_remark must be EditText or a subclass; the TextView fields accept any
    // TextView subclass, EditText included.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on this binder no longer refers to the activity.
    this.target = null;

    // Fields are nulled in the order they were bound; the order itself carries no meaning.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSure = null;
    target.etName = null;
    target.tvDate = null;
    target.llDate = null;
    target.etRemark = null;
    target.tvRemind = null;
    target.llRemind = null;
  }
}
