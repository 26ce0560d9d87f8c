/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical, using
 * settings from the nested AttributeSet holder. The constructor converts the holder's dp sizes to
 * pixels and builds one Paint, which onDraw reuses on every draw.
 */
package com.daldevel.section_course_flow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.daldevel.R;
import com.daldevel.util.Utility;

public class CustomDividerView extends View {

    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    /**
     * A plain holder of defaults rather than Android's AttributeSet: sizes are in dp and the color
     * is a resource ID. Its fields are package-private, so only code in this package can change
     * them.
     */
    public static class AttributeSet {

        int mDashGap = 5;
        int mDashLength = 4;
        int mDashThickness = 3;
        int mColorID = R.color.very_light_pink;
        int orientation = ORIENTATION_VERTICAL;
    }

    private final int mOrientation;
    private final Paint mPaint;

    public CustomDividerView(Context context, AttributeSet attrs) {
        super(context);

        int dashGap = Utility.pxFromDp(context, attrs.mDashGap);
        int dashLength = Utility.pxFromDp(context, attrs.mDashLength);
        int dashThickness = Utility.pxFromDp(context, attrs.mDashThickness);
        int color = ResourcesCompat.getColor(getResources(), attrs.mColorID, null);
        mOrientation = attrs.orientation;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        // The intervals alternate dash then gap, so the defaults of 4 dp on and 5 dp off repeat
        // every 9 dp along the line.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));

        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation other than ORIENTATION_HORIZONTAL draws vertically. The line is centred,
        // so a view 20 px tall gets its horizontal line at y = 10.
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            float yPosition = getHeight() * 0.5f;
            canvas.drawLine(0, yPosition, getWidth(), yPosition, mPaint);
        } else {
            float xPosition = getWidth() * 0.5f;
            canvas.drawLine(xPosition, 0, xPosition, getHeight(), mPaint);
        }
    }
}
