/*
 * Shows the review of one finished exam session: raw and scaled score, percentile, a per-section
 * question breakdown with filters, per-analytic results and a conversion chart. Session and
 * category lists arrive in the launching intent. setupBundleParams resolves the exam's menu IDs
 * and experimental category sets, precomputes a scaled score for every session, then calls
 * changeCurrentSessionId. That method picks the flex or full chart menu ID and experimental set,
 * narrows the sections to the session's categories and starts LoadDataForCurrentSessionId. Its
 * completion fills both tabs and then starts LoadConversionChartData, which sets the score, graph,
 * chart list and in-page ad. Filter flags are shared by the filter chips, CustomFilterActivity
 * results and rowFitsFilter, and survive recreation through the saved instance state.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.daldevel.adapter.ConversionChartListAdapterNewDiag;
import com.daldevel.adapter.SelectSessionListAdapterNewDiag;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_ads.helper.InPageAdHelper;
import com.daldevel.section_ads.model.AdvertResultType;
import com.daldevel.section_ads.model.UIConfigurationData;
import com.daldevel.section_ads.model.in_page_ads.AdvertPageID;
import com.daldevel.section_ads.model.in_page_ads.InPageAdvert;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_mcq_lsac.activities.McqLsacActivity;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Constants;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DiagReviewActivityDbUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The scaled score is obtained from the raw score using a conversion chart.
 */
public class NewDiagReviewActivity extends FragmentActivity {

    /**
     * Intent extra keys for McqLsacActivity, chosen by openReviewModeMCActivity: INDEX carries a
     * question's position within its section, and ANALYTICS_ID carries an analytic ID.
     */
    public static final String INDEX = "INDEX";
    public static final String ANALYTICS_ID = "ANALYTICS_ID";
    /**
     * Keys read from each session map in mSessionsList by changeCurrentSessionId: the session ID,
     * the timestamp shown as the exam date, whether the session is a flex variant, and the HashSet
     * of category IDs the session displays.
     */
    public static final String KEY_SESSION_ID = "KEY_SESSION_ID";
    public static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";
    public static final String KEY_IS_FLEX = "KEY_IS_FLEX";
    public static final String KEY_DISPLAY_CATEGORIES = "KEY_DISPLAY_CATEGORIES";
    public static final String KEY_IS_MENU_VARIANT = "KEY_IS_MENU_VARIANT";

    /**
     * EXTRA_SESSION_LIST and EXTRA_CAT_LIST key the serializable EXTRA_DATA map of the launching
     * intent. EXTRA_DID_JUST_COMPLETE_EXAM is a top-level boolean extra that gates
     * logPrepTestComplete.
     */
    public static final String EXTRA_SESSION_LIST = "EXTRA_SESSION_LIST";
    public static final String EXTRA_CAT_LIST = "EXTRA_CAT_LIST";
    public static final String EXTRA_DID_JUST_COMPLETE_EXAM = "EXTRA_DID_JUST_COMPLETE_EXAM";
    /**
     * CORRECT_QUESTIONS, TOTAL_QUESTIONS, ANALYTIC_ID and ANALYTIC_ID_NAME key each analytic
     * entry. KEY_LIST holds the question list of a section map and the analytic list of an
     * analyticsList entry.
     */
    public static final String CORRECT_QUESTIONS = "CORRECT_QUESTIONS";
    public static final String TOTAL_QUESTIONS = "TOTAL_QUESTIONS";
    public static final String KEY_LIST = "KEY_LIST";
    /**
     * Saved-state keys: whether the completion log was already sent, and the selected session's
     * position in mSessionsList.
     */
    public static final String KEY_PREP_TEST_LOGGED = "KEY_PREP_TEST_LOGGED";
    public static final String ANALYTIC_ID = "ANALYTIC_ID";
    public static final String ANALYTIC_ID_NAME = "ANALYTIC_ID_NAME";
    public static final String SESSION_ID_POSITION = "SESSION_ID_POSITION";

    /**
     * Keys of a question map. Difficulty is expected in 1 to 5, because rowFitsFilter indexes
     * difficultyFilter with difficulty minus one.
     */
    public static final String QUESTION_STARRED = "QUESTION_STARRED";
    public static final String QUESTION_DIFFICULTY = "QUESTION_DIFFICULTY";

    CustomViewsDiagReview customViewsDiagReview;
    /**
     * Totals over non-experimental sections only, reset and recomputed by
     * loadSectionBreakdownTabAndOtherStats. totalCorrectAnswers is the raw score passed to the
     * chart lookup and to the completion log.
     */
    int totalCorrectAnswers = 0;
    int totalAnswered = 0;
    int totalQuestions = 0;
    RelativeLayout emptySBView;
    RelativeLayout selectSessionView, conversionChartView;
    /**
     * One entry per displayed section, holding its id, its section_type and a KEY_LIST of
     * analytics. The list is rebuilt on each session change and handed to the background loader.
     */
    List<HashMap<String, Object>> analyticsList;
    /**
     * mDisplaySections holds the same map objects as mFullExamSections, narrowed to the current
     * session's categories and kept in the full list's order. mSessionsList holds one map per
     * session of this exam.
     */
    List<HashMap<String, Object>> mDisplaySections;
    List<HashMap<String, Object>> mSessionsList;

    // Map<SessionID, ScaledScore>
    private HashMap<Integer, Integer> mSessionToScaledScoreMap;

    /**
     * Rows of the conversion chart for cChartPrepTestID, or null when LoadConversionChartData
     * found none. cChartPrepTestID is the menu ID used for every chart lookup of the current
     * session.
     */
    List<Map<String, Object>> conversionChartData;
    int cChartPrepTestID;
    String mExamName = ""; // 'Title' param from the prev activity
    private boolean mPrepTestCompLogged = false;
    LinearLayout horizontalProgressBars;
    /**
     * Per displayed section and index-aligned with mDisplaySections: short progress bar labels
     * such as LR 1, and the section header titles. Both are built by
     * initializeProgressBarAndSectionTitles.
     */
    String[] progressBarText, sectionTitles;
    CircularProgressView correctPercentViewCircle;
    BarChart graphView;
    AppCompatTextView examDateView, examNameView, rawScore, scaledScore, correctPercent, incorrectText, correctText,
            percentileView, conversionChartDescriptor;
    LinearLayout conversionChart, linearLayoutAnalyticsTab, linearLayoutSBTab, selectSession,
            linearLayoutFilterTabs;
    CardView filterView, filterCorrectView, filterIncorrectView, filterStarredView, filterLRView, filterLGView,
            filterDifficultyView, filterRCView;
    /**
     * Position of the current session in mSessionsList and in the picker list. It is restored from
     * saved state and updated whenever a list row is tapped.
     */
    public int mSelectedSessionPos;
    String titleName = "";

    // Stores list of all distinct categories in the whole exam, whether flex or full.
    List<HashMap<String, Object>> mFullExamSections = new ArrayList<>();

    // Below are the unique menu IDs to retrieve the full exam sections and experimental
    // section IDs belonging to the full exam and their flex variants
    Integer mFlexExamMenuID;
    int mFullExamMenuID;

