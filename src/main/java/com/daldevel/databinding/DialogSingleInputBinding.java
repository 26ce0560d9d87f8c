/*
 * Binds the dialog_single_input layout, a LinearLayout root holding one required
 * AppCompatEditText, and throws a NullPointerException naming dialogTextField when that view is
 * absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class DialogSingleInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound; it is non-null on every constructed instance because bind checks it
   * before building.
   */
  @NonNull
  public final AppCompatEditText dialogTextField;

  private DialogSingleInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText dialogTextField) {
    this.rootView = rootView;
    this.dialogTextField = dialogTextField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. If attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_single_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleInputBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the view whose id was looked up last.
    int id;
    missingId: {
      id = R.id.dialogTextField;
      AppCompatEditText dialogTextField = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextField == null) {
        break missingId;
      }

      // The root cast happens only after the text field is found, so a missing field is reported
      // even when the root is also the wrong class.
      return new DialogSingleInputBinding((LinearLayout) rootView, dialogTextField);
    }
    // Only one id can reach this point, so the message always names dialogTextField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
