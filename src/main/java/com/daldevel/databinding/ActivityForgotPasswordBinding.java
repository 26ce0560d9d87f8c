/*
 * Binds the activity_forgot_password layout, a ConstraintLayout root with sixteen required
 * children, to final fields. These children include three TMaxEditText prompts, a CardView
 * continue button with its title, navigation images, a form container, a status area, a scroll
 * view and a toolbar. inflate produces the view tree and hands it to bind. bind resolves the
 * children one at a time, stops at the first absent ID and throws with that ID's resource name.
 * Only a tree holding every child yields a binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.view.TMaxEditText;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * The root has the same ConstraintLayout type as fpFormView but is a separate view, the top of
   * the inflated tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TMaxEditText codePrompt;

  @NonNull
  public final CardView continueButton;

  @NonNull
  public final AppCompatTextView continueButtonTitle;

  @NonNull
  public final TMaxEditText emailPrompt;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final AppCompatTextView forgotFooterText;

  @NonNull
  public final AppCompatTextView forgotPassHeader;

  @NonNull
  public final AppCompatTextView forgotTitle;

  /**
   * fpFormView and fpStatusView are separate containers found in the same tree; this binding only
   * holds references and does not decide which of them is shown.
   */
  @NonNull
  public final ConstraintLayout fpFormView;

  @NonNull
  public final AppCompatTextView fpStatusMessage;

  @NonNull
  public final LinearLayout fpStatusView;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final TMaxEditText passwordPrompt;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbarTop;

  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TMaxEditText codePrompt, @NonNull CardView continueButton,
      @NonNull AppCompatTextView continueButtonTitle, @NonNull TMaxEditText emailPrompt,
      @NonNull ImageView exitButton, @NonNull AppCompatTextView forgotFooterText,
      @NonNull AppCompatTextView forgotPassHeader, @NonNull AppCompatTextView forgotTitle,
      @NonNull ConstraintLayout fpFormView, @NonNull AppCompatTextView fpStatusMessage,
      @NonNull LinearLayout fpStatusView, @NonNull ImageView leftButton,
      @NonNull TMaxEditText passwordPrompt, @NonNull ImageView rightButton,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.codePrompt = codePrompt;
    this.continueButton = continueButton;
    this.continueButtonTitle = continueButtonTitle;
    this.emailPrompt = emailPrompt;
    this.exitButton = exitButton;
    this.forgotFooterText = forgotFooterText;
    this.forgotPassHeader = forgotPassHeader;
    this.forgotTitle = forgotTitle;
    this.fpFormView = fpFormView;
    this.fpStatusMessage = fpStatusMessage;
    this.fpStatusView = fpStatusView;
    this.leftButton = leftButton;
    this.passwordPrompt = passwordPrompt;
    this.rightButton = rightButton;
    this.scrollView = scrollView;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the caller is responsible for placing the returned
    // root, for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater only reads layout params from parent. Attaching is
    // done by addView when the flag is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in declaration order, from codePrompt to toolbar_top, each assigning id
    // first. A break therefore carries the ID of the earliest missing view. For example, if only
    // fpStatusView were absent, the first ten lookups would succeed and the error would name
    // fpStatusView.
    missingId: {
      id = R.id.codePrompt;
      TMaxEditText codePrompt = ViewBindings.findChildViewById(rootView, id);
      if (codePrompt == null) {
        break missingId;
      }

      id = R.id.continueButton;
      CardView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonTitle;
      AppCompatTextView continueButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonTitle == null) {
        break missingId;
      }

      id = R.id.emailPrompt;
      TMaxEditText emailPrompt = ViewBindings.findChildViewById(rootView, id);
      if (emailPrompt == null) {
        break missingId;
      }

      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.forgotFooterText;
      AppCompatTextView forgotFooterText = ViewBindings.findChildViewById(rootView, id);
      if (forgotFooterText == null) {
        break missingId;
      }

      id = R.id.forgotPassHeader;
      AppCompatTextView forgotPassHeader = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassHeader == null) {
        break missingId;
      }

      id = R.id.forgotTitle;
      AppCompatTextView forgotTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotTitle == null) {
        break missingId;
      }

      id = R.id.fpFormView;
      ConstraintLayout fpFormView = ViewBindings.findChildViewById(rootView, id);
      if (fpFormView == null) {
        break missingId;
      }

      // Resource IDs here mix snake_case and camelCase, such as fp_status_message, fpStatusView
      // and toolbar_top. Each lookup must use the exact ID name from the layout, not the Java
      // field name.
      id = R.id.fp_status_message;
      AppCompatTextView fpStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (fpStatusMessage == null) {
        break missingId;
      }

      id = R.id.fpStatusView;
      LinearLayout fpStatusView = ViewBindings.findChildViewById(rootView, id);
      if (fpStatusView == null) {
        break missingId;
      }

      id = R.id.leftButton;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.passwordPrompt;
      TMaxEditText passwordPrompt = ViewBindings.findChildViewById(rootView, id);
      if (passwordPrompt == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // toolbar_top is resolved last, so a layout missing both it and an earlier view reports only
      // the earlier one.
      id = R.id.toolbar_top;
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Parameters are positional, and several share a type, such as the three TMaxEditTexts and
      // four ImageViews. The order must stay in step with the constructor, or fields would
      // silently hold the wrong views. The root must be a ConstraintLayout for the cast to
      // succeed.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, codePrompt,
          continueButton, continueButtonTitle, emailPrompt, exitButton, forgotFooterText,
          forgotPassHeader, forgotTitle, fpFormView, fpStatusMessage, fpStatusView, leftButton,
          passwordPrompt, rightButton, scrollView, toolbarTop);
    }
    // Only one missing view is ever reported per call, since the search ends at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
