/*
 * Gives typed access to the views of the dialog_change_tutor layout, so callers reach them without
 * searching by id. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child and throws a NullPointerException naming the first one it cannot
 * find. The ConstraintLayout root is exposed both through getRoot and through the public rootView
 * field.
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

public final class DialogChangeTutorBinding implements ViewBinding {
  /**
   * Refers to the same object as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView selectTutorButton;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final LinearLayout tutorOptionsLayout;

  private DialogChangeTutorBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView backButton, @NonNull ConstraintLayout rootView2,
      @NonNull CardView selectTutorButton, @NonNull View separator,
      @NonNull AppCompatTextView titleView, @NonNull LinearLayout tutorOptionsLayout) {
    this.rootView_ = rootView_;
    this.backButton = backButton;
    this.rootView = rootView2;
    this.selectTutorButton = selectTutorButton;
    this.separator = separator;
    this.titleView = titleView;
    this.tutorOptionsLayout = tutorOptionsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogChangeTutorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup from which to build layout params for the
    // root, so the root's layout attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params; attaching is
    // done by hand below. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_change_tutor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeTutorBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the view whose id was looked up last.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The rootView field is the root itself, so it is cast rather than searched for. A root that
      // is not a ConstraintLayout throws ClassCastException here, but only after backButton has
      // been found.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.selectTutorButton;
      CardView selectTutorButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTutorButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tutorOptionsLayout;
      LinearLayout tutorOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorOptionsLayout == null) {
        break missingId;
      }

      return new DialogChangeTutorBinding((ConstraintLayout) rootView, backButton, rootView2,
          selectTutorButton, separator, titleView, tutorOptionsLayout);
    }
    // Example: if only titleView is absent, the first lookups succeed, id is left at
    // R.id.titleView, and the message reads "Missing required view with ID: " followed by a name
    // of the form package:id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
