/*
 * Binds the toolbar_mcq_header tree: a RelativeLayout root with a back button, three image
 * toggles, a title container, a widgets container, title and subtitle texts, a timer CardView, a
 * timer text and an image named toggleToolbarBtn. inflate creates the views and hands the root to
 * bind, which resolves eleven children by id in a fixed order. Together with rootLayoutToolbar,
 * which is the root itself, these fill twelve public fields. A binding is returned only when every
 * child was found; otherwise the first missing one is named in a NullPointerException.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ToolbarMcqHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView highlightToggle;

  @NonNull
  public final ImageView lineSpacingToggle;

  /**
   * This refers to the same RelativeLayout as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout rootLayoutToolbar;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final CardView testTimerContainer;

  @NonNull
  public final ImageView textSizeToggle;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView toggleToolbarBtn;

  @NonNull
  public final RelativeLayout toolbarTitleContainer;

  @NonNull
  public final LinearLayout toolbarWidgetsContainer;

  private ToolbarMcqHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView highlightToggle, @NonNull ImageView lineSpacingToggle,
      @NonNull RelativeLayout rootLayoutToolbar, @NonNull AppCompatTextView subtitleText,
      @NonNull CardView testTimerContainer, @NonNull ImageView textSizeToggle,
      @NonNull AppCompatTextView timerText, @NonNull AppCompatTextView titleText,
      @NonNull ImageView toggleToolbarBtn, @NonNull RelativeLayout toolbarTitleContainer,
      @NonNull LinearLayout toolbarWidgetsContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.highlightToggle = highlightToggle;
    this.lineSpacingToggle = lineSpacingToggle;
    this.rootLayoutToolbar = rootLayoutToolbar;
    this.subtitleText = subtitleText;
    this.testTimerContainer = testTimerContainer;
    this.textSizeToggle = textSizeToggle;
    this.timerText = timerText;
    this.titleText = titleText;
    this.toggleToolbarBtn = toggleToolbarBtn;
    this.toolbarTitleContainer = toolbarTitleContainer;
    this.toolbarWidgetsContainer = toolbarWidgetsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMcqHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMcqHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the call returns the toolbar root rather than parent. It
    // is then added to parent only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.toolbar_mcq_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMcqHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups follow field order, with id reassigned before each one so that a break leaves it
      // on the view that failed. If titleText is missing, the seven lookups before it have
      // succeeded and the message names titleText.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.highlightToggle;
      ImageView highlightToggle = ViewBindings.findChildViewById(rootView, id);
      if (highlightToggle == null) {
        break missingId;
      }

      id = R.id.lineSpacingToggle;
      ImageView lineSpacingToggle = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingToggle == null) {
        break missingId;
      }

      // This is taken from the root instead of looked up, so id is left unchanged. A root that is
      // not a RelativeLayout throws ClassCastException here, after the first three lookups but
      // before the rest.
      RelativeLayout rootLayoutToolbar = (RelativeLayout) rootView;

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.testTimerContainer;
      CardView testTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (testTimerContainer == null) {
        break missingId;
      }

      id = R.id.textSizeToggle;
      ImageView textSizeToggle = ViewBindings.findChildViewById(rootView, id);
      if (textSizeToggle == null) {
        break missingId;
      }

      id = R.id.timerText;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggleToolbarBtn;
      ImageView toggleToolbarBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleToolbarBtn == null) {
        break missingId;
      }

      id = R.id.toolbarTitleContainer;
      RelativeLayout toolbarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleContainer == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetsContainer;
      LinearLayout toolbarWidgetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetsContainer == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned views, so every field of the
      // new binding is non-null.
      return new ToolbarMcqHeaderBinding((RelativeLayout) rootView, backButton, highlightToggle,
          lineSpacingToggle, rootLayoutToolbar, subtitleText, testTimerContainer, textSizeToggle,
          timerText, titleText, toggleToolbarBtn, toolbarTitleContainer, toolbarWidgetsContainer);
    }
    // id still holds the value the break left, which is the missing view's id. getResourceName
    // turns it into a string of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
