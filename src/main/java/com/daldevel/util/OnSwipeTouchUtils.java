/*
 * Turns a touch-down/touch-up pair into one of four swipe callbacks.
 */
package com.daldevel.util;

import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchUtils implements View.OnTouchListener {

    /**
     * Receives the swipe callbacks; it is called without a null check.
     */
    private OnSwipeTouchListener listener;

    public OnSwipeTouchUtils(OnSwipeTouchListener listener) {
        this.listener = listener;
    }

    private float downX, downY, upX, upY;
    /**
     * Minimum travel, in the same pixel units as MotionEvent coordinates, along the dominant axis
     * for a gesture to count as a swipe.
     */
    private int min_distance = 100;
    View v;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        this.v = v;
        switch (event.getAction()) {
            // Returning true for the down event lets this listener receive the rest of the
            // gesture, including the up event.
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // Each delta is the start minus the end, so a negative value means the finger
                // moved right or down.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // Example: down at (50,200) and up at (300,230) gives deltaX -250 and deltaY
                    // -30. The horizontal axis wins, 250 is over 100, and onLeftToRightSwipe
                    // fires. A move of exactly 100 does not count.
                    if (Math.abs(deltaX) > min_distance) {
                        // left or right
                        if (deltaX < 0) {
                            listener.onLeftToRightSwipe();
                            return true;
                        }
                        if (deltaX > 0) {
                            listener.onRightToLeftSwipe();
                            return true;
                        }
                    }

                }

                else {
                    // Equal horizontal and vertical deltas fall through to this vertical branch.
                    if (Math.abs(deltaY) > min_distance) {
                        // top or down
                        if (deltaY < 0) {
                            listener.onTopToBottomSwipe();
                            return true;
                        }
                        if (deltaY > 0) {
                            listener.onBottomToTopSwipe();
                            return true;
                        }
                    }

                }
                return false;
            }
        }
        // Move, cancel and other actions are not consumed.
        return false;
    }

    public interface OnSwipeTouchListener {
        void onLeftToRightSwipe();
        void onRightToLeftSwipe();
        void onTopToBottomSwipe();
        void onBottomToTopSwipe();
    }

}
