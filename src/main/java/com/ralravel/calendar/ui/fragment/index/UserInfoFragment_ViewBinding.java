/*
 * ButterKnife binding for UserInfoFragment. The constructor looks up each annotated view by id in
 * the inflated layout and assigns it to the matching fragment field, and unbind sets those fields
 * back to null. The constructor has to run on the UI thread after the layout exists. unbind can
 * succeed only once: it drops the target first, so a second call throws, and the fragment stops
 * holding views that are no longer shown.
 */
package com.ralravel.calendar.ui.fragment.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralravel.calendar.R;
import com.ralravel.calendar.utils.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class; the quoted field name appears in that message.
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMemberDate = Utils.findRequiredViewAsType(source, R.id.tv_member_date, "field 'tvMemberDate'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.tvJishi = Utils.findRequiredViewAsType(source, R.id.tv_jishi, "field 'tvJishi'", TextView.class);
    target.tvRicheng = Utils.findRequiredViewAsType(source, R.id.tv_richeng, "field 'tvRicheng'", TextView.class);
    target.tvJieri = Utils.findRequiredViewAsType(source, R.id.tv_jieri, "field 'tvJieri'", TextView.class);
    target.tvDaiban = Utils.findRequiredViewAsType(source, R.id.tv_daiban, "field 'tvDaiban'", TextView.class);
    target.llJishi = Utils.findRequiredViewAsType(source, R.id.ll_jishi, "field 'llJishi'", LinearLayout.class);
    target.llRicheng = Utils.findRequiredViewAsType(source, R.id.ll_richeng, "field 'llRicheng'", LinearLayout.class);
    target.llJieri = Utils.findRequiredViewAsType(source, R.id.ll_jieri, "field 'llJieri'", LinearLayout.class);
    target.llDaiban = Utils.findRequiredViewAsType(source, R.id.ll_daiban, "field 'llDaiban'", LinearLayout.class);
    // The ll_title id must resolve to a TextView, because the fragment changes its text color and
    // background alpha.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    target.llExit = Utils.findRequiredViewAsType(source, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
    // Bound as the custom ObservableScrollView class, so the layout must use that class for this
    // id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llFankui = Utils.findRequiredViewAsType(source, R.id.ll_fankui, "field 'llFankui'", LinearLayout.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // Guards against a double unbind; the second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the detached views be collected while the fragment instance
    // itself lives on.
    target.civHeadPortrait = null;
    target.tvUserName = null;
    target.tvMemberDate = null;
    target.rlInfo = null;
    target.tvJishi = null;
    target.tvRicheng = null;
    target.tvJieri = null;
    target.tvDaiban = null;
    target.llJishi = null;
    target.llRicheng = null;
    target.llJieri = null;
    target.llDaiban = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.llNews = null;
    target.llAbout = null;
    target.llUser = null;
    target.llPrivacy = null;
    target.llExit = null;
    target.scrollView = null;
    target.llShare = null;
    target.llFankui = null;
    target.llKefu = null;
  }
}
