/*
 * Stand-in for the DecoView library's DecoEvent (com.hookedonplay.decoviewlib.events): moves the
 * series at an index of a DecoView to a new value, after a delay, over a duration (by default the
 * series' spin duration), along an interpolator. Built through its Builder.
 */
package com.hookedonplay.decoviewlib.events;

import android.view.animation.Interpolator;

/**
 * Only the move form of the real builder exists here, with no event types, listeners or colour
 * changes.
 */
public class DecoEvent {

    private final float mEndPosition;
    private final int mIndex;
    private final long mDelay;
    private final long mDuration;
    private final Interpolator mInterpolator;

    private DecoEvent(Builder builder) {
        mEndPosition = builder.mEndPosition;
        mIndex = builder.mIndex;
        mDelay = builder.mDelay;
        mDuration = builder.mDuration;
        mInterpolator = builder.mInterpolator;
    }

    public float getEndPosition() {
        return mEndPosition;
    }

    public int getIndex() {
        return mIndex;
    }

    public long getDelay() {
        return mDelay;
    }

    /**
     * -1 when not set.
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * Null when not set.
     */
    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    public static class Builder {
        private final float mEndPosition;
        private int mIndex = -1;
        private long mDelay = 0;
        private long mDuration = -1;
        private Interpolator mInterpolator;

        public Builder(float endPosition) {
            mEndPosition = endPosition;
        }

        public Builder setIndex(int index) {
            mIndex = index;
            return this;
        }

        public Builder setDelay(long delay) {
            mDelay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            mDuration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            mInterpolator = interpolator;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
