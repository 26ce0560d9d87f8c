/*
 * Builds and wires the views and intents for the tutoring screens: inflated row layouts, a fixed
 * promo and alert, height animations for showing and hiding a view, dialog display, a month
 * calendar grid, rows for choosing a duration or a time slot, a calendar-insert intent for a
 * session, and deep-link parsing. Every member is static, so no state is kept between calls. The
 * month grid fills a map the caller passes in, from date strings to grid positions, so the caller
 * can find a day's cell later. The choice rows report taps through the two listener interfaces at
 * the end. Deep-link handling only writes extras onto the activity's current intent, under the
 * KEY_ names below, for other code to read.
 */
package com.daldevel.section_tutoring.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldevel.R;
import com.daldevel.notifications.model.DeepLinkInnerAction;
import com.daldevel.notifications.model.DeepLinkMenuAction;
import com.daldevel.section_course_flow.model.AlertType;
import com.daldevel.section_course_flow.model.CoursePromo;
import com.daldevel.section_course_flow.model.InCourseAlert;
import com.daldevel.section_course_flow.model.InCourseText;
import com.daldevel.section_course_flow.model.PromoAction;
import com.daldevel.section_course_flow.model.PromoTheme;
import com.daldevel.section_course_flow.model.StudentType;
import com.daldevel.section_course_flow.model.TextStyle;
import com.daldevel.section_tutoring.model.Availability;
import com.daldevel.section_tutoring.model.TimeSlot;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.section_tutoring.view.fragment.TutScheduleFragment;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers only; the nested types at the end are the callbacks and a holder used with them.
 */
public class TutoringViewHelper {

    /**
     * Intent extra names written by handleTutoringDeepLink onto the activity's intent; readers
     * must use the same strings.
     */
    public static final String KEY_SCROLL_TO_TUT_SESSION_WITH_ID = "KEY_SCROLL_TO_TUT_SESSION_WITH_ID";
    public static final String KEY_OPEN_TUT_SESSION = "KEY_OPEN_TUT_SESSION";
    public static final String KEY_OPEN_TUT_HISTORY_PAGE = "KEY_OPEN_TUT_HISTORY_PAGE";
    public static final String KEY_OPEN_TUTOR_DASHBOARD = "KEY_OPEN_TUTOR_DASHBOARD";
    public static final String KEY_TUT_DEEPLINK_MSG = "KEY_TUT_DEEPLINK_MSG";
    /**
     * Set on both the alert and its text in getTutAlert, so the text is tied to that alert.
     */
    private static final int KEY_TUT_ALERT_ID = -100;

    /**
     * The container is passed so the inflated root gets layout params of the container's type, but
     * attachToRoot is false, so the caller must add the view itself; a generated ID lets other
     * views be constrained to this one.
     */
    public static View generateUpcomingTutSessionView(LayoutInflater inflater, ConstraintLayout upcomingContainer) {
        View tutSessionView = inflater.inflate(R.layout.item_tut_upcoming_session, upcomingContainer, false);
        tutSessionView.setId(View.generateViewId());
        return tutSessionView;
    }

    public static View generatePrevTutSessionView(LayoutInflater inflater, LinearLayout prevContainer) {
        View tutSessionView = inflater.inflate(R.layout.item_tut_prev_session, prevContainer, false);
        tutSessionView.setId(View.generateViewId());
        return tutSessionView;
    }

    public static View generateTutorView(LayoutInflater inflater, LinearLayout tutorContainer) {
        View view = inflater.inflate(R.layout.item_tutor, tutorContainer, false);
        view.setId(View.generateViewId());
        return view;
    }

    /**
     * Unlike the other generators, no ID is assigned; the option rows below find their parts by
     * child position and resource ID instead.
     */
    public static View generateTutTimeView(LayoutInflater inflater, LinearLayout timeTable) {
        return inflater.inflate(R.layout.item_tut_time, timeTable, false);
    }

    /**
     * Builds a new promo object with fixed values on each call; the action URL is left null and
     * the action enum alone says what a tap does.
     */
    public static CoursePromo getTutPromo() {
        CoursePromo coursePromo = new CoursePromo();
        coursePromo.setID(1);
        coursePromo.setTitle("Private Tutoring");
        coursePromo.setSubTitle("Schedule your first hour-long tutoring session with a 99th percentile tutor for just $49");
        coursePromo.setPriority(10);
        coursePromo.setStudentType(StudentType.ALL);
        coursePromo.setAction(PromoAction.TUTOR_PROMO);
        coursePromo.setActionURL(null);
        coursePromo.setTheme(PromoTheme.BLUE);
        coursePromo.setThumbnailFileName("tutor_promo");
        return coursePromo;
    }

