/*
 * ViewPager whose swiping can be switched off at runtime; when swipeEnabled is false it neither
 * intercepts nor consumes touches, so they pass to child views, while setCurrentItem still changes
 * pages.
 */
package com.daldevel.section_mcq_lsac.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager : ViewPager {

    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until this is turned off.
     */
    var swipeEnabled: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onTouchEvent(event) else false
    }

}
