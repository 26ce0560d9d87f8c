/*
 * Binds the views of the activity_message_board_answer layout to typed final fields, so callers
 * reach the author, date, status, text, avatar, images and containers without their own
 * findViewById calls. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind resolves every
 * required child before the constructor runs, so a built instance holds a non-null reference in
 * every field. A layout missing any of these children fails with an exception instead.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityMessageBoardAnswerBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; bind casts the given view to LinearLayout
   * after all lookups succeed, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allContentLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout authorDateStatusRepliesContainer;

  @NonNull
  public final LinearLayout authorStatusContainer;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View barTop;

  @NonNull
  public final ImageView blurredImage;

  @NonNull
  public final RelativeLayout bottomContentLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout mainContainerLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMessageBoardAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allContentLayout, @NonNull TextView author,
      @NonNull LinearLayout authorDateStatusRepliesContainer,
      @NonNull LinearLayout authorStatusContainer, @NonNull ImageView avatar, @NonNull View barTop,
      @NonNull ImageView blurredImage, @NonNull RelativeLayout bottomContentLayout,
      @NonNull TextView date, @NonNull LinearLayout mainContainerLayout, @NonNull TextView status,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.allContentLayout = allContentLayout;
    this.author = author;
    this.authorDateStatusRepliesContainer = authorDateStatusRepliesContainer;
    this.authorStatusContainer = authorStatusContainer;
    this.avatar = avatar;
    this.barTop = barTop;
    this.blurredImage = blurredImage;
    this.bottomContentLayout = bottomContentLayout;
    this.date = date;
    this.mainContainerLayout = mainContainerLayout;
    this.status = status;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so no parent layout params are applied and the view is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMessageBoardAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBoardAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so the inflater returns the layout's own root rather than the
    // parent, while parent can still supply layout params; when attachToParent is true the parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_message_board_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBoardAnswerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and breaks out of the labelled
    // block, id still holds the view that was missing. Lookups run in a fixed order, so only the
    // first missing view is reported.
    int id;
    missingId: {
      id = R.id.all_content_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, so every id
      // checked here must belong to a child view, including main_container_layout further down.
      LinearLayout allContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (allContentLayout == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_date_status_replies_container;
      LinearLayout authorDateStatusRepliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorDateStatusRepliesContainer == null) {
        break missingId;
      }

      id = R.id.author_status_container;
      LinearLayout authorStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorStatusContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.barTop;
      View barTop = ViewBindings.findChildViewById(rootView, id);
      if (barTop == null) {
        break missingId;
      }

      id = R.id.blurredImage;
      ImageView blurredImage = ViewBindings.findChildViewById(rootView, id);
      if (blurredImage == null) {
        break missingId;
      }

      id = R.id.bottom_content_layout;
      RelativeLayout bottomContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.main_container_layout;
      LinearLayout mainContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivityMessageBoardAnswerBinding((LinearLayout) rootView, allContentLayout,
          author, authorDateStatusRepliesContainer, authorStatusContainer, avatar, barTop,
          blurredImage, bottomContentLayout, date, mainContainerLayout, status, text);
    }
    // Reached only through a break; turns the numeric id into its resource name, of the form
    // package:id/author, so the message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
