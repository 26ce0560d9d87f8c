/*
 * Binds the item_tut_month layout, a ConstraintLayout with one required month text view. Both
 * inflate overloads end in bind, which looks up month directly, without the labeled block, and
 * throws naming it when absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemTutMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView month;

  private ItemTutMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView month) {
    this.rootView = rootView;
    this.month = month;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; the view is attached below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tut_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutMonthBinding bind(@NonNull View rootView) {
    // id is kept in a variable so the same value serves both the lookup and the error message.
    int id = R.id.month;
    AppCompatTextView month = ViewBindings.findChildViewById(rootView, id);
    if (month == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast to ConstraintLayout runs after the lookup, so a root of another type that does
    // contain month fails with ClassCastException.
    return new ItemTutMonthBinding((ConstraintLayout) rootView, month);
  }
}
