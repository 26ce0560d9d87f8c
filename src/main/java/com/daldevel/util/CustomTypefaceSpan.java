/*
 * Puts a given Typeface on the text a span covers, for measuring and drawing alike, and fakes any
 * bold or italic the covered text had that the new typeface lacks.
 */
package com.daldevel.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

/**
 * A typeface span for a font loaded at run time (e.g. from ResourcesCompat.getFont), keeping the
 * bold or italic style of the text it covers.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface mTypeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        applyCustomTypeface(ds, mTypeface);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyCustomTypeface(paint, mTypeface);
    }

    private static void applyCustomTypeface(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked.
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles the new typeface lacks are faked on the paint.
        int fake = oldStyle & ~typeface.getStyle();
        // With old style BOLD_ITALIC (3) and a plain new typeface (0), fake is 3, so bold is faked
        // here and italic below with a -0.25 skew; a BOLD new typeface would leave only italic.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
