/*
 * Binds the id-carrying views of the tutor-info dialog layout to typed final fields. Both inflate
 * methods end in bind, which can also be called directly on an inflated root. bind resolves each
 * required child by id in a fixed order and wraps the two included buttons in nested
 * TutoringButtonBinding objects. It then hands everything to the private constructor and throws on
 * the first missing child. The root ConstraintLayout is exposed through getRoot and again through
 * the public rootView field, both the same object.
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

public final class DialogTutorInfoBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind stores the same object in the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView backgroundText;

  @NonNull
  public final AppCompatTextView backgroundTitle;

  /**
   * bgTextButton and changeButton are nested bindings, so each button's inner views are reached
   * through the nested binding's fields.
   */
  @NonNull
  public final TutoringButtonBinding bgTextButton;

  @NonNull
  public final TutoringButtonBinding changeButton;

  @NonNull
  public final AppCompatTextView currTutorStatic;

  @NonNull
  public final CardView headerView;

  @NonNull
  public final AppCompatTextView lsatScore;

  @NonNull
  public final AppCompatTextView noPrevSessionsText;

  @NonNull
  public final LinearLayout pastSessionsLayout;

  @NonNull
  public final AppCompatTextView pastSessionsTitle;

  /**
   * Public alias of the layout root, filled from the same cast as rootView_ in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView tutorIcon;

  @NonNull
  public final AppCompatTextView tutorName;

  /**
   * Only bind calls this, after every lookup succeeds; rootView_ and rootView receive one object.
   */
  private DialogTutorInfoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView backgroundText,
      @NonNull AppCompatTextView backgroundTitle, @NonNull TutoringButtonBinding bgTextButton,
      @NonNull TutoringButtonBinding changeButton, @NonNull AppCompatTextView currTutorStatic,
      @NonNull CardView headerView, @NonNull AppCompatTextView lsatScore,
      @NonNull AppCompatTextView noPrevSessionsText, @NonNull LinearLayout pastSessionsLayout,
      @NonNull AppCompatTextView pastSessionsTitle, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView tutorIcon, @NonNull AppCompatTextView tutorName) {
    this.rootView_ = rootView_;
    this.backButton = backButton;
    this.backgroundText = backgroundText;
    this.backgroundTitle = backgroundTitle;
    this.bgTextButton = bgTextButton;
    this.changeButton = changeButton;
    this.currTutorStatic = currTutorStatic;
    this.headerView = headerView;
    this.lsatScore = lsatScore;
    this.noPrevSessionsText = noPrevSessionsText;
    this.pastSessionsLayout = pastSessionsLayout;
    this.pastSessionsTitle = pastSessionsTitle;
    this.rootView = rootView;
    this.tutorIcon = tutorIcon;
    this.tutorName = tutorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogTutorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root rather than the parent; the
    // parent still lets the inflater build LayoutParams.
    View root = inflater.inflate(R.layout.dialog_tutor_info, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Each step stores its id before searching, so a break leaves the first missing id in id; only
    // that first missing view is reported.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backgroundText;
      AppCompatTextView backgroundText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.backgroundTitle;
      AppCompatTextView backgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTitle == null) {
        break missingId;
      }

      id = R.id.bgTextButton;
      // The included button is found as a plain View, then wrapped; TutoringButtonBinding.bind
      // resolves its inner views.
      View bgTextButton = ViewBindings.findChildViewById(rootView, id);
      if (bgTextButton == null) {
        break missingId;
      }
      TutoringButtonBinding binding_bgTextButton = TutoringButtonBinding.bind(bgTextButton);

      id = R.id.changeButton;
      View changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }
      TutoringButtonBinding binding_changeButton = TutoringButtonBinding.bind(changeButton);

      id = R.id.currTutorStatic;
      AppCompatTextView currTutorStatic = ViewBindings.findChildViewById(rootView, id);
      if (currTutorStatic == null) {
        break missingId;
      }

      id = R.id.headerView;
      CardView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.lsatScore;
      AppCompatTextView lsatScore = ViewBindings.findChildViewById(rootView, id);
      if (lsatScore == null) {
        break missingId;
      }

      id = R.id.noPrevSessionsText;
      AppCompatTextView noPrevSessionsText = ViewBindings.findChildViewById(rootView, id);
      if (noPrevSessionsText == null) {
        break missingId;
      }

      id = R.id.pastSessionsLayout;
      LinearLayout pastSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pastSessionsLayout == null) {
        break missingId;
      }

      id = R.id.pastSessionsTitle;
      AppCompatTextView pastSessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pastSessionsTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // earlier lookups through pastSessionsTitle succeed.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      // The first argument, a second cast of the same root, fills the private rootView_.
      return new DialogTutorInfoBinding((ConstraintLayout) rootView, backButton, backgroundText,
          backgroundTitle, binding_bgTextButton, binding_changeButton, currTutorStatic,
          headerView, lsatScore, noPrevSessionsText, pastSessionsLayout, pastSessionsTitle,
          rootView_, tutorIcon, tutorName);
    }
    // Reached only through a break; a missing lsatScore, for example, yields a message ending in
    // the app package followed by :id/lsatScore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
