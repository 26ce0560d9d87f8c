/*
 * Binds a layout whose root is a LinearLayout and which holds a nested LinearLayout,
 * circular_dates_ll, and a date_year text view. inflate builds R.layout.item_exam_date and calls
 * bind on the new root. bind requires both ids before constructing the object, so neither field is
 * ever null on an instance.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemExamDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A container typed as LinearLayout; a view with this id of another type fails the lookup with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout circularDatesLl;

  @NonNull
  public final AppCompatTextView dateYear;

  private ItemExamDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout circularDatesLl, @NonNull AppCompatTextView dateYear) {
    this.rootView = rootView;
    this.circularDatesLl = circularDatesLl;
    this.dateYear = dateYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container to resolve its layout_ attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent when asked; attachToParent true with
    // a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_exam_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // circular_dates_ll is looked up first, so if both children are missing the error names it and
    // not date_year.
    missingId: {
      id = R.id.circular_dates_ll;
      LinearLayout circularDatesLl = ViewBindings.findChildViewById(rootView, id);
      if (circularDatesLl == null) {
        break missingId;
      }

      id = R.id.date_year;
      AppCompatTextView dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemExamDateBinding((LinearLayout) rootView, circularDatesLl, dateYear);
    }
    // id holds the id whose lookup returned null, and getResourceName turns it into the name shown
    // in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
