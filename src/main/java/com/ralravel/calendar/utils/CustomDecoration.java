/*
 * getItemOffsets reserves dividerSize pixels under each item for vertical lists, or to its right
 * otherwise. onDraw paints the drawable into that gap for each child that is attached now. Both
 * take the size from dividerSize, so the reserved gap and the painted line always match. Any
 * orientation other than 1 is drawn as horizontal.
 */
package com.ralravel.calendar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable after every item. Vertical lists (orientation 1) get a line under each
 * row, inset by margin on the left and right; horizontal lists (0) get a line to the right of each
 * item, inset by margin at the top and bottom.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {

    private static final int VERTICAL_LIST = 1;

    private Drawable mDivider;
    private int mOrientation;
    private int mMargin;

    public CustomDecoration(Context context, int orientation, @DrawableRes int drawableId, int margin) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
        mMargin = margin;
    }

    /**
     * Thickness along the list's direction: the drawable's height for vertical lists, its width
     * otherwise.
     */
    private int dividerSize() {
        // A shape without a size reports -1; one pixel is drawn then.
        int size = mOrientation == VERTICAL_LIST ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int size = dividerSize();
        int childCount = parent.getChildCount();
        if (mOrientation == VERTICAL_LIST) {
            // The line spans the content width less margin on each side, e.g. width 1080, no
            // padding, margin 30 gives 30 to 1050.
            int left = parent.getPaddingLeft() + mMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts below the child's bottom margin and follows translationY, so the divider
                // moves with an animating row.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(left, top, right, top + size);
                mDivider.draw(c);
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Follows translationX so the line moves with an animating item; its top and
                // bottom do not follow translationY.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // The line covers the child plus its top and bottom margins, shortened by mMargin
                // at each end.
                int top = child.getTop() - params.topMargin + mMargin;
                int bottom = child.getBottom() + params.bottomMargin - mMargin;
                mDivider.setBounds(left, top, left + size, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item, the last one included, gets the gap, so a divider is also drawn after
            // the last row.
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }
}
