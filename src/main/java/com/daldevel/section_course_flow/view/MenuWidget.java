/*
 * Shows a side menu as a dialog that slides in from the left or the right. The constructor flag
 * picks the theme, layout, gravity, click handlers and the swipe direction that closes the menu.
 * Each menu item dismisses the dialog and passes a MenuActivities value to the host MainActivity.
 * On the right side, a background thread reads the stored exam date and posts its formatted text
 * back to the UI thread, and detaching from the window interrupts that thread.
 */
package com.daldevel.section_course_flow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.R;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.OnSwipeTouchUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MenuWidget extends Dialog {

    private final Activity mActivity;
    private final boolean mLeftSide;
    private AppCompatTextView mSelectedDate;
    /**
     * Started by initDaysLeft, which runs only for the right-side menu, so this stays null on the
     * left.
     */
    private Thread mThread;

    /**
     * The activity must be a MainActivity, because onClickItem casts it to one.
     */
    public MenuWidget(Activity activity, boolean leftSide) {
        super(activity, leftSide ? R.style.MenuTheme : R.style.MenuTheme_SlideFromRight);
        mActivity = activity;
        mLeftSide = leftSide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLeftSide ? R.layout.menu_widget_left : R.layout.menu_widget_right);
        initView();
        initSwipe();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a window there are no layout params to adjust, so the default size is kept.
        if (getWindow() == null) {
            return;
        }
        View window = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) window.getLayoutParams();

        layoutParams.gravity = mLeftSide ? Gravity.START : Gravity.END;
        // Width is a fraction of the full screen width: half on tablets, three quarters otherwise,
        // so a 1080 px screen gives an 810 px phone menu.
        if (mActivity.getResources().getBoolean(R.bool.isTablet)) {
            layoutParams.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.5);
        } else {
            layoutParams.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.75);
        }
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Pushes the new gravity and size to the window that is already attached.
        mActivity.getWindowManager().updateViewLayout(window, layoutParams);
    }

    private void initView() {
        if (mLeftSide) {
            findViewById(R.id.tutoring).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.Tutoring));
            findViewById(R.id.store).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.Store));
            findViewById(R.id.msg_board).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.MessageBoard));
            findViewById(R.id.office_hours).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.OfficeHours));
            findViewById(R.id.study_cal).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.StudyCal));
            findViewById(R.id.analytics).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.Analytics));
            findViewById(R.id.download).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.DownloadManager));
            findViewById(R.id.daily_drills).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.DailyDrills));
        } else {
            findViewById(R.id.profile).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.UserProfile));
            findViewById(R.id.support).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.Support));
            findViewById(R.id.exam_date).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.ExamDate));
            findViewById(R.id.referral).setOnClickListener(view -> onClickItem(MainActivity.MenuActivities.Referral));

            // mSelectedDate is looked up only on the right side, so initDaysLeft, which writes to
            // it, must be started only here.
            mSelectedDate = findViewById(R.id.exam_date_selected);
            initDaysLeft();
        }

        // Both layouts need an exit view, since it is wired on either side.
        findViewById(R.id.exit).setOnClickListener(view -> dismiss());
    }

    private void initSwipe() {
        // A swipe toward the edge the menu came from closes it: right-to-left for the left menu,
        // left-to-right for the right menu. Vertical swipes do nothing.
        findViewById(R.id.menu_scroll).setOnTouchListener(new OnSwipeTouchUtils(new OnSwipeTouchUtils.OnSwipeTouchListener() {
            @Override
            public void onLeftToRightSwipe() {
                if (!mLeftSide) {
                    dismiss();
                }
            }

            @Override
            public void onRightToLeftSwipe() {
                if (mLeftSide) {
                    dismiss();
                }
            }

            @Override
            public void onTopToBottomSwipe() {

            }

            @Override
            public void onBottomToTopSwipe() {

            }
        }));
    }

    private void initDaysLeft() {
        // Preferences are read off the UI thread; the product check decides which stored date is
        // used.
        mThread = new Thread(() -> {
            String examDate;
            if (Utility.isLsatMax()) {
                examDate = SharedPreferenceUtility.getExamDate(mActivity);
            } else {
                examDate = BarMaxUtils.getBarSelectedDate(mActivity);
            }

            String target = null;
            // "2050-01-01" stands for an exam date that is not set
            if (!TextUtils.isEmpty(examDate) && !examDate.equals("2050-01-01")) {
                // A stored value in yyyy-MM-dd form is shown as a month abbreviation plus
                // two-digit day. Text that does not parse leaves target null, which leads to the
                // not-set message.
                try {
                    SimpleDateFormat service = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = service.parse(examDate);

                    target = new SimpleDateFormat("MMM dd", Locale.getDefault()).format(date);
                } catch (ParseException ignored) {
                }
            }

            // The UI lambda needs an effectively final copy of target.
            final String finalTarget = target;
            // View changes must run on the UI thread. An empty or null target clears the text and
            // sets an accessibility description saying no date is set.
            mActivity.runOnUiThread(() -> {
                if (!TextUtils.isEmpty(finalTarget)) {
                    mSelectedDate.setContentDescription(finalTarget + " is your currently selected exam date. Tap here to change your target exam.");
                    mSelectedDate.setText(finalTarget);
                } else {
                    mSelectedDate.setContentDescription("Your target exam date is not set. Tap here to select an exam date.");
                    mSelectedDate.setText("");
                }
            });
        });
        mThread.start();
    }

    private void onClickItem(MainActivity.MenuActivities startActivity) {
        // The menu closes first; the chosen screen then travels to the activity in the
        // "startActivity" extra.
        dismiss();

        Intent intent = new Intent().putExtra("startActivity", startActivity);
        ((MainActivity) mActivity).startActivityForMenu(intent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The left-side menu never starts a thread, hence the null check; interrupting asks the
        // worker to stop once the menu leaves the window.
        if (mThread != null) {
            mThread.interrupt();
        }
    }
}
