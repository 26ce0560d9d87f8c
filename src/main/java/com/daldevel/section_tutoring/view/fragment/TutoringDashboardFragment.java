/*
 * Shows a student's tutoring dashboard. Students without purchased tutoring get an intro screen
 * with a promo card and an optional alert; everyone else sees upcoming sessions, available hours
 * and the assigned tutor. Each onResume asks TutoringManager whether to reload. refreshScreen then
 * fetches the dashboard from the server, stores the parsed UserTutoringInfo through
 * TutoringManager, and initDisplay redraws everything from that stored copy. Failures travel
 * through EventBus to onDashboardAPIError, which shows a popup offering a retry while attempts
 * remain, and a deep link from the arguments is served once, after the first load finishes or
 * fails.
 */
package com.daldevel.section_tutoring.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.klaviyo.analytics.model.ProfileKey;
import com.daldevel.KlaviyoManager;
import com.daldevel.R;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_course_flow.helper.AlertHTMLTagHandler;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_course_flow.model.CoursePromo;
import com.daldevel.section_course_flow.model.InCourseAlert;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.helper.PopUpButtonListener;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnRefreshListener so the swipe layout's pull gesture calls onRefresh.
 */
public class TutoringDashboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView mScrollView;
    private ConstraintLayout mContentContainer;
    private View mView, mLoadingLayout, mTutorLabel, mHrsLabel, mBuyHrsButton;
    private ExtendedFloatingActionButton mNewSessionButton;
    /**
     * Attempts left for the current load. refreshScreen and each success reset it to 2, and every
     * server call decrements it, so a first failure offers one retry and a second failure offers
     * only dismiss.
     */
    private int mAPICallTries = 2;
    /**
     * mAPICallRunning holds back handleDeepLink while a request is in flight. mGetDataFromServer
     * decides whether refreshScreen loads from the network. mLocalInstanceChanged is set by the
     * purchase result and makes the next refreshScreen redraw from local data.
     */
    private boolean mAPICallRunning, mGetDataFromServer = true, mLocalInstanceChanged = false;
    /**
     * Maps each drawn future session id to its row view so a deep link can scroll to it. It is
     * rebuilt from scratch on every loadScheduleData and is null until the first schedule is
     * drawn.
     */
    private HashMap<Integer, View> mSessionViewByID;
    private ActivityResultLauncher<Intent> mPurchaseActivityLauncher;
    /**
     * Pending deep link built by readArgs, then consumed and cleared by handleDeepLink.
     */
    private TutoringViewHelper.TutDeepLinkHelper mDeepLinkHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Activity Result API requires the launcher to be registered before the fragment
        // reaches the started state, which is why it is done here and not when the buy button is
        // clicked.
        this.initializePurchaseLauncher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.fragment_tutoring_dashboard, container, false);
        return this.mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initializeViews finds the views and creates the receiver that initDisplay
        // and onResume rely on. readArgs only prepares the deep link, which waits for the first
        // load to end.
        this.initializeViews();
        this.initDisplay();
        this.readArgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so an error event posted while the fragment is paused
        // reaches no subscriber here and shows no popup.
        EventBus.getDefault().register(this);
        // The flag keeps the receiver from being registered twice. myReceiver itself was created
        // in initializeViews, which runs before the first onResume.
        if (!myReceiverIsRegistered && getActivity() != null) {
            IntentFilter filters = new IntentFilter();
            filters.addAction("com.daldevel.section_course_flow.view.MainActivity.KEY_TUT_HAS_PURCHASED_CHANGE");
            requireActivity().registerReceiver(myReceiver, filters, Context.RECEIVER_EXPORTED);
            myReceiverIsRegistered = true;
        }

        // TutoringManager decides whether this resume needs a network reload. When it answers
        // false, the screen keeps what initDisplay already drew from local data.
        this.mGetDataFromServer = TutoringManager.callDashboardAPI(requireContext());
        this.refreshScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (myReceiverIsRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
    }

    /**
     * Entry point for onResume, onRefresh and the purchase broadcast. It returns early once the
     * view is gone because every step below touches views.
     */
    public void refreshScreen() {
        if (this.getView() == null)
            return;

        // Re-enables buttons that their click handlers disabled before opening the purchase screen
        // or the schedule dialog.
        mNewSessionButton.setEnabled(true);
        mBuyHrsButton.setEnabled(true);

        mAPICallTries = 2; //rebuild popup if dimissed
        if (mGetDataFromServer)
            this.getDashboardData();
        // Applies a successful purchase reported by the launcher callback by redrawing from the
        // locally stored tutoring info, then clears the flag so the redraw happens only once.
        if (mLocalInstanceChanged) {
            this.initDisplay();
            mLocalInstanceChanged = false;
        }
    }

    private void getDashboardData() {
        // Students without purchased tutoring never reach the server; they get the static intro
        // screen instead.
        if (!TutoringManager.hasPurchasedTutoring(requireActivity())) {
            this.loadIntroView();
            return;
        }

        this.getDashboardDataFromServer();
    }

    private void getDashboardDataFromServer() {
        // Each call spends one attempt, including retries from the error popup. After the reset in
        // refreshScreen, the first call leaves 1 and a retry leaves 0.
        mAPICallTries--;
        mAPICallRunning = true;
        // Pull-to-refresh stays disabled until the success or error path re-enables it, so pulling
        // cannot start a second request. The loading strip expands only after 500 ms.
        mSwipeRefreshLayout.setEnabled(false);
        (new Handler(Looper.getMainLooper())).postDelayed(()-> TutoringViewHelper.expand(mLoadingLayout), 500);

        APIRequest req = new APIRequest(getActivity(), API.Action.LoadStudentDashboard);
        API.getManager().process(getActivity(), req, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    // The result is first decoded into a generic map and then turned back into a
                    // JSON string. This lets the Gson instance with UserTutoringInfo.Deserializer
                    // registered build the typed object from it.
                    LinkedTreeMap response = result.decodeResult(LinkedTreeMap.class);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(UserTutoringInfo.class, new UserTutoringInfo.Deserializer());
                    Gson gson = gsonBuilder.create();
                    JsonElement je = gson.toJsonTree(response);
                    JsonObject jo = je.getAsJsonObject();
                    String json = jo.toString();
                    UserTutoringInfo responseUserInfo = gson.fromJson(json, UserTutoringInfo.class);

                    // Saved first because initDisplay reads from TutoringManager, not from this
                    // local variable.
                    TutoringManager.saveDashboardAPIResponse(requireContext(), responseUserInfo);
                    initDisplay();

                    (new Handler(Looper.getMainLooper())).postDelayed(()-> {
                        // The loading strip is hidden 2 seconds after the response, and
                        // pull-to-refresh is enabled again at the same moment.
                        TutoringViewHelper.collapse(mLoadingLayout);
                        mSwipeRefreshLayout.setEnabled(true);
                    },2000);
                    // A success restores the full attempt budget and marks the call finished,
                    // which lets handleDeepLink below run.
                    mAPICallTries = 2;
                    mAPICallRunning = false;

                    HashMap<ProfileKey, Object> props = new HashMap<ProfileKey, Object>();
                    // Sends the remaining hours as a custom profile property, formatted the same
                    // way as the on-screen label.
                    props.put(new ProfileKey.CUSTOM("tutoring_hours_remaining"), TutoringViewHelper.formatDuration(responseUserInfo.getAvailableHrs()));
                    KlaviyoManager.Companion.setKlaviyoProfile(getContext(), props);

                    // Runs after initDisplay, so mSessionViewByID already holds the freshly drawn
                    // session rows.
                    handleDeepLink();

                } catch (API.TestMaxException e) {
                    // API errors keep their own type. Any other exception is logged with the
                    // request id and reported as genericError. Both routes end in the EventBus
                    // post in onError.
                    this.onError(e.getErrorType());
                }catch (Exception e){
                    APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog, new APILogManager.TutoringError(
                            APILogManager.TutErrorType.TutDashboard, e.toString(), result.getRequestID()));
                    this.onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // Errors are posted rather than handled here so that the popup is built by
                // onDashboardAPIError on the fragment.
                EventBus.getDefault().post(new TutDashboardErrorHandler(errorType));
            }
        });

    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mGetDataFromServer = true;
        this.refreshScreen();
    }

    @Subscribe
    public void onDashboardAPIError(TutDashboardErrorHandler dashboardErrorHandler) {
        // The request is over, so a pending deep link is served now even though loading failed. It
        // uses whatever session rows are already drawn.
        mAPICallRunning = false;
        handleDeepLink();

        API.ErrorType errorType = dashboardErrorHandler.errorType;
        // Nothing below runs once the fragment has left its activity, since the popup is built on
        // it.
        if (this.getActivity() == null)
            return;
        (new Handler(Looper.getMainLooper())).postDelayed(()-> {
            TutoringViewHelper.collapse(mLoadingLayout);
            // Pull-to-refresh comes back only while attempts remain. After the last failed attempt
            // it stays off until refreshScreen runs again, for example on the next resume.
            if (mAPICallTries > 0)
                mSwipeRefreshLayout.setEnabled(true);
        },2000);

        // Only network errors keep their own title and message. Every other type is shown as
        // genericError, so the user sees one of two texts.
        int titleIDRes = errorType == API.ErrorType.network ? R.string.network_error : R.string.error;
        errorType = errorType == API.ErrorType.network ? errorType : API.ErrorType.genericError;
        String errorMsg = errorType.getErrorDescription();
        PopUpHeader header = new PopUpHeader(requireActivity(), R.drawable.popup_caution, titleIDRes, errorMsg);

        // Buttons
        PopUpButton retryButton = new PopUpButton(this.getActivity(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.retry, (controller, v) -> {
            controller.dismissPopUp();
            // Retrying calls the server directly, spending another attempt without the reset in
            // refreshScreen.
            this.getDashboardDataFromServer();
        });

        PopUpButtonListener dismissListener = (controller, v) -> {
            controller.dismissPopUp();
            // Dismissing after a failure hides the buy and schedule buttons; initDisplay shows
            // them again on its next draw.
            this.onAPIFailureDismiss();
        };
        PopUpButton dismissButton = new PopUpButton(requireActivity(), PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.dismiss, dismissListener);
        // Example: a first failure leaves mAPICallTries at 1, so retry and dismiss are stacked
        // vertically. After the retry also fails it is 0, and a single colored dismiss button is
        // shown.
        PopUpButtonGroup buttonGroup = (mAPICallTries == 0) ?
                new PopUpButtonGroup(requireActivity(), new PopUpButton(requireActivity(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.dismiss, dismissListener))
                : new PopUpButtonGroup(requireActivity(), PopUpButtonGroup.ButtonOrientation.Vertical, retryButton, dismissButton);

        PopUpDisplayAttributes displayAttributes = new PopUpDisplayAttributes(false, false, true);
        PopUpController popUpController = new PopUpController(requireActivity(), header, null,
                buttonGroup, displayAttributes);
        popUpController.addLifecycleObserver(this.getLifecycle(), true, true);
    }

    /**
     * Listens for the purchase-change broadcast and forces a server reload. The work runs on the
     * UI thread because refreshScreen touches views.
     */
    private class ReceiveMessages extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if ("com.daldevel.section_course_flow.view.MainActivity.KEY_TUT_HAS_PURCHASED_CHANGE".equals(action)) {
                        mGetDataFromServer = true;
                        refreshScreen();
                    }
                });
            }
        }
    }

    /**
     * Carries an API error type through EventBus from the request callback to onDashboardAPIError.
     */
    private static class TutDashboardErrorHandler {
        API.ErrorType errorType;

        private TutDashboardErrorHandler(API.ErrorType errorType){
            this.errorType = errorType;
        }
    }

    /**
     * Created in initializeViews and registered only between onResume and onPause;
     * myReceiverIsRegistered tracks the current state.
     */
    ReceiveMessages myReceiver = null;
    boolean myReceiverIsRegistered = false;
    private void initializePurchaseLauncher() {
        mPurchaseActivityLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            // RESULT_OK marks the local tutoring info as changed so the next
                            // refreshScreen redraws. Any other result code sets the flag to false.
                            mLocalInstanceChanged = result.getResultCode() == Activity.RESULT_OK;

                            // When the purchase screen reports that scheduling a session failed,
                            // the schedule dialog is reopened by simulating a click on the
                            // new-session button.
                            if (result.getData() != null && result.getData().hasExtra("KEY_SESSION_SCHEDULE_FAILURE") &&
                                    result.getData().getBooleanExtra("KEY_SESSION_SCHEDULE_FAILURE", false)) {
                                mNewSessionButton.callOnClick();
                            }
                        });
    }

    private void initializeViews() {
        myReceiver = new ReceiveMessages();

        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Disabled at start; only the end of a server load turns pull-to-refresh on.
        mSwipeRefreshLayout.setEnabled(false);

        mLoadingLayout = mView.findViewById(R.id.loadingLayout);
        mTutorLabel = mView.findViewById(R.id.tutorLabel);
        mHrsLabel = mView.findViewById(R.id.hrsLabel);
        mBuyHrsButton = mView.findViewById(R.id.buyHrsButton);
        mBuyHrsButton.setContentDescription(getString(R.string.buy_hours_desc));
        mBuyHrsButton.setOnClickListener(v -> {
            // Disabled to block a second launch. refreshScreen enables it again when the fragment
            // resumes after the purchase screen.
            mBuyHrsButton.setEnabled(false);
            Intent intent = new Intent(getContext(), TutoringPurchaseActivity.class);
            intent.putExtra("KEY_PURCHASE_WITHOUT_SESSION", true);
            mPurchaseActivityLauncher.launch(intent);
        });
        mHrsLabel.setOnClickListener(v->{
            // Disabled while the history dialog is open. It is enabled again when the dialog
            // hides, or when the dialog's add-hours action forwards to the buy button.
            mHrsLabel.setEnabled(false);
            TutoringViewHelper.displayDialogFragment(this.getChildFragmentManager(), new TutHistoryFragment(new TutHistoryFragment.TutHistoryDialogListener() {
                @Override
                public void onHide(boolean isHidden) {
                    mHrsLabel.setEnabled(true);
                }
                @Override
                public void onAddHrsClick() {
                    mHrsLabel.setEnabled(true);
                    mBuyHrsButton.callOnClick();
                }
            }), this.getClass().getName());
        });

        mContentContainer = (ConstraintLayout) mView.findViewById(R.id.contentContainer);
        AppCompatTextView tutorTextView = (AppCompatTextView) mTutorLabel.findViewById(R.id.title);
        tutorTextView.setText(R.string.tutor);

        mNewSessionButton = (ExtendedFloatingActionButton) mView.findViewById(R.id.scheduleButton);
        mNewSessionButton.setOnClickListener(v -> {
            // Disabled while the schedule dialog is open. The dialog's callback redraws when
            // something changed and enables the button again.
            mNewSessionButton.setEnabled(false);
            TutoringViewHelper.displayDialogFragment(this.getChildFragmentManager(),
                    TutScheduleFragment.newInstance(refreshed -> {
                        if (refreshed)
                            initDisplay();
                        mNewSessionButton.setEnabled(true);
                    }),
                    this.getClass().getName());
        });

        mScrollView = mView.findViewById(R.id.contentScrollView);
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // The floating button shrinks while content scrolls down and extends when it
                    // scrolls up. It always extends at the top, so its label shows whenever the
                    // list rests at its start.
                    if (scrollY > oldScrollY && mNewSessionButton.isExtended())
                        mNewSessionButton.shrink();
                    else if ((scrollY < oldScrollY) && !mNewSessionButton.isExtended())
                        mNewSessionButton.extend();
                    if (scrollY == 0)
                        mNewSessionButton.extend();
                });
    }

    private void onAPIFailureDismiss() {
        // Called only from the error popup's dismiss action; initDisplay makes both buttons
        // visible again.
        mBuyHrsButton.setVisibility(View.GONE);
        mNewSessionButton.setVisibility(View.GONE);
    }

    /**
     * Redraws from TutoringManager's stored tutoring info without any network call. The hours
     * label is filled for every student; the session list and tutor label are built only for
     * students who purchased tutoring.
     */
    private void initDisplay() {
        boolean hasPurchased = TutoringManager.hasPurchasedTutoring(requireContext());

        UserTutoringInfo localUserInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();
        AppCompatTextView hrsTextView = (AppCompatTextView) mHrsLabel.findViewById(R.id.subTitle);
        // The same formatted hours string fills both the visible text and the spoken description.
        // The description switches wording when TutoringManager reports no hours available.
        String hrsAvailStr = TutoringViewHelper.formatDuration(localUserInfo.getAvailableHrs());
        hrsTextView.setText(String.format(Locale.getDefault(), getString(R.string.hrs_avail), hrsAvailStr));
        int hrsLabelDescID = TutoringManager.hasHoursAvailable(getActivity()) ? R.string.hrs_avail_desc : R.string.no_hrs_avail_desc;
        mHrsLabel.setContentDescription(String.format(Locale.getDefault(), getString(hrsLabelDescID), hrsAvailStr));

        // Undoes onAPIFailureDismiss, which may have hidden these after a failed load.
        mBuyHrsButton.setVisibility(View.VISIBLE);
        mNewSessionButton.setVisibility(View.VISIBLE);
        if (hasPurchased) {
            this.loadScheduleData(localUserInfo);
            this.loadTutorLabelData(localUserInfo);
        } else {
            mTutorLabel.setVisibility(View.GONE);
        }
    }

    private void readArgs() {
        // A deep link exists only when a session id was passed. The history and session-info flags
        // default to false, so a bare id just scrolls to that session.
        if (this.getArguments() != null && this.getArguments().containsKey("KEY_SCROLL_TO_TUT_SESSION_WITH_ID")) {
            int sessionID = this.getArguments().getInt("KEY_SCROLL_TO_TUT_SESSION_WITH_ID");
            boolean sessionInfo = this.getArguments().getBoolean("KEY_OPEN_TUT_SESSION", false);
            boolean openHistoryPage = this.getArguments().getBoolean("KEY_OPEN_TUT_HISTORY_PAGE", false);
            mDeepLinkHelper = new TutoringViewHelper.TutDeepLinkHelper(sessionID, openHistoryPage, sessionInfo);
        }
    }

    /**
     * Menu links inside the intro alert's HTML open the matching menu screen; function links have
     * no effect here.
     */
    private final AlertHTMLTagHandler.FragmentTagListener mHTMLTagListener = new AlertHTMLTagHandler.FragmentTagListener() {
        @Override
        public void onClickMenu(MainActivity.MenuActivities menuActivity) {
            openMenuItem(menuActivity);
        }

        @Override
        public void onClickFunction(CourseViewHelper.FragmentFunctionConst function) {}
    };

    /**
     * Builds the intro for students without purchased tutoring as a vertical chain inside the
     * container. A centered title sits at the top, the tutoring promo below it, and the tutoring
     * alert below the promo unless it was hidden.
     */
    private void loadIntroView() {
        // Clears whatever an earlier draw placed in the container, since this runs again on each
        // load.
        mContentContainer.removeAllViews();
        ConstraintSet set = new ConstraintSet();
        // The dp spacings are converted to pixels once: 24 dp above and below the content, 12 dp
        // at the sides, 10 dp under the title and 16 dp under the promo.
        int rowSpace = Utility.pxFromDp(requireActivity(), 24);
        int viewSpace = Utility.pxFromDp(requireActivity(), 12);
        int titleSpace = Utility.pxFromDp(requireActivity(), 10);
        int promoSpace = Utility.pxFromDp(requireActivity(), 16);
        mContentContainer.setPadding(viewSpace, rowSpace, viewSpace, rowSpace);

        RequestManager req = Glide.with(requireActivity());
        LayoutInflater li = LayoutInflater.from(getActivity());

        AppCompatTextView title = new AppCompatTextView(requireActivity());
        // A generated id is needed because ConstraintSet connects views by id.
        title.setId(View.generateViewId());
        title.setText(R.string.get_started_tut);
        title.setAllCaps(true);
        title.setTypeface(ResourcesCompat.getFont(requireActivity(), R.font.museo_sans_700));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        title.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.greyishBrown,null));
        // Width 0 with start and end constrained to the parent makes the view span the container
        // width.
        title.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setPadding(0,0,0,titleSpace);
        title.setGravity(Gravity.CENTER);

        mContentContainer.addView(title);
        // Cloning after each addView brings the newly added child into the set before its
        // connections are added and applied.
        set.clone(mContentContainer);
        set.connect(title.getId(), ConstraintSet.START, mContentContainer.getId(), ConstraintSet.START);
        set.connect(title.getId(), ConstraintSet.END, mContentContainer.getId(), ConstraintSet.END);
        set.connect(title.getId(), ConstraintSet.TOP, mContentContainer.getId(), ConstraintSet.TOP);
        set.applyTo(mContentContainer);

        CoursePromo promo = TutoringViewHelper.getTutPromo();
        View promoView = CourseViewHelper.generatePromoView(li, requireActivity(), promo);
        mContentContainer.addView(promoView);
        promoView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        promoView.setPadding(0,0,0,promoSpace);
        ImageView promoBg = promoView.findViewById(R.id.alert_bg);
        req.load(R.drawable.tutor_promo)
                .into(promoBg);
        set.clone(mContentContainer);
        set.connect(promoView.getId(), ConstraintSet.START, mContentContainer.getId(), ConstraintSet.START);
        set.connect(promoView.getId(), ConstraintSet.END, mContentContainer.getId(), ConstraintSet.END);
        set.connect(promoView.getId(), ConstraintSet.TOP, title.getId(),ConstraintSet.BOTTOM);
        set.applyTo(mContentContainer);

        InCourseAlert alert = TutoringViewHelper.getTutAlert(requireContext());
        // The alert is skipped when CourseViewHelper reports its id as hidden, leaving the promo
        // as the last item.
        if (!CourseViewHelper.getAlertHidden(getActivity(), alert.getID())) {
            View alertView = CourseViewHelper.generateAlertView(li, getActivity(), mHTMLTagListener, alert);
            mContentContainer.addView(alertView);
            alertView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            set.clone(mContentContainer);
            set.connect(alertView.getId(), ConstraintSet.START, mContentContainer.getId(), ConstraintSet.START);
            set.connect(alertView.getId(), ConstraintSet.END, mContentContainer.getId(), ConstraintSet.END);
            set.connect(alertView.getId(), ConstraintSet.TOP, promoView.getId(),ConstraintSet.BOTTOM);
            set.applyTo(mContentContainer);
        }
    }

    /**
     * Rebuilds the upcoming-session list in the order of getFutureSessionIDs. Each row is chained
     * under the previous one and recorded in mSessionViewByID.
     */
    private void loadScheduleData(UserTutoringInfo userInfo) {
        mSessionViewByID = new HashMap<>();

        mContentContainer.removeAllViews();
        int rowSpace = Utility.pxFromDp(requireActivity(), 24);
        mContentContainer.setPadding(0, rowSpace, 0, rowSpace);
        ConstraintSet set = new ConstraintSet();

        LayoutInflater li = LayoutInflater.from(getActivity());
        int sessionSpace = Utility.pxFromDp(requireActivity(), 18);
        ArrayList<Integer> futureSessionsIDs = userInfo.getFutureSessionIDs();

        // With no future sessions, the container is hidden in favor of the empty-state layout. The
        // map stays empty, so deep links to a session find nothing.
        if (futureSessionsIDs == null || futureSessionsIDs.size() == 0) { //load noSessionView
            mContentContainer.setVisibility(View.GONE);
            mView.findViewById(R.id.noSessionsLayout).setVisibility(View.VISIBLE);
            return;
        }

        mContentContainer.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.noSessionsLayout).setVisibility(View.GONE);
        // These track the previous row's year, month and day so rows in the same month drop the
        // month header and rows on the same day hide the date column. The starting values of 0 and
        // an empty month mean the first row normally shows its month.
        int startTimeYear = 0;
        String startTimeMonth = "", startTimeDayOfTheMonth = "";
        View previousSessionView = null;

        RequestManager req = Glide.with(requireActivity());
        for (Integer futureSessionID : futureSessionsIDs) {
            TutoringSession session = userInfo.getSession(futureSessionID);
            // Ids without a matching session are skipped, so they get no row and no map entry.
            if (session == null)
                continue;

            View sessionView = TutoringViewHelper.generateUpcomingTutSessionView(li, mContentContainer);
            mSessionViewByID.put(futureSessionID, sessionView);
            View dayDateView = sessionView.findViewById(R.id.dayDateView);
            View monthView = sessionView.findViewById(R.id.monthView);
            CardView sessionTimeOutline = (CardView) sessionView.findViewById(R.id.item_tut_session_outline);
            AppCompatTextView month = (AppCompatTextView) sessionView.findViewById(R.id.month);
            AppCompatTextView time = (AppCompatTextView) sessionView.findViewById(R.id.sessionTime);
            AppCompatTextView dateNum = (AppCompatTextView) sessionView.findViewById(R.id.dateDayNum);
            AppCompatTextView dateDay = (AppCompatTextView) sessionView.findViewById(R.id.dateDay);
            AppCompatTextView tutorName = (AppCompatTextView) sessionView.findViewById(R.id.tutorName);
            AppCompatImageView tutorIcon = (AppCompatImageView) sessionView.findViewById(R.id.tutorIcon);

            sessionTimeOutline.setOnClickListener(v -> {
                // The row is unclickable while the info dialog is open. If the dialog changed
                // something, the whole list is redrawn with new rows; otherwise this row becomes
                // clickable again.
                sessionTimeOutline.setClickable(false);
                TutSessionInfoFragment fragment = TutSessionInfoFragment.newInstance(session, false, false, refreshed -> {
                    if (refreshed)
                        this.initDisplay();
                    else
                        sessionTimeOutline.setClickable(true);
                });
                TutoringViewHelper.displayDialogFragment(this.getChildFragmentManager(), fragment, this.getClass().getName());
            });

            // A finished session is dimmed to half opacity and gets a check mark. A live one is
            // highlighted and gets a join button that opens the session URL. Other sessions keep
            // the default look.
            if (session.isPastEndTime()) { // Completed
                AppCompatImageView checkMark = (AppCompatImageView) sessionView.findViewById(R.id.completeCheckMark);
                sessionTimeOutline.setAlpha(0.5f);
                checkMark.setVisibility(View.VISIBLE);
            } else if (session.isLive()) { // join button
                dateNum.setActivated(true);
                sessionTimeOutline.setActivated(true);
                time.setActivated(true);
                tutorName.setActivated(true);
                View joinButton = sessionView.findViewById(R.id.joinButton);
                joinButton.setVisibility(View.VISIBLE);
                joinButton.setOnClickListener(v -> {
                    NotificationsManager.launchWebPage(requireActivity(), session.getSessionURL());
                });
            }

            month.setText(session.getMonthStr());
            time.setText(session.getTimeDisplay());
            dateDay.setText(session.getDateDayStr());
            dateNum.setText(session.getDayOfTheMonthStr());

            // Example: sessions on 3 March, 3 March and 1 April of one year. The first row shows
            // March and 3. The second hides the month and leaves the date invisible but still
            // taking space. The third shows April.
            if (session.getStartTimeYear() == startTimeYear && session.getMonthStr().equals(startTimeMonth)) {
                monthView.setVisibility(View.GONE);
                if (startTimeDayOfTheMonth.equals(session.getDayOfTheMonthStr()))
                    dayDateView.setVisibility(View.INVISIBLE);
            } else {
                startTimeYear = session.getStartTimeYear();
                startTimeMonth = session.getMonthStr();
            }
            // The day is updated for every row, while year and month change only when a new month
            // starts.
            startTimeDayOfTheMonth = session.getDayOfTheMonthStr();

            // Rows without tutor info hide both the tutor picture and the name.
            if (!userInfo.hasTutorInfo(session)) {
                tutorIcon.setVisibility(View.GONE);
                tutorName.setVisibility(View.GONE);
            } else {
                Tutor tutorInfo = userInfo.getTutor(session.getTutorID());
                tutorName.setText(tutorInfo.getFullName());
                req.load(tutorInfo.getPhotoURL())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.icon_tutor_placeholder)
                        .into(tutorIcon);
            }

            mContentContainer.addView(sessionView);
            // Width 0 with start and end constraints stretches the row across the container, and
            // the 18 dp top padding spaces the rows.
            sessionView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            sessionView.setPadding(0,sessionSpace,0,0);
            set.clone(mContentContainer);
            set.connect(sessionView.getId(), ConstraintSet.START, mContentContainer.getId(), ConstraintSet.START);
            set.connect(sessionView.getId(), ConstraintSet.END, mContentContainer.getId(), ConstraintSet.END);
            // The first row has no top constraint, so ConstraintLayout places it at the top of the
            // container; each later row hangs from the bottom of the one before.
            if (previousSessionView != null) {
                set.connect(sessionView.getId(), ConstraintSet.TOP, previousSessionView.getId(),ConstraintSet.BOTTOM);
            }
            set.applyTo(mContentContainer);
            previousSessionView = sessionView;
        }
    }

    /**
     * Shows the assigned tutor's picture and a short name in the tutor label, or hides the label
     * when no tutor is assigned.
     */
    private void loadTutorLabelData(UserTutoringInfo tutoringInfo) {
        if (!tutoringInfo.hasAssignedTutor()) {
            mTutorLabel.setVisibility(View.GONE);
            return;
        }

        Tutor tutor = tutoringInfo.getCurrentTutor();

        mTutorLabel.setVisibility(View.VISIBLE);
        mTutorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the tutor dialog is open. Choosing to change tutor opens the
                // schedule dialog, whose callback redraws on change and re-enables the new-session
                // button.
                mTutorLabel.setEnabled(false);
                TutorInfoFragment fragment = TutorInfoFragment.newInstance(tutoringInfo.getCurrentTutorID(), new TutorInfoFragment.TutorInfoDialogListener() {
                    @Override
                    public void onHide(boolean isHidden) {
                        mTutorLabel.setEnabled(true);
                    }

                    @Override
                    public void onChangeTutorClick() {
                        mTutorLabel.setEnabled(true);
                        TutoringViewHelper.displayDialogFragment(getChildFragmentManager(),
                                TutScheduleFragment.newInstance(refreshed -> {
                                    if (refreshed)
                                        initDisplay();
                                    mNewSessionButton.setEnabled(true);
                                }, true),
                                getClass().getName(), true);
                    }
                });
                TutoringViewHelper.displayDialogFragment(TutoringDashboardFragment.this.getChildFragmentManager(), fragment,
                        getClass().getName());
            }
        });
        AppCompatTextView tutorNameTextView = (AppCompatTextView) mTutorLabel.findViewById(R.id.subTitle);
        AppCompatImageView tutorIcon = (AppCompatImageView) mTutorLabel.findViewById(R.id.tutIcon);
        tutorIcon.setVisibility(View.VISIBLE);

        // Example: Ann Lee gives "Ann L.", six characters, which is shown. Michael Lee gives
        // "Michael L.", longer than seven, so only "Michael" is shown. An empty last name leaves
        // just a space and a dot after the first name. The spoken description always uses the full
        // form.
        String lastInitial = TextUtils.isEmpty(tutor.getLastName()) ? "" : String.valueOf(tutor.getLastName().charAt(0));
        String tutName = String.format(Locale.getDefault(), "%s %s.", tutor.getFirstName(), lastInitial);
        tutorNameTextView.setText((tutName.length() > 7) ? tutor.getFirstName() : tutName);
        mTutorLabel.setContentDescription("Your assigned tutor is " + tutName);
        // The visible name is hidden from accessibility services so the label's own description is
        // read instead of both.
        tutorNameTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        RequestManager req = Glide.with(requireActivity());
        req.load(tutor.getPhotoURL())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.icon_tutor_placeholder)
                .into(tutorIcon);
    }

    /**
     * Requires the host activity to be MainActivity; in any other host the cast throws
     * ClassCastException.
     */
    public void openMenuItem(MainActivity.MenuActivities menuItem) {
        if (getActivity() != null)
            ((MainActivity) getActivity()).startActivityForMenu(new Intent().putExtra("startActivity", menuItem));
    }

    /**
     * Serves the pending deep link once. It waits while a request runs and clears mDeepLinkHelper
     * after either branch, so later loads do not repeat it.
     */
    private void handleDeepLink() {
        if (mAPICallRunning || mDeepLinkHelper == null)
            return;
        // The history branch opens the history dialog with the session id. The other branch
        // scrolls to that session's row and may open its info.
        if (mDeepLinkHelper.openHistoryPage()) {
            TutoringViewHelper.displayDialogFragment(this.getChildFragmentManager(), new TutHistoryFragment(new TutHistoryFragment.TutHistoryDialogListener() {
                @Override
                public void onHide(boolean isHidden) {
                    mHrsLabel.setEnabled(true);
                }
                @Override
                public void onAddHrsClick() {
                    mHrsLabel.setEnabled(true);
                    mBuyHrsButton.callOnClick();
                }
            }, mDeepLinkHelper.getSessionID()), this.getClass().getName());
            mDeepLinkHelper = null;
        } else {
            scrollToSession(mDeepLinkHelper.getSessionID(), mDeepLinkHelper.openSessionInfo());
            mDeepLinkHelper = null;
        }
    }

    /**
     * Does nothing when the session has no drawn row, for example when the list has not been built
     * or the session is not among the future sessions.
     */
    private void scrollToSession(int sessionID, boolean openSessionInfo) {
        if (mSessionViewByID == null || !mSessionViewByID.containsKey(sessionID))
            return;

        View sessionView = mSessionViewByID.get(sessionID);
        // Posted so the scroll runs after pending layout, when the row's position is known. The
        // row's bottom, measured inside its parent, is used as the scroll offset.
        mScrollView.post(() -> mScrollView.scrollTo(0, sessionView.getBottom()));

        // Opening the info reuses the row's click handler, so the row also becomes unclickable
        // until the dialog reports back.
        if (openSessionInfo)
            ((CardView) sessionView.findViewById(R.id.item_tut_session_outline)).callOnClick();
    }
}
