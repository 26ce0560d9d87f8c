/*
 * Shows a review screen for one MCQ category or chapter. It has three tabs: the most recent
 * session, all sessions, and starred questions. onCreate finds the views, reads the launch extras
 * and loads the sessions. processSessionData and processStarredData fill each tab's list and cache
 * its score, and changeTabUI later shows the cached score for the chosen tab. Tapping a question
 * opens McqLsacActivity in review mode. When that screen reports a changed star state, only the
 * starred list is rebuilt and the current tab is shown again.
 */
package com.daldevel.section_mcq_lsac.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_ads.helper.InPageAdHelper;
import com.daldevel.section_ads.model.AdvertResultType;
import com.daldevel.section_ads.model.UIConfigurationData;
import com.daldevel.section_ads.model.in_page_ads.AdvertPageID;
import com.daldevel.section_ads.model.in_page_ads.InPageAdvert;
import com.daldevel.section_mcq_lsac.helper.ReviewDbUtil;
import com.daldevel.section_mcq_lsac.model.QuestionInfo;
import com.daldevel.section_mcq_lsac.model.SessionData;
import com.daldevel.util.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Score strings and percentages are computed once when the lists are built and reused on every tab
 * switch, so they reflect the session data as loaded in onCreate.
 */
public class MCQReviewActivity extends BaseActivity {
    private String mTitle = "";
    /**
     * Optional boolean extra; when true and there is more than one session, the History tab is
     * selected on open instead of Last Session.
     */
    public static final String EXTRA_OPEN_HISTORY_TAB = "KEY_OPEN_HISTORY_TAB";
    private List<SessionData> mSessionsData;
    private String mType = "";
    private int mId = 0;
    private AppCompatTextView mTitleView;
    private ScrollView mScrollView;
    private View mTopLayoutSessions;
    private AppCompatTextView mStarredTitle;
    private View mInPageAdHolder;
    private View mTopStarred;
    private InPageAdvert mInPageAdvert;
    private CircularProgressView mCircle;
    private AppCompatTextView mCorrect;
    private AppCompatTextView mCircleTitle;
    private AppCompatTextView mStatsTitle;
    /**
     * Whole percentages of unique questions answered correctly, used for the circle's progress and
     * its score color.
     */
    private int mProgressLS = 0;
    private int mProgressHistory = 0;
    private String mCorrectPercentLS;
    private String mCorrectPercentHistory;
    private String mCorrectTextLS;
    private String mCorrectTextHistory;
    private LinearLayout mViewLS, mViewHis;
    private LinearLayout mViewStar;
    private CardView mCardLS;
    private CardView mCardHis;
    private CardView mCardStar;
    private AppCompatTextView mTitleLS;
    private AppCompatTextView mTitleHis;
    private AppCompatTextView mTitleStar;
    private View mProgressView;
    /**
     * Marker text searched for in the title; any title containing it puts the screen in
     * daily-drill mode, which hides the stats area on every tab.
     */
    private static final String DAILY_DRILLS = "Daily Drills";
    public static final int KEY_OPEN_MCQ_REQUEST_CODE = 199;
    boolean mIsDailyDrills = false;
    /**
     * Both colors hold -1 until onCreate resolves them from resources, so the tab styling methods
     * must not run earlier.
     */
    private int mHeadingUnselectedClr = -1;
    private int mTabSelectedClr = -1;
    private boolean mNoStarred = false;
    /**
     * Remembered so onActivityResult can re-apply the same tab after the starred list is rebuilt.
     */
    private Tab mSelectedTab = Tab.LAST_SESSION;

