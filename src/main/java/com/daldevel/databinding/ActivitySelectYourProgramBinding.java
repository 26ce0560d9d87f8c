/*
 * Binds the activity_select_your_program layout's LinearLayout root and five required children to
 * public final fields: a back ImageView, two LinearLayouts held as listC and listS, and two
 * AppCompatTextView titles. Either inflate overload creates the tree and calls bind, and bind may
 * also be given a root inflated elsewhere. A binding exists only once every child has been found,
 * and its fields never change afterwards.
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

public final class ActivitySelectYourProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout listC;

  @NonNull
  public final LinearLayout listS;

  @NonNull
  public final AppCompatTextView supplementsTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private ActivitySelectYourProgramBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout listC, @NonNull LinearLayout listS,
      @NonNull AppCompatTextView supplementsTitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.listC = listC;
    this.listS = listS;
    this.supplementsTitle = supplementsTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectYourProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectYourProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root for bind; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_select_your_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectYourProgramBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // list_c and list_s are separate ids and both must be present. Because list_c is checked
      // first, when both are absent the message names list_c.
      id = R.id.list_c;
      LinearLayout listC = ViewBindings.findChildViewById(rootView, id);
      if (listC == null) {
        break missingId;
      }

      id = R.id.list_s;
      LinearLayout listS = ViewBindings.findChildViewById(rootView, id);
      if (listS == null) {
        break missingId;
      }

      id = R.id.supplements_title;
      AppCompatTextView supplementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (supplementsTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySelectYourProgramBinding((LinearLayout) rootView, back, listC, listS,
          supplementsTitle, title);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