    /**
     * The alert holds a single regular-style text at order 0, taken from string resources so it
     * follows the device language; dismissible is set with the int flag 1.
     */
    public static InCourseAlert getTutAlert(Context context) {
        InCourseAlert alert = new InCourseAlert();
        alert.setID(KEY_TUT_ALERT_ID);
        alert.setType(AlertType.BORDERED_FULL);
        alert.setDismissible(1);
        alert.setStudentType(StudentType.ALL);
        InCourseText text = new InCourseText();
        text.setAlertID(KEY_TUT_ALERT_ID);
        text.setStyle(TextStyle.REG);
        text.setAlertText(context.getResources().getString(R.string.tut_promo_alert_msg));
        text.setTextOrder(0);
        alert.addInCourseText(text);
        return alert;
    }

    /**
     * Measures the view at its parent's current width and with unbounded height to get its natural
     * height, then grows it from 1 px to that height. The parent must already be laid out, or the
     * width measured here is 0. Duration is 4 ms per dp, e.g. a 300 px target at density 2 is 150
     * dp, so 600 ms.
     */
    public static void expand(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View)v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final View view = v;
        final int targetHeight = v.getMeasuredHeight();

        // Height is reset here even if collapse left a leftover pixel height, so expand works
        // after collapse.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes -2 (WRAP_CONTENT) rather than the measured
                // pixels, so the view can resize later when its content changes; before that,
                // height tracks the fraction, e.g. 0.5 of 300 px gives 150 px.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? -2
                        : (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 4 ms per dp of height
        a.setDuration((int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density) * 4);
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height to nothing, then hides it with GONE; the view
     * must have been measured, or the starting height and the duration are both 0. E.g. at 200 px
     * and interpolated time 0.25, the height is 200 - 50 = 150 px. Duration uses the same 4 ms per
     * dp rule as expand.
     */
    public static void collapse(View v) {
        int initialHeight = v.getMeasuredHeight();
        final View view = v;

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame only sets GONE and leaves the last animated pixel height in the
                // layout params; expand overwrites that height before showing the view again.
                if(interpolatedTime == 1){
                    view.setVisibility(View.GONE);
                }else{
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 4 ms per dp of height
        a.setDuration((int)(initialHeight / view.getContext().getResources().getDisplayMetrics().density) * 4);
        v.startAnimation(a);
    }

    /**
     * Same as the four-argument version with isNavFragment false, so the back stack is left alone.
     */
    public static void displayDialogFragment(FragmentManager fm,
                                             DialogFragment fragment,
                                             String fragmentTag){
        displayDialogFragment(fm, fragment, fragmentTag, false);
    }

    /**
     * Shows the dialog in a transaction that also removes any fragment already shown under the
     * same tag, so at most one dialog with that tag is up. addToBackStack lets a back press
     * reverse the transaction. show() adds the fragment and commits the transaction.
     */
    public static void displayDialogFragment(FragmentManager fm,
                                             DialogFragment fragment,
                                             String fragmentTag,
                                             boolean isNavFragment){
        // popBackStack is asynchronous, so the entry count does not drop while this loop runs; one
        // pop is queued for each entry, clearing the stack before the dialog is shown.
        if (isNavFragment)
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(fragmentTag);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        fragment.show(transaction, fragmentTag);
    }

    /**
     * Builds a vertical layout of week rows for the month that is offset months after the current
     * one (0 means this month). Each row has 7 equal-weight cells. Days outside the month are
     * INVISIBLE rather than GONE, so they keep their space and the columns line up. For each shown
     * day, map gets the date string as key and its row and column as value. Day numbers are left
     * disabled here.
     */
    public static LinearLayout initializeMonthLayout(Context context,
                                                     int offset,
                                                     Map<String, TutScheduleFragment.CalIndex> map) {
        LinearLayout monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);

        Date d = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Moving to day 1 before adding months means the add lands on the first of the target
        // month, with no clamping from a late day such as the 31st.
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // Time fields are zeroed only for future months; with offset 0 the current time of day
        // stays on cal.
        if (offset > 0) {
            cal.set(Calendar.HOUR, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.MONTH, offset);
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        monthLayout.removeAllViews();

        // the month to be displayed
        int month = cal.get(Calendar.MONTH);

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to px, rounding to nearest: 5 dp at density 2.75 is 13.75 + 0.5 = 14.25,
        // cast to 14 px.
        int marginSide  = (int) (5 * scale + 0.5f); //padding around the day div
        int marginDivide = (int) (3 * scale + 0.5f); //padding around the day div

        //first week
        boolean first = true;

        //number of blank days for the first week
        int blankDays = cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek();
        if (blankDays < 0) {
            blankDays += 7;
        }

        //loop through the weeks
        while(month == cal.get(Calendar.MONTH)) {
            LinearLayout.LayoutParams llwParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout weekLay = new LinearLayout(context);
            weekLay.setLayoutParams(llwParams);

            weekLay.removeAllViews();
            weekLay.setOrientation(LinearLayout.HORIZONTAL);

            //loop through the days of the week.
            for (int i = 0; i < 7; i++) {
                View dayCalLay = inflater.inflate(R.layout.item_tut_day_cal, weekLay, false);

                LinearLayout.LayoutParams dlParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dlParams.weight = 1;

                // No left margin in the first column and no top margin in the first row; every
                // cell gets the bottom margin, so rows are spaced evenly.
                int lMargin = i == 0 ? 0 : marginSide;
                int tMargin = first ? 0 : marginDivide;
                int rMargin = 0;
                int bMargin = marginDivide;
                dlParams.setMargins(lMargin, tMargin, rMargin, bMargin);
                dayCalLay.setLayoutParams(dlParams);
                weekLay.addView(dayCalLay);

                //if the current day falls on the current month, display the day
                if ((!first || i >= blankDays) && month == cal.get(Calendar.MONTH)) {
                    map.put(Availability.getLocalDateInAPIDateFormat(cal.getTime()),
                            new TutScheduleFragment.CalIndex(monthLayout.getChildCount(), weekLay.getChildCount() - 1));

                    final AppCompatTextView dayNum = dayCalLay.findViewById(R.id.dayNum);
                    dayNum.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                    dayNum.setEnabled(false);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                } else {
                    dayCalLay.setVisibility(View.INVISIBLE);
                }
            }
            first = false;
            monthLayout.addView(weekLay);
        }
        return monthLayout;
    }

    /**
     * Clears the container and adds one tappable option per allowed duration, in list order.
     * Options are 120 dp wide, unless there are more than two, when they share the row by equal
     * weight. Option index i matches the child position because the container was emptied first. A
     * tap reports the duration to the listener first, then marks only that option activated and
     * selected.
     */
    public static void setSessionDurationOptions(Context context,
                                                  LinearLayout container,
                                                  DurationChangeListener listener) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        float scale = context.getResources().getDisplayMetrics().density;
        int divider = (int) (4 * scale + 0.5f); //padding around the time div

        boolean multiple = Availability.sAllowedDurations.size() > 2;
        int width = (int)(120 * context.getResources().getDisplayMetrics().density + 0.5f);

        int childCount = 0;

        for (int dur : Availability.sAllowedDurations) {
            View timeLayout = generateTutTimeView(inflater, container);

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if (multiple) {
                lParams.width = 0;
                lParams.weight = 1;
            }
            int lMargin = childCount == 0 ? 0 : divider;
            int tMargin = 0;
            // The last option gets no right margin and the first no left margin, so 4 dp gaps fall
            // only between options; with one duration, both outer margins are 0.
            int rMargin = childCount == Availability.sAllowedDurations.size() - 1 ? 0 : divider;
            int bMargin = 0;
            lParams.setMargins(lMargin, tMargin, rMargin, bMargin);

            timeLayout.setLayoutParams(lParams);
            container.addView(timeLayout);

            CardView card = timeLayout.findViewById(R.id.item_tut_time_outline);
            AppCompatTextView timeView = card.findViewById(R.id.timeText);
            // Options start activated but not selected, so none reads as chosen until a tap; only
            // the text is set here, while a tap also sets the card's state.
            timeView.setActivated(true);
            timeView.setSelected(false);
            // Durations are minutes shown as hours: 60 gives "1 hour", 90 gives "1.5 hours", 120
            // gives "2 hours".
            String hour = dur == 60 ? "hour" : "hours";
            timeView.setText(String.format(Locale.getDefault(), "%s %s",
                    formatDuration((double)dur/60), hour));

            final int duration = dur;
            final int i = childCount;
            timeLayout.setOnClickListener(view -> {
                listener.onDurationSelected(duration);
                //turn on the correct duration and off all the others
                for (int j = 0; j < container.getChildCount(); j++) {
                    CardView child = container.getChildAt(j).findViewById(R.id.item_tut_time_outline);
                    AppCompatTextView tv = child.findViewById(R.id.timeText);
                    if (j == i) {
                        child.setActivated(true);
                        tv.setActivated(true);
                        tv.setSelected(true);
                    } else {
                        child.setActivated(false);
                        tv.setActivated(false);
                        tv.setSelected(false);
                    }
                }
            });
            childCount++;
        }
    }

    /**
     * Clears the container and stacks one full-width row per slot, showing each slot's display
     * text, with 10 dp gaps and no gap above the first. A tap marks only that row and its text
     * activated and selected, then passes the slot's start time to the listener, so the visuals
     * update before the callback runs.
     */
    public static void setTimeSlots(Context context,
                                     LinearLayout container,
                                     List<TimeSlot> slots,
                                     TimeSlotSelectListener listener) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        // With no slots, one row shows the no-slots message and gets no click listener, so nothing
        // can be selected.
        if (slots.isEmpty()) {
            View timeLayout = generateTutTimeView(inflater, container);

            final AppCompatTextView options = timeLayout.findViewById(R.id.timeText);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            timeLayout.setLayoutParams(lParams);
            options.setText(R.string.no_slots_available);
            container.addView(timeLayout);
            return;
        }

        float scale = context.getResources().getDisplayMetrics().density;
        int divider = (int) (10 * scale + 0.5f); //padding around the time div

        //the first slot gets no top margin
        boolean first = true;

        for (int i = 0; i < slots.size(); i++) {
            View timeLayout = generateTutTimeView(inflater, container);

            AppCompatTextView options = timeLayout.findViewById(R.id.timeText);
            options.setActivated(true);
            options.setSelected(false);
            options.setText(slots.get(i).getDisplay());

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int tMargin = first ? 0 : divider;
            lParams.setMargins(0, tMargin, 0, 0);
            timeLayout.setLayoutParams(lParams);
            container.addView(timeLayout);

            // Equals i because the container was emptied at the start and rows are added in order.
            final int currIndex = container.getChildCount() - 1;
            final Date startTime = slots.get(i).getStartTime();
            timeLayout.setOnClickListener(view -> {
                // turn on the correct time slot and off all the others
                for (int j = 0; j < container.getChildCount(); j++) {
                    View child = container.getChildAt(j);
                    AppCompatTextView we = child.findViewById(R.id.timeText);
                    if (j != currIndex) {
                        we.setActivated(false);
                        we.setSelected(false);
                        child.setActivated(false);
                    } else {
                        we.setActivated(true);
                        we.setSelected(true);
                        child.setActivated(true);
                    }
                }
                listener.onTimeSlotSelect(startTime);
            });
            first = false;
        }
    }

