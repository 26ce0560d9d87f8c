/*
 * Binds the popup code input layout, which is a single AppCompatEditText with no bound children,
 * so the binding carries only its root.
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

public final class PopupCodeInputBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  private PopupCodeInputBinding(@NonNull AppCompatEditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attaching happens below only when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCodeInputBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be an AppCompatEditText; any other view type throws
    // ClassCastException, after the null check above has already rejected a null root.
    return new PopupCodeInputBinding((AppCompatEditText) rootView);
  }
}
