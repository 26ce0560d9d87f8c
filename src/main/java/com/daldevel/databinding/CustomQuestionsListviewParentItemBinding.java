/*
 * Binds the custom_questions_listview_parent_item view tree: a RelativeLayout root with an
 * ImageView and two AppCompatTextViews found by id. Both inflate overloads funnel into bind. bind
 * casts the root, checks each child in turn and throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CustomQuestionsListviewParentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, cast by bind; it and rootView are one object.
   */
  @NonNull
  public final RelativeLayout customQuestionsListviewItemParent;

  @NonNull
  public final AppCompatTextView parentItemContent;

  @NonNull
  public final ImageView parentItemImage;

  @NonNull
  public final AppCompatTextView parentItemTitle;

  private CustomQuestionsListviewParentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customQuestionsListviewItemParent,
      @NonNull AppCompatTextView parentItemContent, @NonNull ImageView parentItemImage,
      @NonNull AppCompatTextView parentItemTitle) {
    this.rootView = rootView;
    this.customQuestionsListviewItemParent = customQuestionsListviewItemParent;
    this.parentItemContent = parentItemContent;
    this.parentItemImage = parentItemImage;
    this.parentItemTitle = parentItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionsListviewParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionsListviewParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.custom_questions_listview_parent_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionsListviewParentItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when children are also missing.
      RelativeLayout customQuestionsListviewItemParent = (RelativeLayout) rootView;

      // Children are checked as content, image, title; for example, if content and title are both
      // absent, the reported id is R.id.parent_item_content.
      id = R.id.parent_item_content;
      AppCompatTextView parentItemContent = ViewBindings.findChildViewById(rootView, id);
      if (parentItemContent == null) {
        break missingId;
      }

      id = R.id.parent_item_image;
      ImageView parentItemImage = ViewBindings.findChildViewById(rootView, id);
      if (parentItemImage == null) {
        break missingId;
      }

      id = R.id.parent_item_title;
      AppCompatTextView parentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentItemTitle == null) {
        break missingId;
      }

      return new CustomQuestionsListviewParentItemBinding((RelativeLayout) rootView,
          customQuestionsListviewItemParent, parentItemContent, parentItemImage, parentItemTitle);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
