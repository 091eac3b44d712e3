/*
 * Provides two date tools in one fragment, chosen by the int passed to newInstance. With 0, the
 * user picks a start date and an end date and gets the whole-day gap between them. With any other
 * value, the user picks a base date, types a number of days, and gets the date that many days
 * earlier or later, together with its lunar almanac. One TimePickerView, built in initViews,
 * serves both tools: its confirm callback writes into beginDate (and endDate in gap mode), and the
 * button handlers then read those fields. The click handlers are registered by Jiange or Tuisuan
 * before the picker is built; this works because they touch pvTime only when clicked.
 */
package com.ralravel.calendar.ui.fragment.tools;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.DialogGLC;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalcuDateFragment extends BaseFragment {

    /**
     * Bundle key for the mode chosen by newInstance; onCreate reads it back into mPosition.
     */
    private static final String ARG_TYPE = "position";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Mode read from the arguments: 0 selects the gap tool and any other value the offset tool. As
     * an int field it stays 0, the gap tool, when no arguments are set.
     */
    private int mPosition;
    private String mParam2;
    private DialogGLC mDialog;

    @BindView(R.id.ll_jiange)
    LinearLayout llJiange;
    @BindView(R.id.btn_jiange)
    TextView btnJiange;
    @BindView(R.id.ll_jiange_begin_date)
    LinearLayout llJiangeBeginDate;
    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R.id.ll_jiange_over_date)
    LinearLayout llJiangeOverDate;
    @BindView(R.id.tv_over_date)
    TextView tvOverDate;

    @BindView(R.id.ll_huzhuan)
    LinearLayout llHuzhuan;
    @BindView(R.id.btn_huzhuan)
    TextView btnHuzhuan;
    @BindView(R.id.ll_huzhuan_date)
    LinearLayout llHuzhuanDate;
    @BindView(R.id.rb_huzhuan01)
    RadioButton rbHuzhuan01;
    @BindView(R.id.rb_huzhuan02)
    RadioButton rbHuzhuan02;
    @BindView(R.id.rg_huzhuan)
    RadioGroup rgHuzhuan;
    @BindView(R.id.tv_huzhuan_choose)
    TextView tvHuzhuanChoose;

    @BindView(R.id.ll_tuisuan)
    LinearLayout llTuisuan;
    @BindView(R.id.btn_tuisuan)
    TextView btnTuisuan;
    @BindView(R.id.ll_tuisuan_begin)
    LinearLayout llTuisuanBegin;
    @BindView(R.id.rb_tuisuan01)
    RadioButton rbTuisuan01;
    @BindView(R.id.rb_tuisuan02)
    RadioButton rbTuisuan02;
    @BindView(R.id.rg_tuisuan)
    RadioGroup rgTuisuan;
    @BindView(R.id.tv_tuisuan_date)
    TextView tvTuisuanDate;
    @BindView(R.id.et_tuisuan_day)
    TextView etTuisuanDay;
    @BindView(R.id.tv_jiange_day)
    TextView tvJiangeDay;
    @BindView(R.id.tv_huzhuan_ook)
    TextView tvHuzhuanOok;
    @BindView(R.id.tv_huzhuan_year)
    TextView tvHuzhuanYear;
    @BindView(R.id.tv_huzhuan_date)
    TextView tvHuzhuanDate;
    @BindView(R.id.tv_huzhuan_nongli)
    TextView tvHuzhuanNongli;
    @BindView(R.id.ll_tuisuan_day)
    LinearLayout llTuisuanDay;
    @BindView(R.id.tv_almanac)
    TextView tvAlmanac;
    @BindView(R.id.tv_almanac_year)
    TextView tvAlmanacYear;
    @BindView(R.id.tv_almanac_goodinfo)
    TextView tvAlmanacGoodinfo;
    @BindView(R.id.tv_almanac_badinfo)
    TextView tvAlmanacBadinfo;
    @BindView(R.id.ll_almanac_good)
    LinearLayout llAlmanacGood;
    @BindView(R.id.ll_almanac_bad)
    LinearLayout llAlmanacBad;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.rl_huzhuan)
    RelativeLayout rlHuzhuan;
    @BindView(R.id.rl_tuisuan)
    RelativeLayout rlTuisuan;


    /**
     * Shared year-month-day picker. What its confirmed date updates depends on mPosition and
     * isbegin at the moment of confirmation.
     */
    private TimePickerView pvTime;
    Calendar weekCalendar;
    private CharSequence charSequence;
    /**
     * In gap mode this holds the start date chosen in the picker. In offset mode it is the base
     * date, set to now by Tuisuan and replaced by each picker confirmation.
     */
    Date beginDate;
    /**
     * Used only in gap mode; the gap button refuses to compute while this or beginDate is still
     * null.
     */
    Date endDate;
    private boolean isNongli = false;
    /**
     * Set by the two gap-mode rows when they open the picker: 0 sends the next confirmed date to
     * the start row, and any other value sends it to the end row.
     */
    private int isbegin = 0;
    private int years,months,days;

    public CalcuDateFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the mode and an extra string into the arguments Bundle, which the platform keeps
     * across fragment recreation; onCreate unpacks them.
     */
    public static CalcuDateFragment newInstance(int type,String param) {
        CalcuDateFragment fragment = new CalcuDateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_PARAM2, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calcu_date;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_TYPE);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initViews() {
        weekCalendar = Calendar.getInstance();
        // Exactly one tool section is made visible, and the huzhuan section stays hidden in both
        // branches.
        if (mPosition == 0) {
            llJiange.setVisibility(View.VISIBLE);
            llHuzhuan.setVisibility(View.GONE);
            llTuisuan.setVisibility(View.GONE);
            Jiange();
        } else  {
            llJiange.setVisibility(View.GONE);
            llHuzhuan.setVisibility(View.GONE);
            llTuisuan.setVisibility(View.VISIBLE);
            Tuisuan();
        }
        // On confirm, the chosen date is shown as yyyy年MM月dd日 and stored. In gap mode, isbegin
        // decides whether it fills the start or the end; in any other mode it always replaces the
        // base date for the offset. Only the year, month and day columns are enabled and labelled.
        pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
            if (mPosition == 0) {
                if (isbegin == 0) {
                    tvBeginDate.setText(ASjlUtils.dateToString(date,"yyyy年MM月dd日"));
                    beginDate = date;
                } else {
                    tvOverDate.setText(ASjlUtils.dateToString(date,"yyyy年MM月dd日"));
                    endDate = date;
                }

            } else {
                tvTuisuanDate.setText(ASjlUtils.dateToString(date,"yyyy年MM月dd日"));
                beginDate = date;
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(" 年", "月", "日", "", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#ededed"))
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(Color.parseColor("#cf3f3f"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))//设置没有被选中项文字的颜色
                .setSubmitColor(Color.parseColor("#cf3f3f"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setContentSize(15)
                .setDecorView(null)
                .build();
    }

    /**
     * Wires the gap tool: each date row records which row is being edited before the picker
     * reports back, and the button computes the gap once both dates exist. The result line stays
     * hidden until the first successful calculation.
     */
    private void Jiange() {
        tvJiangeDay.setVisibility(View.GONE);
        llJiangeBeginDate.setOnClickListener(v -> {
            pvTime.show();
            isbegin = 0;
        });
        llJiangeOverDate.setOnClickListener(v -> {
            pvTime.show();
            isbegin = 1;
        });
        btnJiange.setOnClickListener(v -> {
            if (endDate == null || beginDate == null){
                ToastUtils.showShortToast("请选择时间");
                return;
            }
            tvJiangeDay.setVisibility(View.VISIBLE);
            // getGapCount returns end minus start, so the number is negative when the end precedes
            // the start, for example -3 for an end three days before the start.
            String t = "间隔<font color='#cf3f3f'>" + getGapCount(beginDate,endDate) + "</font>天";
            // Removing every '-' turns that -3 into 3, so the text always shows the absolute gap;
            // the surrounding HTML contains no hyphen, so nothing else changes. API 24 and above
            // use the flagged fromHtml overload, and older versions use the single-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                charSequence = Html.fromHtml(t.replace("-",""), Html.FROM_HTML_MODE_LEGACY);
            } else {
                charSequence = Html.fromHtml(t.replace("-",""));
            }
            tvJiangeDay.setText(charSequence);
        });

    }

    /**
     * Sets up the offset tool with today as the default base date and hides the result panel until
     * the first calculation.
     */
    private void Tuisuan() {
        Calendar calendar = ASjlUtils.dateToCalendar(new Date());
        DecimalFormat g = new DecimalFormat("00");
        // Calendar months are zero-based, hence the +1. DecimalFormat("00") pads the month and day
        // to two digits, so the text matches the picker's yyyy年MM月dd日 output.
        tvTuisuanDate.setText(calendar.get(Calendar.YEAR) + "年" + g.format(calendar.get(Calendar.MONTH) + 1) + "月" + g.format(calendar.get(Calendar.DAY_OF_MONTH)) + "日");
        beginDate = new Date();
        rlTuisuan.setVisibility(View.GONE);
        rgTuisuan.getCheckedRadioButtonId();
        llTuisuanBegin.setOnClickListener(v -> {
            pvTime.show();
        });
        rgTuisuan.setOnCheckedChangeListener((group, checkedId) -> {

        });
        btnTuisuan.setOnClickListener(v -> {
            // Nothing happens until a number of days has been typed. The trimmed text must parse
            // as an int, since Integer.parseInt throws NumberFormatException otherwise.
            if (beginDate == null || TextUtils.isEmpty(etTuisuanDay.getText().toString().trim())){
                return;
            }
            rlTuisuan.setVisibility(View.VISIBLE);
            // The calendar captured from Tuisuan is reused on every click, so resetting it to
            // beginDate before adding keeps clicks independent instead of stacking offsets.
            calendar.setTime(beginDate);
            // With rbTuisuan01 checked the days are subtracted, and otherwise they are added:
            // entering 10 moves the base date ten days back or ten days forward. Adding to
            // DAY_OF_YEAR carries over into the neighbouring month or year as needed.
            calendar.add(Calendar.DAY_OF_YEAR,!rbTuisuan01.isChecked() ? Integer.parseInt(etTuisuanDay.getText().toString().trim()) : -Integer.parseInt(etTuisuanDay.getText().toString().trim()));
            setTime(calendar.getTime(),calendar);
            hideKeyboard();
        });
    }

    private void Huzhuan() {
        Solar solar = Solar.fromDate(new Date());
        years = solar.getYear();
        months = solar.getMonth();
        days = solar.getDay();
        tvHuzhuanChoose.setText(solar.getYear() + "年" + solar.getMonth() + "月" + solar.getDay() + "日");
        rlHuzhuan.setVisibility(View.GONE);
        rgHuzhuan.setOnCheckedChangeListener((group, checkedId) -> {
            Solar solar1 = null;
            try {
                solar1 = Solar.fromDate(ASjlUtils.stringToDate(years + "年" + months + "月" + days + "日","yyyy年MM月dd日"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Lunar nongli = solar1.getLunar();
            Lunar lunar = Lunar.fromYmd(nongli.getYear(),nongli.getMonth(),nongli.getDay());
            Solar solar2 = lunar.getSolar();
            if (checkedId == R.id.rb_huzhuan01) {// 阳历
                isNongli = false;
                tvHuzhuanChoose.setText(solar2.getYear() + "年" + solar2.getMonth() + "月" + solar2.getDay() + "日");
            } else {// 阴历
                isNongli = true;
                tvHuzhuanChoose.setText(nongli.getYear() + "年" + nongli.getMonthInChinese() + "月" + nongli.getDayInChinese());
            }
        });

        llHuzhuan.setOnClickListener(v -> {
            showInDialog(isNongli);
        });
        btnHuzhuan.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(tvHuzhuanChoose.getText().toString().trim())){
                setHuzhuan(isNongli,tvHuzhuanChoose.getText().toString().trim());
            }
        });

    }

    private void setHuzhuan(boolean isLurar, String content) {
        rlHuzhuan.setVisibility(View.VISIBLE);
        isNongli = true;
        if (!isLurar) {
            Solar solar = null;
            try {
                solar = Solar.fromDate(ASjlUtils.stringToDate(content,"yyyy年MM月dd日"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Lunar lunar = solar.getLunar();
            tvHuzhuanChoose.setText(lunar.getYearInChinese() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            tvHuzhuanYear.setText(lunar.getYearInChinese() + "年");
            tvHuzhuanDate.setText(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            tvHuzhuanNongli.setText(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日" + " [" + lunar.getYearShengXiao() + "]");
        } else {
            Lunar lunar = Lunar.fromYmd(years,months,days);
            Solar solar = lunar.getSolar();
            tvHuzhuanChoose.setText(solar.getYear() + "年" + solar.getMonth() + "月" + solar.getDay() + "日");
            tvHuzhuanYear.setText(solar.getYear() + "年");
            tvHuzhuanDate.setText(solar.getMonth() + "月" + solar.getDay() + "日");
            try {
                weekCalendar.setTime(ASjlUtils.stringToDate(years + "年" + months + "月" + days + "日","yyyy年MM月dd日"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int week = weekCalendar.get(Calendar.WEEK_OF_YEAR);
            int weekd = weekCalendar.get(Calendar.DAY_OF_WEEK);
            tvHuzhuanNongli.setText(getWeekOfYear(week) + "  " + getDayOfWeek(weekd));
        }
    }

    /**
     * Truncates both dates to midnight in the default time zone, so the time of day is ignored.
     * For example, a start at 23:00 and an end at 01:00 the following day count as 1, not 0. The
     * result is end minus start, and it is 0 for the same calendar day.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        // The long difference is divided by a day of 86,400,000 ms and rounded, so a range that
        // spans a daylight-saving change (a day of 23 or 25 hours) still counts whole days.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000d * 60 * 60 * 24));
    }

    /**
     * Fills the result panel for a computed date: the week line, the month and day text, the lunar
     * date, and the day's suitable and unsuitable activities from the lunar library. Both
     * arguments must describe the same day, because the week fields come from calendar and
     * everything else from date.
     */
    private void setTime(Date date,Calendar calendar){
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int weekd = calendar.get(Calendar.DAY_OF_WEEK);
        tvWeek.setText(getWeekOfYear(week) + "  " + getDayOfWeek(weekd));
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String t = f.format(date);
        // For four-digit years the yyyy/MM/dd text has ten characters, so the first seven give
        // yyyy/MM and characters 8–9 give dd.
        tvMonth.setText(t.substring(0, 7));
        tvDay.setText(t.substring(8, 10));

        Lunar lunar = Lunar.fromDate(date);
        List<String> goodList =  lunar.getDayYi();
        // List.toString yields "[a, b]". Stripping the brackets and turning each comma into a
        // space gives "a  b" with two spaces, and an empty list becomes an empty string.
        String good = goodList.toString().replace("[","").replace("]","").replace(","," ");
        tvAlmanacGoodinfo.setText(good);
        List<String> badList =  lunar.getDayJi();
        String bad = badList.toString().replace("[","").replace("]","").replace(","," ");
        tvAlmanacBadinfo.setText(bad);

        tvAlmanac.setText(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        tvAlmanacYear.setText(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日" + " [" + lunar.getYearShengXiao() + "]");
    }


    private void showInDialog(boolean isN) {
        if (mDialog == null) {
            mDialog = new DialogGLC(getActivity(), (isNong, yyyy, MM, dd, chineseYear, chineseMonth, chineseDay) -> {
                if (isNong) {
                 tvHuzhuanDate.setText(yyyy+"年"+MM+"月"+dd+"日");
                } else {//公历
                    tvHuzhuanDate.setText((chineseYear+chineseMonth+chineseDay)+"");
                }
            },isN);
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            mDialog.initCalendar();
        }
    }


}
