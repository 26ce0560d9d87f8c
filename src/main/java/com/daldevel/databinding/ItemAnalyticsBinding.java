/*
 * Holds typed references to the views of one item_analytics layout: a headings row, a progress
 * container, a progress circle with its label, and several text fields. Inflation goes through
 * inflate, which hands the tree to bind. bind resolves each required child in a fixed order and
 * fails on the first one that is absent. The field main is the root itself, so main and getRoot()
 * return the same LinearLayout. Every field is final and set once by the private constructor.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ItemAnalyticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout analyticsHeadings;

  @NonNull
  public final FrameLayout analyticsProgressView;

  @NonNull
  public final AppCompatTextView countAndCountRight;

  /**
   * main is not found as a child. bind sets it to the root view cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final CircularProgressView percentCorrectCircle;

  @NonNull
  public final AppCompatTextView percentCorrectCircleText;

  @NonNull
  public final AppCompatTextView totalAnswered;

  /**
   * The private constructor is reached only through bind, after the seven child lookups have all
   * returned non-null views.
   */
  private ItemAnalyticsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout analyticsHeadings, @NonNull FrameLayout analyticsProgressView,
      @NonNull AppCompatTextView countAndCountRight, @NonNull LinearLayout main,
      @NonNull AppCompatTextView name, @NonNull CircularProgressView percentCorrectCircle,
      @NonNull AppCompatTextView percentCorrectCircleText,
      @NonNull AppCompatTextView totalAnswered) {
    this.rootView = rootView;
    this.analyticsHeadings = analyticsHeadings;
    this.analyticsProgressView = analyticsProgressView;
    this.countAndCountRight = countAndCountRight;
    this.main = main;
    this.name = name;
    this.percentCorrectCircle = percentCorrectCircle;
    this.percentCorrectCircleText = percentCorrectCircleText;
    this.totalAnswered = totalAnswered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for callers with no container yet. The returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call passes false, so the returned view is the layout root. Attaching happens in
    // the next step, which lets bind run on the root even when it has just been added to parent.
    // Passing attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyticsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If totalAnswered is the only absent view, id still equals
    // R.id.totalAnswered when the block is left, and the message names it.
    int id;
    missingId: {
      id = R.id.analyticsHeadings;
      // The lookup searches the descendants of rootView. If a view with this id exists but is not
      // a LinearLayout, the result fails to cast instead of returning null.
      LinearLayout analyticsHeadings = ViewBindings.findChildViewById(rootView, id);
      if (analyticsHeadings == null) {
        break missingId;
      }

      id = R.id.analyticsProgressView;
      FrameLayout analyticsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (analyticsProgressView == null) {
        break missingId;
      }

      id = R.id.count_and_count_right;
      AppCompatTextView countAndCountRight = ViewBindings.findChildViewById(rootView, id);
      if (countAndCountRight == null) {
        break missingId;
      }

      // No lookup is needed here. The root doubles as main, and the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent_correct_circle;
      CircularProgressView percentCorrectCircle = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircle == null) {
        break missingId;
      }

      id = R.id.percent_correct_circle_text;
      AppCompatTextView percentCorrectCircleText = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircleText == null) {
        break missingId;
      }

      id = R.id.totalAnswered;
      AppCompatTextView totalAnswered = ViewBindings.findChildViewById(rootView, id);
      if (totalAnswered == null) {
        break missingId;
      }

      return new ItemAnalyticsBinding((LinearLayout) rootView, analyticsHeadings,
          analyticsProgressView, countAndCountRight, main, name, percentCorrectCircle,
          percentCorrectCircleText, totalAnswered);
    }
    // This line is reached only through a break. It converts the stored id into its resource name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
