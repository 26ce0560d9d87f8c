/*
 * Shows HTML text with user highlights and a collapsible line limit, and rebuilds all styling from
 * two pieces of state: the plain text in mFullText and the ordered highlight list in mHighlights.
 * Every change goes through render, which paints the list in order onto per-character arrays and
 * turns them into spans: new text, a new list, drag progress or a finished highlight. Touches run
 * a small state machine: a pending long-press runnable, then a drag that shows a preview range,
 * then on release a new entry that is appended and reported as JSON. Collapsing only switches
 * maxLines, and a toggle view is kept in step through its click handler and a posted line-count
 * check.
 */
package com.daldevel.section_mcq_lsac.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Text view of the multiple-choice screens (passage, question stem and answer options) that
 * shows HTML text, lets the user highlight it and can be collapsed to a few lines by a toggle.
 * <p>
 * Highlights are an ordered list of {"start", "length", "type"} entries over the shown text, the
 * same JSON the view model loads from and saves to the highlights tables. Later entries paint over
 * earlier ones; type 0 erases, 1 underlines, 2 to 4 colour the background yellow, pink and
 * orange. With highlighting enabled, a long press starts a highlight and dragging extends it; on
 * release the range is appended with the current type and the whole list is passed to
 * onHighlightsChange. A long press without dragging highlights the word under the finger. Other
 * touches (taps, scrolls) behave as on a plain TextView.
 */
public class SuperchargedTextView extends AppCompatTextView {

    public static final int TYPE_ERASE = 0;
    public static final int TYPE_UNDERLINE = 1;
    public static final int TYPE_YELLOW = 2;
    public static final int TYPE_PINK = 3;
    public static final int TYPE_ORANGE = 4;

    private static final int COLOR_YELLOW = Color.parseColor("#FFF59D");
    private static final int COLOR_PINK = Color.parseColor("#F8BBD0");
    private static final int COLOR_ORANGE = Color.parseColor("#FFCC80");
    /**
     * Used only for the range under an ongoing drag; render paints it over stored colours and it
     * is never written to the list.
     */
    private static final int COLOR_PREVIEW = Color.parseColor("#BBDEFB");

    /**
     * Lines shown while collapsed when setOwnMinLines is not called.
     */
    private static final int DEFAULT_OWN_MIN_LINES = 1;

    /**
     * Text without spans; render always starts from this, so spans from earlier renders never pile
     * up.
     */
    private CharSequence mFullText = "";
    /**
     * Order matters: render applies entries from first to last, so a later entry wins on
     * overlapping characters.
     */
    private JSONArray mHighlights = new JSONArray();
    private Function1<String, Unit> mOnHighlightsChange;
    private boolean mHighlightingEnabled = false;
    private int mType = TYPE_YELLOW;
    private int mOwnMinLines = DEFAULT_OWN_MIN_LINES;
    /**
     * Starts true without setting maxLines; the line limit is only applied by collapse, or by
     * setOwnMinLines while collapsed.
     */
    private boolean mExpanded = true;

    // highlight gesture
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * -1 means no press is being tracked; startHighlightDrag refuses to start while mDragStart is
     * negative.
     */
    private int mDragStart = -1, mDragEnd = -1;
    private boolean mHighlightDragging = false;
    /**
     * One Runnable instance, so removeCallbacks can find and drop the exact callback posted on
     * ACTION_DOWN.
     */
    private final Runnable mStartHighlightDrag = this::startHighlightDrag;

    public SuperchargedTextView(@NonNull Context context) {
        this(context, null);
    }

