/*
 * Holds typed references to the views of the activity_mcq_lsac layout, so callers reach them as
 * fields instead of looking each one up by id. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind searches beneath the root for each id in a fixed
 * order, keeps every match and returns a new instance whose getRoot is the top LinearLayout.
 * Sixteen lookups are required and stop binding when they miss. The rest, and the nested toolbar
 * header binding, are kept as null when absent, and all fields are final, so an instance reflects
 * exactly the views found at bind time.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.daldevel.R;
import com.daldevel.section_mcq_lsac.custom_views.NoSwipeViewPager;

/**
 * Instances come only from bind, because the constructor is private; the inflate overloads also
 * reach it through bind.
 */
public final class ActivityMcqLsacBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the view it is given to LinearLayout,
   * so a root of another class fails there with ClassCastException and is never stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final ImageView backButtonXL;

  @NonNull
  public final ImageView btnMessageBoard;

  @NonNull
  public final LikeButton btnStar;

  @NonNull
  public final ImageView btnVideoExplanation;

  /**
   * The five difficulty images are looked up as separate ids and each one is required; a miss on
   * any of them stops binding at that one.
   */
  @NonNull
  public final ImageView difficulty1;

  @NonNull
  public final ImageView difficulty2;

  @NonNull
  public final ImageView difficulty3;

  @NonNull
  public final ImageView difficulty4;

  @NonNull
  public final ImageView difficulty5;

  /**
   * The explanation boxes, icons, titles, parent and top parents are all optional, so binding
   * still succeeds when none of them exist, leaving every one of these fields null.
   */
  @Nullable
  public final RelativeLayout explanationBox1;

  @Nullable
  public final RelativeLayout explanationBox2;

  @Nullable
  public final RelativeLayout explanationBox3;

  @Nullable
  public final ImageView explanationIcon1;

  @Nullable
  public final ImageView explanationIcon2;

  @Nullable
  public final ImageView explanationIcon3;

  @Nullable
  public final LinearLayout explanationParent;

  @Nullable
  public final TextView explanationTitle1;

  @Nullable
  public final TextView explanationTitle2;

  @Nullable
  public final TextView explanationTitle3;

  @Nullable
  public final RelativeLayout explanationTopParent1;

  @Nullable
  public final RelativeLayout explanationTopParent2;

  @Nullable
  public final RelativeLayout explanationTopParent3;

  @NonNull
  public final ImageView hotswapTestStudy;

  @Nullable
  public final ImageView lineSpacingToggleXLarge;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final NoSwipeViewPager questionGroupContainerViewPager;

  @NonNull
  public final RecyclerView recyclerNavigationContainer;

  @NonNull
  public final ConstraintLayout reviewSubToolbarContainer;

  @Nullable
  public final RelativeLayout rootLayoutToolbarXL;

  /**
   * The five selector LikeButtons are looked up independently and none is required, so any subset
   * of them may be null.
   */
  @Nullable
  public final LikeButton selectorClear;

  @Nullable
  public final LikeButton selectorOrange;

  @Nullable
  public final LikeButton selectorPink;

  @Nullable
  public final LikeButton selectorUnderline;

  @Nullable
  public final LikeButton selectorYellow;

  @Nullable
  public final AppCompatTextView subtitleTextXL;

  @Nullable
  public final CardView testTimerContainerXL;

  @Nullable
  public final ImageView textSizeToggleXLarge;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView timerBar;

  @NonNull
  public final AppCompatTextView timerName;

  @Nullable
  public final AppCompatTextView timerTextXL;

  @Nullable
  public final AppCompatTextView titleTextXL;

  /**
   * Nested binding for the header view, not the view itself; null when no view with id
   * toolbarMCQHeader is found, otherwise built by ToolbarMcqHeaderBinding.bind on that view.
   */
  @Nullable
  public final ToolbarMcqHeaderBinding toolbarMCQHeader;

  @Nullable
  public final LinearLayout toolbarTitleContainerXL;

  @Nullable
  public final LinearLayout toolbarWidgetsContainerXL;

  private ActivityMcqLsacBinding(@NonNull LinearLayout rootView, @Nullable ImageView backButtonXL,
      @NonNull ImageView btnMessageBoard, @NonNull LikeButton btnStar,
      @NonNull ImageView btnVideoExplanation, @NonNull ImageView difficulty1,
      @NonNull ImageView difficulty2, @NonNull ImageView difficulty3, @NonNull ImageView difficulty4,
      @NonNull ImageView difficulty5, @Nullable RelativeLayout explanationBox1,
      @Nullable RelativeLayout explanationBox2, @Nullable RelativeLayout explanationBox3,
      @Nullable ImageView explanationIcon1, @Nullable ImageView explanationIcon2,
      @Nullable ImageView explanationIcon3, @Nullable LinearLayout explanationParent,
      @Nullable TextView explanationTitle1, @Nullable TextView explanationTitle2,
      @Nullable TextView explanationTitle3, @Nullable RelativeLayout explanationTopParent1,
      @Nullable RelativeLayout explanationTopParent2, @Nullable RelativeLayout explanationTopParent3,
      @NonNull ImageView hotswapTestStudy, @Nullable ImageView lineSpacingToggleXLarge,
      @NonNull RelativeLayout progressBarContainer,
      @NonNull NoSwipeViewPager questionGroupContainerViewPager,
      @NonNull RecyclerView recyclerNavigationContainer,
      @NonNull ConstraintLayout reviewSubToolbarContainer,
      @Nullable RelativeLayout rootLayoutToolbarXL, @Nullable LikeButton selectorClear,
      @Nullable LikeButton selectorOrange, @Nullable LikeButton selectorPink,
      @Nullable LikeButton selectorUnderline, @Nullable LikeButton selectorYellow,
      @Nullable AppCompatTextView subtitleTextXL, @Nullable CardView testTimerContainerXL,
      @Nullable ImageView textSizeToggleXLarge, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView timerBar, @NonNull AppCompatTextView timerName,
      @Nullable AppCompatTextView timerTextXL, @Nullable AppCompatTextView titleTextXL,
      @Nullable ToolbarMcqHeaderBinding toolbarMCQHeader,
      @Nullable LinearLayout toolbarTitleContainerXL,
      @Nullable LinearLayout toolbarWidgetsContainerXL) {
    this.rootView = rootView;
    this.backButtonXL = backButtonXL;
    this.btnMessageBoard = btnMessageBoard;
    this.btnStar = btnStar;
    this.btnVideoExplanation = btnVideoExplanation;
    this.difficulty1 = difficulty1;
    this.difficulty2 = difficulty2;
    this.difficulty3 = difficulty3;
    this.difficulty4 = difficulty4;
    this.difficulty5 = difficulty5;
    this.explanationBox1 = explanationBox1;
    this.explanationBox2 = explanationBox2;
    this.explanationBox3 = explanationBox3;
    this.explanationIcon1 = explanationIcon1;
    this.explanationIcon2 = explanationIcon2;
    this.explanationIcon3 = explanationIcon3;
    this.explanationParent = explanationParent;
    this.explanationTitle1 = explanationTitle1;
    this.explanationTitle2 = explanationTitle2;
    this.explanationTitle3 = explanationTitle3;
    this.explanationTopParent1 = explanationTopParent1;
    this.explanationTopParent2 = explanationTopParent2;
    this.explanationTopParent3 = explanationTopParent3;
    this.hotswapTestStudy = hotswapTestStudy;
    this.lineSpacingToggleXLarge = lineSpacingToggleXLarge;
    this.progressBarContainer = progressBarContainer;
    this.questionGroupContainerViewPager = questionGroupContainerViewPager;
    this.recyclerNavigationContainer = recyclerNavigationContainer;
    this.reviewSubToolbarContainer = reviewSubToolbarContainer;
    this.rootLayoutToolbarXL = rootLayoutToolbarXL;
    this.selectorClear = selectorClear;
    this.selectorOrange = selectorOrange;
    this.selectorPink = selectorPink;
    this.selectorUnderline = selectorUnderline;
    this.selectorYellow = selectorYellow;
    this.subtitleTextXL = subtitleTextXL;
    this.testTimerContainerXL = testTimerContainerXL;
    this.textSizeToggleXLarge = textSizeToggleXLarge;
    this.textView = textView;
    this.timerBar = timerBar;
    this.timerName = timerName;
    this.timerTextXL = timerTextXL;
    this.titleTextXL = titleTextXL;
    this.toolbarMCQHeader = toolbarMCQHeader;
    this.toolbarTitleContainerXL = toolbarTitleContainerXL;
    this.toolbarWidgetsContainerXL = toolbarWidgetsContainerXL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMcqLsacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityMcqLsacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, while a non-null parent
    // still supplies layout parameters; attachment, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.activity_mcq_lsac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing required view throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMcqLsacBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; when a required view is missing, the break leaves it set
    // to that id for the error message after the block.
    int id;
    // Labelled block used as a jump target: each failed required check breaks out of it, skipping
    // the return, and control falls to the throw after the block.
    missingId: {
      id = R.id.backButtonXL;
      // No null check follows, so an absent backButtonXL only leaves the local null and binding
      // continues.
      ImageView backButtonXL = ViewBindings.findChildViewById(rootView, id);

      // First required lookup. For example, if btn_message_board is absent, id still equals
      // R.id.btn_message_board, the break skips every later lookup, and the exception names
      // btn_message_board even when other required views are also missing.
      id = R.id.btn_message_board;
      ImageView btnMessageBoard = ViewBindings.findChildViewById(rootView, id);
      if (btnMessageBoard == null) {
        break missingId;
      }

      id = R.id.btn_star;
      LikeButton btnStar = ViewBindings.findChildViewById(rootView, id);
      if (btnStar == null) {
        break missingId;
      }

      id = R.id.btn_video_explanation;
      ImageView btnVideoExplanation = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoExplanation == null) {
        break missingId;
      }

      id = R.id.difficulty1;
      ImageView difficulty1 = ViewBindings.findChildViewById(rootView, id);
      if (difficulty1 == null) {
        break missingId;
      }

      id = R.id.difficulty2;
      ImageView difficulty2 = ViewBindings.findChildViewById(rootView, id);
      if (difficulty2 == null) {
        break missingId;
      }

      id = R.id.difficulty3;
      ImageView difficulty3 = ViewBindings.findChildViewById(rootView, id);
      if (difficulty3 == null) {
        break missingId;
      }

      id = R.id.difficulty4;
      ImageView difficulty4 = ViewBindings.findChildViewById(rootView, id);
      if (difficulty4 == null) {
        break missingId;
      }

      id = R.id.difficulty5;
      ImageView difficulty5 = ViewBindings.findChildViewById(rootView, id);
      if (difficulty5 == null) {
        break missingId;
      }

      // Lookups from here through explanation_top_parent_3 never break, so absent views only leave
      // nulls.
      id = R.id.explanation_box_1;
      RelativeLayout explanationBox1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_box_2;
      RelativeLayout explanationBox2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_box_3;
      RelativeLayout explanationBox3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_icon_1;
      ImageView explanationIcon1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_icon_2;
      ImageView explanationIcon2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_icon_3;
      ImageView explanationIcon3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_parent;
      LinearLayout explanationParent = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_title_1;
      TextView explanationTitle1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_title_2;
      TextView explanationTitle2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_title_3;
      TextView explanationTitle3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_top_parent_1;
      RelativeLayout explanationTopParent1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_top_parent_2;
      RelativeLayout explanationTopParent2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.explanation_top_parent_3;
      RelativeLayout explanationTopParent3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.hotswap_test_study;
      ImageView hotswapTestStudy = ViewBindings.findChildViewById(rootView, id);
      if (hotswapTestStudy == null) {
        break missingId;
      }

      id = R.id.lineSpacingToggleXLarge;
      ImageView lineSpacingToggleXLarge = ViewBindings.findChildViewById(rootView, id);

      id = R.id.progressBarContainer;
      RelativeLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.questionGroupContainerViewPager;
      // The result is assigned to NoSwipeViewPager, so a view with this id of another class makes
      // bind fail with ClassCastException instead of returning.
      NoSwipeViewPager questionGroupContainerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (questionGroupContainerViewPager == null) {
        break missingId;
      }

      id = R.id.recyclerNavigationContainer;
      RecyclerView recyclerNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNavigationContainer == null) {
        break missingId;
      }

      id = R.id.reviewSubToolbarContainer;
      ConstraintLayout reviewSubToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubToolbarContainer == null) {
        break missingId;
      }

      id = R.id.rootLayoutToolbarXL;
      RelativeLayout rootLayoutToolbarXL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectorClear;
      LikeButton selectorClear = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectorOrange;
      LikeButton selectorOrange = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectorPink;
      LikeButton selectorPink = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectorUnderline;
      LikeButton selectorUnderline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectorYellow;
      LikeButton selectorYellow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.subtitleTextXL;
      AppCompatTextView subtitleTextXL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.testTimerContainerXL;
      CardView testTimerContainerXL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textSizeToggleXLarge;
      ImageView textSizeToggleXLarge = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timerBar;
      AppCompatTextView timerBar = ViewBindings.findChildViewById(rootView, id);
      if (timerBar == null) {
        break missingId;
      }

      id = R.id.timerName;
      AppCompatTextView timerName = ViewBindings.findChildViewById(rootView, id);
      if (timerName == null) {
        break missingId;
      }

      id = R.id.timerTextXL;
      AppCompatTextView timerTextXL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.titleTextXL;
      AppCompatTextView titleTextXL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarMCQHeader;
      // Searched as a plain View, because only the nested binding built from it is stored.
      View toolbarMCQHeader = ViewBindings.findChildViewById(rootView, id);
      ToolbarMcqHeaderBinding binding_toolbarMCQHeader;
      // Only a found view is bound; a missing header leaves the field null and binding continues,
      // unlike the required lookups.
      if (toolbarMCQHeader != null) {
        binding_toolbarMCQHeader = ToolbarMcqHeaderBinding.bind(toolbarMCQHeader);
      }
      else {
        binding_toolbarMCQHeader = null;
      }

      id = R.id.toolbarTitleContainerXL;
      LinearLayout toolbarTitleContainerXL = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarWidgetsContainerXL;
      LinearLayout toolbarWidgetsContainerXL = ViewBindings.findChildViewById(rootView, id);

      // Reached only after all sixteen required checks pass; the cast assumes the root passed to
      // bind is a LinearLayout.
      return new ActivityMcqLsacBinding((LinearLayout) rootView, backButtonXL, btnMessageBoard,
          btnStar, btnVideoExplanation, difficulty1, difficulty2, difficulty3, difficulty4,
          difficulty5, explanationBox1, explanationBox2, explanationBox3, explanationIcon1,
          explanationIcon2, explanationIcon3, explanationParent, explanationTitle1,
          explanationTitle2, explanationTitle3, explanationTopParent1, explanationTopParent2,
          explanationTopParent3, hotswapTestStudy, lineSpacingToggleXLarge, progressBarContainer,
          questionGroupContainerViewPager, recyclerNavigationContainer, reviewSubToolbarContainer,
          rootLayoutToolbarXL, selectorClear, selectorOrange, selectorPink, selectorUnderline,
          selectorYellow, subtitleTextXL, testTimerContainerXL, textSizeToggleXLarge, textView,
          timerBar, timerName, timerTextXL, titleTextXL, binding_toolbarMCQHeader,
          toolbarTitleContainerXL, toolbarWidgetsContainerXL);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full name, of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException naming the first absent required view, so callers never
    // receive an instance with a null @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
