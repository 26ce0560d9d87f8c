package com.daldevel.section_tutoring.view.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_tutoring.helper.TutSessionActionAPIHelper;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.helper.TutoringViewHelper;
import com.daldevel.section_tutoring.model.DialogListener;
import com.daldevel.section_tutoring.model.NoteType;
import com.daldevel.section_tutoring.model.Tutor;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SalesForceUtils;
import com.daldevel.view.CustomDownloadView;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.util.Locale;

/**
 * This fragment class displays data for an upcoming or past session
 */
public class TutSessionInfoFragment extends DialogFragment
{
    private final static String KEY_TUT_SESSION_ID = "KEY_TUT_SESSION_ID";
    private final static String KEY_TUT_IS_PAST_SESSION = "KEY_TUT_IS_PAST_SESSION";
    private final static String KEY_TUT_HIDE_TUT_INFO_BUTTON = "KEY_TUT_HIDE_TUT_INFO_BUTTON";

    private View mSessionDateView; /* This view shows date */
    private View mTutorView; /* This shows tutor */
    private View mLinkView; /* This shows link to copy */
    private View mRatingView; /* This shows rating */
    private AppCompatTextView mNotesTitleView; /* Notes title */
    private AppCompatTextView mNotesView; /* Notes content */
    private CardView mJoinButtonView; /* Button to join session */
    private View mCancelButton; /* Cancel button */
    private CustomDownloadView mApiCallProcessorView; /* For processing cancellations api call */

    /**
     * @param listener an object to notify client after dialog closure
     * 
     * Class initializer
     */
    private TutSessionInfoFragment(DialogListener listener)
    {
        // The listener is held in a final field and passed only through this constructor, so a
        // fragment the system recreates has none; it is called once from onDismiss with whether
        // any session data changed.
        mDialogListener = listener;
    }

    public TutSessionInfoFragment()
    {
        this(null);
    }

    /**
     * @param session a session
     * @param pastSession whether the session is past or upcoming
     * @param hideTutInfoButton condition to hide tutor info button
     * @param listener an object to notify client after dialog closure
     * @return the dialog fragment which displays in fullscreen
     */
    public static TutSessionInfoFragment newInstance(TutoringSession session, boolean pastSession, boolean hideTutInfoButton, DialogListener listener)
    {
        TutSessionInfoFragment fragmentObj = new TutSessionInfoFragment(listener);

        Bundle bundle = new Bundle();
        // Only the session ID goes into the arguments; the session object itself is looked up
        // again in onCreate from the TutoringManager cache, so a session missing from that cache
        // leaves mSession null.
        bundle.putInt(KEY_TUT_SESSION_ID, session.getSessionID());
        bundle.putBoolean(KEY_TUT_IS_PAST_SESSION, pastSession);
        bundle.putBoolean(KEY_TUT_HIDE_TUT_INFO_BUTTON, hideTutInfoButton);
        fragmentObj.setArguments(bundle);
        return fragmentObj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_tut_session_info, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //Override to remove title bar
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        //Set up layout params for dialog
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Height is 95% of the full physical display height, not the parent window; e.g. a 2000 px
        // tall screen gives a 1900 px dialog anchored to the bottom, leaving a 100 px strip above
        // it.
        layoutParams.height = (int)(Resources.getSystem().getDisplayMetrics().heightPixels * 0.95); //fill 95% of screen vertically
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //fill screen horizontally
        getDialog().getWindow().setAttributes(layoutParams);

        // initUI must run before displayData, since displayData and the container setup methods
        // use the view fields and the progress view it assigns.
        initUI(view); //Initialize views
        displayData(); //Display fragment data
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Set style to make dialog full screen
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialog_Dim_NonFloating);

        int sessionID = getArguments().getInt(KEY_TUT_SESSION_ID);
        // May return null when the ID is not in the cached user info; that case is only logged
        // below, and later methods such as displayData dereference mSession without a check.
        mSession = TutoringManager.getInstance(requireContext()).getUserTutoringInfo().getSession(sessionID);
        mPastSession = getArguments().getBoolean(KEY_TUT_IS_PAST_SESSION);
        mHideTutInfoButton = getArguments().getBoolean(KEY_TUT_HIDE_TUT_INFO_BUTTON);

