/*
 * ButterKnife binding that fills PreDialog's hint and button fields from a view tree and routes
 * both button clicks to PreDialog.onClick. The constructor does all lookups and wiring, and unbind
 * undoes them and may run only once.
 */
package com.ralravel.calendar.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.ralravel.calendar.R;

public class PreDialog_ViewBinding implements Unbinder {
  private PreDialog target;

  private View viewCancel;

  private View viewAgree;

  @UiThread
  public PreDialog_ViewBinding(PreDialog target) {
    // Looks views up in the dialog window's decor view; PreDialog itself binds against its
    // inflated layout through the two-argument form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreDialog_ViewBinding(final PreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and puts the description string
    // into the error message.
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", PressedTextView.class);
    viewCancel = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", PressedTextView.class);
    viewAgree = view;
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
    PreDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintText = null;
    target.tvCancel = null;
    target.tvAgree = null;

    // The listeners are removed so the views no longer hold a reference to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
