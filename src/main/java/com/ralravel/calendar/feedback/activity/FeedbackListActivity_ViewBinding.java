/*
 * Binds the feedback list screen's refresh layout, list, empty view and progress bar by id onto
 * the activity's fields. It also forwards taps on the back and add views to the activity's
 * onClick. The constructor does every lookup and attaches the listeners. unbind clears the fields
 * and detaches both listeners, and can run only once.
 */
package com.ralravel.calendar.feedback.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ralravel.calendar.R;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which makes any later unbind throw.
   */
  private FeedbackListActivity target;

  private View backView;

  private View addView;

  @UiThread
  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    // Searches from the window's decor view, so this constructor is only usable after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view fails here with the quoted description rather than leaving a null
    // field for later code to trip on.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    addView = view;
    // Debounced like the back view, so a quick double tap on add starts the add screen once.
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
    FeedbackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mProgressBar = null;

    // Detaching before nulling stops the views from keeping the listeners and, through them, the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
