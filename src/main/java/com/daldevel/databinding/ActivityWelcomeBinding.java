/*
 * Binds the activity_welcome layout, whose root is a RelativeLayout, to nine descendant views,
 * among them a ViewPager, a TabLayout, two CardView fields, a ProgressBar and a ConstraintLayout.
 * Both inflate methods pass the new root to bind, which resolves the nine ids one after another
 * and calls the private constructor only if none is missing. On the first missing id it throws a
 * NullPointerException whose message carries that id's resource name, so a caller never sees a
 * binding with some fields unset.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daldevel.R;

/**
 * Exposes views only; it sets up no adapter, listener or tab on the ViewPager and TabLayout it
 * holds.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dressBg1;

  @NonNull
  public final ImageView dressBg2;

  @NonNull
  public final ConstraintLayout introButtonLayout;

  /**
   * loginButton and signUpButton are CardView fields, not Button, so only CardView and View
   * methods apply without a cast.
   */
  @NonNull
  public final CardView loginButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView signUpButton;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final FrameLayout topIntroDresser;

  @NonNull
  public final ViewPager viewPager;

  /**
   * All ten arguments come from bind after its checks, so none is null.
   */
  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dressBg1,
      @NonNull ImageView dressBg2, @NonNull ConstraintLayout introButtonLayout,
      @NonNull CardView loginButton, @NonNull ProgressBar progress,
      @NonNull CardView signUpButton, @NonNull TabLayout tabDots,
      @NonNull FrameLayout topIntroDresser, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dressBg1 = dressBg1;
    this.dressBg2 = dressBg2;
    this.introButtonLayout = introButtonLayout;
    this.loginButton = loginButton;
    this.progress = progress;
    this.signUpButton = signUpButton;
    this.tabDots = tabDots;
    this.topIntroDresser = topIntroDresser;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a true attachToParent is handled by the addView call, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run from dressBg1 to viewPager. With only tabDots absent, the first six lookups
    // succeed, the seventh breaks out, and the error names tabDots.
    missingId: {
      id = R.id.dressBg1;
      ImageView dressBg1 = ViewBindings.findChildViewById(rootView, id);
      if (dressBg1 == null) {
        break missingId;
      }

      id = R.id.dressBg2;
      ImageView dressBg2 = ViewBindings.findChildViewById(rootView, id);
      if (dressBg2 == null) {
        break missingId;
      }

      id = R.id.introButtonLayout;
      ConstraintLayout introButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (introButtonLayout == null) {
        break missingId;
      }

      id = R.id.loginButton;
      CardView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      CardView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.tabDots;
      // A view with this id of a class other than TabLayout raises ClassCastException at this
      // assignment instead of breaking out.
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.topIntroDresser;
      FrameLayout topIntroDresser = ViewBindings.findChildViewById(rootView, id);
      if (topIntroDresser == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, matching the type getRoot declares.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, dressBg1, dressBg2,
          introButtonLayout, loginButton, progress, signUpButton, tabDots, topIntroDresser,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
