/*
 * Keeps URLSpan's link color and click handling, and clears the underline after
 * super.updateDrawState so the super call cannot turn it back on.
 */
package com.daldevel.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

import androidx.annotation.NonNull;

/**
 * A link span drawn without the underline.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
