package com.ralravel.calendar.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for use inside a scroll view: with a wrap_content height it takes the height of the
 * page being shown, and measures again when another page is selected.
 */
public class PersonalViewpager extends ViewPager {

    public PersonalViewpager(Context context) {
        this(context, null);
    }

    public PersonalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates the pages and gives this view its width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = 0;
        View current = currentChild();
        if (current != null) {
            current.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = current.getMeasuredHeight();
        } else {
            // Before the first layout the pages have no position yet: the tallest one is used.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The laid-out page under the current scroll position, or null when none is laid out there.
     */
    private View currentChild() {
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (pageWidth <= 0) {
            return null;
        }
        int x = getPaddingLeft() + getCurrentItem() * (pageWidth + getPageMargin()) + pageWidth / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && child.getWidth() > 0 && child.getLeft() <= x && x < child.getRight()) {
                return child;
            }
        }
        return null;
    }
}
