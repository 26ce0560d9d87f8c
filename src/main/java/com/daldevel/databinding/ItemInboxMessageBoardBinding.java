/*
 * Keeps typed references to the views of the item_inbox_message_board layout: two image and layout
 * children and four text views under a RelativeLayout root. inflate creates the tree and forwards
 * it to bind. bind looks up six children in field order and fails on the first absent one. The
 * root itself fills the main field, so main and getRoot return the same object.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemInboxMessageBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView replies;

  @NonNull
  public final AppCompatTextView title;

  private ItemInboxMessageBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView date, @NonNull ImageView image,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout main,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView replies,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.date = date;
    this.image = image;
    this.linearLayout = linearLayout;
    this.main = main;
    this.message = message;
    this.replies = replies;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxMessageBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxMessageBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params here. The view is attached in the next
    // step, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_inbox_message_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxMessageBoardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups follow field order, and id is updated before each one, so the error path below
    // always reports the id of the view that was just missed.
    missingId: {
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The id is camelCase while the others are lower-case words. It must match the layout's
      // android:id exactly, or this lookup returns null and bind throws.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // main needs no lookup, because it is the root cast to RelativeLayout. It comes between
      // linearLayout and message only to keep field order.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.replies;
      AppCompatTextView replies = ViewBindings.findChildViewById(rootView, id);
      if (replies == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice in effect: once as rootView and once through main.
      return new ItemInboxMessageBoardBinding((RelativeLayout) rootView, date, image, linearLayout,
          main, message, replies, title);
    }
    // This is reached only by a break. The resource name turns, for example, the id of a missing
    // title into a readable name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