    /**
     * Uses a default-locale DecimalFormat, so whole values print without a fraction (2.0 gives
     * "2") and others keep up to the default fraction digits (1.5 gives "1.5"); the separator
     * follows the device locale.
     */
    public static String formatDuration(double duration) {
        DecimalFormat format = new DecimalFormat();
        format.setDecimalSeparatorAlwaysShown(false);
        return format.format(duration);
    }

    /**
     * Starts the system insert-event screen with the session's times filled in, so the user
     * confirms the event in a calendar app rather than this code writing to the calendar. The
     * title names the tutor only when the user's tutoring info has that tutor; otherwise it ends
     * with a trailing space. The description picks the app name from Utility.isBarMax and includes
     * the session URL. The event is marked busy and private.
     */
    public static void addTutSessionToCalender(Activity activity, TutoringSession selectedSession) {
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(selectedSession.getStartDate());
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(selectedSession.getEndDate());
        UserTutoringInfo tutInfo = TutoringManager.getInstance(activity).getUserTutoringInfo();
        String tutoringWith = String.format(Locale.getDefault(),
                "Tutoring Session %s",
                tutInfo.hasTutorInfo(selectedSession) ? "with " + tutInfo.getTutor(selectedSession.getTutorID()).getFullName() : "");
        String description = String.format(Locale.getDefault(),
                "%s Tutoring Session is scheduled. Click %s or come back to the app to join!",
                Utility.isBarMax() ? "BarMax" : "LSATMax", selectedSession.getSessionURL());
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                .putExtra(CalendarContract.Events.TITLE, tutoringWith)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
        activity.startActivity(intent);
    }

