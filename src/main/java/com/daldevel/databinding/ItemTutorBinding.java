/*
 * Gives typed access to the views of the item_tutor layout: a radio button, a details container,
 * and the tutor's description, icon and name. The object comes only from bind, reached directly or
 * through inflate, which first creates the view tree. bind resolves the five children by id one
 * after another and throws, naming the id, on the first one that is absent. The root must be a
 * RelativeLayout.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemTutorBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton chooseTutorButton;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final AppCompatTextView tutorDesc;

  @NonNull
  public final AppCompatImageView tutorIcon;

  @NonNull
  public final AppCompatTextView tutorName;

  /**
   * Private, so bind is the only path that constructs an instance and no field can hold null.
   */
  private ItemTutorBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton chooseTutorButton, @NonNull ConstraintLayout detailsContainer,
      @NonNull AppCompatTextView tutorDesc, @NonNull AppCompatImageView tutorIcon,
      @NonNull AppCompatTextView tutorName) {
    this.rootView = rootView;
    this.chooseTutorButton = chooseTutorButton;
    this.detailsContainer = detailsContainer;
    this.tutorDesc = tutorDesc;
    this.tutorIcon = tutorIcon;
    this.tutorName = tutorName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attach stays false so the returned view is the
    // item root that bind expects.
    View root = inflater.inflate(R.layout.item_tutor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it still names the view that was
    // missing.
    missingId: {
      id = R.id.chooseTutorButton;
      AppCompatRadioButton chooseTutorButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseTutorButton == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.tutorDesc;
      AppCompatTextView tutorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tutorDesc == null) {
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

      return new ItemTutorBinding((RelativeLayout) rootView, chooseTutorButton, detailsContainer,
          tutorDesc, tutorIcon, tutorName);
    }
    // Example: if tutorDesc is absent, the block exits at that lookup, tutorIcon and tutorName are
    // never searched, and the message names tutorDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
