/*
 * Stand-in for the DecoView library's DecoView (com.hookedonplay.decoviewlib): draws its series
 * as arcs on one ring, in the order added, each from the top, clockwise for values above the
 * series' minimum and anticlockwise below it, and animates them as DecoEvents move them.
 */
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every event here only animates its series to a new value, with no show, hide or effect event
 * types. No XML attributes are read, so every series is drawn on one full circle sized to the
 * padded view less the widest line.
 */
public class DecoView extends View {

    private final List<Series> mSeries = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Adds a series on top of the ones already added and returns its index for events.
     */
    public int addSeries(SeriesItem seriesItem) {
        mSeries.add(new Series(seriesItem));
        invalidate();
        return mSeries.size() - 1;
    }

    /**
     * Schedules the event's move; a move cancels the series' move in progress and starts from
     * where it stopped. Events for an unknown index are ignored.
     */
    public void addEvent(final DecoEvent event) {
        if (event.getIndex() < 0 || event.getIndex() >= mSeries.size()) {
            return;
        }
        final Series series = mSeries.get(event.getIndex());
        Runnable move = new Runnable() {
            @Override
            public void run() {
                series.mPendingMoves.remove(this);
                series.moveTo(event);
            }
        };
        series.mPendingMoves.add(move);
        postDelayed(move, event.getDelay());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Series series : mSeries) {
            series.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxLineWidth = 0f;
        for (Series series : mSeries) {
            maxLineWidth = Math.max(maxLineWidth, series.mItem.getLineWidth());
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height) - maxLineWidth;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        mArcBounds.set(left, top, left + size, top + size);

        for (Series series : mSeries) {
            if (!series.mVisible) {
                continue;
            }
            SeriesItem item = series.mItem;
            float fraction = (series.mPosition - item.getMinValue()) / (item.getMaxValue() - item.getMinValue());
            float sweep = Math.max(-360f, Math.min(360f, 360f * fraction));
            if (sweep == 0f) {
                continue;
            }
            mPaint.setColor(item.getColor());
            mPaint.setStrokeWidth(item.getLineWidth());
            canvas.drawArc(mArcBounds, -90f, sweep, false, mPaint);
        }
    }

    private class Series {
        final SeriesItem mItem;
        final List<Runnable> mPendingMoves = new ArrayList<>();
        float mPosition;
        boolean mVisible;
        ValueAnimator mAnimator;

        Series(SeriesItem item) {
            mItem = item;
            mPosition = item.getInitialValue();
            mVisible = item.getInitialVisibility();
        }

        void moveTo(DecoEvent event) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mVisible = true;
            long duration = event.getDuration() >= 0 ? event.getDuration() : mItem.getSpinDuration();
            mAnimator = ValueAnimator.ofFloat(mPosition, event.getEndPosition());
            mAnimator.setDuration(duration);
            mAnimator.setInterpolator(event.getInterpolator() != null
                    ? event.getInterpolator() : new AccelerateDecelerateInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mPosition = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        }

        void cancel() {
            for (Runnable move : mPendingMoves) {
                removeCallbacks(move);
            }
            mPendingMoves.clear();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }
}
