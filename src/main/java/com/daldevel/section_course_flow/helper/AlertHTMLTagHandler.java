/*
 * Turns a small set of custom HTML tags into clickable links when alert text is parsed by
 * Html.fromHtml, which passes each tag it does not handle itself to handleTag, once when the tag
 * opens and once when it closes. On the opening call, a zero-length marker span is placed at the
 * current end of the output. On the closing call, the newest marker is found and removed, and the
 * text written in between is covered with a ClickableSpan. Tapping that span forwards either a
 * menu entry or a fragment function to the FragmentTagListener given to the constructor.
 */
package com.daldevel.section_course_flow.helper;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.daldevel.section_course_flow.view.MainActivity;

import java.util.Locale;

import org.xml.sax.XMLReader;

public class AlertHTMLTagHandler implements Html.TagHandler {
    /**
     * The listener is called only when the user taps a finished span, not while the text is being
     * parsed.
     */
    private final FragmentTagListener mListener;
    /**
     * Tag names matched exactly by handleTag, as in <mb>text</mb>; a tag not listed here matches
     * no case and gets no span from this handler.
     */
    public static final String USER_PROFILE = "user_p";
    public static final String MSG_BOARD = "mb";
    public static final String STUDY_TAB = "study_t";
    public static final String PRACTICE_TAB = "prac_t";
    public static final String DAILY_DRILLS = "dd";
    public static final String EXAM_DATE = "exam_d";
    public static final String OFFICE_HRS = "oh";
    public static final String STUDY_CAL = "stu_cal";
    public static final String TUTORING = "tut";
    public static final String ANALYTICS = "anal";
    public static final String SUPPORT = "supt";
    public static final String REFERRAL = "refer";
    public static final String STORE = "store";
    public static final String FREE_PT = "free_pt";

    public AlertHTMLTagHandler(FragmentTagListener listener){
        mListener = listener;
    }

    private void openMenuItem(MainActivity.MenuActivities menuActivity){
        mListener.onClickMenu(menuActivity);
    }

    private void clickFunction(CourseViewHelper.FragmentFunctionConst function) {
        mListener.onClickFunction(function);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The cases differ only in the action they bind: the first eleven open a MainActivity menu
        // entry and the last three run a fragment function.
        switch (tag) {
            case(USER_PROFILE):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.UserProfile));
                break;
            case(EXAM_DATE):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.ExamDate));
                break;
            case(DAILY_DRILLS):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.DailyDrills));
                break;
            case(MSG_BOARD):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.MessageBoard));
                break;
            case(ANALYTICS):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.Analytics));
                break;
            case(OFFICE_HRS):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.OfficeHours));
                break;
            case(STUDY_CAL):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.StudyCal));
                break;
            case(TUTORING):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.Tutoring));
                break;
            case(SUPPORT):
                processClick(opening, output, () ->openMenuItem(MainActivity.MenuActivities.Support));
                break;
            case(REFERRAL):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.Referral));
                break;
            case(STORE):
                processClick(opening, output, () -> openMenuItem(MainActivity.MenuActivities.Store));
                break;
            case(STUDY_TAB):
                processClick(opening, output, () -> clickFunction(CourseViewHelper.FragmentFunctionConst.STUDY_TAB));
                break;
            case(PRACTICE_TAB):
                processClick(opening, output, () -> clickFunction(CourseViewHelper.FragmentFunctionConst.PRACTICE_TAB));
                break;
            case(FREE_PT):
                processClick(opening, output, () -> clickFunction(CourseViewHelper.FragmentFunctionConst.FREE_PT));
                break;
        }
    }

    /**
     * Zero-argument callback, so processClick can carry the chosen action without knowing whether
     * it is a menu entry or a function.
     */
    private interface OnClickListener { void onClick(); }

    private void processClick(boolean opening,
                              Editable output,
                              final OnClickListener listener) {
        // The current output length is where an opening tag starts and where a closing tag ends.
        int len = output.length();
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        };
        // A zero-length SPAN_MARK_MARK span stays at this position while the tag's text is
        // appended, and getLast looks for exactly this flag.
        if (opening) { output.setSpan(clickSpan, len, len, Spanned.SPAN_MARK_MARK); }
        else {
            // The newest marker belongs to the innermost open tag, so nested tags close against
            // their own starts.
            ClickableSpan theSpan = (ClickableSpan)getLast(output, ClickableSpan.class);

            int where = output.getSpanStart(theSpan);
            // Once the marker is removed, a later closing tag cannot match it again.
            output.removeSpan(theSpan);
            // For an empty element such as <mb></mb>, where equals len and no span is made;
            // otherwise, a marker at 4 with len 9 makes characters 4 to 8 clickable.
            if (where != len) { output.setSpan(clickSpan, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); }
        }
    }

    // Returns the most recent span of the given kind that is still a start marker
    private Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) { return null; }
        else {
            // Scanning from the end returns the latest match, and the flags must equal
            // SPAN_MARK_MARK exactly, so finished SPAN_EXCLUSIVE_EXCLUSIVE links are skipped; null
            // is returned when no span is still a marker.
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i-1]) == Spanned.SPAN_MARK_MARK) { return objs[i-1]; }
            }
            return null;
        }
    }

    /**
     * Parses the text with this handler and no image getter after wrapping it in one root element,
     * so "Open <mb>board</mb>" becomes "<html>Open <mb>board</mb></html>".
     */
    public static Spanned getHTMLString(String htmlString,
                                        AlertHTMLTagHandler mTagHandler) {
        String formatString = String.format(Locale.getDefault(), "<html>%s</html>", htmlString);
        return Html.fromHtml(formatString, null, mTagHandler);
    }

    /**
     * onClickMenu receives the menu entries bound to eleven of the tags, and onClickFunction
     * receives the fragment functions bound to the other three.
     */
    public interface FragmentTagListener {
        void onClickFunction(CourseViewHelper.FragmentFunctionConst menuFunction);

        void onClickMenu(MainActivity.MenuActivities menuItem);
    }
}
