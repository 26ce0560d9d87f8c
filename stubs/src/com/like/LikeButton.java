/*
 * Stand-in for the LikeButton library's LikeButton (com.like): a toggle drawn as a star, filled
 * when liked and outlined when not. A tap on an enabled button toggles it and tells its
 * OnLikeListener; setLiked only changes the state.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {

    private static final int LIKED_COLOR = Color.rgb(255, 193, 7);
    private static final int UNLIKED_COLOR = Color.GRAY;

    private boolean mIsLiked;
    private OnLikeListener mLikeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        mIsLiked = !mIsLiked;
        invalidate();
        if (mLikeListener != null) {
            if (mIsLiked) {
                mLikeListener.liked(this);
            } else {
                mLikeListener.unLiked(this);
            }
        }
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setLiked(boolean status) {
        mIsLiked = status;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        mLikeListener = likeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A little inside the bounds, so the outline's stroke is not clipped.
        float outerRadius = Math.min(width, height) / 2f * 0.9f;
        if (outerRadius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float innerRadius = outerRadius * 0.4f;

        // Five points, starting at the top, alternating outer and inner corners.
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outerRadius : innerRadius;
            float x = centerX + (float) (radius * Math.cos(angle));
            float y = centerY + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();

        if (mIsLiked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(LIKED_COLOR);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(outerRadius * 0.1f);
            mPaint.setColor(UNLIKED_COLOR);
        }
        canvas.drawPath(mStarPath, mPaint);
    }
}
