/*
 * Binds the accommodation multiplier input popup: a LinearLayout root holding an add image, a
 * subtract image and an AppCompatTextView. Either inflate method produces the view and passes it
 * to bind, which resolves all three children by id and stores them in final fields. A missing
 * child ends bind with a NullPointerException that names its resource id.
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

public final class PopupAccommodationTimerInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All fields are assigned once in the private constructor, so a binding always refers to the
   * views found under the one root given to bind.
   */
  @NonNull
  public final ImageView accommodationMultiplierAdd;

  @NonNull
  public final ImageView accommodationMultiplierSubtract;

  @NonNull
  public final AppCompatTextView accommodationMultiplierText;

  private PopupAccommodationTimerInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accommodationMultiplierAdd,
      @NonNull ImageView accommodationMultiplierSubtract,
      @NonNull AppCompatTextView accommodationMultiplierText) {
    this.rootView = rootView;
    this.accommodationMultiplierAdd = accommodationMultiplierAdd;
    this.accommodationMultiplierSubtract = accommodationMultiplierSubtract;
    this.accommodationMultiplierText = accommodationMultiplierText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAccommodationTimerInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAccommodationTimerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the parent only lends layout parameters during inflation; the
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_accommodation_timer_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAccommodationTimerInputBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups go add, subtract, text; the first null leaves the block, so only one missing id is
      // reported even if several children are absent.
      id = R.id.accommodationMultiplierAdd;
      ImageView accommodationMultiplierAdd = ViewBindings.findChildViewById(rootView, id);
      if (accommodationMultiplierAdd == null) {
        break missingId;
      }

      id = R.id.accommodationMultiplierSubtract;
      ImageView accommodationMultiplierSubtract = ViewBindings.findChildViewById(rootView, id);
      if (accommodationMultiplierSubtract == null) {
        break missingId;
      }

      id = R.id.accommodationMultiplierText;
      AppCompatTextView accommodationMultiplierText = ViewBindings.findChildViewById(rootView, id);
      if (accommodationMultiplierText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children were found, so a root of
      // the wrong type that also lacks a child reports the missing id rather than a
      // ClassCastException.
      return new PopupAccommodationTimerInputBinding((LinearLayout) rootView,
          accommodationMultiplierAdd, accommodationMultiplierSubtract, accommodationMultiplierText);
    }
    // id here is the value assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
