/*
 * Stand-in for the EasyFlipView library's EasyFlipView (com.wajahatkarim3.easyflipview): a
 * FrameLayout holding two children, the back side first and the front side second, that turns
 * over around its vertical axis from one side to the other. It starts on the front side.
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    private static final long FLIP_DURATION = 400;

    private View mCardBackLayout;
    private View mCardFrontLayout;
    private boolean mIsFrontSide = true;
    private boolean mIsFlipping;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 2) {
            throw new IllegalStateException("EasyFlipView can host only two direct children");
        }
        findViews();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findViews();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findViews();
    }

    /**
     * Turns the view over to its other side. Does nothing while a flip is running or when the view
     * does not hold both sides.
     */
    public void flipTheView() {
        if (mIsFlipping || mCardBackLayout == null || mCardFrontLayout == null) {
            return;
        }
        final View outView = mIsFrontSide ? mCardFrontLayout : mCardBackLayout;
        final View inView = mIsFrontSide ? mCardBackLayout : mCardFrontLayout;
        mIsFrontSide = !mIsFrontSide;
        mIsFlipping = true;

        float cameraDistance = 8000 * getResources().getDisplayMetrics().density;
        outView.setCameraDistance(cameraDistance);
        inView.setCameraDistance(cameraDistance);

        // The shown side turns a quarter away, then the hidden side turns the last quarter in.
        outView.setRotationY(0f);
        outView.animate().rotationY(90f).setDuration(FLIP_DURATION / 2).withEndAction(() -> {
            outView.setVisibility(View.INVISIBLE);
            outView.setRotationY(0f);
            inView.setRotationY(-90f);
            inView.setVisibility(View.VISIBLE);
            inView.animate().rotationY(0f).setDuration(FLIP_DURATION / 2)
                    .withEndAction(() -> mIsFlipping = false).start();
        }).start();
    }

    private void findViews() {
        if (getChildCount() < 2) {
            mCardBackLayout = null;
            mCardFrontLayout = null;
            return;
        }
        mCardBackLayout = getChildAt(0);
        mCardFrontLayout = getChildAt(1);
        mCardBackLayout.setVisibility(mIsFrontSide ? View.INVISIBLE : View.VISIBLE);
        mCardFrontLayout.setVisibility(mIsFrontSide ? View.VISIBLE : View.INVISIBLE);
    }
}
