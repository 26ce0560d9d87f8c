/*
 * Wraps the buy_with_googlepay_button_no_shadow layout, a RelativeLayout root exposed only through
 * getRoot. There are no child fields, so binding is only a null check and a cast.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class BuyWithGooglepayButtonNoShadowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BuyWithGooglepayButtonNoShadowBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyWithGooglepayButtonNoShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyWithGooglepayButtonNoShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attach off lets the root's layout params be built from the
    // parent, yet still returns the root itself. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.buy_with_googlepay_button_no_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyWithGooglepayButtonNoShadowBinding bind(@NonNull View rootView) {
    // Binding can fail only here or at the RelativeLayout cast, which throws ClassCastException
    // for another root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BuyWithGooglepayButtonNoShadowBinding((RelativeLayout) rootView);
  }
}
