/*
 * Binds a layout whose whole content is a single text view. That view is both the root and the
 * notifCategoryTitle field, so bind needs no child lookups.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class NotifCategoryTitleItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final AppCompatTextView notifCategoryTitle;

  private NotifCategoryTitleItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView notifCategoryTitle) {
    this.rootView = rootView;
    this.notifCategoryTitle = notifCategoryTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notif_category_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifCategoryTitleItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is done: the root is the title, and a root that is not an AppCompatTextView throws
    // a ClassCastException.
    AppCompatTextView notifCategoryTitle = (AppCompatTextView) rootView;

    return new NotifCategoryTitleItemBinding((AppCompatTextView) rootView, notifCategoryTitle);
  }
}
