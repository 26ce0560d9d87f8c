/*
 * Holds typed references to the views of the tutoring dashboard layout, so callers can reach them
 * without repeated id lookups. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind looks up each required child by id and wraps four included sub-layouts in
 * their own binding classes. It then passes all of them to the private constructor. The finished
 * object only reads: every field is final, and getRoot hands back the root that bind was given.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.daldevel.R;

public final class FragmentTutoringDashboardBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot is the only way out, so callers get the root
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the TutoringButtonBinding built from the view with this id, not as the view itself.
   */
  @NonNull
  public final TutoringButtonBinding buyHrsButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final NestedScrollView contentScrollView;

  /**
   * Like tutorLabel, this wraps an included label layout in a TutoringLabelBinding built during
   * bind.
   */
  @NonNull
  public final TutoringLabelBinding hrsLabel;

  /**
   * Wraps the view found under this id in a LoadingAnimationBinding, so the loading layout is
   * reached through its own binding type.
   */
  @NonNull
  public final LoadingAnimationBinding loadingLayout;

  @NonNull
  public final LinearLayout noSessionsLayout;

  @NonNull
  public final ExtendedFloatingActionButton scheduleButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TutoringLabelBinding tutorLabel;

  /**
   * Reached only from bind, which calls it once every child lookup has returned a non-null view.
   */
  private FragmentTutoringDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TutoringButtonBinding buyHrsButton,
      @NonNull ConstraintLayout contentContainer, @NonNull NestedScrollView contentScrollView,
      @NonNull TutoringLabelBinding hrsLabel, @NonNull LoadingAnimationBinding loadingLayout,
      @NonNull LinearLayout noSessionsLayout, @NonNull ExtendedFloatingActionButton scheduleButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TutoringLabelBinding tutorLabel) {
    this.rootView = rootView;
    this.buyHrsButton = buyHrsButton;
    this.contentContainer = contentContainer;
    this.contentScrollView = contentScrollView;
    this.hrsLabel = hrsLabel;
    this.loadingLayout = loadingLayout;
    this.noSessionsLayout = noSessionsLayout;
    this.scheduleButton = scheduleButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tutorLabel = tutorLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutoringDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutoringDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call and done manually below, so the parent only provides
    // layout params. If attachToParent is true, the parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tutoring_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutoringDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in place for the error below.
    int id;
    // Ids are checked in declaration order, so when several views are missing the first in this
    // sequence is the one named in the error.
    missingId: {
      id = R.id.buyHrsButton;
      View buyHrsButton = ViewBindings.findChildViewById(rootView, id);
      if (buyHrsButton == null) {
        break missingId;
      }
      // Binding the include happens immediately after its view is found, before later ids are
      // checked.
      TutoringButtonBinding binding_buyHrsButton = TutoringButtonBinding.bind(buyHrsButton);

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.hrsLabel;
      View hrsLabel = ViewBindings.findChildViewById(rootView, id);
      if (hrsLabel == null) {
        break missingId;
      }
      // hrsLabel and tutorLabel come from different ids but share the TutoringLabelBinding type,
      // so both are built through the same bind method.
      TutoringLabelBinding binding_hrsLabel = TutoringLabelBinding.bind(hrsLabel);

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The loading layout's binding is created here from the found view, in the same way as the
      // other includes.
      LoadingAnimationBinding binding_loadingLayout = LoadingAnimationBinding.bind(loadingLayout);

      id = R.id.noSessionsLayout;
      LinearLayout noSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSessionsLayout == null) {
        break missingId;
      }

      id = R.id.scheduleButton;
      ExtendedFloatingActionButton scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tutorLabel;
      View tutorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tutorLabel == null) {
        break missingId;
      }
      TutoringLabelBinding binding_tutorLabel = TutoringLabelBinding.bind(tutorLabel);

      // The root must be a LinearLayout for this cast to succeed. Otherwise a ClassCastException
      // is thrown here, after all children were found.
      return new FragmentTutoringDashboardBinding((LinearLayout) rootView, binding_buyHrsButton,
          contentContainer, contentScrollView, binding_hrsLabel, binding_loadingLayout,
          noSessionsLayout, scheduleButton, swipeRefreshLayout, binding_tutorLabel);
    }
    // Converts the id of the first absent view into its resource name, in package:type/name form,
    // so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
