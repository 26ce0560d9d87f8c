/*
 * Binds the custom_exam_month_day layout, a LinearLayout holding day and month text views. inflate
 * creates the views and passes the root to bind. bind finds the two texts, reuses the root as the
 * container field and throws for the first missing text.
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

public final class CustomExamMonthDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView examDay;

  @NonNull
  public final AppCompatTextView examMonth;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final LinearLayout monthDayContainerLL;

  private CustomExamMonthDayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView examDay, @NonNull AppCompatTextView examMonth,
      @NonNull LinearLayout monthDayContainerLL) {
    this.rootView = rootView;
    this.examDay = examDay;
    this.examMonth = examMonth;
    this.monthDayContainerLL = monthDayContainerLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExamMonthDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExamMonthDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the view is added below only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_exam_month_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomExamMonthDayBinding bind(@NonNull View rootView) {
    int id;
    // exam_day is looked up before exam_month, so when both are missing, exam_day is the ID
    // reported.
    missingId: {
      id = R.id.exam_day;
      AppCompatTextView examDay = ViewBindings.findChildViewById(rootView, id);
      if (examDay == null) {
        break missingId;
      }

      id = R.id.exam_month;
      AppCompatTextView examMonth = ViewBindings.findChildViewById(rootView, id);
      if (examMonth == null) {
        break missingId;
      }

      // Taken from the root by cast after the lookups, so it adds no missing-ID case. A root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout monthDayContainerLL = (LinearLayout) rootView;

      return new CustomExamMonthDayBinding((LinearLayout) rootView, examDay, examMonth,
          monthDayContainerLL);
    }
    // Reached only through a break, with id set to the failed lookup; its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
