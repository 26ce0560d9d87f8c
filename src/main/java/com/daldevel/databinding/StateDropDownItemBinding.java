/*
 * Binds the state_drop_down_item layout, a LinearLayout root holding a text view and an image
 * view. inflate produces the tree and bind resolves both children, returning a binding only when
 * both exist. Otherwise it throws, naming the first one that is missing.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class StateDropDownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView autoCompleteItem;

  @NonNull
  public final ImageView stateImage;

  private StateDropDownItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView autoCompleteItem, @NonNull ImageView stateImage) {
    this.rootView = rootView;
    this.autoCompleteItem = autoCompleteItem;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. It is added to parent only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.state_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateDropDownItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // autoCompleteItem is checked before stateImage, so if both are missing the message names
      // autoCompleteItem.
      id = R.id.autoCompleteItem;
      AppCompatTextView autoCompleteItem = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteItem == null) {
        break missingId;
      }

      id = R.id.stateImage;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type fails with ClassCastException rather than
      // the missing-view message.
      return new StateDropDownItemBinding((LinearLayout) rootView, autoCompleteItem, stateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
