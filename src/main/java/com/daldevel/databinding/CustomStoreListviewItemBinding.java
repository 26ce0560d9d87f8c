/*
 * Binds the custom_store_listview_item view tree: a RelativeLayout root holding an ImageView and
 * three AppCompatTextViews, each found by id. Both inflate overloads end in bind. bind returns the
 * binding only when all four children exist and otherwise throws a NullPointerException naming the
 * first missing id.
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

public final class CustomStoreListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView priceView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView textDesc;

  /**
   * Private so that every instance is built by bind after its null checks.
   */
  private CustomStoreListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatTextView priceView, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView textDesc) {
    this.rootView = rootView;
    this.image = image;
    this.priceView = priceView;
    this.text = text;
    this.textDesc = textDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStoreListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStoreListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind, not the parent.
    View root = inflater.inflate(R.layout.custom_store_listview_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStoreListviewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups go image, priceView, text, text_desc; if priceView and text_desc are both missing,
    // id is R.id.priceView at the break and only that is reported.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.priceView;
      AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_desc;
      AppCompatTextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      // The root is cast only here, after all four children are found, so a root that is not a
      // RelativeLayout then throws ClassCastException.
      return new CustomStoreListviewItemBinding((RelativeLayout) rootView, image, priceView, text,
          textDesc);
    }
    // The message names the id left in id by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
