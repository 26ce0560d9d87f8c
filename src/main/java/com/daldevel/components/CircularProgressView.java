/*
 * A custom View that draws a progress ring in two passes: first a full rim circle, then an arc
 * starting at twelve o'clock. init sets up both paints once from every constructor, and
 * onSizeChanged works out the arc bounds from the view size and padding. setProgress and the
 * colour setters only change state and call invalidate, so onDraw repaints with the new values.
 */
package com.daldevel.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daldevel.R;

/**
 * A circular progress ring: a full rim circle with a bar drawn over it clockwise from the top,
 * covering the given percentage (0 to 100).
 */
public class CircularProgressView extends View {

    private static final int MAX_PROGRESS = 100;
    /**
     * Ring thickness in dp.
     */
    private static final float BAR_WIDTH_DP = 4f;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    private int mProgress = 0;

    public CircularProgressView(Context context) {
        super(context);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp to pixels. For example, at density 2 the stroke is 8 px. Both paints share
        // this width so the bar lies exactly over the rim.
        float barWidth = BAR_WIDTH_DP * getResources().getDisplayMetrics().density;

        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(barWidth);
        mRimPaint.setColor(getResources().getColor(R.color.grey_disabled_background));

        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(barWidth);
        // Only the bar gets round caps, so its ends look rounded against the flat rim.
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(getResources().getColor(R.color.app_theme_color));
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        // Clamping turns 150 into 100 and -5 into 0, which keeps the sweep between 0 and 360
        // degrees.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * barColor is a resolved color, not a resource id.
     */
    public void setBarColor(int barColor) {
        mBarPaint.setColor(barColor);
        invalidate();
    }

    /**
     * rimColor is a resolved color, not a resource id.
     */
    public void setRimColor(int rimColor) {
        mRimPaint.setColor(rimColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring is centred in the padded area, inset by half the stroke so it is not clipped.
        float inset = mBarPaint.getStrokeWidth() / 2;
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        // Worked case: a 100 by 80 px view with no padding and an 8 px stroke gives an inset of 4
        // and a diameter of 80 - 8 = 72. That makes left (100 - 72) / 2 = 14 and top (80 - 72) / 2
        // = 4.
        float diameter = Math.min(width, height) - 2 * inset;
        float left = getPaddingLeft() + (width - diameter) / 2;
        float top = getPaddingTop() + (height - diameter) / 2;
        mCircleBounds.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
        // At zero progress no bar is drawn. At 25 the sweep is 90 degrees, starting from -90,
        // which is the top because angle 0 points right.
        if (mProgress > 0) {
            canvas.drawArc(mCircleBounds, -90, 360f * mProgress / MAX_PROGRESS, false, mBarPaint);
        }
    }
}
