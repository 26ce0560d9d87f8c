/*
 * Wraps an inflated fragment_create_account tree whose root is a ConstraintLayout and exposes
 * eight views: three TMaxEditText prompts, two LinearLayouts, a CardView and two text views. Both
 * inflate overloads pass the root to bind. bind looks each view up in order and builds the binding
 * only when all of them are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.view.TMaxEditText;

public final class FragmentCreateAccountBinding implements ViewBinding {
  /**
   * Root of the tree, typed as ConstraintLayout so getRoot returns it directly and bind's cast
   * must match the layout's root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TMaxEditText emailPrompt;

  @NonNull
  public final AppCompatTextView loginButtonTitle;

  @NonNull
  public final TMaxEditText namePrompt;

  @NonNull
  public final TMaxEditText passwordPrompt;

  @NonNull
  public final LinearLayout regForm;

  @NonNull
  public final LinearLayout regStatus;

  @NonNull
  public final CardView registerButton;

  @NonNull
  public final AppCompatTextView termsAndPolicy;

  /**
   * Private, so bind is the only way to build an instance, and no argument can be null.
   */
  private FragmentCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TMaxEditText emailPrompt, @NonNull AppCompatTextView loginButtonTitle,
      @NonNull TMaxEditText namePrompt, @NonNull TMaxEditText passwordPrompt,
      @NonNull LinearLayout regForm, @NonNull LinearLayout regStatus,
      @NonNull CardView registerButton, @NonNull AppCompatTextView termsAndPolicy) {
    this.rootView = rootView;
    this.emailPrompt = emailPrompt;
    this.loginButtonTitle = loginButtonTitle;
    this.namePrompt = namePrompt;
    this.passwordPrompt = passwordPrompt;
    this.regForm = regForm;
    this.regStatus = regStatus;
    this.registerButton = registerButton;
    this.termsAndPolicy = termsAndPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching is done with addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the cast in the return statement fails.
   */
  @NonNull
  public static FragmentCreateAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before looking it up, so a break carries the failing id out. For
    // example, if reg_status is absent, id is R.id.reg_status when the block exits, and the
    // message names reg_status.
    missingId: {
      id = R.id.emailPrompt;
      TMaxEditText emailPrompt = ViewBindings.findChildViewById(rootView, id);
      if (emailPrompt == null) {
        break missingId;
      }

      id = R.id.loginButtonTitle;
      AppCompatTextView loginButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonTitle == null) {
        break missingId;
      }

      id = R.id.namePrompt;
      TMaxEditText namePrompt = ViewBindings.findChildViewById(rootView, id);
      if (namePrompt == null) {
        break missingId;
      }

      id = R.id.passwordPrompt;
      TMaxEditText passwordPrompt = ViewBindings.findChildViewById(rootView, id);
      if (passwordPrompt == null) {
        break missingId;
      }

      id = R.id.reg_form;
      LinearLayout regForm = ViewBindings.findChildViewById(rootView, id);
      if (regForm == null) {
        break missingId;
      }

      id = R.id.reg_status;
      LinearLayout regStatus = ViewBindings.findChildViewById(rootView, id);
      if (regStatus == null) {
        break missingId;
      }

      id = R.id.registerButton;
      CardView registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.terms_and_policy;
      AppCompatTextView termsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPolicy == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new FragmentCreateAccountBinding((ConstraintLayout) rootView, emailPrompt,
          loginButtonTitle, namePrompt, passwordPrompt, regForm, regStatus, registerButton,
          termsAndPolicy);
    }
    // Turns the failing int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
