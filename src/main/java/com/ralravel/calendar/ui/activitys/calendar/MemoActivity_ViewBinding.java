// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Connects MemoActivity's fields to views in its layout and disconnects them afterwards. The
 * two-argument constructor resolves each id under a root view and writes the result directly into
 * the activity's fields, which therefore cannot be private. unbind reverses this by nulling every
 * field it set and dropping its own target reference, which also makes a repeated unbind fail.
 */
public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  @UiThread
  public MemoActivity_ViewBinding(MemoActivity target) {
    // The decor view is the window's top view, so any id in the activity's content tree is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoActivity_ViewBinding(MemoActivity target, View source) {
    this.target = target;

    // Each lookup throws on the spot if the id is absent or of another type. Fields assigned above
    // it stay set, so a layout missing rv_memo leaves thirteen fields filled and rvMemo unset.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llAddMemo = Utils.findRequiredViewAsType(source, R.id.ll_add_memo, "field 'llAddMemo'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
    target.rvMemo = Utils.findRequiredViewAsType(source, R.id.rv_memo, "field 'rvMemo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // After this the activity no longer holds any of these views, and reading one of the fields
    // gives null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.ivSearch = null;
    target.ivDelete = null;
    target.ivEdit = null;
    target.rlSearch = null;
    target.llAddMemo = null;
    target.ivAdd = null;
    target.etMemo = null;
    target.ivCancel = null;
    target.etSearch = null;
    target.tvSearchResult = null;
    target.rvMemo = null;
  }
}
