/*
 * Shows a bottom dialog where the user rates a tutoring session with one to five stars and
 * optional feedback, then submits the rating through TutSessionActionAPIHelper. onCreate looks the
 * session up by ID in TutoringManager, and onViewCreated sizes the window, binds the views and
 * fills them. Between onResume and onPause, a global layout listener hides the header and stars
 * while the soft keyboard takes up space. The chosen rating is stored only in the stars' activated
 * states, which processRating reads back. onDismiss reports to the DialogListener whether the
 * submit succeeded.
 */
package com.daldevel.section_tutoring.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldevel.R;
import com.daldevel.section_tutoring.helper.TutSessionActionAPIHelper;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.DialogListener;
import com.daldevel.section_tutoring.model.NoteType;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.view.CustomDownloadView;

public class TutSessionRatingFragment extends DialogFragment {

    /**
     * Argument key under which only the session ID is stored, so the fragment re-reads the session
     * object from TutoringManager each time it is created.
     */
    private static final String KEY_TUT_SESSION_ID = "KEY_TUT_SESSION_ID";

    private TutoringSession mSession;
    /**
     * Set only in the submit success path and passed to the listener in onDismiss; it stays false
     * on back press or a failed submit.
     */
    private boolean mRatedSuccessfully;
    /**
     * Final and set only by a constructor, so it is null whenever the no-arg constructor was used,
     * and onDismiss then skips the callback.
     */
    private final DialogListener mDialogListener;

    private AppCompatTextView mSessionDateView;
    private AppCompatTextView mTutorNameView;
    private AppCompatImageView mTutorIcon;

    /**
     * Five star views in order; index i being activated means a rating of at least i + 1.
     */
    private AppCompatImageView[] mStars;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private AppCompatEditText mFeedbackText;
    private CardView mSubmitButtonView;

    private View mSeparator;
    private View mTitleView;
    private View mStarLayout;
    private View mStarStaticSubText;
    private CustomDownloadView mRatingProcessView;
    private View mRootView;

    /**
     * Passes the listener through the private constructor and puts only the session ID in the
     * arguments bundle.
     */
    public static TutSessionRatingFragment newInstance(TutoringSession session, DialogListener dialogListener) {
        TutSessionRatingFragment fragment = new TutSessionRatingFragment(dialogListener);

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TUT_SESSION_ID, session.getSessionID());

        fragment.setArguments(bundle);