    /**
     * deepLink holds the path segments. For upcoming sessions and cancellations the session ID is
     * at index 2; for note feedback it is at index 3, and for all three the optional inner action
     * follows the ID. Each case only puts extras on the activity's current intent and does nothing
     * if that intent is null. E.g. segments with "57" at index 2 and an OPEN action at index 3 set
     * scroll ID 57 and the open-session flag.
     */
    public static void handleTutoringDeepLink(Activity activity,
                                               DeepLinkMenuAction menuAction,
                                               String[] deepLink) {
        switch (menuAction) {
            case TUTOR_HOUR_EXPIRY:
                if (activity.getIntent() != null) {
                    activity.getIntent()
                            .putExtra(KEY_OPEN_TUTOR_DASHBOARD, true);
                }
                break;
            case TUT_UPCOMING_SESSION:
                if (deepLink.length >= 3) {
                    if (activity.getIntent() != null) {
                        try {
                            int tutSessionID = Integer.parseInt(deepLink[2]);
                            activity.getIntent().putExtra(KEY_SCROLL_TO_TUT_SESSION_WITH_ID, tutSessionID);
                        } catch (Exception e) {
                            APILogManager.getManager()
                                    .logError(activity.getApplicationContext(),
                                    APILogManager
                                            .ErrorType
                                            .PushNotif,
                                            "Error reading the tutoring session ID in deep link: "
                                            + e.toString());
                            // Leaving the switch here means a bad ID also skips the open-session
                            // check, so no open flag is set without a scroll ID.
                            break;
                        }
                        // check if we need to open the tutoring session as well
                        if (deepLink.length > 3
                                && DeepLinkInnerAction.getActionByID(deepLink[3]) == DeepLinkInnerAction.OPEN) {
                            activity.getIntent().putExtra(KEY_OPEN_TUT_SESSION, true);
                        }
                    }
                }
                break;
            // The history flag is set before the ID is parsed, so a bad ID still opens the history
            // page; the catch needs no break because nothing follows it.
            case TUT_SESSION_CANCELLATIONS:
                if (deepLink.length >= 3) {
                    if (activity.getIntent() != null) {
                        // always want to bring up the tutoring history page
                        activity.getIntent().putExtra(KEY_OPEN_TUT_HISTORY_PAGE, true);

                        try {
                            int tutSessionID = Integer.parseInt(deepLink[2]);
                            activity.getIntent().putExtra(KEY_SCROLL_TO_TUT_SESSION_WITH_ID, tutSessionID);
                        } catch (Exception e) {
                            APILogManager.getManager()
                                    .logError(activity.getApplicationContext(),
                                            APILogManager
                                                    .ErrorType
                                                    .PushNotif,
                                            "Error reading the tutoring session ID in deep link: "
                                                    + e.toString());
                        }
                    }
                }
                break;
            // Requires more than 3 segments because the ID sits one position later than in the
            // other cases.
            case TUT_NOTE_FDB:
                if (deepLink.length > 3) {
                    if (activity.getIntent() != null) {
                        try {
                            int tutSessionID = Integer.parseInt(deepLink[3]);
                            activity.getIntent().putExtra(KEY_SCROLL_TO_TUT_SESSION_WITH_ID, tutSessionID);
                        } catch (Exception e) {
                            APILogManager.getManager()
                                    .logError(activity.getApplicationContext(),
                                            APILogManager
                                                    .ErrorType
                                                    .PushNotif,
                                            "Error reading the tutoring session ID in deep link: "
                                                    + e.toString());
                            break;
                        }
                        // check if we need to open the tutoring session as well
                        if (deepLink.length > 4
                                && DeepLinkInnerAction.getActionByID(deepLink[4]) == DeepLinkInnerAction.OPEN) {
                            activity.getIntent().putExtra(KEY_OPEN_TUT_SESSION, true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds a session ID and two navigation flags. The constructor takes an int, so the boxed ID
     * is never null when built this way.
     */
    public static class TutDeepLinkHelper {
        Integer mSessionID;
        boolean mOpenHistoryPage;
        boolean mOpenSessionInfo;

        public TutDeepLinkHelper(int sessionID, boolean openHistoryPage, boolean openSessionInfo) {
            mSessionID = sessionID;
            mOpenHistoryPage = openHistoryPage;
            mOpenSessionInfo = openSessionInfo;
        }

        public Integer getSessionID() { return mSessionID; }

        public boolean openHistoryPage() {
            return mOpenHistoryPage;
        }

        public boolean openSessionInfo() { return mOpenSessionInfo; }
    }

    /**
     * Receives the tapped option's duration in minutes, as listed in
     * Availability.sAllowedDurations.
     */
    public interface DurationChangeListener {
        void onDurationSelected(int duration);
    }

    /**
     * Receives the start time of the tapped slot, after the rows' selected states are updated.
     */
    public interface TimeSlotSelectListener {
        void onTimeSlotSelect(Date startTime);
    }
}
