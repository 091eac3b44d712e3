// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.activitys.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds nine widgets of TestMoneyActivity's layout, including four EditTexts and two RadioButtons,
 * into the activity's fields and nulls them on unbind. Each id is resolved under one root view,
 * class-checked and assigned directly. unbind drops the target and clears the same fields. Binding
 * must follow setContentView, and unbind runs only once.
 */
public class TestMoneyActivity_ViewBinding implements Unbinder {
  private TestMoneyActivity target;

  @UiThread
  public TestMoneyActivity_ViewBinding(TestMoneyActivity target) {
    // The decor view contains these ids only once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestMoneyActivity_ViewBinding(TestMoneyActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is of another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'etFamilyName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    // Birth date and birth time are both bound as EditText, so the layout must use EditText views
    // (or subclasses) for both ids.
    target.etBirthDate = Utils.findRequiredViewAsType(source, R.id.et_birth_date, "field 'etBirthDate'", EditText.class);
    target.llHoroscope = Utils.findRequiredViewAsType(source, R.id.ll_horoscope, "field 'llHoroscope'", LinearLayout.class);
    target.etBirthTime = Utils.findRequiredViewAsType(source, R.id.et_birth_time, "field 'etBirthTime'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws.
    this.target = null;

    target.ivBack = null;
    target.etFamilyName = null;
    target.etName = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.etBirthDate = null;
    target.llHoroscope = null;
    target.etBirthTime = null;
    target.btnSure = null;
  }
}
