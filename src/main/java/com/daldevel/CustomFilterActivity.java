/*
 * The filter state lives in two places. The three section flags and the five difficulty slots are
 * fields; correct, incorrect and starred live in the toggles' checked state. Every tap flips one
 * field and repaints all rows through setDataOnViews. putFilters writes the whole state under the
 * same keys for both the saved instance state and the apply result, which onCreate later reads
 * back.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.databinding.ActivityCustomFilterBinding;

/**
 * Filter screen of the exam review's section breakdown. It starts from the filters passed in the
 * launch intent and, on apply, returns every filter under the same keys with RESULT_OK; cancel
 * and back return nothing, so the review keeps its filters.
 */
public class CustomFilterActivity extends AppCompatActivity {

    /**
     * These keys are shared by the launch extras, the result intent and the saved state, so caller
     * and screen must use the same constants.
     */
    public static final String LG_FILTER = "LG_FILTER";
    public static final String LR_FILTER = "LR_FILTER";
    public static final String RC_FILTER = "RC_FILTER";
    public static final String INCORRECT_FILTER = "INCORRECT_FILTER";
    public static final String CORRECT_FILTER = "CORRECT_FILTER";
    public static final String STARRED_FILTER = "STARRED_FILTER";
    /**
     * Five slots, one per difficulty level from 1 (slot 0) to 5 (slot 4).
     */
    public static final String DIFFICULTY_FILTER = "DIFFICULTY_FILTER";

    private static final int DIFFICULTY_LEVELS = 5;

    private ActivityCustomFilterBinding mBinding;
    private boolean mLGFilter, mLRFilter, mRCFilter;
    private boolean[] mDifficultyFilter;
    private RelativeLayout[] mDifficultyLayouts;
    private AppCompatTextView[] mDifficultyTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCustomFilterBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // A recreate restores the choices not yet applied; a first start reads the caller's
        // filters.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // A missing key or a null bundle reads as false, so every section starts unselected.
        mLGFilter = source != null && source.getBoolean(LG_FILTER);
        mLRFilter = source != null && source.getBoolean(LR_FILTER);
        mRCFilter = source != null && source.getBoolean(RC_FILTER);
        mBinding.toggleCorrect.setChecked(source != null && source.getBoolean(CORRECT_FILTER));
        mBinding.toggleIncorrect.setChecked(source != null && source.getBoolean(INCORRECT_FILTER));
        mBinding.toggleStarred.setChecked(source != null && source.getBoolean(STARRED_FILTER));
        // The review indexes the array by difficulty - 1, so it always gets five slots back.
        mDifficultyFilter = new boolean[DIFFICULTY_LEVELS];
        boolean[] difficulty = source == null ? null : source.getBooleanArray(DIFFICULTY_FILTER);
        if (difficulty != null) {
            // A longer array is cut to five slots and a shorter one is padded with false. For
            // example, a three-slot array leaves levels 4 and 5 unselected.
            System.arraycopy(difficulty, 0, mDifficultyFilter, 0, Math.min(difficulty.length, DIFFICULTY_LEVELS));
        }

        // Index i of these two arrays pairs with mDifficultyFilter[i], so layout1 and textView1
        // are level 1.
        mDifficultyLayouts = new RelativeLayout[]{mBinding.layout1, mBinding.layout2, mBinding.layout3,
                mBinding.layout4, mBinding.layout5};
        mDifficultyTexts = new AppCompatTextView[]{mBinding.textView1, mBinding.textView2, mBinding.textView3,
                mBinding.textView4, mBinding.textView5};
        setListeners();
        setDataOnViews();
    }

    private void setListeners() {
        for (int i = 0; i < DIFFICULTY_LEVELS; i++) {
            // A per-pass copy of i, because the lambda needs an effectively final value.
            int level = i;
            mDifficultyLayouts[i].setOnClickListener(v -> {
                mDifficultyFilter[level] = !mDifficultyFilter[level];
                setDataOnViews();
            });
        }
        mBinding.layoutLG.setOnClickListener(v -> {
            mLGFilter = !mLGFilter;
            setDataOnViews();
        });
        mBinding.layoutLR.setOnClickListener(v -> {
            mLRFilter = !mLRFilter;
            setDataOnViews();
        });
        mBinding.layoutRC.setOnClickListener(v -> {
            mRCFilter = !mRCFilter;
            setDataOnViews();
        });
        mBinding.applyButton.setOnClickListener(v -> onApplyClick());
        // finish with no setResult leaves the result RESULT_CANCELED, which is how the caller
        // tells cancel from apply.
        mBinding.cancelButtonFilterView.setOnClickListener(v -> finish());
    }

    private void setDataOnViews() {
        for (int i = 0; i < DIFFICULTY_LEVELS; i++) {
            setSelectedState(mDifficultyLayouts[i], mDifficultyTexts[i], mDifficultyFilter[i]);
        }
        setSelectedState(mBinding.layoutLG, mBinding.textViewLG, mLGFilter);
        setSelectedState(mBinding.layoutLR, mBinding.textViewLR, mLRFilter);
        setSelectedState(mBinding.layoutRC, mBinding.textViewRC, mRCFilter);
    }

    /**
     * Selected items take the selected tab colours, the others the unselected ones.
     */
    private void setSelectedState(View layout, AppCompatTextView text, boolean selected) {
        layout.setBackgroundColor(getResources().getColor(selected ? R.color.selectedTabColor : R.color.unselectedTabColor));
        text.setTextColor(getResources().getColor(selected ? R.color.white : R.color.unselectedTabTextColor));
        // The description is read from the row's own text, for example "LG. Selected. Tap here to
        // change.".
        layout.setContentDescription(text.getText() + (selected ? ". Selected." : ". Not selected.") + " Tap here to change.");
    }

    private void putFilters(Bundle bundle) {
        bundle.putBoolean(LG_FILTER, mLGFilter);
        bundle.putBoolean(LR_FILTER, mLRFilter);
        bundle.putBoolean(RC_FILTER, mRCFilter);
        bundle.putBoolean(CORRECT_FILTER, mBinding.toggleCorrect.isChecked());
        bundle.putBoolean(INCORRECT_FILTER, mBinding.toggleIncorrect.isChecked());
        bundle.putBoolean(STARRED_FILTER, mBinding.toggleStarred.isChecked());
        bundle.putBooleanArray(DIFFICULTY_FILTER, mDifficultyFilter);
    }

    private void onApplyClick() {
        Bundle result = new Bundle();
        putFilters(result);
        // The extras hold every key even when nothing changed, so the caller can replace all its
        // filters at once.
        setResult(Activity.RESULT_OK, new Intent().putExtras(result));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state holds choices not yet applied. onCreate prefers it over the intent after
        // a recreate.
        putFilters(outState);
    }
}