        return fragment;
    }

    private TutSessionRatingFragment(DialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    /**
     * Leaves the listener null.
     */
    public TutSessionRatingFragment() {
        this(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_tut_session_rating, container, false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar so the layout fills the window itself.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Uses the whole display height rather than this window's height; for example, 2000 px
        // gives a dialog height of 1900 px on a tablet and 2000 px otherwise.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        params.height = (int) (screenHeight * (isTablet?0.95:1));
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);

        // initUI must run before displayData because displayData writes into the views bound
        // there.
        initUI(view);
        displayData();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialog_Dim_NonFloating);

        Bundle bundle = getArguments();
        int sessionID = bundle.getInt(KEY_TUT_SESSION_ID);
        // May return null if the ID is no longer known; the case is only logged, and later code
        // reads mSession without checking it.
        mSession = TutoringManager.getInstance(requireContext()).
                getUserTutoringInfo().getSession(sessionID);

        if (mSession == null) {
            //This should never happen
            APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog,
                    new APILogManager.TutoringError(APILogManager.TutErrorType.TutSessionRating, "Session not found",
                    null, sessionID, null));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The progress view is created in initUI, so it is closed here whichever way the dialog
        // ends.
        mRatingProcessView.dismiss();
        if (mDialogListener != null) {
            mDialogListener.onHide(mRatedSuccessfully);
        }
    }

    private void initUI(View view) {
        mSessionDateView = view.findViewById(R.id.sessionDate);
        mTutorNameView = view.findViewById(R.id.tutorName);
        mTutorIcon = view.findViewById(R.id.tutorIcon);
        mFeedbackText = view.findViewById(R.id.feedbackText);
        mSubmitButtonView = view.findViewById(R.id.submitRatingButton);

        mTitleView = view.findViewById(R.id.titleView);
        mStarLayout = view.findViewById(R.id.starLayout);
        mStarStaticSubText = view.findViewById(R.id.tutor_rating_no);
        mSeparator = view.findViewById(R.id.separator);
        mRootView = view.findViewById(R.id.rootView);

        // The array order defines the rating scale that processRating counts.
        mStars = new AppCompatImageView[5];
        mStars[0] = view.findViewById(R.id.star1);
        mStars[1] = view.findViewById(R.id.star2);
        mStars[2] = view.findViewById(R.id.star3);
        mStars[3] = view.findViewById(R.id.star4);
        mStars[4] = view.findViewById(R.id.star5);

        // Lets long feedback scroll inside the edit field instead of growing it.
        mFeedbackText.setMovementMethod(new ScrollingMovementMethod());

        view.findViewById(R.id.backButton).setOnClickListener((v -> this.dismiss()));

        // Clears all stars (no index is at most -1), but this also enables the submit button, so
        // the next two lines turn it off again until the user taps a star.
        onStarClick(-1);

        mSubmitButtonView.setActivated(false);
        mSubmitButtonView.setEnabled(false);

        for (int i = 0; i < mStars.length; i++) {
            // Copy of the loop index for the lambda; tapping the third star passes 2, which
            // activates stars 0 to 2.
            int rating = i;

            mStars[i].setOnClickListener((v) -> onStarClick(rating));
        }

        mSubmitButtonView.setOnClickListener((v) -> processRating());

        // Uses the visible window frame to detect the soft keyboard, because the frame shrinks
        // while the keyboard is shown.
        mListener = () -> {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = mRootView.getRootView().getHeight();

            // The visible frame shrinks by the keypad height while the keypad is shown.
            int keypadHeight = screenHeight - r.height();

            // The 20% threshold ignores small insets; for example, a root height of 2000 and a
            // visible height of 1200 gives 800 > 400, so the header views are hidden.
            if (keypadHeight > screenHeight * 0.2) {
                // keyboard is opened
                changeViewVisibility(true);
            }
            else {
                // keyboard is closed
                changeViewVisibility(false);
            }
        };

        // Built once per view and reused for every submit attempt; restartDownload resets it
        // before each one.
        mRatingProcessView = new CustomDownloadView(requireActivity());
        mRatingProcessView.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed; onPause removes the same instance, so the listener never
        // outlives the visible state.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
    }

    @Override
    public void onPause() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);

        super.onPause();
    }

    /**
     * Hides everything except the feedback field and back button, which leaves room for typing
     * while the keyboard is open.
     */
    private void changeViewVisibility(boolean hideViews) {
        int visibility = hideViews? View.GONE : View.VISIBLE;

        mSessionDateView.setVisibility(visibility);
        mTutorNameView.setVisibility(visibility);
        mTutorIcon.setVisibility(visibility);
        mSubmitButtonView.setVisibility(visibility);

        mStarLayout.setVisibility(visibility);
        mTitleView.setVisibility(visibility);
        mStarStaticSubText.setVisibility(visibility);
        mSeparator.setVisibility(visibility);
    }

    private void displayData() {
        UserTutoringInfo userTutoringInfo = TutoringManager.getInstance(requireContext()).
                getUserTutoringInfo();
        // Tutor name and photo are set only when tutor info exists; the date is set in both cases.
        if (userTutoringInfo.hasTutorInfo(mSession)) {
            Tutor tutor = userTutoringInfo.getTutor(mSession.getTutorID());
            mTutorNameView.setText(tutor.getFullName());

            Glide.with(getContext()).load(tutor.getPhotoURL()).apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.icon_tutor_placeholder)
                    .into(mTutorIcon);

        }
        mSessionDateView.setText(mSession.getSessionDateDisplay());

    }

    /**
     * Activates every star up to and including the tapped index and clears the rest, so the
     * activated stars always form a prefix.
     */
    private void onStarClick(int clickedRating) {
        for (int i = 0; i < mStars.length; i++) {
            mStars[i].setActivated(i <= clickedRating);
        }

        // Any star tap makes the rating submittable.
        mSubmitButtonView.setActivated(true);
        mSubmitButtonView.setEnabled(true);
    }

    private void processRating() {
        int rating = 0;
        // Counts activated stars from the start and stops at the first inactive one; after tapping
        // star index 3 the count is 4.
        for (AppCompatImageView appCompatImageView : mStars) {
            if (appCompatImageView.isActivated()) {
                rating++;
            } else {
                break;
            }
        }
        // Empty feedback is sent as null rather than as an empty string.
        String feedback = null;
        if (!TextUtils.isEmpty(mFeedbackText.getText())) {
            feedback = mFeedbackText.getText().toString();
        }

        TutSessionActionAPIHelper.RatingObj ratingObj = new TutSessionActionAPIHelper.RatingObj(mSession.getSessionID(), rating, feedback);

        // Effectively final copies so the anonymous callback can capture them.
        int finalRating = rating;
        String finalFeedback = feedback;

        // Disabled while the request runs so a second tap cannot send a duplicate; both callbacks
        // enable it again.
        mSubmitButtonView.setEnabled(false);
        mRatingProcessView.restartDownload();
        mRatingProcessView.updateTitle(R.string.processing_rating);
        mRatingProcessView.show();
        // The application context is used inside the callback so string lookups and
        // TutoringManager access do not go through the fragment, which may be detached by then.
        final Context appContext = requireContext().getApplicationContext();
        TutSessionActionAPIHelper.processAction(requireContext(), TutSessionActionAPIHelper.SessionAction.rate,
                ratingObj, new ProcessAPIResponse() {
                    @Override
                    public void onSuccess(APIResult apiResult) {
                        try {
                            // The decoded value is discarded; this call only checks that the
                            // server reported success, and otherwise throws into the catch blocks
                            // below.
                            apiResult.decodeResult(String.class);

                            mRatingProcessView.onSuccess();
                            mRatingProcessView.inProgress(100, "");
                            mRatingProcessView.updateTitle(appContext.getString(R.string.success));

                            // Must be set before dismiss so that onDismiss reports success.
                            mRatedSuccessfully = true;
                            mSubmitButtonView.setEnabled(true);
                            UserTutoringInfo userTutoringInfo = TutoringManager.getInstance(appContext).
                                    getUserTutoringInfo();
                            // Updates the locally cached session with the submitted rating and
                            // feedback so other screens reflect them without a reload.
                            userTutoringInfo.rateSession(appContext, mSession.getSessionID(), finalRating);
                            userTutoringInfo.addNote(appContext, mSession.getSessionID(),
                                    NoteType.USER_FEEDBACK, finalFeedback);
                            // Shows the success state for 500 ms, closes the progress view, and
                            // then closes the dialog 500 ms later; each step checks isAdded so
                            // nothing runs on a detached fragment.
                            new Handler(Looper.getMainLooper()).postDelayed(()-> {
                                if (!isAdded()) return;
                                mRatingProcessView.dismiss();
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    if (isAdded()) dismiss();
                                }, 500);
                            }, 500);

                        } catch (API.TestMaxException e) {
                            // Routes API errors through the same path as transport errors.
                            onError(e.getErrorType());
                        } catch (Exception e) {
                            // Unexpected decode failures are logged with the request ID and then
                            // shown as a generic error.
                            APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog,
                                    new APILogManager.TutoringError(APILogManager.TutErrorType.TutSessionRating, e.toString(),
                                            apiResult.getRequestID()));
                            onError(API.ErrorType.genericError);
                        }
                    }

                    @Override
                    public void onError(API.ErrorType errorType) {
                        // Re-enables submit so the user can retry with the same stars and text.
                        mSubmitButtonView.setEnabled(true);

                        mRatingProcessView.onError(appContext.getString(R.string.error), errorType.getErrorDescription());

                    }
                });
    }
}
