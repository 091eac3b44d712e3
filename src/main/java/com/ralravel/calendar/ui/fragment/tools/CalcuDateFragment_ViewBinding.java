// Generated code from Butter Knife. Do not modify!
package com.ralravel.calendar.ui.fragment.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralravel.calendar.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Holds the bindings for a screen with three blocks whose field prefixes are jiange, huzhuan and
 * tuisuan, plus an almanac block and week, month and day texts; the constructor fills thirty-eight
 * fields and unbind clears the same thirty-eight.
 */
public class CalcuDateFragment_ViewBinding implements Unbinder {
  private CalcuDateFragment target;

  @UiThread
  public CalcuDateFragment_ViewBinding(CalcuDateFragment target, View source) {
    // Each call checks that the id exists under source and that the view's class matches. A layout
    // that swaps a TextView for a Button still passes, because Button extends TextView, while a
    // switch to an unrelated class throws.
    this.target = target;

    // The jiange block: a container, its button, and two date rows, each holding a text view for
    // the begin date and the end date.
    target.llJiange = Utils.findRequiredViewAsType(source, R.id.ll_jiange, "field 'llJiange'", LinearLayout.class);
    target.btnJiange = Utils.findRequiredViewAsType(source, R.id.btn_jiange, "field 'btnJiange'", TextView.class);
    target.llJiangeBeginDate = Utils.findRequiredViewAsType(source, R.id.ll_jiange_begin_date, "field 'llJiangeBeginDate'", LinearLayout.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    target.llJiangeOverDate = Utils.findRequiredViewAsType(source, R.id.ll_jiange_over_date, "field 'llJiangeOverDate'", LinearLayout.class);
    target.tvOverDate = Utils.findRequiredViewAsType(source, R.id.tv_over_date, "field 'tvOverDate'", TextView.class);
    // The huzhuan block binds two RadioButtons and their RadioGroup separately, so the checked
    // state can be read from either the group or a button.
    target.llHuzhuan = Utils.findRequiredViewAsType(source, R.id.ll_huzhuan, "field 'llHuzhuan'", LinearLayout.class);
    target.btnHuzhuan = Utils.findRequiredViewAsType(source, R.id.btn_huzhuan, "field 'btnHuzhuan'", TextView.class);
    target.llHuzhuanDate = Utils.findRequiredViewAsType(source, R.id.ll_huzhuan_date, "field 'llHuzhuanDate'", LinearLayout.class);
    target.rbHuzhuan01 = Utils.findRequiredViewAsType(source, R.id.rb_huzhuan01, "field 'rbHuzhuan01'", RadioButton.class);
    target.rbHuzhuan02 = Utils.findRequiredViewAsType(source, R.id.rb_huzhuan02, "field 'rbHuzhuan02'", RadioButton.class);
    target.rgHuzhuan = Utils.findRequiredViewAsType(source, R.id.rg_huzhuan, "field 'rgHuzhuan'", RadioGroup.class);
    target.tvHuzhuanChoose = Utils.findRequiredViewAsType(source, R.id.tv_huzhuan_choose, "field 'tvHuzhuanChoose'", TextView.class);
    target.llTuisuan = Utils.findRequiredViewAsType(source, R.id.ll_tuisuan, "field 'llTuisuan'", LinearLayout.class);
    target.btnTuisuan = Utils.findRequiredViewAsType(source, R.id.btn_tuisuan, "field 'btnTuisuan'", TextView.class);
    target.llTuisuanBegin = Utils.findRequiredViewAsType(source, R.id.ll_tuisuan_begin, "field 'llTuisuanBegin'", LinearLayout.class);
    target.rbTuisuan01 = Utils.findRequiredViewAsType(source, R.id.rb_tuisuan01, "field 'rbTuisuan01'", RadioButton.class);
    target.rbTuisuan02 = Utils.findRequiredViewAsType(source, R.id.rb_tuisuan02, "field 'rbTuisuan02'", RadioButton.class);
    target.rgTuisuan = Utils.findRequiredViewAsType(source, R.id.rg_tuisuan, "field 'rgTuisuan'", RadioGroup.class);
    target.tvTuisuanDate = Utils.findRequiredViewAsType(source, R.id.tv_tuisuan_date, "field 'tvTuisuanDate'", TextView.class);
    // Bound as TextView, not EditText; an EditText in the layout passes the check because it
    // extends TextView, but the field type limits what the fragment can call without a cast.
    target.etTuisuanDay = Utils.findRequiredViewAsType(source, R.id.et_tuisuan_day, "field 'etTuisuanDay'", TextView.class);
    // Result text views for the jiange and huzhuan blocks are bound after the input controls
    // rather than next to their blocks; the order here has no effect on behaviour.
    target.tvJiangeDay = Utils.findRequiredViewAsType(source, R.id.tv_jiange_day, "field 'tvJiangeDay'", TextView.class);
    target.tvHuzhuanOok = Utils.findRequiredViewAsType(source, R.id.tv_huzhuan_ook, "field 'tvHuzhuanOok'", TextView.class);
    target.tvHuzhuanYear = Utils.findRequiredViewAsType(source, R.id.tv_huzhuan_year, "field 'tvHuzhuanYear'", TextView.class);
    target.tvHuzhuanDate = Utils.findRequiredViewAsType(source, R.id.tv_huzhuan_date, "field 'tvHuzhuanDate'", TextView.class);
    target.tvHuzhuanNongli = Utils.findRequiredViewAsType(source, R.id.tv_huzhuan_nongli, "field 'tvHuzhuanNongli'", TextView.class);
    target.llTuisuanDay = Utils.findRequiredViewAsType(source, R.id.ll_tuisuan_day, "field 'llTuisuanDay'", LinearLayout.class);
    // Almanac views: a year text, good and bad info texts, and one LinearLayout each for the good
    // and bad rows.
    target.tvAlmanac = Utils.findRequiredViewAsType(source, R.id.tv_almanac, "field 'tvAlmanac'", TextView.class);
    target.tvAlmanacYear = Utils.findRequiredViewAsType(source, R.id.tv_almanac_year, "field 'tvAlmanacYear'", TextView.class);
    target.tvAlmanacGoodinfo = Utils.findRequiredViewAsType(source, R.id.tv_almanac_goodinfo, "field 'tvAlmanacGoodinfo'", TextView.class);
    target.tvAlmanacBadinfo = Utils.findRequiredViewAsType(source, R.id.tv_almanac_badinfo, "field 'tvAlmanacBadinfo'", TextView.class);
    target.llAlmanacGood = Utils.findRequiredViewAsType(source, R.id.ll_almanac_good, "field 'llAlmanacGood'", LinearLayout.class);
    target.llAlmanacBad = Utils.findRequiredViewAsType(source, R.id.ll_almanac_bad, "field 'llAlmanacBad'", LinearLayout.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    // Two RelativeLayouts close the list; as with every lookup above, a missing id throws
    // IllegalStateException naming the field.
    target.rlHuzhuan = Utils.findRequiredViewAsType(source, R.id.rl_huzhuan, "field 'rlHuzhuan'", RelativeLayout.class);
    target.rlTuisuan = Utils.findRequiredViewAsType(source, R.id.rl_tuisuan, "field 'rlTuisuan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the bindings once; because this.target is set to null before the fields, a second
    // call throws rather than repeating the work.
    CalcuDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here in the same order, so the fragment must
    // check for null or leave these fields alone once unbind has run.
    target.llJiange = null;
    target.btnJiange = null;
    target.llJiangeBeginDate = null;
    target.tvBeginDate = null;
    target.llJiangeOverDate = null;
    target.tvOverDate = null;
    target.llHuzhuan = null;
    target.btnHuzhuan = null;
    target.llHuzhuanDate = null;
    target.rbHuzhuan01 = null;
    target.rbHuzhuan02 = null;
    target.rgHuzhuan = null;
    target.tvHuzhuanChoose = null;
    target.llTuisuan = null;
    target.btnTuisuan = null;
    target.llTuisuanBegin = null;
    target.rbTuisuan01 = null;
    target.rbTuisuan02 = null;
    target.rgTuisuan = null;
    target.tvTuisuanDate = null;
    target.etTuisuanDay = null;
    target.tvJiangeDay = null;
    target.tvHuzhuanOok = null;
    target.tvHuzhuanYear = null;
    target.tvHuzhuanDate = null;
    target.tvHuzhuanNongli = null;
    target.llTuisuanDay = null;
    target.tvAlmanac = null;
    target.tvAlmanacYear = null;
    target.tvAlmanacGoodinfo = null;
    target.tvAlmanacBadinfo = null;
    target.llAlmanacGood = null;
    target.llAlmanacBad = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.rlHuzhuan = null;
    target.rlTuisuan = null;
  }
}
