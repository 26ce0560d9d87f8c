/*
 * Static helpers for the course screen. They store small UI preferences and timestamps in shared
 * preferences, and they build or fill the alert, promo, office-hours, referral and assignment
 * views. Timestamps are written as "yyyy-MM-dd HH:mm:ss" strings in the default locale and parsed
 * back to compare with the current time, so the writing and reading formats must stay identical.
 * Alert views are inflated from course_alert and styled by setAlertSpecs; dismissing one fades it
 * out and records its ID, so getAlertHidden reports it hidden later. Deep-link handling writes
 * extras onto the activity's own intent for later readers.
 */
package com.daldevel.section_course_flow.helper;

import static com.daldevel.util.SharedPreferenceUtility.getSP;
import static com.daldevel.util.SharedPreferenceUtility.getSPEditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;

import com.daldevel.R;
import com.daldevel.notifications.model.DeepLinkInnerAction;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_ads.model.AdvertisementType;
import com.daldevel.section_course_flow.helper.AlertHTMLTagHandler.FragmentTagListener;
import com.daldevel.section_course_flow.model.AlertType;
import com.daldevel.section_course_flow.model.CoursePromo;
import com.daldevel.section_course_flow.model.DisplayStyle;
import com.daldevel.section_course_flow.model.InCourseAlert;
import com.daldevel.section_course_flow.model.InCourseText;
import com.daldevel.section_course_flow.model.PromoTheme;
import com.daldevel.section_course_flow.model.StudentType;
import com.daldevel.section_course_flow.model.UserInterfaceVersion;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.section_office_hrs.model.OfficeHoursSession;
import com.daldevel.section_office_hrs.model.SectionType;
import com.daldevel.section_office_hrs.view.OfficeHoursActivity;
import com.daldevel.section_office_hrs.view.OfficeHoursFilterActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.util.CustomTypefaceSpan;
import com.daldevel.util.Utility;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.view.popup.PopUpController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Has no instance state: every member is static, and the preference members share the store
 * reached through getSP and getSPEditor.
 */
public class CourseViewHelper {
    /**
     * Prefix for per-alert keys; the alert ID is appended, so ID 42 is stored under
     * "KEY_HIDDEN_COURSE_ALERT_ID_42".
     */
    private static final String KEY_HIDDEN_COURSE_ALERT_ID = "KEY_HIDDEN_COURSE_ALERT_ID_";
    /**
     * Returned by getDefDaysShownNewUI whenever the old UI is asked for; the new-UI path uses a
     * literal 6 of the same value as its default and reset count.
     */
    public static final int DEF_NUM_DAYS_SHOWN = 6;
    /**
     * Intent extra carrying the assignment/menu ID segment, written by
     * handleCourseProgressDeepLink.
     */
    public static final String KEY_ASSIGNMENT_W_MENU_ID = "KEY_ASSIGNMENT_W_MENU_ID";
    /**
     * Intent extra set to true only when the deep link's action resolves to OPEN.
     */
    public static final String KEY_ASSIGNMENT_OPEN = "KEY_ASSIGNMENT_OPEN";
    /**
     * When the new-UI preference was last written, compared against a sync start in
     * newUIPrefChangedAfterSyncStart.
     */
    private static final String KEY_NEW_COURSE_UI_PREF_CHANGE_TS = "KEY_NEW_COURSE_UI_PREF_CHANGE_TS";
    private static final String KEY_DISPLAY_NEW_COURSE_UI = "KEY_DISPLAY_NEW_COURSE_UI";
    /**
     * When the course-update alert was last dismissed; displayCourseUpdateAlert measures its
     * seven-day quiet period from this.
     */
    private static final String KEY_COURSE_UPDATE_ALERT_DISMISSED_TS = "KEY_COURSE_UPDATE_ALERT_DISMISSED_TS";
    private static final String KEY_REFERRAL_LINK = "KEY_REFERRAL_LINK";
    /**
     * User-chosen day count for the new UI, paired with the timestamp below so it can expire after
     * 30 days.
     */
    private static final String KEY_DEF_DAYS_SHOWN_NEW_UI = "KEY_DEF_DAYS_SHOWN_NEW_UI";
    private static final String KEY_DEF_DAYS_SHOWN_NEW_UI_TS = "KEY_DEF_DAYS_SHOWN_NEW_UI_TS";

