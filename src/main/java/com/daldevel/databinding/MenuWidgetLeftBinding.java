/*
 * Gives typed access to the left-hand menu layout: its rows, exit icon, scroll container and title
 * bar. Callers either inflate the layout through one of the two inflate methods, both of which end
 * in bind, or pass an already inflated view straight to bind. bind resolves the children in a
 * fixed order. It either builds the binding with all of them or throws on the first one it cannot
 * find. All fields are final, so an instance keeps pointing at the tree it was bound from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class MenuWidgetLeftBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind stores the same root object here and in menuParentLayout,
   * so the two always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout analytics;

  @NonNull
  public final LinearLayout dailyDrills;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final AppCompatImageView exit;

  @NonNull
  public final LinearLayout menuParentLayout;

  @NonNull
  public final ScrollView menuScroll;

  @NonNull
  public final LinearLayout msgBoard;

  @NonNull
  public final LinearLayout officeHours;

  @NonNull
  public final LinearLayout store;

  @NonNull
  public final LinearLayout studyCal;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final LinearLayout tutoring;

  private MenuWidgetLeftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout analytics,
      @NonNull LinearLayout dailyDrills, @NonNull LinearLayout download,
      @NonNull AppCompatImageView exit, @NonNull LinearLayout menuParentLayout,
      @NonNull ScrollView menuScroll, @NonNull LinearLayout msgBoard,
      @NonNull LinearLayout officeHours, @NonNull LinearLayout store,
      @NonNull LinearLayout studyCal, @NonNull FrameLayout titleBar,
      @NonNull LinearLayout tutoring) {
    this.rootView = rootView;
    this.analytics = analytics;
    this.dailyDrills = dailyDrills;
    this.download = download;
    this.exit = exit;
    this.menuParentLayout = menuParentLayout;
    this.menuScroll = menuScroll;
    this.msgBoard = msgBoard;
    this.officeHours = officeHours;
    this.store = store;
    this.studyCal = studyCal;
    this.titleBar = titleBar;
    this.tutoring = tutoring;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuWidgetLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuWidgetLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout
    // parameters from it, and attaching is done separately below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.menu_widget_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuWidgetLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching. A break therefore leaves id naming
    // exactly the view that was absent, and the lookups after it are never tried.
    missingId: {
      id = R.id.analytics;
      LinearLayout analytics = ViewBindings.findChildViewById(rootView, id);
      if (analytics == null) {
        break missingId;
      }

      id = R.id.daily_drills;
      LinearLayout dailyDrills = ViewBindings.findChildViewById(rootView, id);
      if (dailyDrills == null) {
        break missingId;
      }

      id = R.id.download;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // The root itself fills this field by cast instead of a search, because findChildViewById
      // only looks below the root. A root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout menuParentLayout = (LinearLayout) rootView;

      id = R.id.menu_scroll;
      ScrollView menuScroll = ViewBindings.findChildViewById(rootView, id);
      if (menuScroll == null) {
        break missingId;
      }

      id = R.id.msg_board;
      LinearLayout msgBoard = ViewBindings.findChildViewById(rootView, id);
      if (msgBoard == null) {
        break missingId;
      }

      id = R.id.office_hours;
      LinearLayout officeHours = ViewBindings.findChildViewById(rootView, id);
      if (officeHours == null) {
        break missingId;
      }

      id = R.id.store;
      LinearLayout store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.study_cal;
      LinearLayout studyCal = ViewBindings.findChildViewById(rootView, id);
      if (studyCal == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tutoring;
      LinearLayout tutoring = ViewBindings.findChildViewById(rootView, id);
      if (tutoring == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new MenuWidgetLeftBinding((LinearLayout) rootView, analytics, dailyDrills, download,
          exit, menuParentLayout, menuScroll, msgBoard, officeHours, store, studyCal, titleBar,
          tutoring);
    }
    // Converts the numeric ID into its resource name. For example, if the daily_drills row is
    // absent, the message reads "Missing required view with ID:" followed by a name ending in
    // id/daily_drills.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
