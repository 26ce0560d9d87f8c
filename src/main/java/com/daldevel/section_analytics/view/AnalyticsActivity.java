/*
 * Shows progress analytics for one of three sections, chosen by tab cards. Each tab click, or the
 * KEY_INIT_CATEGORY extra at start, recolours the tabs and calls load with a section name. load
 * queries AnalyticsDbUtils on an IO thread and delivers the rows on the main thread. The rows fill
 * the adapter, the header ring and texts, and the in-page ad block. mLoading stays set while a
 * query runs, so tab taps are ignored until it succeeds or fails; a RESULT_OK return from a row's
 * ActionActivity reloads the matching section.
 */
package com.daldevel.section_analytics.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.daldevel.ActionActivity;
import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.components.CircularProgressView;
import com.daldevel.section_ads.AdvertisementManager;
import com.daldevel.section_ads.helper.InPageAdHelper;
import com.daldevel.section_ads.model.AdvertResultType;
import com.daldevel.section_ads.model.UIConfigurationData;
import com.daldevel.section_ads.model.in_page_ads.AdvertPageID;
import com.daldevel.section_ads.model.in_page_ads.InPageAdvert;
import com.daldevel.section_analytics.adapters.AnalyticsAdapter;
import com.daldevel.section_analytics.helper.AnalyticsDbUtils;
import com.daldevel.section_analytics.model.Analytics;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

public class AnalyticsActivity extends BaseActivity {

    /**
     * These codes serve two purposes: they are values of the KEY_INIT_CATEGORY extra, and they are
     * request codes matched in onActivityResult. KEY_LR loads "Logical Reasoning", KEY_LG loads
     * "Logic Games" and KEY_RC loads "Reading Comp".
     */
    public static final int KEY_LR = 1;
    public static final int KEY_LG = 2;
    public static final int KEY_RC = 3;

    public static final String KEY_INIT_CATEGORY = "KEY_INIT_CATEGORY";

    private RecyclerView mRecyclerView;

    private AnalyticsAdapter mAdapter;

    private AppCompatTextView mTitleLR;
    private AppCompatTextView mTitleLG;
    private AppCompatTextView mTitleRC;

    private CardView mCardLR;
    private CardView mCardLG;
    private CardView mCardRC;

    private AppCompatTextView mTextType;
    private AppCompatTextView mTextCorrect;
    private AppCompatTextView mTextPercentCorrect;
    private CircularProgressView mCirclePercentCorrect;

    private View mProgressbar;
    private View mNested;

    /**
     * Set true at the start of load and cleared in both its success and error callbacks; the tab
     * listeners check it so a second query never starts over a running one.
     */
    private boolean mLoading = false;

