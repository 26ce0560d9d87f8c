/*
 * Binds the custom_layout_conversion_chart layout, a RelativeLayout screen with a toolbar and back
 * button, descriptor and heading texts, a timestamp text, a row-descriptor LinearLayout and a
 * ListView for chart rows. inflate builds the view tree and hands the root to bind, which fills
 * the seven child fields by ID lookup. The conversionChartView field is filled from the root
 * itself, and bind throws naming the first child ID it cannot find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CustomLayoutConversionChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButtonconversionChart;

  @NonNull
  public final AppCompatTextView chartDescriptor;

  /**
   * Holds the chart rows; a plain ListView, so its items come from an adapter rather than from
   * this binding.
   */
  @NonNull
  public final ListView conversionChartListView;

  /**
   * The same object as the root RelativeLayout, not a separate child.
   */
  @NonNull
  public final RelativeLayout conversionChartView;

  @NonNull
  public final AppCompatTextView percentileHeadingView;

  @NonNull
  public final LinearLayout tViewRowDescriptor;

  @NonNull
  public final AppCompatTextView timestampConversionChart;

  @NonNull
  public final Toolbar toolbarConversionChart;

  private CustomLayoutConversionChartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButtonconversionChart, @NonNull AppCompatTextView chartDescriptor,
      @NonNull ListView conversionChartListView, @NonNull RelativeLayout conversionChartView,
      @NonNull AppCompatTextView percentileHeadingView, @NonNull LinearLayout tViewRowDescriptor,
      @NonNull AppCompatTextView timestampConversionChart, @NonNull Toolbar toolbarConversionChart) {
    this.rootView = rootView;
    this.backButtonconversionChart = backButtonconversionChart;
    this.chartDescriptor = chartDescriptor;
    this.conversionChartListView = conversionChartListView;
    this.conversionChartView = conversionChartView;
    this.percentileHeadingView = percentileHeadingView;
    this.tViewRowDescriptor = tViewRowDescriptor;
    this.timestampConversionChart = timestampConversionChart;
    this.toolbarConversionChart = toolbarConversionChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutConversionChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutConversionChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; an explicit addView below does so when attachToParent
    // is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_layout_conversion_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutConversionChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order with id updated before each one, so a break leaves id on the
    // first missing view. If both chart_descriptor and toolbar_conversion_chart are absent,
    // chart_descriptor is reported.
    missingId: {
      id = R.id.backButtonconversionChart;
      ImageView backButtonconversionChart = ViewBindings.findChildViewById(rootView, id);
      if (backButtonconversionChart == null) {
        break missingId;
      }

      id = R.id.chart_descriptor;
      AppCompatTextView chartDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (chartDescriptor == null) {
        break missingId;
      }

      id = R.id.conversion_chart_list_view;
      ListView conversionChartListView = ViewBindings.findChildViewById(rootView, id);
      if (conversionChartListView == null) {
        break missingId;
      }

      // Filled by casting the root, so it sits among the lookups without a null check and cannot
      // cause a missing-ID error. It throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout conversionChartView = (RelativeLayout) rootView;

      // Lookups resume after the root cast; id still holds the list-view ID until this assignment.
      id = R.id.percentileHeadingView;
      AppCompatTextView percentileHeadingView = ViewBindings.findChildViewById(rootView, id);
      if (percentileHeadingView == null) {
        break missingId;
      }

      id = R.id.tViewRowDescriptor;
      LinearLayout tViewRowDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (tViewRowDescriptor == null) {
        break missingId;
      }

      id = R.id.timestampConversionChart;
      AppCompatTextView timestampConversionChart = ViewBindings.findChildViewById(rootView, id);
      if (timestampConversionChart == null) {
        break missingId;
      }

      id = R.id.toolbar_conversion_chart;
      Toolbar toolbarConversionChart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConversionChart == null) {
        break missingId;
      }

      // All seven child lookups succeeded, and the root is passed both as rootView and as
      // conversionChartView.
      return new CustomLayoutConversionChartBinding((RelativeLayout) rootView,
          backButtonconversionChart, chartDescriptor, conversionChartListView, conversionChartView,
          percentileHeadingView, tViewRowDescriptor, timestampConversionChart,
          toolbarConversionChart);
    }
    // Converts the failed ID to its package:type/entry resource name and throws
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
