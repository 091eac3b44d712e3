/*
 * Connects FeedDetailActivity to its layout by storing the views found by id into the activity's
 * annotated fields. It gives the back, close and submit views click listeners that forward to the
 * activity's onClick. unbind reverses this by clearing the fields and detaching the listeners.
 */
package com.ralravel.calendar.feedback.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralravel.calendar.R;

public class FeedDetailActivity_ViewBinding implements Unbinder {
  private FeedDetailActivity target;

  private View ivBackView;

  private View tvCloseView;

  private View tvSubmitView;

  @UiThread
  public FeedDetailActivity_ViewBinding(FeedDetailActivity target) {
    // With only an activity given, views are looked up under the window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing or the view has another type, rather
    // than leaving a null field.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.tv_feed_type, "field 'mTypeText'", TextView.class);
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mStateImg'", ImageView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recyclerView, "field 'mPicRecyclerView'", RecyclerView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeText'", TextView.class);
    target.mReplyRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recyclerView, "field 'mReplyRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops a click that comes right after another one, which keeps a
    // double tap from starting the reply screen or the end request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields and
    // listeners are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTypeText = null;
    target.mStateImg = null;
    target.mContentText = null;
    target.mPicRecyclerView = null;
    target.mTimeText = null;
    target.mReplyRecyclerView = null;
    target.mProgressBar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
