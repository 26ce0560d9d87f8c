/*
 * Binds the custom_questions_listview_item view tree: a RelativeLayout root with two
 * AppCompatTextViews and an ImageView, each found by id. inflate builds the tree and hands it to
 * bind. bind returns a complete binding or throws a NullPointerException naming the first missing
 * id.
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

public final class CustomQuestionsListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView childItemContent;

  @NonNull
  public final ImageView childItemImage;

  @NonNull
  public final AppCompatTextView childItemTitle;

  /**
   * Not a child view: bind casts the root into this field, so it equals rootView.
   */
  @NonNull
  public final RelativeLayout customQuestionsListviewItemChild;

  private CustomQuestionsListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView childItemContent, @NonNull ImageView childItemImage,
      @NonNull AppCompatTextView childItemTitle,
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
  public static CustomQuestionsListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionsListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.custom_questions_listview_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionsListviewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Order is content, image, title, so with the image and title both missing, id is
    // R.id.child_item_image at the break and only that name is reported.
    missingId: {
      id = R.id.child_item_content;
      AppCompatTextView childItemContent = ViewBindings.findChildViewById(rootView, id);
      if (childItemContent == null) {
        break missingId;
      }

      id = R.id.child_item_image;
      ImageView childItemImage = ViewBindings.findChildViewById(rootView, id);
      if (childItemImage == null) {
        break missingId;
      }

      id = R.id.child_item_title;
      AppCompatTextView childItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (childItemTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so missing children are reported
      // before a wrong root type would surface as ClassCastException.
      RelativeLayout customQuestionsListviewItemChild = (RelativeLayout) rootView;

      return new CustomQuestionsListviewItemBinding((RelativeLayout) rootView, childItemContent,
          childItemImage, childItemTitle, customQuestionsListviewItemChild);
    }
    // The name of the id that triggered the break goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
