/*
 * Binds the course_alert layout, whose RelativeLayout root holds an alert background image, title
 * and subtitle texts inside a ConstraintLayout, a content container, a dismiss image and two
 * bordering CardViews. The inflate overloads turn the layout into views and pass the root to bind.
 * bind looks up the eight children in a fixed order and either returns a binding holding them all
 * or throws for the first absent one.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class CourseAlertBinding implements ViewBinding {
  /**
   * getRoot returns this view, and it is the view that inflate may add to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alertBg;

  @NonNull
  public final AppCompatTextView alertSub;

  @NonNull
  public final ConstraintLayout alertTextsCL;

  @NonNull
  public final AppCompatTextView alertTitle;

  @NonNull
  public final RelativeLayout contentContainer;

  /**
   * Typed as AppCompatImageView, so the view found under dismissButton must be that class or a
   * subclass for the assignment to succeed.
   */
  @NonNull
  public final AppCompatImageView dismissButton;

  @NonNull
  public final CardView itemAlertInnerBorder;

  @NonNull
  public final CardView itemAlertOuterBorder;

  private CourseAlertBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alertBg,
      @NonNull AppCompatTextView alertSub, @NonNull ConstraintLayout alertTextsCL,
      @NonNull AppCompatTextView alertTitle, @NonNull RelativeLayout contentContainer,
      @NonNull AppCompatImageView dismissButton, @NonNull CardView itemAlertInnerBorder,
      @NonNull CardView itemAlertOuterBorder) {
    this.rootView = rootView;
    this.alertBg = alertBg;
    this.alertSub = alertSub;
    this.alertTextsCL = alertTextsCL;
    this.alertTitle = alertTitle;
    this.contentContainer = contentContainer;
    this.dismissButton = dismissButton;
    this.itemAlertInnerBorder = itemAlertInnerBorder;
    this.itemAlertOuterBorder = itemAlertOuterBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent only shapes the root's layout params.
    // Adding is done explicitly below when attachToParent is true, and that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.course_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw after it; id always
    // holds the ID of the lookup that failed. With alertSub and dismissButton both absent,
    // alertSub is searched first, so its name is reported.
    missingId: {
      id = R.id.alert_bg;
      ImageView alertBg = ViewBindings.findChildViewById(rootView, id);
      if (alertBg == null) {
        break missingId;
      }

      id = R.id.alertSub;
      AppCompatTextView alertSub = ViewBindings.findChildViewById(rootView, id);
      if (alertSub == null) {
        break missingId;
      }

      id = R.id.alertTextsCL;
      ConstraintLayout alertTextsCL = ViewBindings.findChildViewById(rootView, id);
      if (alertTextsCL == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      AppCompatTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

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

      id = R.id.item_alert_inner_border;
      CardView itemAlertInnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAlertInnerBorder == null) {
        break missingId;
      }

      id = R.id.item_alert_outer_border;
      CardView itemAlertOuterBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAlertOuterBorder == null) {
        break missingId;
      }

      // All eight children were found; the root must be a RelativeLayout or the cast fails.
      return new CourseAlertBinding((RelativeLayout) rootView, alertBg, alertSub, alertTextsCL,
          alertTitle, contentContainer, dismissButton, itemAlertInnerBorder, itemAlertOuterBorder);
    }
    // Builds the message from the resource name of the failed ID, for example the alert_bg entry
    // when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
