/*
 * Date-picker dialog that switches a GregorianLunarCalendarView between Gregorian and lunar
 * display through a radio group and returns the picked date through ResultHandler. isNongLi tracks
 * the active mode: it starts from the constructor argument and is updated by onCheckedChanged
 * whenever the radio selection changes. Confirming reads one Calendar from the view, hands both
 * its Gregorian and lunar fields to the handler, and then dismisses; cancelling only dismisses.
 * initCalendar may be called only after onCreate, since it uses views found there.
 */
package com.ralravel.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ralravel.calendar.R;
import com.ralravel.calendar.utils.timepicker.ChineseCalendar;
import com.ralravel.calendar.utils.timepicker.GregorianLunarCalendarView;

import java.util.Calendar;

/** 日历对话框
 *
 *
 */
public class DialogGLC extends Dialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private boolean isNongLi = true;
    private GregorianLunarCalendarView mGLCView;
    private RadioGroup radioGroup;
    private TextView tv_select;
    private TextView tv_cancle;
    private ResultHandler handler;
    private Context mContext;

    public DialogGLC(@NonNull Context context, ResultHandler handler, boolean isNongLi) {
		super(context, R.style.AgreementDialog);
		this.mContext = context;
        this.handler = handler;
        this.isNongLi = isNongLi;

	}

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 480 dp at density 2.0 gives 960.5, which is cast to 960.
        return (int) (dpValue * scale + 0.5f);
    }
    
    @SuppressWarnings("deprecation")
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 初始化Window
     */
    private void initWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 90% of the screen, capped at 480 dp. For example, a 1080 px screen at
        // density 3.0 gives 972, under the 1440 cap, while a 2560 px screen at density 2.0 gives
        // 2304, which is cut to 960.
        lp.width = (int) (getScreenWidth(getContext()) * 0.9);
        if (lp.width > dp2px(getContext(), 480)) {
            lp.width = dp2px(getContext(), 480);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * 切换为公历模式
     */
    private void toGregorianMode() {
        mGLCView.toGregorianMode();
    }

    /**
     * 切换为农历模式
     */
    private void toLunarMode() {
        mGLCView.toLunarMode();
    }

    @SuppressWarnings("deprecation")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datepicker);
        initWindow();
        mGLCView = findViewById(R.id.calendar_view);
        radioGroup = findViewById(R.id.rg);
        tv_select = findViewById(R.id.tv_select);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_select.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        // The first radio button is checked before the listener is attached, so this triggers no
        // mode switch and isNongLi keeps its constructor value.
        radioGroup.check(radioGroup.getChildAt(0).getId());
        radioGroup.setOnCheckedChangeListener(this);
	}

    public void initCalendar() {

        // The listener is attached by now, so this check calls onCheckedChanged only if the first
        // button was not already selected.
        radioGroup.check(radioGroup.getChildAt(0).getId());
        mGLCView.init();
    }


    /**
     * 切换公农历回调
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

	    // Any id other than rb_gongli is treated as lunar mode.
	    if (checkedId == R.id.rb_gongli) {

            toGregorianMode();
            isNongLi = false;
        } else {
            toLunarMode();
            isNongLi = true;

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_select:
                // 设置了回调
                Calendar calendar = mGLCView.getCalendarData().getCalendar();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added and January becomes 1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);

                // 农历年、月、日字段
                int chineseYear = calendar.get(ChineseCalendar.CHINESE_YEAR);
                int chineseMonth = calendar.get(ChineseCalendar.CHINESE_MONTH);
                int chineseDay = calendar.get(ChineseCalendar.CHINESE_DATE);
                // Both date forms are sent whatever the mode; isNongLi tells the handler which one
                // the user was viewing.
                handler.handle(isNongLi, year, month, day, chineseYear, chineseMonth, chineseDay);
            // The select case has no break, so it falls through here and the dialog closes after
            // the handler returns.
            case R.id.tv_cancle:
                dismiss();
            default:
                break;
        }
    }


    public interface ResultHandler {
        void handle(boolean isNongLi, int year, int month, int day, int chineseYear, int chineseMonth, int chineseDay);
    }
}
