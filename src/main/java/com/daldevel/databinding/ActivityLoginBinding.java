/*
 * Binds the activity_login layout to final fields for its back image, two TMaxEditText prompts, a
 * CardView login button with its title, form and status containers, a status message, a tab title
 * and a toolbar. The root must be a ConstraintLayout. inflate builds the tree and always passes it
 * through bind. bind resolves all ten children before constructing the binding, so a returned
 * binding never has an unset field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.view.TMaxEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private to keep the root separate from the child fields; callers reach it through getRoot,
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TMaxEditText emailPromptView;

  @NonNull
  public final CardView loginButton;

  @NonNull
  public final AppCompatTextView loginButtonTitle;

  @NonNull
  public final ConstraintLayout loginForm;

  @NonNull
  public final LinearLayout loginStatus;

  @NonNull
  public final AppCompatTextView loginStatusMessage;

  @NonNull
  public final TMaxEditText passwordPromptView;

  @NonNull
  public final AppCompatTextView tabTitle;

  @NonNull
  public final Toolbar toolbarTop;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TMaxEditText emailPromptView, @NonNull CardView loginButton,
      @NonNull AppCompatTextView loginButtonTitle, @NonNull ConstraintLayout loginForm,
      @NonNull LinearLayout loginStatus, @NonNull AppCompatTextView loginStatusMessage,
      @NonNull TMaxEditText passwordPromptView, @NonNull AppCompatTextView tabTitle,
      @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailPromptView = emailPromptView;
    this.loginButton = loginButton;
    this.loginButtonTitle = loginButtonTitle;
    this.loginForm = loginForm;
    this.loginStatus = loginStatus;
    this.loginStatusMessage = loginStatusMessage;
    this.passwordPromptView = passwordPromptView;
    this.tabTitle = tabTitle;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a parentless, unattached inflation; the root's outer layout params then come
    // only from defaults, not from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's own root rather than the parent.
    // The optional addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set.
    // Lookups run from backButton through toolbar_top in declaration order, so the first missing
    // one in that order is reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailPromptView;
      TMaxEditText emailPromptView = ViewBindings.findChildViewById(rootView, id);
      if (emailPromptView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      CardView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginButtonTitle;
      AppCompatTextView loginButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonTitle == null) {
        break missingId;
      }

      // login_form, login_status and login_status_message use snake_case IDs while their fields
      // are camelCase; renaming an ID in the layout requires changing the matching constant here.
      id = R.id.login_form;
      ConstraintLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_status;
      LinearLayout loginStatus = ViewBindings.findChildViewById(rootView, id);
      if (loginStatus == null) {
        break missingId;
      }

      id = R.id.login_status_message;
      AppCompatTextView loginStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginStatusMessage == null) {
        break missingId;
      }

      id = R.id.passwordPromptView;
      TMaxEditText passwordPromptView = ViewBindings.findChildViewById(rootView, id);
      if (passwordPromptView == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Last lookup; reaching its success means all ten children exist beneath the root.
      id = R.id.toolbar_top;
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order, where two TMaxEditTexts and several
      // AppCompatTextViews share types, so reordering them would compile but mix up the fields. A
      // root of any type other than ConstraintLayout fails the cast.
      return new ActivityLoginBinding((ConstraintLayout) rootView, backButton, emailPromptView,
          loginButton, loginButtonTitle, loginForm, loginStatus, loginStatusMessage,
          passwordPromptView, tabTitle, toolbarTop);
    }
    // Converts the failing ID to its resource name for the exception text; no binding is produced
    // on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