    /**
     * These hold -1 until onCreate resolves them; the init methods read them to paint unselected
     * tabs and the selected tab.
     */
    private int mHeadingUnselectedClr = -1;
    private int mTabSelectedClr = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_analytics);
        mCirclePercentCorrect = findViewById(R.id.percent_correct_circle);
        mTextPercentCorrect = findViewById(R.id.percent_correct_circle_text);

        mRecyclerView = findViewById(R.id.recycler);

        mTextType = findViewById(R.id.type);
        mTextCorrect = findViewById(R.id.correct);
        mProgressbar = findViewById(R.id.progress_bar);
        mNested = findViewById(R.id.nested);

        // These must be resolved before the initial initLR, initLG or initRC call below, because
        // those methods read both colours.
        mHeadingUnselectedClr = ContextCompat.getColor(this, R.color.unselectedTabTextColor);
        mTabSelectedClr = ContextCompat.getColor(this, R.color.app_theme_color);

        initNavigate();

        initRecycler();

        // Only 1 and 2 pick specific tabs; any other value, for example 7, falls through to the
        // Reading Comp branch.
        int initCat = KEY_LR;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            initCat = getIntent().getIntExtra(KEY_INIT_CATEGORY, KEY_LR);
        }

        if (initCat == KEY_LR) {
            initLR();
        } else if (initCat == KEY_LG) {
            initLG();
        } else {
            initRC();
        }
    }

    /**
     * Maps the correct and answered counts to a result type, then asks AdvertisementManager for an
     * ANALYTICS-page ad for the user's group. The holder is shown and bound when an ad comes back
     * and hidden when none does. This runs only after a non-empty load.
     */
    private void setUpInPageAd(String sectionTitle, int correct, int answered){
        AdvertResultType resultType = InPageAdHelper.getResultForAnalytics(correct, answered);
        InPageAdvert inPageAdvert = AdvertisementManager.getInstance(this).getAd(this, AdvertisementManager.getUserAdvertGroup(this), resultType, AdvertPageID.ANALYTICS);
        View mAdHolder = findViewById(R.id.inPageAdHolder);
        if(inPageAdvert != null){
            mAdHolder.setVisibility(View.VISIBLE);
            View mInPageAdView = findViewById(R.id.inPageAd);
            // The section title is the first value of the ad's UI configuration; the second value
            // is left null.
            UIConfigurationData configurationData = new UIConfigurationData(sectionTitle, null);
            InPageAdHelper.setupInPageAdView(this, inPageAdvert, configurationData, mInPageAdView);
        }else {
            mAdHolder.setVisibility(View.GONE);
        }
    }

    private void initNavigate() {
        mTitleLR = findViewById(R.id.titleLR);
        mTitleLG = findViewById(R.id.titleLG);
        mTitleRC = findViewById(R.id.titleRC);

        mCardLR = findViewById(R.id.tabLR);
        mCardLG = findViewById(R.id.tabLG);
        mCardRC = findViewById(R.id.tabRC);

        mCardLR.setContentDescription("Logical Reasoning. Tap here to see your progress for logical reasoning section.");
        mCardLG.setContentDescription("Logic Games. Tap here to see your progress for logic games section.");
        mCardRC.setContentDescription("Reading Comprehension. Tap here to see your progress for reading comprehension games section.");

        // While a load is running, taps are dropped rather than queued.
        mCardLR.setOnClickListener(v -> {
            if (!mLoading)
                initLR();
        });

        mCardLG.setOnClickListener(v -> {
            if (!mLoading)
                initLG();
        });

        mCardRC.setOnClickListener(v -> {
            if (!mLoading)
                initRC();
        });

    }

    /**
     * The selected tab gets white text on the theme colour, and the other two get the unselected
     * text colour on white. The same string passed to load serves as the query key and as the
     * header label.
     */
    private void initLR() {
        mTitleLR.setTextColor(Color.WHITE);
        mTitleLG.setTextColor(mHeadingUnselectedClr);
        mTitleRC.setTextColor(mHeadingUnselectedClr);

        mCardLR.setCardBackgroundColor(mTabSelectedClr);
        mCardLG.setCardBackgroundColor(Color.WHITE);
        mCardRC.setCardBackgroundColor(Color.WHITE);

        load("Logical Reasoning");
    }

    private void initLG() {
        mTitleLR.setTextColor(mHeadingUnselectedClr);
        mTitleLG.setTextColor(Color.WHITE);
        mTitleRC.setTextColor(mHeadingUnselectedClr);

        mCardLR.setCardBackgroundColor(Color.WHITE);
        mCardLG.setCardBackgroundColor(mTabSelectedClr);
        mCardRC.setCardBackgroundColor(Color.WHITE);

        load("Logic Games");
    }

    private void initRC() {
        mTitleLR.setTextColor(mHeadingUnselectedClr);
        mTitleLG.setTextColor(mHeadingUnselectedClr);
        mTitleRC.setTextColor(Color.WHITE);

        mCardLR.setCardBackgroundColor(Color.WHITE);
        mCardLG.setCardBackgroundColor(Color.WHITE);
        mCardRC.setCardBackgroundColor(mTabSelectedClr);
        load("Reading Comp");
    }

    /**
     * The percentage sets the ring's progress and, through Utility.getColorbyScore, its bar
     * colour. The screen-reader text for the count replaces each "/" with "out of" and appends the
     * section name.
     */
    private void initHeader(int percentCorrect, String type, String correct) {
        mCirclePercentCorrect.setProgress(percentCorrect);
        mCirclePercentCorrect.setBarColor(getResources().getColor(Utility.getColorbyScore(percentCorrect)));

        mTextPercentCorrect.setText(percentCorrect + "%");
        mTextPercentCorrect.setContentDescription(type + " is " + percentCorrect + " percent complete");
        mTextType.setText(type);
        mTextCorrect.setText(correct);
        mTextCorrect.setContentDescription(correct.replace("/", "out of") + " for " + type);
    }

    public void onClickBack(View v) {
        finish();
    }

    private void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A row tap wraps the row's title, id and type in a SubCategory flagged as analytics and
        // passes it to ActionActivity as Gson JSON. The row's type code is used as the request
        // code, so onActivityResult can reload that row's section.
        mAdapter = new AnalyticsAdapter(analytics -> {
            Intent intent = new Intent(AnalyticsActivity.this, ActionActivity.class);
            SubCategory subCategory = new SubCategory(analytics.getTitle(), analytics.getId(), analytics.getType());
            subCategory.setIsAnalytics(true);
            intent.putExtra("EXTRA_SUBCATEGORY", new Gson().toJson(subCategory));
            intent.putExtra("EXTRA_TITLE", "Adaptive Reasoning");
            startActivityForResult(intent, analytics.getTypeCode());
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only on RESULT_OK with a request code equal to one of the three KEY_
        // values; any other code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case KEY_LR:
                    initLR();
                    break;
                case KEY_LG:
                    initLG();
                    break;
                case KEY_RC:
                    initRC();
                    break;
            }
        }
    }

    /**
     * The content is hidden and the spinner shown until the query answers. The adapter is cleared
     * only when the results arrive, so the old rows stay in place behind the spinner until then.
     */
    private void load(String type) {
        mLoading = true;
        mProgressbar.setVisibility(View.VISIBLE);
        mNested.setVisibility(View.GONE);

        AnalyticsDbUtils.getAnalytics(this, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sublist -> {
                    mAdapter.clear();
                    // With a null or empty result the list stays cleared, the header shows zero
                    // figures for this section and the ad block is hidden.
                    if (sublist != null && sublist.size() > 0) {
                        // The sets collect distinct ids across all rows, so an id that appears in
                        // two rows counts once. For example, rows with correct {1,2}/answered
                        // {1,2,3} and correct {2}/answered {2,4} give 2 correct of 4 answered.
                        Set<Integer> totalCorrect = new HashSet<>();
                        Set<Integer> totalAnswered = new HashSet<>();

                        for (Analytics analytics : sublist) {
                            totalCorrect.addAll(analytics.getCorrectSet());
                            totalAnswered.addAll(analytics.getAnsweredSet());
                            mAdapter.addItem(analytics);
                        }

                        double correctSize = totalCorrect.size();
                        double answeredSize = totalAnswered.size();
                        // For 2 of 3 answered, 200/3 = 66.67 rounds to 67. When nothing was
                        // answered, 0 is used so there is no division by zero.
                        double correct = answeredSize != 0 ? Math.round((100 * correctSize) / answeredSize) : 0;
                        int intCorrect = (int) correct;
                        initHeader(intCorrect, type, (int)correctSize + "/" + (int)answeredSize + " Correct");
                        setUpInPageAd(type, (int)correctSize, (int)answeredSize);
                    } else {
                        initHeader(0, type, "0/0 Correct");
                        findViewById(R.id.inPageAdHolder).setVisibility(View.GONE);
                    }
                    // Clearing the flag here lets the tabs accept taps again once the view is
                    // rebuilt.
                    mLoading = false;

                    mProgressbar.setVisibility(View.GONE);
                    mNested.setVisibility(View.VISIBLE);
                }, throwable -> {
                    // On failure the previous list and header stay as they were; only the loading
                    // state is undone.
                    mLoading = false;
                    mProgressbar.setVisibility(View.GONE);
                    mNested.setVisibility(View.VISIBLE);
                    throwable.printStackTrace();
                });
    }
}
