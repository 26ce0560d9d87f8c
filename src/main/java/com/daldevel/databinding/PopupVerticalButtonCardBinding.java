/*
 * Holds only the CardView root of the popup_vertical_button_card layout and exposes no child
 * views. The one-argument inflate passes null and false to the three-argument form, which
 * inflates, optionally adds the root to the parent, then hands it to bind.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class PopupVerticalButtonCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private PopupVerticalButtonCardBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVerticalButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVerticalButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_vertical_button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVerticalButtonCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout's shape: a root that is not a CardView throws
    // ClassCastException here.
    return new PopupVerticalButtonCardBinding((CardView) rootView);
  }
}
