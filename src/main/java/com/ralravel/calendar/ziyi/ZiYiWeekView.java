/*
 * Draws one week row of a calendar as day cells. Each cell gets a rounded, blurred-edge highlight
 * when selected, then a marker picked by the day's scheme string, then the day number with lunar,
 * solar-term or festival text below it. The constructor styles the extra paints and turns dp sizes
 * into pixels. onPreviewHook copies the lunar text size onto the solar-term and festival paints.
 * The draw hooks get the cell's left edge x and use the inherited mItemWidth and mItemHeight, so
 * their positions come out in pixels.
 */
package com.ralravel.calendar.ziyi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.ziyi.calendarview.Calendar;
import com.ziyi.calendarview.WeekView;
import com.ralravel.calendar.R;

public class ZiYiWeekView extends WeekView {

    /**
     * 背景圆点半径
     */
    private int mRadius;

    /**
     * 日期文本画笔
     */
    private Paint mTextPaint = new Paint();

    /**
     * 标记画笔
     */
    private Paint mSchemeBasicPaint = new Paint();

    /**
     * 节气文本画笔
     */
    private Paint mSolarTermTextPaint = new Paint();

    /**
     * 节日文本画笔
     */
    private Paint mFeTermTextPaint = new Paint();

    /**
     * 当天背景园画笔
     */
    private Paint mCurrentDayPaint = new Paint();

    /**
     * 事件点画笔
     */
    private Paint mPointPaint = new Paint();

    /**
     * 事件点半径
     */
    private float mPointRadius;


    private float mRadio;                   //设置文字底线位置
    private float mSchemeBaseLine;         //标记底线位置
    /**
     * Set to 4dp and used as a spacing unit: three of them set the marker bitmap's offset from the
     * right edge, two inset the selection box sideways, and one inset its top and sets the dot's
     * gap from the bottom.
     */
    private int mPadding;

    public ZiYiWeekView(Context context) {
        super(context);

        //日期文本
        mTextPaint.setTextSize(dipToPx(context, 7));
        mTextPaint.setColor(0xFF454128);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        //节气文本
        mSolarTermTextPaint.setColor(0xFF2BA052);
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);

        //节日文本
        mFeTermTextPaint.setColor(0xFFCF3F3F);
        mFeTermTextPaint.setAntiAlias(true);
        mFeTermTextPaint.setTextAlign(Paint.Align.CENTER);

