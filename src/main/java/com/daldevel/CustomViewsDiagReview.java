/*
 * A view factory for the exam review screen. It holds one inflater and context. Each get method
 * inflates its binding, fills texts and visibility, sets a spoken content description, and returns
 * the root. Two private drawables do the custom painting: one draws the five difficulty dots of a
 * row, and one draws the score distribution bars, painted as the BarChart's background rather than
 * through the chart's own data.
 */
package com.daldevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldevel.databinding.HorizontalProgressBarViewBinding;
import com.daldevel.databinding.ItemDiagReviewFragmentRowType1Binding;
import com.daldevel.databinding.ItemDiagReviewFragmentRowType2Binding;
import com.daldevel.databinding.ItemDiagReviewHeaderType1Binding;
import com.daldevel.databinding.ItemDiagReviewHeaderType2Binding;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DiagReviewActivityDbUtil;
import com.github.mikephil.charting.charts.BarChart;

import java.util.List;
import java.util.Map;

/**
 * Builds the rows, headers, per-section progress bars and score graph of the exam review screen
 * (NewDiagReviewActivity). Every view is inflated without a parent; the caller adds it.
 */
public class CustomViewsDiagReview {

    // answer state of a section breakdown row: 1 = correct, 0 = incorrect, 2 = unanswered
    private static final int ANSWER_INCORRECT = 0;
    /**
     * Any answerState other than 0 or 1 is shown as unanswered.
     */
    private static final int ANSWER_CORRECT = 1;

    /**
     * Sets both the number of dots drawn and the "out of" figure in the row description.
     */
    private static final int MAX_DIFFICULTY = 5;

    private final LayoutInflater mInflater;
    private final Context mContext;

    public CustomViewsDiagReview(LayoutInflater inflater, Context context) {
        mInflater = inflater;
        mContext = context;
    }

    /**
     * Diagnostic exams are named by their menu text, so their menu is found by that title in the
     * menus table, as for any other exam. Gives -1 when the title has no menu or no application
     * context is set yet.
     */
    public static int getMenuIDForDiagnosticExam(String examTitle) {
        // Utility.getApplicationContext may still be null early on, so the null check avoids a
        // database call with no context.
        Context context = Utility.getApplicationContext();
        if (context == null || examTitle == null) return -1;
        return DiagReviewActivityDbUtil.getMenuIDFromExamName(examTitle, context);
    }

    /**
     * One bar per section: the filled part takes percentage of the width and the rest the
     * remaining part; the title is the section label ("LR 1", "EXP ").
     */
    public View getHorizontalProgressbar(int percentage, String title) {
        HorizontalProgressBarViewBinding binding = HorizontalProgressBarViewBinding.inflate(mInflater);
        // Out-of-range input is clamped, so 130 shows as 100% and -5 as 0%.
        int percent = Math.max(0, Math.min(100, percentage));
        binding.titleProgressBar.setText(title);
        binding.percentProgressBar.setText(percent + "%");
        binding.initialPercentageView.setCardBackgroundColor(mContext.getResources().getColor(R.color.selectedTabColor));
        binding.remainingPercentageView.setCardBackgroundColor(mContext.getResources().getColor(R.color.unselectedTabColor));
        setBarWidths(binding.initialPercentageView, binding.remainingPercentageView, percent);
        binding.getRoot().setContentDescription(title + ". " + percent + " percent correct.");
        return binding.getRoot();
    }

