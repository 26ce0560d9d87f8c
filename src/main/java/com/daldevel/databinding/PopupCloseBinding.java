/*
 * Binds the popup close layout, whose root is a single ImageView that is also exposed as
 * popupClose.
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

public final class PopupCloseBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as the root; no child lookup is involved in filling it.
   */
  @NonNull
  public final ImageView popupClose;

  private PopupCloseBinding(@NonNull ImageView rootView, @NonNull ImageView popupClose) {
    this.rootView = rootView;
    this.popupClose = popupClose;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the parent only lends layout parameters; the addView
    // below attaches when asked and throws with a null parent.
    View root = inflater.inflate(R.layout.popup_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCloseBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a non-null root that is not an ImageView
    // fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView popupClose = (ImageView) rootView;

    return new PopupCloseBinding((ImageView) rootView, popupClose);
  }
}
