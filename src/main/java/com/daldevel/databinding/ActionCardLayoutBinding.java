/*
 * Binds the action_card_layout layout to eighteen typed child views under a RelativeLayout root.
 * These are the head and body containers, titles and subheader views, two buttons, two icon
 * images, two CircularProgressView spinners, the flex switch with its title and layout, and the
 * partCompleted image. inflate builds the view tree and hands its root to bind. bind resolves
 * every child by id in a fixed order and builds the binding only when all of them are found.
 * ActivityActionBinding calls bind on seven included copies of this layout, so each card gets its
 * own instance.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ActionCardLayoutBinding implements ViewBinding {
  /**
   * This is the inflated layout's root. getRoot returns it, and it is the same object that bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionCardBody;

  @NonNull
  public final LinearLayout actionCardBodyContent;

  @NonNull
  public final RelativeLayout actionCardHead;

  /**
   * actionCardProgressCircle and downloadProgressSpinner are both CircularProgressView but come
   * from different ids, so each can be updated separately.
   */
  @NonNull
  public final CircularProgressView actionCardProgressCircle;

  @NonNull
  public final AppCompatTextView actionCardTitle;

  @NonNull
  public final AppCompatTextView actionCardTitle1;

  @NonNull
  public final AppCompatButton buttonOther;

  @NonNull
  public final AppCompatButton buttonStart;

  @NonNull
  public final ImageView cardIconImageLarge;

  @NonNull
  public final ImageView cardIconImageSmall;

  @NonNull
  public final CircularProgressView downloadProgressSpinner;

  @NonNull
  public final AppCompatTextView flexTitle;

  /**
   * flexToggle must be a SwitchCompat. Any other view type under this id makes bind fail with a
   * ClassCastException at the assignment, not with the missing-view exception.
   */
  @NonNull
  public final SwitchCompat flexToggle;

  @NonNull
  public final AppCompatImageView partCompleted;

  @NonNull
  public final LinearLayout subHeaderPack;

  @NonNull
  public final AppCompatTextView subHeaderSubTitle;

  @NonNull
  public final AppCompatTextView subHeaderTitle;

  @NonNull
  public final RelativeLayout takeFlexLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null. Many
   * neighbouring parameters share a type, so a swapped argument in bind's final call would still
   * compile but bind the wrong view.
   */
  private ActionCardLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionCardBody, @NonNull LinearLayout actionCardBodyContent,
      @NonNull RelativeLayout actionCardHead,
      @NonNull CircularProgressView actionCardProgressCircle,
      @NonNull AppCompatTextView actionCardTitle, @NonNull AppCompatTextView actionCardTitle1,
      @NonNull AppCompatButton buttonOther, @NonNull AppCompatButton buttonStart,
      @NonNull ImageView cardIconImageLarge, @NonNull ImageView cardIconImageSmall,
      @NonNull CircularProgressView downloadProgressSpinner,
      @NonNull AppCompatTextView flexTitle, @NonNull SwitchCompat flexToggle,
      @NonNull AppCompatImageView partCompleted, @NonNull LinearLayout subHeaderPack,
      @NonNull AppCompatTextView subHeaderSubTitle,
      @NonNull AppCompatTextView subHeaderTitle, @NonNull RelativeLayout takeFlexLayout) {
    this.rootView = rootView;
    this.actionCardBody = actionCardBody;
    this.actionCardBodyContent = actionCardBodyContent;
    this.actionCardHead = actionCardHead;
    this.actionCardProgressCircle = actionCardProgressCircle;
    this.actionCardTitle = actionCardTitle;
    this.actionCardTitle1 = actionCardTitle1;
    this.buttonOther = buttonOther;
    this.buttonStart = buttonStart;
    this.cardIconImageLarge = cardIconImageLarge;
    this.cardIconImageSmall = cardIconImageSmall;
    this.downloadProgressSpinner = downloadProgressSpinner;
    this.flexTitle = flexTitle;
    this.flexToggle = flexToggle;
    this.partCompleted = partCompleted;
    this.subHeaderPack = subHeaderPack;
    this.subHeaderSubTitle = subHeaderSubTitle;
    this.subHeaderTitle = subHeaderTitle;
    this.takeFlexLayout = takeFlexLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is null, the layout_ attributes on the layout's root are dropped, because no
   * LayoutParams can be generated for it. When attachToParent is true, parent must be non-null for
   * addView.
   */
  @NonNull
  public static ActionCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any view whose children carry these ids, not only one inflated here. This is how
   * ActivityActionBinding binds each included card from its include root.
   */
  @NonNull
  public static ActionCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. For example, if both button_start
      // and flexToggle are absent, the exception names only button_start.
      id = R.id.action_card_body;
      // findChildViewById returns null for a root that is not a ViewGroup. Otherwise it searches
      // each direct child's subtree in child order and returns the first match. The root itself is
      // never matched, and a duplicated id resolves to the copy in the earliest child.
      RelativeLayout actionCardBody = ViewBindings.findChildViewById(rootView, id);
      if (actionCardBody == null) {
        break missingId;
      }

      id = R.id.action_card_body_content;
      LinearLayout actionCardBodyContent = ViewBindings.findChildViewById(rootView, id);
      if (actionCardBodyContent == null) {
        break missingId;
      }

      id = R.id.action_card_head;
      RelativeLayout actionCardHead = ViewBindings.findChildViewById(rootView, id);
      if (actionCardHead == null) {
        break missingId;
      }

      id = R.id.action_card_progressCircle;
      CircularProgressView actionCardProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (actionCardProgressCircle == null) {
        break missingId;
      }

      id = R.id.action_card_title;
      AppCompatTextView actionCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionCardTitle == null) {
        break missingId;
      }

      id = R.id.action_card_title1;
      AppCompatTextView actionCardTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (actionCardTitle1 == null) {
        break missingId;
      }

      id = R.id.button_other;
      AppCompatButton buttonOther = ViewBindings.findChildViewById(rootView, id);
      if (buttonOther == null) {
        break missingId;
      }

      id = R.id.button_start;
      AppCompatButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.card_icon_image_large;
      ImageView cardIconImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (cardIconImageLarge == null) {
        break missingId;
      }

      id = R.id.card_icon_image_small;
      ImageView cardIconImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (cardIconImageSmall == null) {
        break missingId;
      }

      id = R.id.download_progress_spinner;
      CircularProgressView downloadProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressSpinner == null) {
        break missingId;
      }

      id = R.id.flexTitle;
      AppCompatTextView flexTitle = ViewBindings.findChildViewById(rootView, id);
      if (flexTitle == null) {
        break missingId;
      }

      id = R.id.flexToggle;
      SwitchCompat flexToggle = ViewBindings.findChildViewById(rootView, id);
      if (flexToggle == null) {
        break missingId;
      }

      id = R.id.part_completed;
      AppCompatImageView partCompleted = ViewBindings.findChildViewById(rootView, id);
      if (partCompleted == null) {
        break missingId;
      }

      id = R.id.sub_header_pack;
      LinearLayout subHeaderPack = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderPack == null) {
        break missingId;
      }

      id = R.id.sub_header_sub_title;
      AppCompatTextView subHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.sub_header_title;
      AppCompatTextView subHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTitle == null) {
        break missingId;
      }

      id = R.id.takeFlexLayout;
      RelativeLayout takeFlexLayout = ViewBindings.findChildViewById(rootView, id);
      if (takeFlexLayout == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException when the root is not a RelativeLayout, even after
      // every child was found.
      return new ActionCardLayoutBinding((RelativeLayout) rootView, actionCardBody,
          actionCardBodyContent, actionCardHead, actionCardProgressCircle, actionCardTitle,
          actionCardTitle1, buttonOther, buttonStart, cardIconImageLarge, cardIconImageSmall,
          downloadProgressSpinner, flexTitle, flexToggle, partCompleted, subHeaderPack,
          subHeaderSubTitle, subHeaderTitle, takeFlexLayout);
    }
    // This point is reached only through break, and id still holds the lookup that failed. For
    // example, it holds R.id.takeFlexLayout when only that view is absent, and getResourceName
    // turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as this NullPointerException, and ActivityActionBinding.bind
    // lets it propagate unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
