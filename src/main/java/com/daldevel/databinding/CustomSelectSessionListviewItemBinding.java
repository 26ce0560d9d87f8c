/*
 * Binds the custom_select_session_listview_item layout, whose root is a single AppCompatTextView
 * with no children to look up, so bind only checks and casts the root.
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

public final class CustomSelectSessionListviewItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView, since the root view is the text view itself.
   */
  @NonNull
  public final AppCompatTextView dateRow;

  private CustomSelectSessionListviewItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView dateRow) {
    this.rootView = rootView;
    this.dateRow = dateRow;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSelectSessionListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSelectSessionListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the text view itself; attaching then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_select_session_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSelectSessionListviewItemBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java and there is no child lookup here, so without this check
    // a null rootView would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    AppCompatTextView dateRow = (AppCompatTextView) rootView;

    return new CustomSelectSessionListviewItemBinding((AppCompatTextView) rootView, dateRow);
  }
}
