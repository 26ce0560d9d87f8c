/*
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): the app only
 * places it in a layout and shows or hides it, so it is a plain View with no chart API.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, unlike MPAndroidChart's BarChart: it draws nothing.
 */
public class BarChart extends View {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