    /**
     * Called after the dismiss button has started the fade and stored the alert as hidden.
     */
    public interface AlertDismissListener {
        void onDismiss();
    }

    /**
     * Null when no referral link has been stored yet.
     */
    @Nullable
    public static String getReferralLink(Context context) {
        return getSP(context).getString(KEY_REFERRAL_LINK, null);
    }

    public static void setReferralLink(Context context, String refLink) {
        SharedPreferences.Editor editor = getSPEditor(context);
        editor.putString(KEY_REFERRAL_LINK, refLink);
        editor.apply();
    }

    /**
     * <p>Retrieves the current version of the course user interface </p>
     * @param context
     * @return UserInterfaceVersion
     */
    public static UserInterfaceVersion getUIVersion(Context context) {
        // Always NEW for the LSAT Max build, because getDisplayNewCourseUI ignores the stored flag
        // there.
        return getDisplayNewCourseUI(context) ? UserInterfaceVersion.NEW : UserInterfaceVersion.OLD;
    }

    /**
     * Choosing the new UI also counts as dismissing the course-update alert, so
     * displayCourseUpdateAlert returns false for the next seven days. The change time is stored on
     * every call, whichever value is chosen.
     */
    public static void setDisplayNewCourseUI(Context context, boolean useNew) {
        if (useNew) {
            setCourseUpdateAlertDismissed(context);
        }
        SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SharedPreferences.Editor editor = getSPEditor(context);
        editor.putString(KEY_NEW_COURSE_UI_PREF_CHANGE_TS, DATE_FORMATTER.format(new Date()));
        editor.putBoolean(KEY_DISPLAY_NEW_COURSE_UI, useNew);
        editor.apply();
    }

    /**
     * Defaults to the old UI when nothing has been stored.
     */
    public static boolean getDisplayNewCourseUI(Context context) {
        if (Utility.isLsatMax()) {
            return true;
        }
        return getSP(context).getBoolean(KEY_DISPLAY_NEW_COURSE_UI, false);
    }