    /**
     * Packs the extras under the same keys that setUpBundleParams reads. The daily-drill flag is
     * stored here, but setUpBundleParams derives daily-drill mode from the title instead.
     */
    public static void startActivity(Context context, String tittle, int uniqueId, String courseChapterType, boolean isDailyDrills) {
        Intent intent = new Intent(context, MCQReviewActivity.class);
        intent.putExtra("EXTRA_TITLE", tittle);
        intent.putExtra("EXTRA_ID", uniqueId);
        intent.putExtra("EXTRA_TYPE", courseChapterType);
        intent.putExtra("daily_drills", isDailyDrills);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mcq_review_layout);
        View view1 = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        Utility.setVerticleGradientBackgroundToView2(view1);
        mHeadingUnselectedClr = ContextCompat.getColor(this, R.color.unselectedTabTextColor);
        mTabSelectedClr = ContextCompat.getColor(this, R.color.app_theme_color);
        // Views must be bound before setUpBundleParams, because the block it runs fills the lists
        // and clicks the tab cards.
        initLayoutViews();
        setUpBundleParams();
        String actTitle = "Review";
        // Example: the title "Daily Drills 4" becomes "Drill 4 Review"; any other title shows just
        // "Review".
        if(mTitle != null && mTitle.contains(DAILY_DRILLS)){
            actTitle = mTitle.replace(DAILY_DRILLS, "Drill") + " Review";
            mIsDailyDrills = true;
        }
        mTitleView.setText(actTitle);
        // Runs after setUpBundleParams because it reads mSessionsData. Called from onCreate on the
        // UI thread, runOnUiThread runs its block at once, so the list is already loaded here.
        setUpInPageAd();
    }


    private void initLayoutViews() {
        mScrollView = findViewById(R.id. review_scroll_view);
        mTitleView = findViewById(R.id.mcq_review_title);
        mTopLayoutSessions = findViewById(R.id.topLayoutSession);
        mTopStarred = findViewById(R.id.topLayoutStarred);
        mStarredTitle = findViewById(R.id.starredTitle);
        mInPageAdHolder = findViewById(R.id.inPageAdHolder);
        mCircle = findViewById(R.id.circleView);
        mCorrect = findViewById(R.id.correctText);
        mCircleTitle = findViewById(R.id.circleText);
        mStatsTitle = findViewById(R.id.statsTitle);
        mViewLS = findViewById(R.id.lastSessionView);
        mViewHis = findViewById(R.id.historyView);
        mViewStar = findViewById(R.id.starredView);
        mProgressView = findViewById(R.id.progress_view);
        mCardLS = findViewById(R.id.tabLS);
        mCardHis = findViewById(R.id.tabHis);
        mCardStar = findViewById(R.id.tabStar);
        mTitleLS = findViewById(R.id.titleLS);
        mTitleHis = findViewById(R.id.titleHis);
        mTitleStar = findViewById(R.id.titleStar);
        // Each card only switches the visible tab; all list content is built beforehand in
        // setUpBundleParams.
        mCardLS.setOnClickListener(view -> {
            changeTabUI(Tab.LAST_SESSION);
        });
        mCardHis.setOnClickListener(view -> {
            changeTabUI(Tab.HISTORY);
        });
        mCardStar.setOnClickListener(view -> {
            changeTabUI(Tab.STARRED);
        });
    }

    private void setUpBundleParams() {
        Intent intent = getIntent();
        boolean openHistoryTab = false;
        Bundle bundle = intent.getExtras();
        // Absent keys keep the field defaults: an empty title and type, and an id of 0.
        if (bundle != null && !bundle.isEmpty()) {
            if (bundle.containsKey("EXTRA_TITLE"))
                mTitle = bundle.getString("EXTRA_TITLE");
            if (bundle.containsKey("EXTRA_ID"))
                mId = bundle.getInt("EXTRA_ID");
            if (bundle.containsKey("EXTRA_TYPE"))
                mType = bundle.getString("EXTRA_TYPE");
            openHistoryTab = bundle.getBoolean(EXTRA_OPEN_HISTORY_TAB, false);
        }
        mIsDailyDrills = mTitle != null && mTitle.contains(DAILY_DRILLS);
        boolean finalOpenHistoryTab = openHistoryTab;
        // Called on the UI thread, this runs immediately rather than being queued, so the database
        // read below happens synchronously inside onCreate.
        runOnUiThread(() -> {
            mSessionsData = ReviewDbUtil.getDataForSessionIds(getApplicationContext(), mId, mType);
            // With no sessions recorded there is nothing to review, so the store screen is opened
            // and this screen closes.
            if (mSessionsData.isEmpty()) {
                Utility.loadTheStore(this);
                finish();
            } else {
                processSessionData(Tab.LAST_SESSION);
                processStarredData();
                // The history request is honoured only when there are at least two sessions.
                // callOnClick goes through the card's listener, so changeTabUI styles the tab and
                // shows its cached score.
                if (finalOpenHistoryTab && mSessionsData.size() != 1) {
                    processSessionData(Tab.HISTORY);
                    mCardHis.callOnClick();
                } else {
                    // A single session would make History identical to Last Session, so its tab is
                    // hidden and its list is never built.
                    if (mSessionsData.size() == 1) {
                        mCardHis.setVisibility(View.GONE);
                    } else {
                        processSessionData(Tab.HISTORY);
                    }
                    mCardLS.callOnClick();
                }
            }
        });
    }


    private void setUpInPageAd(){
        // The first session, or null when none were loaded, chooses which kind of advert result is
        // requested.
        AdvertResultType advertResultType = InPageAdHelper.getResultForMCQSession(mSessionsData.size() > 0 ? mSessionsData.get(0) : null);
        InPageAdvert inPageAdvert = AdvertisementManager.getInstance(this).getAd(this, AdvertisementManager.getUserAdvertGroup(this), advertResultType, AdvertPageID.MCQ_REVIEW);
        mInPageAdvert = inPageAdvert;
        // With no advert the holder keeps its layout visibility. The tab methods later show it
        // only when mInPageAdvert is non-null.
        if (inPageAdvert != null) {
            mInPageAdHolder.setVisibility(View.VISIBLE);
            View inPageAdView = findViewById(R.id.inPageAd);
            UIConfigurationData uiConfigurationData = new UIConfigurationData(mTitle, null);
            InPageAdHelper.setupInPageAdView(this, inPageAdvert, uiConfigurationData, inPageAdView);
        }
    }

    /**
     * Builds one tab's question list and stores its score. LAST_SESSION reads only index 0 of
     * mSessionsData; HISTORY walks every session in list order. It appends to the layout without
     * clearing it, so each tab should be built once.
     */
    private void processSessionData(Tab tab) {
        int sessionItemCount = tab == Tab.LAST_SESSION ? 1 : mSessionsData.size();
        LinearLayout linearLayout = tab == Tab.LAST_SESSION ? mViewLS : mViewHis;
        // Sets keyed by question id make the score count each question once, however many sessions
        // answered it.
        Set<Integer> uniqueQuesIds = new HashSet<>();
        Set<Integer> answeredCorrectQuesIds = new HashSet<>();
        for (int i = 0; i < sessionItemCount && i < mSessionsData.size(); i++) {
            SessionData sessionData = mSessionsData.get(i);
            List<QuestionInfo> questionInfoList = sessionData.getAnsweredQuestions();
            int count = -1;
            for (QuestionInfo question : questionInfoList) {
                View timeHeaderView = null;
                count++;
                // A header row is added before the first question of each session; a session with
                // no answered questions adds no rows at all.
                if (count == 0) {
                    timeHeaderView = getLayoutInflater().inflate(R.layout.mcq_review_listview_item_time, linearLayout, false);
                    AppCompatTextView tapTextView = timeHeaderView.findViewById(R.id.child_item_tap_to_view);
                    AppCompatTextView totalTimeView = timeHeaderView.findViewById(R.id.child_item_time);
                    boolean setFullDivider = false;
                    int tapVisibility;
                    if(tab == Tab.LAST_SESSION){
                        totalTimeView.setVisibility(View.GONE);
                        setFullDivider = true;
                        tapVisibility = View.VISIBLE;
                    }else {
                        // In History each session header shows the local date and time taken from
                        // its first question's answer timestamp.
                        totalTimeView.setText(Utility.getFormattedDateString(Utility.convertGMTToLocalTimezone(question.getAnsweredInfo().getTs())));
                        // The first History header keeps its full divider. Any header added after
                        // questions have already been listed hides it, as the Last Session header
                        // always does.
                        if(!uniqueQuesIds.isEmpty()) {
                            setFullDivider = true;
                        }
                        tapVisibility = View.GONE;
                    }
                    if(setFullDivider) {
                        View divider = timeHeaderView.findViewById(R.id.full_divider);
                        divider.setVisibility(View.GONE);
                    }
                    tapTextView.setVisibility(tapVisibility);
                    linearLayout.addView(timeHeaderView);
                }

                // Each row is inflated without a parent; the LinearLayout supplies layout params
                // when addView is called.
                @SuppressLint("InflateParams") View questionView = getLayoutInflater().inflate(R.layout.mcq_review_listview_item, null);
                int quesId = question.getIDQuestion();
                int quesNumber = question.getQNum();
                int sessionId = question.getAnsweredInfo().getIDSession();
                int categoryId = question.getAnsweredInfo().getIDCat();
                uniqueQuesIds.add(quesId);
                AppCompatTextView questionTitle = questionView.findViewById(R.id.child_item_title);
                questionTitle.setText("Question " + quesNumber);
                AppCompatTextView content = questionView.findViewById(R.id.child_item_content);
                // The incorrect text is the default; only a correct answer replaces the text and
                // icon and records the id as correct.
                content.setText(getResources().getString(R.string.diag_review_incorrect));
                if (question.isAnsweredCorrectly()) {
                    content.setText(getResources().getString(R.string.diag_review_correct));
                    ImageView imageView = questionView.findViewById(R.id.child_item_image);
                    imageView.setBackground(getResources().getDrawable(R.drawable.question_correct));
                    // A question counts as correct if any session answered it correctly, even when
                    // a later attempt was wrong.
                    answeredCorrectQuesIds.add(quesId);
                }

                // Ids are captured per row, so each tap opens that exact attempt with its own
                // session and category.
                questionView.setOnClickListener(view -> {
                    openReviewModeMCActivity(quesId, sessionId, categoryId);
                });

                // The last row of each session swaps the short divider for a full-width one to
                // separate it from the next session block.
                if(count == questionInfoList.size()-1){
                    View lengthDivider = questionView.findViewById(R.id.length_divider);
                    lengthDivider.setVisibility(View.GONE);
                    View fullLengthDivider = questionView.findViewById(R.id.full_length_divider);
                    fullLengthDivider.setVisibility(View.VISIBLE);
                }
                linearLayout.addView(questionView);
            }
        }
        // Example: session A has q1 right and q2 wrong; session B has q1 wrong and q3 right. That
        // gives unique {1,2,3} and correct {1,3}, so 2*100/3 = 66 after integer division, shown as
        // "66%" and "2/3 Correct".
        int correctCount = answeredCorrectQuesIds.size();
        int totalCount = uniqueQuesIds.size();
        // totalCount must be nonzero here, so the sessions read must hold at least one answered
        // question between them.
        int percentage = (correctCount * 100) / totalCount;

        if (tab == Tab.LAST_SESSION) {
            mProgressLS = percentage;
            mCorrectPercentLS = mProgressLS + "%";
            mCorrectTextLS = correctCount + "/" + totalCount + " Correct";
        } else if (tab == Tab.HISTORY) {
            mProgressHistory = percentage;
            mCorrectPercentHistory = mProgressHistory + "%";
            mCorrectTextHistory = correctCount + "/" + totalCount + " Correct";
        }

    }

    /**
     * Starred questions come from the database for this id and type, matched against the loaded
     * sessions. The layout is cleared first because onActivityResult calls this again after a star
     * changes.
     */
    private void processStarredData() {
        mViewStar.removeAllViews();
        List<QuestionInfo> questionInfoList = ReviewDbUtil.getStarredQuestions(this, mId, mType, mSessionsData);
        // The empty flag is read by changeTabUI to decide whether the Starred tab shows the stats
        // area and starred title.
        mNoStarred = questionInfoList.isEmpty();
        int count = -1;
        for (QuestionInfo question : questionInfoList) {
            // count only acts as a once-only flag, so a single header row is added before the
            // first starred question.
            if(count == -1){
                count++;
                View titleView = getLayoutInflater().inflate(R.layout.mcq_review_listview_item_time, mViewStar, false);
                AppCompatTextView titleTextView = titleView.findViewById(R.id.child_item_tap_to_view);
                AppCompatTextView totalTime = titleView.findViewById(R.id.child_item_time);
                totalTime.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                mViewStar.addView(titleView);
            }
            int quesId = question.getIDQuestion();
            int quesNumber = question.getQNum();
            @SuppressLint("InflateParams") View questionView = getLayoutInflater().inflate(R.layout.mcq_review_listview_item, null);
            AppCompatTextView questionTitle = questionView.findViewById(R.id.child_item_title);
            AppCompatTextView content = questionView.findViewById(R.id.child_item_content);
            ImageView imageView = questionView.findViewById(R.id.child_item_image);
            questionTitle.setText("Question " + quesNumber);
            // A starred question that was never answered gets no icon and keeps the layout's
            // default content text.
            if(!question.isAnswered()){
                imageView.setVisibility(View.INVISIBLE);
            } else if (question.isAnsweredCorrectly()) {
                content.setText(getResources().getString(R.string.diag_review_correct));
                imageView.setBackground(getResources().getDrawable(R.drawable.question_correct));
            }else {
                content.setText(getResources().getString(R.string.diag_review_incorrect));
            }
            // Both ids stay null for unanswered questions and are passed on that way to the review
            // screen.
            Integer sessionId = null;
            Integer catId = null;
            if(question.getAnsweredInfo() != null){
                sessionId = question.getAnsweredInfo().getIDSession();
                catId = question.getAnsweredInfo().getIDCat();
            }
            Integer finalSessionId = sessionId;
            Integer finalCatId = catId;
            questionView.setOnClickListener(view -> {
                openReviewModeMCActivity(quesId, finalSessionId, finalCatId);
            });

            // Every starred row gets the full-width divider, unlike the session lists, where only
            // each session's last row does.
            View lengthDivider = questionView.findViewById(R.id.length_divider);
            lengthDivider.setVisibility(View.GONE);
            View fullLengthDivider = questionView.findViewById(R.id.full_length_divider);
            fullLengthDivider.setVisibility(View.VISIBLE);
            mViewStar.addView(questionView);
        }
    }

    /**
     * Opens the question screen in review mode for one question, always with this screen's id as
     * the only category in the list. The request code lets onActivityResult recognise the return.
     */
    protected void openReviewModeMCActivity(int quesId, Integer sessionId, Integer categoryId) {
        // send to MCQ LSAC Activity
        Intent intent = new Intent(this, McqLsacActivity.class);
        intent.putExtra("EXTRA_TITLE", mTitle);
        intent.putExtra("IF_SB_CLICKED", true);
        intent.putExtra("EXTRA_IS_REVIEW", true);

        ArrayList<Integer> integerList = new ArrayList<>();
        integerList.add(mId);
        intent.putIntegerArrayListExtra("CAT_ID_LIST", integerList);
        // The session id is added only when it is known; unboxing a null Integer would throw.
        if(sessionId != null) {
            intent.putExtra("SESSION_ID", (int)sessionId);
        }
        // categoryId is an Integer, so this picks the Serializable overload and a null category
        // can still be stored.
        intent.putExtra("EXTRA_REVIEW_ANS_CAT_ID", categoryId);
        intent.putExtra("EXTRA_QUESTION_ID", quesId);
        // For daily drills the full title, such as "Daily Drills 4", is replaced by the bare
        // marker text.
        if(mTitle != null && mTitle.contains(DAILY_DRILLS)){
            intent.putExtra("EXTRA_TITLE", DAILY_DRILLS);
        }
        startActivityForResult(intent, KEY_OPEN_MCQ_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_short);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == KEY_OPEN_MCQ_REQUEST_CODE){
            // Only a successful result that reports a star change triggers a refresh; session
            // lists and scores stay as built in onCreate.
            if(resultCode == Activity.RESULT_OK && data != null){
                boolean starOnlyChanged = data.getBooleanExtra("STARRED_STATE_CHANGED", false);
                if(starOnlyChanged) {
                    processStarredData();
                    // Re-applying the current tab updates views that depend on mNoStarred, such as
                    // the empty-starred stats area.
                    changeTabUI(mSelectedTab);
                }
            }
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Styles the chosen tab, shows its list, and fills the shared score circle from values cached
     * by processSessionData. The Starred tab has no score of its own.
     */
    private void changeTabUI(Tab tab) {
        mSelectedTab = tab;
        switch (tab) {
            case LAST_SESSION:
                changeUILS();
                mCircleTitle.setText(mCorrectPercentLS);
                mCircle.setProgress(mProgressLS);
                // The score picks the color resource, which is then used for both the percentage
                // text and the progress bar.
                int color = getResources().getColor(Utility.getColorbyScore(mProgressLS));
                mCircleTitle.setTextColor(color);
                mCircle.setBarColor(color);
                mStatsTitle.setText(R.string.last_session_stats);
                mCorrect.setText(mCorrectTextLS);
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case HISTORY:
                changeUIHis();
                mCircleTitle.setText(mCorrectPercentHistory);
                mCircle.setProgress(mProgressHistory);
                int color1 = getResources().getColor(Utility.getColorbyScore(mProgressHistory));
                mCircleTitle.setTextColor(color1);
                mCircle.setBarColor(color1);
                mStatsTitle.setText(R.string.all_history_stats);
                mCorrect.setText(mCorrectTextHistory);
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case STARRED:
                changeUIStar();
                // With no starred questions the stats area and the starred title stay visible on
                // this tab; otherwise the stats area is hidden.
                if(mNoStarred){
                    mProgressView.setVisibility(View.VISIBLE);
                    mStarredTitle.setVisibility(View.VISIBLE);
                } else {
                    mProgressView.setVisibility(View.GONE);
                }
                break;
        }
        // Daily-drill mode hides the stats area after any tab's own choice, so it wins on all
        // three tabs.
        if(mIsDailyDrills){
            mProgressView.setVisibility(View.GONE);
        }
        // Posted so the scroll runs after the newly visible list has been laid out; each tab
        // switch opens at the top.
        mScrollView.post(()->{
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        });
    }


    /**
     * In all three styling methods the chosen card gets the theme color and white text. The others
     * get -1 as background, which is opaque white, with the unselected text color.
     */
    private void changeUILS() {
        mTitleLS.setTextColor(Color.WHITE);
        mTitleHis.setTextColor(mHeadingUnselectedClr);
        mTitleStar.setTextColor(mHeadingUnselectedClr);
        mCardLS.setCardBackgroundColor(mTabSelectedClr);
        mCardHis.setCardBackgroundColor(-1);
        mCardStar.setCardBackgroundColor(-1);
        mViewLS.setVisibility(View.VISIBLE);
        mViewHis.setVisibility(View.GONE);
        mViewStar.setVisibility(View.GONE);
        mTopLayoutSessions.setVisibility(View.VISIBLE);
        mTopStarred.setVisibility(View.GONE);
        // The advert holder appears on the session tabs only when an advert was loaded.
        mInPageAdHolder.setVisibility(mInPageAdvert != null ? View.VISIBLE : View.GONE);
    }

    private void changeUIHis() {
        mTitleLS.setTextColor(mHeadingUnselectedClr);
        mTitleHis.setTextColor(Color.WHITE);
        mTitleStar.setTextColor(mHeadingUnselectedClr);
        mCardLS.setCardBackgroundColor(-1);
        mCardHis.setCardBackgroundColor(mTabSelectedClr);
        mCardStar.setCardBackgroundColor(-1);
        mViewLS.setVisibility(View.GONE);
        mViewHis.setVisibility(View.VISIBLE);
        mViewStar.setVisibility(View.GONE);
        mTopLayoutSessions.setVisibility(View.VISIBLE);
        mTopStarred.setVisibility(View.GONE);
        mInPageAdHolder.setVisibility(mInPageAdvert != null ? View.VISIBLE : View.GONE);
    }

    private void changeUIStar() {
        mTitleLS.setTextColor(mHeadingUnselectedClr);
        mTitleHis.setTextColor(mHeadingUnselectedClr);
        mTitleStar.setTextColor(Color.WHITE);
        mCardLS.setCardBackgroundColor(-1);
        mCardHis.setCardBackgroundColor(-1);
        mCardStar.setCardBackgroundColor(mTabSelectedClr);
        mViewLS.setVisibility(View.GONE);
        mViewHis.setVisibility(View.GONE);
        mViewStar.setVisibility(View.VISIBLE);
        mTopLayoutSessions.setVisibility(View.GONE);
        mTopStarred.setVisibility(View.VISIBLE);
        // The Starred tab never shows the advert holder.
        mInPageAdHolder.setVisibility(View.GONE);
    }

    /**
     * The three review tabs; the order of values is not used.
     */
    private enum Tab {
        LAST_SESSION,
        HISTORY,
        STARRED
    }
}
