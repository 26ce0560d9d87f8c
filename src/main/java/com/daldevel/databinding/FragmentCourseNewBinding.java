/*
 * Wraps an inflated fragment_course_new tree and holds typed references to sixteen views. Two of
 * them, ohLayout and referLayout, are exposed as nested bindings rather than as plain views.
 * inflate hands the root to bind, which checks each required id in turn. For the two included
 * layouts, bind finds the included root and passes it to OfficeHrsCourseAlertBinding.bind or
 * ReferFriendLayoutBinding.bind, then stores the result. A missing view at any step aborts with a
 * NullPointerException naming the first missing id, so a constructed binding never has a null
 * field.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentCourseNewBinding implements ViewBinding {
  /**
   * Root of the tree, typed as LinearLayout so getRoot returns it without a cast and bind can cast
   * the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView assignmentScrollView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView loadMoreButton;

  /**
   * Holds the binding object of an included layout, not a View. Callers reach that layout's
   * children through the fields of this object.
   */
  @NonNull
  public final OfficeHrsCourseAlertBinding ohLayout;

  @NonNull
  public final ConstraintLayout practiceContainer;

  @NonNull
  public final LinearLayout practiceTab;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View practiceTabLine;

  @NonNull
  public final AppCompatTextView practiceTabText;

  @NonNull
  public final HorizontalScrollView promoScrollView;

  /**
   * Like ohLayout, this is a nested binding that bind builds from the view with id referLayout.
   */
  @NonNull
  public final ReferFriendLayoutBinding referLayout;

  @NonNull
  public final ConstraintLayout studyContainer;

  @NonNull
  public final LinearLayout studyTab;

  @NonNull
  public final View studyTabLine;

  @NonNull
  public final AppCompatTextView studyTabText;

  @NonNull
  public final LinearLayout tabView;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded and both nested
   * bindings have been built.
   */
  private FragmentCourseNewBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView assignmentScrollView, @NonNull LinearLayout bottomContainer,
      @NonNull AppCompatTextView loadMoreButton, @NonNull OfficeHrsCourseAlertBinding ohLayout,
      @NonNull ConstraintLayout practiceContainer, @NonNull LinearLayout practiceTab,
      @NonNull View practiceTabLine, @NonNull AppCompatTextView practiceTabText,
      @NonNull HorizontalScrollView promoScrollView, @NonNull ReferFriendLayoutBinding referLayout,
      @NonNull ConstraintLayout studyContainer, @NonNull LinearLayout studyTab,
      @NonNull View studyTabLine, @NonNull AppCompatTextView studyTabText,
      @NonNull LinearLayout tabView, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.assignmentScrollView = assignmentScrollView;
    this.bottomContainer = bottomContainer;
    this.loadMoreButton = loadMoreButton;
    this.ohLayout = ohLayout;
    this.practiceContainer = practiceContainer;
    this.practiceTab = practiceTab;
    this.practiceTabLine = practiceTabLine;
    this.practiceTabText = practiceTabText;
    this.promoScrollView = promoScrollView;
    this.referLayout = referLayout;
    this.studyContainer = studyContainer;
    this.studyTab = studyTab;
    this.studyTabLine = studyTabLine;
    this.studyTabText = studyTabText;
    this.tabView = tabView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the root stays detached and gets no parent-derived layout params.
   */
  @NonNull
  public static FragmentCourseNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can derive layout params; attaching happens
   * through addView. attachToParent set to true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentCourseNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast in the return statement to succeed.
   */
  @NonNull
  public static FragmentCourseNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order the fields are declared, and id always holds the one being checked.
    // For example, if practiceTab is missing, the first five lookups pass, the break leaves id at
    // R.id.practiceTab, and the exception reports that name.
    missingId: {
      id = R.id.assignmentScrollView;
      NestedScrollView assignmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (assignmentScrollView == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.loadMoreButton;
      AppCompatTextView loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.ohLayout;
      // Found as a plain View, because it is only handed on to the nested binding.
      View ohLayout = ViewBindings.findChildViewById(rootView, id);
      if (ohLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never given null. Its result,
      // not the raw view, is what the constructor receives.
      OfficeHrsCourseAlertBinding binding_ohLayout = OfficeHrsCourseAlertBinding.bind(ohLayout);

      id = R.id.practiceContainer;
      ConstraintLayout practiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceContainer == null) {
        break missingId;
      }

      id = R.id.practiceTab;
      LinearLayout practiceTab = ViewBindings.findChildViewById(rootView, id);
      if (practiceTab == null) {
        break missingId;
      }

      id = R.id.practiceTabLine;
      View practiceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (practiceTabLine == null) {
        break missingId;
      }

      id = R.id.practiceTabText;
      AppCompatTextView practiceTabText = ViewBindings.findChildViewById(rootView, id);
      if (practiceTabText == null) {
        break missingId;
      }

      id = R.id.promoScrollView;
      HorizontalScrollView promoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (promoScrollView == null) {
        break missingId;
      }

      id = R.id.referLayout;
      // Same pattern as ohLayout: check the included root for null before building its binding.
      View referLayout = ViewBindings.findChildViewById(rootView, id);
      if (referLayout == null) {
        break missingId;
      }
      // Built only after the raw view is found. It takes the referLayout slot in the constructor
      // call below.
      ReferFriendLayoutBinding binding_referLayout = ReferFriendLayoutBinding.bind(referLayout);

      id = R.id.studyContainer;
      ConstraintLayout studyContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyContainer == null) {
        break missingId;
      }

      id = R.id.studyTab;
      LinearLayout studyTab = ViewBindings.findChildViewById(rootView, id);
      if (studyTab == null) {
        break missingId;
      }

      id = R.id.studyTabLine;
      View studyTabLine = ViewBindings.findChildViewById(rootView, id);
      if (studyTabLine == null) {
        break missingId;
      }

      id = R.id.studyTabText;
      AppCompatTextView studyTabText = ViewBindings.findChildViewById(rootView, id);
      if (studyTabText == null) {
        break missingId;
      }

      id = R.id.tabView;
      LinearLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // binding_ohLayout and binding_referLayout take the places of ohLayout and referLayout; the
      // other fourteen arguments are the views found above.
      return new FragmentCourseNewBinding((LinearLayout) rootView, assignmentScrollView,
          bottomContainer, loadMoreButton, binding_ohLayout, practiceContainer, practiceTab,
          practiceTabLine, practiceTabText, promoScrollView, binding_referLayout, studyContainer,
          studyTab, studyTabLine, studyTabText, tabView, topContainer);
    }
    // Reached only through a break; id then names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