    /**
     * True only when a stored change time exists, syncStartDate is non-null, and the parsed time
     * is strictly later. A missing or unparseable timestamp gives false. The stored format drops
     * milliseconds, so a change in the same second as the sync start compares as earlier or equal.
     */
    public static boolean newUIPrefChangedAfterSyncStart(Context context, @Nullable Date syncStartDate) {
        String newCourseUIPrefChangedTS = getSP(context).getString(KEY_NEW_COURSE_UI_PREF_CHANGE_TS, null);
        if (!TextUtils.isEmpty(newCourseUIPrefChangedTS) && syncStartDate != null) {
            SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date prefChangeTS = DATE_FORMATTER.parse(newCourseUIPrefChangedTS);
                return prefChangeTS.compareTo(syncStartDate) > 0;
            } catch (ParseException ignore) {}
        }
        return false;
    }

    public static String getCourseUpdateAlertDismissedTs(Context context) {
        return getSP(context).getString(KEY_COURSE_UPDATE_ALERT_DISMISSED_TS, null);
    }

    /**
     * Does nothing for the old UI. Stores the count together with the current time, so
     * getDefDaysShownNewUI can expire it.
     */
    public static void setDefDaysShownNewUI(Context context, boolean newUI, int newCount) {
        if (!newUI) return;
        SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SharedPreferences.Editor editor = getSPEditor(context);
        editor.putInt(KEY_DEF_DAYS_SHOWN_NEW_UI, newCount);
        editor.putString(KEY_DEF_DAYS_SHOWN_NEW_UI_TS, DATE_FORMATTER.format(new Date()));
        editor.apply();
    }

    /**
     * The old UI gets DEF_NUM_DAYS_SHOWN. The new UI gets the stored count while it is under 30
     * whole days old. At 30 days or more the count is reset to 6 and re-stamped, which starts a
     * fresh window. A missing or unparseable timestamp yields 6 without writing anything.
     */
    public static int getDefDaysShownNewUI(Context context, boolean newUI) {
        if (!newUI)
            return DEF_NUM_DAYS_SHOWN;
        String timestamp = getSP(context).getString(KEY_DEF_DAYS_SHOWN_NEW_UI_TS, null);
        if (!TextUtils.isEmpty(timestamp)) {
            SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date now = new Date();
            try {
                Date prevDate = DATE_FORMATTER.parse(timestamp);
                long diff = now.getTime() - prevDate.getTime();
                // toDays truncates, so 29 days 23 hours counts as 29 and the stored count is kept.
                if (TimeUnit.MILLISECONDS.toDays(diff) >= 30) {
                    setDefDaysShownNewUI(context, true, 6);
                    return 6;
                } else {
                    return getSP(context).getInt(KEY_DEF_DAYS_SHOWN_NEW_UI, 6);
                }
            } catch (ParseException ignore) {}
        }
        return 6;
    }

    /**
     * Overwrites any earlier dismissal time with the current time.
     */
    public static void setCourseUpdateAlertDismissed(Context context) {
        SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SharedPreferences.Editor editor = getSPEditor(context);
        editor.putString(KEY_COURSE_UPDATE_ALERT_DISMISSED_TS, DATE_FORMATTER.format(new Date()));
        editor.apply();
    }

    /**
     * Shows the alert when it was never dismissed, when seven or more whole days have passed, or
     * when the stored time cannot be parsed. For example, a dismissal 6 days 20 hours ago
     * truncates to 6 and gives false.
     */
    public static boolean displayCourseUpdateAlert(Context context) {
        String timestamp = getCourseUpdateAlertDismissedTs(context);
        if (TextUtils.isEmpty(timestamp))
            return true;
        SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        try {
            Date prevDate = DATE_FORMATTER.parse(timestamp);
            long diff = now.getTime() - prevDate.getTime();
            return TimeUnit.MILLISECONDS.toDays(diff) >= 7;
        } catch (ParseException ignore) {}
        return true;
    }

    /** Assignment Alert functions **/
    public static void setAlertHidden(Context context, int alertID, boolean hidden) {
        SharedPreferences.Editor editor = getSPEditor(context);
        editor.putBoolean(KEY_HIDDEN_COURSE_ALERT_ID + alertID, hidden);
        editor.apply();
    }

    public static boolean getAlertHidden(Context context, int alertID) {
        return getSP(context).getBoolean(KEY_HIDDEN_COURSE_ALERT_ID + alertID, false);
    }

    /**
     * Full-course students never see it. Everyone else sees it while the hour in the Los Angeles
     * time zone is 9 through 17 inclusive, so 17:45 shows it and 18:00 hides it, whatever the
     * device's own zone.
     */
    public static boolean showConsultLayoutView(Context context) {
        if (PurchasesDBUtil.isFullCourseStudent(context, true)) {
            return false;
        }
        TimeZone la = TimeZone.getTimeZone("America/Los_Angeles");
        Calendar cal = Calendar.getInstance(la);
        int hour_of_day_in_la = cal.get(Calendar.HOUR_OF_DAY);
        return !(hour_of_day_in_la < 9 || hour_of_day_in_la > 17);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public static void startConsultCallIntent(Activity act) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:+15555550100"));
        act.startActivity(callIntent);
    }

    /**
     * Width is checked first: under 390 gives EXTRA_SMALL even with an e-books section. Otherwise
     * REGULAR with e-books and SMALL without, e.g. width 411 without e-books gives SMALL.
     */
    public static DisplayStyle getDisplayStyle(boolean hasEBooksSection, int screenWidth) {
        if (screenWidth < 390) {
            return  DisplayStyle.EXTRA_SMALL;
        } else if (hasEBooksSection) {
            return DisplayStyle.REGULAR;
        } else {
            return DisplayStyle.SMALL;
        }
    }

    /**
     * The view is handed to the alert through setPreAssignedView rather than returned; its button
     * opens the store.
     */
    public static void generateUpgradeCourseView(Activity act, InCourseAlert alert) {
        LayoutInflater inflater = LayoutInflater.from(act);
        View alertView = inflater.inflate(R.layout.free_student_upgrade_alert, null);
        alertView.findViewById(R.id.upgradeNowButton).setOnClickListener(v -> Utility.loadTheStore(act));
        alert.setPreAssignedView(alertView);
    }

    /** Assignment alert code **/

    public static View generateAlertView(LayoutInflater inflater, Activity act, FragmentTagListener listener, InCourseAlert alert) {
        // Overload that supplies a no-op dismiss listener.
        return generateAlertView(inflater, act, listener, alert, () -> {});
    }
    @SuppressLint("InflateParams")
    public static View generateAlertView(LayoutInflater inflater, Activity act, FragmentTagListener listener, InCourseAlert alert, AlertDismissListener dismissListener) {
        View alertView = inflater.inflate(R.layout.course_alert, null);
        alertView.setId(View.generateViewId());
        setAlertSpecs(alertView, act, alert, listener, dismissListener);
        return alertView;
    }

    /**
     * Styles an existing view with a listener whose callbacks are empty, so taps on tagged text do
     * nothing. The dismiss button still fades the view and records it hidden.
     */
    public static void setStaticAlertViewSpecs(View alertView, Activity act, InCourseAlert alert) {
        setAlertSpecs(alertView, act, alert, new FragmentTagListener() {
            @Override
            public void onClickFunction(FragmentFunctionConst fragmentFunction) { }

            @Override
            public void onClickMenu(MainActivity.MenuActivities activity) { }
        }, () -> {});
    }

    /**
     * Applied in order: card colours by type, title hidden, dismiss button, body layout and
     * colour, click listener, then the HTML body text.
     */
    private static void setAlertSpecs(View alertView, Activity act, InCourseAlert alert,
                                      FragmentTagListener listener, AlertDismissListener dismissListener) {
        CardView borderCV = alertView.findViewById(R.id.item_alert_outer_border);
        CardView innerCV = alertView.findViewById(R.id.item_alert_inner_border);
        // Set style and color theme
        if (alert.getType() == AlertType.UNBORDERED_SMALL) {
            borderCV.setCardBackgroundColor(Color.TRANSPARENT);
            innerCV.setCardBackgroundColor(Color.TRANSPARENT);
            ((RelativeLayout)alertView.findViewById(R.id.content_container)).setPadding(0, 0, 0, 0);
        } else {
            borderCV.setCardBackgroundColor(ResourcesCompat.getColor(act.getResources(), R.color.very_light_pink, null));
            innerCV.setCardBackgroundColor(Color.WHITE);
        }

        // Alerts show only the body text; the title view is used by promos instead.
        alertView.findViewById(R.id.alertTitle).setVisibility(View.GONE);

        // The dismiss button is only switched on here; non-dismissible alerts keep the layout's
        // own visibility for it.
        if (alert.isDismissible()) {
            View dismissButton = alertView.findViewById(R.id.dismissButton);
            dismissButton.setVisibility(View.VISIBLE);
            // Fades the view, persists the hidden flag under this alert's ID so it survives
            // restarts, then notifies the caller.
            dismissButton.setOnClickListener(v -> {
                hideViewWithAnim(alertView);
                setAlertHidden(act, alert.getID(), true);
                dismissListener.onDismiss();
            });
        }

        // Body text alignment
        AppCompatTextView alertSubTV = alertView.findViewById(R.id.alertSub);
        // New plain WRAP_CONTENT params replace whatever constraint params the layout gave
        // alertSub.
        alertSubTV.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        alertSubTV.setTextColor(ResourcesCompat.getColor(act.getResources(), R.color.analytics_header, null));

        // Set OnClickListeners
        if (alert.hasValidOnClickListener()) {
            alertSubTV.setOnClickListener(alert.getOnClickListener());
        }

        // Set text
        ArrayList<InCourseText> texts = alert.getInCourseTexts();
        AlertHTMLTagHandler tagHandler = new AlertHTMLTagHandler(listener);
        if (texts.size() == 1) { // TODO: implement case where multiple texts
            // getHTMLString turns the alert markup into spans using tagHandler, which forwards tag
            // clicks to listener. LinkMovementMethod is needed for those clickable spans to
            // receive taps.
            alertSubTV.setText(AlertHTMLTagHandler.getHTMLString(texts.get(0).getAlertText(), tagHandler), TextView.BufferType.SPANNABLE);
            alertSubTV.setMovementMethod(LinkMovementMethod.getInstance());
            alertSubTV.setLinkTextColor(ResourcesCompat.getColor(act.getResources(), R.color.lightBlack, null));
        }
    }

    /**
     * Default fade of 800 ms.
     */
    public static void hideViewWithAnim(View view) {
        hideViewWithAnim(view, 800);
    }

    /**
     * Posting to the main looper lets callers on any thread use it. The view turns GONE only when
     * alpha reaches 0, so it keeps its space during the fade; alpha stays 0 afterwards.
     */
    public static void hideViewWithAnim(View view, int time) {
        new Handler(Looper.getMainLooper()).post(() -> view.animate()
                .setDuration(time)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Fades alpha to 1 over 300 ms on the main looper and sets VISIBLE in onAnimationEnd.
     */
    public static void showViewWithAnim(View view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            view.animate()
                    .setDuration(300)
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        });
    }

    /** Assignment Promo View Generation **/
    public static View generatePromoView(LayoutInflater inflater, Activity act, CoursePromo promo) {
        View promoView = inflater.inflate(R.layout.course_alert, null);
        promoView.setId(View.generateViewId());

        CardView borderCV = promoView.findViewById(R.id.item_alert_outer_border);
        CardView innerCV = promoView.findViewById(R.id.item_alert_inner_border);

        innerCV.setCardBackgroundColor(Color.TRANSPARENT);
        promoView.findViewById(R.id.alert_bg).setVisibility(View.VISIBLE);

        // Set style and color theme
        int bgColor, titleColor, subTextColor;
        if (promo.getTheme() == PromoTheme.WHITE) {
            bgColor = R.color.white;
            titleColor = R.color.app_theme_color;
            subTextColor = R.color.black_clr;
        } else {
            bgColor = R.color.promo_blue;
            titleColor = R.color.very_light_pink;
            subTextColor = R.color.very_light_pink;
        }
        borderCV.setCardBackgroundColor(ResourcesCompat.getColor(act.getResources(), bgColor, null));

        AppCompatTextView alertTitleTV = promoView.findViewById(R.id.alertTitle);
        AppCompatTextView alertSubTV = promoView.findViewById(R.id.alertSub);
        ConstraintLayout clTexts = promoView.findViewById(R.id.alertTextsCL);

        // Set texts layout
        ConstraintSet set = new ConstraintSet();
        set.clone(clTexts);
        set.constrainPercentWidth(alertSubTV.getId(), 0.8f);
        set.applyTo(clTexts);

        // Set text color
        alertTitleTV.setTextColor(ResourcesCompat.getColor(act.getResources(), titleColor, null));
        alertSubTV.setTextColor(ResourcesCompat.getColor(act.getResources(), subTextColor, null));

        // Set texts
        alertTitleTV.setText(Html.fromHtml(promo.getTitle()), TextView.BufferType.SPANNABLE);
        alertSubTV.setText(Html.fromHtml(promo.getSubTitle()), TextView.BufferType.SPANNABLE);

        // Handle max number of text lines and truncation
        alertSubTV.setLines(3);
        alertSubTV.setEllipsize(TextUtils.TruncateAt.END);

        // The promo's own action runs first, then the interaction is logged under its ID as
        // COURSE_PROMO.
        promoView.setOnClickListener(v -> {
            promo.getOnClickListener(act).onClick();
            AdvertisementManager.logAdInteraction(act, promo.getID(), AdvertisementType.COURSE_PROMO);
        });
        return promoView;
    }

    /**
     * A true studentTypeFlag shows PAID content and hides FREE content, and false does the
     * reverse. TUTOR_FREE ignores the flag and shows only when tutoring has not been bought. ALL
     * and any other value always show.
     */
    public static boolean shouldDisplayAlertOrPromo(Context context, StudentType alertStudentType, boolean studentTypeFlag) {
        switch (alertStudentType) {
            case PAID: // Display to paid students
                return studentTypeFlag;

            case FREE: // Display to free students
                return !studentTypeFlag;

            case TUTOR_FREE: // Display to tutoring students
                return !TutoringManager.hasPurchasedTutoring(context);

            case ALL:
            default: // ALL; Display to both paid and free students
                return true;
        }
    }

    /**
     * upcomingView chooses the horizontal or vertical pair of slots. Up to two slots are filled
     * from future sessions, falling back to present sessions sorted by date descending. The whole
     * view is hidden when both lists are empty, and the upgrade prompt is set for users who are
     * not valid.
     */
    public static void setupOHView(Activity activity, View view, boolean validUser, boolean upcomingView) {
        View ohLayoutV1, ohLayoutV2;
        // view Set Defaults
        if (upcomingView) {
            view.findViewById(R.id.ohHorizontal).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ohVertical).setVisibility(View.GONE);
            ohLayoutV1 = view.findViewById(R.id.oh1_h);
            ohLayoutV2 = view.findViewById(R.id.oh2_h);
        } else {
            view.findViewById(R.id.ohHorizontal).setVisibility(View.GONE);
            view.findViewById(R.id.ohVertical).setVisibility(View.VISIBLE);
            ohLayoutV1 = view.findViewById(R.id.oh1_v);
            ohLayoutV2 = view.findViewById(R.id.oh2_v);
        }

        // Get Office Hour Sessions
        List<Integer> ohSessionIDs =  new ArrayList<>(OfficeHoursManager.getInstance(activity).getFutureSessionIDs());
        // Records whether the list came from future sessions; each slot's click action depends on
        // it.
        boolean isUpcoming = true;
        if (ohSessionIDs.size() == 0) {
            isUpcoming = false;
            OfficeHoursFilterActivity.SelectedFilters selectedFilter = new OfficeHoursFilterActivity.SelectedFilters();
            selectedFilter.setSortBy(OfficeHoursFilterActivity.SortBy.DATE);
            selectedFilter.setFilterOrder(OfficeHoursFilterActivity.SortOrder.DESC);
            ohSessionIDs = new ArrayList<>(OfficeHoursManager.getInstance(activity).getPresentSessionsWithFilter(selectedFilter));
        }
        // Even when the view is hidden here, the premium-access text below is still configured.
        if (ohSessionIDs.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Handle making view for each session
            for (int i = 0; i < 2; i++) { // 0=v1, 1=v2
                View ohV = (i == 1) ? ohLayoutV2 : ohLayoutV1;
                if (i >= ohSessionIDs.size()) {
                    ohV.setVisibility(View.GONE);
                } else {
                    int sessionID = ohSessionIDs.get(i);
                    final OfficeHoursSession session = OfficeHoursManager.getInstance(activity).getSessionsBySessionID().get(sessionID);
                    // An ID missing from the session map hides only that slot.
                    if (session == null) {
                        ohV.setVisibility(View.GONE);
                        continue;
                    }

                    // Set view content
                    ohV.setVisibility(View.VISIBLE);
                    AppCompatTextView ohTimeTV = ohV.findViewById(R.id.ohTime);
                    AppCompatTextView ohTitleTV = ohV.findViewById(R.id.ohTitle);
                    ImageView ohIconIV = ohV.findViewById(R.id.iconView);
                    View liveNOwCL = ohV.findViewById(R.id.liveNowLayout);
                    View clickable = ohV.findViewById(R.id.item_alert_outline);

                    // live now sessions
                    if (session.isLiveSession()) {
                        liveNOwCL.setVisibility(View.VISIBLE);
                        ohTimeTV.setVisibility(View.GONE);
                        clickable.setOnClickListener(v -> OfficeHoursManager.presentSession(activity, session));
                    } else { // Past Session || Future Session
                        liveNOwCL.setVisibility(View.GONE);
                        ohTimeTV.setVisibility(View.VISIBLE);
                        ohTimeTV.setText(session.getDisplayDate());
                        // Copied to a final local because the lambda cannot capture isUpcoming,
                        // which is reassigned above.
                        final boolean openUpcomingTab = isUpcoming;
                        clickable.setOnClickListener(v -> {
                            // Sessions from the future list open the upcoming tab of
                            // OfficeHoursActivity; sessions from the fallback list play on tap.
                            if (openUpcomingTab) { // Send to Office Hours Upcoming Tab
                                Intent intent = new Intent(activity, OfficeHoursActivity.class);
                                intent.putExtra("KEY_OPEN_FUTURE_OFFICE_HRS_ON_OPEN", true);
                                activity.startActivity(intent);
                            } else { // Play the session
                                OfficeHoursManager.presentSession(activity, session);
                            }
                        });
                    }

                    // set Content Description
                    ohV.setContentDescription(getOHContentDesc(session));
                    ohV.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                    // Set image and title
                    SectionType sectionType = OfficeHoursManager.getSessionSectionType(session);
                    // The icon is looked up by drawable name at runtime; getIdentifier returns 0
                    // when no drawable has that name.
                    ohIconIV.setImageResource(activity.getResources().getIdentifier(sectionType.getIconBySection(), "drawable", activity.getPackageName()));
                    ohTitleTV.setText(session.getName());
                }
            }
        }

        // Set premium access text and link
        AppCompatTextView premAccessText = view.findViewById(R.id.ohPremAccessText);
        // Valid users get no upgrade prompt.
        if (validUser) {
            premAccessText.setVisibility(View.GONE);
        } else {
            premAccessText.setVisibility(View.VISIBLE);
            String str = activity.getString(R.string.oh_alert_access);
            // Styling runs from the first "Upgrade" to the end of the string, or over the whole
            // string when the word is absent. For a text "Get access. Upgrade now" the span covers
            // indices 12 to 23.
            int idx = str.indexOf("Upgrade");
            if (idx == -1) { idx = 0; }

            int startIndexUpgrade = Math.max(0, idx), endIndexUpgrade = str.length();
            Spannable deptText = new SpannableString(str);
            // The styled part is underlined, black and bold, and a tap anywhere on the text opens
            // the store.
            deptText.setSpan(new UnderlineSpan(), startIndexUpgrade, endIndexUpgrade, 0);
            deptText.setSpan(new ForegroundColorSpan(0xFF000000), startIndexUpgrade, endIndexUpgrade, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            deptText.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(activity, R.font.museo_sans_700)), startIndexUpgrade, endIndexUpgrade, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            premAccessText.setText(deptText);
            premAccessText.setOnClickListener(v -> Utility.loadTheStore(activity));
        }
    }

    /**
     * Builds spoken text for accessibility. Live sessions say whether they can be watched now,
     * future ones give their date, and any other session is described as recorded, with its view
     * count.
     */
    private static String getOHContentDesc(OfficeHoursSession session) {
        String tts;
        if (session.isLiveSession()) {
            if(session.isAvailable()) tts = session.getName() + " session is now live. Tap to watch.";
            else tts = session.getName() + " session is now live. Tap to buy premium access in the store and watch this session live.";
        } else if (session.isFutureSession()){
            tts = session.getName() + " session is scheduled for " + session.getDisplayDate();
        } else {
            String date = session.getDisplayDate();
            tts = session.getName() + " session, recorded on " + date + " and viewed " + session.getViewCount() + " times.";
        }
        return tts;
    }

    /**
     * Values passed to FragmentTagListener.onClickFunction.
     */
    public enum FragmentFunctionConst {
        STUDY_TAB,
        PRACTICE_TAB,
        FREE_PT
    }

    /**
     * forHome selects the horizontal IDs. Without a stored link, the link row is hidden and share
     * shows an error popup. With one, the link is displayed and share opens a chooser with a
     * plain-text message.
     */
    public static void setupReferAFriendView(Lifecycle lifecycle, Activity activity, View view, boolean forHome) {
        View shareLink;
        AppCompatTextView refLink;
        View linkContainer; 
        if (forHome) {
            shareLink = view.findViewById(R.id.shareLink_h);
            refLink = view.findViewById(R.id.referralLink_h);
            linkContainer = view.findViewById(R.id.linkContainer_h);
            view.findViewById(R.id.referHorizontal).setVisibility(View.VISIBLE);
            view.findViewById(R.id.referVertical).setVisibility(View.GONE);
        } else {
            shareLink = view.findViewById(R.id.shareLink_v);
            refLink = view.findViewById(R.id.referralLink_v);
            linkContainer = view.findViewById(R.id.linkContainer_v);
            view.findViewById(R.id.referHorizontal).setVisibility(View.GONE);
            view.findViewById(R.id.referVertical).setVisibility(View.VISIBLE);
        }
        String referralLink = CourseViewHelper.getReferralLink(activity);
        if (TextUtils.isEmpty(referralLink)) {
            linkContainer.setVisibility(View.GONE);
            shareLink.setOnClickListener(v -> {
                new PopUpController(
                        lifecycle,
                        activity,
                        R.drawable.popup_caution,
                        R.string.referral_link_not_found,
                        R.string.referral_link_error,
                        R.string.dismiss);
            });
        } else {
            linkContainer.setVisibility(View.VISIBLE);
            refLink.setText(referralLink);

            shareLink.setOnClickListener(v -> {
                final String appName = Utility.getAppName();
                // Built from the link text shown in refLink, so the description and the message
                // match what is on screen.
                refLink.setContentDescription(String.format(Locale.getDefault(), "Your %s referral link is %s. Tap on the share link button to share with friends and family.", appName, refLink.getText()));
                String msg = String.format(Locale.getDefault(), "Join %s today using the link: %s", appName, refLink.getText());
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The same "Referral Link" title serves as the email subject and as the chooser
                // title.
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName  + " Referral Link");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                activity.startActivity(Intent.createChooser(intent, appName + " Referral Link"));
            });
        }
    }

    /**
     * Inflated with clDays only for layout params and not attached, so the caller adds it. The
     * generated ID lets constraints reference it.
     */
    public static View generateAssignmentView(LayoutInflater inflater, ConstraintLayout clDays) {
        View assignmentView = inflater.inflate(R.layout.item_assignment_v2, clDays, false);
        assignmentView.setId(View.generateViewId());
        return assignmentView;
    }

    /**
     * Same pattern as generateAssignmentView, for the day-number label.
     */
    public static View generateDayNumView(LayoutInflater inflater, ConstraintLayout clDays) {
        View dayNumView = inflater.inflate(R.layout.assignment_day_num, clDays, false);
        dayNumView.setId(View.generateViewId());
        return dayNumView;
    }

    /**
     * deepPath[2] is stored as the assignment/menu ID, and an optional deepPath[3] is parsed as an
     * action; only OPEN sets the open flag. Paths shorter than three segments, or a null intent,
     * are ignored. The extras go on the activity's current intent, so later getIntent readers see
     * them.
     */
    public static void handleCourseProgressDeepLink(Activity activity, String[] deepPath) {
        if (deepPath.length >= 3 && activity.getIntent() != null) {
            activity.getIntent().putExtra(KEY_ASSIGNMENT_W_MENU_ID, deepPath[2]);
            if (deepPath.length >= 4) {
                String action = deepPath[3];
                DeepLinkInnerAction act = DeepLinkInnerAction.getActionByID(action);
                if (act == DeepLinkInnerAction.OPEN) {
                    activity.getIntent().putExtra(KEY_ASSIGNMENT_OPEN, true);
                }
            }
        }
    }
}
