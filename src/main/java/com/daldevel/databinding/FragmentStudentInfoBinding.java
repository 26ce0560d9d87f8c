/*
 * Binds the student info form under a ConstraintLayout root: three number pickers, four
 * TMaxEditText prompts, a scroll view, a selector layout and a submit card with its label. Both
 * inflate overloads defer to bind, which resolves each view by id. Twelve of the views are
 * required, and the first one missing stops construction with a NullPointerException naming its
 * id. rightLayout is looked up without any check, so the binding can be built with it set to null.
 * After construction every reference is final.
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

public final class FragmentStudentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker datePickerView;

  @NonNull
  public final TMaxEditText examPrompt;

  @NonNull
  public final ScrollView formView;

  @NonNull
  public final AppCompatTextView pickerHeader;

  /**
   * This is the only field here that may hold null, because bind stores whatever its lookup
   * returned. Code that uses it must check for null first.
   */
  @Nullable
  public final LinearLayout rightLayout;

  @NonNull
  public final TMaxEditText schoolPrompt;

  @NonNull
  public final NumberPicker scorePickerView;

  @NonNull
  public final LinearLayout selectorLayout;

  /**
   * The submit control is a CardView rather than a Button, and its label is the separate
   * submitButtonText view.
   */
  @NonNull
  public final CardView submitButton;

  @NonNull
  public final AppCompatTextView submitButtonText;

  @NonNull
  public final TMaxEditText targetScorePrompt;

  @NonNull
  public final NumberPicker yearPickerView;

  @NonNull
  public final TMaxEditText yearPrompt;

  private FragmentStudentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker datePickerView, @NonNull TMaxEditText examPrompt,
      @NonNull ScrollView formView, @NonNull AppCompatTextView pickerHeader,
      @Nullable LinearLayout rightLayout, @NonNull TMaxEditText schoolPrompt,
      @NonNull NumberPicker scorePickerView, @NonNull LinearLayout selectorLayout,
      @NonNull CardView submitButton, @NonNull AppCompatTextView submitButtonText,
      @NonNull TMaxEditText targetScorePrompt, @NonNull NumberPicker yearPickerView,
      @NonNull TMaxEditText yearPrompt) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.examPrompt = examPrompt;
    this.formView = formView;
    this.pickerHeader = pickerHeader;
    this.rightLayout = rightLayout;
    this.schoolPrompt = schoolPrompt;
    this.scorePickerView = scorePickerView;
    this.selectorLayout = selectorLayout;
    this.submitButton = submitButton;
    this.submitButtonText = submitButtonText;
    this.targetScorePrompt = targetScorePrompt;
    this.yearPickerView = yearPickerView;
    this.yearPrompt = yearPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_student_info, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.datePickerView;
      // The lookup's result is cast to the local variable's type, so a view with this id but a
      // different class throws ClassCastException instead of yielding null.
      NumberPicker datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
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

      // Optional: not present in every layout variant.
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, R.id.rightLayout);

      // id is not updated for rightLayout, so any later failure reports a required view and never
      // the optional one.
      id = R.id.schoolPrompt;
      TMaxEditText schoolPrompt = ViewBindings.findChildViewById(rootView, id);
      if (schoolPrompt == null) {
        break missingId;
      }

      id = R.id.scorePickerView;
      NumberPicker scorePickerView = ViewBindings.findChildViewById(rootView, id);
      if (scorePickerView == null) {
        break missingId;
      }

      id = R.id.selectorLayout;
      LinearLayout selectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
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

      id = R.id.targetScorePrompt;
      TMaxEditText targetScorePrompt = ViewBindings.findChildViewById(rootView, id);
      if (targetScorePrompt == null) {
        break missingId;
      }

      id = R.id.yearPickerView;
      NumberPicker yearPickerView = ViewBindings.findChildViewById(rootView, id);
      if (yearPickerView == null) {
        break missingId;
      }

      id = R.id.yearPrompt;
      TMaxEditText yearPrompt = ViewBindings.findChildViewById(rootView, id);
      if (yearPrompt == null) {
        break missingId;
      }

      // Reached only when all twelve required lookups succeeded. The root cast then requires a
      // ConstraintLayout at the top of the layout.
      return new FragmentStudentInfoBinding((ConstraintLayout) rootView, datePickerView, examPrompt,
          formView, pickerHeader, rightLayout, schoolPrompt, scorePickerView, selectorLayout,
          submitButton, submitButtonText, targetScorePrompt, yearPickerView, yearPrompt);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