    //sets of experimental category Ids for flex and full exams
    Set<Integer> mExperimentalCatIDsFlex;
    Set<Integer> mExperimentalCatIDsFull;

    // Depending on whether current session id uses flex or full, here it contains the
    // corresponding experimental cat ids either for full or flex
    Set<Integer> mCurrExperimentalIDs;

    private AdvertPageID mAdvertPageID;

    private SelectSessionListAdapterNewDiag mSessionAdapter;

    ListView selectSessionListView, conversionChartListView;
    ShimmerFrameLayout shimmerFrame;
    /**
     * hidePercentileAndGraph comes from the chart query and hides the percentile and graph.
     * isSBEmpty is true when no breakdown row passed the filters on the last rebuild.
     */
    private boolean hidePercentileAndGraph = false, isSBEmpty;

    /**
     * false means that filter is off. When every flag of one group is off, that group lets every
     * row through, as rowFitsFilter shows.
     */
    private boolean LGFilter, LRFilter, RCFilter, starredFilter, incorrectFilter, correctFilter;
    /**
     * Five flags, one per difficulty level 1 to 5, each stored at index level minus one.
     */
    private boolean[] difficultyFilter;
    private boolean mJustCompletedExam = false;

    // request codes
    public static final int REQUEST_CODE_FILTER_ACTIVITY = 1;
    public static final int REQUEST_CODE_MC_REVIEW_ACTIVITY = 2;

    // tabs
    CardView tabAnalytics, tabSectionBreakdown;
    /**
     * examPrepTestID is -1 for a diagnostic exam and whenever the database has no prep ID for the
     * exam name.
     */
    int currentSessionId;
    int examPrepTestID;

