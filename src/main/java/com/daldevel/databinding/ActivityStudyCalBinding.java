/*
 * Binds the activity_study_cal layout, whose root is a ConstraintLayout, so getRoot returns that
 * type. Its four required children are a back button image, a LinearLayout container, an
 * AppCompatTextView held as noStudyCalView and an androidx Toolbar. Either inflate overload
 * creates the tree and passes its root to bind, which builds the binding only after finding all
 * four.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityStudyCalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView noStudyCalView;

  @NonNull
  public final Toolbar toolbarTop;

  private ActivityStudyCalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayout container,
      @NonNull AppCompatTextView noStudyCalView, @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.noStudyCalView = noStudyCalView;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyCalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root; attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_study_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyCalBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.no_study_cal_view;
      AppCompatTextView noStudyCalView = ViewBindings.findChildViewById(rootView, id);
      if (noStudyCalView == null) {
        break missingId;
      }

      // In this layout the view with id toolbar_top must be an androidx Toolbar, or this
      // assignment throws ClassCastException instead of reporting a missing view.
      id = R.id.toolbar_top;
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityStudyCalBinding((ConstraintLayout) rootView, backButton, container,
          noStudyCalView, toolbarTop);
    }
    // For example, if container were absent, backButton would already be found, id would still
    // hold R.id.container, and the message would name container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