    /**
     * In a horizontal LinearLayout the two parts share the width by weight; in any other parent
     * their widths are set from the parent's width once it is laid out.
     */
    private void setBarWidths(View filled, View remaining, int percent) {
        ViewGroup.LayoutParams filledParams = filled.getLayoutParams();
        ViewGroup.LayoutParams remainingParams = remaining.getLayoutParams();
        // Both widths are set to 0 so the weights alone divide the row. At 35 percent, the filled
        // part gets 35 of 100 shares and the rest 65.
        if (filledParams instanceof LinearLayout.LayoutParams && remainingParams instanceof LinearLayout.LayoutParams) {
            filledParams.width = 0;
            ((LinearLayout.LayoutParams) filledParams).weight = percent;
            remainingParams.width = 0;
            ((LinearLayout.LayoutParams) remainingParams).weight = 100 - percent;
            filled.setLayoutParams(filledParams);
            remaining.setLayoutParams(remainingParams);
            return;
        }
        // The listener fires on every layout until the parent has a real inner width. It then
        // removes itself, so later layouts keep the computed sizes.
        View parent = (View) filled.getParent();
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int width = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
                if (width <= 0) return;
                v.removeOnLayoutChangeListener(this);
                // Integer division rounds the filled part down and the remainder goes to the other
                // part, so the two always add up to the width. At 301 px and 35 percent, that
                // gives 105 and 196.
                filled.getLayoutParams().width = width * percent / 100;
                remaining.getLayoutParams().width = width - filled.getLayoutParams().width;
                // The zero-width part is hidden so its margins do not show as a sliver.
                filled.setVisibility(percent == 0 ? View.GONE : View.VISIBLE);
                remaining.setVisibility(percent == 100 ? View.GONE : View.VISIBLE);
                // The new widths are applied by a layout request posted after the current layout
                // pass ends.
                v.post(v::requestLayout);
            }
        });
    }

    /**
     * Header of one section type in the analytics tab.
     */
    public View getAnalyticsHeader(String title) {
        ItemDiagReviewHeaderType1Binding binding = ItemDiagReviewHeaderType1Binding.inflate(mInflater);
        binding.itemHead.setText(title);
        // trim drops stray spaces, so a title of "Logic Games " reads as "Logic Games analytics".
        binding.itemHead.setContentDescription(title.trim() + " analytics");
        return binding.getRoot();
    }

    /**
     * One analytic of the analytics tab: its image and name, correct over total, and the two
     * average times when they are given (empty strings hide them).
     */
    public View getAnalyticsRow(int imageId, String text, String averageTime, String studentAverageTime,
                                int correctQuestions, int totalQuestions) {
        ItemDiagReviewFragmentRowType1Binding binding = ItemDiagReviewFragmentRowType1Binding.inflate(mInflater);
        binding.imageView.setImageResource(imageId);
        binding.textViewHead.setText(text);
        binding.textViewScore.setText(correctQuestions + "/" + totalQuestions);
        setTimeTexts(binding.averageTimeText, averageTime, binding.studentAverageTimeText, studentAverageTime);
        // The time row is hidden only when both times are empty; one time alone still shows.
        binding.linearLayoutTime.setVisibility(TextUtils.isEmpty(averageTime) && TextUtils.isEmpty(studentAverageTime)
                ? View.GONE : View.VISIBLE);
        // The indicator takes the score colour of the percentage correct, as on the analytics
        // screens; no questions counts as 0%.
        int percent = totalQuestions > 0 ? (int) Math.round(correctQuestions * 100.0 / totalQuestions) : 0;
        binding.imageIndicator.setColorFilter(mContext.getResources().getColor(Utility.getColorbyScore(percent)));
        binding.getRoot().setContentDescription(text + ". " + correctQuestions + " out of " + totalQuestions
                + " correct. Tap here to review these questions.");
        return binding.getRoot();
    }

    /**
     * Header of one section in the section breakdown tab, e.g. "Section 1:" over "Logic Games".
     */
    public View getSBHeader(String sectionTitle, String sectionNumber) {
        ItemDiagReviewHeaderType2Binding binding = ItemDiagReviewHeaderType2Binding.inflate(mInflater);
        binding.itemHead.setText(sectionNumber);
        binding.itemSubHead.setText(sectionTitle);
        binding.getRoot().setContentDescription(sectionNumber + " " + sectionTitle);
        return binding.getRoot();
    }

    /**
     * One question of the section breakdown tab: its number, whether it was answered right,
     * wrong or not at all, its star and its difficulty (1 to 5) as filled dots.
     */
    public View getSectionBreakdownRow(boolean isStarred, int answerState, String questionNumber, String averageTime,
                                       String studentAverageTime, int difficulty) {
        ItemDiagReviewFragmentRowType2Binding binding = ItemDiagReviewFragmentRowType2Binding.inflate(mInflater);
        binding.textViewHead.setText(questionNumber);
        String answerText;
        if (answerState == ANSWER_CORRECT) {
            binding.imageIndicator.setImageResource(R.drawable.mc_correct);
            binding.imageIndicator.setVisibility(View.VISIBLE);
            answerText = "Correct";
        } else if (answerState == ANSWER_INCORRECT) {
            binding.imageIndicator.setImageResource(R.drawable.mc_incorrect);
            binding.imageIndicator.setVisibility(View.VISIBLE);
            answerText = "Incorrect";
        } else {
            // INVISIBLE keeps the icon's space, so question numbers stay aligned whether answered
            // or not. The star below follows the same rule.
            binding.imageIndicator.setVisibility(View.INVISIBLE);
            answerText = "Unanswered";
        }
        binding.relativeLayoutStar.setVisibility(isStarred ? View.VISIBLE : View.INVISIBLE);
        // Difficulties above 5 fill every dot, and 0 or less fills none. The description still
        // speaks the raw number.
        binding.imageViewDifficulty.setImageDrawable(new DifficultyDrawable(difficulty,
                mContext.getResources().getColor(android.R.color.black),
                mContext.getResources().getColor(R.color.veryLightPink)));
        setTimeTexts(binding.averageTimeText, averageTime, binding.studentAverageTimeText, studentAverageTime);
        binding.getRoot().setContentDescription("Question " + questionNumber + ". " + answerText + ". "
                + (isStarred ? "Starred. " : "") + "Difficulty " + difficulty + " out of " + MAX_DIFFICULTY
                + ". Tap here to review this question.");
        return binding.getRoot();
    }

    private void setTimeTexts(TextView averageView, String averageTime,
                              TextView studentAverageView, String studentAverageTime) {
        averageView.setText(averageTime);
        averageView.setVisibility(TextUtils.isEmpty(averageTime) ? View.GONE : View.VISIBLE);
        studentAverageView.setText(studentAverageTime);
        studentAverageView.setVisibility(TextUtils.isEmpty(studentAverageTime) ? View.GONE : View.VISIBLE);
    }

    /**
     * Draws the conversion chart as a score distribution: one bar per scaled score, as tall as its
     * score_count, with the bar of this session's scaled score in the selected colour. Empty chart
     * data hides the graph.
     */
    public void setupGraphView(int scaledScore, int rawScore, List<Map<String, Object>> conversionChartData, BarChart graphView) {
        if (conversionChartData == null || conversionChartData.isEmpty()) {
            graphView.setVisibility(View.GONE);
            return;
        }
        int count = conversionChartData.size();
        int[] scores = new int[count];
        int[] scoreCounts = new int[count];
        for (int i = 0; i < count; i++) {
            Map<String, Object> row = conversionChartData.get(i);
            // Both columns must hold Integer values. Any other type throws ClassCastException, and
            // a missing value throws NullPointerException on unboxing.
            scores[i] = (Integer) row.get(DiagReviewActivityDbUtil.CONVERSION_CHART_TABLE_COLUMN_SCORE);
            scoreCounts[i] = (Integer) row.get(DiagReviewActivityDbUtil.CONVERSION_CHART_TABLE_COLUMN_SCORE_COUNT);
        }
        // A bar is highlighted when its score equals scaledScore. If no row has that score, all
        // bars take the plain colour.
        graphView.setBackground(new ScoreBarsDrawable(scores, scoreCounts, scaledScore,
                mContext.getResources().getColor(R.color.selectedTabColor),
                mContext.getResources().getColor(R.color.unselectedTabColor)));
        graphView.setContentDescription("Score distribution graph. Your raw score of " + rawScore
                + (scaledScore == -1 ? " has no scaled score." : " gives a scaled score of " + scaledScore + "."));
        graphView.setVisibility(View.VISIBLE);
        // invalidate makes the chart redraw now with the new background.
        graphView.invalidate();
    }

    /**
     * Five dots side by side; the first difficulty dots are filled, the others light.
     */
    private static class DifficultyDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mDifficulty;
        private final int mFilledColor;
        private final int mEmptyColor;

        DifficultyDrawable(int difficulty, int filledColor, int emptyColor) {
            mDifficulty = difficulty;
            mFilledColor = filledColor;
            mEmptyColor = emptyColor;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // With 100 by 20 px bounds, each slot is 20 px, the radius is min(20, 20) / 2 × 0.7 =
            // 7, and the centres fall at 10, 30, 50, 70 and 90.
            float slot = bounds.width() / (float) MAX_DIFFICULTY;
            float radius = Math.min(slot, bounds.height()) / 2f * 0.7f;
            for (int i = 0; i < MAX_DIFFICULTY; i++) {
                mPaint.setColor(i < mDifficulty ? mFilledColor : mEmptyColor);
                canvas.drawCircle(bounds.left + slot * i + slot / 2f, bounds.exactCenterY(), radius, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter go to the one paint used for every dot, so they affect
            // filled and empty dots alike.
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the circles are painted and the rest of the bounds stays clear, so the drawable
            // reports itself as translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Bars in chart order, scaled to the highest count, filling the bounds.
     */
    private static class ScoreBarsDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] mScores;
        private final int[] mScoreCounts;
        private final int mScaledScore;
        private final int mSelectedColor;
        private final int mBarColor;

        ScoreBarsDrawable(int[] scores, int[] scoreCounts, int scaledScore, int selectedColor, int barColor) {
            mScores = scores;
            mScoreCounts = scoreCounts;
            mScaledScore = scaledScore;
            mSelectedColor = selectedColor;
            mBarColor = barColor;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            int maxCount = 0;
            for (int scoreCount : mScoreCounts) {
                maxCount = Math.max(maxCount, scoreCount);
            }
            // All-zero counts or empty bounds draw nothing, which also keeps the height division
            // away from zero.
            if (maxCount == 0 || bounds.isEmpty()) return;
            // Each score gets an equal slot, with 15% of it left as a gap split across both sides.
            // At 300 px and 10 scores, the slot is 30 px and bar i spans from 30i + 2.25 to 30(i +
            // 1) − 2.25.
            float slot = bounds.width() / (float) mScores.length;
            float gap = slot * 0.15f;
            for (int i = 0; i < mScores.length; i++) {
                // Bars are scaled to the tallest count. A count of 50 against a maximum of 200 in
                // a 120 px tall area gives a 30 px bar, drawn up from the bottom.
                float height = bounds.height() * mScoreCounts[i] / (float) maxCount;
                mPaint.setColor(mScores[i] == mScaledScore ? mSelectedColor : mBarColor);
                canvas.drawRect(bounds.left + slot * i + gap / 2f, bounds.bottom - height,
                        bounds.left + slot * (i + 1) - gap / 2f, bounds.bottom, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter apply to the single paint shared by all bars,
            // highlighted or not.
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The gaps and the space above shorter bars stay clear, so the drawable is reported as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
