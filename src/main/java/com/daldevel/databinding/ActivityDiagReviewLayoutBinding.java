/*
 * Binds the diagnostic review layout, whose RelativeLayout root holds 42 required child views.
 * These include score and title texts, a circular percent-correct indicator, five numbered
 * breakdown bars with labels, five numbered section lists with titles, two buttons, two list
 * views, and several RelativeLayout and LinearLayout groups. inflate builds
 * R.layout.activity_diag_review_layout and passes its root to bind. bind looks up every child by
 * ID in a fixed order and throws with the resource name of the first one missing. Otherwise it
 * passes all references, by position, to the private constructor, so every public field of a
 * constructed binding is non-null.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ActivityDiagReviewLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed RelativeLayout, so getRoot can return it without a cast; bind enforces
   * that type when it builds the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the other fields, this name matches its ID, R.id.LinearLayout1, character for character
   * instead of turning underscores into camel case.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * The breakdown texts, breakdown progress bars, section lists and section titles are each five
   * separate fields numbered 1 to 5, not arrays. Adding a sixth in any group needs a new field, a
   * constructor parameter, an assignment, a lookup step in bind, and an argument in the
   * constructor call.
   */
  @NonNull
  public final TextView breakdownBarText1;

  @NonNull
  public final TextView breakdownBarText2;

  @NonNull
  public final TextView breakdownBarText3;

  @NonNull
  public final TextView breakdownBarText4;

  @NonNull
  public final TextView breakdownBarText5;

  /**
   * Plain android.widget.ProgressBar, distinct from the CircularProgressView used for
   * percentCorrectCircle.
   */
  @NonNull
  public final ProgressBar breakdownProgressBar1;

  @NonNull
  public final ProgressBar breakdownProgressBar2;

  @NonNull
  public final ProgressBar breakdownProgressBar3;

  @NonNull
  public final ProgressBar breakdownProgressBar4;

  @NonNull
  public final ProgressBar breakdownProgressBar5;

  @NonNull
  public final TextView breakdownTitle;

  /**
   * Typed Button, so the view at this ID must be a Button or a subclass of it, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final Button buttonConversionChart;

  @NonNull
  public final Button buttonSelectExamSession;

  @NonNull
  public final TextView chartDescriptor;

  /**
   * A ListView rather than a RecyclerView, so it takes a ListAdapter through setAdapter; the same
   * holds for selectSessionListView.
   */
  @NonNull
  public final ListView conversionChartListView;

  /**
   * A RelativeLayout group kept apart from conversionChartListView; bind requires both IDs to be
   * present.
   */
  @NonNull
  public final RelativeLayout conversionChartView;

  @NonNull
  public final TextView correctText;

  @NonNull
  public final TextView diagReviewRawScoreText;

  @NonNull
  public final TextView diagReviewRawScoreTitle;

  @NonNull
  public final TextView diagReviewScaledScoreText;

  @NonNull
  public final TextView diagReviewScaledScoreTitle;

  @NonNull
  public final TextView diagReviewTitle;

  @NonNull
  public final TextView diagReviewTitleDate;

  /**
   * Typed RelativeLayout; the layout element at R.id.diag_review_title_section must be that class
   * or a subclass of it.
   */
  @NonNull
  public final RelativeLayout diagReviewTitleSection;

  @NonNull
  public final TextView incorrectText;

  /**
   * The module's own CircularProgressView. percentCorrectCircleCombo and percentCorrectCircleText
   * are separate required views, looked up on their own.
   */
  @NonNull
  public final CircularProgressView percentCorrectCircle;

  @NonNull
  public final RelativeLayout percentCorrectCircleCombo;

  @NonNull
  public final TextView percentCorrectCircleText;

  /**
   * Five LinearLayout groups numbered 1 to 5, each paired by number with a sectionBreakTitle field
   * only in naming; nothing in this class links them.
   */
  @NonNull
  public final LinearLayout sectionBreakList1;

  @NonNull
  public final LinearLayout sectionBreakList2;

  @NonNull
  public final LinearLayout sectionBreakList3;

  @NonNull
  public final LinearLayout sectionBreakList4;

  @NonNull
  public final LinearLayout sectionBreakList5;

  @NonNull
  public final TextView sectionBreakTitle1;

  @NonNull
  public final TextView sectionBreakTitle2;

  @NonNull
  public final TextView sectionBreakTitle3;

  @NonNull
  public final TextView sectionBreakTitle4;

  @NonNull
  public final TextView sectionBreakTitle5;

  @NonNull
  public final ListView selectSessionListView;

  @NonNull
  public final TextView selectSessionTitleId;

  /**
   * The last of the 42 required children; bind looks it up last, so it is reported as missing only
   * when every earlier ID was found.
   */
  @NonNull
  public final RelativeLayout selectSessionView;

  /**
   * Takes the root plus 42 views purely by position. Many parameters share the type TextView, so
   * swapping two of them in bind's call still compiles but binds fields to the wrong views.
   */
  private ActivityDiagReviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView breakdownBarText1,
      @NonNull TextView breakdownBarText2, @NonNull TextView breakdownBarText3,
      @NonNull TextView breakdownBarText4, @NonNull TextView breakdownBarText5,
      @NonNull ProgressBar breakdownProgressBar1, @NonNull ProgressBar breakdownProgressBar2,
      @NonNull ProgressBar breakdownProgressBar3, @NonNull ProgressBar breakdownProgressBar4,
      @NonNull ProgressBar breakdownProgressBar5, @NonNull TextView breakdownTitle,
      @NonNull Button buttonConversionChart, @NonNull Button buttonSelectExamSession,
      @NonNull TextView chartDescriptor, @NonNull ListView conversionChartListView,
      @NonNull RelativeLayout conversionChartView, @NonNull TextView correctText,
      @NonNull TextView diagReviewRawScoreText, @NonNull TextView diagReviewRawScoreTitle,
      @NonNull TextView diagReviewScaledScoreText, @NonNull TextView diagReviewScaledScoreTitle,
      @NonNull TextView diagReviewTitle, @NonNull TextView diagReviewTitleDate,
      @NonNull RelativeLayout diagReviewTitleSection, @NonNull TextView incorrectText,
      @NonNull CircularProgressView percentCorrectCircle,
      @NonNull RelativeLayout percentCorrectCircleCombo, @NonNull TextView percentCorrectCircleText,
      @NonNull LinearLayout sectionBreakList1, @NonNull LinearLayout sectionBreakList2,
      @NonNull LinearLayout sectionBreakList3, @NonNull LinearLayout sectionBreakList4,
      @NonNull LinearLayout sectionBreakList5, @NonNull TextView sectionBreakTitle1,
      @NonNull TextView sectionBreakTitle2, @NonNull TextView sectionBreakTitle3,
      @NonNull TextView sectionBreakTitle4, @NonNull TextView sectionBreakTitle5,
      @NonNull ListView selectSessionListView, @NonNull TextView selectSessionTitleId,
      @NonNull RelativeLayout selectSessionView) {
    // Only stores the references; all lookups and checks happen in bind, the only caller of this
    // private constructor.
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.breakdownBarText1 = breakdownBarText1;
    this.breakdownBarText2 = breakdownBarText2;
    this.breakdownBarText3 = breakdownBarText3;
    this.breakdownBarText4 = breakdownBarText4;
    this.breakdownBarText5 = breakdownBarText5;
    this.breakdownProgressBar1 = breakdownProgressBar1;
    this.breakdownProgressBar2 = breakdownProgressBar2;
    this.breakdownProgressBar3 = breakdownProgressBar3;
    this.breakdownProgressBar4 = breakdownProgressBar4;
    this.breakdownProgressBar5 = breakdownProgressBar5;
    this.breakdownTitle = breakdownTitle;
    this.buttonConversionChart = buttonConversionChart;
    this.buttonSelectExamSession = buttonSelectExamSession;
    this.chartDescriptor = chartDescriptor;
    this.conversionChartListView = conversionChartListView;
    this.conversionChartView = conversionChartView;
    this.correctText = correctText;
    this.diagReviewRawScoreText = diagReviewRawScoreText;
    this.diagReviewRawScoreTitle = diagReviewRawScoreTitle;
    this.diagReviewScaledScoreText = diagReviewScaledScoreText;
    this.diagReviewScaledScoreTitle = diagReviewScaledScoreTitle;
    this.diagReviewTitle = diagReviewTitle;
    this.diagReviewTitleDate = diagReviewTitleDate;
    this.diagReviewTitleSection = diagReviewTitleSection;
    this.incorrectText = incorrectText;
    this.percentCorrectCircle = percentCorrectCircle;
    this.percentCorrectCircleCombo = percentCorrectCircleCombo;
    this.percentCorrectCircleText = percentCorrectCircleText;
    this.sectionBreakList1 = sectionBreakList1;
    this.sectionBreakList2 = sectionBreakList2;
    this.sectionBreakList3 = sectionBreakList3;
    this.sectionBreakList4 = sectionBreakList4;
    this.sectionBreakList5 = sectionBreakList5;
    this.sectionBreakTitle1 = sectionBreakTitle1;
    this.sectionBreakTitle2 = sectionBreakTitle2;
    this.sectionBreakTitle3 = sectionBreakTitle3;
    this.sectionBreakTitle4 = sectionBreakTitle4;
    this.sectionBreakTitle5 = sectionBreakTitle5;
    this.selectSessionListView = selectSessionListView;
    this.selectSessionTitleId = selectSessionTitleId;
    this.selectSessionView = selectSessionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root's
    // layout type without casting.
    return rootView;
  }

  @NonNull
  public static ActivityDiagReviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no container layout parameters
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagReviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return this layout's root, not the
    // parent. The manual addView that follows requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_diag_review_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagReviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before searching, so a break leaves id naming the view that was not
    // found; the single failure path after the block relies on this.
    missingId: {
      // The lookups run in this fixed order, and the first failure wins. For example, if both
      // breakdown_bar_text_3 and incorrect_text are absent, the exception names
      // breakdown_bar_text_3, because its step comes first.
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      // Snake-case IDs with a numeric suffix map to fields such as breakdownBarText1; renaming an
      // ID in the layout changes both the R.id constant used here and what must be looked up.
      id = R.id.breakdown_bar_text_1;
      TextView breakdownBarText1 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownBarText1 == null) {
        break missingId;
      }

      id = R.id.breakdown_bar_text_2;
      TextView breakdownBarText2 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownBarText2 == null) {
        break missingId;
      }

      id = R.id.breakdown_bar_text_3;
      TextView breakdownBarText3 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownBarText3 == null) {
        break missingId;
      }

      id = R.id.breakdown_bar_text_4;
      TextView breakdownBarText4 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownBarText4 == null) {
        break missingId;
      }

      id = R.id.breakdown_bar_text_5;
      TextView breakdownBarText5 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownBarText5 == null) {
        break missingId;
      }

      // The five progress bar lookups follow the five text lookups, so a layout missing both
      // breakdown_bar_text_5 and breakdown_progress_bar_1 reports the text first.
      id = R.id.breakdown_progress_bar_1;
      ProgressBar breakdownProgressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownProgressBar1 == null) {
        break missingId;
      }

      id = R.id.breakdown_progress_bar_2;
      ProgressBar breakdownProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownProgressBar2 == null) {
        break missingId;
      }

      id = R.id.breakdown_progress_bar_3;
      ProgressBar breakdownProgressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownProgressBar3 == null) {
        break missingId;
      }

      id = R.id.breakdown_progress_bar_4;
      ProgressBar breakdownProgressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownProgressBar4 == null) {
        break missingId;
      }

      id = R.id.breakdown_progress_bar_5;
      ProgressBar breakdownProgressBar5 = ViewBindings.findChildViewById(rootView, id);
      if (breakdownProgressBar5 == null) {
        break missingId;
      }

      id = R.id.breakdown_title;
      TextView breakdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (breakdownTitle == null) {
        break missingId;
      }

      // The generic return of findChildViewById is cast to Button at this assignment, so a view of
      // another class here throws ClassCastException, not the missing-view NullPointerException.
      id = R.id.button_conversion_chart;
      Button buttonConversionChart = ViewBindings.findChildViewById(rootView, id);
      if (buttonConversionChart == null) {
        break missingId;
      }

      id = R.id.button_select_exam_session;
      Button buttonSelectExamSession = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectExamSession == null) {
        break missingId;
      }

      id = R.id.chart_descriptor;
      TextView chartDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (chartDescriptor == null) {
        break missingId;
      }

      // The list view and its RelativeLayout group at conversion_chart_view are checked
      // separately; either one being absent aborts the bind.
      id = R.id.conversion_chart_list_view;
      ListView conversionChartListView = ViewBindings.findChildViewById(rootView, id);
      if (conversionChartListView == null) {
        break missingId;
      }

      id = R.id.conversion_chart_view;
      RelativeLayout conversionChartView = ViewBindings.findChildViewById(rootView, id);
      if (conversionChartView == null) {
        break missingId;
      }

      id = R.id.correct_text;
      TextView correctText = ViewBindings.findChildViewById(rootView, id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.diag_review_raw_score_text;
      TextView diagReviewRawScoreText = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewRawScoreText == null) {
        break missingId;
      }

      id = R.id.diag_review_raw_score_title;
      TextView diagReviewRawScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewRawScoreTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_scaled_score_text;
      TextView diagReviewScaledScoreText = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewScaledScoreText == null) {
        break missingId;
      }

      id = R.id.diag_review_scaled_score_title;
      TextView diagReviewScaledScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewScaledScoreTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_title;
      TextView diagReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewTitle == null) {
        break missingId;
      }

      id = R.id.diag_review_title_date;
      TextView diagReviewTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewTitleDate == null) {
        break missingId;
      }

      id = R.id.diag_review_title_section;
      RelativeLayout diagReviewTitleSection = ViewBindings.findChildViewById(rootView, id);
      if (diagReviewTitleSection == null) {
        break missingId;
      }

      id = R.id.incorrect_text;
      TextView incorrectText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectText == null) {
        break missingId;
      }

      // Assigning to CircularProgressView makes the layout commit to the module's own view class
      // at this ID.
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
      TextView percentCorrectCircleText = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircleText == null) {
        break missingId;
      }

      // The five section list lookups come before the five section title lookups, so the first
      // missing ID reported follows that grouping, not the numbering.
      id = R.id.section_break_list_1;
      LinearLayout sectionBreakList1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakList1 == null) {
        break missingId;
      }

      id = R.id.section_break_list_2;
      LinearLayout sectionBreakList2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakList2 == null) {
        break missingId;
      }

      id = R.id.section_break_list_3;
      LinearLayout sectionBreakList3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakList3 == null) {
        break missingId;
      }

      id = R.id.section_break_list_4;
      LinearLayout sectionBreakList4 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakList4 == null) {
        break missingId;
      }

      id = R.id.section_break_list_5;
      LinearLayout sectionBreakList5 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakList5 == null) {
        break missingId;
      }

      id = R.id.section_break_title_1;
      TextView sectionBreakTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakTitle1 == null) {
        break missingId;
      }

      id = R.id.section_break_title_2;
      TextView sectionBreakTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakTitle2 == null) {
        break missingId;
      }

      id = R.id.section_break_title_3;
      TextView sectionBreakTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakTitle3 == null) {
        break missingId;
      }

      id = R.id.section_break_title_4;
      TextView sectionBreakTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakTitle4 == null) {
        break missingId;
      }

      id = R.id.section_break_title_5;
      TextView sectionBreakTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (sectionBreakTitle5 == null) {
        break missingId;
      }

      // Checking the select-session views last means a layout missing many views reports one of
      // these only when everything above it was found.
      id = R.id.select_session_list_view;
      ListView selectSessionListView = ViewBindings.findChildViewById(rootView, id);
      if (selectSessionListView == null) {
        break missingId;
      }

      id = R.id.select_session_title_id;
      TextView selectSessionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (selectSessionTitleId == null) {
        break missingId;
      }

      id = R.id.select_session_view;
      RelativeLayout selectSessionView = ViewBindings.findChildViewById(rootView, id);
      if (selectSessionView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The cast requires the
      // layout root to be a RelativeLayout, or it throws ClassCastException.
      return new ActivityDiagReviewLayoutBinding((RelativeLayout) rootView, LinearLayout1,
          breakdownBarText1, breakdownBarText2, breakdownBarText3, breakdownBarText4,
          breakdownBarText5, breakdownProgressBar1, breakdownProgressBar2, breakdownProgressBar3,
          breakdownProgressBar4, breakdownProgressBar5, breakdownTitle, buttonConversionChart,
          buttonSelectExamSession, chartDescriptor, conversionChartListView, conversionChartView,
          correctText, diagReviewRawScoreText, diagReviewRawScoreTitle, diagReviewScaledScoreText,
          diagReviewScaledScoreTitle, diagReviewTitle, diagReviewTitleDate, diagReviewTitleSection,
          incorrectText, percentCorrectCircle, percentCorrectCircleCombo, percentCorrectCircleText,
          sectionBreakList1, sectionBreakList2, sectionBreakList3, sectionBreakList4,
          sectionBreakList5, sectionBreakTitle1, sectionBreakTitle2, sectionBreakTitle3,
          sectionBreakTitle4, sectionBreakTitle5, selectSessionListView, selectSessionTitleId,
          selectSessionView);
    }
    // Reached only by a break. getResourceName turns the numeric ID left in id into its resource
    // name, and the thrown NullPointerException names only that first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
