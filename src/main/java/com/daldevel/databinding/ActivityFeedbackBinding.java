/*
 * Binds the activity_feedback layout to typed references for its back button, feedback text input,
 * submit layout with its label, tab title and toolbar. The inflate overloads build the tree and
 * call bind. bind finds each child by id and constructs the binding only when all six exist,
 * otherwise it throws with the name of the first missing one.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatEditText feedbackText;

  /**
   * The submit control is a LinearLayout found under R.id.submit_button, so click listeners go on
   * the layout rather than on a Button.
   */
  @NonNull
  public final LinearLayout submitButton;

  @NonNull
  public final AppCompatTextView submitTextView;

  @NonNull
  public final AppCompatTextView tabTitle;

  @NonNull
  public final Toolbar toolbarTop;

  /**
   * Stores the six views and the root as given, in the same order bind finds them.
   */
  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull AppCompatEditText feedbackText, @NonNull LinearLayout submitButton,
      @NonNull AppCompatTextView submitTextView, @NonNull AppCompatTextView tabTitle,
      @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.feedbackText = feedbackText;
    this.submitButton = submitButton;
    this.submitTextView = submitTextView;
    this.tabTitle = tabTitle;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params; the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, happens through
    // addView next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so with feedbackText missing the message names feedbackText even
    // if later views are absent too.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.feedbackText;
      AppCompatEditText feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LinearLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitTextView;
      AppCompatTextView submitTextView = ViewBindings.findChildViewById(rootView, id);
      if (submitTextView == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // All six children were found; rootView must be a RelativeLayout for the cast to succeed.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, backButton, feedbackText,
          submitButton, submitTextView, tabTitle, toolbarTop);
    }
    // The numeric id is turned into its resource name before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
