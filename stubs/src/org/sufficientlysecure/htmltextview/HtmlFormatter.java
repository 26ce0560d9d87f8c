/*
 * Stand-in for the HtmlTextView library's HtmlFormatter (org.sufficientlysecure.htmltextview):
 * renders HTML to a Spanned through android.text.Html, loading images through the builder's image
 * getter, and trims the trailing whitespace that block tags leave at the end.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class HtmlFormatter {

    private HtmlFormatter() {
    }

    /**
     * A null HTML string renders as empty text.
     */
    public static Spanned formatHtml(HtmlFormatterBuilder builder) {
        String html = builder.getHtml() == null ? "" : builder.getHtml();
        Spanned formatted = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, builder.getImageGetter(), null);
        int end = formatted.length();
        while (end > 0 && Character.isWhitespace(formatted.charAt(end - 1))) {
            end--;
        }
        return end == formatted.length() ? formatted : new SpannableStringBuilder(formatted, 0, end);
    }
}
