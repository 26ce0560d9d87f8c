/*
 * Gives typed access to the right-hand menu layout: the exam date row with its two text views, the
 * profile, referral and support rows, the exit icon, the scroll container and the title bar. Both
 * inflate methods end in bind, which resolves each child in a fixed order and either returns a
 * complete binding or throws naming the first child it could not find. An existing view can also
 * be handed to bind directly.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class MenuWidgetRightBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills both this field and menuParentLayout from the same root
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout examDate;

  @NonNull
  public final AppCompatTextView examDateSelected;

  @NonNull
  public final AppCompatTextView examDateTitle;

  @NonNull
  public final AppCompatImageView exit;

  @NonNull
  public final LinearLayout menuParentLayout;

  @NonNull
  public final ScrollView menuScroll;

  @NonNull
  public final LinearLayout profile;

  @NonNull
  public final LinearLayout referral;

  @NonNull
  public final LinearLayout support;

  @NonNull
  public final FrameLayout titleBar;

  private MenuWidgetRightBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout examDate,
      @NonNull AppCompatTextView examDateSelected, @NonNull AppCompatTextView examDateTitle,
      @NonNull AppCompatImageView exit, @NonNull LinearLayout menuParentLayout,
      @NonNull ScrollView menuScroll, @NonNull LinearLayout profile,
      @NonNull LinearLayout referral, @NonNull LinearLayout support,
      @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.examDate = examDate;
    this.examDateSelected = examDateSelected;
    this.examDateTitle = examDateTitle;
    this.exit = exit;
    this.menuParentLayout = menuParentLayout;
    this.menuScroll = menuScroll;
    this.profile = profile;
    this.referral = referral;
    this.support = support;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuWidgetRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuWidgetRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout parameters, and addView below
    // does the attaching. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.menu_widget_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuWidgetRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten just before each search, so a break carries out the ID of the child that
    // was missing. The order of the checks decides which child is reported when several are
    // absent.
    missingId: {
      id = R.id.exam_date;
      LinearLayout examDate = ViewBindings.findChildViewById(rootView, id);
      if (examDate == null) {
        break missingId;
      }

      id = R.id.exam_date_selected;
      AppCompatTextView examDateSelected = ViewBindings.findChildViewById(rootView, id);
      if (examDateSelected == null) {
        break missingId;
      }

      id = R.id.examDateTitle;
      AppCompatTextView examDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (examDateTitle == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // Taken from the root by cast, because the child search skips the root itself. A root of
      // another type throws a ClassCastException here.
      LinearLayout menuParentLayout = (LinearLayout) rootView;

      id = R.id.menu_scroll;
      ScrollView menuScroll = ViewBindings.findChildViewById(rootView, id);
      if (menuScroll == null) {
        break missingId;
      }

      id = R.id.profile;
      LinearLayout profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.referral;
      LinearLayout referral = ViewBindings.findChildViewById(rootView, id);
      if (referral == null) {
        break missingId;
      }

      id = R.id.support;
      LinearLayout support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new MenuWidgetRightBinding((LinearLayout) rootView, examDate, examDateSelected,
          examDateTitle, exit, menuParentLayout, menuScroll, profile, referral, support, titleBar);
    }
    // For example, a missing support row gives an exception message ending in id/support.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
