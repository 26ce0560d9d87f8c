/*
 * Wraps the intro_drop_down_item layout, whose LinearLayout root holds one text view exposed as
 * autoCompleteItem. Inflating goes through bind, which looks up that single child and throws a
 * NullPointerException with its resource name when it is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class IntroDropDownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView autoCompleteItem;

  private IntroDropDownItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView autoCompleteItem) {
    this.rootView = rootView;
    this.autoCompleteItem = autoCompleteItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView rather than the inflater so that the returned root
    // is this layout, not parent; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.intro_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroDropDownItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.autoCompleteItem;
      AppCompatTextView autoCompleteItem = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteItem == null) {
        break missingId;
      }

      // Here the root must be a LinearLayout; another root type throws a ClassCastException.
      return new IntroDropDownItemBinding((LinearLayout) rootView, autoCompleteItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
