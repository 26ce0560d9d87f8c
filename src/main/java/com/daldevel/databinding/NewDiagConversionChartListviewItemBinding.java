/*
 * Binds one list row built from a LinearLayout with three text views for a conversion chart's
 * percent-below, raw score and reported score columns. inflate loads the row layout and hands its
 * root to bind. bind finds the three text views in order and returns a binding holding them, or
 * throws naming the first one absent. Row views that are already inflated can be passed to bind
 * directly.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class NewDiagConversionChartListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView chartPercentBelow;

  @NonNull
  public final AppCompatTextView chartRawScore;

  @NonNull
  public final AppCompatTextView chartReportedScore;

  private NewDiagConversionChartListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView chartPercentBelow, @NonNull AppCompatTextView chartRawScore,
      @NonNull AppCompatTextView chartReportedScore) {
    this.rootView = rootView;
    this.chartPercentBelow = chartPercentBelow;
    this.chartRawScore = chartRawScore;
    this.chartReportedScore = chartReportedScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDiagConversionChartListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent, so the row gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDiagConversionChartListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, since attach is false. The explicit
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_diag_conversion_chart_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDiagConversionChartListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search first records its ID in id, so breaking out leaves the absent child's ID for the
    // error message. Later lookups are skipped.
    missingId: {
      id = R.id.chart_percent_below;
      AppCompatTextView chartPercentBelow = ViewBindings.findChildViewById(rootView, id);
      if (chartPercentBelow == null) {
        break missingId;
      }

      id = R.id.chart_raw_score;
      AppCompatTextView chartRawScore = ViewBindings.findChildViewById(rootView, id);
      if (chartRawScore == null) {
        break missingId;
      }

      id = R.id.chart_reported_score;
      AppCompatTextView chartReportedScore = ViewBindings.findChildViewById(rootView, id);
      if (chartReportedScore == null) {
        break missingId;
      }

      // Reached only when all three text views were found. The root must be a LinearLayout or the
      // cast throws.
      return new NewDiagConversionChartListviewItemBinding((LinearLayout) rootView,
          chartPercentBelow, chartRawScore, chartReportedScore);
    }
    // If chart_raw_score is missing, for example, the message ends in id/chart_raw_score, and
    // chart_reported_score is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
