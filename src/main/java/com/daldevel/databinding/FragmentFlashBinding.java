/*
 * Holds typed references to the views of the fragment_flash layout, whose root is a RelativeLayout
 * and whose children include a flip view, front and back frame layouts, two HTML text views, a
 * card, a button and an indicator image. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which finds
 * every required child by id and throws with the missing id's resource name if any is absent. The
 * fields are set once in the private constructor and are final.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class FragmentFlashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView answerIndicator;

  @NonNull
  public final FrameLayout backLayout;

  @NonNull
  public final AppCompatButton buttonFlashCard;

  @NonNull
  public final HtmlTextView flashCard;

  @NonNull
  public final HtmlTextView flashCardBack;

  @NonNull
  public final CardView flashCardView;

  @NonNull
  public final EasyFlipView flipCardView;

  @NonNull
  public final FrameLayout frontLayout;

  /**
   * Same object as rootView, because bind uses the layout root as this view.
   */
  @NonNull
  public final RelativeLayout nestedScrollViewContent;

  private FragmentFlashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView answerIndicator, @NonNull FrameLayout backLayout,
      @NonNull AppCompatButton buttonFlashCard, @NonNull HtmlTextView flashCard,
      @NonNull HtmlTextView flashCardBack, @NonNull CardView flashCardView,
      @NonNull EasyFlipView flipCardView, @NonNull FrameLayout frontLayout,
      @NonNull RelativeLayout nestedScrollViewContent) {
    this.rootView = rootView;
    this.answerIndicator = answerIndicator;
    this.backLayout = backLayout;
    this.buttonFlashCard = buttonFlashCard;
    this.flashCard = flashCard;
    this.flashCardBack = flashCardBack;
    this.flashCardView = flashCardView;
    this.flipCardView = flipCardView;
    this.frontLayout = frontLayout;
    this.nestedScrollViewContent = nestedScrollViewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout root, which bind needs, while
    // passing true would return the parent instead. The parent is still passed so the root gets
    // layout params that suit it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order, so when several views are absent only the first is reported. For
    // example, if back_layout and front_layout are both missing, the break happens at back_layout
    // and id still holds that id.
    missingId: {
      id = R.id.answer_indicator;
      ImageView answerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (answerIndicator == null) {
        break missingId;
      }

      id = R.id.back_layout;
      FrameLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.button_flash_card;
      AppCompatButton buttonFlashCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlashCard == null) {
        break missingId;
      }

      id = R.id.flash_card;
      HtmlTextView flashCard = ViewBindings.findChildViewById(rootView, id);
      if (flashCard == null) {
        break missingId;
      }

      id = R.id.flash_card_back;
      HtmlTextView flashCardBack = ViewBindings.findChildViewById(rootView, id);
      if (flashCardBack == null) {
        break missingId;
      }

      id = R.id.flash_card_view;
      CardView flashCardView = ViewBindings.findChildViewById(rootView, id);
      if (flashCardView == null) {
        break missingId;
      }

      id = R.id.flipCardView;
      EasyFlipView flipCardView = ViewBindings.findChildViewById(rootView, id);
      if (flipCardView == null) {
        break missingId;
      }

      id = R.id.front_layout;
      FrameLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontLayout == null) {
        break missingId;
      }

      // The content layout is the root itself, so it is cast rather than looked up; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout nestedScrollViewContent = (RelativeLayout) rootView;

      return new FragmentFlashBinding((RelativeLayout) rootView, answerIndicator,
          backLayout, buttonFlashCard, flashCard, flashCardBack, flashCardView, flipCardView,
          frontLayout, nestedScrollViewContent);
    }
    // Reached only through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
