/*
 * Wraps the assignment_day_num layout, whose RelativeLayout root holds two AppCompatTextView
 * children, and exposes those children as typed final fields. Both inflate overloads end in bind,
 * the only place the children are looked up, so bind also serves views inflated elsewhere.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class AssignmentDayNumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView dayNumerator;

  @NonNull
  public final AppCompatTextView dayStaticText;

  private AssignmentDayNumBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView dayNumerator, @NonNull AppCompatTextView dayStaticText) {
    this.rootView = rootView;
    this.dayNumerator = dayNumerator;
    this.dayStaticText = dayStaticText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentDayNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentDayNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately because inflating with attach set would return the parent
    // rather than the layout root that bind needs. A true attachToParent therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.assignment_day_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentDayNumBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // If dayNumerator is found but dayStaticText is not, id still holds R.id.dayStaticText when
    // the block is left, so the exception names that view.
    missingId: {
      id = R.id.dayNumerator;
      AppCompatTextView dayNumerator = ViewBindings.findChildViewById(rootView, id);
      if (dayNumerator == null) {
        break missingId;
      }

      id = R.id.dayStaticText;
      AppCompatTextView dayStaticText = ViewBindings.findChildViewById(rootView, id);
      if (dayStaticText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a view of another type fails here with
      // ClassCastException.
      return new AssignmentDayNumBinding((RelativeLayout) rootView, dayNumerator, dayStaticText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
