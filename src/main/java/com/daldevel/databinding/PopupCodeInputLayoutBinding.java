/*
 * Binds the popup code input container, a ConstraintLayout root that is also exposed as
 * popupInputCodeLayout; no child views are looked up.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class PopupCodeInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout popupInputCodeLayout;

  private PopupCodeInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupInputCodeLayout) {
    this.rootView = rootView;
    this.popupInputCodeLayout = popupInputCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout parameters during inflation; the addView below
    // attaches when attachToParent is true and throws if the parent is null.
    View root = inflater.inflate(R.layout.popup_code_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCodeInputLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a non-null root that is not a
    // ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout popupInputCodeLayout = (ConstraintLayout) rootView;

    return new PopupCodeInputLayoutBinding((ConstraintLayout) rootView, popupInputCodeLayout);
  }
}
