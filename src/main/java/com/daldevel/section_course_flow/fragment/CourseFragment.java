/*
 * Builds and runs the course screen: a study tab of day-by-day assignment cards and a practice tab
 * of test cards, both stacked in ConstraintLayouts, plus promos, a referral view and a daily
 * drills card. onCreate loads all display data, alerts and purchase state once; initView wires the
 * tabs; initData renders everything and can scroll to, and open, a menu ID passed in the
 * arguments. Progress is computed on a background thread by updateProgress and painted on the main
 * thread by setProgressOnView through updateSubcategoryUI. mViewByMenuID, filled while rendering,
 * links each menu ID to its card so scrolling and assignment-drop ads can find it after
 * ActionActivity returns.
 */
package com.daldevel.section_course_flow.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_ads.helper.AssignmentDropAdHelper;
import com.daldevel.section_ads.model.AdvertResultType;
import com.daldevel.section_ads.model.assignment_drop_ads.AssignmentDropAd;
import com.daldevel.section_ads.model.assignment_drop_ads.AssignmentDropUIData;
import com.daldevel.section_ads.model.assignment_drop_ads.AssignmentTypeID;
import com.daldevel.section_course_flow.helper.AlertHTMLTagHandler;
import com.daldevel.section_course_flow.helper.CourseContentManager;
import com.daldevel.section_course_flow.helper.CourseDisplayBridge;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_course_flow.model.CourseDisplayData;
import com.daldevel.section_course_flow.model.CourseDisplayItem;
import com.daldevel.section_course_flow.model.CoursePromo;
import com.daldevel.section_course_flow.model.DisplayStyle;
import com.daldevel.section_course_flow.model.FilterOption;
import com.daldevel.section_course_flow.model.InCourseAlert;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.util.APILogManager;
import com.daldevel.util.CommonUtils;
import com.daldevel.util.ImageStorageManager;
import com.daldevel.util.ProgressUtility;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.ActionActivityDbUtil;
import com.daldevel.util.database.PurchasesDBUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Lifecycle order matters here: onAttach registers the result launcher, onCreate loads data,
 * onCreateView wires views and the broadcast receiver, and onViewCreated renders, so every render
 * method assumes both containers and all data fields are already set.
 */
public class CourseFragment extends Fragment {
    /**
     * Shared with the static setSubCategoryProgress and with openActionActivity, which both ask it
     * whether a filter must be passed for a subcategory ID.
     */
    private CourseContentManager mCourseContentManager;
    private ConstraintLayout mPracticeContainer;
    private ConstraintLayout mStudyContainer;
    private CourseDisplayData mStudyData;
    private CourseDisplayData mPracticeData;
    /**
     * Practice data without logic games; every practice loop picks it over mPracticeData whenever
     * the logic-games-disabled preference is set, so both sets must stay loaded.
     */
    private CourseDisplayData mPracticeNoLGData;
    /**
     * Alerts keyed by the day display value they follow, with DAY_POSITION_TOP as the key for an
     * alert placed above every card.
     */
    private HashMap<Integer, InCourseAlert> mAlertsByPosStudy;
    private HashMap<Integer, InCourseAlert> mAlertsByPosPractice;
    private boolean mIsTablet;
    private boolean mIsFullPurchaseStudent;
    private boolean mReferralLinkSet;
    private NestedScrollView mScrollView;
    private View mOHView;
    private View mReferView;
    private View mFreePTView;
    private View mDailyDrillsView;
    private View mStudyTab;
    private View mPracticeTab;
    private View mStudyTabLine;
    private View mPracticeTabLine;
    private LinearLayout mPromoContainer;
    private View mBottomContainer;
    /**
     * Menu ID to card, rebuilt on each full study load; study cards are stored first, so a
     * practice card is added only for IDs the study tab does not already hold.
     */
    private HashMap<Integer, AssignmentViewHelper> mViewByMenuID;
    private DisplayStyle mDisplayStyle;
    /**
     * Count of study items rendered; onCreate replaces this default with the stored value, and
     * load more, or a deep link to a later day, raises it and stores it again.
     */
    private int mNumDaysToShow = 6;
    int mPaddingAssignmentBottom;
    int mPaddingAlertBottom;
    Typeface mTypefaceBold;
    int mMargin_10;
    /**
     * Map key for an alert shown above the first card rather than after a day.
     */
    private final int DAY_POSITION_TOP = -1;
    private Disposable mDisposable;

    ActivityResultLauncher<Intent> mActionActivityLauncher;

