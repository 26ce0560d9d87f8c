/*
 * Binds the popup button row, a layout whose only bound element is its LinearLayout root, exposed
 * both through getRoot and the popupButtons field.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class PopupButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * popupButtons is the root view itself, not a child, so it and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout popupButtons;

  private PopupButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupButtons) {
    this.rootView = rootView;
    this.popupButtons = popupButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters; the view joins it below only when
    // attachToParent is true, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.popup_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupButtonLayoutBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView before the cast;
    // a non-null view of another type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout popupButtons = (LinearLayout) rootView;

    return new PopupButtonLayoutBinding((LinearLayout) rootView, popupButtons);
  }
}
