/*
 * Wraps the item_analytics_barmax_body layout, whose FrameLayout root is exposed twice: through
 * getRoot and as the public field main. Callers inflate the layout or bind an existing root; bind
 * casts the root first, then looks up the name, status_one and status_two text views in that order
 * and throws a NullPointerException naming the first that is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemAnalyticsBarmaxBodyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView statusOne;

  @NonNull
  public final AppCompatTextView statusTwo;

  private ItemAnalyticsBarmaxBodyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout main,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView statusOne,
      @NonNull AppCompatTextView statusTwo) {
    this.rootView = rootView;
    this.main = main;
    this.name = name;
    this.statusOne = statusOne;
    this.statusTwo = statusTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyticsBarmaxBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyticsBarmaxBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_analytics_barmax_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyticsBarmaxBodyBinding bind(@NonNull View rootView) {
    // The root view itself is the "main" view.
    FrameLayout main = (FrameLayout) rootView;

    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Because the cast comes before this block, a root that is not a FrameLayout throws a
    // ClassCastException before any child is checked, and main itself never needs a lookup.
    missingId: {
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The field names statusOne and statusTwo map to the ids status_one and status_two, so a
      // message for either ends with id/status_one or id/status_two, not the field name.
      id = R.id.status_one;
      AppCompatTextView statusOne = ViewBindings.findChildViewById(rootView, id);
      if (statusOne == null) {
        break missingId;
      }

      id = R.id.status_two;
      AppCompatTextView statusTwo = ViewBindings.findChildViewById(rootView, id);
      if (statusTwo == null) {
        break missingId;
      }

      // rootView and main end up as the same FrameLayout object, so changes made through either
      // field affect the one root view.
      return new ItemAnalyticsBarmaxBodyBinding((FrameLayout) rootView, main, name, statusOne,
          statusTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
