/*
 * Binds one row of the custom_conversion_chart_listview_item layout, a LinearLayout with a raw
 * score text and a reported score text. inflate creates the row and passes it to bind, which
 * returns a binding only when both texts are found.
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

public final class CustomConversionChartListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView chartRawScore;

  @NonNull
  public final AppCompatTextView chartReportedScore;

  private CustomConversionChartListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView chartRawScore, @NonNull AppCompatTextView chartReportedScore) {
    this.rootView = rootView;
    this.chartRawScore = chartRawScore;
    this.chartReportedScore = chartReportedScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomConversionChartListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomConversionChartListviewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly below rather than by the inflater; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_conversion_chart_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomConversionChartListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // chart_raw_score is checked first, so when both texts are missing the message names
    // chart_raw_score; id always holds the ID that failed.
    missingId: {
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

      // Both children exist; the cast requires the row root to be a LinearLayout.
      return new CustomConversionChartListviewItemBinding((LinearLayout) rootView, chartRawScore,
          chartReportedScore);
    }
    // Maps the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