        // Logging is the only handling of a missing session; the dialog still goes on to create
        // its view.
        if(mSession == null) APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog, new APILogManager.TutoringError(APILogManager.TutErrorType.TutSessionInfo, "Session not found", null, sessionID, null));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // mApiCallProcessorView is created in initUI, so this assumes the view was created before
        // the dialog is dismissed.
        mApiCallProcessorView.dismiss();
        // mDataChanged becomes true after a rating, a tutor info change or a successful
        // cancellation, telling the caller to refresh its data.
        if (mDialogListener != null)
        {
            mDialogListener.onHide(mDataChanged);
        }
    }

    /**
     * This method initializes layout views with IDs
     * @param view parent view
     */
    private void initUI(View view)
    {
        //Set up views to show containers
        mSessionDateView = view.findViewById(R.id.detailView1);
        mTutorView = view.findViewById(R.id.detailView2);
        mLinkView = view.findViewById(R.id.detailView3);
        mRatingView = view.findViewById(R.id.detailView4);

        //Additional views in footer
        mNotesTitleView = view.findViewById(R.id.notesTitle);
        mNotesView = view.findViewById(R.id.notesView);
        mJoinButtonView = view.findViewById(R.id.joinSessionButton);
        mCancelButton = view.findViewById(R.id.cancelButton);

        // Lets long notes scroll inside their fixed area instead of pushing the footer layout.
        mNotesView.setMovementMethod(new ScrollingMovementMethod());

        //Dismiss dialog on clicking this view
        view.findViewById(R.id.backButton).setOnClickListener(v -> dismiss());

        //Title view of the dialog
        AppCompatTextView titleView = view.findViewById(R.id.titleView);

        //Additional views
        View footerView = view.findViewById(R.id.footerView);

        // The footer holds the notes, join and cancel controls; join and cancel listeners are
        // attached in displayData only for upcoming sessions.
        if(mPastSession)
        {
            //Hide footer for past sessions
            footerView.setVisibility(View.GONE);
            titleView.setText(R.string.previous_session);
        }
        else
        {
            //Show footer for upcoming sessions
            footerView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.upcoming_session);
        }

        //Initialize api call processor view
        mApiCallProcessorView = new CustomDownloadView(requireActivity());
        mApiCallProcessorView.create();
    }

    /**
     * This method configures a container to show session date
     */
    private void initializeSessionDateContainer()
    {
        AppCompatTextView title = mSessionDateView.findViewById(R.id.detailTitle);
        AppCompatImageView icon = mSessionDateView.findViewById(R.id.detailIcon);
        AppCompatTextView subTitle = mSessionDateView.findViewById(R.id.detailSubTitle);
        View button = mSessionDateView.findViewById(R.id.button);

        title.setText(R.string.session_date);
        icon.setImageResource(R.drawable.tut_session_cal);
        subTitle.setText(mSession.getSessionDateDisplay());

        // Past sessions cannot be added to the calendar, so the action button is hidden.
        if(mPastSession)
        {
            button.setVisibility(View.GONE);
        }
        else
        {
            AppCompatImageView buttonIcon = button.findViewById(R.id.tut_button_icon);
            AppCompatTextView buttonTitle = button.findViewById(R.id.tut_button_title);
            buttonIcon.setVisibility(View.VISIBLE);
            buttonIcon.setImageResource(R.drawable.icon_new_session);
            buttonTitle.setText(R.string.add);

            button.setContentDescription(getContext().getResources().getString(R.string.add_session_desc));

            //Add session to calender on clicking this view
            button.setOnClickListener(v -> TutoringViewHelper.addTutSessionToCalender(requireActivity(), mSession));
        }
    }

    /**
     * This method configures a container to show tutor
     * @param tutor tutor
     */
    private void initializeTutorContainer(Tutor tutor)
    {
        mTutorView.setVisibility(View.VISIBLE);

        AppCompatTextView title = mTutorView.findViewById(R.id.detailTitle);
        AppCompatTextView subTitle = mTutorView.findViewById(R.id.detailSubTitle);
        AppCompatImageView icon = mTutorView.findViewById(R.id.detailIcon);
        View button = mTutorView.findViewById(R.id.button);
        AppCompatTextView buttonTitle = button.findViewById(R.id.tut_button_title);
        // The tutor row button shows only a title, so its icon is hidden.
        mTutorView.findViewById(R.id.tut_button_icon).setVisibility(View.GONE);

        title.setText(R.string.tutor);
        subTitle.setText(tutor.getFullName());

        //Use padding to add border
        int dp2 = (int)(2 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        icon.setPadding(dp2, dp2, dp2, dp2);
        icon.setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.tut_theme_circular_border, null));
        Glide.with(getContext())
                .load(tutor.getPhotoURL())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.icon_tutor_placeholder)
                .into(icon);

        //Hide tutor info button
        if(mHideTutInfoButton)
        {
            button.setVisibility(View.GONE);
        }
        else
        {
            buttonTitle.setText(R.string.info);
            button.setContentDescription(getContext().getResources().getString(R.string.info_desc));

            button.setOnClickListener(v ->{
                // Disabled until the tutor info dialog reports onHide, to stop a double tap from
                // stacking two dialogs.
                button.setEnabled(false); //Disable view click

                //Show tutor info on click
                TutorInfoFragment fragment = TutorInfoFragment.newInstance(mSession.getTutorID(), new TutorInfoFragment.TutorInfoDialogListener()
                {
                    @Override
                    public void onHide(boolean dataChanged)
                    {
                        if(dataChanged)
                        {
                            mDataChanged = true; //A change in data is occurred

                            //Show session rating immediately if this fragment corresponds past session
                            if(mPastSession && mSession.isRated())
                                showSessionRating();
                        }

                        // Re-enabled whether or not data changed, so the button works again after
                        // any dismissal.
                        button.setEnabled(true); //Enable again after dismissing the fragment
                    }

                    @Override
                    public void onChangeTutorClick() { }
                });

                // Shown through the child fragment manager so the tutor dialog is tied to this
                // fragment's lifecycle.
                TutoringViewHelper.displayDialogFragment(getChildFragmentManager(), fragment, this.getClass().getName());
            });
        }
    }

    /**
     * This method displays rating once session is rated
     */
    private void showSessionRating()
    {
        View rateButton = mRatingView.findViewById(R.id.rateButton);
        View starLayout = mRatingView.findViewById(R.id.starLayout);
        View ratingSubTitle = mRatingView.findViewById(R.id.ratingSubTitle);
        rateButton.setVisibility(View.GONE);
        ratingSubTitle.setVisibility(View.GONE);
        starLayout.setVisibility(View.VISIBLE);

        //Get references to view
        AppCompatImageView[] starViews = {mRatingView.findViewById(R.id.star1), mRatingView.findViewById(R.id.star2), mRatingView.findViewById(R.id.star3), mRatingView.findViewById(R.id.star4), mRatingView.findViewById(R.id.star5)};
        // Stars are lit from the left; the loop is capped at 5 so a rating above 5 lights all
        // stars and a rating of 0 or less lights none. With a rating of 3, star1 to star3 are
        // activated.
        int rating = mSession.getRating();

        //Configure views
        for(int i = 0; i < 5 && i < rating; i++)
            starViews[i].setActivated(true);
    }

    /**
     * This method configures a container for session rating
     */
    private void initializeRatingContainer()
    {
        // The link and rating rows share space, and only one is visible at a time: rating for past
        // sessions and link for upcoming ones.
        mLinkView.setVisibility(View.GONE);
        mRatingView.setVisibility(View.VISIBLE);

        if(mSession.isRated())
        {
            showSessionRating(); //Show stars if it is rated
        }
        else
        {
            //Show rate button for unrated session
            View rateButton = mRatingView.findViewById(R.id.rateButton); //Rate button
            View starLayout = mRatingView.findViewById(R.id.starLayout); //Star container

            mRatingView.findViewById(R.id.ratingSubTitle).setVisibility(View.VISIBLE);
            starLayout.setVisibility(View.GONE);

            AppCompatTextView buttonTitle = rateButton.findViewById(R.id.tut_button_title);
            buttonTitle.setText(R.string.rate);
            rateButton.setContentDescription(getString(R.string.rate_session_desc));
            rateButton.setOnClickListener(v -> {

                // Stays disabled after a successful rating because the button is hidden by
                // showSessionRating; it is re-enabled only when the rating dialog closes without a
                // rating.
                rateButton.setEnabled(false); //Disable view temporarily

                //Show session rating fragment on click
                TutSessionRatingFragment fragment = TutSessionRatingFragment.newInstance(mSession, rated -> {
                    if(rated) //If rated
                    {
                        showSessionRating(); //Show star images
                        mDataChanged = true; //A change in data is occurred
                    }
                    else
                    {
                        rateButton.setEnabled(true); //Enable view on dismiss, if not rated
                    }
                });

                TutoringViewHelper.displayDialogFragment(getChildFragmentManager(), fragment, this.getClass().getName());
            });
        }
    }

    /**
     * This method configures a container for session link
     * @param link session link
     */
    private void initializeLinkContainer(String link)
    {
        mLinkView.setVisibility(View.VISIBLE);
        mRatingView.setVisibility(View.GONE);

        AppCompatTextView title = mLinkView.findViewById(R.id.detailTitle);
        AppCompatTextView subTitle = mLinkView.findViewById(R.id.detailSubTitle);
        AppCompatImageView icon = mLinkView.findViewById(R.id.detailIcon);
        View button = mLinkView.findViewById(R.id.button);
        AppCompatTextView buttonTitle = button.findViewById(R.id.tut_button_title);

        title.setText(R.string.tut_session_link);
        // Keeps a long session URL on one line, ending in an ellipsis; the copy button still
        // copies the full link.
        subTitle.setLines(1);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);
        subTitle.setText(link);
        icon.setImageResource(R.drawable.icon_tut_link);
        buttonTitle.setText(R.string.copy);
        button.setContentDescription(getContext().getResources().getString(R.string.link_copy_desc));


        //Copy session link on clicking this button, and show confirmation toast
        button.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Tutoring session Link", link);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "Session link copied!", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * This method displays all data related to this fragment
     */
    public void displayData()
    {
        UserTutoringInfo userTutoringInfo = TutoringManager.getInstance(requireContext()).getUserTutoringInfo();
        // The same link value is used by the link row and by the join button listener below.
        String link = mSession.getSessionURL();

        initializeSessionDateContainer(); /* Show date */

        /* Show link or rating */
        if(mPastSession)
            initializeRatingContainer();
        else
            initializeLinkContainer(link);

        String subTitle;

        /* Show tutor */
        if(userTutoringInfo.hasTutorInfo(mSession))
        {
            Tutor tutor = userTutoringInfo.getTutor(mSession.getTutorID());
            initializeTutorContainer(tutor);
            // The tutor name is reused as the suffix of the notes title, for example "Feedback
            // From Jane"; with no tutor info the suffix is empty and the title ends in a trailing
            // space.
            subTitle = "From " + tutor.getFullName();
        }
        else
        {
            mTutorView.setVisibility(View.GONE);
            subTitle = "";
        }

        if(mPastSession)
        {
            // Past sessions show tutor feedback, and upcoming sessions show the tutor note; both
            // treat null and empty text the same way.
            String note = mSession.getNote(NoteType.TUTOR_FEEDBACK);

            if(TextUtils.isEmpty(note))
            {
                /* Keep holding space for the container to avoid layout jumping */
                mNotesTitleView.setVisibility(View.INVISIBLE);
                mNotesView.setVisibility(View.INVISIBLE);
            }
            else
            {
                /* Show feedback */
                mNotesTitleView.setVisibility(View.VISIBLE);
                mNotesView.setVisibility(View.VISIBLE);

                mNotesTitleView.setText(String.format(Locale.getDefault(), "Feedback %s", subTitle));
                mNotesView.setText(note);
            }
        }
        else
        {
            String text = mSession.getNote(NoteType.TUTOR_NOTE);

            if(TextUtils.isEmpty(text))
            {
                /* Keep holding space for the container to avoid layout jumping */
                mNotesTitleView.setVisibility(View.INVISIBLE);
                mNotesView.setVisibility(View.INVISIBLE);
            }
            else
            {
                /* Show Notes */
                mNotesTitleView.setVisibility(View.VISIBLE);
                mNotesView.setVisibility(View.VISIBLE);

                mNotesTitleView.setText(String.format(Locale.getDefault(), "Notes %s", subTitle));
                mNotesView.setText(text);
            }
        }

        if(!mPastSession)
        {
            boolean enabled = mSession.isLive(); /* Check whether this is the live session */
            // Join is both activated for styling and enabled for clicks only while the session is
            // live.
            mJoinButtonView.setActivated(enabled);
            mJoinButtonView.setEnabled(enabled);

            mJoinButtonView.setOnClickListener(v -> NotificationsManager.launchWebPage(requireActivity(), link));

            mCancelButton.setOnClickListener(v -> {
                // Disabled until one of the popups is cancelled or dismissed, or the cancel
                // request finishes, so only one cancel flow runs at a time.
                mCancelButton.setEnabled(false);

                // Sessions more than 24 hours away can be cancelled directly; closer ones only
                // offer contact with support.
                if(mSession.startsAfter24Hrs()) /* Is more than 24 hrs away, show confirmation alert */
                    confirmCancelPopup();
                else /* Show an alert offering to contact support */
                    showSupportPopup();
            });
        }
    }

    /**
     * This method shows an alert asking to confirm the cancellation
     */
    private void confirmCancelPopup()
    {
        PopUpHeader header = new PopUpHeader(requireContext(), R.drawable.popup_caution, R.string.cancel_session, R.string.cancel_session_confirmation);

        PopUpButton yesButton = new PopUpButton(requireContext(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.yes, (controller, view) -> {
            // The popup is dismissed before the request starts, which also fires the dismiss
            // listener and re-enables the cancel button during the request.
            controller.dismissPopUp();
            processCancellation();
        });
        PopUpButton noButton = new PopUpButton(requireContext(), PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.no, PopUpButton.DISMISS_BUTTON_ACTION);
        PopUpButtonGroup group = new PopUpButtonGroup(requireContext(), PopUpButtonGroup.ButtonOrientation.Horizontal, noButton, yesButton);

        PopUpDisplayAttributes attributes = new PopUpDisplayAttributes(true, true, true);
        // Both cancel and dismiss re-enable the button, so every way of closing the popup restores
        // it.
        attributes.setCancelListener(dialog -> mCancelButton.setEnabled(true));
        attributes.setDismissListener(dialog -> mCancelButton.setEnabled(true));

        new PopUpController(requireContext(), header, null, group, attributes).addLifecycleObserver(getLifecycle(), true, true);
    }

    /**
     * This method shows an alert that the session can no longer be cancelled, with an option to contact support
     */
    private void showSupportPopup()
    {
        // The shared message format is filled with the word "cancel"; the format string must
        // contain exactly one placeholder for it.
        String msg = String.format(Locale.getDefault(), getString(R.string.session_change_disable), "cancel");
        PopUpHeader header = new PopUpHeader(requireContext(), R.drawable.popup_caution, R.string.cancel_session, msg);

        PopUpButton closeButton = new PopUpButton(requireContext(), PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.contact_support, (controller, view) -> {
            controller.dismissPopUp();
            SalesForceUtils.showChat(getContext(), (BaseActivity) getActivity());
        });
        PopUpButtonGroup group = new PopUpButtonGroup(requireContext(), closeButton);

        PopUpDisplayAttributes attributes = new PopUpDisplayAttributes(true, true, true);
        attributes.setCancelListener(dialog -> mCancelButton.setEnabled(true));
        attributes.setDismissListener(dialog -> mCancelButton.setEnabled(true));

        new PopUpController(requireActivity(), header, null, group, attributes).addLifecycleObserver(getLifecycle(), true, true);
    }

    /**
     * This method cancels session
     */
    private void processCancellation()
    {
        mApiCallProcessorView.restartDownload(); /* Restart */
        mApiCallProcessorView.updateTitle(R.string.canceling_session); /* Set title */
        mApiCallProcessorView.show(); /* Show progress UI */

        /* Create request object */
        TutSessionActionAPIHelper.CancelObj cancelObj = new TutSessionActionAPIHelper.CancelObj(mSession);

        TutSessionActionAPIHelper.processAction(requireContext(), TutSessionActionAPIHelper.SessionAction.cancel, cancelObj, new ProcessAPIResponse()
        {
            @Override
            public void onSuccess(APIResult result)
            {
                try
                {
                    // The decoded value is unused; the call is made for its error check, because a
                    // failure response throws TestMaxException, which goes to onError.
                    result.decodeResult(String.class);

                    //On success
                    mApiCallProcessorView.onSuccess();
                    mApiCallProcessorView.inProgress(100, "");

                    //Update title with success message
                    mApiCallProcessorView.updateTitle(getString(R.string.success));

                    mDataChanged = true;
                    mCancelButton.setEnabled(true);
                    // The local cache is updated only after the server confirms, so the list the
                    // caller refreshes matches the server.
                    TutoringManager.getInstance(requireContext()).getUserTutoringInfo().cancelSession(getContext(), mSession.getSessionID());

                    //Dismiss progress UI
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        mApiCallProcessorView.dismiss(); //Close at the end

                        //Close fragment
                        new Handler(Looper.getMainLooper()).postDelayed(() -> dismiss(), 500);
                    }, 500);
                }
                catch(API.TestMaxException ex)
                {
                    onError(ex.getErrorType());
                }
                catch(Exception ex)
                {
                    // Unexpected failures are logged with the request ID so they can be matched to
                    // the server call, then shown to the user as a generic error.
                    APILogManager.getManager().log(getContext(), APILogManager.Action.tutoringErrorLog, new APILogManager.TutoringError(APILogManager.TutErrorType.TutSessionInfo, ex.toString(), result.getRequestID()));
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType)
            {
                // Re-enables cancel so the user can retry; the progress view shows the error
                // instead of closing.
                mCancelButton.setEnabled(true);
                mApiCallProcessorView.onError(getString(R.string.error), errorType.getErrorDescription());
            }
        });
    }

    private TutoringSession mSession;
    private boolean mPastSession;
    private boolean mDataChanged = false;
    private boolean mHideTutInfoButton;
    private final DialogListener mDialogListener;
}