    public SuperchargedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Slop in pixels for this screen's density; movement beyond it before the long press
        // counts as a scroll.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Keeps text set through XML attributes as the base for later renders.
        mFullText = getText();
    }

    /**
     * Shows the given HTML (null shows nothing) and drops the highlights of the previous text;
     * setInitialHighlights is called after it.
     */
    public void setInitialText(@Nullable String text) {
        // Trailing new lines are cut before storing, so highlight offsets count against the
        // trimmed text.
        mFullText = text == null ? "" : trimTrailingNewLines(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Clearing here means highlights from the previous text can't land on the new one, which
        // is why setInitialHighlights must come second.
        mHighlights = new JSONArray();
        render();
    }

    /**
     * Replaces the highlights with the given JSON list; null, empty or unreadable JSON leaves none.
     */
    public void setInitialHighlights(@Nullable String highlightJSON) {
        mHighlights = new JSONArray();
        if (highlightJSON != null && !highlightJSON.isEmpty()) {
            try {
                // Text that parses but isn't a JSON array throws here as well and falls back to an
                // empty list.
                mHighlights = new JSONArray(highlightJSON);
            } catch (JSONException e) {
                mHighlights = new JSONArray();
            }
        }
        render();
    }

    public boolean isHighlightingEnabled() {
        return mHighlightingEnabled;
    }

    public void setHighlightingEnabled(boolean highlightingEnabled) {
        mHighlightingEnabled = highlightingEnabled;
        // Drops a drag in progress so its preview disappears and nothing is saved.
        if (!highlightingEnabled) cancelHighlightDrag();
    }

    /**
     * The kind of mark the next highlight makes (TYPE_ERASE to TYPE_ORANGE).
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * Lines left visible while collapsed; 0 hides the text entirely.
     */
    public void setOwnMinLines(int ownMinLines) {
        // Negative values are clamped to 0. While expanded, the value is only stored and takes
        // effect on the next collapse.
        mOwnMinLines = Math.max(0, ownMinLines);
        if (!mExpanded) setMaxLines(mOwnMinLines);
    }

    public Function1<String, Unit> getOnHighlightsChange() {
        return mOnHighlightsChange;
    }

    public void setOnHighlightsChange(Function1<String, Unit> onHighlightsChange) {
        mOnHighlightsChange = onHighlightsChange;
    }

    public void expand() {
        mExpanded = true;
        // Integer.MAX_VALUE lifts the limit so every line shows.
        setMaxLines(Integer.MAX_VALUE);
    }

    public void collapse() {
        mExpanded = false;
        setMaxLines(mOwnMinLines);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Makes the toggle collapse and expand this text, and sets its look and visibility for the
     * current text.
     */
    public void setToggleController(@NonNull View toggle, @NonNull LayoutInflater inflater) {
        // Each click flips the state and then updates the toggle's look, so the two never
        // disagree.
        toggle.setOnClickListener(v -> {
            if (mExpanded) {
                collapse();
            } else {
                expand();
            }
            changeToggleButtonState(toggle, inflater);
        });
        changeToggleButtonState(toggle, inflater);
        // The look is set at once, while visibility waits for layout because it needs line counts.
        changeToggleViewVisibility(toggle, inflater);
    }

    /**
     * An image toggle points up while the text is expanded and down while collapsed; a toggle
     * holding a label (the passage card) reads "Hide passage" or "Show passage".
     */
    public void changeToggleButtonState(@NonNull View toggle, @NonNull LayoutInflater inflater) {
        if (toggle instanceof ImageView) {
            // 0 degrees while expanded and 180 while collapsed, so one drawable serves both
            // states.
            toggle.setRotation(mExpanded ? 0f : 180f);
        } else {
            TextView label = findLabel(toggle);
            // A toggle with no TextView inside gets no label, only the content description below.
            if (label != null) label.setText(mExpanded ? "Hide passage" : "Show passage");
        }
        toggle.setContentDescription(mExpanded ? "Collapse. Tap here to shorten this text."
                : "Expand. Tap here to show all of this text.");
    }

    /**
     * The toggle is shown only when collapsing would hide something, that is when the full text
     * takes more lines than are kept while collapsed. Line counts need a layout, so the check runs
     * once this view has been laid out with its current text size and spacing.
     */
    public void changeToggleViewVisibility(@NonNull View toggle, @NonNull LayoutInflater inflater) {
        // Posted so the check runs after the pending layout pass; with no layout yet it does
        // nothing.
        post(() -> {
            Layout layout = getLayout();
            if (layout == null) return;
            int lines = layout.getLineCount();
            // Example: a layout of 5 lines with 1 kept line gives hidesText true and the toggle
            // shows; a single fully laid-out line gives false and it is hidden. With zero lines,
            // any text at all counts as hidden.
            boolean hidesText = lines > mOwnMinLines
                    || (lines == 0 ? layout.getText().length() > 0 : layout.getLineEnd(lines - 1) < layout.getText().length());
            (toggle.getParent() instanceof android.widget.FrameLayout ? (View) toggle.getParent() : toggle).setVisibility(hidesText ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without highlighting, or with no text to highlight, touch handling is the plain
        // TextView's.
        if (!mHighlightingEnabled || mFullText.length() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // getOffsetForPosition gives the character index under the finger, or -1 when
                // there is no layout yet.
                mDragStart = getOffsetForPosition(mDownX, mDownY);
                mDragEnd = mDragStart;
                // The drag starts only if the finger stays down for the long-press timeout; moving
                // past the slop and lifting the finger both remove this callback.
                postDelayed(mStartHighlightDrag, ViewConfiguration.getLongPressTimeout());
                super.onTouchEvent(event);
                // Returning true keeps this view receiving MOVE and UP for the gesture, even when
                // the TextView itself would not take the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mHighlightDragging) {
                    mDragEnd = getOffsetForPosition(event.getX(), event.getY());
                    // Repaints on each move so the preview follows the finger; the stored list is
                    // untouched until release.
                    render();
                    return true;
                }
                // Moving before the long press is a scroll, not a highlight.
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mStartHighlightDrag);
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                // A tap shorter than the long-press timeout ends here, with no highlight.
                removeCallbacks(mStartHighlightDrag);
                if (mHighlightDragging) {
                    // The end is taken from the release point, since the last MOVE may not match
                    // it.
                    mDragEnd = getOffsetForPosition(event.getX(), event.getY());
                    finishHighlightDrag();
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away, for example by a parent, so no highlight is added.
                cancelHighlightDrag();
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startHighlightDrag() {
        // The runnable may fire after highlighting was turned off, or with no offset from
        // ACTION_DOWN.
        if (!mHighlightingEnabled || mDragStart < 0) return;
        mHighlightDragging = true;
        ViewParent parent = getParent();
        // Stops a scrolling parent from taking the following MOVE events as a scroll.
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        // The press ends here for the TextView, so no click follows the highlight.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
        // Passed to the superclass directly, so this class's own handler doesn't clear the drag
        // state.
        super.onTouchEvent(cancel);
        cancel.recycle();
        render();
    }

    private void finishHighlightDrag() {
        // The drag may run backwards, so start and end are ordered first and then clamped to the
        // text.
        int start = Math.max(0, Math.min(mDragStart, mDragEnd));
        int end = Math.min(mFullText.length(), Math.max(mDragStart, mDragEnd));
        // Example: for "the cat sat" with the press at offset 5 and no drag, start walks back to 4
        // (offset 3 is a space) and end forward to 7, so "cat" is stored with start 4 and length
        // 3.
        if (start == end) {
            // No drag: the word under the finger.
            while (start > 0 && Character.isLetterOrDigit(mFullText.charAt(start - 1))) start--;
            while (end < mFullText.length() && Character.isLetterOrDigit(mFullText.charAt(end))) end++;
        }
        mHighlightDragging = false;
        mDragStart = -1;
        mDragEnd = -1;
        // A press on a space or on punctuation with no drag gives an empty range; then it only
        // repaints to remove the preview.
        if (end > start) {
            addHighlight(start, end - start, mType);
        } else {
            render();
        }
    }

    private void cancelHighlightDrag() {
        removeCallbacks(mStartHighlightDrag);
        boolean wasDragging = mHighlightDragging;
        mHighlightDragging = false;
        mDragStart = -1;
        mDragEnd = -1;
        if (wasDragging) render();
    }

    /**
     * Appends one highlight, repaints and reports the whole list.
     */
    private void addHighlight(int start, int length, int type) {
        JSONObject highlight = new JSONObject();
        try {
            highlight.put("start", start);
            highlight.put("length", length);
            highlight.put("type", type);
        } catch (JSONException e) {
            // On failure nothing is stored or reported.
            return;
        }
        mHighlights.put(highlight);
        render();
        if (mOnHighlightsChange != null) {
            // The listener gets the whole list, not just the new entry, so the receiver can store
            // it as it is.
            mOnHighlightsChange.invoke(mHighlights.toString());
        }
    }

    /**
     * Sets the text with the highlights applied in order, plus the range being dragged.
     */
    private void render() {
        int textLength = mFullText.length();
        // One slot per character; later entries overwrite earlier ones here before any span is
        // made.
        boolean[] underline = new boolean[textLength];
        int[] color = new int[textLength];
        for (int i = 0; i < mHighlights.length(); i++) {
            JSONObject highlight = mHighlights.optJSONObject(i);
            if (highlight == null) continue;
            int start = Math.max(0, highlight.optInt("start", 0));
            // Entries are clipped to the text, so an entry starting past the end paints nothing.
            // Example: start 8 and length 10 on 12 characters covers offsets 8 to 11.
            int end = Math.min(textLength, start + Math.max(0, highlight.optInt("length", 0)));
            int type = highlight.optInt("type", 0);
            for (int j = start; j < end; j++) {
                // Erase clears both marks, underline leaves colour alone and colours leave
                // underline alone, so a word can be both underlined and coloured.
                if (type == TYPE_ERASE) {
                    underline[j] = false;
                    color[j] = 0;
                } else if (type == TYPE_UNDERLINE) {
                    underline[j] = true;
                } else {
                    color[j] = colorForType(type);
                }
            }
        }
        if (mHighlightDragging) {
            // Same ordering and clamping as finishHighlightDrag, so the preview matches what will
            // be stored.
            int start = Math.max(0, Math.min(mDragStart, mDragEnd));
            int end = Math.min(textLength, Math.max(mDragStart, mDragEnd));
            for (int j = start; j < end; j++) {
                color[j] = COLOR_PREVIEW;
            }
        }

        SpannableString spannable = new SpannableString(mFullText);
        // Merges equal neighbours into one span. Example: colours [0, Y, Y, P] give a Y span over
        // 1..3 and a P span over 3..4, and 0 makes no span.
        int runStart = 0;
        for (int j = 1; j <= textLength; j++) {
            if (j == textLength || color[j] != color[runStart]) {
                if (color[runStart] != 0) {
                    spannable.setSpan(new BackgroundColorSpan(color[runStart]), runStart, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                runStart = j;
            }
        }
        runStart = 0;
        // Same run merging, for the underline flags.
        for (int j = 1; j <= textLength; j++) {
            if (j == textLength || underline[j] != underline[runStart]) {
                if (underline[runStart]) {
                    spannable.setSpan(new UnderlineSpan(), runStart, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                runStart = j;
            }
        }
        // setText runs on every render, so all previous spans are replaced at once.
        setText(spannable);
    }

    /**
     * Types 0 and 1 never reach here; any type outside 2 to 4 paints yellow.
     */
    private static int colorForType(int type) {
        switch (type) {
            case TYPE_PINK:
                return COLOR_PINK;
            case TYPE_ORANGE:
                return COLOR_ORANGE;
            case TYPE_YELLOW:
            default:
                return COLOR_YELLOW;
        }
    }

    /**
     * fromHtml ends block elements with new lines, which would show as empty lines at the end.
     */
    private static CharSequence trimTrailingNewLines(CharSequence text) {
        // Example: "Passage\n\n" becomes "Passage", and text made only of new lines becomes empty.
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') end--;
        return text.subSequence(0, end);
    }

    @Nullable
    private static TextView findLabel(View view) {
        // Depth-first: the view itself when it is a TextView, else the first one found among its
        // children, else null.
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView label = findLabel(group.getChildAt(i));
                if (label != null) return label;
            }
        }
        return null;
    }
}
