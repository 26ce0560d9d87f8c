/*
 * Binds the activity_manager_download layout, whose root is a LinearLayout, to typed fields for a
 * back button, a nested alert section, a scroll container, a progress bar and a RecyclerView.
 * Inflating goes through bind, which looks up each view by id in a fixed order and builds a
 * CourseAlertBinding for the alert view. The first id whose lookup returns null is reported in a
 * NullPointerException, and no binding object is created.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityManagerDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Kept as a nested binding, so the alert's own child views are reached through
   * CourseAlertBinding rather than through this class.
   */
  @NonNull
  public final CourseAlertBinding dmAlertView;

  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityManagerDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull CourseAlertBinding dmAlertView,
      @NonNull NestedScrollView nested, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dmAlertView = dmAlertView;
    this.nested = nested;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens below. With attachToParent
    // set to true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_manager_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerDownloadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dmAlertView;
      // Located as a plain View first, so a missing alert is reported by id before
      // CourseAlertBinding.bind runs.
      View dmAlertView = ViewBindings.findChildViewById(rootView, id);
      if (dmAlertView == null) {
        break missingId;
      }
      CourseAlertBinding binding_dmAlertView = CourseAlertBinding.bind(dmAlertView);

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException instead of
      // the missing-view error.
      return new ActivityManagerDownloadBinding((LinearLayout) rootView, backButton,
          binding_dmAlertView, nested, progressBar, recyclerView);
    }
    // id is the one whose lookup failed. For example, if backButton and dmAlertView are found but
    // progress_bar is not, the message names progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
