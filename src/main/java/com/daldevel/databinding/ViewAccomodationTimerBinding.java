/*
 * Holds the views of the view_accomodation_timer layout: a LinearLayout root with add and subtract
 * images, a text view for the multiplier and a logo image. Both inflate overloads funnel into
 * bind, and the one-argument form inflates with no parent and no attachment. bind looks the four
 * children up by ID in the order the fields are declared. Only a complete set reaches the private
 * constructor.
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

public final class ViewAccomodationTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accommodationMultiplierAdd;

  @NonNull
  public final ImageView accommodationMultiplierSubtract;

  @NonNull
  public final AppCompatTextView accommodationMultiplierText;

  @NonNull
  public final ImageView logo;

  private ViewAccomodationTimerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accommodationMultiplierAdd,
      @NonNull ImageView accommodationMultiplierSubtract,
      @NonNull AppCompatTextView accommodationMultiplierText, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.accommodationMultiplierAdd = accommodationMultiplierAdd;
    this.accommodationMultiplierSubtract = accommodationMultiplierSubtract;
    this.accommodationMultiplierText = accommodationMultiplierText;
    this.logo = logo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccomodationTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccomodationTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_accomodation_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccomodationTimerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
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

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout root of another class throws
      // ClassCastException here rather than reporting a missing ID.
      return new ViewAccomodationTimerBinding((LinearLayout) rootView, accommodationMultiplierAdd,
          accommodationMultiplierSubtract, accommodationMultiplierText, logo);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // an absent logo, for example, yields a name ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
