/*
 * Binds the feedback-add screen's views by id onto the activity's fields and routes taps on the
 * back and submit views to the activity's onClick. Construction does all the lookups and listener
 * wiring at once. unbind reverses that work by clearing the fields and detaching both listeners.
 * After unbind the target is gone, so a later click cannot reach the activity.
 */
package com.ralravel.calendar.feedback.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralravel.calendar.R;

public class FeedbackAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind nulls it first, so a second unbind call hits the null check
   * and throws.
   */
  private FeedbackAddActivity target;

  /**
   * Kept so that unbind can detach the listener from the exact view it was set on.
   */
  private View backView;

  private View submitView;

  @UiThread
  public FeedbackAddActivity_ViewBinding(FeedbackAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackAddActivity_ViewBinding(final FeedbackAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is absent or the
    // view is of another type, so the layout and the field types must stay in step.
    target.mTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mTypeRecyclerView'", RecyclerView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEdit'", EditText.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEdit'", EditText.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mPicRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mSuccessLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on submit reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeRecyclerView = null;
    target.mTitleEdit = null;
    target.mContentEdit = null;
    target.mPicRecyclerView = null;
    target.mProgressBar = null;
    target.mSuccessLayout = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // anonymous listeners, which capture the target.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
