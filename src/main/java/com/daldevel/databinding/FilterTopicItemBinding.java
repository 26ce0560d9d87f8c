/*
 * Gives typed access to the filter_topic_item layout: a RelativeLayout root with a checkbox and a
 * heading view. bind looks up filter_item_checkbox and then filter_item_heading by id, throwing a
 * NullPointerException that names the first one absent. Otherwise the private constructor stores
 * both with the root.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FilterTopicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names are the snake_case ids in camel case, so filter_item_checkbox becomes
   * filterItemCheckbox.
   */
  @NonNull
  public final AppCompatCheckBox filterItemCheckbox;

  @NonNull
  public final AppCompatTextView filterItemHeading;

  private FilterTopicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox filterItemCheckbox,
      @NonNull AppCompatTextView filterItemHeading) {
    this.rootView = rootView;
    this.filterItemCheckbox = filterItemCheckbox;
    this.filterItemHeading = filterItemHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is this layout's RelativeLayout. Attaching through addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTopicItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.filter_item_checkbox;
      AppCompatCheckBox filterItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterItemCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_item_heading;
      AppCompatTextView filterItemHeading = ViewBindings.findChildViewById(rootView, id);
      if (filterItemHeading == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after both lookups succeed; a root of another class
      // then throws ClassCastException.
      return new FilterTopicItemBinding((RelativeLayout) rootView, filterItemCheckbox,
          filterItemHeading);
    }
    // For example, a layout with the checkbox but no heading leaves id = R.id.filter_item_heading,
    // so the message ends in id/filter_item_heading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
