// Stand-in for the calendar view library's day-cell view base, written from the app's calls.
package com.ziyi.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the days of a page in rows of seven cells and turns taps and swipes into selection and paging.
 */
public abstract class BaseView extends View {

    CalendarView mParent;
    List<Calendar> mItems = new ArrayList<>();

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();

    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        textPaint(mCurMonthTextPaint, 0xFF111111, 16);
        textPaint(mCurMonthLunarTextPaint, 0xFF979797, 10);
        textPaint(mOtherMonthTextPaint, 0xFFD0D0D0, 16);
        textPaint(mOtherMonthLunarTextPaint, 0xFFD0D0D0, 10);
        textPaint(mSchemeTextPaint, 0xFF333333, 16);
        textPaint(mSchemeLunarTextPaint, 0xFF979797, 10);
        textPaint(mSelectTextPaint, 0xFFFFFFFF, 16);
        textPaint(mSelectedLunarTextPaint, 0xFFFFFFFF, 10);
        textPaint(mCurDayTextPaint, 0xFFCF3F3F, 16);
        textPaint(mCurDayLunarTextPaint, 0xFFCF3F3F, 10);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFFE8554E);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFF2BA052);
    }

    private void textPaint(Paint paint, int color, float sp) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /**
     * Called once per draw before the first day.
     */
    protected void onPreviewHook() {
    }

    /**
     * Draws one day whose cell starts at x, y through the subclass hooks.
     */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected boolean isSelected(Calendar calendar) {
        return mParent != null && calendar.equals(mParent.mSelected);
    }

    protected boolean isInRange(Calendar calendar) {
        return CalendarView.isInRange(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.max(1, mItems.size() / 7);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            drawDay(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight, calendar.hasScheme(), isSelected(calendar));
        }
    }

    /**
     * Keeps a surrounding pager from taking the horizontal swipes.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mParent != null) {
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                int col = (int) (event.getX() * 7 / getWidth());
                int index = (int) (event.getY() / mItemHeight) * 7 + col;
                if (col >= 0 && col < 7 && index >= 0 && index < mItems.size()) {
                    mParent.select(mItems.get(index), true);
                }
            } else if (Math.abs(dx) > 3 * slop && Math.abs(dx) > Math.abs(dy)) {
                mParent.shift(dx < 0 ? 1 : -1);
            }
        }
        return true;
    }

    // Plain drawing used by the default views when the layout names none.

    void drawPlainSelected(Canvas canvas, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.45f, mSelectedPaint);
    }

    void drawPlainScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemePaint.setColor(calendar.getSchemeColor());
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 7 / 8f, mItemHeight / 16f, mSchemePaint);
    }

    void drawPlainText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        boolean cur = calendar.isCurrentMonth();
        Paint day = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                : !cur ? mOtherMonthTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
        Paint lunar = isSelected ? mSelectedLunarTextPaint : calendar.isCurrentDay() ? mCurDayLunarTextPaint
                : !cur ? mOtherMonthLunarTextPaint : hasScheme ? mSchemeLunarTextPaint : mCurMonthLunarTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine - mItemHeight / 6f, day);
        canvas.drawText(calendar.getLunar(), cx, y + mTextBaseLine + mItemHeight / 10f, lunar);
    }
}
