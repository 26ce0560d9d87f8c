/*
 * Binds the store_full_course_card_layout tree: a RelativeLayout root containing a head and a body
 * RelativeLayout, an image, a title text and a button. inflate creates the views and defers to
 * bind, which resolves all five children by id in a fixed order. It returns them in one holder
 * with final fields, or throws naming the first one not found.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class StoreFullCourseCardLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root and all five child fields are set once in the constructor and are non-null for the
   * life of the binding.
   */
  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final RelativeLayout storeCardBody;

  @NonNull
  public final Button storeCardButton;

  @NonNull
  public final RelativeLayout storeCardHead;

  @NonNull
  public final TextView storeCardTitle;

  private StoreFullCourseCardLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contentImage, @NonNull RelativeLayout storeCardBody,
      @NonNull Button storeCardButton, @NonNull RelativeLayout storeCardHead,
      @NonNull TextView storeCardTitle) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.storeCardBody = storeCardBody;
    this.storeCardButton = storeCardButton;
    this.storeCardHead = storeCardHead;
    this.storeCardTitle = storeCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreFullCourseCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFullCourseCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card's own root. Adding it to parent
    // afterwards mirrors attaching, but parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.store_full_course_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFullCourseCardLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so the throw below always reports the current
      // one. For example, a missing store_card_head means contentImage, store_card_body and
      // store_card_button were found, and id equals R.id.store_card_head.
      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.store_card_body;
      RelativeLayout storeCardBody = ViewBindings.findChildViewById(rootView, id);
      if (storeCardBody == null) {
        break missingId;
      }

      id = R.id.store_card_button;
      Button storeCardButton = ViewBindings.findChildViewById(rootView, id);
      if (storeCardButton == null) {
        break missingId;
      }

      id = R.id.store_card_head;
      RelativeLayout storeCardHead = ViewBindings.findChildViewById(rootView, id);
      if (storeCardHead == null) {
        break missingId;
      }

      id = R.id.store_card_title;
      TextView storeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeCardTitle == null) {
        break missingId;
      }

      return new StoreFullCourseCardLayoutBinding((RelativeLayout) rootView, contentImage,
          storeCardBody, storeCardButton, storeCardHead, storeCardTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
