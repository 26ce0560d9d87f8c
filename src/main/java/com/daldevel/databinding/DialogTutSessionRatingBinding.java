/*
 * Binds the id-carrying views of the session-rating dialog layout to typed final fields. Inflation
 * goes through inflate, which always ends in bind; bind can also be handed an already inflated
 * root. bind resolves each required child by id in a fixed order and passes them to the private
 * constructor. It throws on the first child it cannot find, so a returned binding always has every
 * field set. The layout root is reachable twice, through getRoot and through the public rootView
 * field, and both refer to one object.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class DialogTutSessionRatingBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the trailing underscore keeps it apart from the public
   * rootView field, though bind stores the same object in both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatEditText feedbackText;

  @NonNull
  public final AppCompatTextView feedbackTitle;

  /**
   * Public alias of the layout root, filled from the same cast as rootView_ in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so bind checks only that a view with this id exists, not its type.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView sessionDate;

  /**
   * star1 to star5 are required one by one, and any missing star stops bind.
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
  public final CardView submitRatingButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView tutorIcon;

  @NonNull
  public final AppCompatTextView tutorName;

  /**
   * Looked up by R.id.tutor_rating_no, so the layout id, not this field's name, is what the layout
   * file must keep.
   */
  @NonNull
  public final AppCompatTextView tutorRatingNo;

  /**
   * Only bind calls this, after all lookups succeed; the rootView_ and rootView arguments are the
   * same object.
   */
  private DialogTutSessionRatingBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatEditText feedbackText,
      @NonNull AppCompatTextView feedbackTitle, @NonNull ConstraintLayout rootView,
      @NonNull View separator, @NonNull AppCompatTextView sessionDate,
      @NonNull AppCompatImageView star1, @NonNull AppCompatImageView star2,
      @NonNull AppCompatImageView star3, @NonNull AppCompatImageView star4,
      @NonNull AppCompatImageView star5, @NonNull LinearLayout starLayout,
      @NonNull CardView submitRatingButton, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatImageView tutorIcon, @NonNull AppCompatTextView tutorName,
      @NonNull AppCompatTextView tutorRatingNo) {
    this.rootView_ = rootView_;
    this.backButton = backButton;
    this.feedbackText = feedbackText;
    this.feedbackTitle = feedbackTitle;
    this.rootView = rootView;
    this.separator = separator;
    this.sessionDate = sessionDate;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starLayout = starLayout;
    this.submitRatingButton = submitRatingButton;
    this.titleView = titleView;
    this.tutorIcon = tutorIcon;
    this.tutorName = tutorName;
    this.tutorRatingNo = tutorRatingNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogTutSessionRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutSessionRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; passing the
    // parent still lets it build LayoutParams.
    View root = inflater.inflate(R.layout.dialog_tut_session_rating, parent, false);
    // Manual attach needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutSessionRatingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Each step stores its id before searching, so a break leaves the first missing id in id for
    // the message below.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.feedbackText;
      AppCompatEditText feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      AppCompatTextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first
      // three lookups. This local is named rootView_ yet fills the constructor's rootView
      // parameter, which sets the public field.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sessionDate;
      AppCompatTextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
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

      id = R.id.submitRatingButton;
      CardView submitRatingButton = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tutorIcon;
      AppCompatImageView tutorIcon = ViewBindings.findChildViewById(rootView, id);
      if (tutorIcon == null) {
        break missingId;
      }

      id = R.id.tutorName;
      AppCompatTextView tutorName = ViewBindings.findChildViewById(rootView, id);
      if (tutorName == null) {
        break missingId;
      }

      id = R.id.tutor_rating_no;
      AppCompatTextView tutorRatingNo = ViewBindings.findChildViewById(rootView, id);
      if (tutorRatingNo == null) {
        break missingId;
      }

      // The first argument, a second cast of the same root, fills the private rootView_, so both
      // root fields end up with one object.
      return new DialogTutSessionRatingBinding((ConstraintLayout) rootView, backButton,
          feedbackText, feedbackTitle, rootView_, separator, sessionDate, star1, star2, star3, star4,
          star5, starLayout, submitRatingButton, titleView, tutorIcon, tutorName, tutorRatingNo);
    }
    // Reached only through a break; a missing tutor_rating_no, for example, gives a message ending
    // in the app package followed by :id/tutor_rating_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
