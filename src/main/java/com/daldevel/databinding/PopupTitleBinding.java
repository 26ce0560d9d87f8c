/*
 * Wraps the view inflated from the popup_title layout, whose root is itself the title text view,
 * so getRoot and popupTitle return the same object. Both inflate overloads end in bind, which
 * looks up no children and only checks for null and casts.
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

public final class PopupTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView popupTitle;

  private PopupTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView popupTitle) {
    this.rootView = rootView;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards keeps the parent's layout
    // params on the root, while bind still gets the root rather than the parent. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.popup_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView popupTitle = (AppCompatTextView) rootView;

    return new PopupTitleBinding((AppCompatTextView) rootView, popupTitle);
  }
}
