/*
 * Turns the activity_new_diag_review layout into an object whose final fields hold typed
 * references to its child views, so callers avoid repeated findViewById lookups and casts. Control
 * flows from either inflate overload into bind, which resolves every required child by id in a
 * fixed order and only then calls the private constructor, so a returned instance never holds a
 * null field. A missing child stops binding at the first absent id and raises a
 * NullPointerException naming that id. The root must be a RelativeLayout, because bind casts it
 * before storing it.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

/**
 * Holds one reference per required child view of the layout plus the root; instances come only
 * from bind, and every field is assigned once in the constructor and never changed afterward.
 */
public final class ActivityNewDiagReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to RelativeLayout, so all the
   * child fields refer to views beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout conversionChartLayout;

  @NonNull
  public final LinearLayout correctStats;

  @NonNull
  public final AppCompatTextView correctText;

  @NonNull
  public final AppCompatTextView correctTextTitle;

  @NonNull
  public final AppCompatTextView diagReviewFlexTitle;

  @NonNull
  public final AppCompatTextView diagReviewPercentileText;

  @NonNull
  public final AppCompatTextView diagReviewPercentileTitle;

  @NonNull
  public final AppCompatTextView diagReviewRawScoreText;

  @NonNull
  public final AppCompatTextView diagReviewRawScoreTitle;

  @NonNull
  public final AppCompatTextView diagReviewScaledScoreText;

  @NonNull
  public final AppCompatTextView diagReviewScaledScoreTitle;

  @NonNull
  public final AppCompatTextView diagReviewTitle;

  @NonNull
  public final AppCompatTextView diagReviewTitleDate;

  @NonNull
  public final RelativeLayout emptySBView;

  @NonNull
  public final LinearLayout horizontalProgressBars;

  @NonNull
  public final HorizontalScrollView horizontalScrollViewFilter;

  /**
   * Stores the binding object for the included ad block rather than the raw view, so that block's
   * own children are reached through this nested binding.
   */
  @NonNull
  public final InpageAdBinding inPageAd;

  @NonNull
  public final AppCompatTextView incorrectText;

  @NonNull
  public final AppCompatTextView incorrectTextTitle;

  @NonNull
  public final LinearLayout linearLayoutScoresText;

  @NonNull
  public final LinearLayout linearLayoutScoresTitle;

  @NonNull
  public final LinearLayout linearLayoutTab1;

  @NonNull
  public final LinearLayout linearLayoutTab2;

  /**
   * A project view type from com.daldevel.components; because bind assigns the found view to this
   * type, the layout element with this id must be that class or a subclass.
   */
  @NonNull
  public final CircularProgressView percentCorrectCircle;

  @NonNull
  public final RelativeLayout percentCorrectCircleCombo;

  @NonNull
  public final AppCompatTextView percentCorrectCircleText;

  @NonNull
  public final RelativeLayout relativeLayoutTabButtons;

  @NonNull
  public final LinearLayout selectSessionView;

  /**
   * Container type from the Shimmer library; bind requires the element with id
   * shimmer_view_container to be this class.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Chart view from the MPAndroidChart library; bind requires the element with id statsGraph to be
   * a BarChart.
   */
  @NonNull
  public final BarChart statsGraph;

  @NonNull
  public final CardView tabAnalytics;

  @NonNull
  public final AppCompatTextView tabAnalyticsTextView;

  @NonNull
  public final CardView tabButtons;

  @NonNull
  public final CardView tabSectionBreakdown;

  @NonNull
  public final AppCompatTextView tabSectionBreakdownTextView;

  @NonNull
  public final Toolbar toolbarTop;

  private ActivityNewDiagReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout conversionChartLayout,
      @NonNull LinearLayout correctStats, @NonNull AppCompatTextView correctText,
      @NonNull AppCompatTextView correctTextTitle, @NonNull AppCompatTextView diagReviewFlexTitle,
      @NonNull AppCompatTextView diagReviewPercentileText,
      @NonNull AppCompatTextView diagReviewPercentileTitle,
      @NonNull AppCompatTextView diagReviewRawScoreText,
      @NonNull AppCompatTextView diagReviewRawScoreTitle,
      @NonNull AppCompatTextView diagReviewScaledScoreText,
      @NonNull AppCompatTextView diagReviewScaledScoreTitle,
      @NonNull AppCompatTextView diagReviewTitle, @NonNull AppCompatTextView diagReviewTitleDate,
      @NonNull RelativeLayout emptySBView, @NonNull LinearLayout horizontalProgressBars,
      @NonNull HorizontalScrollView horizontalScrollViewFilter, @NonNull InpageAdBinding inPageAd,
      @NonNull AppCompatTextView incorrectText, @NonNull AppCompatTextView incorrectTextTitle,
      @NonNull LinearLayout linearLayoutScoresText,
      @NonNull LinearLayout linearLayoutScoresTitle, @NonNull LinearLayout linearLayoutTab1,
      @NonNull LinearLayout linearLayoutTab2, @NonNull CircularProgressView percentCorrectCircle,
      @NonNull RelativeLayout percentCorrectCircleCombo,
      @NonNull AppCompatTextView percentCorrectCircleText,
      @NonNull RelativeLayout relativeLayoutTabButtons, @NonNull LinearLayout selectSessionView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull BarChart statsGraph,
      @NonNull CardView tabAnalytics, @NonNull AppCompatTextView tabAnalyticsTextView,
      @NonNull CardView tabButtons, @NonNull CardView tabSectionBreakdown,
      @NonNull AppCompatTextView tabSectionBreakdownTextView, @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.conversionChartLayout = conversionChartLayout;
    this.correctStats = correctStats;
    this.correctText = correctText;
    this.correctTextTitle = correctTextTitle;
    this.diagReviewFlexTitle = diagReviewFlexTitle;
    this.diagReviewPercentileText = diagReviewPercentileText;
    this.diagReviewPercentileTitle = diagReviewPercentileTitle;
    this.diagReviewRawScoreText = diagReviewRawScoreText;
    this.diagReviewRawScoreTitle = diagReviewRawScoreTitle;
    this.diagReviewScaledScoreText = diagReviewScaledScoreText;
    this.diagReviewScaledScoreTitle = diagReviewScaledScoreTitle;
    this.diagReviewTitle = diagReviewTitle;
    this.diagReviewTitleDate = diagReviewTitleDate;
    this.emptySBView = emptySBView;
    this.horizontalProgressBars = horizontalProgressBars;
    this.horizontalScrollViewFilter = horizontalScrollViewFilter;
    this.inPageAd = inPageAd;
    this.incorrectText = incorrectText;
    this.incorrectTextTitle = incorrectTextTitle;
    this.linearLayoutScoresText = linearLayoutScoresText;
    this.linearLayoutScoresTitle = linearLayoutScoresTitle;
    this.linearLayoutTab1 = linearLayoutTab1;
    this.linearLayoutTab2 = linearLayoutTab2;
    this.percentCorrectCircle = percentCorrectCircle;
    this.percentCorrectCircleCombo = percentCorrectCircleCombo;
    this.percentCorrectCircleText = percentCorrectCircleText;
    this.relativeLayoutTabButtons = relativeLayoutTabButtons;
    this.selectSessionView = selectSessionView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.statsGraph = statsGraph;
    this.tabAnalytics = tabAnalytics;
    this.tabAnalyticsTextView = tabAnalyticsTextView;
    this.tabButtons = tabButtons;
    this.tabSectionBreakdown = tabSectionBreakdown;
    this.tabSectionBreakdownTextView = tabSectionBreakdownTextView;
    this.toolbarTop = toolbarTop;
  }

  /**
   * Returns the root captured at bind time; the override narrows ViewBinding's View return type to
   * RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflated root has no parent-derived
   * layout params until it is added somewhere.
   */
  @NonNull
  public static ActivityNewDiagReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static ActivityNewDiagReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still passing parent lets LayoutInflater build layout params from the
    // parent without adding the view; with true it would return the parent instead of the layout's
    // own root, and bind needs the latter.
    View root = inflater.inflate(R.layout.activity_new_diag_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so attaching never changes which children
    // are found.
    return bind(root);
  }

  /**
   * Resolves each required child under rootView by id and builds the binding; it can be used on
   * any view already inflated from this layout, not only one produced by inflate.
   */
  @NonNull
  public static ActivityNewDiagReviewBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int id;
    // Any break leaves this labeled block and falls through to the exception below; only reaching
    // the end of the block with every view found returns normally.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views under rootView, and its generic return type means
      // this assignment performs the cast, so a view with this id of another class throws
      // ClassCastException rather than being treated as missing.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.conversionChartLayout;
      LinearLayout conversionChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversionChartLayout == null) {
        break missingId;
      }

      id = R.id.correctStats;
      LinearLayout correctStats = ViewBindings.findChildViewById(rootView, id);
      if (correctStats == null) {
        break missingId;
      }

      id = R.id.correct_text;
      AppCompatTextView correctText = ViewBindings.findChildViewById(rootView, id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.correct_text_title;
      AppCompatTextView correctTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (correctTextTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_flex_title;
      AppCompatTextView diagReviewFlexTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewFlexTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_percentile_text;
      AppCompatTextView diagReviewPercentileText = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewPercentileText == null) {
        break missingId;
      }

      id = R.id.diag_review_percentile_title;
      AppCompatTextView diagReviewPercentileTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewPercentileTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_raw_score_text;
      AppCompatTextView diagReviewRawScoreText = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewRawScoreText == null) {
        break missingId;
      }

      id = R.id.diag_review_raw_score_title;
      AppCompatTextView diagReviewRawScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewRawScoreTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_scaled_score_text;
      AppCompatTextView diagReviewScaledScoreText = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewScaledScoreText == null) {
        break missingId;
      }

      id = R.id.diag_review_scaled_score_title;
      AppCompatTextView diagReviewScaledScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewScaledScoreTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_title;
      AppCompatTextView diagReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_title_date;
      AppCompatTextView diagReviewTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewTitleDate == null) {
        break missingId;
      }

      id = R.id.emptySBView;
      RelativeLayout emptySBView = ViewBindings.findChildViewById(rootView, id);
      if (emptySBView == null) {
        break missingId;
      }

      id = R.id.horizontalProgressBars;
      LinearLayout horizontalProgressBars = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressBars == null) {
        break missingId;
      }

      id = R.id.horizontalScrollViewFilter;
      HorizontalScrollView horizontalScrollViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollViewFilter == null) {
        break missingId;
      }

      id = R.id.inPageAd;
      // Fetched as a plain View because its type only matters to InpageAdBinding.bind on the
      // following step.
      View inPageAd = ViewBindings.findChildViewById(rootView, id);
      if (inPageAd == null) {
        break missingId;
      }
      // This nested bind runs ahead of the remaining lookups, so anything it throws is raised
      // before the views after it are checked.
      InpageAdBinding binding_inPageAd = InpageAdBinding.bind(inPageAd);

      id = R.id.incorrect_text;
      AppCompatTextView incorrectText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.incorrect_text_title;
      AppCompatTextView incorrectTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (incorrectTextTitle == null) {
        break missingId;
      }

      id = R.id.linearLayoutScoresText;
      LinearLayout linearLayoutScoresText = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutScoresText == null) {
        break missingId;
      }

      id = R.id.linearLayoutScoresTitle;
      LinearLayout linearLayoutScoresTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutScoresTitle == null) {
        break missingId;
      }

      id = R.id.linearLayoutTab1;
      LinearLayout linearLayoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTab1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutTab2;
      LinearLayout linearLayoutTab2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTab2 == null) {
        break missingId;
      }

      id = R.id.percent_correct_circle;
      CircularProgressView percentCorrectCircle = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircle == null) {
        break missingId;
      }

      id = R.id.percent_correct_circle_combo;
      RelativeLayout percentCorrectCircleCombo = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircleCombo == null) {
        break missingId;
      }

      id = R.id.percent_correct_circle_text;
      AppCompatTextView percentCorrectCircleText = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircleText == null) {
        break missingId;
      }

      id = R.id.relativeLayoutTabButtons;
      RelativeLayout relativeLayoutTabButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTabButtons == null) {
        break missingId;
      }

      id = R.id.selectSessionView;
      LinearLayout selectSessionView = ViewBindings.findChildViewById(rootView, id);
      if (selectSessionView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.statsGraph;
      BarChart statsGraph = ViewBindings.findChildViewById(rootView, id);
      if (statsGraph == null) {
        break missingId;
      }

      id = R.id.tabAnalytics;
      CardView tabAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (tabAnalytics == null) {
        break missingId;
      }

      id = R.id.tabAnalyticsTextView;
      AppCompatTextView tabAnalyticsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabAnalyticsTextView == null) {
        break missingId;
      }

      id = R.id.tabButtons;
      CardView tabButtons = ViewBindings.findChildViewById(rootView, id);
      if (tabButtons == null) {
        break missingId;
      }

      id = R.id.tabSectionBreakdown;
      CardView tabSectionBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (tabSectionBreakdown == null) {
        break missingId;
      }

      id = R.id.tabSectionBreakdownTextView;
      AppCompatTextView tabSectionBreakdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabSectionBreakdownTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast throws ClassCastException if
      // rootView is some other kind of view.
      return new ActivityNewDiagReviewBinding((RelativeLayout) rootView, backButton,
          conversionChartLayout, correctStats, correctText, correctTextTitle, diagReviewFlexTitle,
          diagReviewPercentileText, diagReviewPercentileTitle, diagReviewRawScoreText,
          diagReviewRawScoreTitle, diagReviewScaledScoreText, diagReviewScaledScoreTitle,
          diagReviewTitle, diagReviewTitleDate, emptySBView, horizontalProgressBars,
          horizontalScrollViewFilter, binding_inPageAd, incorrectText, incorrectTextTitle,
          linearLayoutScoresText, linearLayoutScoresTitle, linearLayoutTab1, linearLayoutTab2,
          percentCorrectCircle, percentCorrectCircleCombo, percentCorrectCircleText,
          relativeLayoutTabButtons, selectSessionView, shimmerViewContainer, statsGraph, tabAnalytics,
          tabAnalyticsTextView, tabButtons, tabSectionBreakdown, tabSectionBreakdownTextView,
          toolbarTop);
    }
    // Example: if backButton is found but conversionChartLayout is not, id still holds
    // R.id.conversionChartLayout and getResourceName yields a name of the form
    // package:id/conversionChartLayout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so a mismatch between the layout and this binding shows up
    // at bind time rather than as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