        //当天背景颜色
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xFFEAEAEA);

        //事件圆点
        mPointRadius = dipToPx(context, 2);

        //标记
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(0xFFFEF4AC);


        //标记drawBitmap参数
        mPadding = dipToPx(getContext(), 4);
        //事件圆点半径
        mPointRadius = dipToPx(context, 2);
        //设置文字底线位置
        mRadio = dipToPx(getContext(), 7);
        // The scheme baseline is the text offset, less the descent, plus half the full line
        // height, plus 1dp. It reads the metrics of mSchemeBasicPaint at its default text size,
        // because no size is set on that paint here.
        Paint.FontMetrics timeRaw = mSchemeBasicPaint.getFontMetrics();
        //标记底线位置
        mSchemeBaseLine = mRadio - timeRaw.descent + (timeRaw.bottom - timeRaw.top) / 2 + dipToPx(getContext(), 1);


    }

    /**
     * dp转px
     *
     * @param context
     * @param dipValue
     * @return
     */
    private static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest whole pixel. At
        // density 2.0, 7dp gives 14.5, which truncates to 14; at density 1.5, 4dp gives 6.5, which
        // truncates to 6.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取文本宽度
     *
     * @param text
     * @return
     */
    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot is white on the selected day and red on the others. Only the fallback dot branch
        // uses this paint; the bitmap branches draw with mSchemeBasicPaint.
        mPointPaint.setColor(isSelected(calendar) ? 0xffffffff : 0xFFCF3F3F);
        //根据标记类型绘制图标或圆点
        if (calendar.getScheme() != null) {
            // Schemes "3", "2" and "0" each draw their own bitmap near the top right of the cell.
            // With x=0, mItemWidth=100 and mPadding=8, the bitmap's left edge is 76, and its top
            // is a third of the cell height. Any other non-null scheme draws a dot instead. The
            // bitmap is decoded from resources on every call.
            if (calendar.getScheme().equals("3")) {
                canvas.drawBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.pyhsical_blood),
                        x + mItemWidth - mPadding * 3,
                        mItemHeight / 3,
                        mSchemeBasicPaint
                );
            } else if (calendar.getScheme().equals("2")) {
                canvas.drawBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.physiology_dot2),
                        x + mItemWidth - mPadding * 3,
                        mItemHeight / 3,
                        mSchemeBasicPaint
                );


            } else if (calendar.getScheme().equals("0")) {
                //收藏标记
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.physiology_collect), x + mItemWidth - mPadding * 3, mItemHeight / 3, mSchemeBasicPaint);

            } else {
                // The dot is centred across the cell and sits near the bottom. For mItemHeight=120
                // and mPadding=8, its centre is at y=114.
                canvas.drawCircle(x + mItemWidth / 2, mItemHeight + 2 - mPadding, mPointRadius, mPointPaint);
            }

        }
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The mask filter is set on the inherited selected paint on every call. SOLID keeps the
        // box filled and adds a 10px blur outside its edge.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.SOLID));
        // For x=0, width 100 and padding 8, the box runs from (16, 8) to (84, mItemHeight). Its
        // bottom edge is the cell's bottom.
        RectF rect = new RectF(mPadding * 2 + x, mPadding, x + mItemWidth - mPadding * 2, mItemHeight);
        canvas.drawRoundRect(rect, 10, 10, mSelectedPaint);

        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Integer division moves the day number up by a sixth of the cell height. The lunar line
        // sits a tenth of the height below the base line: for height 120 that is -20 and +12.
        int top = -mItemHeight / 6;

        //添加属性------------------------------------------------
        Paint lunarPaint;
        int textColor;

        // These branches recolour inherited paints that are shared by every cell. A colour set
        // here stays on the paint until a later cell's branch sets it again. A current-month
        // weekend comes first and turns mOtherMonthTextPaint red through lunarPaint. The other
        // three branches set mOtherMonthLunarTextPaint to light grey.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(0xFFCF3F3F);    //设置阳历的周末文本颜色画笔
            mCurMonthLunarTextPaint.setColor(0xFF000000);
            mSchemeTextPaint.setColor(0xFF000000);
            mSchemeLunarTextPaint.setColor(0xFF000000);
            mOtherMonthLunarTextPaint.setColor(0xFFCF3F3F);
            lunarPaint = mOtherMonthTextPaint;
            textColor = 0xFFCF3F3F;

        } else if (calendar.isCurrentMonth()) {
            //默认颜色
            mCurMonthTextPaint.setColor(0xff000000);
            mCurMonthLunarTextPaint.setColor(0xff000000);
            mSchemeLunarTextPaint.setColor(0xff000000);
            mOtherMonthTextPaint.setColor(0xFFDADADA);
            lunarPaint = mOtherMonthLunarTextPaint;
            textColor = 0xFFDADADA;
        } else if (calendar.isWeekend()) {
            mCurMonthTextPaint.setColor(0xff000000);
            mCurMonthLunarTextPaint.setColor(0xff000000);
            mSchemeLunarTextPaint.setColor(0xff000000);
            mOtherMonthTextPaint.setColor(0xFFFFA5A4);
            lunarPaint = mOtherMonthLunarTextPaint;
            textColor = 0xFFDADADA;
        } else {
            mCurMonthTextPaint.setColor(0xff000000);
            mCurMonthLunarTextPaint.setColor(0xff000000);
            mSchemeTextPaint.setColor(0xff000000);
            mSchemeLunarTextPaint.setColor(0xFFD9D9D9);
            mOtherMonthTextPaint.setColor(0xFFDADADA);
            lunarPaint = mOtherMonthLunarTextPaint;
            textColor = 0xFFDADADA;
        }
        lunarPaint.setColor(textColor);
        // If a current-month day is out of range, its day number falls back to the other-month
        // paint, both in the scheme branch and in the plain branch.
        boolean isInRange = isInRange(calendar);
        //---------------------------------------------------
        if (isSelected) {
            // A selected day uses the selected paints for both lines, whatever its scheme or
            // festival text.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx,
                    mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            //点是否显示
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint :
                            mOtherMonthTextPaint);

            //农历是否显示
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint :
                            (TextUtils.isEmpty(calendar.getGregorianFestival()) && TextUtils.isEmpty(calendar.getTraditionFestival())) ?
                                    mSchemeLunarTextPaint : mFeTermTextPaint);

        } else {

            // Paint order for the day number: today and in range gets the current-day paint;
            // otherwise a current-month day in range gets the current-month paint; anything else
            // gets the greyed other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() && isInRange ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint :
                                    mOtherMonthTextPaint);
            // Today always gets the current-day lunar paint. For other current-month days, a
            // non-empty solar term wins (green), then a festival (red); the plain lunar paint is
            // used only when both festival strings are empty. Days outside the month always get
            // the other-month lunar paint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint :
                                    (TextUtils.isEmpty(calendar.getGregorianFestival()) && TextUtils.isEmpty(calendar.getTraditionFestival())) ?
                                            mCurMonthLunarTextPaint : mFeTermTextPaint
                                    : mOtherMonthLunarTextPaint);

        }
    }

    @Override
    protected void onPreviewHook() {
        // Solar-term and festival paints get no text size in the constructor. Copying the
        // current-month lunar size keeps the three text kinds the same height.
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        mFeTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Dividing by 11 before multiplying by 5 truncates first: min(100,120)/11*5 is 9*5, which
        // is 45.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }


}
