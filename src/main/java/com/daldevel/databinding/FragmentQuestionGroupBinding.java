/*
 * Gives typed access to the views of R.layout.fragment_question_group. inflate builds the tree and
 * hands its root to bind. bind looks up six required views by ID, plus the app bar layout,
 * collapsing toolbar and top toolbar, which are optional, and then calls the private constructor.
 * A missing required view ends in a NullPointerException naming its ID; a missing optional view
 * just leaves its field null.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldevel.R;
import com.daldevel.section_mcq_lsac.custom_views.NoSwipeViewPager;
import com.daldevel.section_mcq_lsac.custom_views.SuperchargedTextView;

public final class FragmentQuestionGroupBinding implements ViewBinding {
  /**
   * Kept as a plain View and never cast, so bind accepts a root of any class for this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated layout has no view with this ID, so callers must check it before use.
   * The same applies to collapsingToolbar and toolbarTop.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout headerLL;

  @NonNull
  public final ScrollView headerSV;

  @NonNull
  public final SuperchargedTextView passageText;

  @NonNull
  public final NoSwipeViewPager questionContainerViewPager;

  @NonNull
  public final CardView showHidePassageCard;

  @NonNull
  public final AppCompatTextView textTogglePassageBtn;

  @Nullable
  public final Toolbar toolbarTop;

  private FragmentQuestionGroupBinding(@NonNull View rootView,
      @Nullable AppBarLayout appBarLayout, @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout headerLL, @NonNull ScrollView headerSV,
      @NonNull SuperchargedTextView passageText,
      @NonNull NoSwipeViewPager questionContainerViewPager, @NonNull CardView showHidePassageCard,
      @NonNull AppCompatTextView textTogglePassageBtn, @Nullable Toolbar toolbarTop) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.headerLL = headerLL;
    this.headerSV = headerSV;
    this.passageText = passageText;
    this.questionContainerViewPager = questionContainerViewPager;
    this.showHidePassageCard = showHidePassageCard;
    this.textTogglePassageBtn = textTogglePassageBtn;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind. When attachToParent is
    // true, parent must be non-null, because addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.fragment_question_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its ID.
    // The app bar, collapsing toolbar and top toolbar are optional and may be null.
    int id;
    missingId: {
      // Optional lookups pass their ID directly and never assign id. Their absence therefore
      // cannot trigger the throw or change which ID gets reported.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView,
          R.id.collapsing_toolbar);

      // Required views are checked in this order, and only the first missing one is named.
      id = R.id.headerLL;
      LinearLayout headerLL = ViewBindings.findChildViewById(rootView, id);
      if (headerLL == null) {
        break missingId;
      }

      id = R.id.headerSV;
      ScrollView headerSV = ViewBindings.findChildViewById(rootView, id);
      if (headerSV == null) {
        break missingId;
      }

      id = R.id.passageText;
      SuperchargedTextView passageText = ViewBindings.findChildViewById(rootView, id);
      if (passageText == null) {
        break missingId;
      }

      id = R.id.questionContainerViewPager;
      NoSwipeViewPager questionContainerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (questionContainerViewPager == null) {
        break missingId;
      }

      id = R.id.showHidePassageCard;
      CardView showHidePassageCard = ViewBindings.findChildViewById(rootView, id);
      if (showHidePassageCard == null) {
        break missingId;
      }

      id = R.id.text_toggle_passage_btn;
      AppCompatTextView textTogglePassageBtn = ViewBindings.findChildViewById(rootView, id);
      if (textTogglePassageBtn == null) {
        break missingId;
      }

      // Looked up after the required views, so it is resolved only when all six were found.
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, R.id.toolbar_top);

      return new FragmentQuestionGroupBinding(rootView, appBarLayout, collapsingToolbar, headerLL,
          headerSV, passageText, questionContainerViewPager, showHidePassageCard,
          textTogglePassageBtn, toolbarTop);
    }
    // id holds the last required ID set before the break. For example, if headerLL and headerSV
    // exist but passageText does not, the message names passageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
