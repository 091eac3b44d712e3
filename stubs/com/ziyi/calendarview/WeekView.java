// Stand-in for the calendar view library's week row, written from the app's calls.
package com.ziyi.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One row of seven days; subclasses draw each day through the hooks below.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if (isSelected) {
            if (onDrawSelected(canvas, calendar, x, hasScheme) && hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
        } else if (hasScheme) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    /**
     * @return true to draw the scheme on the selected day too
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
