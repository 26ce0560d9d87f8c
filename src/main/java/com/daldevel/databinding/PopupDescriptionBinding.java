/*
 * Binds the popup description layout, a single AppCompatTextView root that is also exposed as
 * popupDescription; bind performs no child lookups.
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

public final class PopupDescriptionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as the root, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final AppCompatTextView popupDescription;

  private PopupDescriptionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView popupDescription) {
    this.rootView = rootView;
    this.popupDescription = popupDescription;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout parameters during inflation; the addView below
    // attaches when attachToParent is true and throws if the parent is null.
    View root = inflater.inflate(R.layout.popup_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDescriptionBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a non-null root that is not an
    // AppCompatTextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView popupDescription = (AppCompatTextView) rootView;

    return new PopupDescriptionBinding((AppCompatTextView) rootView, popupDescription);
  }
}
