/*
 * Binds the activity_flash layout to typed references: a ViewPager, back, forward, correct,
 * incorrect and list icons, counter and title text, a progress bar, several container layouts and
 * a plain View named videoScreenFirstBar. inflate builds the tree, and bind resolves all fourteen
 * children by id in a fixed order. It constructs the binding only when every one is present and
 * otherwise throws with the first missing name. No paging or answer state lives here; the pager
 * and icons are exposed for callers to drive.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.daldevel.R;

/**
 * Instances come only from bind, since the constructor is private, and every public field is
 * final.
 */
public final class ActivityFlashBinding implements ViewBinding {
  /**
   * Root handed out through getRoot; bind casts it to RelativeLayout, so the layout's top view
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerButtonsLayout;

  @NonNull
  public final RelativeLayout bottomToolbar;

  @NonNull
  public final ImageView flashCardBackBtn;

  @NonNull
  public final ImageView flashCardCorrectBtn;

  @NonNull
  public final AppCompatTextView flashCardCounter;

  @NonNull
  public final ImageView flashCardForwardBtn;

  @NonNull
  public final ImageView flashCardIncorrectBtn;

  @NonNull
  public final ImageView flashCardListBtn;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final AppCompatTextView mcqTitle;

  @NonNull
  public final LinearLayout navigation;

  /**
   * The ViewPager is only bound here; no adapter is set, so it shows no pages until a caller
   * supplies one.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * Name mirrors the id pregress_bar as it stands, and bind looks it up under R.id.pregress_bar.
   */
  @NonNull
  public final ProgressBar pregressBar;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View videoScreenFirstBar;

  /**
   * Stores the fourteen views and the root as given, in the same order bind finds them, without
   * checks.
   */
  private ActivityFlashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerButtonsLayout, @NonNull RelativeLayout bottomToolbar,
      @NonNull ImageView flashCardBackBtn, @NonNull ImageView flashCardCorrectBtn,
      @NonNull AppCompatTextView flashCardCounter, @NonNull ImageView flashCardForwardBtn,
      @NonNull ImageView flashCardIncorrectBtn, @NonNull ImageView flashCardListBtn,
      @NonNull RelativeLayout head, @NonNull AppCompatTextView mcqTitle,
      @NonNull LinearLayout navigation, @NonNull ViewPager pager, @NonNull ProgressBar pregressBar,
      @NonNull View videoScreenFirstBar) {
    this.rootView = rootView;
    this.answerButtonsLayout = answerButtonsLayout;
    this.bottomToolbar = bottomToolbar;
    this.flashCardBackBtn = flashCardBackBtn;
    this.flashCardCorrectBtn = flashCardCorrectBtn;
    this.flashCardCounter = flashCardCounter;
    this.flashCardForwardBtn = flashCardForwardBtn;
    this.flashCardIncorrectBtn = flashCardIncorrectBtn;
    this.flashCardListBtn = flashCardListBtn;
    this.head = head;
    this.mcqTitle = mcqTitle;
    this.navigation = navigation;
    this.pager = pager;
    this.pregressBar = pregressBar;
    this.videoScreenFirstBar = videoScreenFirstBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout bind received, the top of the bound tree.
    return rootView;
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToRoot is false so attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_flash, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // With flash_card_counter missing, lookups from answer_buttons_layout through
    // flash_card_correct_btn succeed, id then holds R.id.flash_card_counter, and only that name
    // appears in the thrown message.
    missingId: {
      id = R.id.answer_buttons_layout;
      LinearLayout answerButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      RelativeLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.flash_card_back_btn;
      ImageView flashCardBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashCardBackBtn == null) {
        break missingId;
      }

      id = R.id.flash_card_correct_btn;
      ImageView flashCardCorrectBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashCardCorrectBtn == null) {
        break missingId;
      }

      id = R.id.flash_card_counter;
      AppCompatTextView flashCardCounter = ViewBindings.findChildViewById(rootView, id);
      if (flashCardCounter == null) {
        break missingId;
      }

      id = R.id.flash_card_forward_btn;
      ImageView flashCardForwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashCardForwardBtn == null) {
        break missingId;
      }

      id = R.id.flash_card_incorrect_btn;
      ImageView flashCardIncorrectBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashCardIncorrectBtn == null) {
        break missingId;
      }

      id = R.id.flash_card_list_btn;
      ImageView flashCardListBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashCardListBtn == null) {
        break missingId;
      }

      id = R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.mcq_title;
      AppCompatTextView mcqTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcqTitle == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pregress_bar;
      ProgressBar pregressBar = ViewBindings.findChildViewById(rootView, id);
      if (pregressBar == null) {
        break missingId;
      }

      id = R.id.videoScreenFirstBar;
      // The target type is View, so any view under this id is accepted; the other lookups throw
      // ClassCastException if the layout's view has a different class.
      View videoScreenFirstBar = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenFirstBar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; rootView must be a RelativeLayout for
      // the cast.
      return new ActivityFlashBinding((RelativeLayout) rootView, answerButtonsLayout, bottomToolbar,
          flashCardBackBtn, flashCardCorrectBtn, flashCardCounter, flashCardForwardBtn,
          flashCardIncorrectBtn, flashCardListBtn, head, mcqTitle, navigation, pager, pregressBar,
          videoScreenFirstBar);
    }
    // The numeric id is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
