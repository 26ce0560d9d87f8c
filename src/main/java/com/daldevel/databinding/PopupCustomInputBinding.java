/*
 * Binds the popup custom input layout, a single AppCompatEditText root that is also exposed as
 * popupCustomInput; bind performs no child lookups.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class PopupCustomInputBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  /**
   * Same object as the root, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final AppCompatEditText popupCustomInput;

  private PopupCustomInputBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText popupCustomInput) {
    this.rootView = rootView;
    this.popupCustomInput = popupCustomInput;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCustomInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCustomInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout parameters during inflation; the addView below
    // attaches when attachToParent is true and throws if the parent is null.
    View root = inflater.inflate(R.layout.popup_custom_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCustomInputBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a non-null root that is not an
    // AppCompatEditText fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatEditText popupCustomInput = (AppCompatEditText) rootView;

    return new PopupCustomInputBinding((AppCompatEditText) rootView, popupCustomInput);
  }
}
