/*
 * Builds a side menu dialog in a partial-width window pinned to the leading edge of the screen.
 * Each menu row opens an activity through MainActivity. The dialog also fills in a profile image,
 * an unread-message count, days left until the exam and three analytics progress rows. Which rows
 * appear depends on sIsLSATMax, read once when the class loads. onCreate wires views, swipe,
 * build-type visibility and profile data in that order, since the later steps use fields that
 * initView looks up. Days left are computed on a plain worker thread and the analytics through
 * RxJava, and both post their results to the main thread.
 */
package com.daldevel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daldevel.R;
import com.daldevel.model.WrapperAnalyticsMenu;
import com.daldevel.section_analytics.helper.AnalyticsDbUtils;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_course_flow.view.MainActivity.MenuActivities;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.OnSwipeTouchUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MenuDialog extends Dialog {
    /**
     * Computed once in the static initializer and shared by every instance. It decides which rows
     * are shown and which exam date and analytics screen are used.
     */
    private static boolean sIsLSATMax;

    static {
        sIsLSATMax = Utility.isLsatMax();
    }

    private final Activity mActivity;
    private AnalyticsMenuView mLrAnalytics;
    private AnalyticsMenuView mLgAnalytics;
    private AnalyticsMenuView mLcAnalytics;
    private AppCompatTextView mDaysLeft;
    private View mDailyDrills;
    private View mState;
    private AppCompatTextView mNameState;
    /**
     * Written by the worker thread, then read and possibly rewritten on the UI thread. If the exam
     * date is null it keeps this initial value, so the label shows 0 DAYS.
     */
    private String mFinalDaysLeft = "0";
    private Thread mThread;


    public MenuDialog(Activity activity) {
        super(activity, R.style.MenuTheme);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_dialog);

        initView();
        initSwipe();
        initTypeBuild();
        initProfile();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a window there are no layout params to change, so the sizing is skipped.
        if (getWindow() == null) {
            return;
        }

        final View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams windowAttributes =
                (WindowManager.LayoutParams) decorView.getLayoutParams();

        windowAttributes.gravity = Gravity.START;
        if (mActivity.getResources().getBoolean(R.bool.isTablet)) {
            // The width is a fraction of the full display width from the system resources. On a
            // screen 1000 pixels wide, a tablet gets 600 pixels and a phone gets 750.
            windowAttributes.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.60);
        } else {
            windowAttributes.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.75);
        }

        windowAttributes.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // The changed params take effect only once they are passed back to the window manager.
        mActivity.getWindowManager().updateViewLayout(decorView, windowAttributes);
    }

    private void initView() {
        ImageView profileImage = findViewById(R.id.image);

        mNameState = findViewById(R.id.name_state);
        mDailyDrills = findViewById(R.id.daily_drills);
        mState = findViewById(R.id.state);
        mLrAnalytics = findViewById(R.id.lr_analytics_view);
        mLgAnalytics = findViewById(R.id.lg_analytics_view);
        mLcAnalytics = findViewById(R.id.rc_analytics_view);
        mDaysLeft = findViewById(R.id.days_left);

        AppCompatTextView messageCount = findViewById(R.id.activeMessageCount);
        int activeMessage = SharedPreferenceUtility.getNumActiveMessages(mActivity);
        // A count of zero or below leaves the badge with whatever text the layout gives it.
        if (activeMessage > 0) {
            messageCount.setText(String.valueOf(activeMessage));
        }
        // Each row closes the dialog and passes its MenuActivities value, under the startActivity
        // extra, to MainActivity.startActivityForMenu.
        findViewById(R.id.profile).setOnClickListener(v ->
                onClickItem(MenuActivities.UserProfile));
        findViewById(R.id.support).setOnClickListener(v ->
                onClickItem(MenuActivities.Support));
        findViewById(R.id.message_board).setOnClickListener(v ->
                onClickItem(MenuActivities.MessageBoard));
        findViewById(R.id.exam_date).setOnClickListener(v ->
                onClickItem(MenuActivities.ExamDate));
        findViewById(R.id.store).setOnClickListener(v ->
                onClickItem(MenuActivities.Store));
        findViewById(R.id.officeHours).setOnClickListener(v ->
                onClickItem(MenuActivities.OfficeHours));

        findViewById(R.id.downloads).setOnClickListener(v ->
                onClickItem(MenuActivities.DownloadManager));

        findViewById(R.id.analytics).setOnClickListener(v ->
                onClickAnalytics());
        findViewById(R.id.close).setOnClickListener(v ->
                dismiss());

        mDailyDrills.setOnClickListener(v -> onClickItem(MenuActivities.DailyDrills));

        mState.setOnClickListener(v -> onClickItem(MenuActivities.StateSelect));

        final String imageURLOrPath = SharedPreferenceUtility.getImageURLOrPath(mActivity);
        // With no saved image URL or path, no load is started and the view keeps its layout image.
        if (!TextUtils.isEmpty(imageURLOrPath)) {
            Glide.with(mActivity)
                    .load(imageURLOrPath)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Clearing the tint lets a loaded photo show in its own colours.
                            // Returning false in both callbacks lets Glide continue with its
                            // normal handling of the result.
                            profileImage.setImageTintList(null);
                            return false;
                        }
                    })
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ico_account_grey)
                    .into(profileImage);
        }
    }

    private void initTypeBuild() {
        // In this branch the state row is always hidden, and the exam-app build also hides
        // downloads and daily drills.
        if (sIsLSATMax) {//LSATMax specific data
            mState.setVisibility(View.GONE);
            if (Utility.isLSATExamApp()) {
                findViewById(R.id.downloads).setVisibility(View.GONE);
                mState.setVisibility(View.GONE);
                findViewById(R.id.daily_drills).setVisibility(View.GONE);
            }
        } else {//BarMax specific data
            // In this branch office hours show only when the manager allows them. The three
            // analytics rows and daily drills are hidden, and the state label shows the saved
            // state.
            if (OfficeHoursManager.getInstance(mActivity).showOfficeHours()) {
                findViewById(R.id.officeHours).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.officeHours).setVisibility(View.GONE);
            }
            mLrAnalytics.setVisibility(View.GONE);
            mLgAnalytics.setVisibility(View.GONE);
            mLcAnalytics.setVisibility(View.GONE);
            mDailyDrills.setVisibility(View.GONE);
            mNameState.setText(SharedPreferenceUtility.getState(mActivity));
        }
    }

    private void initProfile() {
        // Days left and analytics both load asynchronously, so the dialog appears first and these
        // fields fill in when their work completes.
        initDaysLeft();
        initAnalytics();
    }

    private void initSwipe() {
        findViewById(R.id.menuScroll).setOnTouchListener(new OnSwipeTouchUtils(
                new OnSwipeTouchUtils.OnSwipeTouchListener() {
                    @Override
                    public void onRightToLeftSwipe() {
                        // Only a right-to-left swipe does anything: it dismisses the menu.
                        dismiss();
                    }

                    @Override
                    public void onLeftToRightSwipe() {

                    }

                    @Override
                    public void onBottomToTopSwipe() {

                    }

                    @Override
                    public void onTopToBottomSwipe() {

                    }
                }));
    }

    private void initDaysLeft() {
        // The exam date is read off the main thread, and the result is handed back through
        // runOnUiThread before any view is touched.
        mThread = new Thread(() -> {

            String examDate;

            // The date source follows the build flag: the saved exam date, or the date from
            // BarMaxUtils.getBarSelectedDate.
            if (sIsLSATMax) {//LSATMax specific data
                examDate = SharedPreferenceUtility.getExamDate(mActivity);
            } else {//BarMax specific data
                examDate = BarMaxUtils.getBarSelectedDate(mActivity);
            }

            if (examDate != null) {
                // this date marks an exam date that is not set
                if (examDate.equals("2050-01-01")) {
                    mFinalDaysLeft = "";
                } else {
                    Calendar futureDate = new GregorianCalendar();
                    Calendar presentDate = new GregorianCalendar();

                    // Expects a four-digit year, two-digit month and two-digit day separated by
                    // hyphens.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = null;
                    try {
                        date1 = formatter.parse(examDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Log.e("err", "Failed to parse the exam date string");
                    }

                    // A date that does not parse is shown as not set, as
                    // BarMaxUtils.openExamDateSelectionPage treats it.
                    if (date1 == null) {
                        mFinalDaysLeft = "";
                    } else {
                        futureDate.setTime(date1);
                        presentDate.setTime(new Date());

                        // The count is stored as a string so the UI step can test it for emptiness
                        // and parse it back.
                        mFinalDaysLeft = "" + Utility.daysBetween(futureDate.getTime(), presentDate.getTime());
                    }
                }
            }
            mActivity.runOnUiThread(() -> {
                // An empty value means the date is not set. Otherwise a negative count is clamped
                // to 0, and a value that fails to parse is shown as is. For example, 5 shows as 5
                // DAYS, 1 as 1 DAY, and -3 becomes 0 DAYS.
                if (!TextUtils.isEmpty(mFinalDaysLeft)) {
                    try {
                        if (Integer.parseInt(mFinalDaysLeft) < 0) {
                            mFinalDaysLeft = "0";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDaysLeft.setContentDescription(mFinalDaysLeft + " days remaining until your exam. Tap here to change your target exam.");
                    mDaysLeft.setText(String.format(Locale.getDefault(), "%s %s",
                            mFinalDaysLeft, mFinalDaysLeft.equals("1") ? "DAY" : "DAYS"));
                } else {
                    mDaysLeft.setContentDescription("Your target exam date is not set. Tap here to select an exam date.");
                    mDaysLeft.setText("");
                }
            });
        });
        mThread.start();
    }

    private void initAnalytics() {
        // Each row starts disabled with its name and image. Tapping it opens the analytics screen
        // on category 1, 2 or 3, in the order logical reasoning, logic games, reading comp.
        mLrAnalytics.setName(R.string.logical_reasoning)
                .setImage(R.drawable.lr_analytics)
                .setEnable(false)
                .setOnClickListener(v -> onClickItem(1));

        mLgAnalytics.setName(R.string.logic_games)
                .setImage(R.drawable.lg_analytics)
                .setEnable(false)
                .setOnClickListener(v -> onClickItem(2));

        mLcAnalytics.setName(R.string.reading_comp)
                .setImage(R.drawable.rc_analytics)
                .setEnable(false)
                .setOnClickListener(v -> onClickItem(3));

        // zip waits for one value from each of the three queries, each run on the io scheduler,
        // and combines them into one wrapper delivered on the main thread. If any query fails, the
        // error is only printed and the rows stay disabled.
        Observable.zip(AnalyticsDbUtils.getAnalyticsForMenu(mActivity, "Logical Reasoning").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                AnalyticsDbUtils.getAnalyticsForMenu(mActivity, "Logic Games").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                AnalyticsDbUtils.getAnalyticsForMenu(mActivity, "Reading Comp").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (lr, lg, rc) -> new WrapperAnalyticsMenu(lr, lg, rc))
                .subscribe(a -> {
                    // A zero value leaves the row disabled with a white bar; any positive value
                    // enables it and gives the bar that row's own colour. The progress is passed
                    // through an int cast.
                    mLrAnalytics.setProgress((int) a.getLr())
                            .setColorProgressBar(a.getLr() > 0 ? Color.parseColor("#3F51B5") : Color.WHITE)
                            .setEnable(a.getLr() > 0);
                    mLrAnalytics.setContentDescription("Logical Reasoning. " + (int) a.getLr() + " percent complete.");

                    mLgAnalytics.setProgress((int) a.getLg())
                            .setColorProgressBar(a.getLg() > 0 ? Color.parseColor("#00BCD4") : Color.WHITE)
                            .setEnable(a.getLg() > 0);
                    mLgAnalytics.setContentDescription("Logical Games. " + (int) a.getLg() + " percent complete.");

                    mLcAnalytics.setProgress((int) a.getRc())
                            .setColorProgressBar(a.getRc() > 0 ?
                                    Color.parseColor("#76BEBA") : Color.WHITE)
                            .setEnable(a.getRc() > 0);
                    mLcAnalytics.setContentDescription("Reading comprehension. " + (int) a.getRc() + " percent complete.");

                }, Throwable::printStackTrace);
    }

    /**
     * Chooses the Analytics or AnalyticsBarMax entry according to the build flag.
     */
    public void onClickAnalytics() {
        if (sIsLSATMax) {
            onClickItem(MenuActivities.Analytics);
        } else {
            onClickItem(MenuActivities.AnalyticsBarMax);
        }
    }

    private void onClickItem(MenuActivities menu) {
        // The menu is dismissed before the activity starts. The cast requires the dialog to have
        // been created with a MainActivity, or it throws ClassCastException.
        dismiss();
        ((MainActivity) mActivity).startActivityForMenu(new Intent().putExtra("startActivity", menu));
    }

    /**
     * Opens the analytics screen directly with KEY_INIT_CATEGORY set to the given number; the
     * three progress rows use this.
     */
    private void onClickItem(int initCategory) {
        dismiss();
        ((MainActivity) mActivity).startActivityForMenu(new Intent()
                .putExtra("startActivity", MenuActivities.Analytics)
                .putExtra("KEY_INIT_CATEGORY", initCategory));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Interrupts the days-left worker thread, if one was started, when the dialog leaves its
        // window.
        if (mThread != null) mThread.interrupt();
    }
}
