/*
 * Wraps an inflated fragment_assignment view tree and holds direct typed references to nine views
 * inside it, so callers need no repeated id lookups. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up each required id in a fixed order and calls the private
 * constructor only after all of them are found, so a binding exists only when every required view
 * is present. If a lookup fails, bind throws a NullPointerException naming the first missing id
 * rather than returning a partial binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.view.DailyDrillsView;

public final class FragmentAssignmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and typed as LinearLayout so that getRoot can
   * return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout assignmentContainer;

  @NonNull
  public final DailyDrillsView dailyDrillsView;

  @NonNull
  public final RelativeLayout essayFilterBackground;

  @NonNull
  public final ScrollView rootScrollAssignment;

  @NonNull
  public final CardView tabEssayByType;

  @NonNull
  public final CardView tabEssayByYear;

  @NonNull
  public final AppCompatTextView tabEssayTypeTextView;

  @NonNull
  public final AppCompatTextView tabEssayYearTextView;

  @NonNull
  public final CardView tabsEssayFilters;

  /**
   * Private, so bind is the only way to build an instance, and every argument it receives has
   * already passed a null check.
   */
  private FragmentAssignmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assignmentContainer, @NonNull DailyDrillsView dailyDrillsView,
      @NonNull RelativeLayout essayFilterBackground, @NonNull ScrollView rootScrollAssignment,
      @NonNull CardView tabEssayByType, @NonNull CardView tabEssayByYear,
      @NonNull AppCompatTextView tabEssayTypeTextView,
      @NonNull AppCompatTextView tabEssayYearTextView, @NonNull CardView tabsEssayFilters) {
    this.rootView = rootView;
    this.assignmentContainer = assignmentContainer;
    this.dailyDrillsView = dailyDrillsView;
    this.essayFilterBackground = essayFilterBackground;
    this.rootScrollAssignment = rootScrollAssignment;
    this.tabEssayByType = tabEssayByType;
    this.tabEssayByYear = tabEssayByYear;
    this.tabEssayTypeTextView = tabEssayTypeTextView;
    this.tabEssayYearTextView = tabEssayYearTextView;
    this.tabsEssayFilters = tabsEssayFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater even though its attach flag is always false, so the inflater
   * can build layout params for the root from that parent. Attaching is then done by hand with
   * addView. When attachToParent is true, parent must be non-null, because addView is called on
   * it.
   */
  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that is already inflated, such as a fragment's view. rootView must be a
   * LinearLayout or the cast at the end fails.
   */
  @NonNull
  public static FragmentAssignmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so whichever check breaks out, id still holds the id that
    // failed. For example, if essay_filter_background is absent, the first two lookups succeed, id
    // is left at R.id.essay_filter_background, and the message names that view.
    missingId: {
      id = R.id.assignment_container;
      LinearLayout assignmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (assignmentContainer == null) {
        break missingId;
      }

      id = R.id.daily_drills_view;
      DailyDrillsView dailyDrillsView = ViewBindings.findChildViewById(rootView, id);
      if (dailyDrillsView == null) {
        break missingId;
      }

      id = R.id.essay_filter_background;
      RelativeLayout essayFilterBackground = ViewBindings.findChildViewById(rootView, id);
      if (essayFilterBackground == null) {
        break missingId;
      }

      id = R.id.root_scroll_assignment;
      ScrollView rootScrollAssignment = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollAssignment == null) {
        break missingId;
      }

      id = R.id.tabEssayByType;
      CardView tabEssayByType = ViewBindings.findChildViewById(rootView, id);
      if (tabEssayByType == null) {
        break missingId;
      }

      id = R.id.tabEssayByYear;
      CardView tabEssayByYear = ViewBindings.findChildViewById(rootView, id);
      if (tabEssayByYear == null) {
        break missingId;
      }

      id = R.id.tabEssayTypeTextView;
      AppCompatTextView tabEssayTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabEssayTypeTextView == null) {
        break missingId;
      }

      id = R.id.tabEssayYearTextView;
      AppCompatTextView tabEssayYearTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabEssayYearTextView == null) {
        break missingId;
      }

      id = R.id.tabs_essay_filters;
      CardView tabsEssayFilters = ViewBindings.findChildViewById(rootView, id);
      if (tabsEssayFilters == null) {
        break missingId;
      }

      return new FragmentAssignmentBinding((LinearLayout) rootView, assignmentContainer,
          dailyDrillsView, essayFilterBackground, rootScrollAssignment, tabEssayByType,
          tabEssayByYear, tabEssayTypeTextView, tabEssayYearTextView, tabsEssayFilters);
    }
    // getResourceName turns the int id into a readable "package:id/name" string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
