/*
 * Binds the activity_main layout, whose root is a LinearLayout, to typed fields for its title bar,
 * pager, filter controls, menu and support buttons, bottom navigation and a nested consult
 * section. The inflate methods inflate the layout and pass the root to bind, or bind can be called
 * on an existing view. bind looks up each required view in a fixed order, wraps the consult view
 * in its own binding, and reuses the root itself as mainActivityLl. If any lookup returns null it
 * throws a NullPointerException naming that id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.daldevel.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton actionDashboard;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Stored as a nested binding rather than a raw View, so callers reach the consult section's
   * children through CallChatNowLayoutBinding.
   */
  @NonNull
  public final CallChatNowLayoutBinding consultLayout;

  @NonNull
  public final AppCompatImageButton filterButton;

  @NonNull
  public final CardView filterCardView;

  @NonNull
  public final LinearLayout filterLl;

  /**
   * Refers to the same object as rootView and getRoot(), because bind assigns the root here
   * instead of searching for a child.
   */
  @NonNull
  public final LinearLayout mainActivityLl;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final AppCompatTextView mainTitleView;

  @NonNull
  public final AppCompatImageButton menuLeftWidgetButton;

  @NonNull
  public final AppCompatImageButton menuRightWidgetButton;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final AppCompatImageButton supportButton;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final AppCompatImageView tutoringBack;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton actionDashboard, @NonNull LinearLayout bottomLayout,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CallChatNowLayoutBinding consultLayout,
      @NonNull AppCompatImageButton filterButton, @NonNull CardView filterCardView,
      @NonNull LinearLayout filterLl, @NonNull LinearLayout mainActivityLl,
      @NonNull ViewPager2 mainPager, @NonNull AppCompatTextView mainTitleView,
      @NonNull AppCompatImageButton menuLeftWidgetButton,
      @NonNull AppCompatImageButton menuRightWidgetButton,
      @NonNull LinearLayout navigationContainer, @NonNull View separatorBottom,
      @NonNull AppCompatImageButton supportButton, @NonNull FrameLayout titleBar,
      @NonNull AppCompatImageView tutoringBack) {
    this.rootView = rootView;
    this.actionDashboard = actionDashboard;
    this.bottomLayout = bottomLayout;
    this.bottomNavigation = bottomNavigation;
    this.consultLayout = consultLayout;
    this.filterButton = filterButton;
    this.filterCardView = filterCardView;
    this.filterLl = filterLl;
    this.mainActivityLl = mainActivityLl;
    this.mainPager = mainPager;
    this.mainTitleView = mainTitleView;
    this.menuLeftWidgetButton = menuLeftWidgetButton;
    this.menuRightWidgetButton = menuRightWidgetButton;
    this.navigationContainer = navigationContainer;
    this.separatorBottom = separatorBottom;
    this.supportButton = supportButton;
    this.titleBar = titleBar;
    this.tutoringBack = tutoringBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: no parent is given, so no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the attach step below is separate, so a null parent together
    // with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent,
      // because the first null breaks out at once.
      id = R.id.action_dashboard;
      AppCompatImageButton actionDashboard = ViewBindings.findChildViewById(rootView, id);
      if (actionDashboard == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.consultLayout;
      // Found as a plain View, then handed to CallChatNowLayoutBinding.bind, so the consult layout
      // is checked for presence before its own binding is built.
      View consultLayout = ViewBindings.findChildViewById(rootView, id);
      if (consultLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged rather than
      // through the missing-id report below.
      CallChatNowLayoutBinding binding_consultLayout = CallChatNowLayoutBinding.bind(consultLayout);

      id = R.id.filter_button;
      AppCompatImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_cardView;
      CardView filterCardView = ViewBindings.findChildViewById(rootView, id);
      if (filterCardView == null) {
        break missingId;
      }

      id = R.id.filter_ll;
      LinearLayout filterLl = ViewBindings.findChildViewById(rootView, id);
      if (filterLl == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup and no change to id, so this step can never
      // break out.
      LinearLayout mainActivityLl = (LinearLayout) rootView;

      id = R.id.mainPager;
      ViewPager2 mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.main_title_view;
      AppCompatTextView mainTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleView == null) {
        break missingId;
      }

      id = R.id.menuLeftWidgetButton;
      AppCompatImageButton menuLeftWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (menuLeftWidgetButton == null) {
        break missingId;
      }

      id = R.id.menuRightWidgetButton;
      AppCompatImageButton menuRightWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (menuRightWidgetButton == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.supportButton;
      AppCompatImageButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tutoringBack;
      AppCompatImageView tutoringBack = ViewBindings.findChildViewById(rootView, id);
      if (tutoringBack == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout twice, once here and once for mainActivityLl; a root of
      // another type throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, actionDashboard, bottomLayout,
          bottomNavigation, binding_consultLayout, filterButton, filterCardView, filterLl,
          mainActivityLl, mainPager, mainTitleView, menuLeftWidgetButton, menuRightWidgetButton,
          navigationContainer, separatorBottom, supportButton, titleBar, tutoringBack);
    }
    // id holds the last id assigned before the break, which is the missing one. For example, if
    // every view up to separator_bottom is found but supportButton is not, the message names
    // supportButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
