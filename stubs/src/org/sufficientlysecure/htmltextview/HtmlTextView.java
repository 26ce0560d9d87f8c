/*
 * Stand-in for the HtmlTextView library's HtmlTextView (org.sufficientlysecure.htmltextview): a
 * TextView that shows HTML, rendered by HtmlFormatter, with its links clickable.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the HTML; <img> tags show nothing.
     */
    public void setHtml(String html) {
        setHtml(html, null);
    }

    /**
     * Shows the HTML, loading <img> sources through the image getter.
     */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(HtmlFormatter.formatHtml(new HtmlFormatterBuilder().setHtml(html).setImageGetter(imageGetter)));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
