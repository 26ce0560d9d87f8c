/*
 * Binds the item_tut_day_cal layout, a RelativeLayout with one required dayNum text view. With a
 * single child to check, bind skips the labeled block used in the other bindings and throws
 * directly when dayNum is absent.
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

public final class ItemTutDayCalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView dayNum;

  private ItemTutDayCalBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView dayNum) {
    this.rootView = rootView;
    this.dayNum = dayNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutDayCalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutDayCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tut_day_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutDayCalBinding bind(@NonNull View rootView) {
    int id = R.id.dayNum;
    AppCompatTextView dayNum = ViewBindings.findChildViewById(rootView, id);
    if (dayNum == null) {
      // getResourceName turns the numeric dayNum id into its full resource name, so the error
      // message names the view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast to RelativeLayout runs only after dayNum was found, so a wrong root type surfaces
    // as ClassCastException, not as a missing view.
    return new ItemTutDayCalBinding((RelativeLayout) rootView, dayNum);
  }
}
