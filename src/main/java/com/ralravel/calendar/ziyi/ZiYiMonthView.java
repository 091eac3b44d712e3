/*
 * Subclasses the calendar library's MonthView, whose three draw hooks each paint one day cell of
 * mItemWidth by mItemHeight with its top-left corner at (x, y). The hooks draw a rounded highlight
 * behind the selected day, an icon chosen by the day's scheme string, and the day number above its
 * lunar text.
 */
package com.ralravel.calendar.ziyi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ziyi.calendarview.Calendar;
import com.ziyi.calendarview.MonthView;
import com.ralravel.calendar.R;

/**
 * The period calendar's month grid: draws the period schemes "3", "2" and "0" with the same icons
 * and places as ZiYiWeekView, one row per week.
 */
public class ZiYiMonthView extends MonthView {

    private final int mPadding;

    public ZiYiMonthView(Context context) {
        super(context);
        // 4 dp converted to pixels and rounded to the nearest whole pixel.
        mPadding = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The highlight is inset by two paddings on the left and right and one at the top, and
        // reaches the bottom of the cell.
        canvas.drawRoundRect(new RectF(mPadding * 2 + x, y + mPadding, x + mItemWidth - mPadding * 2, y + mItemHeight), 10, 10, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        String scheme = calendar.getScheme();
        // Any other scheme maps to 0, and no icon is drawn.
        int icon = "3".equals(scheme) ? R.mipmap.pyhsical_blood : "2".equals(scheme) ? R.mipmap.physiology_dot2
                : "0".equals(scheme) ? R.mipmap.physiology_collect : 0;
        if (icon != 0) {
            // The icon's left edge sits three paddings in from the cell's right edge, a third of
            // the way down the cell.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), icon), x + mItemWidth - mPadding * 3, y + mItemHeight / 3, null);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        boolean cur = calendar.isCurrentMonth();
        // Selection wins over today, today wins over the current month, and the month text colours
        // come last; the lunar paint below follows the same order.
        Paint day = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : cur ? mCurMonthTextPaint : mOtherMonthTextPaint;
        Paint lunar = isSelected ? mSelectedLunarTextPaint : calendar.isCurrentDay() ? mCurDayLunarTextPaint : cur ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint;
        // The day number is raised by a sixth of the cell height and the lunar text lowered by a
        // tenth, so the two stack around the baseline.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine - mItemHeight / 6, day);
        canvas.drawText(calendar.getLunar(), cx, y + mTextBaseLine + mItemHeight / 10, lunar);
    }
}
