/*
 * Binds the activity_pre_daily_drills layout, whose root must be a LinearLayout, to typed fields
 * for two image views and four text views. Either inflate overload inflates with attachToRoot
 * false, attaches by hand if asked, and passes the layout's root to bind. bind checks the children
 * in declaration order and stops at the first missing one with a NullPointerException naming its
 * id; only a complete set reaches the private constructor, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityPreDailyDrillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView start;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Four child parameters are AppCompatTextView and two are ImageView, so this order must match
   * the argument list in bind; a swapped pair of the same type still compiles.
   */
  private ActivityPreDailyDrillsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatTextView count, @NonNull ImageView image, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView start, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.count = count;
    this.image = image;
    this.name = name;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreDailyDrillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreDailyDrillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind needs; with true
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_pre_daily_drills, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreDailyDrillsBinding bind(@NonNull View rootView) {
    int id;
    // Example: if back and count are found but image is missing, id is R.id.image at the break and
    // the message names that entry.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.start;
      AppCompatTextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPreDailyDrillsBinding((LinearLayout) rootView, back, count, image, name,
          start, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
