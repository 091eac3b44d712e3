// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.calendar.note;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds NotepadActivity's fifteen view fields to their layout ids and clears them on unbind; they
 * include two RecyclerViews and a SmartRefreshLayout from an outside library. The constructor
 * searches a root view for each id, verifies the type and stores the view into the activity.
 * unbind drops its activity reference and nulls every field it set, so a second unbind throws.
 */
public class NotepadActivity_ViewBinding implements Unbinder {
  private NotepadActivity target;

  @UiThread
  public NotepadActivity_ViewBinding(NotepadActivity target) {
    // Searches from the decor view, which holds the activity's content tree once the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotepadActivity_ViewBinding(NotepadActivity target, View source) {
    this.target = target;

    // Each call fails at once on a missing or mistyped id, so an incomplete layout stops the
    // binding part-way, with earlier fields already assigned.
    target.tvAddNotepad = Utils.findRequiredViewAsType(source, R.id.tv_add_notepad, "field 'tvAddNotepad'", TextView.class);
    target.rvNotepad = Utils.findRequiredViewAsType(source, R.id.rv_notepad, "field 'rvNotepad'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    // smartrefreshlayout must hold a SmartRefreshLayout or a subclass of it; any other widget at
    // that id makes the type check throw.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotepadActivity target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, leaving the activity without references
    // to these views.
    target.tvAddNotepad = null;
    target.rvNotepad = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.ivAdd = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.ivEdit = null;
    target.ivDelete = null;
    target.ivCancel = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llNull = null;
    target.smartrefreshlayout = null;
    target.rvHistory = null;
  }
}
