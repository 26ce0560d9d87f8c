/*
 * Reports the scroll direction to a subclass, but only after the ScrollView has moved more than 30
 * pixels since the last report.
 */
package com.daldevel.util;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public abstract class ScrollViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private ScrollView mScrollView;
    private int mScrollPosition;

    private static final int SCROLL_THRESHOLD = 30;

    public ScrollViewScrollListener(ScrollView scrollView) {
        mScrollView = scrollView;
        mScrollPosition = mScrollView.getScrollY();
    }

    @Override
    public final void onScrollChanged() {
        int currentScrollPosition = mScrollView.getScrollY();

        // The baseline moves only when a report fires, so small steps add up. From 100 to 120,
        // nothing happens. At 140 the change is 40, so onScrolled(false) runs and the baseline
        // becomes 140.
        if (Math.abs(currentScrollPosition - mScrollPosition) > SCROLL_THRESHOLD) {
            onScrolled((currentScrollPosition - mScrollPosition) < 0);
            mScrollPosition = currentScrollPosition;
        }
    }

    public abstract void onScrolled(boolean scrolledUp);

}
