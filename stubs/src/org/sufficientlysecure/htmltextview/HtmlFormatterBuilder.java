/*
 * Stand-in for the HtmlTextView library's HtmlFormatterBuilder (org.sufficientlysecure.htmltextview):
 * the HTML to render and the image getter for its <img> tags, handed to HtmlFormatter.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Html;

public class HtmlFormatterBuilder {

    private String mHtml;
    private Html.ImageGetter mImageGetter;

    public String getHtml() {
        return mHtml;
    }

    public HtmlFormatterBuilder setHtml(String html) {
        mHtml = html;
        return this;
    }

    public Html.ImageGetter getImageGetter() {
        return mImageGetter;
    }

    public HtmlFormatterBuilder setImageGetter(Html.ImageGetter imageGetter) {
        mImageGetter = imageGetter;
        return this;
    }
}
