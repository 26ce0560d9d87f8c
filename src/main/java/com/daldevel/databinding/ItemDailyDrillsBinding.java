/*
 * Binds one item_daily_drills layout whose root is a FrameLayout holding three text views, count,
 * date and name. inflate builds the tree and passes it to bind. bind looks the three views up and
 * throws naming the first one that is absent. The field main is the root itself, so it and
 * getRoot() refer to the same FrameLayout.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemDailyDrillsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView date;

  /**
   * This is the root view, assigned in bind by casting rootView. It is not found as a child.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final AppCompatTextView name;

  private ItemDailyDrillsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView count,
      @NonNull AppCompatTextView date, @NonNull FrameLayout main, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.count = count;
    this.date = date;
    this.main = main;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyDrillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps only the layout params from its
    // own attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyDrillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call uses false, so the layout root comes back and can be bound. With
    // attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_daily_drills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyDrillsBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup. For example, if date is absent, id equals R.id.date at the
    // break and the message names date.
    int id;
    missingId: {
      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout. This happens
      // between the date and name lookups.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemDailyDrillsBinding((FrameLayout) rootView, count, date, main, name);
    }
    // This line is reached only after a break from the block above, and id is still set to the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
