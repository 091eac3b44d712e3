/*
 * Draws the upper half of a circle as wide as the screen and moves the launcher bitmap along it.
 * onMeasure fixes the size and the start point at the left end of the diameter. setAnim runs a
 * 3-second animation from 0 to 140 degrees. Each frame, invalidateView recomputes the bitmap
 * position and asks onDraw to repaint.
 */
package com.ralravel.calendar.utils.weather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralravel.calendar.R;

public class MyView extends View {

    private RectF mRectF;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap ic_launcher;
    private int mWidth;
    private int mHeight;
    private float positionX;
    private float positionY;

    public MyView(Context context) {
        this(context, null);
    }

    public MyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so the bitmap is decoded once per view, whichever
     * constructor inflation uses.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ic_launcher = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    /**
     * Maps an angle onto a circle of radius mWidth/2 centred at (mWidth/2, mWidth/2), then shifts
     * by half the bitmap height. For example, with width 1080 and angle 90, x = 540 - 0 - h/2 and
     * y = 540 - 540 - h/2, which puts the bitmap at the top of the arc. It reads mWidth, so it
     * relies on onMeasure having run first.
     */
    private void invalidateView(float animatedValue) {
        //根据从0到140度的角度来设置图片在半圆上的位置
        positionX = mWidth / 2 - (float) (Math.cos(animatedValue * Math.PI / 180) * (mWidth / 2)) - ic_launcher.getHeight() / 2;
        positionY = mWidth / 2 - (float) (Math.sin(animatedValue * Math.PI / 180) * (mWidth / 2)) - ic_launcher.getHeight() / 2;
        Log.i("zqd", "x:" + positionX + "***y:" + positionY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square bounds give a full circle; a start of 180 and a sweep of 180 keep the top
        // half, and useCenter closes it with the diameter.
        mRectF = new RectF(0, 0, mWidth, mWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        mPaint.setDither(true);
        canvas.drawArc(mRectF, 180f, 180f, true, mPaint);
        canvas.drawBitmap(ic_launcher, positionX, positionY, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mWidth = displayMetrics.widthPixels;
        mHeight = displayMetrics.heightPixels;
        // This matches invalidateView at angle 0: the bitmap is centred on the left end of the
        // diameter.
        positionX = 0 - ic_launcher.getHeight() / 2;
        positionY = mWidth / 2 - ic_launcher.getHeight() / 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnim() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 140);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateView((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }
}
