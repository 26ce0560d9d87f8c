/*
 * Binds the assignment_drop_ad layout, a RelativeLayout root with twelve required child views
 * (text views, layouts, an image view and two CardViews), and exposes each as a typed final field.
 * Inflation and binding are split: inflate builds the view tree and bind looks up every child by
 * id in a fixed order, so a tree inflated elsewhere can also be wrapped. If any child is absent,
 * bind throws before construction, so an instance never holds a partial set of views.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class AssignmentDropAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView adSub;

  @NonNull
  public final ConstraintLayout adTextsCL;

  @NonNull
  public final AppCompatTextView adTitle;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final RelativeLayout buttonV;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final AppCompatImageView dismissButton;

  @NonNull
  public final CardView itemAdInnerBorder;

  @NonNull
  public final CardView itemAdOuterBorder;

  @NonNull
  public final ConstraintLayout scoreContainer;

  @NonNull
  public final AppCompatTextView scoreTitle;

  @NonNull
  public final AppCompatTextView scoreVal;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view, which is
   * what keeps the NonNull annotations on the fields true.
   */
  private AssignmentDropAdBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView adSub, @NonNull ConstraintLayout adTextsCL,
      @NonNull AppCompatTextView adTitle, @NonNull AppCompatTextView buttonText,
      @NonNull RelativeLayout buttonV, @NonNull RelativeLayout contentContainer,
      @NonNull AppCompatImageView dismissButton, @NonNull CardView itemAdInnerBorder,
      @NonNull CardView itemAdOuterBorder, @NonNull ConstraintLayout scoreContainer,
      @NonNull AppCompatTextView scoreTitle, @NonNull AppCompatTextView scoreVal) {
    this.rootView = rootView;
    this.adSub = adSub;
    this.adTextsCL = adTextsCL;
    this.adTitle = adTitle;
    this.buttonText = buttonText;
    this.buttonV = buttonV;
    this.contentContainer = contentContainer;
    this.dismissButton = dismissButton;
    this.itemAdInnerBorder = itemAdInnerBorder;
    this.itemAdOuterBorder = itemAdOuterBorder;
    this.scoreContainer = scoreContainer;
    this.scoreTitle = scoreTitle;
    this.scoreVal = scoreVal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentDropAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout params for the root, so the root's layout_
    // attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentDropAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step because inflate with attach set returns the parent, not
    // this layout's root. Passing parent here still lets the inflater build matching layout
    // params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.assignment_drop_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentDropAdBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The checks run in field order and the first null leaves the block. For example, if adSub
    // through dismissButton are found but itemAdInnerBorder is not, id holds
    // R.id.item_ad_inner_border and the later views are never searched.
    missingId: {
      id = R.id.adSub;
      AppCompatTextView adSub = ViewBindings.findChildViewById(rootView, id);
      if (adSub == null) {
        break missingId;
      }

      id = R.id.adTextsCL;
      ConstraintLayout adTextsCL = ViewBindings.findChildViewById(rootView, id);
      if (adTextsCL == null) {
        break missingId;
      }

      id = R.id.adTitle;
      AppCompatTextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.buttonText;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.buttonV;
      RelativeLayout buttonV = ViewBindings.findChildViewById(rootView, id);
      if (buttonV == null) {
        break missingId;
      }

      // Field names are camelCase while some ids are snake_case, so content_container maps to
      // contentContainer.
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.item_ad_inner_border;
      CardView itemAdInnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAdInnerBorder == null) {
        break missingId;
      }

      id = R.id.item_ad_outer_border;
      CardView itemAdOuterBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAdOuterBorder == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      ConstraintLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.scoreTitle;
      AppCompatTextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.scoreVal;
      AppCompatTextView scoreVal = ViewBindings.findChildViewById(rootView, id);
      if (scoreVal == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a tree with another root type
      // throws ClassCastException here even after all lookups pass.
      return new AssignmentDropAdBinding((RelativeLayout) rootView, adSub, adTextsCL, adTitle,
          buttonText, buttonV, contentContainer, dismissButton, itemAdInnerBorder, itemAdOuterBorder,
          scoreContainer, scoreTitle, scoreVal);
    }
    // getResourceName turns the int id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with the resource name, e.g. "Missing required view with
    // ID: com.daldevel:id/scoreVal".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
