/*
 * Stand-in for the DecoView library's SeriesItem (com.hookedonplay.decoviewlib.charts): one arc
 * series of a DecoView, with its colour, value range, starting value, line width, whether it
 * shows from the start, and the default duration of its moves. Built through its Builder.
 */
package com.hookedonplay.decoviewlib.charts;

/**
 * Lacks the real builder's style, inset, label, cap and edge options; every series here is drawn
 * with a round cap in its one colour.
 */
public class SeriesItem {

    private final int mColor;
    private final float mMinValue;
    private final float mMaxValue;
    private final float mInitialValue;
    private final boolean mInitialVisibility;
    private final long mSpinDuration;
    private final float mLineWidth;

    private SeriesItem(Builder builder) {
        mColor = builder.mColor;
        mMinValue = builder.mMinValue;
        mMaxValue = builder.mMaxValue;
        mInitialValue = builder.mInitialValue;
        mInitialVisibility = builder.mInitialVisibility;
        mSpinDuration = builder.mSpinDuration;
        mLineWidth = builder.mLineWidth;
    }

    public int getColor() {
        return mColor;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getInitialValue() {
        return mInitialValue;
    }

    public boolean getInitialVisibility() {
        return mInitialVisibility;
    }

    public long getSpinDuration() {
        return mSpinDuration;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public static class Builder {
        private final int mColor;
        private float mMinValue = 0f;
        private float mMaxValue = 100f;
        private float mInitialValue = 0f;
        private boolean mInitialVisibility = true;
        private long mSpinDuration = 5000;
        private float mLineWidth = 30f;

        public Builder(int color) {
            mColor = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) {
                throw new IllegalArgumentException("minValue must be less than maxValue");
            }
            mMinValue = minValue;
            mMaxValue = maxValue;
            mInitialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            mInitialVisibility = visible;
            return this;
        }

        public Builder setSpinDuration(long spinDuration) {
            mSpinDuration = spinDuration;
            return this;
        }

        /**
         * Line width in pixels.
         */
        public Builder setLineWidth(float lineWidth) {
            mLineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
