/*
 * Binds the popup icon layout, whose root is a single ImageView that is also exposed as popupIcon;
 * bind performs no child lookups.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class PopupIconBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as the root, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final ImageView popupIcon;

  private PopupIconBinding(@NonNull ImageView rootView, @NonNull ImageView popupIcon) {
    this.rootView = rootView;
    this.popupIcon = popupIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout parameters during inflation; the addView below
    // attaches when attachToParent is true and throws if the parent is null.
    View root = inflater.inflate(R.layout.popup_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupIconBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a non-null root that is not an ImageView
    // fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView popupIcon = (ImageView) rootView;

    return new PopupIconBinding((ImageView) rootView, popupIcon);
  }
}
