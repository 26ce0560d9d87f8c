/*
 * Serves the images of HTML text by returning a placeholder drawable with empty bounds at once for
 * each source, and filling it when Glide finishes loading. The loaded drawable is scaled to the
 * view's content width and given bounds, and the view's text is set again so the layout makes room
 * for it.
 */
package com.daldevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Loads the images of an HTML text with Glide. Each image starts as an empty placeholder; once it
 * has loaded it is scaled to fit the text width and the text is laid out again.
 */
public class PicassoImageGetter implements Html.ImageGetter {

    private final HtmlTextView mTextView;
    private final Context mContext;

    public PicassoImageGetter(HtmlTextView textView, Context context) {
        mTextView = textView;
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder starts with zero bounds, so it takes no space until setDrawable sizes
        // it.
        final DrawablePlaceHolder placeHolder = new DrawablePlaceHolder();
        Glide.with(mContext).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Glide calls this once the image is ready; a failed load never reaches it, so
                // that placeholder stays empty.
                placeHolder.setDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return placeHolder;
    }

    /**
     * The drawable handed to the text, which draws the loaded image once there is one.
     */
    private class DrawablePlaceHolder extends BitmapDrawable {

        private Drawable mDrawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        void setDrawable(Drawable drawable) {
            mDrawable = drawable;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Before the view is laid out its width is 0, so maxWidth is not positive and the
            // image keeps its own size.
            int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
            // Wider images are scaled down to the text width, keeping their aspect ratio.
            if (maxWidth > 0 && width > maxWidth) {
                // E.g. a 1200x800 image in 600 pixels of text width becomes 600x400.
                height = Math.round(height * (maxWidth / (float) width));
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            // Setting the same text again makes the view lay it out anew with the placeholder's
            // new bounds.
            mTextView.setText(mTextView.getText());
        }
    }
}
