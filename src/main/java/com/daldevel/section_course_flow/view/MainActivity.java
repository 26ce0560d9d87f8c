/*
 * Hosts the main course screen: a ViewPager2 whose pages are the old home (0), the tutoring page
 * (1) and the new home (2), with a title bar and bottom navigation that restyle to match the
 * current page. onCreate builds the filter dropdown, picks the starting page from the stored
 * new-UI preference, applies security flags and handles deep links. A receiver registered only
 * while the activity is resumed runs delayed content update and sync saves one after the other. It
 * keeps UI refreshes, the old/new UI change alert and store opening in static queue flags until no
 * save is running. The menus and dialogs route their navigation through startActivityForMenu.
 */
package com.daldevel.section_course_flow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.daldevel.BaseActivity;
import com.daldevel.DailyDrillsActivity;
import com.daldevel.ExamDateSelectionActivity;
import com.daldevel.R;
import com.daldevel.SelectStateActivity;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.UserProfileActivity;
import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.api.API;
import com.daldevel.api.RetrofitProvider;
import com.daldevel.fragment.store_lsat.LSATCourseDownloadActivity;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_analytics.view.AnalyticsActivity;
import com.daldevel.section_analytics.view.AnalyticsBarMaxActivity;
import com.daldevel.section_course_flow.adapter.MainAdapter;
import com.daldevel.section_course_flow.helper.CourseContentManager;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_course_flow.helper.NewUIContentUpdater;
import com.daldevel.section_course_flow.model.FilterOption;
import com.daldevel.section_download_manager.DownloadManagerActivity;
import com.daldevel.section_download_manager.util.MediaHelper;
import com.daldevel.section_intro.fragment.VerificationDialogFragment;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_message_board.view.MessageBoardActivity;
import com.daldevel.section_office_hrs.view.OfficeHoursActivity;
import com.daldevel.section_study_cal.view.StudyCalActivity;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.util.APILogManager;
import com.daldevel.util.AppsFlyerManager;
import com.daldevel.util.AssignmentDropDownListManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.CommonUtils;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.IntercomUtils;
import com.daldevel.util.MessageBoardManager;
import com.daldevel.util.RatingsManager;
import com.daldevel.util.SalesForceUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.view.MenuDialog;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import io.intercom.android.sdk.Intercom;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Worked out once when the class loads, so it stays fixed for the life of the process.
     */
    public static final boolean sIsBarmax = Utility.isBarMax ();
    /**
     * Extra key under which a MenuActivities value is passed to startActivityForMenu.
     */
    public static final String MENU_INTENT_EXTRA = "startActivity";
    /**
     * True when the new home page (index 2) is the home page. It is shared statically with other
     * code and kept in step with the stored preference by displayCourseUI.
     */
    public static boolean sShowNewCourseFragment = false;

    /* ---------------------------- */
    /*   New Course Update Helper   */
    /* ---------------------------- */
    private static boolean sOngoingSave = false, sWaitingSave = false;
    /**
     * Requests that arrive during a save are parked here and carried out by checkStoreOpen,
     * checkRefreshNewUI and showOldToNewUIAlert once the saves are done. Each of those methods
     * clears its flag before acting, so a queued request runs once.
     */
    private static boolean sOpenStoreQueued = false,
            sUIRefreshQueued = false,
            sUIChangeAlertQueued = false;


    /**
     * Created in onCreate. It is registered in onResume and unregistered in onPause, and the flag
     * below keeps those calls paired.
     */
    ReceiveMessages myReceiver = null;
    boolean myReceiverIsRegistered = false;
    private API api;

    /**
     * Static and written on every onCreate from the purchases database, so any reader sees the
     * value from the most recent creation.
     */
    public static boolean isFullPurchace = false;
    private ViewPager2 mViewPager;
    private BottomNavigationView bottomNavigationView;
    private AppCompatTextView mTitleTextView;
    private ImageButton filterButton;
    private ImageButton mDashboardButton;
    private ImageButton mMenuLeftButton;
    private ImageButton mMenuRightButton;
    private FrameLayout mTitleBarView;
    private View mTutoringBackButton;
    private ImageButton mSupportButton;
    private List<FilterOption> filterList;
    /**
     * Bottom navigation item currently shown as checked, so onPageSelected can uncheck it before
     * checking the new one.
     */
    private MenuItem prevMenuItem;
    private CardView filterCardView;
    private LinearLayout filterDropdownLL;
    private MainAdapter mMainAdapter;
    /**
     * Set only by processSecurity when the stored security response has code 3. While it is true,
     * onResume shows the blocked dialog again whenever it is not showing.
     */
    private boolean isUserBlocked = false;
    /**
     * Always starts as the full course filter on a new activity, whatever filter was active
     * before.
     */
    private FilterOption selectedFilter = FilterOption.FULL_COURSE;
    private Dialog mBlockedPopUp;
    private View mConsultLayout;


    /**
     * The NEW_TASK and CLEAR_TASK flags together clear the existing task, so this activity becomes
     * the only one in its back stack.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_main );
        // The receiver is created before any early return, so onResume can always register it.
        myReceiver = new ReceiveMessages();
        sShowNewCourseFragment = CourseViewHelper.getDisplayNewCourseUI ( getApplicationContext () );
        Utility.setApplicationContext(getApplicationContext());
        // Sets up the messaging user and, for a logged-in user, the analytics calls, before any
        // view exists.
        initCrittercism();

        if (IntroManager.getNeedsPNum(this)) {
            VerificationDialogFragment.openVerifDialog(getSupportFragmentManager());
        }
        // BarMax users without a selected state or course have to pick one first
        int stateId = SharedPreferenceUtility.getCourseSelected ( getApplicationContext () );
        // The finish happens before the views are found, so no other setup runs for a BarMax user
        // who still has to choose a state.
        if (Utility.isBarMax ()) {
            if (TextUtils.isEmpty ( SharedPreferenceUtility.getState ( this ) ) || stateId == 0) {
                startActivity ( new Intent ( this, SelectStateActivity.class ) );
                finish ();
                return;
            }

        }
        //Find views
        initializeViews ();

        //Filter Status
        filterList = CourseContentManager.getDropDownListMenu ( getApplicationContext () );
        // Overwrites the stored filter code with the default on every creation, so assignment
        // lists read the same filter that the title shows.
        SharedPreferenceUtility.setFilterSelected ( getApplicationContext (), selectedFilter.getFilterCode () );


        isFullPurchace = PurchasesDBUtil.isFullPurchase(getApplicationContext());


        //init adapter
        mMainAdapter = new MainAdapter ( getSupportFragmentManager (), getLifecycle () );
        // Pages are not swipeable (see initializeViews), so the page only changes through
        // setCurrentItem calls in this class.
        mViewPager.setAdapter ( mMainAdapter );

        // Keeps the neighbouring pages alive, so switching tabs does not recreate their fragments:
        // three pages for the LSATMax app, two otherwise.
        mViewPager.setOffscreenPageLimit ( Utility.isLSATMaxApp () ? 3 : 2 );
        // With only one page there is nothing to navigate between, so the bottom navigation
        // container is hidden.
        if (mMainAdapter.getItemCount () == 1) {
            findViewById ( R.id.navigation_container ).setVisibility ( View.GONE );
        }

        // Build the filter dropdown entries

        for (int i = 0; i < filterList.size (); i++) {
            String filterTitle = filterList.get ( i ).getFilterTitle ( getApplicationContext () );
            View v = AssignmentDropDownListManager.getView ( getApplicationContext (), i, filterTitle );
            // Copied into an effectively final local so the click lambda captures this entry's
            // index, not the loop counter.
            int finalI = i;
            filterDropdownLL.addView ( v );
            filterDropdownLL.getChildAt ( i ).setOnClickListener ( view -> {
                filterCardView.setVisibility ( View.GONE );
                selectedFilter = filterList.get ( finalI );
                String title = selectedFilter.getFilterTitle ( getApplicationContext () );
                mTitleTextView.setText ( title );
                mTitleTextView.setContentDescription ( title + ". This is your currently active filter." );
                SharedPreferenceUtility.setFilterSelected ( getApplicationContext (), selectedFilter.getFilterCode () );
                // The chosen filter is saved to preferences before the adapter refreshes, so the
                // refreshed assignment lists can read the new filter.
                mMainAdapter.refreshAssignments ();
            } );
        }

        // Returning false lets the touch carry on to the views underneath. This listener only
        // closes an open dropdown.
        findViewById ( R.id.main_activity_ll ).setOnTouchListener ( (view, motionEvent) -> {
            hideDropDownOnOutsideTouch ();
            return false;
        } );

        // Called once here so the dropdown starts closed.
        hideDropDownOnOutsideTouch ();

        // Navigation Menu
        prevMenuItem = bottomNavigationView.getMenu ().getItem ( 0 );

        // Toggles the dropdown. When it opens, accessibility focus moves to the first entry so
        // screen readers announce the choices.
        filterButton.setOnClickListener ( view -> {
            filterCardView.setVisibility ( filterCardView.getVisibility () == View.VISIBLE ?
                    View.GONE :
                    View.VISIBLE );

            if (filterCardView.getVisibility () == View.VISIBLE) {
                filterDropdownLL.getChildAt ( 0 ).sendAccessibilityEvent ( AccessibilityEvent.TYPE_VIEW_FOCUSED );
            }
        } );

        if (Utility.isLSATExamApp ()) {
            // The LSAT exam app fixes the filter to the entry at index 4. Clicking it runs the
            // same handler as a user tap, which updates the title and preferences. This needs at
            // least five filter entries. The button and card are then hidden so the filter cannot
            // be changed.
            filterDropdownLL.getChildAt ( 4 ).callOnClick ();
            filterButton.setVisibility ( View.GONE );
            filterCardView.setVisibility ( View.GONE );
        }

        mDashboardButton.setOnClickListener ( v -> {
            // The button stays disabled until the dialog is dismissed, so repeated taps cannot
            // stack several menu dialogs.
            mDashboardButton.setEnabled ( false );
            MenuDialog dialog = new MenuDialog ( this );
            dialog.setOnDismissListener ( dialogInterface -> mDashboardButton.setEnabled ( true ) );
            dialog.show ();
            filterCardView.setVisibility ( View.GONE );
        } );

        //set navigation widget changes
        setUpTabNavigation ();
        //initial load for viewPager
        mViewPager.setCurrentItem ( sShowNewCourseFragment ? 2 : 0 );
        updateUIForCourseFragment ();


        // BarMax opens the exam date selection when needed, others refresh their settings
        if (Utility.isBarMax ()) {
            openExamSelectionActivity ();
        } else {
            refreshSetting ();

        }

        // Runs before deep links. A code 3 response sets isUserBlocked, which skips the deep link
        // and media handling below.
        processSecurity ();
        if (!isUserBlocked) {
            // Two deep link paths: a "deep_link" string extra handled by NotificationsManager, and
            // assignment or tutoring extras handled by processDeepLinkIntent.
            NotificationsManager.openDeepLink ( this, getIntent ().getStringExtra ( "deep_link" ) );
            processDeepLinkIntent ();

            MediaHelper.moveOldMediaFiles ( getApplicationContext () );
        }
        if (RatingsManager.requestToReview ( this )) {
            showRatingDialogue ();
        }
        MessageBoardManager.refreshContent ( getApplicationContext () );

        //Setup Intercom
        Intercom.client ().setInAppMessageVisibility ( Intercom.Visibility.VISIBLE );

        // When the new UI content update finishes, a refresh queued by a broadcast is applied with
        // isReset true.
        NewUIContentUpdater.startUpdate ( getApplicationContext (), () -> {
            checkRefreshNewUI ( true );
        } );
    }

    /*--------------------------------------------*
     *  initializeViews(): initialize UI elements *
     *--------------------------------------------*/
    private void initializeViews() {
        filterCardView = findViewById ( R.id.filter_cardView );
        filterDropdownLL = findViewById ( R.id.filter_ll );
        mTitleTextView = findViewById ( R.id.main_title_view );
        mViewPager = findViewById ( R.id.mainPager );
        bottomNavigationView = findViewById ( R.id.bottom_navigation );
        filterButton = findViewById ( R.id.filter_button );
        mDashboardButton = findViewById ( R.id.action_dashboard );
        mTitleBarView = findViewById ( R.id.titleBar );
        mMenuLeftButton = findViewById ( R.id.menuLeftWidgetButton );
        mMenuRightButton = findViewById ( R.id.menuRightWidgetButton );
        mTutoringBackButton = findViewById ( R.id.tutoringBack );
        mSupportButton = findViewById ( R.id.supportButton );
        mConsultLayout = findViewById ( R.id.consultLayout );

        // Both menu buttons open a MenuWidget, with the boolean choosing left or right. Each
        // button is disabled until its widget is dismissed, which blocks duplicate widgets.
        mMenuLeftButton.setOnClickListener ( (v) -> {
            mMenuLeftButton.setEnabled ( false );
            MenuWidget widget = new MenuWidget ( this, true );
            widget.setOnDismissListener ( dialogInterface -> mMenuLeftButton.setEnabled ( true ) );
            widget.show ();
        } );

        mMenuRightButton.setOnClickListener ( (v) -> {
            mMenuRightButton.setEnabled ( false );
            MenuWidget widget = new MenuWidget ( this, false );
            widget.setOnDismissListener ( dialogInterface -> mMenuRightButton.setEnabled ( true ) );
            widget.show ();
        } );

        // Swiping is off, so pages change only through the bottom navigation, menu actions, deep
        // links and back handling.
        mViewPager.setUserInputEnabled ( false );

        mSupportButton.setOnClickListener ( (v) -> {
            startActivityForMenu ( new Intent ().putExtra ( MENU_INTENT_EXTRA, MenuActivities.Support ) );
        } );

        mTutoringBackButton.setOnClickListener ( (v) -> {
            onBackPressed ();
        } );

    }


    /**
     * Shows the call and chat consult buttons only for LSATMax when CourseViewHelper allows it,
     * and hides the layout otherwise. It is called again after every restyle and queued refresh,
     * so it follows the current conditions. Each tap is also logged with its consult type.
     */
    private void initializeFreeConsultView() {
        if (Utility.isLsatMax () && CourseViewHelper.showConsultLayoutView ( this )) {
            mConsultLayout.setVisibility ( View.VISIBLE );
            View callView = mConsultLayout.findViewById ( R.id.consultButton );
            View chatView = mConsultLayout.findViewById ( R.id.chatButton );

            callView.setOnClickListener ( (v) -> {
                CourseViewHelper.startConsultCallIntent ( this );
                APILogManager.getManager ().log ( this, APILogManager.Action.consultType, new APILogManager.ConsultTypeObj ( this, APILogManager.ConsultType.Call ) );
            } );

            chatView.setOnClickListener ( (v) -> {
                //Open Support Page
                startActivityForMenu ( new Intent ().putExtra ( MENU_INTENT_EXTRA, MenuActivities.Support ) );
                APILogManager.getManager ().log ( this, APILogManager.Action.consultType, new APILogManager.ConsultTypeObj ( this, APILogManager.ConsultType.Chat ) );
            } );
        } else {
            mConsultLayout.setVisibility ( View.GONE );
        }
    }

    /**
     * Public so fragments and other views can close the dropdown. It is a no-op when the views are
     * not initialized yet or the card is already hidden.
     */
    public void hideDropDownOnOutsideTouch() {
        if (filterCardView != null && filterCardView.getVisibility () == View.VISIBLE) {
            filterCardView.setVisibility ( View.GONE );
        }
    }

    /**
     * Restyles the title bar for whichever home page is active, based on sShowNewCourseFragment.
     * New UI: left and right menu buttons, a white 18sp bold title, no bottom navigation and a
     * slide-in animation on pages. Old UI: dashboard and filter buttons, a 22sp title showing the
     * active filter, and the bottom navigation. In both cases the tutoring-only buttons are hidden
     * and the consult view is checked again.
     */
    private void updateUIForCourseFragment() {
        if (sShowNewCourseFragment) {
            mDashboardButton.setVisibility ( View.GONE );
            filterButton.setVisibility ( View.GONE );
            mMenuRightButton.setVisibility ( View.VISIBLE );
            mMenuLeftButton.setVisibility ( View.VISIBLE );
            filterCardView.setVisibility ( View.GONE );

            mTitleTextView.setTextColor ( Color.WHITE );
            mTitleTextView.setTypeface ( ResourcesCompat.getFont ( this, R.font.museo_sans_700 ) );
            mTitleTextView.setTextSize ( TypedValue.COMPLEX_UNIT_SP, 18 );
            mTitleTextView.setText ( R.string.lsat_home );
            findViewById ( R.id.navigation_container ).setVisibility ( View.GONE );
            // The transformer is called for each page as it moves, and every call starts the
            // slide-in animation on that page. The old UI branch removes it by passing null.
            mViewPager.setPageTransformer ( (page, position) -> {
                Animation a = AnimationUtils.loadAnimation ( getApplicationContext (), R.anim.slide_in_bottom_med );
                a.setAnimationListener ( new Animation.AnimationListener () {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                } );
                page.startAnimation ( a );
            } );
        } else {
            mDashboardButton.setVisibility ( View.VISIBLE );
            filterButton.setVisibility ( View.VISIBLE );
            mMenuRightButton.setVisibility ( View.GONE );
            mMenuLeftButton.setVisibility ( View.GONE );

            mTitleTextView.setTextColor ( getResources ().getColor ( R.color.main_screen_heading ) );
            mTitleTextView.setTypeface ( ResourcesCompat.getFont ( this, R.font.museo_sans_500 ) );
            mTitleTextView.setTextSize ( TypedValue.COMPLEX_UNIT_SP, 22 );

            String title = selectedFilter.getFilterTitle ( getApplicationContext () );
            mTitleTextView.setText ( title );

            //Check if the app is LSAT app and removed filter
            if (Utility.isLSATExamApp ()) {
                filterCardView.setVisibility ( View.GONE );
                filterButton.setVisibility ( View.GONE );
            } else {
                filterButton.setVisibility ( View.VISIBLE );
                filterButton.setBackgroundResource ( R.drawable.icon_filter_bg );
                filterButton.setContentDescription ( "Filter. Tap here to change which aspect of the course you are focusing on." );
                filterButton.setColorFilter ( Color.WHITE, PorterDuff.Mode.MULTIPLY );
            }


            mTitleTextView.setContentDescription ( title + ". This is your currently active filter." );

            android.view.MenuItem newMenu = bottomNavigationView.getMenu ().findItem ( R.id.action_new_home );
            // In the old UI the new home tab is hidden, so only the old home and tutoring tabs can
            // be reached from the bottom navigation.
            newMenu.setVisible ( false );

            findViewById ( R.id.navigation_container ).setVisibility ( View.VISIBLE );
            mViewPager.setPageTransformer ( null );
        }


        mTutoringBackButton.setVisibility ( View.GONE );
        mSupportButton.setVisibility ( View.GONE );

        initializeFreeConsultView ();

    }

    @Override
    protected void onResume() {
        super.onResume ();
        // The guard flag stops the receiver being registered twice when onResume runs again before
        // onPause. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (!myReceiverIsRegistered) {
            IntentFilter intentFilter2 = new IntentFilter ();
            intentFilter2.addAction ( "com.daldevel.section_course_flow.view.MainActivity.KEY_DELAYED_CONTENT_SYNC" );
            intentFilter2.addAction ( "com.daldevel.section_course_flow.view.MainActivity.KEY_DELAYED_CONTENT_UPDATE" );
            intentFilter2.addAction ( "com.daldevel.section_course_flow.view.MainActivity.KEY_OPEN_STORE" );
            intentFilter2.addAction ( "com.daldevel.section_course_flow.view.MainActivity.KEY_COURSE_UI_REFRESH" );
            intentFilter2.addAction ( "com.daldevel.section_course_flow.view.MainActivity.KEY_FF_COURSE_UI_CHANGE" );
            registerReceiver ( myReceiver, intentFilter2, Context.RECEIVER_NOT_EXPORTED );
            myReceiverIsRegistered = true;
        }
        // Only done when no save is running, so this cannot start a second save alongside one that
        // is in progress.
        if (!sOngoingSave && (ContentUpdateManager.isUpdateDelayed () || ContentSyncManager.isUpdateDelayed ())) {
            // An update or sync parked while this screen was not listening is saved now, as its broadcast would have
            sWaitingSave = ContentSyncManager.isUpdateDelayed ();
            myReceiver.onReceive ( this, new Intent ( ContentUpdateManager.KEY_DELAYED_CONTENT_UPDATE ) );
        }
        Utility.setApplicationContext(getApplicationContext());
        // Shows the blocked dialog again after the user returns, unless the same dialog is already
        // showing.
        if (isUserBlocked && (mBlockedPopUp == null || !mBlockedPopUp.isShowing ())) {
            mBlockedPopUp = showBlockedDialogue ();
        }
        // Runs on every resume, so a UI preference changed elsewhere (for example by the change
        // alert) takes effect here.
        displayCourseUI ();
    }

    @Override
    protected void onPause() {
        super.onPause ();
        // Unregister since the activity is not visible
        if (myReceiverIsRegistered) {
            unregisterReceiver ( myReceiver );
            myReceiverIsRegistered = false;
        }
    }

    /**
     * Brings the screen in line with the stored preference, then refreshes the current page
     * without a reset. If the preference changed, the static flag takes the new value and the new
     * home page is shown. If the new UI is on but the old home (page 0) is showing, it moves to
     * page 2. Example: flag false, preference true gives flag true and setCurrentItem(2).
     */
    public void displayCourseUI() {
        final boolean mRefreshUI = CourseViewHelper.getDisplayNewCourseUI ( this );
        if (sShowNewCourseFragment != mRefreshUI) {
            sShowNewCourseFragment = mRefreshUI;
            moveToHomePage ();
        } else if (mRefreshUI && mViewPager.getCurrentItem () == 0) {
            moveToHomePage ();
        }
        refreshCurrentFragment ( false );
    }

    /**
     * Safe to call before onCreate finishes, because it does nothing until the adapter and pager
     * exist.
     */
    private void refreshCurrentFragment(boolean isReset) {
        if (mMainAdapter != null && mViewPager != null) {
            mMainAdapter.refreshScreen ( mViewPager.getCurrentItem (), isReset );
        }
    }

    /**
     * The page-change callback then restyles the title bar for that page.
     */
    public void moveToHomePage() {
        mViewPager.setCurrentItem ( sShowNewCourseFragment ? 2 : 0 );
    }

    /**
     * Only the first matching extra is handled. Each extra is removed after use so the same intent
     * cannot replay the navigation later.
     */
    private void processDeepLinkIntent() {
        if (getIntent () != null) {
            if (getIntent ().hasExtra ( "KEY_ASSIGNMENT_W_MENU_ID" )) {
                String menuId = getIntent ().getStringExtra ( "KEY_ASSIGNMENT_W_MENU_ID" );
                try {
                    // A menu id that cannot be parsed as an int is logged as a push-notification
                    // error instead of crashing. The extra is removed either way.
                    int id = Integer.parseInt ( menuId );
                    boolean isOpen = getIntent ().getBooleanExtra ( "KEY_ASSIGNMENT_OPEN", false );
                    mMainAdapter.openSubcategory ( mViewPager.getCurrentItem (), id, isOpen );
                } catch (Exception ex) {
                    APILogManager.getManager ().
                            logError ( this, APILogManager.ErrorType.PushNotif,
                                    "Error parsing menuID: " + menuId );
                }
                getIntent ().removeExtra ( "KEY_ASSIGNMENT_W_MENU_ID" );
            } else if (getIntent ().hasExtra ( "KEY_OPEN_TUTOR_DASHBOARD" )) {
                // The extra is removed only when it is true. A false value stays on the intent and
                // is ignored.
                if (getIntent ().getBooleanExtra ( "KEY_OPEN_TUTOR_DASHBOARD", false )) {
                    startActivityForMenu ( new Intent ().putExtra ( MENU_INTENT_EXTRA, MenuActivities.Tutoring ) );
                    getIntent ().removeExtra ( "KEY_OPEN_TUTOR_DASHBOARD" );
                }
            } else if (getIntent ().hasExtra ( "KEY_SCROLL_TO_TUT_SESSION_WITH_ID" )) {
                // The tutoring page is opened first. With no session id (default -1), the extra is
                // removed and the method stops there.
                startActivityForMenu ( new Intent ().putExtra ( MENU_INTENT_EXTRA, MenuActivities.Tutoring ) );
                boolean isOpenHistory = getIntent ().getBooleanExtra ( "KEY_OPEN_TUT_HISTORY_PAGE", false );
                int sessionId = getIntent ().getIntExtra ( "KEY_SCROLL_TO_TUT_SESSION_WITH_ID", -1 );
                if (sessionId == -1) {
                    getIntent ().removeExtra ( "KEY_SCROLL_TO_TUT_SESSION_WITH_ID" );
                    return;
                }
                boolean isOpenSession = getIntent ().getBooleanExtra ( "KEY_OPEN_TUT_SESSION", false );
                getIntent ().removeExtra ( "KEY_SCROLL_TO_TUT_SESSION_WITH_ID" );
                // Also passes whether to open the history page and the session itself, so the
                // tutoring page can scroll to and optionally open the session.
                mMainAdapter.scrollToTutSession ( new TutoringViewHelper.TutDeepLinkHelper ( sessionId, isOpenHistory, isOpenSession ) );
            }
        }
    }

    /**
     * Applies a filter by running that entry's click handler. Indices outside 0 to childCount-1
     * are ignored.
     */
    public void openFilterAtIndex(int index) {
        if (filterDropdownLL != null && index >= 0 && index < filterDropdownLL.getChildCount ()) {
            filterDropdownLL.getChildAt ( index ).callOnClick ();
        }
    }

    /**
     * Creates and updates the messaging user. For a logged-in user (user id other than -1), it
     * also tracks the app open and tries to add the lead tag.
     */
    private void initCrittercism() {
        IntercomUtils.createUser ( this );

        IntercomUtils.updateUser ( this );

        //If user is logged in do other initialization

        if(SharedPreferenceUtility.getUserId(this) != -1) {
            IntercomAnalytics.trackAppOpened(this);
            IntercomUtils.tryRegLeadTagIfNotTagged(this);
            // In debug builds, a user whose login type is "get_started" gets an unsubscribe
            // request for their email. It is sent silently, so the user sees no result.
            if(Utility.isDebug() && SharedPreferenceUtility.getTypeLogin(this).equals("get_started")) {
                APIRequest request = new APIRequest(this, com.daldevel.testMaxAPI.API.Action.UnsubscribeIntercom,
                        new Parameter(Parameter.ID.unsub_list, Collections.singletonList(
                                SharedPreferenceUtility.getUserEmail(getApplicationContext())
                        ))
                );
                com.daldevel.testMaxAPI.API.getManager().processSilently(this, request);
            }
        }

        JSONObject obj = new JSONObject ();
        // The device id and model are collected into a JSON object. A JSONException is only
        // printed.
        String android_id = Settings.Secure.getString ( getBaseContext ().getContentResolver (), Settings.Secure.ANDROID_ID );
        try {
            obj.put ( "udid", android_id );
            obj.put ( "Device Model", Build.MODEL );
        } catch (JSONException e) {
            e.printStackTrace ();
        }
    }

    private void setUpTabNavigation() {
        // A null icon tint keeps the icons' own colours. The text colour comes from a state
        // selector, so the checked tab looks different.
        bottomNavigationView.setItemIconTintList ( null );
        bottomNavigationView.setItemTextColor (
                getApplicationContext ().getResources ().getColorStateList (
                        R.color.selector_menu_colors ) );
        // Maps each tab to its page: home to 0, tutoring to 1, new home to 2. Returning false
        // stops the view from marking the tab itself. The checked state is set in onPageSelected
        // instead, so it also follows pages changed by code.
        bottomNavigationView.setOnNavigationItemSelectedListener ( item -> {
            int itemId = item.getItemId ();
            if (itemId == R.id.action_home) {
                mViewPager.setCurrentItem ( 0 );
            } else if (itemId == R.id.action_new_home) {
                mViewPager.setCurrentItem ( 2 );
            } else if (itemId == R.id.action_tutoring) {
                mViewPager.setCurrentItem ( 1 );
            }

            hideDropDownOnOutsideTouch ();
            return false;
        } );

        // Keeps the tabs and title bar in step with the page, whatever caused the change.
        mViewPager.registerOnPageChangeCallback ( new ViewPager2.OnPageChangeCallback () {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected ( position );
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked ( false );
                } else {
                    bottomNavigationView.getMenu ().getItem ( 0 ).setChecked ( false );
                }

                // Assumes the menu's item order matches the page order. For example, position 1
                // checks the second menu item, which must be the tutoring item for the styling
                // below to fit.
                bottomNavigationView.getMenu ().getItem ( position ).setChecked ( true );
                prevMenuItem = bottomNavigationView.getMenu ().getItem ( position );
                // The theme colour is the default bar colour, for the new home and tutoring pages.
                // The old home switches it to white.
                int colorID = R.color.app_theme_color;
                int itemId = prevMenuItem.getItemId ();
                if (itemId == R.id.action_home) {
                    updateUIForCourseFragment ();
                    colorID = R.color.white;
                } else if (itemId == R.id.action_new_home) {
                    updateUIForCourseFragment ();
                } else if (itemId == R.id.action_tutoring) {
                    String titleString = getResources ().getString ( R.string.menu_tutoring );
                    mTitleTextView.setText ( titleString );
                    mTitleTextView.setContentDescription ( titleString + ". This is your currently active section." );
                    mTitleTextView.setTextColor ( Color.WHITE );

                    filterCardView.setVisibility ( View.GONE );
                    filterButton.setVisibility ( View.GONE );
                    mMenuLeftButton.setVisibility ( View.GONE );
                    mMenuRightButton.setVisibility ( View.GONE );
                    mDashboardButton.setVisibility ( View.GONE );
                    mTutoringBackButton.setVisibility ( View.VISIBLE );
                    mSupportButton.setVisibility ( View.VISIBLE );
                    mConsultLayout.setVisibility ( View.GONE );
                }

                int color = ResourcesCompat.getColor ( getResources (), colorID, null );
                mTitleBarView.setBackgroundColor ( color );
                // The status bar gets the same colour as the title bar.
                getWindow ().setStatusBarColor ( color );
            }
        } );
    }

    /**
     * refresh your settings to fetch the latest settings
     */
    private void refreshSetting() {
        // The request runs on the IO scheduler and the result is handled on the main thread, so
        // preferences are written from the UI thread.
        api = RetrofitProvider.init ();
        api.refreshSettings ( "barmax", CommonUtils.getDivaceModel (),
                Utility.getDeviceType (this), SharedPreferenceUtility.getUserEmail ( this ),
                android.os.Build.VERSION.RELEASE, null, "0.0.1", "0.0.1", CommonUtils.getDeviceId ( this ) )
                .subscribeOn ( Schedulers.io ()
                )
                .observeOn ( AndroidSchedulers.mainThread () )
                .subscribe ( refreshSettings -> {
                    // Only a non-null, successful response changes anything. An empty username
                    // leaves the stored one alone, and the notification setting is on only when
                    // the flag is exactly 1.
                    if (refreshSettings != null) {
                        if (refreshSettings.isSuccess ()) {
                            if (!TextUtils.isEmpty ( refreshSettings.getUsername () ))
                                SharedPreferenceUtility.setUserName ( this, refreshSettings.getUsername () );
                            SharedPreferenceUtility.setNotificationsEnabled ( this, refreshSettings.getNotificationsEnabled () == 1 );
                        }
                    }
                }, Throwable::printStackTrace );
    }


    private void processSecurity() {
        // The update banner starts hidden and is shown only for code 1.
        findViewById ( R.id.popupCardView ).setVisibility ( View.GONE );
        String response = SharedPreferenceUtility.getSecurityEndpointResponse ( getApplicationContext () );
        if (!response.isEmpty ()) {
            // The stored response is read as "code:message". Because it is split on every colon,
            // only the text between the first and second colons is used as the message. Codes
            // other than 1, 2 and 3 change nothing.
            String[] data = response.split ( ":" );
            if (data.length > 0) {
                int success = Integer.parseInt ( data[0] );
                String message = data.length > 1 ? data[1] : "";
                switch (success) {
                    case 1:
                        showUpdateTopPopup ( !message.isEmpty () ? message : "A new version of " + Utility.getAppName () + " is available in the Play Store." );
                        break;
                    case 2:
                        // For code 2, the message is split on "</h>" into a title and a body. For
                        // example, "2:Old</h>Please update" gives the title "Old" and the body
                        // "Please update". A missing or empty part falls back to the default
                        // wording.
                        String[] messages = message.split ( "</h>" );
                        showDeprecatedDialogue (
                                messages.length > 0 && !messages[0].equals ( "" ) ?
                                        messages[0] :
                                        "This version of " + Utility.getAppName () + " is deprecated(Extinct).",
                                messages.length > 1 && !messages[1].equals ( "" ) ?
                                        messages[1] :
                                        "This means it's no longer supported going forward. Please visit the Play Store and update " + Utility.getAppName () + " to the latest version."
                        );
                        break;
                    case 3:
                        // Set before the dialog is shown, so onCreate skips deep links and
                        // onResume keeps showing the dialog.
                        isUserBlocked = true;
                        APILogManager.getManager ().log ( this, APILogManager.Action.blockSeen );
                        mBlockedPopUp = showBlockedDialogue ();
                        break;
                }
            }
        }
    }

    /**
     * Fills the banner with the message, and its button opens the store listing.
     */
    private void showUpdateTopPopup(String message) {
        findViewById ( R.id.popupCardView ).setVisibility ( View.VISIBLE );
        AppCompatTextView messageView = findViewById ( R.id.titleTextView );
        messageView.setText ( message );
        findViewById ( R.id.actionButton ).setOnClickListener ( (v) -> {
            startPlayStore ();
        } );
    }

    /**
     * Start exam date activity
     */
    void openExamSelectionActivity() {
        // NEW_TASK is needed because the activity is started with the application context. It
        // opens only when BarMaxUtils says the exam date page should be shown.
        if (BarMaxUtils.openExamDateSelectionPage ( getApplicationContext () )) {
            Intent i = new Intent ( getApplicationContext (), ExamDateSelectionActivity.class );
            i.setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity ( i );
        }
    }

    /**
     * Menus and dialogs pass a MenuActivities value under MENU_INTENT_EXTRA. Most values start
     * another activity. Tutoring and Referral stay here and only change the pager or the adapter's
     * scroll.
     */
    public void startActivityForMenu(Intent intent) {
        switch ((MenuActivities) intent.getSerializableExtra ( MENU_INTENT_EXTRA )) {
            case Support:
                SalesForceUtils.showChat ( this, this );
                break;
            case MessageBoard:
                MessageBoardActivity.startActivity ( this, "", "12", "0" );
                break;
            case Store:
                // The store screen depends on the app: LSATMax gets the course download screen,
                // and other apps log a checkout event first and then open the store.
                if (Utility.isLsatMax ()) {
                    startActivity ( new Intent ( this, LSATCourseDownloadActivity.class ) );
                } else {
                    AppsFlyerManager.logCheckoutEvent ( this );
                    startActivity ( new Intent ( this, TestMaxStoreActivity.class ) );
                }
                break;
            case Analytics:
                Intent analyticsIntent = new Intent ( this, AnalyticsActivity.class );
                // The initial category is forwarded only when the caller supplied one, so 1 is
                // just the fallback if the extra has the wrong type.
                if (intent.hasExtra ( "KEY_INIT_CATEGORY" )) {
                    analyticsIntent.putExtra ( "KEY_INIT_CATEGORY", intent.getIntExtra ( "KEY_INIT_CATEGORY", 1 ) );
                }
                startActivity ( analyticsIntent );
                break;
            case AnalyticsBarMax:
                startActivity ( new Intent ( this, AnalyticsBarMaxActivity.class ) );
                break;
            case DailyDrills:
                startActivity ( new Intent ( this, DailyDrillsActivity.class ) );
                break;
            case ExamDate:
                startActivity ( new Intent ( this, ExamDateSelectionActivity.class ) );
                break;
            case OfficeHours:
                startActivity ( new Intent ( this, OfficeHoursActivity.class ) );
                break;
            case DownloadManager:
                startActivity ( new Intent ( this, DownloadManagerActivity.class ) );
                break;
            case StateSelect:
                startActivity ( new Intent ( this, SelectStateActivity.class ) );
                break;
            case UserProfile:
                startActivity ( new Intent ( this, UserProfileActivity.class ) );
                break;
            case StudyCal:
                startActivity ( new Intent ( this, StudyCalActivity.class ) );
                break;
            case Tutoring:
                mViewPager.setCurrentItem ( 1, true );
                break;
            case Referral:
                mMainAdapter.scrollToReferralView ();
                break;

        }
        // The slide-in transition is requested for every option, including the ones that stay in
        // this activity.
        overridePendingTransition ( R.anim.slide_in_bottom, R.anim.anim_none );
    }

    /**
     * Runs only if a refresh was queued, and clears the queue first so repeated calls do nothing.
     * The page refresh applies only in the new UI and is posted to the main looper, so it runs on
     * the UI thread even from a save callback. The consult view is checked again except on the
     * tutoring page (1), where it must stay hidden.
     */
    private void checkRefreshNewUI(boolean isReset) {
        if (!sUIRefreshQueued) return;
        sUIRefreshQueued = false;
        if (sShowNewCourseFragment) {
            new Handler ( Looper.getMainLooper () ).post ( () -> refreshCurrentFragment ( isReset ) );
        }
        if (mViewPager.getCurrentItem () != 1) {
            initializeFreeConsultView ();
        }
    }

    /**
     * Does nothing unless an alert was queued. The UI preference is flipped before the popup
     * shows, and dismissing or cancelling calls displayCourseUI to switch pages. Example: with the
     * new UI showing, "Old" goes into the text, the preference becomes false, and on dismiss
     * displayCourseUI sets the flag to false and moves to page 0.
     */
    private void showOldToNewUIAlert() {
        if (!sUIChangeAlertQueued) return;
        sUIChangeAlertQueued = false;

        new Handler ( Looper.getMainLooper () ).post ( () -> {
            final boolean mIsNewUI = sShowNewCourseFragment;
            String updateUI = mIsNewUI ? "Old" : "New";
            CourseViewHelper.setDisplayNewCourseUI ( this, !mIsNewUI );
            String title = String.format ( Locale.getDefault (), getString ( R.string.change_ui ), updateUI );
            String message = String.format ( Locale.getDefault (), getString ( R.string.change_ui_sub ), updateUI.toLowerCase () );
            PopUpHeader header = new PopUpHeader ( this, R.drawable.popup_app_icon, title, message );
            PopUpButton dismissButton = new PopUpButton ( this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.dismiss, (c, v) -> {
                c.dismissPopUp ();
                displayCourseUI ();
            } );
            PopUpButtonGroup buttonGroup = new PopUpButtonGroup ( this, dismissButton );
            PopUpDisplayAttributes attributes = new PopUpDisplayAttributes ( false, true, true ).
                    setCancelListener ( dialogInterface -> displayCourseUI () );
            new PopUpController ( this, header, null, buttonGroup, attributes ).createPopUp ( true );
        } );

    }

    /**
     * Static so the receiver's save callbacks can run it with whichever activity instance they
     * hold. The flag is cleared before the store loads, so it loads only once.
     */
    private static void checkStoreOpen(Activity activity) {
        if (!sOpenStoreQueued) return;
        sOpenStoreQueued = false;
        Utility.loadTheStore ( activity );
    }

    @Override
    public void onBackPressed() {
        // From the tutoring page go back to the home page instead of leaving
        if (mViewPager.getCurrentItem () == 1) {
            mViewPager.setCurrentItem ( sShowNewCourseFragment ? 2 : 0, true );
        } else {
            super.onBackPressed ();
        }
    }

    /**
     * The options understood by startActivityForMenu. They travel as a serializable extra, so the
     * names must match between sender and this class.
     */
    public enum MenuActivities {
        Analytics,
        Support,
        UserProfile,
        MessageBoard,
        DailyDrills,
        ExamDate,
        Store,
        StudyCal,
        OfficeHours,
        AnalyticsBarMax,
        DownloadManager,
        StateSelect,
        Tutoring,
        Referral
    }

    /**
     * Inner class so its callbacks can reach this activity's UI. The state it changes is static,
     * so queued work survives the activity being recreated.
     */
    private class ReceiveMessages extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction ();
            // While a save is running, nothing starts. UI, alert and store requests are only
            // queued, and any other action marks the other save as waiting.
            if (sOngoingSave) {
                switch (action) {
                    case "com.daldevel.section_course_flow.view.MainActivity.KEY_COURSE_UI_REFRESH":
                        sUIRefreshQueued = true;
                        break;
                    case "com.daldevel.section_course_flow.view.MainActivity.KEY_FF_COURSE_UI_CHANGE":
                        sUIChangeAlertQueued = true;
                        break;
                    case "com.daldevel.section_course_flow.view.MainActivity.KEY_OPEN_STORE":
                        sOpenStoreQueued = true;
                        break;
                    default:
                        sWaitingSave = true;
                        break;
                }
                return;
            }
            // Do work base on action type
            switch (action) {
                // Handle FF delayed content update
                case "com.daldevel.section_course_flow.view.MainActivity.KEY_DELAYED_CONTENT_UPDATE":
                    // Sets the flag before calling the manager so broadcasts arriving during the
                    // save are queued. When the update finishes, a waiting sync runs next. Only
                    // after both are done are the flags cleared and the queued work run in a fixed
                    // order: alert, refresh, then store.
                    sOngoingSave = true;
                    ContentUpdateManager.checkForDelayedSaving ( MainActivity.this, () -> {
                        if (sWaitingSave) {
                            ContentSyncManager.checkForDelayedSaving ( MainActivity.this, () -> {
                                sWaitingSave = false;
                                sOngoingSave = false;
                                showOldToNewUIAlert ();
                                checkRefreshNewUI ( false );
                                checkStoreOpen ( MainActivity.this );
                            } );
                        } else {
                            sOngoingSave = false;
                            showOldToNewUIAlert ();
                            checkRefreshNewUI ( false );
                            checkStoreOpen ( MainActivity.this );
                        }
                    } );
                    break;
                // Handle FF delayed content sync
                case "com.daldevel.section_course_flow.view.MainActivity.KEY_DELAYED_CONTENT_SYNC":
                    // The mirror of the update case: the sync runs first and a waiting update
                    // follows. The flags are cleared and queued work runs only in the final
                    // callback.
                    sOngoingSave = true;
                    ContentSyncManager.checkForDelayedSaving ( MainActivity.this, () -> {
                        if (sWaitingSave) {
                            ContentUpdateManager.checkForDelayedSaving ( MainActivity.this, () -> {
                                sWaitingSave = false;
                                sOngoingSave = false;
                                showOldToNewUIAlert ();
                                checkRefreshNewUI ( false );
                                checkStoreOpen ( MainActivity.this );
                            } );
                        } else {
                            sOngoingSave = false;
                            showOldToNewUIAlert ();
                            checkRefreshNewUI ( false );
                            checkStoreOpen ( MainActivity.this );
                        }
                    } );
                    break;
                case "com.daldevel.section_course_flow.view.MainActivity.KEY_FF_COURSE_UI_CHANGE":
                    // With no save running, the alert is queued and handled at once through the
                    // same method the save path uses.
                    sUIChangeAlertQueued = true;
                    showOldToNewUIAlert ();
                    break;
                case "com.daldevel.section_course_flow.view.MainActivity.KEY_COURSE_UI_REFRESH":
                    // Handled at once with no reset. checkRefreshNewUI clears the flag it just
                    // set.
                    sUIRefreshQueued = true;
                    checkRefreshNewUI ( false );
                    break;
                case "com.daldevel.section_course_flow.view.MainActivity.KEY_OPEN_STORE":
                    // Queued and then loaded immediately, since no save is holding it back.
                    sOpenStoreQueued = true;
                    checkStoreOpen ( MainActivity.this );
                    break;
            }
        }
    }


}
