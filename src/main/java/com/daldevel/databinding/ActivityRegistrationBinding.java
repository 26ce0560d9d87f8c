/*
 * Binds the activity_registration layout's LinearLayout root and its required children to typed
 * public final fields, so callers use those fields instead of looking views up. Either inflate
 * overload builds the view tree and passes its root to bind, and bind can also take a root
 * inflated elsewhere. bind finds each child by id and builds the object only when all of them
 * exist, so a binding never holds a null view. loginForm is not looked up by id: it is the root
 * itself, cast to LinearLayout.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final LinearLayout pagerLayout;

  @NonNull
  public final ViewPager2 registrationPager;

  @NonNull
  public final AppCompatTextView registrationTitle;

  @NonNull
  public final ConstraintLayout toolbarTop;

  /**
   * Private, so instances come only from bind, which has already found every view it passes in.
   */
  private ActivityRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout loginForm,
      @NonNull LinearLayout pagerLayout, @NonNull ViewPager2 registrationPager,
      @NonNull AppCompatTextView registrationTitle, @NonNull ConstraintLayout toolbarTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loginForm = loginForm;
    this.pagerLayout = pagerLayout;
    this.registrationPager = registrationPager;
    this.registrationTitle = registrationTitle;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's own root rather than
    // parent, which bind needs; parent still supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws before bind runs.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Both loginForm and the root field point at this one view, and a root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout loginForm = (LinearLayout) rootView;

      id = R.id.pagerLayout;
      LinearLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.registrationPager;
      ViewPager2 registrationPager = ViewBindings.findChildViewById(rootView, id);
      if (registrationPager == null) {
        break missingId;
      }

      id = R.id.registrationTitle;
      AppCompatTextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      ConstraintLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      return new ActivityRegistrationBinding((LinearLayout) rootView, backButton, loginForm,
          pagerLayout, registrationPager, registrationTitle, toolbarTop);
    }
    // Reached only through a break, with id still holding the last id tried; if registrationPager
    // were absent, backButton and pagerLayout would already be found and the message would name
    // registrationPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