    @Override
    protected void onCreate(Bundle bundle) {
        // initializeViews must run before setupBundleParams, which writes the title views and,
        // through changeCurrentSessionId, the chart descriptor, the date views and the session
        // list.
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_diag_review);
        customViewsDiagReview = new CustomViewsDiagReview(getLayoutInflater(), getApplicationContext());
        // The ad page ID depends on whether the user has a target score; setUpInPageAd uses it
        // later.
        mAdvertPageID =
                IntroManager.getUserTargetScoreInt(this) == null ? AdvertPageID.EXAM_REVIEW : AdvertPageID.EXAM_REVIEW_TARGET_SCORE_KNOWN;
        initializeViews();
        setupBundleParams(bundle);
        // Starts on the section breakdown tab. isSBEmpty is still false at this point, so the
        // empty view stays hidden until filterSectionBreakdownTab runs after the load.
        showSectionBreakdownFragment();
        setListeners();
    }

    private void setListeners() {

        // Sends the current filter flags so CustomFilterActivity can start from them. Its result
        // comes back to onActivityResult under REQUEST_CODE_FILTER_ACTIVITY.
        filterView.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), CustomFilterActivity.class);
            intent.putExtra(CustomFilterActivity.LG_FILTER, LGFilter);
            intent.putExtra(CustomFilterActivity.LR_FILTER, LRFilter);
            intent.putExtra(CustomFilterActivity.RC_FILTER, RCFilter);
            intent.putExtra(CustomFilterActivity.INCORRECT_FILTER, incorrectFilter);
            intent.putExtra(CustomFilterActivity.CORRECT_FILTER, correctFilter);
            intent.putExtra(CustomFilterActivity.STARRED_FILTER, starredFilter);
            intent.putExtra(CustomFilterActivity.DIFFICULTY_FILTER, difficultyFilter);
            startActivityForResult(intent, REQUEST_CODE_FILTER_ACTIVITY);
        });

        // Each chip hides itself, clears only its own filter and redraws the breakdown; the other
        // filters keep their values.
        filterCorrectView.setOnClickListener(v -> {
            filterCorrectView.setVisibility(View.GONE);
            correctFilter = false;
            filterSectionBreakdownTab();
        });

        filterIncorrectView.setOnClickListener(v -> {
            filterIncorrectView.setVisibility(View.GONE);
            incorrectFilter = false;
            filterSectionBreakdownTab();
        });

        filterStarredView.setOnClickListener(v -> {
            filterStarredView.setVisibility(View.GONE);
            starredFilter = false;
            filterSectionBreakdownTab();
        });

        // Clearing the difficulty chip turns off all five levels, which rowFitsFilter treats as no
        // difficulty filter at all.
        filterDifficultyView.setOnClickListener(v -> {
            filterDifficultyView.setVisibility(View.GONE);
            Arrays.fill(difficultyFilter, false);
            filterSectionBreakdownTab();
        });

        filterLGView.setOnClickListener(v -> {
            filterLGView.setVisibility(View.GONE);
            LGFilter = false;
            filterSectionBreakdownTab();
        });
        filterRCView.setOnClickListener(v -> {
            filterRCView.setVisibility(View.GONE);
            RCFilter = false;
            filterSectionBreakdownTab();
        });
        filterLRView.setOnClickListener(v -> {
            filterLRView.setVisibility(View.GONE);
            LRFilter = false;
            filterSectionBreakdownTab();
        });
        // Tab clicks only swap colours and visibility. Neither tab reloads data; both show views
        // that were already built.
        tabAnalytics.setOnClickListener(v -> {
            ((AppCompatTextView) findViewById(R.id.tabSectionBreakdownTextView)).setTextColor(getResources().getColor(R.color.unselectedTabTextColor));
            tabSectionBreakdown.setCardBackgroundColor(getResources().getColor(R.color.unselectedTabColor));
            ((AppCompatTextView) findViewById(R.id.tabAnalyticsTextView)).setTextColor(getResources().getColor(R.color.white));
            tabAnalytics.setCardBackgroundColor(getResources().getColor(R.color.selectedTabColor));
            showAnalyticsFragment();
        });

        tabSectionBreakdown.setOnClickListener(v -> {
            ((AppCompatTextView) findViewById(R.id.tabSectionBreakdownTextView)).setTextColor(getResources().getColor(R.color.white));
            tabSectionBreakdown.setCardBackgroundColor(getResources().getColor(R.color.selectedTabColor));
            ((AppCompatTextView) findViewById(R.id.tabAnalyticsTextView)).setTextColor(getResources().getColor(R.color.unselectedTabTextColor));
            tabAnalytics.setCardBackgroundColor(getResources().getColor(R.color.unselectedTabColor));
            showSectionBreakdownFragment();
        });

        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());

        // Both inner back buttons pass true as the first argument, which slides their panel out
        // and hides it if it is shown.
        findViewById(R.id.backButtonSelectSession).setOnClickListener(v -> animateLayout(true, true));

        findViewById(R.id.backButtonconversionChart).setOnClickListener(v -> animateLayout(true, false));
    }

    private void initializeViews() {
        // Binds every view used later. The filter chips are looked up inside the filter row, and
        // the chart list inside the chart panel.
        rawScore = (AppCompatTextView) findViewById(R.id.diag_review_raw_score_text);
        scaledScore = (AppCompatTextView) findViewById(R.id.diag_review_scaled_score_text);
        correctText = (AppCompatTextView) findViewById(R.id.correct_text);
        incorrectText = (AppCompatTextView) findViewById(R.id.incorrect_text);
        examDateView = (AppCompatTextView) findViewById(R.id.diag_review_title_date);
        examNameView = (AppCompatTextView) findViewById(R.id.diag_review_title);
        correctPercent = (AppCompatTextView) findViewById(R.id.percent_correct_circle_text);
        correctPercentViewCircle = (CircularProgressView) findViewById(R.id.percent_correct_circle);
        horizontalProgressBars = (LinearLayout) findViewById(R.id.horizontalProgressBars);
        tabAnalytics = (CardView) findViewById(R.id.tabAnalytics);
        tabSectionBreakdown = (CardView) findViewById(R.id.tabSectionBreakdown);
        linearLayoutAnalyticsTab = (LinearLayout) findViewById(R.id.linearLayoutTab1);
        linearLayoutSBTab = (LinearLayout) findViewById(R.id.linearLayoutTab2);
        selectSession = (LinearLayout) findViewById(R.id.selectSessionView);
        selectSessionView = (RelativeLayout) findViewById(R.id.select_session_view);
        selectSessionListView = (ListView) findViewById(R.id.select_session_list_view);
        conversionChart = (LinearLayout) findViewById(R.id.conversionChartLayout);
        conversionChartView = (RelativeLayout) findViewById(R.id.conversion_chart_view);
        conversionChartDescriptor = (AppCompatTextView) findViewById(R.id.chart_descriptor);
        conversionChartListView = (ListView) conversionChartView.findViewById(R.id.conversion_chart_list_view);
        filterView = (CardView) findViewById(R.id.cardViewFilterSBTab);
        percentileView = (AppCompatTextView) findViewById(R.id.diag_review_percentile_text);
        graphView = (BarChart) findViewById(R.id.statsGraph);
        emptySBView = (RelativeLayout) findViewById(R.id.emptySBView);
        linearLayoutFilterTabs = (LinearLayout) findViewById(R.id.filterLinearLayout);
        filterDifficultyView = (CardView) linearLayoutFilterTabs.findViewById(R.id.filterItemDifficulty);
        filterLGView = (CardView) linearLayoutFilterTabs.findViewById(R.id.filterItemLG);
        filterRCView = (CardView) linearLayoutFilterTabs.findViewById(R.id.filterItemRC);
        filterLRView = (CardView) linearLayoutFilterTabs.findViewById(R.id.filterItemLR);
        filterCorrectView = (CardView) linearLayoutFilterTabs.findViewById(R.id.filterItemCorrect);
        filterIncorrectView = (CardView) linearLayoutFilterTabs.findViewById(R.id.filterItemIncorrect);
        filterStarredView = (CardView) linearLayoutFilterTabs.findViewById(R.id.filterItemStarred);
    }

    @SuppressWarnings("unchecked")
    private void setupBundleParams(Bundle savedInstanceState) {
        // Filter flags come from the bundle passed to onCreate, so they are false on a fresh start
        // and the difficulty array then stays all false.
        LRFilter = savedInstanceState != null && savedInstanceState.getBoolean(CustomFilterActivity.LR_FILTER);
        LGFilter = savedInstanceState != null && savedInstanceState.getBoolean(CustomFilterActivity.LG_FILTER);
        RCFilter = savedInstanceState != null && savedInstanceState.getBoolean(CustomFilterActivity.RC_FILTER);
        starredFilter = savedInstanceState != null && savedInstanceState.getBoolean(CustomFilterActivity.STARRED_FILTER);
        incorrectFilter = savedInstanceState != null && savedInstanceState.getBoolean(CustomFilterActivity.INCORRECT_FILTER);
        correctFilter = savedInstanceState != null && savedInstanceState.getBoolean(CustomFilterActivity.CORRECT_FILTER);
        difficultyFilter = new boolean[5];
        if (savedInstanceState != null) {
            // On recreation the fresh array is replaced by the one saved in onSaveInstanceState.
            difficultyFilter = savedInstanceState.getBooleanArray(CustomFilterActivity.DIFFICULTY_FILTER);
            mPrepTestCompLogged = savedInstanceState.getBoolean(KEY_PREP_TEST_LOGGED);
        }
        mSelectedSessionPos = savedInstanceState == null ? 0 : savedInstanceState.getInt(SESSION_ID_POSITION);

        // get params from bundle
        Bundle bundle = getIntent().getExtras();
        // EXTRA_TITLE names the exam and drives every lookup below. EXTRA_DATA is a map holding
        // the session list and the exam's full category list.
        if (bundle != null && !bundle.isEmpty()) {
            if (bundle.containsKey("EXTRA_TITLE")) {
                mExamName = bundle.getString("EXTRA_TITLE");
            }
            if (bundle.containsKey(EXTRA_DID_JUST_COMPLETE_EXAM)) {
                mJustCompletedExam = bundle.getBoolean(EXTRA_DID_JUST_COMPLETE_EXAM);
            }
            if (bundle.containsKey("EXTRA_DATA")) {
                try {
                    //noinspection unchecked
                    mSessionsList =
                            (List<HashMap<String, Object>>) ((HashMap<String, Object>) bundle.getSerializable("EXTRA_DATA")).get(EXTRA_SESSION_LIST);
                    mFullExamSections =
                            (List<HashMap<String, Object>>) ((HashMap<String, Object>) bundle.getSerializable("EXTRA_DATA")).get(EXTRA_CAT_LIST);
                } catch (Exception e) {
                    APILogManager.getManager().logError(this, APILogManager.ErrorType.GenericError,
                            getClass().getSimpleName() + " Error reading bundle params: " + e.toString());
                }
            }
        }

        // retrieve category list and conversion table for current exam
        mExperimentalCatIDsFlex = new HashSet<>();
        mFlexExamMenuID = DiagReviewActivityDbUtil.getFlexExamMenuID(getApplicationContext(), mExamName);
        // A diagnostic name gets its menu ID from CustomViewsDiagReview and a prep ID of -1. Other
        // names look up their prep and menu IDs in the database. The title is then Prep Test
        // followed by the ID, for example Prep Test 42. Without a prep ID it falls back to the
        // exam name for mini practice exams and to a fixed label otherwise.
        if (mExamName.contains("Diagnostic Test")) {
            examPrepTestID = -1;
            titleName = mExamName;
            mFullExamMenuID = CustomViewsDiagReview.getMenuIDForDiagnosticExam(titleName);
        } else {
            examPrepTestID = DiagReviewActivityDbUtil.getPrepIDFromExamName(mExamName, getApplicationContext());
            if (examPrepTestID == -1) {
                if (mExamName.contains("Mini Practice")) {
                    titleName = mExamName;
                } else {
                    titleName = "Free Prep Test";
                }
            } else {
                titleName = "Prep Test " + examPrepTestID;
            }
            mFullExamMenuID = DiagReviewActivityDbUtil.getMenuIDFromExamName(mExamName, getApplicationContext());

            // get the saved state from SharedPreferences for logic games whether its disabled or not
            boolean isDisabled = SharedPreferenceUtility.isLogicGamesDisabled(NewDiagReviewActivity.this);

            // if logic games disabled, then Flex ID = Full ID
            if (isDisabled) {
                mFlexExamMenuID = mFullExamMenuID;
            }
            // Queried after the possible override, so with logic games disabled this asks for the
            // experimental IDs of the full exam's menu ID.
            mExperimentalCatIDsFlex =
                    DiagReviewActivityDbUtil.getExperimentalCatIDsForMenuID(this, mFlexExamMenuID,
                            DiagReviewActivityDbUtil.QueryExamExpSections.ALL);
        }
        // experimental section ids for full exam always needed for score calculation
        mExperimentalCatIDsFull =
                DiagReviewActivityDbUtil.getExperimentalCatIDsForMenuTitle(this, mExamName,
                        DiagReviewActivityDbUtil.QueryExamExpSections.ALL);

        // update title views
        examNameView.setText(titleName);
        ((AppCompatTextView) findViewById(R.id.examNameSelectSession)).setText(titleName);

        // set up the session selection view
        if (mSessionsList != null && !mSessionsList.isEmpty()) {
            // The session picker opener is made visible only when there is more than one session;
            // with a single session it keeps its layout visibility.
            if (mSessionsList.size() > 1) {
                selectSession.setVisibility(View.VISIBLE);
            }
        }

        // Compute scaled score for each session, for the list, strikethrough and conversion chart,
        // before anything else uses conversion chart data for any session ID
        mSessionToScaledScoreMap =
                DiagReviewActivityDbUtil.calculateScaledScoresForEverySession(getApplicationContext(), mSessionsList,
                        mFullExamSections, mFullExamMenuID, mFlexExamMenuID);
        // Built after the score map, so the adapter receives scores for every session from the
        // start.
        mSessionAdapter =
                new SelectSessionListAdapterNewDiag(getApplicationContext(), R.layout.new_diag_select_session_listview_item, mSessionsList,
                        this, mSessionToScaledScoreMap);
        selectSessionListView.setAdapter(mSessionAdapter);
        // A tap records the position, reloads everything for that session, which also closes the
        // picker, and redraws the rows.
        selectSessionListView.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedSessionPos = position;
            changeCurrentSessionId(position);
            mSessionAdapter.notifyDataSetChanged();
        });

        // Passing false, true slides the session picker in and shows it.
        selectSession.setOnClickListener(v -> animateLayout(false, true));

        // Loads the restored session, or position 0 on a fresh start.
        changeCurrentSessionId(mSelectedSessionPos);
    }

    /**
     * Walks the displayed sections twice. The first pass labels experimental sections EXP and
     * numbers the others per type, so LR, LG, LR, RC becomes LR 1, LG 1, LR 2, RC 1. The second
     * pass drops the number for any type counted once, giving LR 1, LG , LR 2, RC . Titles default
     * to Reading Comp and become empty for an unknown type.
     */
    private void initializeProgressBarAndSectionTitles() {
        // initialize section titles and progress bar text
        progressBarText = new String[mDisplaySections.size()];
        sectionTitles = new String[mDisplaySections.size()];
        int indexLR = 0;
        int indexLG = 0;
        int indexRC = 0;
        for (int i = 0; i < mDisplaySections.size(); i++) {
            HashMap<String, Object> listItem = mDisplaySections.get(i);
            int sectionID = (int) listItem.get("id");
            String sectionType = listItem.get("section_type").toString();
            String diagSectionTitle = "Reading Comp";
            String progressBarText = "";

            // Experimental sections take no type number, so they do not advance the LG, LR or RC
            // counters.
            if (mCurrExperimentalIDs.contains(sectionID)) {
                progressBarText += "EXP ";
                diagSectionTitle = "Experimental";
            } else {
                if (sectionType.equalsIgnoreCase("Logic Games")) {
                    diagSectionTitle = "Logic Games";
                    indexLG++;
                    progressBarText += "LG " + indexLG;
                } else if (sectionType.equalsIgnoreCase("Logical Reasoning")) {
                    diagSectionTitle = "Logical Reasoning";
                    indexLR++;
                    progressBarText += "LR " + indexLR;
                } else if (sectionType.equalsIgnoreCase("Reading Comp")) {
                    diagSectionTitle = "Reading Comp";
                    indexRC++;
                    progressBarText += "RC " + indexRC;
                } else {
                    diagSectionTitle = "";
                }
            }
            this.progressBarText[i] = progressBarText;
            this.sectionTitles[i] = diagSectionTitle;
        }
        // The counters now hold per-type totals of non-experimental sections. A total of one means
        // labels of that type get no number.
        for (int i = 0; i < mDisplaySections.size(); i++) {
            HashMap<String, Object> listItem = mDisplaySections.get(i);
            String sectionType = listItem.get("section_type").toString();
            String progressBarText = "";
            if (sectionType.equalsIgnoreCase("Logic Games")) {
                if (indexLG == 1) {
                    progressBarText += "LG ";
                }
            } else if (sectionType.equalsIgnoreCase("Logical Reasoning")) {
                if (indexLR == 1) {
                    progressBarText += "LR ";
                }
            } else if (sectionType.equalsIgnoreCase("Reading Comp")) {
                if (indexRC == 1) {
                    progressBarText += "RC ";
                }
            }
            if (!progressBarText.isEmpty()) {
                this.progressBarText[i] = progressBarText;
            }
        }
    }

    public void showAnalyticsFragment() {
        // The filter row is set to INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the analytics tab shows.
        emptySBView.setVisibility(View.GONE);
        linearLayoutSBTab.setVisibility(View.GONE);
        linearLayoutFilterTabs.setVisibility(View.INVISIBLE);
        linearLayoutAnalyticsTab.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        linearLayoutAnalyticsTab.setVisibility(View.VISIBLE);
    }

    public void showSectionBreakdownFragment() {
        // Uses isSBEmpty from the last filterSectionBreakdownTab run, so the empty view matches
        // the current filters.
        emptySBView.setVisibility(isSBEmpty ? View.VISIBLE : View.GONE);
        linearLayoutAnalyticsTab.setVisibility(View.GONE);
        linearLayoutSBTab.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        linearLayoutSBTab.setVisibility(View.VISIBLE);
        linearLayoutFilterTabs.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        linearLayoutFilterTabs.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    public void changeCurrentSessionId(int selectedSessionPos) {
        HashMap<String, Object> sessionDataMap = mSessionsList.get(selectedSessionPos);
        currentSessionId = (int) sessionDataMap.get(KEY_SESSION_ID);
        boolean isFlex = (boolean) sessionDataMap.get(KEY_IS_FLEX);
        HashSet<Integer> displaySectionIDs = (HashSet<Integer>) sessionDataMap.get(KEY_DISPLAY_CATEGORIES);
        int selectSessionExamDescriptionVisibilityValue = View.GONE;
        String conversionChartInfo = getString(R.string.conversion_chart_info);

        // set current list of experimental sections to be either for full or flex depending on the session Id
        if (isFlex) {
            selectSessionExamDescriptionVisibilityValue = View.VISIBLE; // show flex info text on select session view
            conversionChartInfo = getString(R.string.conversion_chart_flex_info);
            // A flex session charts against the flex menu ID only when it is positive, and
            // otherwise against the full exam's. For example, flex ID 0 with full ID 31 uses 31.
            cChartPrepTestID = mFlexExamMenuID > 0 ? mFlexExamMenuID : mFullExamMenuID;
            mCurrExperimentalIDs = mExperimentalCatIDsFlex;
        } else {
            cChartPrepTestID = mFullExamMenuID;
            mCurrExperimentalIDs = mExperimentalCatIDsFull;
        }

        // keep a list for only those sections whose category Ids are included in the set for current session ID
        mDisplaySections = new ArrayList<>();
        for (HashMap<String, Object> listItem : mFullExamSections) {
            if (displaySectionIDs.contains(listItem.get("id"))) {
                mDisplaySections.add(listItem);
            }
        }

        conversionChartDescriptor.setText(conversionChartInfo);
        findViewById(R.id.diag_review_flex_title).setVisibility(selectSessionExamDescriptionVisibilityValue);

        // With no displayed sections, the labels and analyticsList are left as they were.
        if (mDisplaySections != null && !mDisplaySections.isEmpty()) {
            initializeProgressBarAndSectionTitles();

            // initialize analytics categories with cat Ids which can be used to create a conversion lookup later
            analyticsList = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < mDisplaySections.size(); i++) {
                HashMap<String, Object> listItem = mDisplaySections.get(i);
                // Create an entry and initialize analytics and categories to be saved
                HashMap<String, Object> listAnalytics = new HashMap<String, Object>();
                listAnalytics.put(KEY_LIST, new ArrayList<HashMap<String, Object>>()); // new empty array list
                listAnalytics.put("id", listItem.get("id"));
                listAnalytics.put("section_type", listItem.get("section_type"));
                analyticsList.add(listAnalytics);
            }
        }

        // display desired session date
        String convertedDate = Utility.getFormattedDateString(sessionDataMap.get(KEY_TIMESTAMP).toString());
        examDateView.setText(convertedDate);
        examNameView.setContentDescription(titleName + " taken on " + convertedDate);
        ((AppCompatTextView) findViewById(R.id.timestampConversionChart)).setText(convertedDate);

        // Closes the session picker if it is open, so picking a row returns to the results.
        if (selectSessionView != null && selectSessionView.getVisibility() == View.VISIBLE) {
            animateLayout(true, true);
        }
        // get all essential data for the new current session ID and log if prep test comp
        new LoadDataForCurrentSessionId().execute();
    }

    /**
     * Sends at most one ptComplete log per activity, and only when the launcher set
     * EXTRA_DID_JUST_COMPLETE_EXAM. The flag is saved with the instance state, so recreation does
     * not send it again. A chart result of -1 is logged as 120.
     */
    private void logPrepTestComplete(int scaledScore) {
        if (!mPrepTestCompLogged && mJustCompletedExam) {
            mPrepTestCompLogged = true;
            scaledScore = scaledScore == -1 ? 120 : scaledScore;
            APILogManager.getManager().log(
                    getApplicationContext(),
                    APILogManager.Action.ptComplete,
                    new APILogManager.PrepTestCompleteObj(mExamName, examPrepTestID, currentSessionId, scaledScore,
                            totalCorrectAnswers));
        }
    }

    /**
     * Shows an in-page ad chosen from the scaled score and the page ID set in onCreate. A null
     * score, as when no chart data loaded, hides the container, and so does a lookup that returns
     * no ad.
     */
    private void setUpInPageAd(Integer scaledScore) {
        View parent = findViewById(R.id.inPageAd);
        if (scaledScore != null) {
            AdvertResultType resultToDisplay = AdvertisementManager.getResultForDiagnosticSession(this, scaledScore);
            InPageAdvert inPageAdvert =
                    AdvertisementManager.getInstance(this)
                            .getAd(this, AdvertisementManager.getUserAdvertGroup(this), resultToDisplay, mAdvertPageID);

            if (inPageAdvert != null) {
                InPageAdHelper.setupInPageAdView(this, inPageAdvert,
                        new UIConfigurationData(titleName, IntroManager.getUserTargetScoreInt(this)), parent);
            } else {
                parent.setVisibility(View.GONE);
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes all score totals from the loaded question lists and draws one progress bar per
     * displayed section. A question counts as answered when it has a timestamp, and as correct
     * when its correctval equals its letter, ignoring case. Experimental sections get a bar but
     * add nothing to the totals, so 20 of 25 there leaves the raw score unchanged.
     */
    public void loadSectionBreakdownTabAndOtherStats() {

        // Bars from the previous session are removed first, so the new bars are added in
        // mDisplaySections order and line up with progressBarText.
        horizontalProgressBars.removeAllViews();

        // re-initialize these metrics within this method before loading the questions and computing scaled score
        totalCorrectAnswers = 0;
        totalAnswered = 0;
        totalQuestions = 0;
        for (int i = 0; i < mDisplaySections.size(); i++) {
            HashMap<String, Object> listItem = mDisplaySections.get(i);
            @SuppressWarnings("unchecked")
            List<HashMap<String, Object>> sectionQuestionList = (List<HashMap<String, Object>>) listItem.get(KEY_LIST);
            if (sectionQuestionList == null) {
                // TODO : - show popup before exiting
                finish();
                // open play store
                Utility.loadTheStore(this);
                return;
            }
            int listItemID = (int) listItem.get("id");
            int listSize = sectionQuestionList.size();
            int correctQuestions = 0;
            int answeredQuestions = 0;
            for (Map<String, Object> question : sectionQuestionList) {
                // get timestamp
                if (question.get("timestamp") != null) {
                    answeredQuestions++;
                    // check if user's answer was correct
                    if (question.get("correctval").toString().equalsIgnoreCase(question.get("letter").toString())) {
                        correctQuestions++;
                    }
                }
            }
            // increment the metrics that'll be used to calculate scaled score exclude experimental sections
            if (!mCurrExperimentalIDs.contains(listItemID)) {
                totalCorrectAnswers += correctQuestions;
                totalAnswered += answeredQuestions;
                totalQuestions += listSize;
            }

            // formula for percent of correct questions in the given section
            int percentage = (int) Math.round(correctQuestions * 100.0 / listSize);
            horizontalProgressBars.addView(customViewsDiagReview.getHorizontalProgressbar(percentage, progressBarText[i]));
        }

        // raw score and overall correct percentage
        rawScore.setText("" + totalCorrectAnswers);
        // Overall percent uses only non-experimental sections and integer division, so 37 correct
        // of 50 gives 74 (74.0 floors to 74); the percent is 0 when every shown section is
        // experimental or no section is shown.
        int overallCorrectPercent = totalQuestions == 0 ? 0 : (totalCorrectAnswers * 100) / (totalQuestions);
        correctText.setText("" + totalCorrectAnswers);
        // Incorrect here covers every non-experimental question not answered correctly, unanswered
        // ones included.
        incorrectText.setText("" + (totalQuestions - totalCorrectAnswers));
        correctPercent.setText(overallCorrectPercent + "%");

        correctPercent.setContentDescription("You answered " + totalCorrectAnswers + " correct questions and " + (totalQuestions
                - totalCorrectAnswers)
                + " incorrect questions. " + overallCorrectPercent + " percent questions are correct.");

        correctPercentViewCircle.setProgress(overallCorrectPercent);
        correctPercentViewCircle.setBarColor(getResources().getColor(R.color.selectedTabColor));
        // Shows chips for the current flags, then rebuilds the breakdown from the newly loaded
        // lists.
        setupFilterView();
        filterSectionBreakdownTab();
    }

    /**
     * Groups each displayed section's analytics by type, with experimental sections in their own
     * group whatever their type. The groups are added in the fixed order LG, LR, RC, experimental,
     * and sections of an unknown type are left out. Each group also collects its section IDs,
     * which its rows pass on to the review screen.
     */
    public void loadAnalyticsFragment() {
        // Rows from the previous session are removed before the groups are rebuilt.
        linearLayoutAnalyticsTab.removeAllViews();
        HashMap<Integer, Object> analyticMapLR = new HashMap<Integer, Object>();
        HashMap<Integer, Object> analyticMapLG = new HashMap<Integer, Object>();
        HashMap<Integer, Object> analyticMapRC = new HashMap<Integer, Object>();
        HashMap<Integer, Object> analyticMapEXP = new HashMap<Integer, Object>();
        List<Integer> sectionIdListLR = new ArrayList<Integer>();
        List<Integer> sectionIdListLG = new ArrayList<Integer>();
        List<Integer> sectionIdListRC = new ArrayList<Integer>();
        List<Integer> sectionIdListEXP = new ArrayList<Integer>();

        for (int i = 0; i < analyticsList.size(); i++) {
            HashMap<String, Object> listAnalytics = analyticsList.get(i);
            int sectionID = (int) listAnalytics.get("id");
            String sectionType = listAnalytics.get("section_type").toString();
            if (mCurrExperimentalIDs.contains(sectionID)) {
                convertAnalyticsSectionListToMap(listAnalytics, analyticMapEXP);
                sectionIdListEXP.add(sectionID);
            } else if (sectionType.equalsIgnoreCase("Logical Reasoning")) {
                convertAnalyticsSectionListToMap(listAnalytics, analyticMapLR);
                sectionIdListLR.add(sectionID);
            } else if (sectionType.equalsIgnoreCase("Logic Games")) {
                convertAnalyticsSectionListToMap(listAnalytics, analyticMapLG);
                sectionIdListLG.add(sectionID);
            } else if (sectionType.equalsIgnoreCase("Reading Comp")) {
                convertAnalyticsSectionListToMap(listAnalytics, analyticMapRC);
                sectionIdListRC.add(sectionID);
            }
        }
        addViewAnalyticsSection(analyticMapLG, "Logic Games", sectionIdListLG);
        addViewAnalyticsSection(analyticMapLR, "Logical Reasoning", sectionIdListLR);
        addViewAnalyticsSection(analyticMapRC, "Reading Comp", sectionIdListRC);
        addViewAnalyticsSection(analyticMapEXP, "Experimental ", sectionIdListEXP);
    }

    @SuppressWarnings("unchecked")
    public void convertAnalyticsSectionListToMap(HashMap<String, Object> listAnalytics, HashMap<Integer, Object> analyticMap) {
        List<HashMap<String, Object>> analyticList = (List<HashMap<String, Object>>) listAnalytics.get(KEY_LIST);

        // merge analytics data into map, each key of the map is the analytics ID
        for (HashMap<String, Object> analytic : analyticList) {
            HashMap<String, Object> tempMap;
            int correctQuestions = (int) analytic.get(CORRECT_QUESTIONS);
            int totalQuestions = (int) analytic.get(TOTAL_QUESTIONS);
            String analyticsName = analytic.get(ANALYTIC_ID_NAME).toString();
            int analyticID = (int) analytic.get(ANALYTIC_ID);
            if (analyticMap.get(analyticID) == null) {
                tempMap = new HashMap<String, Object>();
                tempMap.put(CORRECT_QUESTIONS, correctQuestions);
                tempMap.put(TOTAL_QUESTIONS, totalQuestions);
                tempMap.put(ANALYTIC_ID_NAME, analyticsName);
            } else {
                tempMap = (HashMap<String, Object>) analyticMap.get(analyticID);
                tempMap.put(CORRECT_QUESTIONS, ((int) tempMap.get(CORRECT_QUESTIONS)) + correctQuestions);
                tempMap.put(TOTAL_QUESTIONS, ((int) tempMap.get(TOTAL_QUESTIONS)) + totalQuestions);
            }
            // Putting the map back matters only for a new key; an existing inner map was already
            // changed in place.
            analyticMap.put(analyticID, tempMap);
        }
    }

    /**
     * Takes the converted analytics list of map and displays this analytic map for each section
     *
     *
     * @param map
     * @param title
     */
    @SuppressWarnings("unchecked")
    public void addViewAnalyticsSection(HashMap<Integer, Object> map, String title, List<Integer> catIdList) {
        // The header appears only when the group has analytics. Rows follow HashMap key order,
        // which is not sorted.
        if (!map.isEmpty()) {
            View headerView = customViewsDiagReview.getAnalyticsHeader(title);
            linearLayoutAnalyticsTab.addView(headerView);
        }
        for (int analyticID : map.keySet()) {
            HashMap<String, Object> analyticData = (HashMap<String, Object>) map.get(analyticID);
            int totalCorrectAnswers = (int) analyticData.get(CORRECT_QUESTIONS);
            int totalQuestions = (int) analyticData.get(TOTAL_QUESTIONS);
            String eachRowText = analyticData.get(ANALYTIC_ID_NAME).toString();
            int imageId = Constants.getImagebyAnalyticID(analyticID);
            View analyticsRow =
                    customViewsDiagReview.getAnalyticsRow(imageId, eachRowText, "", "", totalCorrectAnswers, totalQuestions);
            // Each row opens review for this analytic ID across all sections of the group. It
            // reads currentSessionId when clicked.
            analyticsRow.setOnClickListener(v -> openReviewModeMCActivity(false, catIdList, currentSessionId, analyticID));
            linearLayoutAnalyticsTab.addView(analyticsRow);
        }
    }

    /**
     * Opens McqLsacActivity in review mode. When ifIndexPresent is true the last argument is sent
     * as INDEX, a question's position in its section; otherwise it is sent as ANALYTICS_ID. The
     * ArrayList cast holds for both callers here, which build ArrayList instances. The result
     * comes back under REQUEST_CODE_MC_REVIEW_ACTIVITY.
     */
    protected void openReviewModeMCActivity(boolean ifIndexPresent, List<Integer> catIdList, int sessionID, int indexOrAnalyticID) {
        Intent mcActivityIntent = new Intent(this, McqLsacActivity.class);
        mcActivityIntent.putExtra("EXTRA_TITLE", titleName + " Review");
        mcActivityIntent.putExtra("IF_SB_CLICKED", ifIndexPresent);
        mcActivityIntent.putExtra("EXTRA_IS_REVIEW", true);
        mcActivityIntent.putIntegerArrayListExtra("CAT_ID_LIST", (ArrayList<Integer>) catIdList);
        mcActivityIntent.putExtra("SESSION_ID", sessionID);
        if (ifIndexPresent) {
            mcActivityIntent.putExtra(INDEX, indexOrAnalyticID);
        } else {
            mcActivityIntent.putExtra(ANALYTICS_ID, indexOrAnalyticID);
        }
        startActivityForResult(mcActivityIntent, REQUEST_CODE_MC_REVIEW_ACTIVITY);
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_short);
    }

    /**
     * Looks up the scaled score and percentile for the raw score on the current chart; a -1 in
     * either shows a dash. It must run after conversionChartData and hidePercentileAndGraph are
     * set, because the graph and percentile read them. The content description is built from the
     * text views, so it carries the dashes too.
     */
    private void setScaledScore() {
        Pair<Integer, Double> pair =
                DiagReviewActivityDbUtil.getScaledScore(getApplicationContext(), cChartPrepTestID, totalCorrectAnswers);
        int scaledScoreValue = pair.first;
        double percentileValue = pair.second;
        scaledScore.setText(scaledScoreValue == -1 ? "-" : "" + scaledScoreValue);
        percentileView.setText((percentileValue == -1 || hidePercentileAndGraph) ? "-" : "" + percentileValue);

        // content description for the scaled score
        scaledScore.setContentDescription("You scored a raw score of " + rawScore.getText().toString() + ".  Which gives you a scaled score of "
                + scaledScore.getText().toString() + " and puts you in the " + percentileView.getText().toString() + " percentile.");

        if (hidePercentileAndGraph) {
            graphView.setVisibility(View.GONE);
        } else {
            // The graph is drawn from the chart rows, with the session's scaled score and raw
            // score marked on it.
            customViewsDiagReview.setupGraphView(scaledScoreValue, totalCorrectAnswers, conversionChartData, graphView);
        }

        // Check if logging is needed
        logPrepTestComplete(scaledScoreValue);
    }

    /** AsyncTask to query the saved conversion chart data */
    private class LoadConversionChartData extends AsyncTask<Void, Void, Pair<Boolean, List<Map<String, Object>>>> {

        /**
         * Runs the chart query off the main thread. The pair's first value is the hide-percentile
         * flag and its second the chart rows.
         */
        @Override
        protected Pair<Boolean, List<Map<String, Object>>> doInBackground(Void... arg0) {
            // fetch the conversion chart for the current chart menu ID
            return DiagReviewActivityDbUtil.getConversionChartData(getApplicationContext(), cChartPrepTestID);
        }

        @Override
        protected void onPostExecute(Pair<Boolean, List<Map<String, Object>>> result) {

            // Both fields are set before setScaledScore, which reads them.
            hidePercentileAndGraph = result.first;
            conversionChartData = result.second;
            Integer scaledScoreOfThisSession = null;

            // Without chart data no score is shown, and the ad is hidden because the score passed
            // to it stays null.
            if (conversionChartData != null) {
                setScaledScore();

                // if percentile disabled, hide the percentile heading
                AppCompatTextView percentileHeading = (AppCompatTextView) findViewById(R.id.percentileHeadingView);
                if (percentileHeading != null && hidePercentileAndGraph) {
                    percentileHeading.setVisibility(View.GONE);
                }

                // The chart list marks the session's precomputed score from
                // mSessionToScaledScoreMap, using 120 when the session has none.
                int scaledScore =
                        mSessionToScaledScoreMap.get(currentSessionId) == null ? 120
                                : mSessionToScaledScoreMap.get(currentSessionId);
                scaledScoreOfThisSession = scaledScore;
                // convert to list view for conversion chart
                ConversionChartListAdapterNewDiag conversionChartAdapter =
                        new ConversionChartListAdapterNewDiag(NewDiagReviewActivity.this, R.layout.new_diag_conversion_chart_listview_item,
                                conversionChartData, hidePercentileAndGraph, scaledScore);
                conversionChartListView.setAdapter(conversionChartAdapter);
                // The chart panel opens only after chart data exists, because this listener is set
                // here.
                conversionChart.setOnClickListener(v -> animateLayout(false, false));
            }

            // set up in page ad after all data is fetched
            setUpInPageAd(scaledScoreOfThisSession);
        }
    }

    /**
     * Slides a panel: ifSelectSession picks the session picker, otherwise the conversion chart.
     * With isFlex true, a visible panel slides out and is hidden, and a hidden one is left alone.
     * With isFlex false, the panel slides in and is shown, its toolbar takes focus, and a focus
     * event is sent for accessibility services.
     */
    public void animateLayout(boolean isFlex, boolean ifSelectSession) {
        RelativeLayout layout;
        if (ifSelectSession) {
            layout = selectSessionView;
        } else {
            layout = conversionChartView;
        }
        if (((layout != null && layout.getVisibility() == View.VISIBLE) || !isFlex)) {
            layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    isFlex ? R.anim.slide_out_right : R.anim.slide_in_right));
            layout.setVisibility(isFlex ? View.GONE : View.VISIBLE);
        }
        if (!isFlex) {
            findViewById(ifSelectSession ? R.id.toolbar_session_selection : R.id.toolbar_conversion_chart).requestFocus();
            // Both lookups resolve to the same toolbar, the one belonging to the panel just shown.
            findViewById(!ifSelectSession ? R.id.toolbar_conversion_chart : R.id.toolbar_session_selection)
                    .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void onBackPressed() {
        if (selectSessionView != null && selectSessionView.getVisibility() == View.VISIBLE) {
            animateLayout(true, true);
        } else if (conversionChartView != null && conversionChartView.getVisibility() == View.VISIBLE) {
            animateLayout(true, false);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * AsyncTask to query all question for current session, used to calculate raw score and prepare analytics for each category
     */
    private class LoadDataForCurrentSessionId extends AsyncTask<Void, Void, Integer> {
        /**
         * Shows the shimmer while loading. onActivityResult checks it to skip reloads while a load
         * is running, and this is where shimmerFrame is first assigned.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shimmerFrame = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
            shimmerFrame.startShimmer();
            shimmerFrame.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only a result of 1 redraws the tabs. The chart load starts either way, so the score
            // area is refreshed even when question loading returns something else.
            if (result == 1) {
                loadSectionBreakdownTabAndOtherStats();
                loadAnalyticsFragment();
            }
            new LoadConversionChartData().execute();
            shimmerFrame.setVisibility(View.GONE);
            shimmerFrame.stopShimmer();
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            // Receives the shared section and analytics lists, which changeCurrentSessionId built
            // before execute, along with the session ID.
            return DiagReviewActivityDbUtil.getAllQuestionsForCurrentSessionId(getApplicationContext(), mDisplaySections, analyticsList,
                    currentSessionId);
        }
    }

    /**
     * Shows one chip per active filter. The difficulty chip appears when any of the five levels is
     * on.
     */
    public void setupFilterView() {
        boolean difficultyFilterTrue = false;
        for (boolean b : difficultyFilter) {
            if (b) {
                difficultyFilterTrue = true;
                break;
            }
        }
        filterDifficultyView.setVisibility(difficultyFilterTrue ? View.VISIBLE : View.GONE);
        filterLGView.setVisibility(LGFilter ? View.VISIBLE : View.GONE);
        filterRCView.setVisibility(RCFilter ? View.VISIBLE : View.GONE);
        filterLRView.setVisibility(LRFilter ? View.VISIBLE : View.GONE);
        filterCorrectView.setVisibility(correctFilter ? View.VISIBLE : View.GONE);
        filterIncorrectView.setVisibility(incorrectFilter ? View.VISIBLE : View.GONE);
        filterStarredView.setVisibility(starredFilter ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTER_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                difficultyFilter = new boolean[5];
                difficultyFilter = data.getBooleanArrayExtra(CustomFilterActivity.DIFFICULTY_FILTER);
                LRFilter = data.getBooleanExtra(CustomFilterActivity.LR_FILTER, false);
                LGFilter = data.getBooleanExtra(CustomFilterActivity.LG_FILTER, false);
                RCFilter = data.getBooleanExtra(CustomFilterActivity.RC_FILTER, false);
                starredFilter = data.getBooleanExtra(CustomFilterActivity.STARRED_FILTER, false);
                correctFilter = data.getBooleanExtra(CustomFilterActivity.CORRECT_FILTER, false);
                incorrectFilter = data.getBooleanExtra(CustomFilterActivity.INCORRECT_FILTER, false);
                filterSectionBreakdownTab();
                setupFilterView();
            }
        } else if (requestCode == REQUEST_CODE_MC_REVIEW_ACTIVITY) {
            // Only an OK result that reports STARRED_STATE_CHANGED triggers any work; other review
            // results leave the screen as it is.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("STARRED_STATE_CHANGED", false)) {
                // if starred flag has been updated and no load is running, reload the analytics and section breakdown
                if(!shimmerFrame.isShimmerStarted()) {
                    changeCurrentSessionId(mSelectedSessionPos);
                }
            }
        }
    }

    /**
     * Rebuilds the breakdown tab, one block per displayed section, with a header such as Section
     * 2: and a row for each question that passes rowFitsFilter. A section with no passing row is
     * left out entirely. When every section is left out, the empty view shows and isSBEmpty stays
     * true.
     */
    public void filterSectionBreakdownTab() {
        isSBEmpty = true;
        linearLayoutSBTab.removeAllViews();
        for (int i = 0; i < mDisplaySections.size(); i++) {
            LinearLayout layout = new LinearLayout(getApplicationContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            HashMap<String, Object> listItem = mDisplaySections.get(i);
            // sectionTitles must be index-aligned with mDisplaySections, so this relies on
            // initializeProgressBarAndSectionTitles having run for the same session.
            View sectionsHeader = customViewsDiagReview.getSBHeader(sectionTitles[i], "Section " + (i + 1) + ":");
            layout.addView(sectionsHeader);
            @SuppressWarnings("unchecked")
            List<HashMap<String, Object>> sectionQuestionList = (List<HashMap<String, Object>>) listItem.get(KEY_LIST);
            if (sectionQuestionList == null) {
                // Todo - show popup before exiting
                finish();
                return;
            }

            // category id list passed on to the review activity
            int listItemID = (int) listItem.get("id");
            // Only this section's category ID is sent, so review opens within this section.
            List<Integer> indicesOfTheseCategories = new ArrayList<Integer>();
            indicesOfTheseCategories.add(listItemID);
            String sectionType = listItem.get("section_type").toString();


            // j counts every question, shown or not, so the row label and the index sent to review
            // stay the question's position in the whole section. If the third question is filtered
            // out, the fourth still shows 4 and sends 3.
            int j = 0;
            boolean hasVisibleItems = false;
            for (HashMap<String, Object> question : sectionQuestionList) {
                int difficulty = (int) question.get(QUESTION_DIFFICULTY);
                boolean isStarred = (boolean) question.get(QUESTION_STARRED);
                // answer state: 1 = correct, 0 = incorrect, 2 = unanswered
                int answerStateType;
                if (question.get("timestamp") != null) {
                    // check if user's answer was correct
                    if (question.get("correctval").toString().equalsIgnoreCase(question.get("letter").toString())) {
                        answerStateType = 1;
                    } else {
                        answerStateType = 0;
                    }
                }
                // handle unanswered questions
                else {
                    answerStateType = 2;
                }
                int answerState = answerStateType;
                View qRow =
                        customViewsDiagReview.getSectionBreakdownRow(isStarred, answerState, "" + (j + 1), "", "", difficulty);
                // j changes as the loop runs, so the lambda captures a per-row copy of it.
                int index = j;
                qRow.setOnClickListener(v -> openReviewModeMCActivity(true, indicesOfTheseCategories, currentSessionId, index));
                j++;

                // filter
                if (rowFitsFilter(difficulty, isStarred, answerState, sectionType)) {
                    hasVisibleItems = true;
                    layout.addView(qRow);
                }
            }
            if (hasVisibleItems) {
                isSBEmpty = false;
                linearLayoutSBTab.addView(layout);
            }
        }
        emptySBView.setVisibility(isSBEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the filter groups in turn and rejects a row at the first group it fails. Answer:
     * with correct or incorrect on, the row must match one that is on, so unanswered rows, state
     * 2, fail. Starred: with it on, only starred rows pass. Type: with any type on, the section
     * type must match an active one. Difficulty: a row passes when its level is on or no level is.
     */
    private boolean rowFitsFilter(int difficulty, boolean isStarred, int answerState, String sectionType) {
        // answer state: 1 = correct, 0 = incorrect
        if (!(correctFilter && answerState == 1)
                && !(incorrectFilter && answerState == 0)
                && (incorrectFilter || correctFilter)) {
            return false;
        }
        if (starredFilter && !isStarred) {
            return false;
        }
        if (!((LRFilter && sectionType.equalsIgnoreCase("Logical Reasoning"))
                || (LGFilter && sectionType.equalsIgnoreCase("Logic Games"))
                || (RCFilter && sectionType.equalsIgnoreCase("Reading Comp"))
                || !LGFilter && !RCFilter && !LRFilter)) {
            return false;
        }
        // Example: with correct and LR on and only level 3 selected, a correctly answered level-3
        // LR question passes but a level-2 one does not. difficulty must be 1 to 5 to index the
        // five-entry array.
        if (difficultyFilter[difficulty - 1]
                || (!difficultyFilter[0] && !difficultyFilter[1] && !difficultyFilter[2] && !difficultyFilter[3] && !difficultyFilter[4])) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves what setupBundleParams reads back: every filter flag, the selected session
        // position and whether completion was logged. Loaded data is not saved;
        // changeCurrentSessionId queries it again on recreation.
        super.onSaveInstanceState(outState);
        outState.putBoolean(CustomFilterActivity.LG_FILTER, LGFilter);
        outState.putBoolean(CustomFilterActivity.LR_FILTER, LRFilter);
        outState.putBoolean(CustomFilterActivity.RC_FILTER, RCFilter);
        outState.putBoolean(CustomFilterActivity.INCORRECT_FILTER, incorrectFilter);
        outState.putBoolean(CustomFilterActivity.CORRECT_FILTER, correctFilter);
        outState.putBoolean(CustomFilterActivity.STARRED_FILTER, starredFilter);
        outState.putInt(SESSION_ID_POSITION, mSelectedSessionPos);
        outState.putBooleanArray(CustomFilterActivity.DIFFICULTY_FILTER, difficultyFilter);
        outState.putBoolean(KEY_PREP_TEST_LOGGED, mPrepTestCompLogged);
    }

}
