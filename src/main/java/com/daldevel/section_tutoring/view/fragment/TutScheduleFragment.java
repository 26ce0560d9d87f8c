/*
 * Shows a bottom-anchored dialog where the user picks a month, a day, a session duration and a
 * start time, then either books the session directly or goes through a purchase screen first.
 * Availability is fetched from the API one displayed month at a time and cached in a CalHelper for
 * that month. It is painted onto a calendar grid whose day cells are found by date string through
 * CalIndex. API failures are posted to EventBus and handled by the @Subscribe methods, which
 * receive them only while the fragment is registered between onResume and onPause.
 * mSelectedDetails is the shared selection that day, duration and time clicks write and the Next
 * button reads, and mLocalInstanceChanged is reported to the DialogListener when the dialog
 * closes.
 */
package com.daldevel.section_tutoring.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.R;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.section_tutoring.model.Availability;
import com.daldevel.section_tutoring.model.DialogListener;
import com.daldevel.section_tutoring.model.SelectedDetails;
import com.daldevel.section_tutoring.model.TimeSlot;
import com.daldevel.section_tutoring.model.TimeSlotPacket;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutorSessionStatus;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.view.CustomDownloadView;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.helper.PopUpButtonListener;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Create instances through newInstance: onCreate reads its arguments bundle without a null check,
 * and only newInstance attaches the listener.
 */
public class TutScheduleFragment extends DialogFragment {

    /**
     * Argument flag; when true, the first onResume clicks the change-tutor button so the tutor
     * picker opens straight away.
     */
    public static final String KEY_OPEN_CHANGE_TUTOR = "KEY_OPEN_CHANGE_TUTOR";
    /**
     * Boolean extra read from the purchase activity's result; when it is true together with
     * RESULT_OK, the dialog stays open because the purchase went through but the booking did not.
     */
    public static final String KEY_SESSION_SCHEDULE_FAILURE = "KEY_SESSION_SCHEDULE_FAILURE";

    /**
     * Receives onHide with mLocalInstanceChanged when the dialog is dismissed; it is null when the
     * fragment is built through the public no-arg constructor, hence the null check in onDismiss.
     */
    private final DialogListener mDialogListener;

    private AppCompatImageView mTutorIcon;
    private AppCompatImageView mUpDownButton;
    private AppCompatImageButton mMonthLeftButton;
    private AppCompatImageButton mMonthRightButton;
    private AppCompatTextView mTitleView;
    private AppCompatTextView mDateView;
    private CardView mNextButton;
    private AppCompatTextView mNextText;
    private View mChangeTutorButton;
    private View mMonthNavContainer;
    private View mSingleDurationContainer;
    private View mSelectedDayView;
    private AppCompatTextView mSelectedDayText;
    private LinearLayout mDaysLayout;
    private LinearLayout mDurationLayout;
    private LinearLayout mTimeLayout;

    private CustomDownloadView mLoadingView;

    /**
     * Pattern for the collapsed selected-day chip, formatted in the default locale by
     * setSelectedDayText.
     */
    private static final String KEY_DATE_DISPLAY = "EEE MMM dd, yyyy";
    /**
     * Pattern for the month header, used by getMonthDisplay.
     */
    private static final String KEY_MONTH_DISPLAY = "MMMM yyyy";


    /**
     * Tutor whose availability is queried and with whom sessions are booked; 0 switches both
     * requests to the GetRoundRobinAvailability and ScheduleWithRoundRobin actions and makes the
     * header show the generic title.
     */
    private int mSelectedTutorID;
    /**
     * Current day, duration and time choice; null until a day or duration is first picked, and
     * reset to null by every refreshAvailability.
     */
    private SelectedDetails mSelectedDetails;
    /**
     * One entry per navigable month, where index 0 is the first month shown; rebuilt from scratch
     * by initializeMonthNav on every refresh.
     */
    private CalHelper[] mCalHelper;
    /**
     * Number of navigable months: 2 normally, 1 when the current month has less than 5 hours left.
     */
    private int mNumMonthsDisplayed = 2;
    /**
     * Index into mCalHelper of the month on screen; it stays within 0 to mNumMonthsDisplayed - 1
     * because of the arrow bounds checks and the clamp in refreshAvailability.
     */
    private int mMonthIndexDisplayed = 0;
    /**
     * When true, display index 0 maps to the next calendar month rather than the current one (see
     * getMonthCalIncrement).
     */
    private boolean mThresholdExceededForFirstMonth = false;
    private ActivityResultLauncher<Intent> mPurchaseActivityLauncher;
    /**
     * Set true by a booking or by a purchase result of RESULT_OK, cleared by a cancelled purchase
     * or a scheduling error, and handed to the listener on dismiss.
     */
    private boolean mLocalInstanceChanged;
    private boolean mOpenChangeTutorPage = false;
    /**
     * Attempts left for the current availability fetch. A fresh fetch resets it to 2 and a Retry
     * does not, so the first call leaves 1, a retried call leaves 0, and at 0 the error popup
     * offers only Dismiss.
     */
    private int mAPICallTries = 2;
    /**
     * Holds only the delayed loader-show posts, so dismissLoadingView and onDismiss can cancel a
     * pending show by clearing every callback on it.
     */
    private final Handler mLoadingShowHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens without jumping to the tutor picker.
     */
    public static TutScheduleFragment newInstance(DialogListener dialogListener){
        return newInstance(dialogListener, false);
    }

