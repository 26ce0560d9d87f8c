/*
 * Binds the course_update_available layout: a RelativeLayout root with dismiss, update and
 * outer-border CardViews. inflate turns the layout into views and hands the root to bind. bind
 * checks the three children in order and throws on the first one missing.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CourseUpdateAvailableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as the root rather than a separate child.
   */
  @NonNull
  public final RelativeLayout courseUpdateLayout;

  @NonNull
  public final CardView dismissButton;

  @NonNull
  public final CardView itemAlertOuterBorder;

  @NonNull
  public final CardView updateButton;

  private CourseUpdateAvailableBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout courseUpdateLayout, @NonNull CardView dismissButton,
      @NonNull CardView itemAlertOuterBorder, @NonNull CardView updateButton) {
    this.rootView = rootView;
    this.courseUpdateLayout = courseUpdateLayout;
    this.dismissButton = dismissButton;
    this.itemAlertOuterBorder = itemAlertOuterBorder;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the explicit addView below; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.course_update_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseUpdateAvailableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken by casting the root instead of a child search, so this field needs no missing-ID
      // check. It throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout courseUpdateLayout = (RelativeLayout) rootView;

      // From here each failed lookup breaks out with id naming that view, so dismissButton is
      // reported if it and updateButton are both absent.
      id = R.id.dismissButton;
      CardView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.item_alert_outer_border;
      CardView itemAlertOuterBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAlertOuterBorder == null) {
        break missingId;
      }

      id = R.id.updateButton;
      CardView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new CourseUpdateAvailableBinding((RelativeLayout) rootView, courseUpdateLayout,
          dismissButton, itemAlertOuterBorder, updateButton);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
