/*
 * Binds the view_standard_dialog layout, a LinearLayout root with a logo, title and message, left
 * and right button texts, and a decor_buttons view typed only as View. All construction goes
 * through bind, reached directly or through the inflate overloads. bind checks the six children in
 * field order and builds the holder only if each one is present.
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

public final class ViewStandardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under decor_buttons in the layout satisfies the lookup,
   * and callers get no narrower type.
   */
  @NonNull
  public final View decorButtons;

  @NonNull
  public final AppCompatTextView leftBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView rightBtn;

  @NonNull
  public final AppCompatTextView title;

  private ViewStandardDialogBinding(@NonNull LinearLayout rootView, @NonNull View decorButtons,
      @NonNull AppCompatTextView leftBtn, @NonNull ImageView logo,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView rightBtn,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.decorButtons = decorButtons;
    this.leftBtn = leftBtn;
    this.logo = logo;
    this.message = message;
    this.rightBtn = rightBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStandardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStandardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_standard_dialog, parent, false);
    // Because the view is added after inflation, bind sees the same root whether or not it was
    // attached; parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStandardDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.decor_buttons;
      View decorButtons = ViewBindings.findChildViewById(rootView, id);
      if (decorButtons == null) {
        break missingId;
      }

      id = R.id.left_btn;
      AppCompatTextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.right_btn;
      AppCompatTextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another class ends in
      // ClassCastException instead of the missing-ID message.
      return new ViewStandardDialogBinding((LinearLayout) rootView, decorButtons, leftBtn, logo,
          message, rightBtn, title);
    }
    // If the message view is missing, for instance, id is R.id.message here and the exception text
    // ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