    public static TutScheduleFragment newInstance(DialogListener dialogListener, boolean openChangeTutor){
        TutScheduleFragment fragment = new TutScheduleFragment(dialogListener);
        Bundle args = new Bundle();
        args.putBoolean(KEY_OPEN_CHANGE_TUTOR, openChangeTutor);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The listener is held only in a field, not in the arguments bundle, so an instance recreated
     * by the framework through the public constructor has no listener.
     */
    private TutScheduleFragment(DialogListener dialogListener){
        super();
        mDialogListener = dialogListener;
    }

    /**
     * Public no-arg constructor the fragment framework needs for recreation; it leaves
     * mDialogListener null.
     */
    public TutScheduleFragment(){
        this(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tut_schedule, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the dialog title bar so the inflated layout takes the whole window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resize dialog
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // Window attributes are set here because the dialog window exists by the time the view is
        // created: bottom gravity, full width, and a height of 95% of the screen on tablets and
        // 100% otherwise, e.g. a 2000 px tall screen gives 1900 px on a tablet.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * (isTablet ? 0.95 : 1));
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(lp);

        // Initialize UI
        initUI(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is done in onCreate rather than
        // in onCreateDialog or onViewCreated.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialog_Dim_NonFloating);
        // getArguments() is dereferenced directly, so every instance must carry the bundle set by
        // newInstance.
        mOpenChangeTutorPage = getArguments().getBoolean(KEY_OPEN_CHANGE_TUTOR, false);

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // onDismiss can run after a popup's cancel button calls dismiss(), so the loading view is
        // closed here on every exit path, and a pending show is cancelled.
        mLoadingShowHandler.removeCallbacksAndMessages(null);
        mLoadingView.dismiss();
        if (mDialogListener != null) mDialogListener.onHide(mLocalInstanceChanged);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // registerForActivityResult has to be called before the fragment is started; onAttach
        // satisfies that ordering.
        initializePurchaseLauncher();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Subscribers are registered only while resumed, so error events posted while the fragment
        // is paused do not reach the handlers below.
        EventBus.getDefault().register(this);

        // Every resume, including the return from the purchase activity, clears the selection and
        // refetches the displayed month.
        refreshAvailability();

        // Runs after refreshAvailability so the picker opens over a freshly reset calendar;
        // clearing the flag makes the automatic open happen once per instance.
        if (mOpenChangeTutorPage){
            mChangeTutorButton.callOnClick();
            mOpenChangeTutorPage = false;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the views, wires the back, next and expand/collapse controls, creates the loading
     * view, then sets up the tutor button and header; data loading waits until onResume.
     */
    private void initUI(View rootView){
        // Init views
        mTutorIcon = rootView.findViewById(R.id.tutorIcon);
        mUpDownButton = rootView.findViewById(R.id.upDownButton);
        mMonthLeftButton = rootView.findViewById(R.id.monthLeftButton);
        mMonthRightButton = rootView.findViewById(R.id.monthRightButton);
        mTitleView = rootView.findViewById(R.id.titleView);
        mDateView = rootView.findViewById(R.id.dateTitle);
        mNextButton = rootView.findViewById(R.id.nextButton);
        mNextText = rootView.findViewById(R.id.nextText);
        mChangeTutorButton = rootView.findViewById(R.id.changeTutorButton);

        mDaysLayout = rootView.findViewById(R.id.daysLayout);
        mTimeLayout =rootView.findViewById(R.id.timeLayout);

        // Init misc views
        mMonthNavContainer = rootView.findViewById(R.id.monthNavContainer);
        mSelectedDayView = rootView.findViewById(R.id.selectedDayLayout);
        mDurationLayout = rootView.findViewById(R.id.durationLayout);
        mSelectedDayText = mSelectedDayView.findViewById(R.id.timeText);
        mSingleDurationContainer = rootView.findViewById(R.id.singleDurationContainer);

        // The collapsed selected-day chip is always drawn in its activated and selected look,
        // since it only ever shows a chosen day.
        mSelectedDayView.setActivated(true);
        mSelectedDayText.setActivated(true);
        mSelectedDayText.setSelected(true);

        // Button listeners
        rootView.findViewById(R.id.backButton).setOnClickListener(view -> dismiss());

        // Next button listener
        setNextButtonState(false);
        // Next starts disabled and is enabled only once a time slot is chosen (see
        // updateNextButton).
        mNextButton.setOnClickListener(view -> clickNextButton());

        // Loading View
        mLoadingView = new CustomDownloadView(requireActivity());
        // One loading view is created per view and reused by every availability fetch and booking.
        mLoadingView.create();

        // Up Down
        CardView headerView = rootView.findViewById(R.id.headerView);
        mUpDownButton.setOnClickListener(v -> expandCollapseHelper(headerView));
        // The chip disables itself on click and is re-enabled only when the calendar collapses
        // again, so a quick double tap cannot toggle twice.
        mSelectedDayView.setOnClickListener(v -> {
            mSelectedDayView.setEnabled(false);
            expandCollapseHelper(headerView);
        });

        // Change tutor display
        initializeChangeTutorDisplay();

        // Title
        updateTutorInfoHeader();
    }

    /**
     * Seeds mSelectedTutorID from the user's current tutor, so it must run before
     * updateTutorInfoHeader. Without an assigned tutor the button is hidden; when changing is not
     * allowed it is dimmed and only shows a toast; otherwise it opens TutorChangeFragment.
     */
    private void initializeChangeTutorDisplay(){
        UserTutoringInfo utInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();
        ((AppCompatTextView)mChangeTutorButton.findViewById(R.id.tut_button_title)).setText(R.string.change);

        mSelectedTutorID = utInfo.getCurrentTutorID();

        if (utInfo.hasAssignedTutor()){
            mChangeTutorButton.setVisibility(View.VISIBLE);
            if (utInfo.canChangeTutor()){
                mChangeTutorButton.setContentDescription(getString(R.string.change_tutor_desc));
                mChangeTutorButton.setAlpha(1f);
                mChangeTutorButton.setOnClickListener((view)->{
                    // The button stays disabled until the picker's callback runs, which keeps
                    // repeated taps from stacking several pickers.
                    mChangeTutorButton.setEnabled(false);
                    TutorChangeFragment fragment = TutorChangeFragment.newInstance(mSelectedTutorID, (tutID)->{
                        // Only a different tutor updates the header and refetches availability;
                        // picking the same tutor just re-enables the button.
                        if (mSelectedTutorID != tutID){
                            mSelectedTutorID = tutID;
                            updateTutorInfoHeader();
                            refreshAvailability();
                        }
                        mChangeTutorButton.setEnabled(true); // Re-enable button
                    });
                    // Shown through the child fragment manager, so the picker is tied to this
                    // dialog's lifecycle.
                    TutoringViewHelper.displayDialogFragment(getChildFragmentManager(), fragment, getClass().getName());
                });
            }else {
                mChangeTutorButton.setContentDescription(getString(R.string.change_tutor_desc_disabled));
                mChangeTutorButton.setAlpha(0.5f);
                // A tap on the dimmed button still gets a response, a long toast explaining why
                // changing is unavailable.
                mChangeTutorButton.setOnClickListener((view)->{
                    Toast.makeText(requireContext(), getString(R.string.change_tutor_disabled_msg),
                            Toast.LENGTH_LONG).show();
                });
            }
        }else {
            mChangeTutorButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the selected tutor's name and circle-cropped photo when that tutor's info is held
     * locally; for tutor 0 or an unknown ID it falls back to the generic title and hides the icon.
     */
    private void updateTutorInfoHeader(){
        UserTutoringInfo utInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();

        if (mSelectedTutorID != 0 && utInfo.hasTutorInfo(mSelectedTutorID)){
            // Set header title
            Tutor tutor = utInfo.getTutor(mSelectedTutorID);
            mTitleView.setText(tutor.getFullName());

            mTutorIcon.setVisibility(View.VISIBLE);
            // Glide shows the placeholder drawable until the photo URL loads.
            Glide.with(getContext())
                    .load(tutor.getPhotoURL())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.icon_tutor_placeholder)
                    .into(mTutorIcon);

        }else {
            mTitleView.setText(R.string.schedule_session);
            mTutorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The collapsed state lives only in the arrow's rotation: 0 means collapsed and 180 means
     * expanded, and expandCollapseHelper keeps the two in step.
     */
    private boolean isCalendarCollapsed(){
        return mUpDownButton.getRotation() == 0;
    }

    /**
     * Switches between the full month grid with its month arrows and the single selected-day chip;
     * beginDelayedTransition animates the visibility changes inside the header card.
     */
    private void expandCollapseHelper(CardView headerView){
        if (isCalendarCollapsed()) {
            TransitionManager.beginDelayedTransition(headerView, new AutoTransition());
            mDaysLayout.setVisibility(View.VISIBLE);
            mUpDownButton.setRotation(180f);
            mMonthNavContainer.setVisibility(View.VISIBLE);
            mSelectedDayView.setVisibility(View.GONE);
        }else{
            TransitionManager.beginDelayedTransition(headerView, new AutoTransition());
            mDaysLayout.setVisibility(View.GONE);
            mUpDownButton.setRotation(0f);
            mMonthNavContainer.setVisibility(View.GONE);
            mSelectedDayView.setVisibility(View.VISIBLE);
            // Re-enables the chip that its own click listener disabled.
            mSelectedDayView.setEnabled(true);
        }
    }

    /**
     * On RESULT_OK the change flag is set and the dialog closes, unless the failure extra says
     * booking failed; any other result recomputes the Next button so the same selection can be
     * submitted again.
     */
    private void initializePurchaseLauncher(){
        mPurchaseActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // A cancelled purchase also resets a flag that an earlier success had set.
                    mLocalInstanceChanged = result.getResultCode() == Activity.RESULT_OK;

                    if (mLocalInstanceChanged){
                        if (result.getData() != null && result.getData().hasExtra(KEY_SESSION_SCHEDULE_FAILURE)
                            && result.getData().getBooleanExtra(KEY_SESSION_SCHEDULE_FAILURE, false)){
                            // Purchase succeeded, but the scheduling failed, do not close the dialog
                        }else {
                            dismiss();
                        }
                    }else {
                        // Next was disabled by clickNextButton; this restores it from the
                        // still-held selection.
                        updateNextButton();
                    }
                });
    }

    /**
     * Works out how many months can be navigated, resets the arrows and builds a fresh CalHelper
     * grid for each month; availability is left empty so setMonthLayout fetches it.
     */
    private void initializeMonthNav(){
        mNumMonthsDisplayed = 2;
        mThresholdExceededForFirstMonth = false;

        Calendar currentCal = Calendar.getInstance(Locale.getDefault());
        currentCal.setTime(new Date());
        // Worked example: at 21:00 on a month's last day, adding 5 hours lands at 02:00 on the
        // next month, so the months differ, one month is shown and index 0 maps to the next month;
        // at 18:00 on the same day the result is 23:00, the months match and two months are shown.
        int currentMonth = currentCal.get(Calendar.MONTH);

        // There is a threshold to when availabilities are shown up, if the date is within 5 hours of the end of
        // the month, we increment the calendar by 1
        currentCal.add(Calendar.HOUR, 5);
        int futureMonth = currentCal.get(Calendar.MONTH);

        if (currentMonth != futureMonth){
            // we have exceeded the threshold for showing availabilities, so realistically only one month will be displayed
            mNumMonthsDisplayed -= 1;
            mThresholdExceededForFirstMonth = true;
        }

        // Navigation always starts from index 0, so the left arrow starts disabled and the right
        // arrow is enabled only when a second month exists.
        mMonthLeftButton.setEnabled(false);
        mMonthRightButton.setEnabled(mNumMonthsDisplayed > 1);

        mMonthLeftButton.setOnClickListener(view -> setPrevMonthView());

        mMonthRightButton.setOnClickListener(view -> setNextMonthView());

        // Each CalHelper gets its own grid view and a date-string to cell map, filled by
        // initializeMonthLayout for the month getMonthCalIncrement(i) months ahead.
        mCalHelper = new CalHelper[mNumMonthsDisplayed];
        for (int i =0; i < mCalHelper.length; i++){
            mCalHelper[i] = new CalHelper();
            mCalHelper[i].mCalIndexByDate = new HashMap<>();
            mCalHelper[i].mMonthsDisplay = TutoringViewHelper.initializeMonthLayout(requireContext(),
                    getMonthCalIncrement(i), mCalHelper[i].mCalIndexByDate);
        }
    }

    /**
     * The bounds check keeps the arrows from moving past the array; setMonthLayout then reuses
     * cached availability or fetches it.
     */
    private void setNextMonthView(){
        if (mMonthIndexDisplayed+1 < mCalHelper.length){
            mMonthIndexDisplayed += 1;
            setMonthLayout();
        }
    }

    /**
     * Mirrors setNextMonthView at the lower bound of 0.
     */
    private void setPrevMonthView(){
        if (mMonthIndexDisplayed-1 >= 0){
            mMonthIndexDisplayed -= 1;
            setMonthLayout();
        }
    }

    /**
     * Full reset: clears the selection and the time list, rebuilds the month grids with the 5-hour
     * threshold recomputed, drops cached availability and redraws the displayed month, which
     * starts a new fetch.
     */
    private void refreshAvailability(){
        // Reset selected details
        mSelectedDetails = null;
        // Clearing the time list also disables Next through setTimeSlots.
        setTimeSlots(new ArrayList<>());

        // Refresh months
        initializeMonthNav();
        for (CalHelper helper : mCalHelper){
            helper.mMonthAvailability = null;
        }
        // mMonthIndexDisplayed is kept but clamped, since with fewer months than before it could
        // point past the rebuilt array.
        mMonthIndexDisplayed = Math.min(mMonthIndexDisplayed, mCalHelper.length - 1);
        // Worked example: if index 1 of 2 months was showing and the threshold now leaves one
        // month, min(1, 0) moves the view to index 0.
        setMonthLayout();

        // Expands the calendar so the newly loaded day grid is visible.
        if (isCalendarCollapsed()){
            mUpDownButton.callOnClick();
        }
    }

    /**
     * Puts the displayed month's grid into mDaysLayout, uses cached availability or fetches it,
     * then updates the arrows and the header text.
     */
    private void setMonthLayout(){
        // Display month dates
        CalHelper calHelper = mCalHelper[mMonthIndexDisplayed];
        // A grid with no rows is not swapped in, so whatever grid was there stays on screen.
        if (calHelper.mMonthsDisplay.getChildCount() != 0){
            mDaysLayout.removeAllViews();
            mDaysLayout.addView(calHelper.mMonthsDisplay);
        }

        // A null value means the month was never fetched, or was invalidated by a refresh or an
        // error, so a request is made instead of reading the cache.
        if (calHelper.mMonthAvailability == null){
            // The date parameter comes from the month's offset and the threshold flag, the same
            // pair getMonthDisplay uses for the header.
            String dateParamVal = Availability.getDateParam(getMonthCalIncrement(mMonthIndexDisplayed),
                    mThresholdExceededForFirstMonth);
            getAvailability(true, dateParamVal);
        }else {
            setAvailability();
        }

        // Enable disabled arrows
        mMonthLeftButton.setEnabled(mMonthIndexDisplayed != 0);
        // Example with two months at index 1: the left arrow is enabled and the right arrow is
        // disabled.
        mMonthRightButton.setEnabled(mMonthIndexDisplayed != mNumMonthsDisplayed-1);

        // Display the month in the view header
        mDateView.setText(getMonthDisplay());
    }

    /**
     * Converts a display index into months ahead of the current one: without the threshold 0 gives
     * 0 and 1 gives 1; with it, 0 gives 1.
     */
    private int getMonthCalIncrement(int displayIndex){
        return displayIndex + (mThresholdExceededForFirstMonth ? 1 : 0);
    }

    /**
     * Builds the header text for the displayed month from today's date plus the month offset,
     * formatted with KEY_MONTH_DISPLAY in the default locale.
     */
    private String getMonthDisplay(){
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Increment the calendar month based on current displayed month
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The day was pinned to 1 above, so adding months from a late day in the month still lands
        // in the intended month.
        cal.add(Calendar.MONTH, getMonthCalIncrement(mMonthIndexDisplayed));
        SimpleDateFormat sdf = new SimpleDateFormat(KEY_MONTH_DISPLAY, Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    /**
     * Rebuilds the duration options. Each click stores the duration in mSelectedDetails, creating
     * it if needed, and clears any chosen time, because a time belongs to one duration's slot
     * list.
     */
    private void setDurationOptions(){
        // Display multiple duration options when setting up,
        // but if there is only one it is shown on its own below
        mDurationLayout.setVisibility(View.VISIBLE);
        mSingleDurationContainer.setVisibility(View.GONE);

        // Duration chips are created by TutoringViewHelper, which calls the lambda back with the
        // chosen duration.
        TutoringViewHelper.setSessionDurationOptions(requireContext(),
                mDurationLayout, (duration) -> {
                    if (mSelectedDetails == null){
                        mSelectedDetails = new SelectedDetails();
                    }
                    mSelectedDetails.setDuration(duration);
                    mSelectedDetails.setTime(null);
                });

        // To have the timeLayout items update with click on the top of the page
        // we click on the first one
        if (mDurationLayout.getChildCount() > 0) {
            // Clicking the first option here selects a default duration and creates
            // mSelectedDetails before setAvailability auto-clicks a day, so that day's time list
            // is filtered by this duration.
            mDurationLayout.getChildAt(0).callOnClick();

            // Only display a single option if that is all we have
            if (mDurationLayout.getChildCount() == 1){
                // With exactly one option, the row is hidden and its label is copied into a
                // standalone card drawn as selected.
                mDurationLayout.setVisibility(View.GONE);
                mSingleDurationContainer.setVisibility(View.VISIBLE);

                // Reads the label from the existing chip so the single card shows the same text.
                View viewToUse = mDurationLayout.getChildAt(0);
                AppCompatTextView title = viewToUse.findViewById(R.id.timeText);
                CardView cardViewAdd = mSingleDurationContainer.findViewById(R.id.item_tut_time_outline);
                AppCompatTextView textViewAdd = cardViewAdd.findViewById(R.id.timeText);

                cardViewAdd.setActivated(true);
                textViewAdd.setActivated(true);
                textViewAdd.setSelected(true);
                textViewAdd.setText(title.getText());
            }
        }
    }

    /**
     * Walks every date cell of the displayed month, disables the ones that cannot be booked and
     * wires a click listener on the rest, then auto-clicks the earliest bookable day.
     */
    private void setAvailability(){
        CalHelper calHelper = mCalHelper[mMonthIndexDisplayed];

        LinearLayout monthsDisplay = calHelper.mMonthsDisplay;

        Availability monthAvailability = calHelper.mMonthAvailability;
        Map<String, CalIndex> calIndex =  calHelper.mCalIndexByDate;

        // Keys of this map are the same date strings used as keys in mCalIndexByDate, so the two
        // are looked up against each other.
        Map<String, TimeSlotPacket> timeSlotsDateParams = monthAvailability.getTimeSlotsByDate();
        // Date keys are parsed with this yyyy-MM-dd pattern in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        View firstFoundViewInSelectableState = null;
        Date firstFoundDateInSelectableState = null;
        // Taken once so every day in the loop is compared against the same moment.
        Date currentDate = new Date();

        // Initialize all dates on calendar to their availability
        for (Map.Entry<String, CalIndex> entry : calIndex.entrySet()){
            final String dateParam = entry.getKey();
            CalIndex currentIndex = entry.getValue();

            // CalIndex.row selects the week row in the grid and col the day cell within it.
            LinearLayout horizontalContainer = (LinearLayout)monthsDisplay.getChildAt(currentIndex.row);
            // Get the specific layout
            View dayContainer = horizontalContainer.getChildAt(currentIndex.col);
            final AppCompatTextView dayView = dayContainer.findViewById(R.id.dayNum);
            final Date currentDateFromParam;


            // Cannot schedule a time before the current one
            try {
                // A parsed date is midnight at the start of that day, so the before check below
                // treats a day as past once its midnight has gone by, which includes the current
                // day.
                currentDateFromParam = sdf.parse(dateParam);
            } catch (ParseException e){
                // This should never happen
                dayView.setEnabled(false);
                // Unparseable keys leave the day disabled and are logged with the offending
                // string.
                APILogManager.getManager().log(getContext(),
                        APILogManager.Action.tutoringErrorLog,
                        new APILogManager.TutoringError(APILogManager.TutErrorType.TutSchedule,
                                "Unable to parse date: " + dateParam));
                continue;
            }
            // Past days are disabled and skipped before their slots are read.
            if ((currentDateFromParam.before(currentDate))){
                dayView.setEnabled(false);
                continue;
            }

            // Get time slots for each date
            if (timeSlotsDateParams.containsKey(dateParam)){
                // A day present in the response but with no time slots is disabled, the same as a
                // day missing from it.
                TimeSlotPacket tsPacket = timeSlotsDateParams.get(dateParam);
                if (!tsPacket.hasTimeSlots()){
                    dayView.setEnabled(false);
                }else {
                    // Slots are grouped by duration, and the map is captured by the click listener
                    // so a later duration change can re-filter the list.
                    Map<Integer, List<TimeSlot>> durationToTSMap = tsPacket.getStartTsByDuration();

                    dayView.setEnabled(true);
                    // The click deactivates the previously selected day (or creates the
                    // selection), installs a listener that redraws the time list for the current
                    // duration, marks this day and updates the chip text.
                    dayView.setOnClickListener((v)->{
                        if (mSelectedDetails != null){
                            mSelectedDetails.deactivateView();
                        }else {
                            mSelectedDetails = new SelectedDetails();
                        }

                        // getOrDefault turns a duration with no slots on this day into an empty
                        // time list instead of a null.
                        mSelectedDetails.setSelectionChangeListener(()->setTimeSlots(
                                durationToTSMap.getOrDefault(mSelectedDetails.getDuration(), new ArrayList<>())));
                        // setDayView is called before activateView so the activated look goes to
                        // this day.
                        mSelectedDetails.setDayView(dayView);
                        mSelectedDetails.activateView();
                        setSelectedDayText(currentDateFromParam);
                    });

                    // Keeps the earliest selectable date to display it as activated
                    if (firstFoundDateInSelectableState == null || currentDateFromParam.before(firstFoundDateInSelectableState)){
                        // The map's iteration order is not calendar order, so the earliest
                        // bookable day is found by comparing dates rather than by taking the first
                        // match.
                        firstFoundDateInSelectableState = currentDateFromParam;
                        firstFoundViewInSelectableState = dayView;
                    }
                }
            }else {
                // Does not contain a date the date is not selectable
                dayView.setEnabled(false);
            }
        }

        // If there is at least one selectable day in the month,
        // we click on it to display those options
        if (firstFoundViewInSelectableState != null){
            // The programmatic click selects that day and fills its time list exactly as a user
            // tap would.
            firstFoundViewInSelectableState.callOnClick();
        }
    }

    /**
     * Formats the chosen day with KEY_DATE_DISPLAY for the collapsed chip.
     */
    private void setSelectedDayText(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat(KEY_DATE_DISPLAY, Locale.getDefault());
        String dateDisplay = sdf.format(date);
        mSelectedDayText.setText(dateDisplay);
    }

    /**
     * Rebuilds the time list from the given slots; a tap stores the slot in mSelectedDetails and
     * recomputes the Next button, and an empty list simply clears the times.
     */
    private void setTimeSlots(List<TimeSlot> timeSlots){
        // Next is disabled on every rebuild because any previously chosen time is no longer shown.
        setNextButtonState(false);

        TutoringViewHelper.setTimeSlots(requireContext(),
                mTimeLayout, timeSlots, (timeSlot) -> {
                    mSelectedDetails.setTime(timeSlot);
                    updateNextButton();
                });
    }

    private void setNextButtonState(boolean enabled){
        mNextButton.setActivated(enabled);
        mNextButton.setEnabled(enabled);
    }

    private void updateNextButton(){
        // Next is enabled only when both a selection and a time exist.
        setNextButtonState(mSelectedDetails != null && mSelectedDetails.getTime() != null);

        UserTutoringInfo utInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();
        // The label depends on whether the user's remaining time covers the chosen duration: it
        // reads confirm when booking happens directly, and next when a purchase comes first.
        if (utInfo.hasEnoughTimeAvailable(mSelectedDetails.getDuration())){
            mNextText.setText(R.string.confirm_session);
        }else {
            mNextText.setText(R.string.next);
        }
    }

    /**
     * Turns the selection into a BOOKED session for mSelectedTutorID, then books it straight away
     * when enough time is available, or stores it as the pending session and opens the purchase
     * activity.
     */
    private void clickNextButton(){
        if (mSelectedDetails == null || mSelectedDetails.getTime() == null){
            APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog,
                    new APILogManager.TutoringError(APILogManager.TutErrorType.TutSchedule,
                            "Selected details or time is null on next button click"));
        }
        // Disabled to block double submits; it is enabled again by the scheduling error handler or
        // by updateNextButton after a failed purchase.
        mNextButton.setEnabled(false);

        // scheduleSession later fills in the session ID and link from the server response.
        TutoringSession pendingSession = new TutoringSession(
                -1, mSelectedDetails.getTime(),
                mSelectedDetails.getDuration(), TutorSessionStatus.BOOKED, mSelectedTutorID);

        // Check if there is time available
        UserTutoringInfo utInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();
        // This check matches the one that chose the button label in updateNextButton.
        if (utInfo.hasEnoughTimeAvailable(pendingSession.getDuration())){
            scheduleSession(pendingSession);
        }else {
            // The session is stored before the purchase activity starts so the purchase flow can
            // read it through TutoringManager.
            TutoringManager.setPendingSession(getContext(), pendingSession);
            Intent intent = new Intent(getContext(), TutoringPurchaseActivity.class);
            mPurchaseActivityLauncher.launch(intent);
        }
    }

    /**
     * Requests availability for one month and stores it into the CalHelper at the displayed index.
     * resetTries is true for a new fetch and false for a popup Retry, which is what limits the
     * user to one retry per fetch.
     */
    private void getAvailability(boolean resetTries, String dateParamVal){
        if (resetTries){
            mAPICallTries = 2;
        }
        // Decremented before the call, so the error handler sees the attempts left after this one.
        mAPICallTries -= 1;

        // The 300 ms delay keeps the loader from flashing on fast responses. The post is
        // cancelled by dismissLoadingView, so it cannot show the loader after a dismissal.
        mLoadingShowHandler.postDelayed(()->{
            showLoadingView(R.string.loading_availability);
        }, 300);

        // Every request sends the UTC offset and the month's date parameter; a tutor ID is added
        // only when a tutor is selected.
        ArrayList<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter(Parameter.ID.tzOffset, Utility.getUTCOffset()));
        parameters.add(new Parameter(Parameter.ID.date, dateParamVal));

        API.Action action;
        // With tutor 0 the GetRoundRobinAvailability action is used and no tutorID parameter is
        // sent.
        if (mSelectedTutorID == 0){
            action = API.Action.GetRoundRobinAvailability;
        }else {
            action = API.Action.GetTutorAvailability;
            parameters.add(new Parameter(Parameter.ID.tutorID, mSelectedTutorID));
        }

        // BarMax specific
        if (Utility.isBarMax()){
            // Under the Utility.isBarMax() check the selected course is always sent, and the state
            // abbreviation is added as the starred parameter only when it is non-empty.
            int profession = SharedPreferenceUtility.getCourseSelected(requireContext());
            parameters.add(new Parameter(Parameter.ID.course, profession));
            String abbrState = SharedPreferenceUtility.selectedStateAbbreviation(requireContext());
            if (abbrState != null && abbrState.length() > 0){
                parameters.add(new Parameter(Parameter.ID.starred, abbrState));
            }
        }


        // Both success and failure paths close the loader and route errors through onError, so
        // every outcome ends the loading state.
        API.getManager().process(getActivity(), new APIRequest(requireContext(), action, parameters), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult json) {
                try {
                    // The result is decoded into a generic map and re-serialized into a JsonObject
                    // for Availability to parse.
                    LinkedTreeMap<?,?> map = json.decodeResult(LinkedTreeMap.class);
                    JsonObject jsonResponse = new Gson().toJsonTree(map).getAsJsonObject();

                    // The index is read when the response arrives, so the data goes into whichever
                    // month is on screen at that moment.
                    CalHelper calHelper = mCalHelper[mMonthIndexDisplayed];
                    calHelper.mMonthAvailability = new Availability();
                    calHelper.mMonthAvailability.parseAvailabilityFromResponse(getContext(), jsonResponse);
                    // Durations are set before availability so that the auto-clicked day filters
                    // its slots by a duration that is already chosen.
                    setDurationOptions();
                    setAvailability();

                    // dismissLoadingView also cancels the pending 300 ms show, so a fast response
                    // never flashes the loader.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            ()->dismissLoadingView(true), 300);

                } catch (API.TestMaxException e) {
                    // A typed API error is passed on with its own error type.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            ()->dismissLoadingView(true), 300);
                    // Goes through onError so the failure reaches the EventBus handler like any
                    // other error.
                    onError(e.getErrorType());
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            ()->dismissLoadingView(true), 300);
                    APILogManager.getManager().log(getContext(),
                            APILogManager.Action.tutoringErrorLog,
                            new APILogManager.TutoringError(
                                    mSelectedTutorID == 0 ? APILogManager.TutErrorType.TutAvailabilityRR : APILogManager.TutErrorType.TutAvailability,
                                    e.toString(), json.getRequestID()));
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // The error carries the date parameter so a Retry can repeat the same month
                // request.
                EventBus.getDefault().post(new TutAvailabilityErrorHandler(errorType, dateParamVal));
            }
        });
    }

    /**
     * Invalidates the displayed month's cache, closes the loader and shows a popup. While attempts
     * remain it offers Retry and Dismiss; at 0 only Dismiss. Trace: a new fetch goes 2 to 1 and
     * fails, Retry goes 1 to 0 and fails, and the popup offers Dismiss only.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onAvailabilityAPIError(TutAvailabilityErrorHandler h){
        // Set days to null so they can be called again
        mCalHelper[mMonthIndexDisplayed].mMonthAvailability = null;

        // The cache is cleared before this point so a later navigation or refresh fetches the
        // month again.
        API.ErrorType errorType = h.errorType;

        // Returns before building the popup when detached, because requireActivity would throw.
        if (getActivity() == null) {
            return;
        }

        // Stop download and put in error state
        dismissLoadingView(false);

        // Network errors keep their own title and description; every other type is shown as a
        // generic error.
        int errDisplayTitle = (errorType == API.ErrorType.network) ? R.string.network_error : R.string.error;
        errorType = (errorType == API.ErrorType.network) ? errorType : API.ErrorType.genericError;
        String errDisplay = errorType.getErrorDescription();

        PopUpHeader header = new PopUpHeader(requireActivity(), R.drawable.popup_caution, errDisplayTitle, errDisplay);


        // 1st button
        PopUpButtonListener tryAgainButtonListener = (controller, view) -> {
            // Retry closes the popup and repeats the request with the same date parameter without
            // resetting the attempt count.
            controller.dismissPopUp();
            getAvailability(false, h.dateParam);
        };
        PopUpButton tryAgainButton = new PopUpButton(getActivity(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.retry, tryAgainButtonListener);

        // 2nd button
        PopUpButtonListener cancelButtonListener = (controller, view) -> {
            // Dismiss closes both the popup and this whole dialog.
            controller.dismissPopUp();
            dismiss();
        };
        PopUpButton cancelButton = new PopUpButton(requireActivity(), PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.dismiss, cancelButtonListener);

        // Button group
        PopUpButtonGroup group;
        // With no attempts left, a single colored Dismiss button replaces the Retry and Dismiss
        // pair.
        if (mAPICallTries == 0){
            PopUpButton button = new PopUpButton(requireActivity(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.dismiss, cancelButtonListener);
            group = new PopUpButtonGroup(requireActivity(), button);
        }else {
            group = new PopUpButtonGroup(requireActivity(), PopUpButtonGroup.ButtonOrientation.Vertical, tryAgainButton, cancelButton);
        }

        // Display
        PopUpDisplayAttributes attrs = new PopUpDisplayAttributes(false, false, true);
        PopUpController popUpController = new PopUpController(requireActivity(), header, null, group, attrs);
        // Ties the popup to this fragment's lifecycle.
        popUpController.addLifecycleObserver(getLifecycle(), true, true);

    }

    /*
    Schedule any selected session
     */

    private void scheduleSession(TutoringSession pendingSession){
        // Books the pending session. It shows the loader at once, sends the serialized session and
        // the device time zone ID, and picks the action by tutor ID. On success it records the
        // session locally, shows success, then opens the confirmation dialog after one second.
        showLoadingView(R.string.scheduling_your_session);

        ArrayList<Parameter> parameters = new ArrayList<>();

        // The session goes out as a single serialized parameter built by TutoringSession.
        parameters.add(new Parameter(Parameter.ID.tutoringSession, pendingSession.getAPISerializedStr()));
        // The time zone is sent as a zone ID, unlike the numeric offset sent for availability.
        parameters.add(new Parameter(Parameter.ID.tz, TimeZone.getDefault().getID()));

        // Tutor 0 books through ScheduleWithRoundRobin; any other ID books with that tutor.
        API.Action action = mSelectedTutorID == 0 ? API.Action.ScheduleWithRoundRobin : API.Action.ScheduleWithTutor;

        API.getManager().process(getActivity(), new APIRequest(requireContext(), action, parameters), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult json) {
                try {
                    // Decoded the same way as the availability response: a generic map converted
                    // to a JsonObject.
                    LinkedTreeMap<?,?> map = json.decodeResult(LinkedTreeMap.class);
                    Gson gson = new Gson();
                    JsonObject jsonResponse = gson.toJsonTree(map).getAsJsonObject();

                    // Update pending ts with sessionID/url
                    int sessionID = jsonResponse.get("session_id").getAsInt();
                    // A missing session_id or zoom_link makes get() return null, which throws and
                    // is handled by the generic catch below as a generic error.
                    pendingSession.setSessionID(sessionID);
                    // The session link is read from the zoom_link field.
                    String sessionURL = jsonResponse.get("zoom_link").getAsString();
                    pendingSession.setSessionURL(sessionURL);

                    // Add upcoming ts
                    if (jsonResponse.has("tutor")){
                        // When the response names a tutor, the session is stored together with
                        // that tutor; otherwise it is added as an upcoming session only.
                        Tutor scheduledWith = gson.fromJson(jsonResponse.get("tutor"), Tutor.class);
                        TutoringManager.getInstance(getContext()).getUserTutoringInfo().addSessionWithTutor(
                                getContext(), pendingSession, scheduledWith);
                    }else {
                        TutoringManager.getInstance(getContext()).getUserTutoringInfo().addUpcomingSession(
                                getContext(), pendingSession);
                    }

                    // Set before the success UI so the listener learns of the change however the
                    // dialog later closes.
                    mLocalInstanceChanged = true;

                    // Display success
                    mLoadingView.onSuccess();
                    // Fills the progress to 100 so the success state reads as complete.
                    mLoadingView.inProgress(100,"");
                    mLoadingView.updateTitle(getString(R.string.success));

                    // Add last active event
                    APILogManager.getManager().log(getActivity(),
                            APILogManager.Action.lastActiveEvent,
                            new APILogManager.LastActiveEventObj(APILogManager.LastActiveEvent.TUTORING,
                                    pendingSession == null ? -1 : pendingSession.getSessionID()));

                    // The one-second delay keeps the success state visible before the confirmation
                    // dialog opens.
                    Handler loadingHandler = new Handler(Looper.getMainLooper());
                    // The confirmation fragment's callback dismisses this dialog whatever value it
                    // reports.
                    loadingHandler.postDelayed(()-> {
                        dismissLoadingView(true);
                        TutoringViewHelper.displayDialogFragment(
                                getChildFragmentManager(),
                                TutSessionConfirmFragment.newInstance(pendingSession, (hasRescheduled)->dismiss()),
                                getClass().getName());
                    }, 1000);

                } catch (API.TestMaxException e) {
                    // A typed API error keeps its type; other exceptions are logged with the
                    // request ID and reported as generic.
                    onError(e.getErrorType());
                } catch (Exception e) {
                    APILogManager.getManager().log(getContext(),
                            APILogManager.Action.tutoringErrorLog,
                            new APILogManager.TutoringError(
                                    mSelectedTutorID == 0 ? APILogManager.TutErrorType.TutScheduleRR : APILogManager.TutErrorType.TutSchedule,
                                    e.toString(), json.getRequestID()));
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // Posted to EventBus like the availability errors, and handled by
                // onScheduleAPIError.
                EventBus.getDefault().post(new TutScheduleSessionAPIError(errorType));
            }
        });
    }

    /**
     * Handles a failed booking: clears the change flag, shows the error inside the loading view
     * and re-enables Next.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onScheduleAPIError(TutScheduleSessionAPIError h){
        mLocalInstanceChanged = false;

        API.ErrorType errorType = h.errorType;

        // View is in error state
        mLoadingView.onError(getString(R.string.request_failed), errorType.getErrorDescription());
        // Re-enables the Next button that clickNextButton disabled, so the user can try again.
        mNextButton.setEnabled(true);
        // Non-network errors reload availability so the calendar matches the server's current
        // slots; a network error keeps the selection so Next can be pressed again as is.
        if (errorType != API.ErrorType.network){
            refreshAvailability();
        }
    }

    /**
     * Closes the loader, first cancelling any delayed show still waiting; false closes it at once,
     * true switches it to the success state before closing it.
     */
    private void dismissLoadingView(boolean success){
        // Without this cancel, a show posted by getAvailability could open the loader after the
        // response had already been handled.
        mLoadingShowHandler.removeCallbacksAndMessages(null);
        if (!success){
            mLoadingView.dismiss();
        }else {
            // Display success
            mLoadingView.onSuccess();
            // Fills the progress to 100 alongside the success title, the same display
            // scheduleSession uses.
            mLoadingView.inProgress(100,"");
            mLoadingView.updateTitle(getString(R.string.success));
            Handler loadingHandler = new Handler(Looper.getMainLooper());
            loadingHandler.postDelayed(()-> mLoadingView.dismiss(), 1000);
            if (mLoadingView != null) {
                mLoadingView.dismiss();
            }
        }
    }

    /**
     * Resets progress, sets the title and shows the loader; it is used by the delayed show in
     * getAvailability and directly by scheduleSession.
     */
    private void showLoadingView(int title) {
        // The restart clears the success or error state left from a previous use of the same view.
        mLoadingView.restartDownload();
        mLoadingView.updateTitle(title);
        mLoadingView.show();
    }



    /*
    Helper Classes
     */

    private static class CalHelper {
        /**
         * Per-month cache: null until that month's fetch succeeds, and set back to null by a
         * refresh or an availability error.
         */
        @Nullable private Availability mMonthAvailability;
        /**
         * Date strings mapped to grid positions, filled by
         * TutoringViewHelper.initializeMonthLayout and parsed in setAvailability with the
         * yyyy-MM-dd pattern.
         */
        private Map<String, CalIndex> mCalIndexByDate;
        private LinearLayout mMonthsDisplay;
    }

    /**
     * EventBus event for a failed booking, carrying only the error type.
     */
    private static class TutScheduleSessionAPIError {
        API.ErrorType errorType;

        /**
         * Private constructor, so this event is only ever posted from inside the fragment.
         */
        private TutScheduleSessionAPIError(API.ErrorType errorType) {
            this.errorType = errorType;
        }
    }

    /**
     * EventBus event for a failed availability fetch; dateParam lets Retry request the same month
     * again.
     */
    private static class TutAvailabilityErrorHandler {
        final API.ErrorType errorType;
        final String dateParam;
        /**
         * Both fields are final, so the values a Retry uses are the ones from the failed call.
         */
        private TutAvailabilityErrorHandler(API.ErrorType errorType, String dateParam) {
            this.errorType = errorType;
            this.dateParam = dateParam;
        }
    }

    /**
     * Position of one day cell: row is the week row in the month grid and col the cell within that
     * row, as read by setAvailability.
     */
    public static class CalIndex{
        private final int row;
        private final int col;

        public CalIndex(int row, int col){
            this.row = row;
            this.col = col;
        }
    }
}
