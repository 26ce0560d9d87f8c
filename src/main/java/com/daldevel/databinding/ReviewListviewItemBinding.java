/*
 * Binds the review_listview_item layout: a RelativeLayout root with a title text, a content text
 * and an image. bind resolves the three children by id in order and stores the root twice, once as
 * rootView and once as customQuestionsListviewItemChild, which is taken from the root rather than
 * looked up. Both inflate overloads end in bind.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ReviewListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView childItemContent;

  @NonNull
  public final ImageView childItemImage;

  @NonNull
  public final TextView childItemTitle;

  /**
   * This is the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout customQuestionsListviewItemChild;

  private ReviewListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView childItemContent, @NonNull ImageView childItemImage,
      @NonNull TextView childItemTitle,
      @NonNull RelativeLayout customQuestionsListviewItemChild) {
    this.rootView = rootView;
    this.childItemContent = childItemContent;
    this.childItemImage = childItemImage;
    this.childItemTitle = childItemTitle;
    this.customQuestionsListviewItemChild = customQuestionsListviewItemChild;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root afterwards keeps bind working on the item's own root
    // instead of the parent. Passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.review_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewListviewItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view. With
      // child_item_title absent, id ends as R.id.child_item_title and the two earlier lookups have
      // already succeeded.
      id = R.id.child_item_content;
      TextView childItemContent = ViewBindings.findChildViewById(rootView, id);
      if (childItemContent == null) {
        break missingId;
      }

      id = R.id.child_item_image;
      ImageView childItemImage = ViewBindings.findChildViewById(rootView, id);
      if (childItemImage == null) {
        break missingId;
      }

      id = R.id.child_item_title;
      TextView childItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (childItemTitle == null) {
        break missingId;
      }

      // This field needs no lookup because it reuses the root. A root that is not a RelativeLayout
      // throws ClassCastException here, but only after all three children were found.
      RelativeLayout customQuestionsListviewItemChild = (RelativeLayout) rootView;
      return new ReviewListviewItemBinding((RelativeLayout) rootView, childItemContent,
          childItemImage, childItemTitle, customQuestionsListviewItemChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
