// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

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
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binds seven fields of MessageActivity to views of its layout, one of them an HtmlTextView from a
 * third-party library, and clears them on unbind. Lookups run under one root and write
 * class-checked views straight into the activity, so the layout must be set before binding.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view contains the ids only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The field htmlTextView is read from id tv_html, and the view there must be an HtmlTextView.
    target.htmlTextView = Utils.findRequiredViewAsType(source, R.id.tv_html, "field 'htmlTextView'", HtmlTextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a second unbind into an exception.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.ivPic = null;
    target.tvTime = null;
    target.htmlTextView = null;
    target.tvContentTitle = null;
  }
}
