/*
 * Binds the item_tut_time layout, whose ConstraintLayout root holds an outline card and a time
 * label, into one object with typed fields. inflate builds the tree and delegates to bind, which
 * finds both children by id in order and throws if either is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemTutTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemTutTimeOutline;

  @NonNull
  public final AppCompatTextView timeText;

  private ItemTutTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemTutTimeOutline, @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.itemTutTimeOutline = itemTutTimeOutline;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while the
    // returned view stays the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.item_tut_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the error: with both views absent, the message names
    // item_tut_time_outline, the first id tried.
    missingId: {
      id = R.id.item_tut_time_outline;
      CardView itemTutTimeOutline = ViewBindings.findChildViewById(rootView, id);
      if (itemTutTimeOutline == null) {
        break missingId;
      }

      id = R.id.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemTutTimeBinding((ConstraintLayout) rootView, itemTutTimeOutline, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
