/*
 * Gives typed access to the two child views of the filter_selected_item layout, whose top view is
 * a CardView. inflate builds the tree, and bind looks up buttonRemoveFilter and then
 * textViewFilterTitle, throwing on the first absent id before storing both with the root.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FilterSelectedItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView buttonRemoveFilter;

  @NonNull
  public final AppCompatTextView textViewFilterTitle;

  private FilterSelectedItemBinding(@NonNull CardView rootView,
      @NonNull ImageView buttonRemoveFilter, @NonNull AppCompatTextView textViewFilterTitle) {
    this.rootView = rootView;
    this.buttonRemoveFilter = buttonRemoveFilter;
    this.textViewFilterTitle = textViewFilterTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so that root is the CardView, not parent. When attaching is asked
    // for, addView does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.filter_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSelectedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If buttonRemoveFilter is missing, the break happens with id = R.id.buttonRemoveFilter, and
    // textViewFilterTitle is never searched.
    missingId: {
      id = R.id.buttonRemoveFilter;
      ImageView buttonRemoveFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveFilter == null) {
        break missingId;
      }

      id = R.id.textViewFilterTitle;
      AppCompatTextView textViewFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterTitle == null) {
        break missingId;
      }

      // The cast to CardView runs only after both lookups succeed; a root of another class then
      // throws ClassCastException.
      return new FilterSelectedItemBinding((CardView) rootView, buttonRemoveFilter,
          textViewFilterTitle);
    }
    // Resolves the failed id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
