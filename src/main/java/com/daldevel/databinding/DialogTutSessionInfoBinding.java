/*
 * Binds the id-carrying views of the session-info dialog layout to typed final fields, so callers
 * reach them without repeated id lookups. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves each required child by id in a fixed order. It wraps the three detail rows
 * and the rate button in their own nested bindings, then hands everything to the private
 * constructor. If any child is absent, bind throws rather than return a partly filled binding, so
 * a binding that exists has every field set.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class DialogTutSessionInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the inflated root to ConstraintLayout and stores that
   * same object both here and in the public containerLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * detailView1 to detailView3 are nested bindings rather than raw views, so a row's inner views
   * are reached through the nested binding's fields.
   */
  @NonNull
  public final ItemTutDetailBinding detailView1;

  @NonNull
  public final ItemTutDetailBinding detailView2;

  @NonNull
  public final ItemTutDetailBinding detailView3;

  /**
   * Unlike the first three detail rows, the fourth is kept as a plain ConstraintLayout with no
   * nested binding around it.
   */
  @NonNull
  public final ConstraintLayout detailView4;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final CardView headerView;

  @NonNull
  public final AppCompatImageView iconStar;

  @NonNull
  public final CardView joinSessionButton;

  @NonNull
  public final AppCompatTextView notesTitle;

  @NonNull
  public final AppCompatTextView notesView;

  /**
   * Nested binding over an included button layout, built by TutoringButtonBinding.bind from the
   * view found under the rateButton id.
   */
  @NonNull
  public final TutoringButtonBinding rateButton;

  @NonNull
  public final AppCompatTextView ratingSubTitle;

  @NonNull
  public final AppCompatTextView ratingTitle;

  /**
   * star1 to star5 are five separate image views, and bind requires all five, so a layout with
   * fewer stars fails to bind at the first missing one.
   */
  @NonNull
  public final AppCompatImageView star1;

  @NonNull
  public final AppCompatImageView star2;

  @NonNull
  public final AppCompatImageView star3;

  @NonNull
  public final AppCompatImageView star4;

  @NonNull
  public final AppCompatImageView star5;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaching here
   * is null.
   */
  private DialogTutSessionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView cancelButton,
      @NonNull ConstraintLayout containerLayout, @NonNull ItemTutDetailBinding detailView1,
      @NonNull ItemTutDetailBinding detailView2, @NonNull ItemTutDetailBinding detailView3,
      @NonNull ConstraintLayout detailView4, @NonNull LinearLayout footerView,
      @NonNull CardView headerView, @NonNull AppCompatImageView iconStar,
      @NonNull CardView joinSessionButton, @NonNull AppCompatTextView notesTitle,
      @NonNull AppCompatTextView notesView, @NonNull TutoringButtonBinding rateButton,
      @NonNull AppCompatTextView ratingSubTitle, @NonNull AppCompatTextView ratingTitle,
      @NonNull AppCompatImageView star1, @NonNull AppCompatImageView star2,
      @NonNull AppCompatImageView star3, @NonNull AppCompatImageView star4,
      @NonNull AppCompatImageView star5, @NonNull LinearLayout starLayout,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.containerLayout = containerLayout;
    this.detailView1 = detailView1;
    this.detailView2 = detailView2;
    this.detailView3 = detailView3;
    this.detailView4 = detailView4;
    this.footerView = footerView;
    this.headerView = headerView;
    this.iconStar = iconStar;
    this.joinSessionButton = joinSessionButton;
    this.notesTitle = notesTitle;
    this.notesView = notesView;
    this.rateButton = rateButton;
    this.ratingSubTitle = ratingSubTitle;
    this.ratingTitle = ratingTitle;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starLayout = starLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as containerLayout, since both come from the one cast of the root in bind.
    return rootView;
  }

  @NonNull
  public static DialogTutSessionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the inflated root gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutSessionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent,
    // and bind would then run on the wrong view; the parent is still passed so the inflater can
    // build LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_tut_session_info, parent, false);
    // Attaching is done by hand instead, which needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutSessionInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Each step stores its id before searching, so a break leaves the first missing id in id;
    // lookups run in a fixed order, and only that first missing view is reported.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root itself serves as containerLayout, so the layout root must be a ConstraintLayout;
      // any other root type throws ClassCastException here, but only after backButton and
      // cancelButton were found.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.detailView1;
      // An included row is looked up as a plain View and then wrapped, and the nested bind
      // resolves that row's inner views.
      View detailView1 = ViewBindings.findChildViewById(rootView, id);
      if (detailView1 == null) {
        break missingId;
      }
      ItemTutDetailBinding binding_detailView1 = ItemTutDetailBinding.bind(detailView1);

      id = R.id.detailView2;
      View detailView2 = ViewBindings.findChildViewById(rootView, id);
      if (detailView2 == null) {
        break missingId;
      }
      ItemTutDetailBinding binding_detailView2 = ItemTutDetailBinding.bind(detailView2);

      id = R.id.detailView3;
      View detailView3 = ViewBindings.findChildViewById(rootView, id);
      if (detailView3 == null) {
        break missingId;
      }
      ItemTutDetailBinding binding_detailView3 = ItemTutDetailBinding.bind(detailView3);

      id = R.id.detailView4;
      ConstraintLayout detailView4 = ViewBindings.findChildViewById(rootView, id);
      if (detailView4 == null) {
        break missingId;
      }

      id = R.id.footerView;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CardView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iconStar;
      AppCompatImageView iconStar = ViewBindings.findChildViewById(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.joinSessionButton;
      CardView joinSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (joinSessionButton == null) {
        break missingId;
      }

      id = R.id.notesTitle;
      AppCompatTextView notesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesTitle == null) {
        break missingId;
      }

      id = R.id.notesView;
      AppCompatTextView notesView = ViewBindings.findChildViewById(rootView, id);
      if (notesView == null) {
        break missingId;
      }

      id = R.id.rateButton;
      View rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }
      TutoringButtonBinding binding_rateButton = TutoringButtonBinding.bind(rateButton);

      id = R.id.ratingSubTitle;
      AppCompatTextView ratingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingSubTitle == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      AppCompatTextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.star1;
      AppCompatImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      AppCompatImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      AppCompatImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      AppCompatImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      AppCompatImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.starLayout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The first argument is a second cast of the same root, so the private root and
      // containerLayout end up holding one object.
      return new DialogTutSessionInfoBinding((ConstraintLayout) rootView, backButton, cancelButton,
          containerLayout, binding_detailView1, binding_detailView2, binding_detailView3,
          detailView4, footerView, headerView, iconStar, joinSessionButton, notesTitle, notesView,
          binding_rateButton, ratingSubTitle, ratingTitle, star1, star2, star3, star4, star5,
          starLayout, titleView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name, so a
    // missing star3, for example, gives a message ending in the app package followed by :id/star3.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for any missing view; only the resource name in the
    // message tells which view it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
