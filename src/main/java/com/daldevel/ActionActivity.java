/*
 * Shows one subcategory as a stack of up to seven expandable cards, one per category row loaded
 * from the database, with a synthetic Full Exam row added in front when the subcategory is a
 * diagnostic exam. setupHeader parses the subcategory from the launching intent, and each onResume
 * reloads dataModel, rebuilds every card through setupCards and setDataForCard, and reopens the
 * card that was last open. Each card's start, review and download buttons lead to question, flash
 * card, video, article or review screens, and exam launches can first run downloadContent.
 * Download progress arrives as "KEY_DM_INTENT" broadcasts that ProgressReceiver maps back to card
 * views through mMediaItemHolderByID. Results from child screens are copied onto this activity's
 * own result.
 */
package com.daldevel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_download_manager.model.MediaItem;
import com.daldevel.section_download_manager.util.MediaHelper;
import com.daldevel.section_lecture.view.DisplayArticleActivity;
import com.daldevel.section_lecture.view.DisplayArticleActivityLsatMax;
import com.daldevel.section_mcq_lsac.activities.MCQReviewActivity;
import com.daldevel.section_mcq_lsac.activities.McqLsacActivity;
import com.daldevel.section_mcq_lsac.helper.ReviewDbUtil;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Constants;
import com.daldevel.util.ContentDownloadManager;
import com.daldevel.util.ProgressUtility;
import com.daldevel.util.RatingsManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.ActionActivityDbUtil;
import com.daldevel.util.database.DiagReviewActivityDbUtil;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.StoreDBUtil;
import com.daldevel.view.CustomDownloadView;
import com.daldevel.view.bottomSheetPopUp.BottomSheetPopUp;
import com.daldevel.view.bottomSheetPopUp.BottomSheetPopUpButton;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import io.intercom.android.sdk.Intercom;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Card state lives in parallel fields (card1..card7, card1Body..card7Body, im1..im7,
 * cardProgress1..cardProgress7); card numbers are 1-based and card n shows row n-1 of dataModel.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ActionActivity extends BaseActivity {
    public static final String TAG = "ActionActivity";
    // Category IDs that setDataForCard always treats as section type "Lecture", whatever
    // section_type their row holds.
    public static final int WOLF_IN_SHEEPS_CLOTHING = 30100;
    public static final int CAT_HOW_TO_CREATE_A_STUDY_SCHEDULE = 1681;
    public static final int CAT_CASE_AGAINST_INCLASS_COURSES = 1680;

    // Categories handled as lectures (article screen plus optional media) when Utility.isLsatMax()
    // holds; the no-audio list is a subset that gets the writing icon and a Completed/Not
    // completed status instead of minutes.
    public static final ArrayList<Integer> LSAT_LECTURE_IDS;
    public static final ArrayList<Integer> LSAT_LECTURE_NO_AUDIO_IDS;

    static {
        LSAT_LECTURE_IDS = new ArrayList<>(Arrays.asList(1251, 1600, 1602,
                CAT_HOW_TO_CREATE_A_STUDY_SCHEDULE, CAT_CASE_AGAINST_INCLASS_COURSES,
                2782, WOLF_IN_SHEEPS_CLOTHING));
        LSAT_LECTURE_NO_AUDIO_IDS = new ArrayList<>(Collections.singletonList(2782));
    }

    // Intent extra keys; EXTRA_SUBCATEGORY carries the SubCategory as a Gson JSON string,
    // EXTRA_TITLE optionally overrides the header text.
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_SUBCATEGORY = "EXTRA_SUBCATEGORY";
    public static final String EXTRA_FILTER = "EXTRA_FILTER";
    public static final String TYPE_FULL_EXAM = "TYPE_FULL_EXAM";
    // Flags read from child results and copied onto this activity's result intent in
    // onActivityResult.
    public static final String QUESTIONS_TAKEN_IN_CURR_SESS = "QUESTIONS_TAKEN_IN_CURR_SESS";
    public static final String FULL_EXAM_ATTEMPTED_IN_CURR_SESS = "FULL_EXAM_ATTEMPTED_IN_CURR_SESS";
    // Key for the completed count in each dataModel row, alongside "id", "name", "section_type"
    // and "total_questions".
    public static final String FINISHED_QUESTIONS = "FINISHED_QUESTIONS";
    public static final String KEY_SUBCATEGORY_TITLE = "KEY_SUBCATEGORY_TITLE";
    public static final String KEY_SUBCATEGORY_MENU_ID = "KEY_SUBCATEGORY_MENU_ID";
    // Evaluated once when the class loads, so the build flavour check is not repeated per card.
    private static final boolean isLSATOrExams = Utility.isLsatMax();
    // Code 1 marks a full exam run and 2 a single section run; onActivityResult gives each its own
    // branch, while 311 only reaches the result forwarding.
    private static final int REQUEST_CODE_MCQLSAC_EXAM_MODE = 1;
    private static final int REQUEST_CODE_MCQLSAC_STUDY_MODE = 2;
    private static final int REQUEST_CODE_FLASHCARDS = 311;
    // Parsed from EXTRA_SUBCATEGORY in setupHeader; if it is still null at onResume the activity
    // finishes.
    SubCategory mSubCategory;
    String mFilter;
    // Sum of the positive per-card percentages, reset at the start of every setupCards and
    // averaged into the header circle.
    int total_progress = 0;
    // Rebuilt on each onResume; when isExam is true, index 0 holds the Full Exam row and the real
    // sections start at index 1.
    List<HashMap<String, Object>> dataModel = null;
    // Session list found by showReviewExamTask and handed to the diagnostic review screen.
    List<HashMap<String, Object>> sessionData = null;
    // Lets setupCardBodyHeight enlarge the icons only once, because the same views and layout
    // params survive every rebuild.
    boolean resize = true;
    int noOfCards = 6;
    // Measured from card1 after its first layout and copied onto the other cards so all cards
    // share one size.
    int cardBodyHeight = 0;
    int cardHeadHeight = 0;
    // Both 1-based; lastOpenCard survives the rebuild in onResume so the same card can be
    // reopened.
    int currentOpenCard = 1;
    int lastOpenCard = 1;
    // True only for a non-analytics diagnostic subcategory when isLSATOrExams is set; adds the
    // Full Exam card and hides per-card progress.
    boolean isExam = false;
    View card1Body;
    View card2Body;
    View card3Body;
    View card4Body;
    View card5Body;
    View card6Body;
    View card1;
    View card2;
    View card3;
    View card4;
    View card5;
    View card6;
    View card7;
    View card7Body;
    // The button_other view of the Full Exam card, whose visibility and click handler are set by
    // showReviewExamTask.
    AppCompatButton examReviewButton;
    // Buttons disabled on tap to block double launches; reEnableButtons turns them back on after
    // errors and on every onResume.
    View mStartButtonClicked;
    View mReviewButtonClicked;
    // Set from an exam result and used once by showReviewExamTask to jump straight into the
    // review.
    private boolean openReviewRightAfterExam = false;
    // Starts true and is recalculated in onResume for non-analytics subcategories; gates
    // downloads, flash cards, videos and question screens.
    private boolean hasAccessToSubCategory = true;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    // Keyed by category ID and never cleared, so items created on an earlier rebuild stay
    // available to later ones.
    private final Map<Integer, MediaItem> mMediaItemsByCatIDMap = new HashMap<>();
    private ProgressReceiver mProgressReceiver;
    // Keyed by media ID so broadcasts carrying only an ID can find the card view to update.
    private Map<Integer, MediaItemHolder> mMediaItemHolderByID;
    // Counts downloadContent calls since its last reset; used to let a third attempt go on after
    // failures.
    private int mDownloadCount;
    private boolean mIsProgressReceiverRegistered;
    CircularProgressView cardProgress1;
    CircularProgressView cardProgress2;
    CircularProgressView cardProgress3;
    CircularProgressView cardProgress4;
    CircularProgressView cardProgress5;
    CircularProgressView cardProgress6;
    CircularProgressView cardProgress7;
    ImageView im1;
    ImageView im2;
    ImageView im3;
    ImageView im4;
    ImageView im5;
    ImageView im6;
    ImageView im7;
    CircularProgressView mainProgressCircle;
    ProgressBar loading;

    // Only reads the header here; the cards depend on dataModel and are built in onResume, which
    // runs after this.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_action);
        // Stores a true flex preference that openMultipleChoiceActivity(String, String) reads back
        // before a full exam.
        SharedPreferenceUtility.saveTakeExamAsFlexPref(this, true);
        setupHeader();
        mProgressReceiver = new ProgressReceiver();
        mMediaItemHolderByID = new HashMap<>();
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    // unregisterReceiver throws for a receiver that is not registered, so the flag guards it;
    // disposing cancels any io-thread downloads still running.
    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

        if (mIsProgressReceiverRegistered) {
            unregisterReceiver(mProgressReceiver);
            mIsProgressReceiverRegistered = false;
        }

        super.onDestroy();
    }

    // Applies the measured body height to cards 1 to 6 and resizes the large icons of those cards.
    // With fewer cards each icon grows by 12 px per missing card: 4 cards add (6 - 4) * 12 = 24
    // px; with 7 cards the sum is -12 and the icons shrink.
    private void setupCardBodyHeight() {

        card1Body.getLayoutParams().height = cardBodyHeight;
        card2Body.getLayoutParams().height = cardBodyHeight;
        card3Body.getLayoutParams().height = cardBodyHeight;
        card4Body.getLayoutParams().height = cardBodyHeight;
        card5Body.getLayoutParams().height = cardBodyHeight;
        card6Body.getLayoutParams().height = cardBodyHeight;

        int size = im1.getLayoutParams().height;
        if (resize) {
            // Without the flag each rebuild would add the offset again to layout params that
            // already carry it.
            size = size + (6 - noOfCards) * 12;
            resize = false;
        }
        im1.getLayoutParams().height = size;
        im2.getLayoutParams().height = size;
        im3.getLayoutParams().height = size;
        im4.getLayoutParams().height = size;
        im5.getLayoutParams().height = size;
        im6.getLayoutParams().height = size;

        im1.getLayoutParams().width = size;
        im2.getLayoutParams().width = size;
        im3.getLayoutParams().width = size;
        im4.getLayoutParams().width = size;
        im5.getLayoutParams().width = size;
        im6.getLayoutParams().width = size;

        im1.requestLayout();
    }

    // Copies card1's measured header height to cards 2 to 6 so the collapsed headers line up.
    private void setupCardHeadHeight() {
        card1.findViewById(R.id.action_card_head).getLayoutParams().height = cardHeadHeight;
        card2.findViewById(R.id.action_card_head).getLayoutParams().height = cardHeadHeight;
        card3.findViewById(R.id.action_card_head).getLayoutParams().height = cardHeadHeight;
        card4.findViewById(R.id.action_card_head).getLayoutParams().height = cardHeadHeight;
        card5.findViewById(R.id.action_card_head).getLayoutParams().height = cardHeadHeight;
        card6.findViewById(R.id.action_card_head).getLayoutParams().height = cardHeadHeight;
    }

    // Rebuilds every card from dataModel. initCards resets views and colours, the last used card
    // is anchored to the parent bottom, the cards are filled, card1 is opened and the header
    // progress is averaged. The real body and head heights are only known after layout, so
    // one-shot layout listeners copy them to the other cards.
    private void setupCards() {
        total_progress = 0;
        initCards();
        // Anchors the last visible card to the bottom of the parent layout.
        switch (noOfCards) {
            case 1:
                ((RelativeLayout.LayoutParams) card1.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 2:
                ((RelativeLayout.LayoutParams) card2.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 3:
                ((RelativeLayout.LayoutParams) card3.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                ((RelativeLayout.LayoutParams) card4.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 5:
                ((RelativeLayout.LayoutParams) card5.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 6:
                ((RelativeLayout.LayoutParams) card6.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            case 7:
                ((RelativeLayout.LayoutParams) card7.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        // Cases fall through, so noOfCards = 4 fills cards 4, 3 and 2 in that order, and card1 is
        // filled after the switch in every case.
        switch (noOfCards) {
            case 7:
                setDataForCard(card7, dataModel.get(6), getString(R.string.action_card_sub_header_title_6));
                card7.setVisibility(View.VISIBLE);
            case 6:
                setDataForCard(card6, dataModel.get(5), getString(R.string.action_card_sub_header_title_5));
                card6.setVisibility(View.VISIBLE);
            case 5:
                setDataForCard(card5, dataModel.get(4), getString(R.string.action_card_sub_header_title_4));
                card5.setVisibility(View.VISIBLE);
            case 4:
                setDataForCard(card4, dataModel.get(3), getString(R.string.action_card_sub_header_title_3));
                card4.setVisibility(View.VISIBLE);
            case 3:
                setDataForCard(card3, dataModel.get(2), getString(R.string.action_card_sub_header_title_2));
                card3.setVisibility(View.VISIBLE);
            case 2:
                setDataForCard(card2, dataModel.get(1), getString(R.string.action_card_sub_header_title_1));
                card2.setVisibility(View.VISIBLE);
        }

        // The "Full Exam" header title is what setDataForCard uses to choose the exam icon when
        // isExam is true.
        setDataForCard(card1, dataModel.get(0), "Full Exam");
        card1.setVisibility(View.VISIBLE);

        // In exam mode the Full Exam card adds no progress of its own, so it is left out of the
        // divisor.
        int count;
        if (isExam) {
            count = noOfCards - 1;
        } else {
            count = noOfCards;
        }

        // Example: three non-exam cards at 50, 100 and 0 give ceil(150 / 3) = 50; a count of 0
        // divides by 1 so no division by zero occurs.
        setMainProgress((int) Math.ceil(total_progress * 1.0 / ((count == 0) ? 1 : count)));

        // First guess for the body height, screen height minus status bar, until the layout
        // listener below measures the real value.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        cardBodyHeight = size.y - getStatusBarHeight();

        card1Body.getLayoutParams().height = cardBodyHeight;

        if (noOfCards > 0) {
            card1Body.setVisibility(View.VISIBLE);
        }

        // Card1 starts expanded, so its collapsed title is hidden while its body shows.
        getCardTitleByNumber(1).setVisibility(View.GONE);
        currentOpenCard = 1;

        // set background color card1
        card1.setBackgroundColor(getResources().getColor(Constants.getColorByType(dataModel.get(0).get("section_type").toString(), (int) dataModel.get(0).get("id"))));

        // Each listener removes itself on its first call, so the measurement runs once per rebuild
        // and does not loop on the layout changes it triggers.
        ViewTreeObserver cardBodyObserver = card1Body.getViewTreeObserver();

        if (cardBodyObserver.isAlive()) {

            cardBodyObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    card1Body.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    cardBodyHeight = card1Body.getHeight();
                    setupCardBodyHeight();
                }
            });
        }

        ViewTreeObserver cardHeadObserver = card1.findViewById(R.id.action_card_head).getViewTreeObserver();

        if (cardHeadObserver.isAlive()) {

            cardHeadObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    card1.findViewById(R.id.action_card_head).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    cardHeadHeight = card1.findViewById(R.id.action_card_head).getHeight();
                    setupCardHeadHeight();
                }
            });
        }

        setupListnersForCards();
    }

    // Runs the download on the io scheduler and ignores success, since progress reaches the views
    // through ProgressReceiver broadcasts; a failure is passed to MediaHelper.sendErrorBroadcast.
    // The disposable is kept so onDestroy can cancel it.
    private void downloadMediaItem(MediaItem aMediaItem) {
        Disposable disposable = MediaHelper
                .downloadMediaItem(this, aMediaItem)
                .subscribeOn(Schedulers.io())
                .subscribe(done -> { }, throwable -> MediaHelper.sendErrorBroadcast(getApplicationContext(), aMediaItem));
        mCompositeDisposable.add(disposable);
    }

    // Registers the card view under the item's media ID, so ProgressReceiver and
    // setDownloadProgress can reach it, and shows its current state. A click first checks access,
    // then deletes when the file already exists and downloads otherwise.
    private void setupDownloadButton(View aView, MediaItem aMediaItem) {
        mMediaItemHolderByID.put(aMediaItem.getMediaID(), new MediaItemHolder(aMediaItem, aView));
        setDownloadProgress(aMediaItem);

        AppCompatButton button = aView.findViewById(R.id.button_other);
        CircularProgressView circularProgressView = aView.findViewById(R.id.download_progress_spinner);
        // The button is disabled and the spinner shown before any network work; when no URL is
        // known it is fetched first, and a fetch error enables the button again and shows the
        // error text.
        View.OnClickListener downloadClicked = view -> {
            button.setEnabled(false);
            circularProgressView.setVisibility(View.VISIBLE);
            button.setText(R.string.preparing);

            if (aMediaItem.hasURL()) {
                downloadMediaItem(aMediaItem);
            } else {
                MediaHelper.getMediaURL(this, aMediaItem, new MediaHelper.FetchMediaURLListener() {
                    @Override
                    public void onSuccess(String aURL) {
                        aMediaItem.setURL(aURL);
                        downloadMediaItem(aMediaItem);
                    }

                    @Override
                    public void onError(API.ErrorType aErrorType) {
                        button.setEnabled(true);
                        new PopUpController(getLifecycle(), ActionActivity.this, R.drawable.popup_caution, R.string.error, aErrorType.getErrorDescription(), R.string.dismiss);
                    }
                });
            }
        };

        // Asks for confirmation; the item is reset and its holder re-registered only if
        // MediaHelper reports the file was deleted.
        View.OnClickListener deleteClicked = view -> {
            String subtitle = "Are you sure you wish to remove " + aMediaItem.getDisplayTitle() + " from your device?";
            PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, R.string.delete_lecture, subtitle);

            PopUpButton deleteButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.delete, (controller, v) -> {
                controller.dismissPopUp();

                if (MediaHelper.deleteMediaFile(this, aMediaItem)) {
                    aMediaItem.setDeleted();
                    button.setText(R.string.download);
                    mMediaItemHolderByID.put(aMediaItem.getMediaID(), new MediaItemHolder(aMediaItem, aView));
                }
            });

            PopUpButton cancelButton = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel, PopUpButton.DISMISS_BUTTON_ACTION);
            PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Horizontal, cancelButton, deleteButton);
            new PopUpController(this, header, null, buttonGroup, null).createPopUp(true);
        };

        button.setOnClickListener(v -> {
            // Without access the upgrade prompt is shown and neither download nor delete runs.
            if (!hasAccessToSubCategory) {
                String subtitle = String.format(Locale.getDefault(), getString(R.string.download_no_access), aMediaItem.getDisplayTitle(), Utility.getAppName());
                PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, R.string.unlock_download, subtitle);
                PopUpButton button1 = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.upgrade_now, (controller, v1) -> {
                    controller.dismissPopUp();
                    Utility.loadTheStore(this);
                });
                PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, button1);
                new PopUpController(this, header, null, buttonGroup, null).createPopUp(true);
                MediaHelper.sendErrorBroadcast(getApplicationContext(), aMediaItem);
                return;
            }
            if (MediaHelper.doesMediaFileExist(this, aMediaItem)) {
                deleteClicked.onClick(v);
            } else {
                downloadClicked.onClick(v);
            }
        });

        // The label reflects whether the file is on disk when the card is built.
        if (MediaHelper.doesMediaFileExist(this, aMediaItem)) {
            button.setText(R.string.delete);
        }
    }

    // Fills one card from a row, reading "id", "section_type", "name", "total_questions" and
    // FINISHED_QUESTIONS, plus the optional KEY_MEDIA_* keys. It picks the icon, title, status
    // text, progress and button label, adds the card's progress to total_progress, registers a
    // MediaItem for media types and wires the start and secondary buttons. The int casts need
    // those keys present; a missing one fails on unboxing.
    private void setDataForCard(View view, HashMap<String, Object> data, String headerTitle) {
        ImageView imageSmall = view.findViewById(R.id.card_icon_image_small);
        ImageView imageLarge = view.findViewById(R.id.card_icon_image_large);

        int catID = (int) data.get("id");

        String sectionType;
        // These three category IDs use the lecture flow even though their rows may carry another
        // section_type.
        if (catID == CAT_HOW_TO_CREATE_A_STUDY_SCHEDULE || catID == CAT_CASE_AGAINST_INCLASS_COURSES || catID == WOLF_IN_SHEEPS_CLOTHING) {
            sectionType = "Lecture";
        } else {
            sectionType = data.get("section_type").toString();
        }

        // Order matters: the Full Exam card wins, then the no-audio list is checked before the
        // lecture list, because its ID also appears in LSAT_LECTURE_IDS.
        int resID;
        if (isExam && headerTitle.equalsIgnoreCase("Full Exam")) {
            resID = R.drawable.action_image_exam;
        } else if (LSAT_LECTURE_NO_AUDIO_IDS.contains(catID)) {
            resID = R.drawable.action_image_writing;
        } else if (LSAT_LECTURE_IDS.contains(catID)) {
            resID = R.drawable.action_image_lec;
        } else {
            resID = Constants.getImageId(sectionType);
        }

        imageSmall.setImageDrawable(getResources().getDrawable(resID));
        imageLarge.setImageDrawable(getResources().getDrawable(resID));
        view.findViewById(R.id.takeFlexLayout).setVisibility(View.GONE);
        AppCompatTextView titleTextView = view.findViewById(R.id.action_card_title);
        AppCompatTextView titleTextView1 = view.findViewById(R.id.action_card_title1);

        int finishedQuestions = (int) data.get(FINISHED_QUESTIONS);
        int totalQuestions = (int) data.get("total_questions");

        String questions = "Not Started";
        String buttonText;

        int progress = 0;
        boolean showReviewButton = false;
        // Video rows use minutes rather than questions; a title containing "Video" collapses to
        // just "Video", and a subcategory with ID 0 shows its menu text instead.
        if (sectionType.equalsIgnoreCase("Video")) {

            String title = data.get("name").toString();
            if (title.contains("Video")) {
                title = "Video";
            }

            if (mSubCategory.getID() == 0) {
                titleTextView.setText(mSubCategory.getMenuText());
                titleTextView1.setText(mSubCategory.getMenuText());
            } else {
                titleTextView.setText(title);
                titleTextView1.setText(title);
            }

            // Example: 12 finished of 40 gives "12 of 40 mins" and ceil(12 * 100.0 / 40) = 30
            // percent.
            if (finishedQuestions >= 1 || totalQuestions > 0) {
                questions = finishedQuestions + " of " + totalQuestions + " mins";
                progress = (int) Math.ceil(finishedQuestions * 100.0 / totalQuestions);
            }
            buttonText = getResources().getString(R.string.action_card_button_download);
            AppCompatButton button = view.findViewById(R.id.button_other);
            button.setVisibility(View.VISIBLE);

            final String catTitle = data.get("name").toString();
            // A null KEY_MEDIA_NAME becomes an empty file name; the item gets the current access
            // flag, and onResume updates it later.
            if (data.containsKey("KEY_MEDIA_ID")) {
                int mediaId = (int) data.get("KEY_MEDIA_ID");
                int duration = (int) data.get("KEY_MEDIA_DURATION");
                MediaItem item = new MediaItem(catID,
                        mediaId, duration,
                        data.get("KEY_MEDIA_NAME") != null ? data.get("KEY_MEDIA_NAME").toString() : "", catTitle);
                item.setAccess(hasAccessToSubCategory);
                mMediaItemsByCatIDMap.put(catID, item);
            }
        } else {

            // Text from the first "^" on is dropped, e.g. "Section 1^x" becomes "Section 1"; a "^"
            // at index 0 leaves the name unchanged.
            String name = data.get("name").toString();
            int index = name.indexOf("^");
            if (index > 0) {
                name = name.substring(0, index);
            }

            // With isLSATOrExams set, exam cards show the header title passed in and other cards
            // the trimmed name; otherwise the card shows its section type, with "Flash Card" shown
            // as "Flash Cards".
            if (isLSATOrExams) {
                if (isExam) {
                    titleTextView.setText(headerTitle);
                    titleTextView1.setText(headerTitle);
                } else {
                    titleTextView.setText(name);
                    titleTextView1.setText(name);
                }
            } else {
                titleTextView.setText(sectionType);
                titleTextView1.setText(sectionType);

                if (sectionType.equalsIgnoreCase("Flash Card")) {
                    titleTextView.setText("Flash Cards");
                    titleTextView1.setText("Flash Cards");
                }
            }

            // Default status is a fraction, e.g. "5 / 25", which the lecture branch below may
            // replace.
            questions = finishedQuestions + " / " + totalQuestions;
            // The Full Exam card's review button is resolved later by showReviewExamTask, which
            // needs this button reference.
            if (sectionType.equalsIgnoreCase(TYPE_FULL_EXAM)) {

                buttonText = getResources().getString(R.string.action_card_button_review_exam);
                examReviewButton = view.findViewById(R.id.button_other);

                showReviewExamTask showReviewExamTask = new showReviewExamTask();
                showReviewExamTask.execute((Void[]) null);
            } else {
                // Both counts must be positive: 5 of 25 gives 20 percent, while 0 finished keeps
                // 0.
                if (totalQuestions > 0 && finishedQuestions > 0) {
                    progress = (int) Math.ceil(finishedQuestions * 100.0 / totalQuestions);
                }

                // Lecture-like cards: the secondary button becomes a download button, shown only
                // when the row carries all three media keys and a non-null media name.
                if ((LSAT_LECTURE_IDS.contains(catID) && Utility.isLsatMax()) || sectionType.equalsIgnoreCase("Lecture")
                        || sectionType.equalsIgnoreCase("Practice Essay")
                        || sectionType.equalsIgnoreCase("Performance Test")) {

                    buttonText = getResources().getString(R.string.action_card_button_download);
                    AppCompatButton button = view.findViewById(R.id.button_other);

                    final String catTitle = data.get("name").toString();
                    if (data.containsKey("KEY_MEDIA_ID")
                            && data.containsKey("KEY_MEDIA_DURATION")
                            && data.containsKey("KEY_MEDIA_NAME")) {
                        int mediaId = (int) data.get("KEY_MEDIA_ID");
                        int duration = (int) data.get("KEY_MEDIA_DURATION");

                        Object value = data.get("KEY_MEDIA_NAME");
                        if (value == null) {
                            button.setVisibility(View.GONE);
                        } else {
                            String mediaName = value.toString();
                            MediaItem item = new MediaItem(catID,
                                    mediaId, duration,
                                    mediaName, catTitle);
                            item.setAccess(hasAccessToSubCategory);
                            mMediaItemsByCatIDMap.put(catID, item);
                            button.setVisibility(View.VISIBLE);
                        }
                    } else {
                        button.setVisibility(View.GONE);
                    }

                    if (finishedQuestions >= 1 || totalQuestions > 0) {
                        questions = finishedQuestions + " of " + totalQuestions + " mins";
                    } else {
                        questions = "Not Started";
                    }

                    // Performance tests and no-audio lectures replace the minutes text with a
                    // plain completion state based on whether anything is finished.
                    if (sectionType.equalsIgnoreCase("Performance Test")) {
                        if (finishedQuestions == 0) {
                            questions = "Not completed";
                        } else {
                            questions = "Completed";
                        }
                    }

                    if (LSAT_LECTURE_NO_AUDIO_IDS.contains(catID)) {
                        if (finishedQuestions == 0) {
                            questions = "Not completed";
                        } else {
                            questions = "Completed";
                        }
                    }

                } else {
                    // Other types (question sets, flash cards) show a review button only if
                    // ReviewDbUtil reports something to review; the same flag later makes the
                    // start button offer resume or restart.
                    buttonText = getResources().getString(R.string.action_card_button_review);
                    if (ReviewDbUtil.showReview(getApplicationContext(), (int) data.get("id"))) {
                        showReviewButton = true;
                        view.findViewById(R.id.button_other).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.button_other).setVisibility(View.GONE);
                    }
                }
            }
        }

        // Debug builds prefix the titles with the category ID; the first title also switches to
        // the section type.
        if (Utility.isDebug()) {
            titleTextView.setText("(" + data.get("id") + ") " + sectionType);
            titleTextView1.setText("(" + data.get("id") + ") " + titleTextView1.getText());
        }

        boolean showReviewButton1 = showReviewButton;
        // Only positive values add to total_progress, so untouched cards do not lower the sum but
        // still count in the setupCards divisor.
        if (progress > 0) {
            total_progress += progress;
        }
        // At exactly 100 the progress circle gives way to the completed marker.
        if (progress == 100) {
            view.findViewById(R.id.action_card_progressCircle).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.part_completed).setVisibility(View.VISIBLE);
        } else {
            ((CircularProgressView) view.findViewById(R.id.action_card_progressCircle)).setProgress(progress);
            view.findViewById(R.id.part_completed).setVisibility(View.GONE);
        }

        // Non-exam cards announce icon type, title and percent on the status line; exam cards put
        // a shorter hint on the small icon instead.
        String contentDescription = getActionContentDescription(resID, titleTextView1.getText().toString(), progress);
        if (!isExam) {
            view.findViewById(R.id.sub_header_sub_title).setContentDescription(contentDescription);
        } else {
            imageSmall.setContentDescription(titleTextView.getText().toString() + ". Tap here to access its actions.");
        }

        ((AppCompatTextView) view.findViewById(R.id.sub_header_sub_title)).setText(questions);

        ((AppCompatButton) view.findViewById(R.id.button_other)).setText(buttonText);

        // May return an item registered on an earlier rebuild, since the map is never cleared.
        MediaItem mediaItem = mMediaItemsByCatIDMap.get(catID);
        // The Full Exam card's secondary button is wired by showReviewExamTask; media types get
        // download handling only when a MediaItem exists, and all other types open the review
        // history tab.
        if (!sectionType.equalsIgnoreCase(TYPE_FULL_EXAM)) {
            if ((sectionType.equalsIgnoreCase("Video") || sectionType.equalsIgnoreCase("Lecture")
                    || sectionType.equalsIgnoreCase("Practice Essay")
                    || sectionType.equalsIgnoreCase("Performance Test")
                    || LSAT_LECTURE_IDS.contains(catID))) {

                if (mediaItem != null) {
                    setupDownloadButton(view, mediaItem);
                }

            } else {
                final String sectionTypeLocal = sectionType;
                view.findViewById(R.id.button_other).setOnClickListener(v -> {
                    mReviewButtonClicked = v;
                    mReviewButtonClicked.setEnabled(false);
                    openMCQReviewActivity((int) data.get("id"), data.get("name").toString(), sectionTypeLocal, true);
                });
            }
        }

        final String sectionTypeLocal = sectionType;
        final boolean showReviewButton2 = showReviewButton1;
        // Disables the tapped button and routes by section type; an empty type goes to the
        // question flow. Paths that stop for missing access leave it disabled until onResume
        // re-enables it.
        view.findViewById(R.id.button_start).setOnClickListener(v -> {
            mStartButtonClicked = v;
            mStartButtonClicked.setEnabled(false);
            if (sectionTypeLocal.equalsIgnoreCase("Logic Games") || sectionTypeLocal.equalsIgnoreCase("Logical Reasoning") ||
                    sectionTypeLocal.equalsIgnoreCase("Reading Comp") || sectionTypeLocal.isEmpty() || sectionTypeLocal.equalsIgnoreCase
                    ("Multiple Choice") || sectionTypeLocal.equalsIgnoreCase("Lecture") || sectionTypeLocal.equalsIgnoreCase("Practice Essay")
                    || sectionTypeLocal.equalsIgnoreCase("Performance Test")) {
                // In exam mode "Diagnostic" menus title the screen with the row name, other exams
                // with the subcategory display title.
                if (isExam) {
                    if (mSubCategory.getMenuText().contains("Diagnostic")) {
                        openMultipleChoiceActivity((int) data.get("id"), data.get("name").toString(), sectionTypeLocal, true, showReviewButton2);
                    } else {
                        openMultipleChoiceActivity((int) data.get("id"), mSubCategory.getDisplayTitle(), sectionTypeLocal, true, showReviewButton2);
                    }
                } else {
                    openMultipleChoiceActivity((int) data.get("id"), data.get("name").toString(), sectionTypeLocal, false, showReviewButton2);
                }
            } else if (sectionTypeLocal.equalsIgnoreCase(TYPE_FULL_EXAM)) {
                if (mSubCategory.getMenuText().contains("Diagnostic")) {
                    openMultipleChoiceActivity(dataModel.get(1).get("name").toString(), sectionTypeLocal);
                } else {
                    openMultipleChoiceActivity(mSubCategory.getDisplayTitle(), sectionTypeLocal);
                }
            } else if (sectionTypeLocal.equalsIgnoreCase("Flash Card")) {
                if (loadStoreIfNoAccess()) {
                    return;
                }

                String name = data.get("name").toString();
                Intent intent = new Intent(this, FlashActivity.class);
                intent.putExtra("CATEGORY_ID", (int) data.get("id"));
                intent.putExtra("TOTAL_QUESTIONS", (int) data.get("total_questions"));
                intent.putExtra(EXTRA_TITLE, name);
                intent.putExtra(KEY_SUBCATEGORY_MENU_ID, mSubCategory.getID());
                startActivityForResult(intent, REQUEST_CODE_FLASHCARDS);
            } else if (sectionTypeLocal.equalsIgnoreCase("Video")) {
                if (loadStoreIfNoAccess()) {
                    return;
                }

                // A video row without media keys has no MediaItem, so the button is re-enabled and
                // nothing launches.
                if (mediaItem == null) {
                    reEnableButtons();
                    return;
                }

                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("origin_activity", "ActionActivity");
                intent.putExtra(KEY_SUBCATEGORY_MENU_ID, mSubCategory.getID());
                intent.putExtra("KEY_MEDIA_ID", mediaItem.getMediaID());
                intent.putExtra("KEY_MEDIA_DURATION", mediaItem.getDuration());
                intent.putExtra("VIDEO_NAME", mediaItem.getFileName());
                intent.putExtra("VIDEO_TITLE", mediaItem.getDisplayTitle());
                intent.putExtra("VIDEO_CAT_ID", mediaItem.getCatID());
                startActivity(intent);
            }
        });
    }

    // Returns true when the caller must stop; as a side effect it opens the store when access is
    // missing.
    private boolean loadStoreIfNoAccess() {
        if (!hasAccessToSubCategory) {
            Utility.loadTheStore(this);
        }

        return !hasAccessToSubCategory;
    }

    // Makes sure exam content is on the device before calling response.onSuccess. Non-exam calls,
    // already downloaded content and subcategories with no matching store package go straight to
    // success. Otherwise a progress dialog runs the package download and calls back on the main
    // thread 1.5 s after it ends. Every call increments mDownloadCount.
    private void downloadContent(String menuItemTitle, boolean isForExam, DownloadResponse response) {
        mDownloadCount++;

        if (!isForExam) {
            response.onSuccess();
            return;
        }

        ArrayList<Integer> catIds = new ArrayList<>();
        // Starts at 1 to skip the Full Exam row at index 0, which has no real category.
        for (int i = 1; i < dataModel.size(); i++) {
            HashMap<String, Object> map = dataModel.get(i);
            catIds.add((int) map.get("id"));
        }

        if (ActionActivityDbUtil.isExamContentDownloaded(this, catIds)) {
            response.onSuccess();
            return;
        }

        // Some menu titles map to a different package name; titles without an entry are looked up
        // as they are.
        menuItemTitle = SubCategory.ExplicitTitlePackageNameLSAT.getOrDefault(menuItemTitle, menuItemTitle);
        StoreDBUtil.Package item = StoreDBUtil.getPackageByName(this, menuItemTitle);
        if (item == null) {
            mDownloadCount = 0;
            response.onSuccess();
            return;
        }

        CustomDownloadView customDownloadView = new CustomDownloadView(this);

        customDownloadView.show();
        ContentDownloadManager.startDownload(this, item.getId(), item.getPrice(), new ContentDownloadManager.ContentDownloadListener() {
            @Override
            public void onSuccess() {
                inProgress(100);
                customDownloadView.onSuccess();

                // Posting to the main looper lets the finished dialog stay visible for 1500 ms and
                // runs the callback on the UI thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    customDownloadView.dismiss();
                    response.onSuccess();
                }, 1500);
            }

            @Override
            public void inProgress(int progress) {
                customDownloadView.inProgress(progress);
            }

            @Override
            public void onError(String err) {
                customDownloadView.onError(err);

                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    customDownloadView.dismiss();

                    // Only when the counter equals exactly 3 is a failure treated as success (and
                    // the counter reset); e.g. with no earlier calls, the first two failing
                    // attempts report onError and the third proceeds anyway.
                    if (mDownloadCount == 3) {
                        mDownloadCount = 0;
                        response.onSuccess();
                    } else {
                        response.onError();
                    }
                }, 1500);
            }
        });
    }

    // Starts a full exam: every section row except the Full Exam row goes in EXTRA_LIST, the store
    // check runs after the intent is built, and content is downloaded before launch. Request code
    // 1 is used only when type equals TYPE_FULL_EXAM.
    protected void openMultipleChoiceActivity(String title, String type) {
        Intent intent = new Intent(this, McqLsacActivity.class);
        intent.putExtra(EXTRA_TITLE, title);

        Map<String, Object> map = new HashMap<>();
        List<HashMap<String, Object>> list = new ArrayList<>(dataModel);
        list.remove(0);
        map.put("EXTRA_LIST", list);
        intent.putExtra("EXTRA_DATA", (Serializable) map);

        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_IS_EXAM", true);
        intent.putExtra(KEY_SUBCATEGORY_MENU_ID, mSubCategory.getID());
        if (isLSATOrExams) {
            Utility.setSelectedLSATExam(title);
        }

        if (loadStoreIfNoAccess()) {
            return;
        }

        int requestCode = type.equalsIgnoreCase(TYPE_FULL_EXAM) ? 1 : 2;
        downloadContent(title, true, new DownloadResponse() {
            @Override
            public void onSuccess() {
                boolean askFlexQuestion = SharedPreferenceUtility.takeExamAsFlexPref(ActionActivity.this);

                // Flex attempts need the preference set, a subcategory that is not a
                // single-subject course diagnostic, and more than 3 sections. The menu ID then
                // becomes the flex exam menu ID when one exists, and hidden experimental sections
                // are removed: 5 sections with 1 hidden leave 4 in EXTRA_LIST.
                if (askFlexQuestion && !mSubCategory.isSingleSubjectCourseDiagnostic() && list.size() > 3) {
                    Integer examMenuID = DiagReviewActivityDbUtil.getFlexExamMenuID(ActionActivity.this, mSubCategory.getMenuText());
                    intent.putExtra(KEY_SUBCATEGORY_MENU_ID, examMenuID == null ? mSubCategory.getID() : examMenuID);
                    intent.putExtra("EXTRA_IS_FLEX_ATTEMPT", true);

                    Set<Integer> experimentalCatIDs = DiagReviewActivityDbUtil.getExperimentalCatIDsForMenuID(ActionActivity.this, examMenuID, DiagReviewActivityDbUtil.QueryExamExpSections.HIDDEN);
                    if (experimentalCatIDs.size() > 0) {
                        List<HashMap<String, Object>> flexAttemptList = new ArrayList<>();
                        for (HashMap<String, Object> map : list) {
                            if (!experimentalCatIDs.contains((int) map.get("id"))) {
                                flexAttemptList.add(map);
                            }
                        }
                        map.put("EXTRA_LIST", flexAttemptList);
                    }

                    // Put again so the intent carries the map after its edits.
                    intent.putExtra("EXTRA_DATA", (Serializable) map);
                }

                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onError() {
                // A failed download leaves the exam unopened and only restores the tapped button.
                reEnableButtons();
            }
        });
    }

    // Opens the diagnostic review only when isLSATOrExams is set, passing the section rows
    // (without the Full Exam row) and the sessionData found by showReviewExamTask; otherwise it
    // logs the case and re-enables the buttons.
    protected void openDiagReviewActivity(boolean openedFromResult) {
        if (isLSATOrExams) {
            Intent intent = new Intent(ActionActivity.this, NewDiagReviewActivity.class);
            intent.putExtra(EXTRA_TITLE, mSubCategory.getMenuText());
            intent.putExtra("EXTRA_DID_JUST_COMPLETE_EXAM", openedFromResult);
            Map<String, Object> map = new HashMap<>();
            List<HashMap<String, Object>> list = new ArrayList<>(dataModel);
            list.remove(0);
            map.put("EXTRA_CAT_LIST", list);
            map.put("EXTRA_SESSION_LIST", sessionData);

            intent.putExtra("EXTRA_DATA", (Serializable) map);
            ActionActivity.this.startActivity(intent);
        } else {
            APILogManager.getManager().logError(this, APILogManager.ErrorType.GenericError, "Diag Review opening in barmax with name: " + mSubCategory.getMenuText() + " ,id: " + mSubCategory.getID());
            reEnableButtons();
        }
    }

    // Tapping a collapsed card expands it; tapping the open card does nothing.
    private void setupListnersForCards() {
        card1.setOnClickListener(view -> {
            if (currentOpenCard != 1) {
                openCard(1);
            }
        });
        card2.setOnClickListener(view -> {
            if (currentOpenCard != 2) {
                openCard(2);
            }
        });
        card3.setOnClickListener(view -> {
            if (currentOpenCard != 3) {
                openCard(3);
            }
        });
        card4.setOnClickListener(view -> {
            if (currentOpenCard != 4) {
                openCard(4);
            }
        });
        card5.setOnClickListener(view -> {
            if (currentOpenCard != 5) {
                openCard(5);
            }
        });
        card6.setOnClickListener(view -> {
            if (currentOpenCard != 6) {
                openCard(6);
            }
        });
        card7.setOnClickListener(view -> {
            if (currentOpenCard != 7) {
                openCard(7);
            }
        });
    }

    private void reEnableButtons() {
        if (mStartButtonClicked != null) {
            mStartButtonClicked.setEnabled(true);
        }

        if (mReviewButtonClicked != null) {
            mReviewButtonClicked.setEnabled(true);
        }
    }

    // Reloads rows on every resume, so progress made in a child screen shows on return, then
    // rebuilds the cards. The Full Exam row is added in front, access is recalculated and pushed
    // to known media items, the last open card is restored, and a rating prompt may follow. The
    // broadcast receiver is registered once and unregistered in onDestroy.
    @Override
    protected void onResume() {
        reEnableButtons();

        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE);
        MainActivity.isFullPurchace = PurchasesDBUtil.isFullPurchase(getApplicationContext());

        // onResume already runs on the UI thread, so this block runs at once, before the receiver
        // registration below.
        runOnUiThread(() -> {

            if (mSubCategory == null) {
                finish();
                return;
            }

            List<HashMap<String, Object>> tempDataModel = ActionActivityDbUtil.getAllDataRelatedSubCategoryByIdOrName(getApplicationContext(), mSubCategory, mFilter);

            loading.setVisibility(View.GONE);

            boolean isFirstLoadDataModel = false;
            if (dataModel == null) {
                isFirstLoadDataModel = true;
            }

            dataModel = tempDataModel;

            // The Full Exam row totals all sections, e.g. 25 + 25 + 26 gives 76, and uses ID -9999
            // so it cannot match a real category.
            if (isExam) {
                int total = 0;
                for (HashMap<String, Object> map : dataModel) {
                    total += (int) map.get("total_questions");
                }
                HashMap<String, Object> mapFullExam = new HashMap<>();
                mapFullExam.put("id", -9999);
                mapFullExam.put("name", "Full Exam");
                mapFullExam.put("section_type", TYPE_FULL_EXAM);
                mapFullExam.put("total_questions", total);
                mapFullExam.put(FINISHED_QUESTIONS, 0);
                dataModel.add(0, mapFullExam);
            }

            if (!mSubCategory.isAnalytics()) {
                hasAccessToSubCategory = ProgressUtility.hasAccessToSubcategory(this, mSubCategory);
                for (Map.Entry<Integer, MediaItem> entry : mMediaItemsByCatIDMap.entrySet()) {
                    entry.getValue().setAccess(hasAccessToSubCategory);
                }
            }

            noOfCards = dataModel.size();

            if (noOfCards > 0) {
                setupCards();

                // setupCards always reopens card 1, so the card used before leaving is opened
                // again here.
                if (lastOpenCard != currentOpenCard) {
                    openCard(lastOpenCard);
                }
            } else {
                APILogManager.getManager().logError(this, APILogManager.ErrorType.GenericError, "No content found for subcategory: " + mSubCategory.getMenuText() + " , menu id: " + mSubCategory.getID());
            }

            // Skipped on the first load so the prompt only follows a return from content; it is
            // based on the open card's ID and progress.
            if (!isFirstLoadDataModel && RatingsManager.requestReview(getApplicationContext(), getCurrentCardID(), getCurrentCardProgress())) {
                showRatingDialogue();
            }
        });

        if (!mIsProgressReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter("KEY_DM_INTENT");
            registerReceiver(mProgressReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            mIsProgressReceiverRegistered = true;
        }

        super.onResume();
    }

    // Undoes the hidden in-app message setting that onResume applied.
    @Override
    public void finish() {
        super.finish();
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.VISIBLE);
    }

    // Collapses the open card and expands the chosen one, colouring it by its row's section type
    // and greying the old one. selectedCard must be between 1 and dataModel.size() (at most 7);
    // values outside that range make the lookups return null or the row index fail.
    protected void openCard(int selectedCard) {
        View view = getCardBodyByNumber(selectedCard);
        View view2 = getCardBodyByNumber(currentOpenCard);

        View card = getCardByNumber(selectedCard);
        View card1 = getCardByNumber(currentOpenCard);

        card.setBackgroundColor(getResources().getColor(Constants.getColorByType(dataModel.get(selectedCard - 1).get("section_type").toString(), (int) dataModel.get(selectedCard - 1).get("id"))));
        card1.setBackgroundColor(getResources().getColor(R.color.app_theme_color_grey));

        AppCompatTextView title1 = getCardTitleByNumber(selectedCard);
        AppCompatTextView title2 = getCardTitleByNumber(currentOpenCard);

        view2.setVisibility(View.GONE);
        title2.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        title1.setVisibility(View.GONE);

        currentOpenCard = selectedCard;
        lastOpenCard = currentOpenCard;
    }

    // The three card lookups map card numbers 1 to 7 to views and return null for any other
    // number.
    private AppCompatTextView getCardTitleByNumber(int selectedCard) {
        switch (selectedCard) {
            case 1:
                return card1.findViewById(R.id.action_card_title);
            case 2:
                return card2.findViewById(R.id.action_card_title);
            case 3:
                return card3.findViewById(R.id.action_card_title);
            case 4:
                return card4.findViewById(R.id.action_card_title);
            case 5:
                return card5.findViewById(R.id.action_card_title);
            case 6:
                return card6.findViewById(R.id.action_card_title);
            case 7:
                return card7.findViewById(R.id.action_card_title);
        }
        return null;
    }

    private View getCardBodyByNumber(int selectedCard) {
        switch (selectedCard) {
            case 1:
                return card1Body;
            case 2:
                return card2Body;
            case 3:
                return card3Body;
            case 4:
                return card4Body;
            case 5:
                return card5Body;
            case 6:
                return card6Body;
            case 7:
                return card7Body;
        }
        return null;
    }

    private View getCardByNumber(int selectedCard) {
        switch (selectedCard) {
            case 1:
                return card1;
            case 2:
                return card2;
            case 3:
                return card3;
            case 4:
                return card4;
            case 5:
                return card5;
            case 6:
                return card6;
            case 7:
                return card7;
        }
        return null;
    }

    // Looks up the platform status bar dimension by name and returns 0 when that resource is not
    // found.
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // Runs on every rebuild and resets all seven cards: view references, colours (card1 theme
    // colour, later replaced by its type colour, the rest grey), sub header texts, and in exam
    // mode hides progress circles and pack headers.
    private void initCards() {
        card7 = findViewById(R.id.card7);
        card6 = findViewById(R.id.card6);
        card5 = findViewById(R.id.card5);
        card4 = findViewById(R.id.card4);
        card3 = findViewById(R.id.card3);
        card2 = findViewById(R.id.card2);
        card1 = findViewById(R.id.card1);

        card1.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        card2.setBackgroundColor(getResources().getColor(R.color.app_theme_color_grey));
        card3.setBackgroundColor(getResources().getColor(R.color.app_theme_color_grey));
        card4.setBackgroundColor(getResources().getColor(R.color.app_theme_color_grey));
        card5.setBackgroundColor(getResources().getColor(R.color.app_theme_color_grey));
        card6.setBackgroundColor(getResources().getColor(R.color.app_theme_color_grey));
        card7.setBackgroundColor(getResources().getColor(R.color.app_theme_color_grey));

        card7Body = card7.findViewById(R.id.action_card_body);
        card6Body = card6.findViewById(R.id.action_card_body);
        card5Body = card5.findViewById(R.id.action_card_body);
        card4Body = card4.findViewById(R.id.action_card_body);
        card3Body = card3.findViewById(R.id.action_card_body);
        card2Body = card2.findViewById(R.id.action_card_body);
        card1Body = card1.findViewById(R.id.action_card_body);

        im7 = card7.findViewById(R.id.card_icon_image_large);
        im6 = card6.findViewById(R.id.card_icon_image_large);
        im5 = card5.findViewById(R.id.card_icon_image_large);
        im4 = card4.findViewById(R.id.card_icon_image_large);
        im3 = card3.findViewById(R.id.card_icon_image_large);
        im2 = card2.findViewById(R.id.card_icon_image_large);
        im1 = card1.findViewById(R.id.card_icon_image_large);

        cardProgress1 = card1.findViewById(R.id.action_card_progressCircle);
        cardProgress2 = card2.findViewById(R.id.action_card_progressCircle);
        cardProgress3 = card3.findViewById(R.id.action_card_progressCircle);
        cardProgress4 = card4.findViewById(R.id.action_card_progressCircle);
        cardProgress5 = card5.findViewById(R.id.action_card_progressCircle);
        cardProgress6 = card6.findViewById(R.id.action_card_progressCircle);
        cardProgress7 = card7.findViewById(R.id.action_card_progressCircle);

        if (isExam) {
            cardProgress1.setVisibility(View.GONE);
            cardProgress2.setVisibility(View.GONE);
            cardProgress3.setVisibility(View.GONE);
            cardProgress4.setVisibility(View.GONE);
            cardProgress5.setVisibility(View.GONE);
            cardProgress6.setVisibility(View.GONE);
            cardProgress7.setVisibility(View.GONE);
        }

        ((AppCompatTextView) card1.findViewById(R.id.sub_header_title)).setText(getResources().getString(R.string.action_card_sub_header_title_1));
        ((AppCompatTextView) card2.findViewById(R.id.sub_header_title)).setText(getResources().getString(R.string.action_card_sub_header_title_2));
        ((AppCompatTextView) card3.findViewById(R.id.sub_header_title)).setText(getResources().getString(R.string.action_card_sub_header_title_3));
        ((AppCompatTextView) card4.findViewById(R.id.sub_header_title)).setText(getResources().getString(R.string.action_card_sub_header_title_4));
        ((AppCompatTextView) card5.findViewById(R.id.sub_header_title)).setText(getResources().getString(R.string.action_card_sub_header_title_5));
        ((AppCompatTextView) card6.findViewById(R.id.sub_header_title)).setText(getResources().getString(R.string.action_card_sub_header_title_6));
        ((AppCompatTextView) card7.findViewById(R.id.sub_header_title)).setText(getResources().getString(R.string.action_card_sub_header_title_7));

        if (isExam) {
            card1.findViewById(R.id.sub_header_pack).setVisibility(View.INVISIBLE);
            card2.findViewById(R.id.sub_header_pack).setVisibility(View.INVISIBLE);
            card3.findViewById(R.id.sub_header_pack).setVisibility(View.INVISIBLE);
            card4.findViewById(R.id.sub_header_pack).setVisibility(View.INVISIBLE);
            card5.findViewById(R.id.sub_header_pack).setVisibility(View.INVISIBLE);
            card6.findViewById(R.id.sub_header_pack).setVisibility(View.INVISIBLE);
            card7.findViewById(R.id.sub_header_pack).setVisibility(View.INVISIBLE);
        }
    }

    // Shows the loading spinner until onResume loads data, then parses the subcategory, header
    // title, exam flag and optional filter from the intent extras and draws the stored progress.
    private void setupHeader() {
        loading = findViewById(R.id.loading_progress);
        loading.setVisibility(View.VISIBLE);

        mainProgressCircle = findViewById(R.id.progress_image).findViewById(R.id.progressCircle);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (!bundle.isEmpty()) {

            if (bundle.containsKey(EXTRA_SUBCATEGORY)) {
                String subCaselInJsonString = bundle.getString(EXTRA_SUBCATEGORY);
                Gson gson = new Gson();
                mSubCategory = gson.fromJson(subCaselInJsonString, SubCategory.class);

                AppCompatTextView titleTextView = (AppCompatTextView) findViewById(R.id.header_title);
                titleTextView.setText(bundle.getString(EXTRA_TITLE, mSubCategory.getDisplayTitle()));

                // Analytics subcategories never become exams, even when they report themselves as
                // diagnostic.
                if (!mSubCategory.isAnalytics() && isLSATOrExams) {
                    isExam = mSubCategory.isDiagnostic();
                }

                if (bundle.containsKey(EXTRA_FILTER)) {
                    mFilter = bundle.getString(EXTRA_FILTER);
                }

                setMainProgress(mSubCategory.getProgress());
            }
        }

        // Sends first-time events keyed on the subcategory ID or menu text; a null mSubCategory
        // here throws inside the try and is absorbed by the catch.
        if (isLSATOrExams) {

            try {
                if (mSubCategory.getID() == 500 || mSubCategory.getID() == 30200) {
                    IntercomAnalytics.trackLogFirstTimeEvent(this, IntercomAnalytics.JUNE_2007);
                } else {
                    if (mSubCategory.getMenuText().equalsIgnoreCase("Intro to Logical Reasoning")) {
                        IntercomAnalytics.trackLogFirstTimeEvent(this, IntercomAnalytics.INTRO_TO_LR);
                    } else if (mSubCategory.getMenuText().equalsIgnoreCase("Sequencing Games")) {
                        IntercomAnalytics.trackLogFirstTimeEvent(this, IntercomAnalytics.SEQUENCING_GAMES);
                    }
                }
            } catch (Exception e) {
                // ignored exception for intercom
            }
        }
    }

    // Sets the header image (completed artwork at 100, default below), saves the progress under
    // the menu text for exams or the subcategory ID otherwise (skipped for analytics), and updates
    // the circle's colour, value and spoken text.
    private void setMainProgress(int progress) {
        ImageView headerImageView = findViewById(R.id.progress_image).findViewById(R.id.image);

        if (isExam) {
            if (progress < 100) {
                headerImageView.setImageDrawable(getResources().getDrawable(Constants.getDefaultImage(mSubCategory.getMenuText(),
                        getApplicationContext())));
            } else {
                headerImageView.setImageDrawable(getResources().getDrawable(Constants.getImage(mSubCategory.getMenuText(),
                        getApplicationContext())));
            }
            ProgressUtility.setProgress(getApplicationContext(), mSubCategory.getMenuText(), progress);
        } else {
            if (progress < 100) {
                headerImageView.setImageDrawable(getResources().getDrawable(Constants.getDefaultImagebyId(mSubCategory.getID())));
            } else {
                headerImageView.setImageDrawable(getResources().getDrawable(Constants.getImagebyId(mSubCategory.getID())));
            }
            if (!mSubCategory.isAnalytics()) {
                ProgressUtility.setProgress(getApplicationContext(), mSubCategory.getID(), progress);
            }
        }

        mainProgressCircle.setBarColor(mSubCategory.getSectionColor());
        mainProgressCircle.setProgress(progress);
        mainProgressCircle.setContentDescription(progress + " percent complete.");
    }

    // Starts one section: stops when access is missing, sends lecture-like types to the article
    // screen, and otherwise calls downloadContent first, which only does real work when isFullMock
    // is true. Every launch here uses the study-mode request code.
    public void openMultipleChoiceActivity(final int id, final String title, final String type, final boolean isFullMock, boolean
            showReviewButton) {
        if (loadStoreIfNoAccess()) {
            return;
        }

        if (LSAT_LECTURE_IDS.contains(id) || type.equalsIgnoreCase("Lecture")
                || type.equalsIgnoreCase("Practice Essay")
                || type.equalsIgnoreCase("Performance Test")) {
            launchDisplayArticleActivity(id, title, type, isFullMock);
        } else {
            downloadContent(title, isFullMock, new DownloadResponse() {
                @Override
                public void onSuccess() {
                    final Intent intent = new Intent(ActionActivity.this, McqLsacActivity.class);
                    intent.putExtra(EXTRA_TITLE, title);
                    intent.putExtra("EXTRA_ID", id);
                    intent.putExtra("EXTRA_TYPE", type);
                    intent.putExtra("EXTRA_IS_EXAM", isFullMock);
                    intent.putExtra(KEY_SUBCATEGORY_MENU_ID, mSubCategory.getID());

                    // When Utility.isBarMax() holds, the "Multiple Choice" filter switches on test
                    // mode, and titles beginning with "OPE" in any case (e.g. "ope 3" becomes "OPE
                    // 3") launch directly without the resume prompt.
                    if (Utility.isBarMax()) {
                        if (mFilter != null && mFilter.equalsIgnoreCase("Multiple Choice")) {
                            intent.putExtra("EXTRA_TEST_MODE", true);
                        }

                        String upperCaseTitle = title.toUpperCase();
                        if (upperCaseTitle.matches("OPE.*")) {
                            startActivityForResult(intent, REQUEST_CODE_MCQLSAC_STUDY_MODE);
                            return;
                        }
                    }

                    // With earlier progress to review, a bottom sheet offers resume
                    // (EXTRA_IS_RESUMED set) or restart, and each launches only after the sheet
                    // has closed. Buttons are re-enabled at once because the sheet can be
                    // cancelled.
                    if (showReviewButton) {
                        BottomSheetPopUpButton resumeButton = new BottomSheetPopUpButton(R.string.resume, BottomSheetPopUpButton.ButtonColor.Colored, (bottomSheet, view) -> {
                            bottomSheet.dismiss(() -> {
                                intent.putExtra("EXTRA_IS_RESUMED", true);
                                startActivityForResult(intent, REQUEST_CODE_MCQLSAC_STUDY_MODE);
                            });
                        });

                        BottomSheetPopUpButton restartButton = new BottomSheetPopUpButton(R.string.restart, BottomSheetPopUpButton.ButtonColor.Colored, (bottomSheet, view) -> {
                            bottomSheet.dismiss(() -> {
                                startActivityForResult(intent, REQUEST_CODE_MCQLSAC_STUDY_MODE);
                            });
                        });

                        BottomSheetPopUpButton cancelButton = new BottomSheetPopUpButton(R.string.cancel, BottomSheetPopUpButton.ButtonColor.Transparent, (bottomSheet, view) -> {
                            bottomSheet.cancel();
                        });

                        ArrayList<BottomSheetPopUpButton> buttons = new ArrayList<>();
                        buttons.add(resumeButton);
                        buttons.add(restartButton);
                        buttons.add(cancelButton);

                        BottomSheetPopUp popUp = new BottomSheetPopUp(ActionActivity.this, buttons);
                        popUp.show();
                        reEnableButtons();
                        return;
                    }
                    startActivityForResult(intent, REQUEST_CODE_MCQLSAC_STUDY_MODE);
                }

                @Override
                public void onError() {
                    reEnableButtons();
                }
            });
        }
    }

    // Picks the article screen for the build and launches it with the menu data. With no MediaItem
    // for the category it launches plain; with a downloaded file or a known URL it launches at
    // once; otherwise it fetches the URL under a loading dialog. The isExam parameter shadows the
    // field of the same name.
    private void launchDisplayArticleActivity(int id, String title, String type, boolean isExam) {
        Intent intent;

        if (Utility.isBarMax()) {
            intent = new Intent(this, DisplayArticleActivity.class);
        } else {
            intent = new Intent(this, DisplayArticleActivityLsatMax.class);
        }

        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra("EXTRA_ID", id);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_IS_EXAM", isExam);
        intent.putExtra(KEY_SUBCATEGORY_MENU_ID, mSubCategory.getID());
        intent.putExtra(KEY_SUBCATEGORY_TITLE, mSubCategory.getMenuText());

        CustomDownloadView customDownloadView = new CustomDownloadView(this);

        MediaItem mediaItem = mMediaItemsByCatIDMap.get(id);
        if (mediaItem == null) {
            startActivity(intent);
            return;
        }

        intent.putExtra("VIDEO_NAME", mediaItem.getFileName());
        intent.putExtra("VIDEO_TITLE", mediaItem.getDisplayTitle());
        intent.putExtra("VIDEO_CAT_ID", mediaItem.getCatID());

        if (MediaHelper.doesMediaFileExist(this, mediaItem)) {
            startActivity(intent);
        } else if (mediaItem.hasURL()) {
            intent.putExtra("video_url", mediaItem.getURL());
            startActivity(intent);
        } else {
            customDownloadView.create();
            // The dialog title says "Lecture" when isLSATOrExams is set and uses the section type
            // otherwise.
            customDownloadView.updateTitle(String.format(Locale.getDefault(), getString(R.string.loading_placeholder), (isLSATOrExams ? "Lecture" : type)));
            customDownloadView.show();
            Intent finalIntent = intent;

            MediaHelper.getMediaURL(this, mediaItem, new MediaHelper.FetchMediaURLListener() {
                @Override
                public void onSuccess(String aURL) {
                    customDownloadView.dismiss();
                    reEnableButtons();
                    mediaItem.setURL(aURL);
                    finalIntent.putExtra("video_url", mediaItem.getURL());
                    startActivity(finalIntent);
                }

                @Override
                public void onError(API.ErrorType aErrorType) {
                    customDownloadView.dismiss();
                    reEnableButtons();
                    new PopUpController(getLifecycle(), ActionActivity.this, R.drawable.popup_caution, R.string.error, aErrorType.getErrorDescription(), R.string.dismiss);
                }
            });
        }
    }

    // openHistoryTab selects the history tab: true from the card review button, false after a
    // finished study session.
    protected void openMCQReviewActivity(int id, String title, String type, boolean openHistoryTab) {
        Intent intent = new Intent(this, MCQReviewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra("EXTRA_ID", id);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("KEY_OPEN_HISTORY_TAB", openHistoryTab);
        startActivity(intent);
    }

    // Exam results store the OPEN_REVIEW flag, which showReviewExamTask uses when onResume
    // rebuilds the cards; study results can open the review for the returned id, title and
    // sec_type. For every request code the two session flags are copied onto this activity's
    // result with the child's result code, so the screen that opened this one sees them.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_MCQLSAC_EXAM_MODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    openReviewRightAfterExam = data.getBooleanExtra("OPEN_REVIEW", false);
                }
                break;
            case REQUEST_CODE_MCQLSAC_STUDY_MODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean openReview = data.getBooleanExtra("OPEN_REVIEW", false);

                    if (openReview) {
                        int id = data.getIntExtra("id", 0);
                        String title = data.getStringExtra("title");
                        String type = data.getStringExtra("sec_type");

                        openMCQReviewActivity(id, title, type, false);
                    }
                }
                break;
        }

        boolean questionsTaken = data != null && data.getBooleanExtra(QUESTIONS_TAKEN_IN_CURR_SESS, false);
        boolean examAttempted = data != null && data.getBooleanExtra(FULL_EXAM_ATTEMPTED_IN_CURR_SESS, false);

        Intent intentResult = getIntent();
        intentResult.putExtra(QUESTIONS_TAKEN_IN_CURR_SESS, questionsTaken);
        intentResult.putExtra(FULL_EXAM_ATTEMPTED_IN_CURR_SESS, examAttempted);
        setResult(resultCode, intentResult);
    }

    // Returns the open card's category ID, or -1 when there are no rows or the row has no ID;
    // other lookup errors are logged and also give -1.
    private int getCurrentCardID() {
        int id = -1;

        try {
            if (dataModel != null && (dataModel.get(currentOpenCard - 1) != null)) {
                try {
                    id = (int) dataModel.get(currentOpenCard - 1).get("id");
                } catch (NullPointerException e) {
                    // card without an id keeps -1
                }
            }
        } catch (Exception e) {
            APILogManager.getManager().logError(this, APILogManager.ErrorType.GenericError, "Error in data model : " + e.getMessage() + " with subcategory: " + mSubCategory.getMenuText() + " ,id: " + mSubCategory.getID());
        }

        return id;
    }

    // The Full Exam card uses the stored exam progress; other cards give finished * 100.0 / total
    // as a double (3 of 12 gives 25.0), and 0 when keys are missing or nothing is started or
    // counted.
    private double getCurrentCardProgress() {
        double progress = 0;
        int finishedQuestions, totalQuestions;

        if (isExam && currentOpenCard == 1) {
            progress = ProgressUtility.getProgress(getApplicationContext(), mSubCategory.getMenuText());
        } else if (dataModel != null && dataModel.size() > 0 && dataModel.get(currentOpenCard - 1) != null) {

            try {
                finishedQuestions = (int) dataModel.get(currentOpenCard - 1).get(FINISHED_QUESTIONS);
                totalQuestions = (int) dataModel.get(currentOpenCard - 1).get("total_questions");
            } catch (NullPointerException e) {
                return 0;
            }

            progress = finishedQuestions * 100.0 / totalQuestions;

            if (finishedQuestions < 1 && totalQuestions <= 0) {
                return 0;
            }
        }

        return progress;
    }

    // When Utility.isBarMax() holds the icon is ignored; otherwise an icon prefix is added.
    // Example: the mcq icon, title "Logic" and 40 give ". MCQ. Logic . 40 percent complete.. Tap
    // here to access its actions."; unlisted icons add no prefix.
    public static String getActionContentDescription(int resID, String title, int progress) {
        String contentDescription = "";

        if (Utility.isBarMax()) {
            contentDescription = ". " + title + " . " + progress + " percent complete.. Tap here to access its actions.";
        } else {
            switch (resID) {
                case R.drawable.action_image_video:
                case R.drawable.action_image_exam: {
                    contentDescription = ". ";
                    break;
                }

                case R.drawable.action_image_mcq: {
                    contentDescription = ". MCQ";
                    break;
                }

                case R.drawable.action_image_writing: {
                    contentDescription = ". writing";
                    break;
                }
                case R.drawable.action_image_flashcard: {
                    contentDescription = ". flashcards";
                    break;
                }
            }

            contentDescription += ". " + title + " . " + progress + " percent complete.. Tap here to access its actions.";
        }

        return contentDescription;
    }

    // Updates a card only when its media ID is registered: downloaded shows delete, in progress
    // only moves the spinner, and any other state resets the button to download.
    private void setDownloadProgress(MediaItem mediaItem) {
        if (!mMediaItemHolderByID.containsKey(mediaItem.getMediaID())) {
            return;
        }

        View progressCardView = mMediaItemHolderByID.get(mediaItem.getMediaID()).mView;
        AppCompatButton button = progressCardView.findViewById(R.id.button_other);
        CircularProgressView circularProgressView = progressCardView.findViewById(R.id.download_progress_spinner);

        if (mediaItem.isDownloaded()) {
            button.setText(R.string.delete);
            circularProgressView.setVisibility(View.GONE);
            button.setEnabled(true);
        } else if (mediaItem.isDownloading()) {
            circularProgressView.setProgress(mediaItem.getProgress());
        } else {
            circularProgressView.setVisibility(View.GONE);
            button.setEnabled(true);
            button.setText(R.string.download);
        }
    }

    // Callbacks from downloadContent; callers launch on success and re-enable buttons on error.
    private interface DownloadResponse {
        void onSuccess();

        void onError();
    }

    // Looks up past sessions for the section rows off the main thread (row 0, the Full Exam row,
    // is skipped). Any session shows the review button; after an exam that asked for review it
    // opens the review once. The click handler is set whether or not the button is visible.
    private class showReviewExamTask extends AsyncTask<Void, Void, List<HashMap<String, Object>>> {

        @Override
        protected void onPostExecute(List<HashMap<String, Object>> list) {
            sessionData = list;

            if (!sessionData.isEmpty()) {
                examReviewButton.setVisibility(View.VISIBLE);

                if (openReviewRightAfterExam) {
                    openReviewRightAfterExam = false;
                    if (isExam) {
                        openDiagReviewActivity(true);
                    }
                }
            } else {
                examReviewButton.setVisibility(View.GONE);
            }

            examReviewButton.setOnClickListener(v -> {
                mReviewButtonClicked = v;
                mReviewButtonClicked.setEnabled(false);
                openDiagReviewActivity(false);
            });
        }

        @Override
        protected List<HashMap<String, Object>> doInBackground(Void... voids) {
            List<HashMap<String, Object>> list = new ArrayList<>(dataModel);
            list.remove(0);
            return DiagReviewActivityDbUtil.getAllSessionIds(getApplicationContext(), mSubCategory, list);
        }
    }

    // Handles download broadcasts for registered media IDs only: KEY_CANCEL marks the item
    // deleted, KEY_PROGRESS stores the percentage, and the card view is refreshed in every case.
    private class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context aContext, @NonNull Intent aIntent) {
            if ("KEY_DM_INTENT".equals(aIntent.getAction())) {
                int mediaID = aIntent.getIntExtra("KEY_MEDIA_ID", -1);
                if (mediaID != -1 && mMediaItemHolderByID.containsKey(mediaID)) {
                    MediaItemHolder holder = mMediaItemHolderByID.get(mediaID);

                    if (aIntent.hasExtra("KEY_CANCEL")) {
                        holder.mMediaItem.setDeleted();
                    } else if (aIntent.hasExtra("KEY_PROGRESS")) {
                        int progress = aIntent.getIntExtra("KEY_PROGRESS", 0);
                        holder.mMediaItem.setProgress(progress);
                    }

                    mMediaItemHolderByID.put(mediaID, holder);
                    setDownloadProgress(holder.mMediaItem);
                }
            }
        }
    }

    // Pairs a media item with the card view whose button and spinner show its state.
    private static class MediaItemHolder {
        private MediaItem mMediaItem;
        private View mView;

        public MediaItemHolder(MediaItem aMediaItem, View aView) {
            mMediaItem = aMediaItem;
            mView = aView;
        }
    }
}
