/*
 * Wraps an inflated fragment_exam_info tree rooted at a ConstraintLayout and holds references to
 * eleven views, among them three TMaxEditText prompts and a NumberPicker. inflate hands the root
 * to bind, which requires ten of those views and throws a NullPointerException naming the first
 * one missing. rightLayout is looked up without a check, so it is the only field that can be null
 * after binding, and callers must test it before use.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;
import com.daldevel.R;
import com.daldevel.view.TMaxEditText;

public final class FragmentExamInfoBinding implements ViewBinding {
  /**
   * Root of the tree, typed as ConstraintLayout so getRoot returns it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TMaxEditText coursePrompt;

  @NonNull
  public final NumberPicker datePickerView;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final TMaxEditText examPrompt;

  @NonNull
  public final ScrollView formView;

  @NonNull
  public final AppCompatTextView pickerHeader;

  /**
   * The only field marked Nullable. It is null whenever the inflated layout has no view with this
   * id.
   */
  @Nullable
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout selectorLayout;

  @NonNull
  public final TMaxEditText statePrompt;

  @NonNull
  public final CardView submitButton;

  @NonNull
  public final AppCompatTextView submitButtonText;

  /**
   * Private, so only bind creates instances. Every argument except rightLayout has passed a null
   * check.
   */
  private FragmentExamInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TMaxEditText coursePrompt, @NonNull NumberPicker datePickerView,
      @NonNull AppCompatTextView errorText, @NonNull TMaxEditText examPrompt,
      @NonNull ScrollView formView, @NonNull AppCompatTextView pickerHeader,
      @Nullable LinearLayout rightLayout, @NonNull LinearLayout selectorLayout,
      @NonNull TMaxEditText statePrompt, @NonNull CardView submitButton,
      @NonNull AppCompatTextView submitButtonText) {
    this.rootView = rootView;
    this.coursePrompt = coursePrompt;
    this.datePickerView = datePickerView;
    this.errorText = errorText;
    this.examPrompt = examPrompt;
    this.formView = formView;
    this.pickerHeader = pickerHeader;
    this.rightLayout = rightLayout;
    this.selectorLayout = selectorLayout;
    this.statePrompt = statePrompt;
    this.submitButton = submitButton;
    this.submitButtonText = submitButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent supplying layout params.
   */
  @NonNull
  public static FragmentExamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflater; attachToParent set to true requires a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static FragmentExamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exam_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the cast in the return statement to succeed.
   */
  @NonNull
  public static FragmentExamInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress, so a break leaves it pointing at the failed view. For
    // example, if examPrompt is absent, the first three lookups succeed and the message names
    // examPrompt.
    missingId: {
      id = R.id.coursePrompt;
      TMaxEditText coursePrompt = ViewBindings.findChildViewById(rootView, id);
      if (coursePrompt == null) {
        break missingId;
      }

      id = R.id.datePickerView;
      NumberPicker datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }

      id = R.id.errorText;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.examPrompt;
      TMaxEditText examPrompt = ViewBindings.findChildViewById(rootView, id);
      if (examPrompt == null) {
        break missingId;
      }

      id = R.id.formView;
      ScrollView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.pickerHeader;
      AppCompatTextView pickerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pickerHeader == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      id = R.id.rightLayout;
      // No null check follows, so a missing rightLayout never breaks out. The next step overwrites
      // id, so if selectorLayout is then missing, the message names selectorLayout, not
      // rightLayout.
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.selectorLayout;
      LinearLayout selectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
        break missingId;
      }

      id = R.id.statePrompt;
      TMaxEditText statePrompt = ViewBindings.findChildViewById(rootView, id);
      if (statePrompt == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CardView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitButtonText;
      AppCompatTextView submitButtonText = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonText == null) {
        break missingId;
      }

      // rightLayout may be null here; all other arguments are non-null.
      return new FragmentExamInfoBinding((ConstraintLayout) rootView, coursePrompt, datePickerView,
          errorText, examPrompt, formView, pickerHeader, rightLayout, selectorLayout, statePrompt,
          submitButton, submitButtonText);
    }
    // Reached only through a break. It resolves the failing id to its "package:id/name" form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