    /**
     * Width in dp picks the display style, for example 1080 px at a density of 2.625 gives 411 dp.
     * All course data, alerts, purchase state and the days-shown count are read here once;
     * refreshScreen updates purchase state and, when forced or changed, re-renders from these
     * cached data sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTypefaceBold = ResourcesCompat.getFont(requireContext(), R.font.museo_sans_700);

        mIsTablet = getResources().getBoolean(R.bool.isTablet);
        mMargin_10 = Utility.pxFromDp(requireContext(), 10);
        mViewByMenuID = new HashMap<>();

        float density = getResources().getDisplayMetrics().density;
        int widthDp = (int) (getResources().getDisplayMetrics().widthPixels / density);
        mDisplayStyle = CourseViewHelper.getDisplayStyle(mIsTablet, widthDp);

        // Tablets get larger bottom padding for cards than phones.
        if (mIsTablet) {
            mPaddingAssignmentBottom = Utility.pxFromDp(requireContext(),40);
            mPaddingAlertBottom = Utility.pxFromDp(requireContext(),36);
        } else {
            mPaddingAssignmentBottom = Utility.pxFromDp(requireContext(),25);
            mPaddingAlertBottom = Utility.pxFromDp(requireContext(),24);
        }

        mCourseContentManager = new CourseContentManager(requireActivity());
        mStudyData = CourseDisplayBridge.getCourseDays(requireActivity(), mCourseContentManager);
        mPracticeData = CourseDisplayBridge.getTestData(requireActivity(), mCourseContentManager);
        mPracticeNoLGData = CourseDisplayBridge.getTestDataWithoutLogicGames(requireActivity(), mCourseContentManager);
        mAlertsByPosStudy = CourseDisplayBridge.getCourseAlerts(requireActivity(),
                FilterOption.FULL_COURSE.getFilterCode());
        mAlertsByPosPractice = CourseDisplayBridge.getCourseAlerts(requireActivity(),
                FilterOption.DIAGNOSTICS.getFilterCode());
        mIsFullPurchaseStudent = PurchasesDBUtil.isFullCourseStudent(requireActivity(), false);
        mReferralLinkSet = !TextUtils.isEmpty(CourseViewHelper.getReferralLink(requireActivity()));
        mNumDaysToShow = CourseViewHelper.getDefDaysShownNewUI(requireActivity(), mIsFullPurchaseStudent);
    }

    /**
     * Registering the result launcher here meets the AndroidX rule that registerForActivityResult
     * be called before the fragment reaches the started state.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setActionActivityLauncher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_new, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Disposes the pending progress job so its main-thread callback does not touch views after the
     * fragment is gone, and unregisters the receiver that initView registered.
     */
    @Override
    public void onDestroy() {
        if (this.mDisposable != null) {
            mDisposable.dispose();
        }
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logicGamesMessageReceiver);
        }
        super.onDestroy();
    }

    /**
     * Looks up the layout's views and wires the load-more button and both tabs; selectTab later
     * fires these same click handlers, so tab state changes only here.
     */
    private void initView(View rootView) {
        mStudyContainer = rootView.findViewById(R.id.studyContainer);
        mPracticeContainer = rootView.findViewById(R.id.practiceContainer);
        mScrollView = rootView.findViewById(R.id.assignmentScrollView);
        mOHView = rootView.findViewById(R.id.ohLayout);
        mReferView = rootView.findViewById(R.id.referLayout);
        mStudyTabLine = rootView.findViewById(R.id.studyTabLine);
        mPracticeTabLine = rootView.findViewById(R.id.practiceTabLine);
        mPromoContainer = rootView.findViewById(R.id.topContainer);
        mBottomContainer = rootView.findViewById(R.id.bottomContainer);
        View loadMoreButton = rootView.findViewById(R.id.loadMoreButton);
        mStudyTab = rootView.findViewById(R.id.studyTab);
        mPracticeTab = rootView.findViewById(R.id.practiceTab);
        final AppCompatTextView studyTabText = rootView.findViewById(R.id.studyTabText);
        final AppCompatTextView practiceTabText = rootView.findViewById(R.id.practiceTabText);

        // Renders the next batch of days, then hides the button once every study item is within
        // the days-shown count.
        loadMoreButton.setOnClickListener(v -> {
            loadStudyData(true);
            v.setVisibility(mNumDaysToShow == mStudyData.numItems() ? View.GONE : View.VISIBLE);
        });

        // Study tab: shows the study container and the bottom container, shows load more only
        // while days remain hidden, and scrolls back to the top.
        mStudyTab.setOnClickListener(v -> {
            mStudyTabLine.setActivated(true);
            studyTabText.setActivated(true);
            mPracticeTabLine.setActivated(false);
            practiceTabText.setActivated(false);
            mStudyContainer.setVisibility(View.VISIBLE);
            mPracticeContainer.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.VISIBLE);
            loadMoreButton.setVisibility(mNumDaysToShow == mStudyData.numItems() ? View.GONE : View.VISIBLE);
            mScrollView.scrollTo(0,0);
        });

        // Practice tab: shows only the practice container; load more and the bottom container
        // belong to the study tab and are hidden.
        mPracticeTab.setOnClickListener(v -> {
            mStudyTabLine.setActivated(false);
            studyTabText.setActivated(false);
            mPracticeTabLine.setActivated(true);
            practiceTabText.setActivated(true);
            mStudyContainer.setVisibility(View.GONE);
            mPracticeContainer.setVisibility(View.VISIBLE);
            mBottomContainer.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.GONE);
            mScrollView.scrollTo(0,0);
        });

        // Listens for the logic-games setting change so both tabs can be re-rendered with the
        // matching data set.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                logicGamesMessageReceiver, new IntentFilter("disable-logic-games-change"));
    }

    /**
     * A forced refresh is needed because the logic-games choice changes which items render, which
     * refreshScreen would otherwise skip when purchase state is unchanged.
     */
    private BroadcastReceiver logicGamesMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requireActivity().runOnUiThread(() -> refreshScreen(true));
        }
    };

    /**
     * Reads an optional deep link from the arguments, renders everything, selects a tab and then
     * scrolls. The menu ID is looked up in study data first; only if it is missing there is the
     * practice set for the current logic-games setting searched, and a hit there switches the
     * default tab to practice. If neither holds it, an error is logged and no scroll happens.
     * Rendering must finish before scrollToSubCategory, since mViewByMenuID is filled while cards
     * are built.
     */
    private void initData() {
        boolean scrollToNewUI = false;
        boolean openToActionActivity = false;
        CourseTab defaultTab = CourseTab.STUDY;
        Integer menuIDtoScrollTo = null;
        if (getArguments() != null && getArguments().containsKey("KEY_ASSIGNMENT_W_MENU_ID")) {
            menuIDtoScrollTo = getArguments().getInt("KEY_ASSIGNMENT_W_MENU_ID");
            openToActionActivity = getArguments().getBoolean("KEY_ASSIGNMENT_OPEN", false);
            Integer dayPositionToScrollTo = null;
            if (mStudyData != null) {
                dayPositionToScrollTo = (Integer) mStudyData.getDayPosBySubCatID().get(menuIDtoScrollTo);
            }

            if (dayPositionToScrollTo != null || mPracticeData != null) {
                if (dayPositionToScrollTo == null) {
                    CourseDisplayData data = SharedPreferenceUtility.isLogicGamesDisabled(requireContext()) ?
                            mPracticeNoLGData : mPracticeData;
                    dayPositionToScrollTo = (Integer) data.getDayPosBySubCatID().get(menuIDtoScrollTo);

                    if (dayPositionToScrollTo != null) {
                        defaultTab = CourseTab.PRACTICE;
                        scrollToNewUI = true;
                    } else {
                        APILogManager.getManager().logError(getActivity(), APILogManager.ErrorType.PushNotif,
                                "Error finding study/practice data for menuID: " + menuIDtoScrollTo);
                    }
                } else {
                    // A study hit that lies beyond the days shown raises the count to that
                    // position before rendering, for example position 9 with 6 shown makes 9 the
                    // new count, and stores it so later visits keep it.
                    scrollToNewUI = true;
                    // increase number of days shown so user can scroll to item opened
                    if (mNumDaysToShow < dayPositionToScrollTo) {
                        mNumDaysToShow = dayPositionToScrollTo;
                        CourseViewHelper.setDefDaysShownNewUI(getActivity(), mIsFullPurchaseStudent, mNumDaysToShow);
                    }
                }
            }
        }

        // Study renders before practice so study cards win in mViewByMenuID, and the tab is
        // selected after both so its handler sees the final item counts.
        loadStudyData(false);
        loadPracticeData();
        loadPromoView();
        CourseViewHelper.setupReferAFriendView(getLifecycle(), getActivity(), mReferView, mIsTablet);
        CourseViewHelper.setupOHView(getActivity(), mOHView, mIsFullPurchaseStudent, mIsTablet);
        updateProgress();
        selectTab(defaultTab);

        if (scrollToNewUI) {
            scrollToSubCategory(menuIDtoScrollTo, openToActionActivity);
        }
    }

    /**
     * Re-reads purchase state and re-renders both tabs and promos only when forced or when that
     * state flipped; the OH view and progress are refreshed on every call. The refer view is
     * rebuilt only when a referral link appears or disappears.
     */
    public void refreshScreen(boolean forceReload) {
        if (getActivity() == null) return;
        boolean oldFullCourse = mIsFullPurchaseStudent;
        mIsFullPurchaseStudent = PurchasesDBUtil.isFullCourseStudent(getActivity(), false);

        if (forceReload || oldFullCourse != mIsFullPurchaseStudent) {
            loadStudyData(false);
            loadPracticeData();
            loadPromoView();
        }

        CourseViewHelper.setupOHView(getActivity(), mOHView, mIsFullPurchaseStudent, mIsTablet);
        boolean referralLinkSet = !TextUtils.isEmpty(CourseViewHelper.getReferralLink(getActivity()));
        if (mReferralLinkSet != referralLinkSet) {
            mReferralLinkSet = referralLinkSet;
            CourseViewHelper.setupReferAFriendView(getLifecycle(), getActivity(), mReferView, mIsTablet);
        }

        updateProgress();

        // The daily drills card hides itself and turns off clicks when tapped, so it is made
        // clickable again here and faded back in if drills are still enabled and available today.
        if (mDailyDrillsView != null) {
            mDailyDrillsView.setClickable(true);
            if (CommonUtils.isTodayAvailableDailyDrills(getActivity()) &&
                    SharedPreferenceUtility.getDailyDrillsEnabled(getActivity())) {
                if (mDailyDrillsView.getVisibility() != View.VISIBLE) {
                    CourseViewHelper.showViewWithAnim(mDailyDrillsView);
                }
            }
        }
    }

    /**
     * Clears and rebuilds the promo strip, keeping the container hidden until at least one promo
     * image is on screen.
     */
    private void loadPromoView() {
        mPromoContainer.removeAllViews();

        final RequestManager requestManager = Glide.with(getActivity());
        final ImageStorageManager imageStorageManager = new ImageStorageManager(
                getActivity().getApplicationContext(), "course_promo");
        ArrayList<CoursePromo> promos = CourseDisplayBridge.getCoursePromos(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int width = Utility.pxFromDp(getActivity(), mIsTablet ? 400 : 300);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin_10 = Utility.pxFromDp(getActivity(), 10);
        mPromoContainer.setVisibility(View.GONE);
        // Each promo is shown only if CourseViewHelper.shouldDisplayAlertOrPromo accepts its
        // student type for the current purchase state.
        for (int i = 0; i < promos.size(); i++) {
            final CoursePromo promo = promos.get(i);

            if (CourseViewHelper.shouldDisplayAlertOrPromo(getActivity(), promo.getStudentType(), mIsFullPurchaseStudent)) {
                final View promoView = CourseViewHelper.generatePromoView(inflater, getActivity(), promo);
                promoView.setLayoutParams(layoutParams);
                final ImageView bgView = promoView.findViewById(R.id.alert_bg);

                // load promo graphic
                String thumbnailURL = promo.getThumbnailLocalUrl(imageStorageManager);
                // A local thumbnail path means the image was stored earlier, so Glide loads it
                // straight in and the strip is shown at once.
                if (!TextUtils.isEmpty(thumbnailURL)) {
                    // must have pre-saved the image
                    requestManager.load(thumbnailURL).into(bgView);
                    if (mPromoContainer.getVisibility() == View.GONE) {
                        mPromoContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no local copy the promo stays hidden until the remote bitmap arrives;
                    // the callback then shows the promo and strip and saves the bitmap under the
                    // promo's thumbnail file name in the course_promo storage.
                    promoView.setVisibility(View.GONE);
                    requestManager
                            .asBitmap()
                            .load(promo.getThumbnailRemoteURL())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    bgView.setImageBitmap(resource);
                                    if (mPromoContainer.getVisibility() == View.GONE) {
                                        mPromoContainer.setVisibility(View.VISIBLE);
                                    }
                                    promoView.setVisibility(View.VISIBLE);

                                    ImageStorageManager.ImageParams params = new ImageStorageManager.ImageParams(
                                            imageStorageManager, resource, promo.getThumbnailFileName());
                                    ImageStorageManager.saveImage(params);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                    // nothing to do.
                                }
                            });
                }

                // add margin if not last view
                if (i != promos.size() - 1) promoView.setPadding(0, 0, margin_10, 0);
                mPromoContainer.addView(promoView);
            }
        }

        // Hides the strip when every promo was filtered out.
        if (mPromoContainer.getChildCount() == 0) {
            mPromoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the study tab when needed, then posts the scroll so it runs after the pending
     * layout, which puts the referral view in reach of FOCUS_DOWN.
     */
    public void scrollToReferralView() {
        if (!mStudyTabLine.isActivated()) mStudyTab.callOnClick();
        mScrollView.post(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Last view added to the study container; each new card or alert is pinned below it, and a
     * full reload resets it to null so the first view sits at the top.
     */
    View mCourseViewAbove = null;
    /**
     * Adds the daily drills card below the top alert, only when Utility.isLSATMaxApp() holds and
     * drills are enabled and available today.
     */
    private void initDailyDrillsView(LayoutInflater inflater, ConstraintSet constraintSet) {
        if (!Utility.isLSATMaxApp()) return;

        if (getActivity() != null && SharedPreferenceUtility.getDailyDrillsEnabled(getActivity()) &&
                CommonUtils.isTodayAvailableDailyDrills(getActivity())) {
            // Daily Drills
            mDailyDrillsView = inflater.inflate(R.layout.daily_drills_new_ui, mStudyContainer, false);
            // A fresh ID is required because ConstraintSet keys every constraint by view ID.
            mDailyDrillsView.setId(View.generateViewId());
            addAlertViewConstraints(mDailyDrillsView, constraintSet, null, mCourseViewAbove);
            mCourseViewAbove = mDailyDrillsView;
            // A tap turns off clicks first so repeat taps during the 500 ms fade cannot start the
            // drills twice; when the fade ends the card is gone and the daily drills activity
            // starts.
            mDailyDrillsView.setOnClickListener((view) -> {
                mDailyDrillsView.setClickable(false);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() ->
                        view.animate()
                                .setDuration(500)
                                .alpha(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        view.setVisibility(View.GONE);
                                        startActivity(CommonUtils.getAvailableDailyDrills(getActivity()));
                                    }
                                })
                );
            });
        }
    }

    /**
     * Renders study days from startItem up to mNumDaysToShow. A full load (addMoreDays false)
     * clears the container, the menu-ID map and the chain, then adds the top alert and daily
     * drills first; a load-more call appends after the existing views. Each subcategory of a day
     * gets its own card, and a day alert, if any, follows that day's last card.
     */
    private void loadStudyData(boolean addMoreDays) {
        ConstraintSet constraintSet = new ConstraintSet();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int startItem;
        if (addMoreDays) {
            // Load more adds up to 10 days, for example 6 shown of 20 becomes 16, and the next tap
            // adds min(10, 4) to reach 20; the loop below then starts at the old count so only new
            // days are added.
            startItem = mNumDaysToShow;
            // each time user taps load more days, load up to 10 more
            mNumDaysToShow += Math.min(10, mStudyData.numItems() - mNumDaysToShow);
            CourseViewHelper.setDefDaysShownNewUI(getActivity(), mIsFullPurchaseStudent, mNumDaysToShow);
        } else {
            startItem = 0;
        }

        // Clear all if initial load
        if (startItem == 0) {
            mViewByMenuID = new HashMap<>();
            mCourseViewAbove = null;
            mStudyContainer.removeAllViews();
            // Add section if day position is top
            if (mAlertsByPosStudy.containsKey(DAY_POSITION_TOP)) {
                final InCourseAlert alert = mAlertsByPosStudy.get(DAY_POSITION_TOP);

                if (!CourseViewHelper.getAlertHidden(getActivity(), alert.getID())) {
                    View view = CourseViewHelper.generateAlertView(inflater, getActivity(),
                            mHTMLTagListener, alert, () -> {
                                if (mAlertsByPosPractice.containsKey(DAY_POSITION_TOP)) {
                                    InCourseAlert practiceAlert = mAlertsByPosPractice.get(DAY_POSITION_TOP);
                                    if (practiceAlert.getID() == alert.getID()) {
                                        View preAssignedView = practiceAlert.getPreAssignedView();
                                        if (preAssignedView != null) {
                                            preAssignedView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                    alert.setPreAssignedView(view);
                    addAlertViewConstraints(view, constraintSet, alert, null);
                    mCourseViewAbove = view;
                }
            }
            initDailyDrillsView(inflater, constraintSet);
        }

        Context context = requireContext();
        // Logic-games-only days are skipped only when Utility.isLsatMax() holds and the setting is
        // on; skipped days still count toward mNumDaysToShow.
        boolean disableLogicGames = Utility.isLsatMax() && SharedPreferenceUtility.isLogicGamesDisabled(context);

        for (int i = startItem; i < mStudyData.numItems() && i < mNumDaysToShow; i++) {
            CourseDisplayItem item = (CourseDisplayItem) mStudyData.getDisplayItems().get(i);
            if (disableLogicGames && item.isOnlyLogicGamesItems()) continue;

            View assignmentView = CourseViewHelper.generateAssignmentView(inflater, mStudyContainer);
            addAssignmentConstraints(assignmentView, constraintSet, mCourseViewAbove);
            mCourseViewAbove = assignmentView;
            // Only the active subcategories for this context become cards.
            ArrayList<SubCategory> subcategories = item.getActiveSubcategories(context);
            for (int j = 0; j < subcategories.size(); j++) {
                SubCategory subcategory = subcategories.get(j);
                ((AppCompatTextView) assignmentView.findViewById(R.id.assignmentTitle)).setText(
                        subcategory.getDisplayTitle());
                AppCompatTextView typeText = assignmentView.findViewById(R.id.assignmentTypeText);
                String sectionType = subcategory.getSection();
                // The type label shows "Skill Assessment" for diagnostics and "Lecture" for the
                // "Video" section, otherwise the section name unchanged.
                if (subcategory.isDiagnostic()) {
                    sectionType = "Skill Assessment";
                } else if (sectionType.equals("Video")) {
                    sectionType = "Lecture";
                }
                typeText.setText(sectionType);
                typeText.setContentDescription(String.format(
                        Locale.getDefault(), "%s belongs to %s section type",
                        subcategory.getDisplayTitle(), sectionType));
                CardView cardView = (CardView) assignmentView.findViewById(R.id.assignmentType);
                cardView.setCardBackgroundColor(subcategory.getSectionColor());
                View progressContainer = assignmentView.findViewById(R.id.item_assignment_icon);
                CircularProgressView circularProgressView = progressContainer.findViewById(R.id.progressCircle);
                ImageView progressImageView = progressContainer.findViewById(R.id.image);
                ImageView accessIcon = assignmentView.findViewById(R.id.accessIcon);
                AppCompatTextView accessTitle = assignmentView.findViewById(R.id.accessTitle);
                progressContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                // The subcategory keeps references to its own views so updateSubcategoryUI can
                // repaint icon, progress ring and access text later, without searching the layout
                // again.
                subcategory.setCircularProgressView(circularProgressView);
                subcategory.setIconView(progressImageView);
                subcategory.setAccessIcon(accessIcon);
                subcategory.setAccessTitle(accessTitle);
                subcategory.setRootView(assignmentView);
                updateSubcategoryUI(subcategory);

                View outlineView = assignmentView.findViewById(R.id.item_assignment_outline);
                outlineView.setOnClickListener(v -> openActionActivity(subcategory));

                // The outline view for subcategory IDs 500 or 30200 is kept as mFreePTView, which
                // openFreePT clicks.
                if (subcategory.getID() == 500 || subcategory.getID() == 30200) {
                    mFreePTView = outlineView;
                }
                mViewByMenuID.put(subcategory.getID(), new AssignmentViewHelper(assignmentView));

                // A new card is only made when another subcategory follows, so the last card stays
                // in assignmentView and mCourseViewAbove for the day alert below.
                if (j != subcategories.size() - 1) {
                    // not the last item, generate new view and connect to previous view
                    assignmentView = CourseViewHelper.generateAssignmentView(inflater, mStudyContainer);
                    addAssignmentConstraints(assignmentView, constraintSet, mCourseViewAbove);
                    mCourseViewAbove = assignmentView;
                }
            }

            // after adding all subcategories performed. Add view if day position is custom not the top
            if (mAlertsByPosStudy.containsKey(item.getDayDisplay())) {
                final InCourseAlert alert = mAlertsByPosStudy.get(item.getDayDisplay());
                if (CourseViewHelper.shouldDisplayAlertOrPromo(getActivity(), alert.getStudentType(), mIsFullPurchaseStudent)) {
                    View view;
                    if (alert.isViewPreAssigned()) {
                        view = alert.getPreAssignedView();
                    } else {
                        view = CourseViewHelper.generateAlertView(inflater, getActivity(),
                                mHTMLTagListener, alert);
                    }

                    addAlertViewConstraints(view, constraintSet, alert, mCourseViewAbove);
                    mCourseViewAbove = view;
                }
            }
        }
    }

    /**
     * The view is added before cloning so the clone covers it, and cloning captures the
     * constraints of every existing child so applyTo keeps earlier views in place. Width 0 with
     * start and end pinned makes the view span the container; without a top link it sits at the
     * container's top. The three helpers below follow the same steps for the alert chain and the
     * practice container.
     */
    private void addAssignmentConstraints(View newView, ConstraintSet constraintSet, View previousView) {
        mStudyContainer.addView(newView);
        newView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        newView.setPadding(0, 0, 0, mPaddingAssignmentBottom);
        constraintSet.clone(mStudyContainer);
        constraintSet.connect(newView.getId(), ConstraintSet.START, mStudyContainer.getId(), ConstraintSet.START);
        constraintSet.connect(newView.getId(), ConstraintSet.END, mStudyContainer.getId(), ConstraintSet.END);
        if (previousView != null) constraintSet.connect(newView.getId(),
                ConstraintSet.TOP, previousView.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(mStudyContainer);
    }

    private void addAlertViewConstraints(View newView, ConstraintSet constraintSet, InCourseAlert alert,
                                         View previousView) {
        mStudyContainer.addView(newView);
        newView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        newView.setPadding(0, 0, 0, mPaddingAssignmentBottom);
        constraintSet.clone(mStudyContainer);
        constraintSet.connect(newView.getId(), ConstraintSet.START, mStudyContainer.getId(), ConstraintSet.START);
        constraintSet.connect(newView.getId(), ConstraintSet.END, mStudyContainer.getId(), ConstraintSet.END);
        if (previousView != null) constraintSet.connect(newView.getId(),
                ConstraintSet.TOP, previousView.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(mStudyContainer);
    }

    private void addPracticeTestConstraints(View newView, ConstraintSet constraintSet, View previousView) {
        mPracticeContainer.addView(newView);
        newView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        newView.setPadding(0, 0, 0, mPaddingAssignmentBottom);
        constraintSet.clone(mPracticeContainer);
        constraintSet.connect(newView.getId(), ConstraintSet.START, mPracticeContainer.getId(), ConstraintSet.START);
        constraintSet.connect(newView.getId(), ConstraintSet.END, mPracticeContainer.getId(), ConstraintSet.END);
        if (previousView != null) {
            constraintSet.connect(newView.getId(), ConstraintSet.TOP, previousView.getId(), ConstraintSet.BOTTOM);
        }
        constraintSet.applyTo(mPracticeContainer);
    }

    private void addPracticeTabAlertConstraints(View newView, ConstraintSet constraintSet, View previousView) {
        mPracticeContainer.addView(newView);
        newView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        newView.setPadding(0, 0, 0, mPaddingAssignmentBottom);
        constraintSet.clone(mPracticeContainer);
        constraintSet.connect(newView.getId(), ConstraintSet.START, mPracticeContainer.getId(), ConstraintSet.START);
        constraintSet.connect(newView.getId(), ConstraintSet.END, mPracticeContainer.getId(), ConstraintSet.END);
        if (previousView != null) constraintSet.connect(newView.getId(),
                ConstraintSet.TOP, previousView.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(mPracticeContainer);
    }

    /**
     * Rebuilds the practice tab from scratch with the data set for the current logic-games
     * setting. aboveView tracks the last view so each card, or the alert after a day, is pinned
     * below it; a top alert, if not hidden, leads the chain and cross-hides the study tab's top
     * alert with the same ID when dismissed.
     */
    private void loadPracticeData() {
        ConstraintSet constraintSet = new ConstraintSet();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        mPracticeContainer.removeAllViews();
        View aboveView = null;

        CourseDisplayData practiceData = SharedPreferenceUtility.isLogicGamesDisabled(
                requireContext()) ? mPracticeNoLGData : mPracticeData;

        if (mAlertsByPosPractice.containsKey(DAY_POSITION_TOP)) {
            final InCourseAlert alert = mAlertsByPosPractice.get(DAY_POSITION_TOP);

            if (!CourseViewHelper.getAlertHidden(getActivity(), alert.getID())) {
                aboveView = CourseViewHelper.generateAlertView(inflater, getActivity(),
                        mHTMLTagListener, alert, () -> {
                            if (mAlertsByPosStudy.containsKey(DAY_POSITION_TOP)) {
                                InCourseAlert studyAlert = mAlertsByPosStudy.get(DAY_POSITION_TOP);
                                if (studyAlert.getID() == alert.getID()) {
                                    View preAssignedView = studyAlert.getPreAssignedView();
                                    if (preAssignedView != null) {
                                        preAssignedView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                alert.setPreAssignedView(aboveView);
                addPracticeTabAlertConstraints(aboveView, constraintSet, null);
            }
        }

        for (int i = 0; i < practiceData.numItems(); i++) {
            // The first card of each item is chained below aboveView, which is null for the first
            // item when no top alert is shown.
            View assignmentView = CourseViewHelper.generateAssignmentView(inflater, mPracticeContainer);
            addPracticeTestConstraints(assignmentView, constraintSet, aboveView);

            CourseDisplayItem item = (CourseDisplayItem) practiceData.getDisplayItems().get(i);
            for (int j = 0; j < item.getSubcategories().size(); j++) {
                SubCategory subcategory = (SubCategory) item.getSubcategories().get(j);
                ((AppCompatTextView) assignmentView.findViewById(R.id.assignmentTitle)).setText(
                        subcategory.getDisplayTitle());
                AppCompatTextView typeText = assignmentView.findViewById(R.id.assignmentTypeText);
                String sectionType = subcategory.getSection();
                // Diagnostics are labelled "Practice Exam" here, unlike the study tab's label.
                if (subcategory.isDiagnostic()) sectionType = "Practice Exam";
                typeText.setText(sectionType);
                CardView cardView = (CardView) assignmentView.findViewById(R.id.assignmentType);
                cardView.setCardBackgroundColor(subcategory.getSectionColor());
                View progressContainer = assignmentView.findViewById(R.id.item_assignment_icon);
                CircularProgressView circularProgressView = progressContainer.findViewById(R.id.progressCircle);
                ImageView progressImageView = progressContainer.findViewById(R.id.image);
                ImageView accessIcon = assignmentView.findViewById(R.id.accessIcon);
                AppCompatTextView accessTitle = assignmentView.findViewById(R.id.accessTitle);
                // if prep test, show number on logo
                displayPrepTestNumOverlay(subcategory, progressContainer);
                subcategory.setCircularProgressView(circularProgressView);
                subcategory.setIconView(progressImageView);
                subcategory.setAccessIcon(accessIcon);
                subcategory.setAccessTitle(accessTitle);
                subcategory.setRootView(assignmentView);
                updateSubcategoryUI(subcategory);

                View outlineView = assignmentView.findViewById(R.id.item_assignment_outline);
                outlineView.setOnClickListener(v -> openActionActivity(subcategory));
                String assignmentTitle = subcategory.getDisplayTitle();
                assignmentView.setContentDescription(
                        assignmentTitle + ". " + subcategory.getProgress() + " percent complete. ");

                // add AssignmentViewHelper for Assignment Drop Alert
                if (!mViewByMenuID.containsKey(subcategory.getID())) {
                    mViewByMenuID.put(subcategory.getID(), new AssignmentViewHelper(assignmentView));
                }

                // not the last item, generate new view and connect to previous view
                if (j != item.getSubcategories().size() - 1) {
                    aboveView = assignmentView;
                    assignmentView = CourseViewHelper.generateAssignmentView(inflater, mPracticeContainer);
                    addPracticeTestConstraints(assignmentView, constraintSet, aboveView);
                }
            }

            // A displayed day alert goes below the last card and becomes aboveView; continue skips
            // the line that would otherwise make that card the anchor again.
            if (mAlertsByPosPractice.containsKey(item.getDayDisplay())) {
                final InCourseAlert alert = mAlertsByPosPractice.get(item.getDayDisplay());
                if (CourseViewHelper.shouldDisplayAlertOrPromo(getActivity(), alert.getStudentType(), mIsFullPurchaseStudent)) {
                    View alertView;
                    if (alert.isViewPreAssigned()) {
                        alertView = alert.getPreAssignedView();
                    } else {
                        alertView = CourseViewHelper.generateAlertView(inflater, getActivity(),
                                mHTMLTagListener, alert);
                    }
                    addPracticeTabAlertConstraints(alertView, constraintSet, assignmentView);
                    aboveView = alertView;
                    continue;
                }
            }

            aboveView = assignmentView;
        }
    }

    /**
     * Shows the prep test number over the card icon and gives the subcategory the overlay, so
     * updateSubcategoryUI can hide it once the test is complete.
     */
    private void displayPrepTestNumOverlay(SubCategory subcategory, View progressContainer) {
        if (subcategory.showPrepTestNumOnIcon()) {
            AppCompatTextView logoOverlay = progressContainer.findViewById(R.id.logoOverlayText);
            logoOverlay.setVisibility(View.VISIBLE);
            logoOverlay.setText(String.valueOf(subcategory.getIconPrepTestNum()));
            subcategory.setLogoOverlayText(logoOverlay);

            // for 3 digit numbers shrink the default text size
            if (subcategory.getIconPrepTestNum() > 99) {
                logoOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, mIsTablet ? 14 : 10);
            }
        }
    }

    /**
     * Computes progress for every study subcategory, not only the days shown, and for practice
     * subcategories unless MainActivity.sIsBarmax holds, on an io thread. Values are stored
     * through ProgressUtility, and on success setProgressOnView reads them back on the main
     * thread. A missing activity or content manager ends the job with an error, which the empty
     * error handler ignores, so no view is touched.
     */
    public void updateProgress() {
        mDisposable = Observable.create((ObservableEmitter<Boolean> emitter) -> {
            if (getActivity() == null || mCourseContentManager == null) {
                if (!emitter.isDisposed()) emitter.onError(new Throwable());
                return;
            }

            for (int i = 0; i < mStudyData.numItems(); i++) {
                CourseDisplayItem item = (CourseDisplayItem) mStudyData.getDisplayItems().get(i);
                for (SubCategory subcategory : item.getSubcategories()) {
                    setSubCategoryProgress(getActivity(), mCourseContentManager, subcategory);
                }
            }

            if (!MainActivity.sIsBarmax) {
                CourseDisplayData practiceData = SharedPreferenceUtility.isLogicGamesDisabled(
                        requireContext()) ? mPracticeNoLGData : mPracticeData;
                for (CourseDisplayItem item : practiceData.getDisplayItems()) {
                    for (final SubCategory subcategory : item.getSubcategories()) {
                        setSubCategoryProgress(getActivity(), mCourseContentManager, subcategory);
                    }
                }
            }

            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> setProgressOnView(), error -> {});
    }

    /**
     * Reads progress from the database, passing the content manager's filter only when
     * MainActivity.sIsBarmax holds and shouldPassFilter accepts the ID, otherwise null. The result
     * is stored under the menu text for diagnostics and under the ID as a string for others, the
     * keys updateSubcategoryUI reads back.
     */
    public static void setSubCategoryProgress(Context context, CourseContentManager courseContentManager,
                                              SubCategory subCategory) {
        if (context == null) return;

        int progress =
                ActionActivityDbUtil.getProgressFromDB(context, subCategory,
                        MainActivity.sIsBarmax && courseContentManager.shouldPassFilter(subCategory.getID())
                                ? courseContentManager.getUtilityFilterFromFilterOption() : null);
        ProgressUtility.setProgress(context, subCategory.isDiagnostic() ?
                subCategory.getMenuText() : String.valueOf(subCategory.getID()), progress);
    }

    /**
     * Paints one card from its stored progress: icon, progress ring, access icon, access text and
     * accessibility text. It runs at render time and again after each progress update, and relies
     * on the view references set during rendering.
     */
    private void updateSubcategoryUI(SubCategory subcategory) {
        String drawableName;

        // Diagnostics and ID -9999 use test drawables and read progress by menu text; others read
        // by ID and use "logo_menu_" plus the ID, for example ID 42 gives "logo_menu_42".
        if (subcategory.isDiagnostic() || subcategory.getID() == -9999) {
            // use special PT drawable
            drawableName = subcategory.showPrepTestNumOnIcon() ? "prep_test_bg" : "logo_menu_test";
            subcategory.setProgress(ProgressUtility.getProgress(getActivity(),
                    subcategory.getMenuText()));
        } else {
            drawableName = "logo_menu_" + subcategory.getID();
            subcategory.setProgress(ProgressUtility.getProgress(getActivity(),
                    subcategory.getID()));
        }

        // At 100 percent the icon becomes the completed checkmark and any prep test number overlay
        // is hidden.
        if (subcategory.getProgress() == 100) {
            if (subcategory.getLogoOverlayText() != null) {
                subcategory.getLogoOverlayText().setVisibility(View.GONE);
            }
            drawableName = "completed_checkmark";
        }

        if (subcategory.getIconView() != null) {
            // getIdentifier returns 0 when no drawable has that name, so "logo_menu_0" is used in
            // that case.
            int resID = getResources().getIdentifier(drawableName, "drawable",
                    getActivity().getPackageName());
            if (resID == 0) resID = getResources().getIdentifier("logo_menu_0", "drawable",
                    getActivity().getPackageName());
            subcategory.getIconView().setImageResource(resID);
        }

        CircularProgressView circularProgressView = subcategory.getCircularProgressView();
        if (circularProgressView != null) {
            // update CircularProgressView
            circularProgressView.setBarColor(subcategory.getSectionColor());
            circularProgressView.setProgress(subcategory.getProgress());
        }

        // Locked
        if (!ProgressUtility.hasAccessToSubcategory(getContext(), subcategory)) {
            subcategory.getRootView().setAlpha(0.5f);
            subcategory.getAccessTitle().setText(mDisplayStyle.getUnlockSuffix());
            String message = String.format(Locale.getDefault(),  getString(R.string.assignment_locked),
                    subcategory.getMenuText());
            subcategory.getRootView().setContentDescription(message);
        }
        // Access Icon and Title Text
        else {
            String rootViewMessage;
            int accessIconRes = 0;
            // Completed
            if (subcategory.getProgress() == 100) {
                String restartMessage = mDisplayStyle.getStartOverText();
                if (!TextUtils.isEmpty(restartMessage)) {
                    // Set change and message to underline
                    SpannableString content = new SpannableString(restartMessage);
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    subcategory.getAccessTitle().setText(content);
                    // Set color and font
                    subcategory.getAccessTitle().setTextColor(getResources().getColor(R.color.lightBlack));
                    subcategory.getAccessTitle().setTypeface(mTypefaceBold);
                } else {
                    subcategory.getAccessTitle().setText("");
                }
                rootViewMessage = String.format(Locale.getDefault(),
                        getString(R.string.assignment_complete),
                        subcategory.getMenuText());
                accessIconRes = R.drawable.icon_restart;
            }
            // Not Started
            else if (subcategory.getProgress() == 0) {
                if (mDisplayStyle != DisplayStyle.EXTRA_SMALL) {
                    accessIconRes = R.drawable.icon_timer;
                }
                String routineText = subcategory.getEtaDisplay();
                if (TextUtils.isEmpty(routineText)) {
                    routineText = mDisplayStyle.getEtaDisplay(subcategory.getEta());
                    subcategory.setEtaDisplay(routineText);
                }
                subcategory.getAccessTitle().setText(routineText);
                String boundActivityMessage = String.format(Locale.getDefault(),
                        getString(R.string.access_not_started),
                        subcategory.getEtaDisplay());
                subcategory.getAccessTitle().setContentDescription(boundActivityMessage);

                rootViewMessage = String.format(Locale.getDefault(),
                        getString(R.string.assignment_not_started),
                        subcategory.getMenuText());
            }
            // In Progress
            else {
                // In progress: the number is followed by the style's suffix, for example 45 with
                // suffix "%" gives "45%"; no access icon is set in this branch.
                subcategory.getAccessTitle().setText(String.format(Locale.getDefault(), "%d%s",
                        subcategory.getProgress(), mDisplayStyle.getProgressSuffix()));
                String boundActivityMessage = String.format(Locale.getDefault(),
                        getString(R.string.access_started),
                        subcategory.getProgress());

                subcategory.getAccessTitle().setContentDescription(boundActivityMessage);
                rootViewMessage = String.format(Locale.getDefault(),
                        getString(R.string.assignment_started),
                        subcategory.getMenuText(),
                        subcategory.getProgress());
            }
            subcategory.getRootView().setContentDescription(rootViewMessage);

            // A resource of 0 means no icon was chosen, so the icon view is hidden.
            if (accessIconRes == 0) {
                subcategory.getAccessIcon().setVisibility(View.GONE);
            } else {
                subcategory.getAccessIcon().setImageResource(accessIconRes);
            }
        }
    }

    /**
     * Repaints cards after updateProgress, using the same limits as loadStudyData on the study tab
     * (days shown, logic-games skip) and also skipping single-subject course diagnostics; every
     * practice card is repainted.
     */
    private void setProgressOnView() {
        if (getActivity() == null || mStudyData == null) return;
        boolean disableLogicGames = Utility.isLsatMax() && SharedPreferenceUtility.isLogicGamesDisabled(requireContext());
        for (int i = 0; i < mStudyData.numItems() && i < mNumDaysToShow; i++) {
            CourseDisplayItem item = (CourseDisplayItem) mStudyData.getDisplayItems().get(i);
            if (disableLogicGames && item.isOnlyLogicGamesItems()) continue;
            for (SubCategory subCategory : item.getActiveSubcategories(requireContext())) {
                if (subCategory.isSingleSubjectCourseDiagnostic()) continue;

                updateSubcategoryUI(subCategory);
            }
        }

        Context context = requireContext();
        CourseDisplayData practiceData = SharedPreferenceUtility.isLogicGamesDisabled(context) ?
                mPracticeNoLGData : mPracticeData;
        for (CourseDisplayItem item : practiceData.getDisplayItems()) {
            for (final SubCategory subCategory : item.getSubcategories()) {
                updateSubcategoryUI(subCategory);
            }
        }
    }

    /**
     * The subcategory travels as JSON; the filter extra is added under the same rule as
     * setSubCategoryProgress. Nothing launches until the launcher has been registered in onAttach.
     */
    private void openActionActivity(final SubCategory subCategory) {
        Intent intent = new Intent(getActivity(), ActionActivity.class);

        if (MainActivity.sIsBarmax && mCourseContentManager.shouldPassFilter(subCategory.getID())) {
            intent.putExtra("EXTRA_FILTER",
                    mCourseContentManager.getUtilityFilterFromFilterOption());
        }

        intent.putExtra("EXTRA_SUBCATEGORY", new Gson().toJson(subCategory));

        if (mActionActivityLauncher != null) mActionActivityLauncher.launch(intent);
    }

    /**
     * Handles the ActionActivity result on the main looper. Only RESULT_OK with extras goes on:
     * the session flags and the returned subcategory decide ad eligibility, and setUpAssignmentAd
     * shows the drop ad on that subcategory's card.
     */
    private void setActionActivityLauncher() {
        mActionActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Bundle arguments =
                                result.getData() == null ? null : result.getData().getExtras();

                        if (result.getResultCode() == Activity.RESULT_OK && arguments != null) {
                            // get questions taken status
                            boolean questionsTakenInCurrSession = arguments.getBoolean("QUESTIONS_TAKEN_IN_CURR_SESS", false);
                            boolean fullExamAttemptedInCurrSession = arguments.getBoolean("FULL_EXAM_ATTEMPTED_IN_CURR_SESS", false);

                            // get subcategory latest data
                            SubCategory subCategory = null;
                            if (arguments.containsKey("EXTRA_SUBCATEGORY")) {
                                subCategory = new Gson().fromJson(arguments.getString("EXTRA_SUBCATEGORY"), SubCategory.class);
                            }

                            // check the ad eligibility & setup the ad if eligible
                            AssignmentDropUIData assignmentDropUIData = AssignmentDropAdHelper.checkAdEligibility(getActivity(), subCategory, questionsTakenInCurrSession, fullExamAttemptedInCurrSession);
                            setUpAssignmentAd(subCategory, assignmentDropUIData);
                        }
                    });
                }
        );
    }

    /**
     * Returns at once when not eligible. Diagnostics use an exam type ID, whose variant depends on
     * whether a target score is stored, and a diagnostic-session result; other subcategories use
     * the standard type and a percentage result. When an ad is found, only the card matching the
     * subcategory's ID sets up its ad view and every other card's ad view is hidden, so at most
     * one ad shows.
     */
    private void setUpAssignmentAd(SubCategory category, AssignmentDropUIData assignmentDropUIData) {
        if (!assignmentDropUIData.isAdEligible()) return;

        AdvertResultType resultType;
        AssignmentTypeID assignmentTypeID;

        if (category.isDiagnostic()) {
            assignmentTypeID = IntroManager.getUserTargetScoreInt(requireActivity()) == null ?
                    AssignmentTypeID.EXAM : AssignmentTypeID.EXAM_TARGET_SCORE_KNOWN;
            resultType = AdvertisementManager.getResultForDiagnosticSession(requireActivity(),
                    assignmentDropUIData.getScore());
        } else {
            assignmentTypeID = AssignmentTypeID.STANDARD;
            resultType = AdvertisementManager.getResultTypeByPercentage(assignmentDropUIData.getScore());
        }

        AssignmentDropAd assignmentDropAd = AdvertisementManager.getInstance(requireActivity()).getAd(
                getActivity(), AdvertisementManager.getUserAdvertGroup(getActivity()),
                resultType, assignmentTypeID);

        if (assignmentDropAd != null) {
            for (Map.Entry<Integer, AssignmentViewHelper> entry : mViewByMenuID.entrySet()) {
                View adView = entry.getValue().getDropAdView();
                if (entry.getKey() == category.getID()) {
                    AssignmentDropAdHelper.setupAssignmentDropAdView(requireActivity(), assignmentDropAd, assignmentDropUIData, adView);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The post defers the work until layout has run, so getTop values are real. getTop is relative
     * to the parent, so the loop adds each ancestor's top until the NestedScrollView's child, for
     * example 12 plus 300 plus 400 gives 712, then 20 is taken off to give 692, never below 0.
     * With openToActionActivity the card is clicked after 1000 ms, once the smooth scroll has had
     * time to settle; any failure is logged.
     */
    private void scrollToSubCategory(Integer menuIDToScrollTo, boolean openToActionActivity) {
        if (mViewByMenuID != null && menuIDToScrollTo != null &&
                mViewByMenuID.containsKey(menuIDToScrollTo)) {
            mScrollView.post(() -> {
                try {
                    View view = Objects.requireNonNull(mViewByMenuID.get(
                            menuIDToScrollTo)).getClickView();
                    int scrollY = view.getTop();
                    // at some point will hit a view that has NestedScrollView as parent
                    // add each view's top position to the scrollY to scroll accordingly
                    while (!(view.getParent() instanceof NestedScrollView)) {
                        view = (View) view.getParent();
                        scrollY += view.getTop();
                    }

                    // perform upward adjustment
                    scrollY = scrollY - 20;
                    scrollY = Math.max(0, scrollY);
                    mScrollView.smoothScrollTo(0, scrollY);

                    if (openToActionActivity) {
                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                                Objects.requireNonNull(mViewByMenuID.get(
                                        menuIDToScrollTo)).getClickView().callOnClick(), 1000);
                    }
                } catch (Exception e) {
                    APILogManager.getManager().logError(getActivity(), APILogManager.ErrorType.PushNotif,
                            "Error opening new UI menuID: " + menuIDToScrollTo + " " + e.toString());
                }
            });
        } else {
            APILogManager.getManager().logError(getActivity(), APILogManager.ErrorType.PushNotif,
                    "Error finding new UI view for menuID: " + menuIDToScrollTo);
        }
    }

    /**
     * Fires the tab's own click handler, so programmatic and user selection share one code path.
     */
    public void selectTab(CourseTab tab) {
        if (tab == CourseTab.STUDY) {
            mStudyTab.callOnClick();
        } else if (tab == CourseTab.PRACTICE) {
            mPracticeTab.callOnClick();
        }
    }

    /**
     * Does nothing when no card with the free PT IDs was rendered.
     */
    public void openFreePT() {
        if (mFreePTView != null) mFreePTView.callOnClick();
    }

    /**
     * Hands the menu choice to MainActivity as a "startActivity" extra; the cast assumes the host
     * is MainActivity.
     */
    public void openMenuItem(MainActivity.MenuActivities menuActivities) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).startActivityForMenu(new Intent().putExtra(
                    "startActivity", menuActivities));
        }
    }

    public enum CourseTab {
        STUDY,
        PRACTICE
    }

    /**
     * Receives taps from alert HTML: menu links go to openMenuItem, and function links switch tabs
     * or open the free PT card.
     */
    private final AlertHTMLTagHandler.FragmentTagListener mHTMLTagListener = new AlertHTMLTagHandler.FragmentTagListener() {
        @Override
        public void onClickMenu(MainActivity.MenuActivities menuActivities) {
            openMenuItem(menuActivities);
        }

        @Override
        public void onClickFunction(CourseViewHelper.FragmentFunctionConst function) {
            switch (function) {
                case STUDY_TAB:
                    selectTab(CourseTab.STUDY);
                    break;
                case PRACTICE_TAB:
                    selectTab(CourseTab.PRACTICE);
                    break;
                case FREE_PT:
                    openFreePT();
                    break;
            }
        }
    };

    /**
     * Holds a card's root view and finds its click outline and ad view when asked, rather than
     * storing them.
     */
    private static class AssignmentViewHelper {
        View mAssignmentView;
        public AssignmentViewHelper(View assignmentView){
            this.mAssignmentView = assignmentView;
        }

        public View getClickView() {
            return mAssignmentView.findViewById(R.id.item_assignment_outline);
        }

        public View getDropAdView() { return mAssignmentView.findViewById(R.id.adView); }
    }
}
