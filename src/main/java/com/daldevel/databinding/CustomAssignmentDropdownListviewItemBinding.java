/*
 * Binds one row of the custom_assignment_dropdown_listview_item layout, a LinearLayout holding an
 * image, a left bar and a text view. inflate creates the row and passes it to bind, which finds
 * the three children or throws for the first missing one.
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

public final class CustomAssignmentDropdownListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ddImage;

  /**
   * Declared as plain View, so any view class carrying the dd_left_bar ID satisfies the lookup.
   */
  @NonNull
  public final View ddLeftBar;

  @NonNull
  public final AppCompatTextView ddText;

  private CustomAssignmentDropdownListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ddImage, @NonNull View ddLeftBar, @NonNull AppCompatTextView ddText) {
    this.rootView = rootView;
    this.ddImage = ddImage;
    this.ddLeftBar = ddLeftBar;
    this.ddText = ddText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAssignmentDropdownListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAssignmentDropdownListviewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; with attachToParent true the row is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_assignment_dropdown_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAssignmentDropdownListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so the exception names the first of dd_image, dd_left_bar and
    // dd_text that is absent, in that order.
    missingId: {
      id = R.id.dd_image;
      ImageView ddImage = ViewBindings.findChildViewById(rootView, id);
      if (ddImage == null) {
        break missingId;
      }

      id = R.id.dd_left_bar;
      View ddLeftBar = ViewBindings.findChildViewById(rootView, id);
      if (ddLeftBar == null) {
        break missingId;
      }

      id = R.id.dd_text;
      AppCompatTextView ddText = ViewBindings.findChildViewById(rootView, id);
      if (ddText == null) {
        break missingId;
      }

      // All three children exist; the cast requires the row root to be a LinearLayout.
      return new CustomAssignmentDropdownListviewItemBinding((LinearLayout) rootView, ddImage,
          ddLeftBar, ddText);
    }
    // The numeric ID is mapped to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
