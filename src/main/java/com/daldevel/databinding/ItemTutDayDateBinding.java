/*
 * Binds the item_tut_day_date layout, a RelativeLayout with two text views, dateDay and
 * dateDayNum. The inflate overloads produce the root and pass it to bind, which requires both
 * views and throws naming the first one missing, in that order.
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

public final class ItemTutDayDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView dateDay;

  @NonNull
  public final AppCompatTextView dateDayNum;

  private ItemTutDayDateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView dateDay, @NonNull AppCompatTextView dateDayNum) {
    this.rootView = rootView;
    this.dateDay = dateDay;
    this.dateDayNum = dateDayNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutDayDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutDayDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets parent give the view layout
    // parameters while attachment stays under the caller's control. attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tut_day_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutDayDateBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only dateDayNum is missing, the first check passes, id becomes R.id.dateDayNum,
    // and the break reports that name.
    missingId: {
      id = R.id.dateDay;
      AppCompatTextView dateDay = ViewBindings.findChildViewById(rootView, id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.dateDayNum;
      AppCompatTextView dateDayNum = ViewBindings.findChildViewById(rootView, id);
      if (dateDayNum == null) {
        break missingId;
      }

      return new ItemTutDayDateBinding((RelativeLayout) rootView, dateDay, dateDayNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
