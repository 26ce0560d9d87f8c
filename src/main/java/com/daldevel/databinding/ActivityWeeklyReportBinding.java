/*
 * Binds the activity_weekly_report layout, rooted at a ConstraintLayout, to five views:
 * backButton, dateView, scrollView, statsContainer and title. Callers either go through one of the
 * two inflate methods or pass an existing view to bind; in both cases bind checks the ids in that
 * order, and the constructor runs only when every view was found. A missing view leads to a
 * NullPointerException that names the first absent id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityWeeklyReportBinding implements ViewBinding {
  /**
   * Returned by getRoot with the ConstraintLayout type, so callers need no cast to use
   * ConstraintLayout methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatTextView dateView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, and only with non-null views.
   */
  private ActivityWeeklyReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull AppCompatTextView dateView,
      @NonNull ScrollView scrollView, @NonNull LinearLayout statsContainer,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dateView = dateView;
    this.scrollView = scrollView;
    this.statsContainer = statsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeeklyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeeklyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_weekly_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeeklyReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the value of the last attempted lookup; on a break it identifies the missing view,
    // e.g. R.id.scrollView when backButton and dateView exist but scrollView does not.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dateView;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statsContainer;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      // If the view with id title is not an AppCompatTextView, the typed assignment throws
      // ClassCastException instead of breaking out.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityWeeklyReportBinding((ConstraintLayout) rootView, backButton, dateView,
          scrollView, statsContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
